package com.aspose.tasks.private_.io;

import java.util.Arrays;

/**
 * A growable in-memory stream over a byte array.
 */
public class ByteArraySource extends Stream {
    /**
     * The array may be longer than length; the bytes past length are spare capacity, not content.
     */
    private byte[] data;
    private int length;
    private int position;

    public ByteArraySource() {
        this(0);
    }

    public ByteArraySource(int capacity) {
        if (capacity < 0)
            throw new IllegalArgumentException("capacity");
        this.data = new byte[capacity];
    }

    /**
     * Wraps the given bytes (not copied); the stream starts at position 0.
     */
    public ByteArraySource(byte[] buffer) {
        if (buffer == null)
            throw new NullPointerException("buffer");
        this.data = buffer;
        this.length = buffer.length;
    }

    public boolean canRead() {
        return !isClosed();
    }

    public boolean canSeek() {
        return !isClosed();
    }

    public boolean canWrite() {
        return !isClosed();
    }

    public long getLength() {
        return length;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long value) {
        if (value < 0 || value > Integer.MAX_VALUE)
            throw new IllegalArgumentException("position");
        position = (int) value;
    }

    public void setLength(long value) {
        if (value < 0 || value > Integer.MAX_VALUE)
            throw new IllegalArgumentException("length");
        ensureCapacity((int) value);
        // The cut-off bytes are cleared, so a later increase in length shows zeros instead of old
        // content.
        if (value < length)
            Arrays.fill(data, (int) value, length, (byte) 0);
        length = (int) value;
        // The position is clamped so it never lies past the new length.
        if (position > length)
            position = length;
    }

    public int read(byte[] buffer, int offset, int count) {
        // When the position lies past the length, n is negative and 0 is returned, the end marker
        // of these streams.
        int n = Math.min(count, length - position);
        if (n <= 0)
            return 0;
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public int readByte() {
        // The byte is masked so 0xFF gives 255, which keeps -1 for the end of the stream.
        return position < length ? data[position++] & 0xFF : -1;
    }

    public void write(byte[] buffer, int offset, int count) {
        if (offset < 0 || count < 0 || offset + count > buffer.length)
            throw new IndexOutOfBoundsException("offset/count");
        int end = position + count;
        ensureCapacity(end);
        System.arraycopy(buffer, offset, data, position, count);
        position = end;
        if (end > length)
            length = end;
    }

    @Override
    public void writeByte(byte value) {
        ensureCapacity(position + 1);
        data[position++] = value;
        if (position > length)
            length = position;
    }

    public long seek(long offset, int origin) {
        // Any origin other than 0 or 1 counts from the end: seek(-4, 2) on 10 bytes gives position
        // 6.
        long base = origin == 0 ? 0 : origin == 1 ? position : length;
        setPosition(base + offset);
        return position;
    }

    /**
     * Returns a copy of the whole content, whatever the position.
     */
    public byte[] toArray() {
        return Arrays.copyOf(data, length);
    }

    public byte[] getBytes() {
        return toArray();
    }

    /**
     * Returns the underlying buffer, which may be longer than the content.
     */
    public byte[] getBuffer() {
        return data;
    }

    private void ensureCapacity(int size) {
        if (size > data.length)
            data = Arrays.copyOf(data, Math.max(size, Math.max(256, data.length * 2)));
    }
}
