package com.aspose.tasks.private_.fonts;

/**
 * Horizontal metrics of one glyph in font units, as the hmtx table holds them.
 */
public class GlyphMetrics {
    /**
     * Public and mutable; short matches the 16-bit hmtx values.
     */
    public short advanceWidth;
    public short leftSideBearing;

    public GlyphMetrics(short advanceWidth, short leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }
}
