/*
 * Abstract base that exposes a private palette through a getter only.
 */
package com.aspose.tasks.private_.dithering;

public abstract class PaletteHolder {
    private Palette palette;

    protected PaletteHolder() {
    }

    public Palette getPalette() {
        return palette;
    }
}
