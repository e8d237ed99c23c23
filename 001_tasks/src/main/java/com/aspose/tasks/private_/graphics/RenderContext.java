package com.aspose.tasks.private_.graphics;

/**
 * Drawing state a brush may depend on: the text and background colours that colour the set and
 * clear bits of monochrome patterns.
 */
public class RenderContext {
    /**
     * Same defaults as DibPatternBrush, so init with a fresh context leaves its colours unchanged.
     */
    private Color2 textColor = Color2.BLACK;
    private Color2 backgroundColor = Color2.WHITE;

    public Color2 getTextColor() {
        return textColor;
    }

    public void setTextColor(Color2 value) {
        textColor = value;
    }

    public Color2 getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color2 value) {
        backgroundColor = value;
    }
}
