package com.aspose.tasks.private_.typography;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * A system font at 1000 units per em, for glyph widths and the font descriptor values.
 */
public class FontFile {
    /**
     * No transform, no antialiasing, and fractional metrics on, so widths are not rounded to whole
     * units.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);
    private final Font font;
    private final java.awt.font.LineMetrics lineMetrics;

    /** style: java.awt.Font style bits (PLAIN, BOLD, ITALIC). */
    public FontFile(String family, int style) {
        // At size 1000 one unit is a thousandth of an em, so a width of 500 is half an em.
        this.font = new Font(family, style, 1000);
        // Line metrics are read once here and reused by getAscent and getDescent.
        this.lineMetrics = font.getLineMetrics("Hg", CONTEXT);
    }

    /** The metrics are held by the file itself. */
    public FontFile getMetrics() {
        return this;
    }

    public Glyph getGlyph(int ch) {
        // The code is cut to a single char, so values above 0xFFFF lose their high bits.
        return new Glyph((float) font.getStringBounds(String.valueOf((char) ch), CONTEXT).getWidth());
    }

    public float getAscent() {
        return lineMetrics.getAscent();
    }

    public float getDescent() {
        return lineMetrics.getDescent();
    }

    public boolean isItalic() {
        return font.isItalic();
    }

    public boolean isBold() {
        return font.isBold();
    }

    /** One glyph's advance width in 1/1000 em. */
    public static final class Glyph {
        private final float advanceWidth;

        Glyph(float advanceWidth) {
            this.advanceWidth = advanceWidth;
        }

        public float getAdvanceWidth() {
            return advanceWidth;
        }
    }
}
