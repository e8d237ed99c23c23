package com.aspose.tasks.private_.pdf;

/// <summary>The document catalog; owns the page tree and, for PDF/A, the XMP
/// metadata.</summary>
public class Catalog extends PdfObject {
    private final PageTree pageTree;
    private final XmpMetadata metadata;

    public Catalog(PdfContext context) {
        super(context);
        this.pageTree = new PageTree(context);
        // Metadata exists only for PDF/A. Otherwise it is null and no /Metadata entry is written.
        this.metadata = context.isPdfA() ? new XmpMetadata(context) : null;
    }

    public PageTree getPageTree() {
        return this.pageTree;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // The catalog is written first, then the page tree and metadata objects it references.
        super.writeTo(writer);
        this.pageTree.write(writer);
        if (this.metadata != null) {
            this.metadata.write(writer);
        }
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", this.pageTree.getReference());
        if (this.metadata != null) {
            writer.writeEntry("/Metadata", this.metadata.getReference());
        }
    }
}
