package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfObject;
import com.aspose.tasks.private_.pdf.PdfWriter;

/**
 * An object whose body is given as text, e.g. an array of widths.
 */
public class RawObject extends PdfObject {
    private final String content;

    public RawObject(PdfDocument document, String content) {
        super(document);
        this.content = content;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // The body is written exactly as given between the object markers, so content must already
        // be PDF syntax.
        writer.beginObject(this);
        writer.write(content);
        writer.endObject();
    }
}
