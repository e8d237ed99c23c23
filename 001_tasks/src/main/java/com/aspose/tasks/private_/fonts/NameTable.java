package com.aspose.tasks.private_.fonts;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.HashMap;
import java.util.Map;

/**
 * Glyph index to text: for each glyph of a font, the character it draws (the first one found in
 * the Basic Multilingual Plane). Glyphs with no character give an empty name.
 */
public class NameTable {
    /**
     * The text a glyph stands for.
     */
    public static final class Entry {
        private final String name;

        Entry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static final Entry NONE = new Entry("");

    private final Map<Integer, Entry> entries = new HashMap<Integer, Entry>();

    public NameTable(Font font) {
        FontRenderContext frc = new FontRenderContext(null, false, false);
        char[] one = new char[1];
        // Scans from space up to 0xFFFD, skipping control chars and surrogates, since a lone
        // surrogate draws nothing.
        for (int c = 0x20; c < 0xFFFE; c++) {
            if (Character.isSurrogate((char) c) || !font.canDisplay(c)) {
                continue;
            }
            one[0] = (char) c;
            int glyph = font.createGlyphVector(frc, one).getGlyphCode(0);
            // The lowest character is kept for each glyph, so a glyph shared by several characters
            // is named by the first.
            if (!entries.containsKey(glyph)) {
                entries.put(glyph, new Entry(String.valueOf((char) c)));
            }
        }
    }

    public Entry get(int glyphIndex) {
        Entry entry = entries.get(glyphIndex);
        // Unknown glyphs share one empty entry instead of getting null.
        return entry != null ? entry : NONE;
    }
}
