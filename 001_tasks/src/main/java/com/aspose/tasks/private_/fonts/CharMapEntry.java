package com.aspose.tasks.private_.fonts;

/**
 * One character of a font's character map: its glyph, advance width and left side bearing (font
 * units).
 */
public class CharMapEntry {
    /**
     * All fields are final, so an entry never changes after it is built; CharMap keys on the
     * character.
     */
    private final char character;
    private final int glyphIndex;
    private final int advanceWidth;
    private final int leftSideBearing;

    public CharMapEntry(char character, int glyphIndex, int advanceWidth, int leftSideBearing) {
        this.character = character;
        this.glyphIndex = glyphIndex;
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public char getCharacter() {
        return character;
    }

    public int getGlyphIndex() {
        return glyphIndex;
    }

    public int getAdvanceWidth() {
        return advanceWidth;
    }

    public int getLeftSideBearing() {
        return leftSideBearing;
    }
}
