// Stand-in for the Words document library (package com.aspose.words): a paragraph, holding runs, fields, bookmarks and pictures.
package com.aspose.words;

public class Paragraph extends Node {
    ParagraphFormat format;
    final ListFormat listFormat;

    Paragraph(ParagraphFormat format, ListFormat listFormat) {
        super(PARAGRAPH, true);
        this.format = format;
        this.listFormat = listFormat;
    }

    Paragraph() {
        this(new ParagraphFormat(), new ListFormat(null, 0));
    }

    public ParagraphFormat getParagraphFormat() {
        return format;
    }

    public ListFormat getListFormat() {
        return listFormat;
    }
}
