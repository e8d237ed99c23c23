package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.ms.System.StringConcat;

/// <summary>Writes the document file: objects, cross-reference table and
/// trailer parts.</summary>
public class PdfWriter extends ContentWriter {
    private final java.util.TreeMap<Integer, Long> offsets = new java.util.TreeMap<Integer, Long>();
    /**
     * Starting at 1 counts the free object 0 even before any object is written.
     */
    private int objectCount = 1;

    /// <summary>Initializes a new instance.</summary>
    public PdfWriter(com.aspose.tasks.private_.io.ByteOutputStream stream) {
        super(stream);
    }

    /// <summary>Starts an indirect object and records its offset.</summary>
    public void beginObject(PdfObject obj) {
        // The recorded offset is that of the "obj" header line, which is what the table must point
        // at.
        this.offsets.put(obj.getNumber(), this.getStream().getPosition());
        // Taking the maximum keeps the count right when objects are written out of number order.
        this.objectCount = Math.max(this.objectCount, obj.getNumber() + 1);
        this.writeLine(obj.getNumber() + " 0 obj");
    }

    /// <summary>Ends the current indirect object.</summary>
    public void endObject() {
        this.writeNewline();
        this.writeLine("endobj");
    }

    public void beginDictionary() {
        this.beginDict();
    }

    public void endDictionary() {
        this.endDict();
    }

    /// <summary>Writes a formatted text.</summary>
    public void writeFormat(String pattern, Object... args) {
        this.write(StringConcat.format(pattern, args));
    }

    public void put(String name, String value) {
        this.writeEntry(name, value);
    }

    public void putInt(String name, int value) {
        this.writeIntEntry(name, value);
    }

    public void putIntArray(String name, int[] value) {
        this.writeIntsEntry(name, value);
    }

    /// <summary>Gets the number of object slots, the free object 0 included.</summary>
    public int getObjectCount() {
        return this.objectCount;
    }

    /// <summary>Writes the cross-reference table; numbers never written become free
    /// entries.</summary>
    /// <returns>The offset of the table.</returns>
    public int writeCrossReferenceTable() {
        // The returned start is the offset a trailer points at.
        int start = (int)this.getStream().getPosition();
        this.writeLine("xref");
        this.writeLine("0 " + this.objectCount);
        // Entry 0 is the head of the free list and always has generation 65535.
        this.writeLine("0000000000 65535 f");
        for (int i = 1; i < this.objectCount; i++) {
            Long offset = this.offsets.get(i);
            // Numbers that were reserved but never written are listed as free, so the table runs
            // from 0 to count - 1 without gaps.
            this.writeLine(offset == null
                ? "0000000000 65535 f"
                : String.format("%010d 00000 n", offset));
        }
        return start;
    }
}
