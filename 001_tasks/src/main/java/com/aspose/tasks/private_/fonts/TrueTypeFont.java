package com.aspose.tasks.private_.fonts;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

/**
 * Metrics of an outline font, read through AWT at 1000 units per em. fsType holds the embedding
 * bits of the font's OS/2 table (0 when the font file is not at hand, as for fonts found by name):
 * 0x2 restricted, 0x4 preview and print, 0x8 editable.
 */
public class TrueTypeFont {
    private static final float UNITS = 1000f;
    /**
     * Identity transform with antialiasing and fractional metrics on, so widths are not rounded to
     * whole pixels.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font font;
    private final int fsType;
    private NameTable names;

    public TrueTypeFont(Font font, int fsType) {
        // At 1000 points, AWT metrics come out directly in units of a 1000-unit em.
        this.font = font.deriveFont(UNITS);
        this.fsType = fsType;
    }

    public String getName() {
        return font.getFamily();
    }

    public Font getAwtFont() {
        return font;
    }

    private LineMetrics lineMetrics() {
        // Metrics are recomputed on every call; none are cached.
        return font.getLineMetrics("Ag", FRC);
    }

    public float getAscender() {
        return lineMetrics().getAscent();
    }

    public float getDescender() {
        return lineMetrics().getDescent();
    }

    public float getLineGap() {
        return lineMetrics().getLeading();
    }

    private float glyphHeight(char c) {
        Rectangle2D r = font.createGlyphVector(FRC, new char[] {c}).getVisualBounds();
        // Visual bounds put y negative above the baseline, so the negated top over 1000 is the
        // height per em; a top of -700 gives 0.7.
        return (float) -r.getY() / UNITS;
    }

    /**
     * Height of a capital letter as a fraction of the em.
     */
    public float getCapHeight() {
        return glyphHeight('H');
    }

    /**
     * Height of a lower-case x as a fraction of the em.
     */
    public float getXHeight() {
        return glyphHeight('x');
    }

    /**
     * Converts a value in font units to the given font size.
     */
    public float scaleToSize(float value, float size) {
        // For example, 500 font units at size 12 give 6.
        return value * size / UNITS;
    }

    public float getCharWidth(char ch, float size) {
        return getStringWidth(String.valueOf(ch), size);
    }

    public float getStringWidth(String text, float size) {
        return scaleToSize((float) font.getStringBounds(text, FRC).getWidth(), size);
    }

    public boolean isProtected() {
        // True when any of the bits 0x2, 0x4 or 0x8 is set.
        return (fsType & 0xE) != 0;
    }

    public boolean isEmbeddingAllowed() {
        // A restricted font is still allowed when the preview-and-print or editable bit is also
        // set; fsType 0 always allows.
        return (fsType & 0x2) == 0 || (fsType & 0xC) != 0;
    }

    /**
     * The glyph-to-text table, built on first use.
     */
    public synchronized NameTable getNames() {
        // Synchronized, so concurrent first calls build the table only once.
        if (names == null) {
            names = new NameTable(font);
        }
        return names;
    }
}
