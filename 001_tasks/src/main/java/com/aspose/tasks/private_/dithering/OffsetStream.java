package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * Represents offset stream decorator.
 */
public class OffsetStream extends DisposableBase {

    private final boolean leaveOpen;
    private final ByteOutputStream baseStream;
    /**
     * This is the base stream position when the view was created. Every position this class
     * reports or accepts is relative to it.
     */
    private final long origin;

    /**
     * Initializes a new instance of the {@link OffsetStream} class.
     *
     * @param stream Basic stream to seek.
     */
    public OffsetStream(ByteOutputStream stream) {
        this(stream, false);
    }

    /**
     * Initializes a new instance of the {@link OffsetStream} class.
     *
     * @param stream    Basic stream to seek.
     * @param leaveOpen Specifies whether the basic stream is closed when this stream releases its resources.
     */
    public OffsetStream(ByteOutputStream stream, boolean leaveOpen) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        this.baseStream = stream;
        this.leaveOpen = leaveOpen;
        // Whatever position the base stream has now becomes position 0 of this view.
        this.origin = this.baseStream.position();
    }

    /**
     * Gets or sets the position with the current stream.
     */
    public long getPosition() {

        this.checkNotDisposed();
        // With origin 100 and the base at 130, this returns 30.
        return this.baseStream.position() - this.origin;
    }

    public void setPosition(long value) {

        this.checkNotDisposed();
        // Both setPosition and seek add the origin, so 0 always means the start of this view.
        this.baseStream.seek(value + this.origin);
    }

    /**
     * Gets the underlying stream.
     */
    public ByteOutputStream getBaseStream() {

        this.checkNotDisposed();
        return this.baseStream;
    }

    /**
     * Gets the length of the stream.
     */
    public long getLength() {
        this.checkNotDisposed();
        // Bytes before the origin are excluded from the length.
        return this.baseStream.length() - this.origin;
    }

    /**
     * Seeks specified position.
     *
     * @param position New position to set.
     */
    public void seek(long position) {

        this.checkNotDisposed();
        this.baseStream.setPosition(position + this.origin);
    }

    /**
     * Writes byte to the underlying stream.
     *
     * @param value Value to write.
     */
    public void writeByte(byte value) {

        this.checkNotDisposed();
        // Writes and reads are not translated and go at the base stream's current position.
        this.baseStream.writeByte(value);
    }

    /**
     * Writes sequence of bytes to the underlying stream.
     *
     * @param array Buffer of bytes to write.
     */
    public void write(byte[] array) {

        this.checkNotDisposed();
        if (array == null)
            throw new ArgumentNullException("bytes");

        this.baseStream.write(array, 0, array.length);
    }

    /**
     * Writes sequence of bytes to the underlying stream.
     *
     * @param array  Array of bytes.
     * @param offset The offset in the buffer at which to begin writing from.
     * @param count  Count of bytes to write.
     */
    public void write(byte[] array, int offset, int count) {

        this.checkNotDisposed();
        this.baseStream.write(array, offset, count);
    }

    /**
     * Reads sequence of bytes from the underlying stream.
     *
     * @param array array of bytes to read to.
     * @return Number of bytes actually read.
     */
    public int read(byte[] array) {

        this.checkNotDisposed();
        if (array == null)
            throw new ArgumentNullException("bytes");

        return this.baseStream.read(array, 0, array.length);
    }

    /**
     * Reads sequence of bytes from the underlying stream.
     *
     * @param array  Array of bytes to read from.
     * @param offset Offset to place bytes to.
     * @param count  Number of bytes to read.
     * @return Number of bytes actually read.
     */
    public int read(byte[] array, int offset, int count) {

        this.checkNotDisposed();
        return this.baseStream.read(array, offset, count);
    }

    /**
     * Reads byte from the underlying stream.
     *
     * @return Read byte if exists.
     */
    public int readByte() {

        this.checkNotDisposed();
        int result = this.baseStream.readByte();
        return result;
    }

    /**
     * This method set position in the base stream to specified offset inside current stream.
     *
     * @param offset Offset to set.
     * @param origin Defines how offset to be interpreted.
     */
    public long seekFrom(long offset, int origin) {

        this.checkNotDisposed();
        // An offset from the beginning is relative to this stream's origin.
        if (origin == 0)
            this.baseStream.seekFrom(offset + this.origin, origin);
        else
            this.baseStream.seekFrom(offset, origin);

        // The result is relative to this view, not to the base stream.
        return this.getPosition();
    }

    /**
     * Same as {@link #seekFrom(long, int)}.
     */
    public long seek(long offset, int origin) {
        return this.seekFrom(offset, origin);
    }

    /**
     * Flushes the underlying stream.
     */
    public void flush() {
        this.checkNotDisposed();
        this.baseStream.flush();
    }

    /**
     * Closes the stream; the same as dispose.
     */
    public void close() {
        this.dispose();
    }

    /**
     * This method set position in the base stream to the beginning of the current stream.
     */
    public void rewind() {

        this.checkNotDisposed();
        this.baseStream.seekFrom(this.origin, 0);
    }

    /**
     * Override hooks that run around closing the base stream.
     */
    protected void beforeBaseClose() {
    }

    protected void afterBaseClose() {
    }

    /**
     * {@inheritDoc}
     */
    protected void releaseResources() {

        // The finally block makes the base cleanup run even when closing the stream throws.
        try {
            this.closeBaseStream();
        } finally {
            super.releaseResources();
        }
    }

    private void closeBaseStream() {

        if (this.leaveOpen) {
            // afterBaseClose runs even if close throws.
            this.beforeBaseClose();
            try {
                this.baseStream.close();
            } finally {
                this.afterBaseClose();
            }
        }
    }
}
