// Stand-in for the Words document library (package com.aspose.words): one level of a list: number text, tab and number font.
package com.aspose.words;

public class ListLevel {
    /** The number text, %n standing for the number of level n. */
    final String numberFormat;
    /** Position of the tab after the number, in points. */
    double tabPosition;
    final Font font = new Font();

    ListLevel(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setTabPosition(double tabPosition) {
        this.tabPosition = tabPosition;
    }

    public Font getFont() {
        return font;
    }
}
