// Stand-in for the Words document library (package com.aspose.words): character formatting; null fields are left to the style.
package com.aspose.words;

import java.awt.Color;

public class Font {
    String name;
    Double size;
    Boolean bold, italic, strikeThrough;
    /** 0 none, 1 single. */
    Integer underline;
    Color color;
    /** Character style: 85 the hyperlink style. */
    Integer styleIdentifier;
    final Shading shading = new Shading();

    Font copy() {
        Font copy = new Font();
        copy.name = name;
        copy.size = size;
        copy.bold = bold;
        copy.italic = italic;
        copy.strikeThrough = strikeThrough;
        copy.underline = underline;
        copy.color = color;
        copy.styleIdentifier = styleIdentifier;
        copy.shading.backgroundPatternColor = shading.backgroundPatternColor;
        return copy;
    }

    /** Drops all direct formatting, so the style decides. */
    public void clearFormatting() {
        name = null;
        size = null;
        bold = italic = strikeThrough = null;
        underline = null;
        color = null;
        styleIdentifier = null;
        shading.backgroundPatternColor = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public void setUnderline(int underline) {
        // The real library also takes double, dotted, wavy and other underline kinds; this stub
        // throws for them.
        if (underline != 0 && underline != 1)
            throw new IllegalArgumentException("Only no (0) or single (1) underline is known: " + underline); //$NON-NLS-1$
        this.underline = underline;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setStyleIdentifier(int styleIdentifier) {
        this.styleIdentifier = styleIdentifier;
    }

    public Shading getShading() {
        return shading;
    }
}
