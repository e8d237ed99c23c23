package com.aspose.tasks.private_.drawing;

/**
 * Supplies the font family a text element is drawn with.
 */
public interface FontSource {
    /**
     * Implementations return the family; this interface sets no rule for null.
     */
    FontFamily getFontFamily();
}
