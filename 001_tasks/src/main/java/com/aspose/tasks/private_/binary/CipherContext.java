package com.aspose.tasks.private_.binary;

import com.aspose.tasks.private_.Exceptions.EndOfStreamException;
import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Reads big-endian values from a stream: readInt a 16-bit and readLong a 32-bit unsigned value
 * (the word sizes of the file headers it reads). {@link Endian} swaps them for little-endian data.
 */
public class CipherContext {
    private final ByteOutputStream stream;

    public CipherContext(ByteOutputStream stream) {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        this.stream = stream;
    }

    public ByteOutputStream getStream() {
        return stream;
    }

    private int next() {
        // Any negative result is taken as the end of the stream.
        int b = stream.readByte();
        if (b < 0)
            throw new EndOfStreamException("Unable to read beyond the end of the stream.");
        return b;
    }

    public int readUnsignedShort() {
        // Java evaluates the left operand first, so the first byte read becomes the high byte.
        return next() << 8 | next();
    }

    public int readInt() {
        return readUnsignedShort();
    }

    public long readLong() {
        // The cast comes before the shift so the high half cannot go negative: 0xFFFF gives
        // 0xFFFF0000.
        return (long) readUnsignedShort() << 16 | readUnsignedShort();
    }
}
