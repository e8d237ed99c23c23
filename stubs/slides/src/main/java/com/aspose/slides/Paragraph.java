// Stand-in for the slides library (package com.aspose.slides): a paragraph of a text holder, made of portions.
package com.aspose.slides;

public class Paragraph {

    /** Alignments: 0 left, 1 center, 2 right, 3 justify. */
    private int alignment;
    private final PortionCollection portions = new PortionCollection();

    /** A new paragraph has no portions yet. */
    public Paragraph() {
    }

    public PortionCollection getPortions() {
        return portions;
    }

    int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    String getText() {
        StringBuilder text = new StringBuilder();
        for (Portion portion : portions.items)
            text.append(portion.getText());
        return text.toString();
    }
}
