/*
 * Saves by opening a PDF writer on the output with the stored options, adding every page of the
 * owner in order and then finishing. Pages come from owner, not from the project argument, so
 * setOwner must run before save.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.pdf.PdfDocumentWriter;

class PdfSaveHandler extends ProjectSaveHandler {
    private PdfSaveOptions options;

    @Override
    public void save(Project project, ByteOutputStream output)
    {
        PdfDocumentWriter writer = new PdfDocumentWriter(output, options.getWriterOptions());
        writeAll(writer);
    }

    private void writeAll(PdfDocumentWriter writer) {
        for (Object page : owner.getPages()) {
            writer.addPage((EvaluationPage) page);
        }

        writer.finish();
    }
    public PdfSaveHandler(SaveOptions options) {
        PdfSaveOptions pso = Cast.as(options, PdfSaveOptions.class);
        // A null cast result falls back to default PdfSaveOptions.
        this.options = pso != null ? pso : new PdfSaveOptions();
    }
}
