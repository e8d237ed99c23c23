package com.aspose.tasks.private_.io;

/**
 * A read-only in-memory stream over a byte array.
 */
public class ByteStream extends ByteArraySource {
    /**
     * Wraps the array without copying. Seeking and reading work; every way of changing the content
     * throws.
     */
    public ByteStream(byte[] data) {
        super(data);
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new IllegalStateException("Stream does not support writing.");
    }

    @Override
    public void writeByte(byte value) {
        throw new IllegalStateException("Stream does not support writing.");
    }

    @Override
    public void setLength(long value) {
        throw new IllegalStateException("Stream does not support writing.");
    }
}
