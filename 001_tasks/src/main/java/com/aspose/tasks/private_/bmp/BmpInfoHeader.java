/*
 * Holds the fields of a 40-byte BMP info header and moves them to and from image streams in the
 * stream's current byte order. The stream constructor reads the header size first and then hands
 * off to readFields. write emits the same eleven fields in the same order. colorCount is derived
 * from bitCount and is never read or written.
 */
package com.aspose.tasks.private_.bmp;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * A class for representing BMP info headers
 */
class BmpInfoHeader {
    public int headerSize;
    public int width;
    public int height;
    public short planes;
    public short bitCount;
    public int compression;
    public int imageSize;
    public int xPelsPerMeter;
    public int yPelsPerMeter;
    public int colorsUsed;
    public int colorsImportant;
    public int colorCount;

    /**
     * Defaults describe a 40-byte header with one plane and every other value zero.
     */
    public BmpInfoHeader() {
        headerSize = 40;
        width = 0;
        height = 0;
        planes = 1;
        bitCount = 0;
        colorCount = 0;
        compression = 0;
        imageSize = 0;
        xPelsPerMeter = 0;
        yPelsPerMeter = 0;
        colorsUsed = 0;
        colorsImportant = 0;
    }

    /**
     * The stream must be positioned at the start of the info header, because its first int is
     * taken as the header size.
     */
    public BmpInfoHeader(ImageInputStream iis) throws IOException {
        headerSize = iis.readInt();
        readFields(iis, headerSize);
    }

    protected void readFields(ImageInputStream iis, int headerSize) throws IOException {
        this.headerSize = headerSize;
        // The sign of width and height is dropped, so a header written back from this object
        // always carries non-negative dimensions.
        width = Math.abs(iis.readInt());
        height = Math.abs(iis.readInt());
        planes = iis.readShort();
        bitCount = iis.readShort();
        // This is 2 to the power bitCount: 8 bits gives 256 and 24 bits gives 16777216.
        colorCount = (int) Math.pow(2, bitCount);
        compression = iis.readInt();
        imageSize = iis.readInt();
        xPelsPerMeter = iis.readInt();
        yPelsPerMeter = iis.readInt();
        colorsUsed = iis.readInt();
        colorsImportant = iis.readInt();
    }


    /**
     * The eleven fields take 4+4+4+2+2+6×4 = 40 bytes.
     */
    public void write(ImageOutputStream stream) throws IOException {
        stream.writeInt(headerSize);
        stream.writeInt(width);
        stream.writeInt(height);
        stream.writeShort(planes);
        stream.writeShort(bitCount);
        stream.writeInt(compression);
        stream.writeInt(imageSize);
        stream.writeInt(xPelsPerMeter);
        stream.writeInt(yPelsPerMeter);
        stream.writeInt(colorsUsed);
        stream.writeInt(colorsImportant);
    }
}
