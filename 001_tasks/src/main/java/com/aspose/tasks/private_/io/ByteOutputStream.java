package com.aspose.tasks.private_.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the seekable byte streams: reading, writing, seeking and closing. Seek origins are
 * 0 (begin), 1 (current) and 2 (end).
 */
public abstract class ByteOutputStream implements Closeable {
    /**
     * Set once by the first close and never cleared.
     */
    private boolean closed;

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    public abstract long getLength();

    public abstract long getPosition();

    public abstract void setPosition(long value);

    public abstract void setLength(long value);

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    public abstract long seek(long offset, int origin);

    public void flush() {
    }

    /**
     * Reads one byte; returns -1 at the end of the stream.
     */
    public int readByte() {
        byte[] one = new byte[1];
        // Implementations return 0, not -1, at the end, so both 0 and any negative count map to
        // -1. The byte is masked to 0 to 255.
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
    }

    public void writeByte(byte value) {
        write(new byte[] {value}, 0, 1);
    }

    public void write(byte[] buffer) {
        write(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    public long position() {
        return getPosition();
    }

    public long length() {
        return getLength();
    }

    public void seek(long position) {
        setPosition(position);
    }

    public long seekFrom(long offset, int origin) {
        return seek(offset, origin);
    }

    /**
     * Reads the whole input stream into a new in-memory stream positioned at 0.
     */
    public static ByteOutputStream fromInputStream(InputStream input) {
        try {
            // The whole input is held in memory. The input is not closed here, and a read failure
            // is rethrown unchecked.
            return new ByteArraySource(input.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * An input stream reading this stream from its current position.
     */
    public InputStream toInputStream() {
        return new InputStream() {
            public int read() {
                // readByte already follows the InputStream contract: 0 to 255, or -1 at the end.
                return readByte();
            }

            public int read(byte[] b, int off, int len) {
                // InputStream requires 0 for a zero-length request; -1 would mean the end of the
                // stream.
                if (len == 0)
                    return 0;
                int n = ByteOutputStream.this.read(b, off, len);
                // This family returns 0 at the end, while InputStream expects -1.
                return n <= 0 ? -1 : n;
            }
        };
    }

    /**
     * An output stream writing into this stream at its current position.
     */
    public OutputStream toOutputStream() {
        return new OutputStream() {
            public void write(int b) {
                writeByte((byte) b);
            }

            public void write(byte[] b, int off, int len) {
                ByteOutputStream.this.write(b, off, len);
            }

            public void flush() {
                ByteOutputStream.this.flush();
            }
        };
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // The first close marks the stream closed and calls dispose(true); later calls do nothing.
        if (!closed) {
            closed = true;
            dispose(true);
        }
    }

    public void dispose() {
        close();
    }

    /**
     * Hook for subclasses to release what they hold; it runs once, from the first close.
     */
    protected void dispose(boolean isDisposing) {
    }
}
