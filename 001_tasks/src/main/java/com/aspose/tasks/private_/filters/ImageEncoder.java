package com.aspose.tasks.private_.filters;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * A stream filter: encodes data and names the filter that decodes it.
 */
public abstract class ImageEncoder {

    /** Encodes the data. */
    public abstract byte[] encode(byte[] data);

    /** Gets the filter name, e.g. "/FlateDecode". */
    public abstract String getFilterName();

    /** Gets the decode parameters dictionary, or null when there are none. */
    public String getDecodeParms() {
        return null;
    }

    /**
     * Opens a stream that collects data and writes it encoded into the target when closed; its
     * length is the encoded length of the data written so far.
     */
    public ByteOutputStream open(final ByteOutputStream target) {
        return new ByteOutputStream() {
            private final ByteArraySource raw = new ByteArraySource();
            // Set on the first close, so a second close writes nothing more.
            private boolean flushed;

            public boolean canRead() { return false; }

            public boolean canSeek() { return false; }

            public boolean canWrite() { return !flushed; }

            // Encodes everything written so far on each call, so every call costs a full encode.
            public long getLength() { return encode(raw.toArray()).length; }

            // Counts raw bytes written, not encoded ones as getLength does.
            public long getPosition() { return raw.getPosition(); }

            public void setPosition(long value) { throw new UnsupportedOperationException("seek"); }

            public void setLength(long value) { throw new UnsupportedOperationException("setLength"); }

            public int read(byte[] buffer, int offset, int count) { throw new UnsupportedOperationException("read"); }

            public void write(byte[] buffer, int offset, int count) { raw.write(buffer, offset, count); }

            public long seek(long offset, int origin) { throw new UnsupportedOperationException("seek"); }

            @Override
            protected void dispose(boolean isDisposing) {
                // encode needs the whole data at once, so nothing reaches the target before close;
                // then it gets a single write.
                if (!flushed) {
                    flushed = true;
                    byte[] data = encode(raw.toArray());
                    // The target is left open for the caller to close.
                    target.write(data, 0, data.length);
                }
            }
        };
    }
}
