package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.EndOfStreamException;

/**
 * Reads primitive values from a stream, little-endian unless made big-endian (as font tables
 * are).
 */
public class BinaryReader {
    /**
     * Every read and seek goes through this stream; the reader keeps no buffer of its own, so the
     * stream's position is always where the next value starts.
     */
    private final ByteOutputStream stream;
    private final boolean bigEndian;

    public BinaryReader(ByteOutputStream input) {
        this(input, false);
    }

    public BinaryReader(ByteOutputStream input, boolean bigEndian) {
        if (input == null)
            throw new IllegalArgumentException("input");
        this.stream = input;
        this.bigEndian = bigEndian;
    }

    public ByteOutputStream getBaseStream() {
        return stream;
    }

    public ByteOutputStream getStream() {
        return stream;
    }

    /**
     * Reads count bytes; fewer at the end of the stream.
     */
    public byte[] readBytes(int count) {
        byte[] data = new byte[count];
        int done = 0;
        int n;
        // A read may return fewer bytes than asked, so keep reading until count bytes arrive or
        // the stream returns 0 at its end.
        while (done < count && (n = stream.read(data, done, count - done)) > 0)
            done += n;
        // Returns a shorter array at the end of the stream; callers that need every byte check the
        // length.
        return done == count ? data : java.util.Arrays.copyOf(data, done);
    }

    private long readValue(int size) {
        byte[] data = readBytes(size);
        // A partial value is never returned; running out of bytes throws instead.
        if (data.length < size)
            throw new EndOfStreamException("Unable to read beyond the end of the stream.");
        long value = 0;
        for (int i = 0; i < size; i++)
            value |= (long) (data[bigEndian ? size - 1 - i : i] & 0xFF) << (8 * i);
        return value;
    }

    public byte readByte() {
        return (byte) readValue(1);
    }

    public boolean readBool() {
        return readValue(1) != 0;
    }

    public short readInt16() {
        return (short) readValue(2);
    }

    public int readUInt16() {
        // The bytes are masked before shifting, so there is no sign extension: FF FF gives 65535
        // here and -1 from readInt16.
        return (int) readValue(2);
    }

    public int readInt32() {
        return (int) readValue(4);
    }

    public long readUInt32() {
        // Gives 0 to 4294967295; readInt32 keeps the same bits as a signed int.
        return readValue(4);
    }

    public short readShort() {
        return readInt16();
    }

    public int readInt() {
        return readInt32();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt32());
    }

    public void close() {
        stream.close();
    }
}
