package com.aspose.tasks.private_.filters;

import java.util.zip.Deflater;

/**
 * The deflate (zlib) filter.
 */
public class FlateEncoder extends ImageEncoder {
    private final int level;

    public FlateEncoder() {
        this(Deflater.DEFAULT_COMPRESSION);
    }

    public FlateEncoder(int level) {
        this.level = level;
    }

    @Override
    public byte[] encode(byte[] data) {
        return deflate(data, level);
    }

    @Override
    public String getFilterName() {
        return "/FlateDecode";
    }

    /** Compresses the data into a zlib stream at the given level. */
    public static byte[] deflate(byte[] data, int level) {
        Deflater deflater = new Deflater(level);
        try {
            deflater.setInput(data);
            // finish marks the input complete, so the loop runs until the whole stream, trailer
            // included, is out.
            deflater.finish();
            // The starting size is only a guess; the stream grows as needed.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(data.length / 2 + 64);
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Frees the native zlib memory even when deflate throws.
            deflater.end();
        }
    }
}
