package com.aspose.tasks.private_.compression;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A zlib (RFC 1950) stream over another stream: mode 1 reads and inflates the base stream,
 * mode 0 deflates what is written into it. Data without a zlib header is read as raw deflate.
 */
public class ZlibStream extends ByteOutputStream {
    private final ByteOutputStream base;
    private final boolean decompress;
    private final boolean leaveOpen;
    private Inflater inflater;
    private Deflater deflater;
    private final byte[] buffer = new byte[8192];

    public ZlibStream(ByteOutputStream base, int mode, boolean leaveOpen) {
        if (base == null)
            throw new IllegalArgumentException("stream");
        this.base = base;
        // Any mode other than 1 compresses. Only the compressing side gets its engine here; the
        // inflater is made on the first read.
        this.decompress = mode == 1;
        this.leaveOpen = leaveOpen;
        if (!decompress)
            deflater = new Deflater();
    }

    /**
     * A closed stream reports neither reading nor writing.
     */
    public boolean canRead() {
        return decompress && !isClosed();
    }

    public boolean canSeek() {
        return false;
    }

    public boolean canWrite() {
        return !decompress && !isClosed();
    }

    public long getLength() {
        throw new NotSupportedException("This operation is not supported.");
    }

    public long getPosition() {
        throw new NotSupportedException("This operation is not supported.");
    }

    public void setPosition(long value) {
        throw new NotSupportedException("This operation is not supported.");
    }

    public void setLength(long value) {
        throw new NotSupportedException("This operation is not supported.");
    }

    public long seek(long offset, int origin) {
        throw new NotSupportedException("This operation is not supported.");
    }

    public int read(byte[] out, int offset, int count) {
        if (!decompress)
            throw new InvalidOperationException("Reading from a compression stream is not supported.");
        try {
            if (inflater == null) {
                // The first read of the base stream happens here, and this one buffer decides zlib
                // versus raw deflate. The header test needs at least two bytes in it.
                int first = base.read(buffer, 0, buffer.length);
                // An empty base stream reads as end of data.
                if (first <= 0)
                    return 0;
                // A zlib header starts with CM 8 and a check value making the first two bytes a multiple of 31.
                boolean zlib = first > 1 && (buffer[0] & 0x0F) == 8 && ((buffer[0] & 0xFF) << 8 | buffer[1] & 0xFF) % 31 == 0;
                // Inflater(true) takes raw deflate with no header and no Adler-32 checksum.
                inflater = new Inflater(!zlib);
                inflater.setInput(buffer, 0, first);
            }
            while (true) {
                int n = inflater.inflate(out, offset, count);
                // Zero output that is neither the end nor a zero-sized request means the inflater
                // needs more input. Returning 0 there would look like end of stream.
                if (n > 0 || inflater.finished() || count == 0)
                    return n;
                // A preset dictionary shows only as zero output, so it is checked after inflate
                // returns nothing.
                if (inflater.needsDictionary())
                    throw new InvalidOperationException("A preset dictionary is not supported.");
                // A base stream ending before the deflate end also returns 0, so truncated data
                // reads like a normal end.
                int more = base.read(buffer, 0, buffer.length);
                if (more <= 0)
                    return 0;
                inflater.setInput(buffer, 0, more);
            }
        } catch (DataFormatException e) {
            throw new InvalidOperationException("The compressed data is not valid: " + e.getMessage());
        }
    }

    public void write(byte[] data, int offset, int count) {
        if (decompress)
            throw new InvalidOperationException("Writing to a decompression stream is not supported.");
        deflater.setInput(data, offset, count);
        // Runs until the deflater has taken all input. NO_FLUSH may keep output inside the
        // deflater until dispose.
        while (!deflater.needsInput())
            drain(Deflater.NO_FLUSH);
    }

    private void drain(int flush) {
        int n = deflater.deflate(buffer, 0, buffer.length, flush);
        if (n > 0)
            base.write(buffer, 0, n);
    }

    @Override
    protected void dispose(boolean isDisposing) {
        try {
            if (deflater != null) {
                // finish, then draining until finished, writes the buffered data and the zlib
                // trailer. Without it the output is cut short.
                deflater.finish();
                while (!deflater.finished())
                    drain(Deflater.NO_FLUSH);
                // end frees the native memory; the deflater cannot be used afterwards.
                deflater.end();
            }
            if (inflater != null)
                inflater.end();
        } finally {
            // Closes the base stream even when flushing throws, unless leaveOpen was given.
            if (!leaveOpen)
                base.close();
        }
    }
}
