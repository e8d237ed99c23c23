package com.aspose.tasks.private_.fonts;

import java.util.ArrayList;
import java.util.List;

/**
 * The glyphs of a font by index. An index past the end gives glyph 0, the missing glyph.
 */
public class GlyphTable {
    /**
     * One glyph: its metrics.
     */
    public static final class Glyph {
        private final GlyphMetrics metrics;

        public Glyph(GlyphMetrics metrics) {
            this.metrics = metrics;
        }

        public GlyphMetrics getMetrics() {
            return metrics;
        }
    }

    private final List<Glyph> glyphs = new ArrayList<Glyph>();

    public void add(Glyph glyph) {
        glyphs.add(glyph);
    }

    public int getCount() {
        return glyphs.size();
    }

    public Glyph getGlyph(int index) {
        // Any index out of range, negative ones included, gives glyph 0; on an empty table this
        // call still throws.
        return glyphs.get(index >= 0 && index < glyphs.size() ? index : 0);
    }
}
