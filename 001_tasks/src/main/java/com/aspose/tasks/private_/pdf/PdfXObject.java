package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.filters.ImageEncoder;

/// <summary>An external object stream: the buffered data is passed through the
/// encoder of the subclass and written after the dictionary.</summary>
public abstract class PdfXObject extends PdfObject {

    protected PdfXObject(PdfContext context) {
        super(context);
    }

    @Override
    protected String getNamePrefix() {
        return "X";
    }

    /// <summary>Gets the stream the raw data is written to.</summary>
    public com.aspose.tasks.private_.io.ByteOutputStream getOutput() {
        return this.getStream();
    }

    /// <summary>Gets the encoder of the data; null writes the data unfiltered.</summary>
    public ImageEncoder createEncoder() {
        return null;
    }

    /// <summary>Writes the dictionary entries other than the filter and
    /// length.</summary>
    public abstract void writeDictionary(PdfWriter writer);

    @Override
    public void writeTo(PdfWriter writer) {
        // The cast relies on the byte array source that the PdfObject constructor installs.
        byte[] data = ((com.aspose.tasks.private_.io.ByteArraySource)this.getStream()).toArray();
        ImageEncoder encoder = this.createEncoder();
        if (encoder != null) {
            // Encoding comes first so that /Length is the size of the encoded data.
            data = encoder.encode(data);
        }
        writer.beginObject(this);
        writer.beginDict();
        this.writeDictionary(writer);
        // Filter entries are written only when an encoder exists; otherwise the data is raw.
        if (encoder != null) {
            writer.writeEntry("/Filter", encoder.getFilterName());
            writer.writeEntry("/DecodeParms", encoder.getDecodeParms());
        }
        // This closes both the dictionary and the object.
        this.writeStream(writer, data);
    }
}
