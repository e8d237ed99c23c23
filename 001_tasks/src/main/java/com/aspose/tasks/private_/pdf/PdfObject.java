package com.aspose.tasks.private_.pdf;

/// <summary>Base of the numbered document objects. The object's own content is
/// buffered in the inherited writer; stream objects write it out after their
/// dictionary.</summary>
public abstract class PdfObject extends ContentWriter {
    protected final PdfContext context;
    private final int number;

    /// <summary>Initializes a new instance and reserves the next object number.</summary>
    protected PdfObject(PdfContext context) {
        // Each object buffers its content in its own byte array until it is written.
        super(new com.aspose.tasks.private_.io.ByteArraySource());
        this.context = context;
        // The number is reserved at construction, so the order of creation, not of writing, sets
        // the numbering.
        this.number = context.nextObjectNumber();
    }

    protected PdfObject(PdfDocument document) {
        this(document.getContext());
    }

    /// <summary>Gets the document context.</summary>
    public PdfContext getContext() {
        return this.context;
    }

    /// <summary>Gets the owning document.</summary>
    public PdfDocument getDocument() {
        return this.context.getDocument();
    }

    /// <summary>Gets the object number.</summary>
    public int getNumber() {
        return this.number;
    }

    /// <summary>Gets the indirect reference, e.g. "12 0 R".</summary>
    public String getReference() {
        // The generation is always 0, e.g. number 12 gives "12 0 R".
        return this.number + " 0 R";
    }

    /// <summary>Gets the resource name, the prefix followed by the object number.</summary>
    public String getName() {
        // E.g. object 7 is named "R7", or "X7" for an external object.
        return this.getNamePrefix() + this.number;
    }

    protected String getNamePrefix() {
        return "R";
    }

    /// <summary>Writes itself to the document.</summary>
    public void write(PdfWriter writer) {
        // Subclasses change how they are written by overriding writeTo.
        this.writeTo(writer);
    }

    /// <summary>Writes the object as a plain dictionary.</summary>
    public void writeTo(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDict();
        this.writeDictionaryEntries(writer);
        writer.endDict();
        writer.endObject();
    }

    /// <summary>Ends an open dictionary with the /Length of data, then writes data
    /// as the object's stream and closes the object.</summary>
    protected void writeStream(PdfWriter writer, byte[] data) {
        // The dictionary must still be open; /Length is the byte count of data exactly as passed,
        // after any encoding.
        writer.writeIntEntry("/Length", data.length);
        writer.endDict();
        // The "stream" keyword stands on its own line, right before the data.
        writer.writeNewline();
        writer.writeLine("stream");
        writer.writeBytes(data, 0, data.length);
        // This newline comes after the counted data, so it is not part of /Length.
        writer.writeNewline();
        writer.write("endstream");
        writer.endObject();
    }

    /// <summary>Writes the dictionary entries of the object.</summary>
    public void writeDictionaryEntries(PdfWriter writer) {
    }
}
