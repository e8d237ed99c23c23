// Stand-in for the spreadsheet library (package com.aspose.cells): the look of a cell.
package com.aspose.cells;

import java.util.Arrays;

/**
 * Codes, as ExcelExporter uses them: alignment 1 centres (the merged title row), horizontal 7
 * sets text to the left, any other code leaves the file's default alignment. Pattern and border
 * line codes are the spreadsheet file format's own: pattern 0 none, 1 solid; line 0 none, 1 thin,
 * 2 medium and so on. Border sides are bits: 1 left, 2 right, 4 top, 8 bottom.
 */
public class Style {
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_LEFT = 7;

    int horizontalAlignment;
    int verticalAlignment;
    int pattern;
    Color foregroundColor;
    final int[] borderLines = new int[4];
    final Color[] borderColors = new Color[4];
    final Font font;

    Style() {
        font = new Font();
    }

    Style(Style other) {
        horizontalAlignment = other.horizontalAlignment;
        verticalAlignment = other.verticalAlignment;
        pattern = other.pattern;
        foregroundColor = other.foregroundColor;
        System.arraycopy(other.borderLines, 0, borderLines, 0, 4);
        System.arraycopy(other.borderColors, 0, borderColors, 0, 4);
        font = new Font(other.font);
    }

    public Font getFont() {
        return font;
    }

    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    public void setForegroundColor(Color color) {
        foregroundColor = color;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setBorder(int sides, int lineStyle, Color color) {
        for (int i = 0; i < 4; i++) {
            if ((sides & (1 << i)) != 0) {
                borderLines[i] = lineStyle;
                borderColors[i] = color;
            }
        }
    }

    /** Equal strings mean equal looks, so a saved file shares one style between such cells. */
    @Override
    public String toString() {
        return horizontalAlignment + "," + verticalAlignment + "," + pattern + "," //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + foregroundColor + Arrays.toString(borderLines)
                + Arrays.toString(borderColors) + font;
    }
}
