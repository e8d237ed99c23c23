package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.StringConcat;

/// <summary>Represents a document.</summary>
public class PdfDocument {
    
    private PdfWriter writer;
    private boolean closed;
    private InfoObject infoObject;
    private ObjectTable objectTable;
    private Catalog catalog;
    private boolean flushAtEnd;
    private PdfContext context;
    private com.aspose.tasks.private_.common.DocumentInfo info;
    private byte[] documentId;
    private Page currentPage;
    private com.aspose.tasks.private_.pdf.security.StandardSecurityHandler security;
    private final ResourceCache resourceCache = new ResourceCache();

    /// <summary>Initializes a new instance.</summary>
    public PdfDocument(com.aspose.tasks.private_.io.ByteOutputStream stream, PdfOptions options) {

        this.info = new com.aspose.tasks.private_.common.DocumentInfo();
        this.init(stream, options, false);
    }

    /// <summary>Closes the document.</summary>
    public void close() {
        // A second close is a no-op, so the trailer and %%EOF are written only once.
        if (this.closed) {
            return;
        }

        // The order matters: all objects must be written before the cross-reference table, which
        // records their offsets, and the trailer needs that table's offset.
        this.objectTable.write(this.writer);
        this.infoObject.write(this.writer);
        this.catalog.write(this.writer);
        this.writeTrailer(this.writer.writeCrossReferenceTable());
        this.writer.writeLine("%%EOF");
        if (this.flushAtEnd) {
            this.writer.flush();
        }

        this.closed = true;
    }


    /// <summary>Begins writing a new page.</summary>
    /// <param name="width">The page width in points.</param>
    /// <param name="height">The page height in points.</param>
    /// <exception cref="com.aspose.tasks.private_.Exceptions.InvalidOperationException">Cannot start a new page while another
    /// one is not finished.</exception>
    public void startPage(float width, float height) {
        if (this.currentPage != null) {
            throw new com.aspose.tasks.private_.Exceptions.InvalidOperationException("Cannot start a new page while another page is not finished.");
        }

        this.currentPage = new Page(this.context, width, height);
        this.catalog.getPageTree().addPage(this.currentPage.getReference());
        this.initSecurity();
        this.onStartPage();
    }

    /// <summary>Begins writing a new page.</summary>
    /// <param name="size">The page size in points.</param>
    /// <exception cref="com.aspose.tasks.private_.Exceptions.InvalidOperationException">Cannot start a new page while another
    /// one is not finished.</exception>
    public void startPage(com.aspose.tasks.private_.drawing.SizeF size) {

        this.startPage(size.getWidth(), size.getHeight());
    }


    /// <summary>Finishes writing the current page.</summary>
    /// <exception cref="com.aspose.tasks.private_.Exceptions.InvalidOperationException">No page to end.</exception>
    public void endPage() {

        if (this.currentPage == null) {
            throw new com.aspose.tasks.private_.Exceptions.InvalidOperationException("No page to end.");
        }

        this.currentPage.flushGraphicsState();
        this.currentPage.write(this.writer);
        this.currentPage = null;
    }

    private void initSecurity() {
        if (!this.context.getOptions().isEncryptionEnabled()) {
            return;
        }

        // Only the first page creates the handler, so exactly one encryption dictionary is
        // written, ahead of any encrypted page content.
        if (this.catalog.getPageTree().getCount() != 1) {
            return;
        }

        // The document ID is computed here and cached; the same bytes are later written to the
        // trailer /ID, which the security handler depends on.
        this.security = new com.aspose.tasks.private_.pdf.security.StandardSecurityHandler(this, this.getDocumentId());
        this.security.write(this.writer);
    }

    private void onStartPage() {
    }

    /// <summary>Inits the document.</summary>
    /// <param name="stream">The stream to write the document into.</param>
    /// <param name="options">Controls aspects related to encoding into PDF.</param>
    /// <param name="flushAtEnd">Whether to flush the document at the end of
    /// writing.</param>
    private void init(com.aspose.tasks.private_.io.ByteOutputStream stream, PdfOptions options, boolean flushAtEnd) {
        if (stream == null) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("stream");
        }

        if (options == null) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("options");
        }
        options.validate();
        this.flushAtEnd = flushAtEnd;
        this.context = new PdfContext(this, options);
        this.writer = new PdfWriter(stream);
        this.objectTable = new ObjectTable();
        this.infoObject = new InfoObject(this.context);
        this.catalog = new Catalog(this.context);
        if (this.context.isPdfA()) {
            this.writer.writeLine("%PDF-1.4");
            this.writer.writeByte((byte)'%');
            // A comment line of bytes above 127 right after the header marks the file as binary,
            // which PDF/A expects.
            this.writer.writeByte((byte)0xC8);
            this.writer.writeByte((byte)0xC9);
            this.writer.writeByte((byte)0xCA);
            this.writer.writeByte((byte)0xCB);
            this.writer.writeLine("");
        } else {
            this.writer.writeLine("%PDF-1.5");
        }

    }

    private void writeTrailer(int xrefOffset) {

        this.writer.writeLine("trailer");
        this.writer.beginDict();
        this.writer.writeIntEntry("/Size", this.writer.getObjectCount());
        this.writer.writeEntry("/Info", this.infoObject.getReference());
        this.writer.writeEntry("/Root", this.catalog.getReference());
        if (this.context.getOptions().isEncryptionEnabled()) {
            // The security handler is set only when a page was started; with encryption enabled
            // and no pages, this is null.
            this.writer.writeEntry("/Encrypt", this.security.getReference());
        }

        if (this.context.isPdfA() ||this.context.getOptions().isEncryptionEnabled()) {
            // The same hash is written twice, as both the permanent and the changing ID.
            this.writer.writeEntry("/ID", StringConcat.format("[<{0}><{0}>]", new Object[] {com.aspose.tasks.private_.common.TextUtils.toHex(this.getDocumentId())}));
        }

        this.writer.endDict();
        this.writer.writeNewline();
        this.writer.writeLine("startxref");
        this.writer.writeLine(com.aspose.tasks.private_.serialization.HexEncoder.format(xrefOffset));
    }

    private byte[] getDocumentId() {
        // The value is cached so that the security handler and the trailer always use the same ID,
        // even if the info changes later.
        if (this.documentId != null) {
            return this.documentId;
        }

        // The metadata fields are joined with "/" and hashed as UTF-8, so identical metadata
        // always gives the same ID.
        String id = StringConcat.format(
            "{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
            new Object[]
            {
                this.info.getAuthor(),
                this.info.getCreator(),
                this.info.getKeywords(),
                this.info.getProducer(),
                this.info.getSubject(),
                this.info.getTitle(),
                com.aspose.tasks.private_.serialization.HexEncoder.format(this.info.getCreationDate().toUniversalTime()),
                com.aspose.tasks.private_.serialization.HexEncoder.format(this.info.getModificationDate().toUniversalTime())
            });
        this.documentId = new com.aspose.tasks.private_.crypto.Digest().computeHash(DefaultOptions.getUtf8().getBytes(id));
        return this.documentId;
    }

    /// <summary>Gets the document information.</summary>
    public com.aspose.tasks.private_.common.DocumentInfo getInfo() {
        return this.info;
    }

    /// <summary>Gets the security handler that provides data encryption
    /// means.</summary>
    public com.aspose.tasks.private_.pdf.security.StandardSecurityHandler getSecurity() {
        return this.security;
    }

    /// <summary>Gets the context of the document.</summary>
    public PdfContext getContext() {
        return this.context;
    }

    /// <summary>Gets the current page.</summary>
    public Page getCurrentPage() {
        return this.currentPage;
    }

    /// <summary>Gets the resources associated with the document.</summary>
    public ResourceManager getResources() {
        return this.getPageTree().getResources();
    }

    /// <summary>Gets the options of the document.</summary>
    public PdfOptions getOptions() {
        return this.context.getOptions();
    }

    /// <summary>Gets the cache of the image objects, shared by all pages.</summary>
    public ResourceCache getResourceCache() {
        return this.resourceCache;
    }

    /// <summary>Gets the table of the document objects</summary>
    public ObjectTable getObjectTable() {
        return this.objectTable;
    }

    /// <summary>Gets the root node of the document.</summary>
    public PageTree getPageTree() {
        return this.catalog.getPageTree();
    }
}
