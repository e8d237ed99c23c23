// Stand-in for the slides library (package com.aspose.slides): the portions of one paragraph.
package com.aspose.slides;

public class PortionCollection extends ItemCollection<Portion> {

    /** The text size of the holder the paragraph is in (18 points until it is added to one). */
    short fontHeight = 18;

    /** A portion added without a text size takes the holder's. */
    @Override
    public int add(Portion portion) {
        if (portion.getFontHeight() == 0)
            portion.setFontHeight(fontHeight);
        return super.add(portion);
    }
}
