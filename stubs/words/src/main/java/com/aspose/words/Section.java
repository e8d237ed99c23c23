// Stand-in for the Words document library (package com.aspose.words): a section: its body, headers, footers and page setup.
package com.aspose.words;

public class Section extends Node {
    private final PageSetup pageSetup;

    Section(PageSetup pageSetup) {
        super(SECTION, true);
        this.pageSetup = pageSetup;
        append(new Body(BODY));
    }

    /**
     * Assumes the body is child 0; the library finds the Body by its type.
     */
    public Body getBody() {
        return (Body) children.get(0);
    }

    public PageSetup getPageSetup() {
        return pageSetup;
    }

    /** The header or footer of the given kind, made with one empty paragraph when missing. */
    HeaderFooter headerFooter(int kind) {
        for (Node node : children) {
            if (node instanceof HeaderFooter && ((HeaderFooter) node).headerFooterType == kind)
                return (HeaderFooter) node;
        }
        HeaderFooter headerFooter = new HeaderFooter(kind);
        headerFooter.append(new Paragraph());
        append(headerFooter);
        return headerFooter;
    }
}
