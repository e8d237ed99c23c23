// Stand-in for the Words document library (package com.aspose.words): a header or footer of a section.
package com.aspose.words;

class HeaderFooter extends Body {
    /** 0 even header, 1 header, 2 even footer, 3 footer, 4 first-page header, 5 first-page footer. */
    final int headerFooterType;

    HeaderFooter(int headerFooterType) {
        super(HEADER_FOOTER);
        if (headerFooterType < 0 || headerFooterType > 5)
            throw new IllegalArgumentException("Unknown header/footer kind " + headerFooterType); //$NON-NLS-1$
        this.headerFooterType = headerFooterType;
    }

    boolean isHeader() {
        return headerFooterType == 0 || headerFooterType == 1 || headerFooterType == 4;
    }
}
