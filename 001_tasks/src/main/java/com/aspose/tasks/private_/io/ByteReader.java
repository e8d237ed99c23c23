package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.imaging.PixelData;

/**
 * Little-endian reader of records and embedded bitmaps.
 */
public class ByteReader extends BinaryReader {
    /**
     * Always little-endian; there is no big-endian constructor.
     */
    public ByteReader(ByteOutputStream input) {
        super(input);
    }

    public long readUnsignedInt() {
        // Gives 0 to 4294967295 in a long.
        return readUInt32();
    }

    /**
     * Reads a bitmap whose header and colour table take headerSize bytes and its bits bitsSize
     * bytes, and returns it as a BMP file.
     */
    public static byte[] readBytes(BinaryReader reader, int headerSize, int bitsSize) {
        return PixelData.read(reader, headerSize, bitsSize);
    }
}
