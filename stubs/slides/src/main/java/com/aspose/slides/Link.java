// Stand-in for the slides library (package com.aspose.slides): a hyperlink over a range of a text holder's text.
package com.aspose.slides;

public class Link {

    private int begin;
    private int end;
    private String externalHyperlink;

    /** The first linked character, counted in TextHolder.getText(). */
    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    /** One past the last linked character. */
    int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    String getExternalHyperlink() {
        return externalHyperlink;
    }

    public void setExternalHyperlink(String url) {
        this.externalHyperlink = url;
    }
}
