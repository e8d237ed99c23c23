package com.aspose.tasks.private_.fonts;

import java.util.HashMap;
import java.util.Map;

/**
 * Characters of a font in one code page, each with its glyph; characters not in the map give the
 * missing entry.
 */
public class CharMap {
    private final int codePage;
    private final Map<Character, CharMapEntry> entries = new HashMap<Character, CharMapEntry>();
    private CharMapEntry missingEntry;

    public CharMap(int codePage) {
        this.codePage = codePage;
    }

    public int getCodePage() {
        return codePage;
    }

    public void add(CharMapEntry entry) {
        // Keyed by character, so a second entry for the same character replaces the first.
        entries.put(entry.getCharacter(), entry);
    }

    public void setMissingEntry(CharMapEntry entry) {
        missingEntry = entry;
    }

    public CharMapEntry get(char c) {
        CharMapEntry entry = entries.get(c);
        // Null when the character is absent and no missing entry has been set.
        return entry != null ? entry : missingEntry;
    }
}
