// Stand-in for the Words document library (package com.aspose.words): page size, margins and numbering of a section, in points.
package com.aspose.words;

public class PageSetup {
    // US Letter with one-inch margins until the caller or a loaded file says otherwise.
    double pageWidth = 612, pageHeight = 792;
    double leftMargin = 72, rightMargin = 72, topMargin = 72, bottomMargin = 72;
    boolean restartPageNumbering;
    int pageStartingNumber = 1;

    PageSetup copy() {
        PageSetup copy = new PageSetup();
        copy.pageWidth = pageWidth;
        copy.pageHeight = pageHeight;
        copy.leftMargin = leftMargin;
        copy.rightMargin = rightMargin;
        copy.topMargin = topMargin;
        copy.bottomMargin = bottomMargin;
        return copy;
    }

    public double getPageWidth() {
        return pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public double getLeftMargin() {
        return leftMargin;
    }

    public double getRightMargin() {
        return rightMargin;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public double getBottomMargin() {
        return bottomMargin;
    }

    public void setRestartPageNumbering(boolean restartPageNumbering) {
        this.restartPageNumbering = restartPageNumbering;
    }

    public void setPageStartingNumber(int pageStartingNumber) {
        this.pageStartingNumber = pageStartingNumber;
    }
}
