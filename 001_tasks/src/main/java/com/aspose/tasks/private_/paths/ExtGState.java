package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfObject;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.pdf.ContentWriter;

/**
 * A graphics state parameter dictionary holding the stroke and fill opacity.
 */
public class ExtGState extends PdfObject {
    /**
     * Both alphas default to 1, so a state that sets only one of them still writes the other as
     * fully opaque.
     */
    private float strokeAlpha = 1f;
    private float fillAlpha = 1f;

    public ExtGState(PdfDocument document) {
        super(document);
    }

    @Override
    protected String getNamePrefix() {
        return "GS";
    }

    public void setStrokeAlpha(float value) {
        strokeAlpha = value;
    }

    public void setFillAlpha(float value) {
        fillAlpha = value;
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/ExtGState");
        // /CA is the stroking alpha and /ca the non-stroking one; only the case tells them apart.
        writer.writeEntry("/CA", ContentWriter.formatFloat(strokeAlpha));
        writer.writeEntry("/ca", ContentWriter.formatFloat(fillAlpha));
    }
}
