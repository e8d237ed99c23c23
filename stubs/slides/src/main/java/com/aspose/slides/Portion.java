// Stand-in for the slides library (package com.aspose.slides): a run of text with one font.
package com.aspose.slides;

import java.awt.Color;

public class Portion {

    private String text = ""; //$NON-NLS-1$
    private int fontIndex;
    /** In points; 0 until it is set or the portion joins a paragraph of a holder. */
    private short fontHeight;
    private boolean fontBold;
    private boolean fontItalic;
    private boolean fontUnderline;
    /** null is automatic (black). */
    private Color fontColor;

    public Portion() {
    }

    /** A portion with the given text and this portion's font. */
    Portion copy(String newText) {
        Portion portion = new Portion();
        portion.text = newText;
        portion.fontIndex = fontIndex;
        portion.fontHeight = fontHeight;
        portion.fontBold = fontBold;
        portion.fontItalic = fontItalic;
        portion.fontUnderline = fontUnderline;
        portion.fontColor = fontColor;
        return portion;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The index of the portion's font in Presentation.getFonts(). */
    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public short getFontHeight() {
        return fontHeight;
    }

    public void setFontHeight(short fontHeight) {
        this.fontHeight = fontHeight;
    }

    boolean isFontBold() {
        return fontBold;
    }

    public void setFontBold(boolean bold) {
        this.fontBold = bold;
    }

    boolean isFontItalic() {
        return fontItalic;
    }

    public void setFontItalic(boolean italic) {
        this.fontItalic = italic;
    }

    boolean isFontUnderline() {
        return fontUnderline;
    }

    public void setFontUnderline(boolean underline) {
        this.fontUnderline = underline;
    }

    Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color color) {
        this.fontColor = color;
    }
}
