// Stand-in for the Words document library (package com.aspose.words): the style, alignment, indents, spacing and tab stops of a paragraph.
package com.aspose.words;

public class ParagraphFormat {
    /** 0 the normal style, 1 to 9 the headings, 62 the title. */
    int styleIdentifier;
    /** 0 left, 1 centre, 2 right, 3 justified. */
    int alignment;
    double leftIndent;
    double firstLineIndent;
    /** Line spacing in points, where 12 is single spacing; null leaves the style's spacing. */
    Double lineSpacing;
    boolean keepWithNext;
    final TabStopCollection tabStops = new TabStopCollection();

    ParagraphFormat copy() {
        ParagraphFormat copy = new ParagraphFormat();
        copy.styleIdentifier = styleIdentifier;
        copy.alignment = alignment;
        copy.leftIndent = leftIndent;
        copy.firstLineIndent = firstLineIndent;
        copy.lineSpacing = lineSpacing;
        copy.keepWithNext = keepWithNext;
        copy.tabStops.stops.addAll(tabStops.stops);
        return copy;
    }

    public void setStyleIdentifier(int styleIdentifier) {
        this.styleIdentifier = styleIdentifier;
    }

    public int getStyleIdentifier() {
        return styleIdentifier;
    }

    /** Paragraphs in one of the nine heading styles. */
    public boolean isHeading() {
        return styleIdentifier >= 1 && styleIdentifier <= 9;
    }

    public void setAlignment(int alignment) {
        // The real library also takes distributed and other alignments above 3; this stub throws
        // for them.
        if (alignment < 0 || alignment > 3)
            throw new IllegalArgumentException("Unknown paragraph alignment " + alignment); //$NON-NLS-1$
        this.alignment = alignment;
    }

    public void setKeepWithNext(boolean keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    public void setFirstLineIndent(double firstLineIndent) {
        this.firstLineIndent = firstLineIndent;
    }

    public void setLeftIndent(double leftIndent) {
        this.leftIndent = leftIndent;
    }

    public double getLeftIndent() {
        return leftIndent;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public TabStopCollection getTabStops() {
        return tabStops;
    }
}
