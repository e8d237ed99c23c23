// Stand-in for the slides library (package com.aspose.slides): the paragraphs of one text holder.
package com.aspose.slides;

public class ParagraphCollection extends ItemCollection<Paragraph> {

    private final short fontHeight;

    /** fontHeight: the holder's text size, given to portions added without one. */
    ParagraphCollection(short fontHeight) {
        this.fontHeight = fontHeight;
    }

    @Override
    public int add(Paragraph paragraph) {
        paragraph.getPortions().fontHeight = fontHeight;
        for (Portion portion : paragraph.getPortions().items)
            if (portion.getFontHeight() == 0)
                portion.setFontHeight(fontHeight);
        return super.add(paragraph);
    }
}
