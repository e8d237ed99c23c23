// Stand-in for the Words document library (package com.aspose.words): a run of text with its font.
package com.aspose.words;

class Run extends Node {
    final String text;
    final Font font;
    /** True for the code of a field (between its start and separator), which is not shown. */
    final boolean fieldCode;

    Run(String text, Font font, boolean fieldCode) {
        super(RUN, false);
        this.text = text;
        this.font = font;
        this.fieldCode = fieldCode;
    }

    public String getText() {
        return text;
    }

    String getVisibleText() {
        return fieldCode ? "" : text; //$NON-NLS-1$
    }
}
