/*
 * Holds a pattern fill's type, two colours and a theme number, and serialises them as a fill
 * element wrapping a patternFill element, one tag per line.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.ms.System.StringConcat;

class PatternFill extends FillBase {

    private int fillType = 0;
    private Color foreground = Color.EMPTY;
    private Color background = Color.EMPTY;
    /**
     * Stored and returned by getTheme, but toXml does not write it.
     */
    private int theme;

    public int getTheme() {
        return theme;
    }

    void setTheme(int value) {
        theme = value;
    }

    public void setFillType(int patternType) {
        fillType = patternType;
    }

    @Override
    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<fill>").append("\n");
        // fillType starts at 0 and is turned into its attribute name by
        // PatternTypes.toPatternName.
        xml.append(StringConcat.format("<patternFill patternType=\"{0}\">", new Object[]{PatternTypes.toPatternName(fillType)})).append("\n");

        // Colours still equal to Color.EMPTY are left out, so a fill with no colours set writes
        // only the pattern type.
        if (Color.notEquals(foreground, Color.EMPTY))
            xml.append(StringConcat.format("<fgColor rgb=\"{0}\" />", new Object[]{toRgbString(foreground)})).append("\n");

        if (Color.notEquals(background, Color.EMPTY))
            xml.append(StringConcat.format("<bgColor rgb=\"{0}\" />", new Object[]{toRgbString(background)})).append("\n");

        xml.append("</patternFill>").append("\n");
        xml.append("</fill>").append("\n");

        return xml.toString();
    }
}
