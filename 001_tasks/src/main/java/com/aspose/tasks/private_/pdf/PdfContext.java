package com.aspose.tasks.private_.pdf;

/// <summary>Shared state of one document being written.</summary>
public class PdfContext {
    private final PdfDocument document;
    private final PdfOptions options;
    /**
     * One graphics state is shared by every page of the document.
     */
    private final GraphicsState graphicsState = new GraphicsState();
    private int lastObjectNumber;

    /// <summary>Initializes a new instance.</summary>
    public PdfContext(PdfDocument document, PdfOptions options) {
        this.document = document;
        this.options = options;
    }

    /// <summary>Reserves the next object number; numbering starts at 1.</summary>
    public int nextObjectNumber() {
        // Pre-increment makes the first number 1, which leaves 0 for the free head of the
        // cross-reference table.
        return ++this.lastObjectNumber;
    }

    public PdfDocument getDocument() {
        return this.document;
    }

    public PdfOptions getOptions() {
        return this.options;
    }

    /// <summary>Gets whether a PDF/A level is requested.</summary>
    public boolean isPdfA() {
        // Any nonzero compliance counts as PDF/A; validate limits it to 1 or 2.
        return this.options.getCompliance() != 0;
    }

    /// <summary>PDF/A-1 forbids transparency, so soft masks are left out.</summary>
    public boolean isSoftMaskDisabled() {
        return this.isPdfA();
    }

    public GraphicsState getGraphicsState() {
        return this.graphicsState;
    }

    public ResourceManager getResources() {
        return this.document.getResources();
    }

    public ObjectTable getObjectTable() {
        return this.document.getObjectTable();
    }

    public PageTree getPageTree() {
        return this.document.getPageTree();
    }

    public com.aspose.tasks.private_.common.DocumentInfo getInfo() {
        return this.document.getInfo();
    }
}
