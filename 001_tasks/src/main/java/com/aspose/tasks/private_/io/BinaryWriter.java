package com.aspose.tasks.private_.io;

/**
 * Writes primitive values to a stream, little-endian unless made big-endian (as font tables
 * are).
 */
public class BinaryWriter {
    private final ByteOutputStream stream;
    private final boolean bigEndian;

    public BinaryWriter(ByteOutputStream output) {
        this(output, false);
    }

    public BinaryWriter(ByteOutputStream output, boolean bigEndian) {
        if (output == null)
            throw new IllegalArgumentException("output");
        this.stream = output;
        this.bigEndian = bigEndian;
    }

    public ByteOutputStream getBaseStream() {
        return stream;
    }

    private void writeValue(long value, int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++)
            data[bigEndian ? size - 1 - i : i] = (byte) (value >> (8 * i));
        stream.write(data, 0, size);
    }

    public void writeInt16(short value) {
        writeValue(value, 2);
    }

    public void writeUInt16(int value) {
        // Only the low 16 bits are written, so 65536 writes 00 00.
        writeValue(value, 2);
    }

    public void writeInt32(int value) {
        writeValue(value, 4);
    }

    public void writeUInt32(long value) {
        // Only the low 32 bits are written.
        writeValue(value, 4);
    }

    public void write(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }

    public void flush() {
        stream.flush();
    }
}
