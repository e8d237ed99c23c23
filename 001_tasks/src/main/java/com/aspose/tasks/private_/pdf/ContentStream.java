package com.aspose.tasks.private_.pdf;

/// <summary>A stream object: the buffered content is written after the dictionary,
/// deflated when the options ask for compression.</summary>
public class ContentStream extends PdfObject {

    /// <summary>Initializes a new instance.</summary>
    public ContentStream(PdfContext context) {
        super(context);
    }

    /// <summary>Appends raw bytes to the stream content.</summary>
    public void writeData(byte[] data, int offset, int count) {
        this.writeBytes(data, offset, count);
    }

    /// <summary>Gets the value that stands for the content in a dictionary: the
    /// reference of this stream.</summary>
    public String getContent() {
        return this.getReference();
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // The stream must be a ByteArraySource, or this cast throws.
        byte[] data = ((com.aspose.tasks.private_.io.ByteArraySource)this.getStream()).toArray();
        int level = this.context.getOptions().getCompressionLevel();
        writer.beginObject(this);
        writer.beginDict();
        this.writeDictionaryEntries(writer);
        // A level of 0 or below writes the raw bytes with no /Filter entry.
        if (level > 0) {
            // The data is deflated before writeStream so the written bytes match the /FlateDecode
            // entry in the dictionary.
            data = com.aspose.tasks.private_.filters.FlateEncoder.deflate(data, level);
            writer.writeEntry("/Filter", "/FlateDecode");
        }
        this.writeStream(writer, data);
    }
}
