package com.aspose.tasks.private_.fonts;

/**
 * How the character codes of a font's cmap subtable are to be read.
 */
public abstract class FontEncoding {
    /**
     * The code page the codes are in.
     */
    public abstract int getCodePage();
}
