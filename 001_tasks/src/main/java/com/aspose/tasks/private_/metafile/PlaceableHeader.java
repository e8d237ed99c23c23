/*
 * Reads a placeable header of signed 16-bit coordinates and units per inch. It rejects the header
 * when the stored checksum does not match the XOR of the preceding fields. The bounds it reports
 * are moved to the origin.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.io.BinaryReader;

public class PlaceableHeader {

    private long key;
    private short handle;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short unitsPerInch;
    private long reserved;
    private short checksum;

    public void read(BinaryReader reader) {
        key = reader.readUInt32();
        handle = reader.readInt16();

        left = reader.readInt16();
        top = reader.readInt16();
        right = reader.readInt16();
        bottom = reader.readInt16();

        unitsPerInch = reader.readInt16();

        reserved = reader.readUInt32();
        checksum = reader.readInt16();

        verifyChecksum();
    }

    /**
     * XORs every preceding field as 16-bit words, taking each 32-bit field as its low half then
     * its high half; a mismatch throws InvalidOperationException, so read fails on a bad header.
     */
    private void verifyChecksum() {
        short sum = 0;

        sum ^= (short) (int) (key & 0xFFFFFFFFL & 0xFFFFL);
        sum ^= (short) (int) ((key & 0xFFFFFFFFL & 0xFFFF0000L) >> 16);

        sum ^= handle;
        sum ^= left;
        sum ^= top;
        sum ^= right;
        sum ^= bottom;
        sum ^= unitsPerInch;

        sum ^= (short) (int) (reserved & 0xFFFFFFFFL & 0xFFFFL);
        sum ^= (short) (int) ((reserved & 0xFFFFFFFFL & 0xFFFF0000L) >> 16);

        if (sum != checksum) {
            throw new InvalidOperationException("Metafile checksum is invalid.");
        }
    }

    /**
     * True only when right exceeds left and bottom exceeds top; getBounds keeps that size but
     * places it at 0,0.
     */
    public boolean hasArea() {
        return right - left > 0 && bottom - top > 0;
    }

    public RectangleF getBounds() {
        return new RectangleF(0, 0, right - left, bottom - top);
    }

    public int getUnitsPerInch() {
        return unitsPerInch;
    }
}
