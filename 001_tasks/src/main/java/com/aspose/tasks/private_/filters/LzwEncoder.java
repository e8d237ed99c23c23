package com.aspose.tasks.private_.filters;

import com.aspose.tasks.private_.dithering.LzwEncoderPacked;
import com.aspose.tasks.private_.dithering.SeekableWriter;

/**
 * The LZW filter: 8-bit literals, codes of 9 to 12 bits packed most significant bit first, with
 * the early code-width change PDF assumes by default.
 */
public class LzwEncoder extends ImageEncoder {
    @Override
    public byte[] encode(byte[] data) {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(data.length / 2 + 64);
        // Empty input gives empty output with no codes at all, not even the start or end code.
        if (data.length == 0) {
            return out.toByteArray();
        }
        // The writer only appends to out; flush and seek do nothing because the bytes go straight
        // into the array.
        LzwEncoderPacked lzw = new LzwEncoderPacked(new SeekableWriter() {
            @Override
            public void write(byte[] bytes, int count) {
                out.write(bytes, 0, count);
            }

            @Override
            public void flush() {
            }

            @Override
            public void seek(int position) {
            }
        }, 8);
        lzw.startEncoding();
        lzw.encode(data, data.length);
        lzw.flushCurrent(1);
        return out.toByteArray();
    }

    @Override
    public String getFilterName() {
        return "/LZWDecode";
    }
}
