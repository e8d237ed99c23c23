package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.paint.Color;

/**
 * Colour of the rendering model with the named colours its callers use. NULL_COLOR (all zero,
 * fully transparent) stands for "no colour".
 */
public class Color2 extends Color {
    /**
     * Differs from BLACK only in alpha, which is 0 here.
     */
    public static final Color2 NULL_COLOR = new Color2(0, 0, 0, 0);
    public static final Color2 BLACK = new Color2(0, 0, 0);
    public static final Color2 WHITE = new Color2(255, 255, 255);
    public static final Color2 GRAY = new Color2(128, 128, 128);
    public static final Color2 DEFAULT_COLOR = BLACK;
    // Colours of the chart pages: labels and text, the evaluation watermark, the page border and
    // background.
    public static final Color2 LABEL_COLOR = BLACK;
    public static final Color2 TEXT_COLOR = BLACK;
    /**
     * Four-argument form: alpha 128, half transparent, over pure red.
     */
    public static final Color2 WATERMARK_TEXT = new Color2(128, 255, 0, 0);
    public static final Color2 WATERMARK_BACK = NULL_COLOR;
    public static final Color2 PAGE_BORDER = GRAY;
    public static final Color2 PAGE_BACKGROUND = WHITE;

    /**
     * Always opaque: alpha is fixed at 255.
     */
    public Color2(int r, int g, int b) {
        this(255, r, g, b);
    }

    public Color2(int a, int r, int g, int b) {
        super(a, r, g, b);
    }

    public static Color2 fromArgb(int argb) {
        return new Color2(argb >>> 24, argb >> 16, argb >> 8, argb);
    }

    public static boolean isEqual(Color2 left, Color2 right) {
        return areEqual(left, right);
    }

}
