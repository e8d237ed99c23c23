package com.aspose.tasks.private_.io;

/**
 * A seekable stream that is backed by memory or a file (as opposed to a wrapper that decodes
 * another stream on the fly).
 */
public abstract class Stream extends ByteOutputStream {
    /**
     * Reads the whole content, whatever the position, and restores the position.
     */
    public byte[] readAll() {
        long position = getPosition();
        try {
            setPosition(0);
            byte[] data = new byte[(int) getLength()];
            int done = 0;
            int n;
            // Keep reading until all bytes arrive or a read returns 0.
            while (done < data.length && (n = read(data, done, data.length - done)) > 0)
                done += n;
            return done == data.length ? data : java.util.Arrays.copyOf(data, done);
        } finally {
            // The caller's position is restored even when a read throws.
            setPosition(position);
        }
    }
}
