package com.aspose.tasks.private_.pdf;

/// <summary>The document information dictionary.</summary>
public class InfoObject extends PdfObject {

    public InfoObject(PdfContext context) {
        super(context);
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        com.aspose.tasks.private_.common.DocumentInfo info = this.context.getInfo();
        // Strings go through the Unicode writer and both dates through the date writer. The
        // dictionary has no /Type entry.
        writer.writeUnicodeEntry("/Title", info.getTitle());
        writer.writeUnicodeEntry("/Author", info.getAuthor());
        writer.writeUnicodeEntry("/Subject", info.getSubject());
        writer.writeUnicodeEntry("/Keywords", info.getKeywords());
        writer.writeUnicodeEntry("/Creator", info.getCreator());
        writer.writeUnicodeEntry("/Producer", info.getProducer());
        writer.writeDateEntry("/CreationDate", info.getCreationDate());
        writer.writeDateEntry("/ModDate", info.getModificationDate());
    }
}
