package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.paint.SolidFill;

/**
 * Colour range made transparent when an image is drawn: every pixel between low and high.
 */
public class ColorKey {
    /**
     * Both ends are held as given; the range is taken between their colours.
     */
    private final SolidFill low;
    private final SolidFill high;

    public ColorKey(SolidFill low, SolidFill high) {
        this.low = low;
        this.high = high;
    }

    public SolidFill getLow() {
        return low;
    }

    public SolidFill getHigh() {
        return high;
    }
}
