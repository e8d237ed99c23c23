/*
 * Holds font settings for a style and renders them as an XML font element, defaulting to size 11,
 * black and Calibri.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.ms.System.StringConcat;

class FontStyleElement extends StyleElement {
    private boolean bold;
    private int fontSize = 11;
    private Color2 color = Color2.black().copy();
    private String fontName = "Calibri";
    private String fontFamily;

    /**
     * Position of this font among style elements, set from package code through setIndex.
     */
    private int index;

    public void setBold(boolean val) {
        bold = val;
    }

    public void setFontSize(int val) {
        fontSize = val;
    }

    public void setFontName(String val) {
        fontName = val;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getElementName() {
        // Each child element goes on its own line; bold emits an empty b element only when set,
        // and family is written only when fontFamily is non-null.
        StringBuilder sb = new StringBuilder();
        sb.append("<font>").append('\n');
        if (bold)
            sb.append("<b/>").append('\n');
        sb.append(StringConcat.format("<sz val=\"{0}\" />", new Object[]{fontSize})).append('\n');
        sb.append(StringConcat.format("<color rgb=\"{0}\" />", new Object[]{formatHexColor(color.copy())})).append('\n');
        sb.append(StringConcat.format("<name val=\"{0}\"/>", new Object[]{fontName})).append('\n');
        if (fontFamily != null)
            sb.append(StringConcat.format("<family val=\"{0}\"/>", new Object[]{fontFamily})).append('\n');
        sb.append("</font>").append('\n');
        return sb.toString();
    }

}
