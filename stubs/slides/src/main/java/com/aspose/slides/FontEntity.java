// Stand-in for the slides library (package com.aspose.slides): an entry of a presentation's font table.
package com.aspose.slides;

public class FontEntity {

    private String fontName;
    private final int fontId;

    FontEntity(Presentation pres, String fontName) {
        this.fontName = fontName;
        this.fontId = pres.getFonts().add(this);
    }

    /** Adds a new entry to pres's font table, named like font until setFontName renames it. */
    public FontEntity(Presentation pres, FontEntity font) {
        this(pres, font.getFontName());
    }

    String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /** The entry's index in the font table, the value Portion.setFontIndex takes. */
    public int getFontId() {
        return fontId;
    }
}
