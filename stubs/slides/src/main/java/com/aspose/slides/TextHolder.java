// Stand-in for the slides library (package com.aspose.slides): a text placeholder with paragraphs, portions and links.
package com.aspose.slides;

public class TextHolder extends Shape {

    /** The space between the frame and its text on each side, in master units (0.05 inch). */
    static final int INSET = 29;

    private final ParagraphCollection paragraphs;
    private final LinkCollection links = new LinkCollection();
    private boolean wrapText = true;
    private boolean fitShapeToText;
    /** Title holders set their text in the middle of the frame, the others at its top. */
    final boolean middle;

    /**
     * A holder with one empty paragraph of one portion in the given size (points) and alignment,
     * as a new slide's layout makes it.
     */
    TextHolder(int x, int y, int width, int height, int fontHeight, int alignment, boolean middle) {
        super(x, y, width, height);
        this.middle = middle;
        paragraphs = new ParagraphCollection((short) fontHeight);
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(alignment);
        paragraphs.add(paragraph);
        paragraph.getPortions().add(new Portion());
    }

    public ParagraphCollection getParagraphs() {
        return paragraphs;
    }

    public LinkCollection getLinks() {
        return links;
    }

    /** The paragraphs' text, each paragraph ended from the next by '\r'. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < paragraphs.getCount(); i++)
            text.append(i == 0 ? "" : "\r").append(paragraphs.get_Item(i).getText()); //$NON-NLS-1$ //$NON-NLS-2$
        return text.toString();
    }

    /**
     * Replaces the text and drops the links on the old one. Each line ('\r', '\n' or "\r\n")
     * becomes a paragraph of one portion, with the alignment of the first paragraph and the font of
     * its first portion.
     */
    public void setText(String text) {
        Paragraph first = paragraphs.get_Item(0);
        Portion format = first.getPortions().getCount() > 0 ? first.getPortions().get_Item(0)
                : new Portion();
        paragraphs.items.clear();
        links.items.clear();
        for (String line : text.split("\r\n|\r|\n", -1)) { //$NON-NLS-1$
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(first.getAlignment());
            paragraph.getPortions().add(format.copy(line));
            paragraphs.add(paragraph);
        }
    }

    boolean isWrapText() {
        return wrapText;
    }

    public void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }

    /**
     * While on, the frame's height follows its text: getHeight() is the height the text takes
     * now. Turning it off keeps the height the text had then.
     */
    public void setFitShapeToText(boolean fit) {
        if (fitShapeToText && !fit)
            height = textHeight();
        fitShapeToText = fit;
    }

    @Override
    public int getHeight() {
        return fitShapeToText ? textHeight() : height;
    }

    /** Sets the frame's height to the height its text takes now. */
    public void fitTextToShape() {
        height = textHeight();
    }

    /**
     * Estimates the text's height: lines of 1.2 times the paragraph's largest font (or the
     * holder's text size when it has no portions), with an average character half a font size wide
     * when the text wraps, plus the insets. A point is 8 master units.
     */
    private int textHeight() {
        // An estimate from character counts; the library measures the text in its real fonts, so
        // heights can differ.
        double lineWidth = Math.max(1, getWidth() - 2 * INSET);
        double total = 2 * INSET;
        for (Paragraph paragraph : paragraphs.items) {
            double size = 0;
            double advance = 0;
            for (Portion portion : paragraph.getPortions().items) {
                size = Math.max(size, portion.getFontHeight());
                advance += portion.getText().length() * portion.getFontHeight() * 8 * 0.5;
            }
            if (size == 0)
                size = paragraph.getPortions().fontHeight;
            double lines = wrapText ? Math.max(1, Math.ceil(advance / lineWidth)) : 1;
            total += lines * size * 8 * 1.2;
        }
        return (int) Math.ceil(total);
    }
}
