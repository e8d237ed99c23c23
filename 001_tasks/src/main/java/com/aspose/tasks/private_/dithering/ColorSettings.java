/*
 * Pairs an index, which stays zero because nothing here assigns it, with a background color that
 * starts as packed ARGB white.
 */
package com.aspose.tasks.private_.dithering;

import java.awt.Color;

public class ColorSettings {
    private int index;
    private int background;

    public ColorSettings() {
        background = ColorUtils.toPackedArgb(Color.WHITE);
    }

    public int getIndex() {
        return index;
    }

    public int getBackground() {
        return background;
    }
}
