package com.aspose.tasks.private_.dithering;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates zlib (Deflate) compressed data read chunk by chunk from a provider.
 */
public class LzwCompressor {
    private final CodecProvider provider;
    /**
     * Default settings expect the zlib header and checksum.
     */
    private final Inflater inflater = new Inflater();
    private boolean endOfInput;

    public LzwCompressor(CodecProvider provider) {
        if (provider == null) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("provider");
        }
        this.provider = provider;
    }

    /**
     * Inflates up to count bytes into buffer at offset, reading more chunks as needed.
     *
     * @return The number of bytes written, fewer at the end of the data, or -1 for corrupt data.
     */
    public int compress(byte[] buffer, int offset, int count) {
        int written = 0;
        try {
            // Stops at count, at the end of the zlib data, or when input has ended. When nothing
            // more is available it returns 0.
            while (written < count && !inflater.finished()) {
                if (inflater.needsInput()) {
                    if (endOfInput) {
                        // Ended input stays ended: later calls give what the inflater still holds,
                        // then 0.
                        break;
                    }
                    StateSnapshot chunk = provider.codec();
                    // A nonzero status means the data ended or could not be read.
                    if (chunk.length != 0 || chunk.offset <= 0) {
                        endOfInput = true;
                        continue;
                    }
                    // Only the first chunk.offset bytes of chunk.data are fed in.
                    inflater.setInput(chunk.data, 0, chunk.offset);
                }
                int n = inflater.inflate(buffer, offset + written, count - written);
                // Data needing a preset dictionary cannot go on, so it counts as corrupt.
                if (n == 0 && inflater.needsDictionary()) {
                    return -1;
                }
                written += n;
            }
        } catch (DataFormatException e) {
            // Bytes already written to the buffer are not counted once this returns -1.
            return -1;
        }
        return written;
    }
}
