package com.aspose.tasks.private_.fonts;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Font description: family name, style bits (1 bold, 2 italic, 4 underline, 8 strikeout) and
 * size in points.
 */
public class FontInfo {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final String name;
    private final int style;
    private final float size;

    public FontInfo(String name, int style, float size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public float getSize() {
        return size;
    }

    public boolean isBold() {
        return (style & 1) != 0;
    }

    public boolean isItalic() {
        return (style & 2) != 0;
    }

    /**
     * Key naming the face: the family and the style, not the size.
     */
    public String getCacheKey() {
        // Size is left out, so one face at every size shares a key: bold Arial gives "Arial|1".
        return name + "|" + style;
    }

    public Font toAwtFont() {
        // Built at size 1 and then derived, because the Font constructor takes only an int size.
        // Only the bold and italic bits reach AWT.
        return new Font(name, (isBold() ? Font.BOLD : 0) | (isItalic() ? Font.ITALIC : 0), 1).deriveFont(size);
    }

    /**
     * Height above the baseline, in points.
     */
    public float getAscent() {
        // Each call builds a new AWT font, so callers that need several metrics pay for that each
        // time.
        return toAwtFont().getLineMetrics("Ag", CONTEXT).getAscent();
    }

    public float getDescent() {
        return toAwtFont().getLineMetrics("Ag", CONTEXT).getDescent();
    }

    /**
     * Height of one line of text (ascent, descent and leading), in points.
     */
    public float getLineHeight() {
        return toAwtFont().getLineMetrics("Ag", CONTEXT).getHeight();
    }

    /**
     * Advance width of text in this font, in points.
     */
    public float measureWidth(String text) {
        // Null text measures 0.
        return text == null ? 0f : (float) toAwtFont().getStringBounds(text, CONTEXT).getWidth();
    }

    public float measureChar(char ch) {
        return measureWidth(String.valueOf(ch));
    }
}
