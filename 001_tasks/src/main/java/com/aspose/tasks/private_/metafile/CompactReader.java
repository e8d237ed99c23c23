/*
 * Reads the fields of a binary record stream made of 16-bit values: points, sizes, rectangles in
 * three orders, RGB colours, zero-ended byte strings and counted point lists. Before any array is
 * built, its count is checked against the bytes left in the wrapped stream, so a bad count throws
 * InvalidOperationException before anything is allocated. The stream is shared with the
 * BinaryReader base, so each call advances the same position the caller uses to find where a
 * record ends.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.encodings.DefaultOptions;

public class CompactReader extends BinaryReader
{
    /**
     * Kept next to the base reader so checkCount can compare a count against the stream's length
     * and position.
     */
    private final ByteOutputStream source;

    CompactReader(ByteOutputStream input)
    {
        super(input);
        this.source = input;
    }

    /**
     * Throws for a negative count, or when count times elementSize is more than the bytes left.
     * The long cast keeps the product from overflowing. Example: with 10 bytes left, a count of 6
     * shorts needs 12 bytes, so it throws.
     */
    private int checkCount(int count, int elementSize)
    {
        long remaining = this.source.getLength() - this.source.getPosition();
        if (count < 0 || (long) count * elementSize > remaining)
            throw new InvalidOperationException("Invalid element count.");
        return count;
    }

    int[] readShortArray(int length)
    {
        checkCount(length, 2);
        int[] data = new int[length];
        for (int i = 0; i < length; i++)
            data[i] = super.readInt16();

        return data;
    }

    String readString(int maxlength, DefaultOptions dflt)
    {
        byte[] data = super.readBytes(maxlength);
        // Stays at maxlength when no zero byte is found, so the whole buffer is decoded. All
        // maxlength bytes are consumed either way.
        int lastZero = maxlength;
        for (int i = 0; i < maxlength; i++)
        {
            if (data[i] == 0)
            {
                lastZero = i;
                break;
            }
        }

        return dflt.getString(data, 0, lastZero);
    }

    PointF readPoint()
    {
        // y is read before x, so the first short in the stream is the vertical coordinate.
        short y = super.readInt16();
        short x = super.readInt16();
        return new PointF(x, y);
    }

    PointF[] readPointArrayOf(int length)
    {
        checkCount(length, 4);
        PointF[] data = ArrayUtil.createInstance(PointF.class, length);

        // Java evaluates arguments left to right, so the first short of each four-byte pair
        // becomes x.
        for (int i = 0; i < length; i++)
            data[i] = new PointF(super.readInt16(), super.readInt16());

        return data;
    }

    SizeF readSize()
    {
        // The height comes first in the stream.
        short height = super.readInt16();
        short width = super.readInt16();
        return new SizeF(width, height);
    }

    RectangleF readRect()
    {
        int[] rect = this.readShortArray(4);
        return RectangleF.fromLTRB(rect[0], rect[1], rect[2], rect[3]);
    }

    RectangleF readRectReversed()
    {
        int[] rect = this.readShortArray(4);
        // The stream holds the rectangle as bottom, right, top, left, so the fourth short becomes
        // left.
        return RectangleF.fromLTRB(rect[3], rect[2], rect[1], rect[0]);
    }

    RectangleF readRectNew()
    {
        int[] rect = this.readShortArray(4);
        // Uses the same reversed order, but passes the values to the RectangleF constructor
        // instead of fromLTRB.
        return new RectangleF(rect[3], rect[2], rect[1], rect[0]);
    }

    Color2 readColor()
    {
        int r = super.readByte() & 0xff;
        int g = super.readByte() & 0xff;
        int b = super.readByte() & 0xff;
        // The alpha byte must still be consumed so the next field lines up.
        super.readByte(); // alpha
        return new Color2(r, g, b);
    }

    PointF[] readPointArrayCounted()
    {
        int count = super.readUInt16() & 0xffff;
        return this.readPointArrayOf(count);
    }

    PointF[][] readPolyPolygons()
    {
        int count = super.readUInt16();
        PointF[][] data = new PointF[count & 0xffff][];
        // The counts are read as signed shorts, so a negative one makes readPointArrayOf throw.
        int[] counts = this.readShortArray(count & 0xffff);
        for (int i = 0; i < (count & 0xffff); i++)
            data[i] = this.readPointArrayOf(counts[i]);

        return data;
    }
}
