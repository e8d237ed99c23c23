/*
 * Counterpart of the 16-bit reader for records made of 32-bit fields. It reads int32 arrays,
 * UTF-16 strings, points and sizes from int32 or int16 pairs, LTRB rectangles, polygon sets with
 * an int32 count table, six-float transforms and unsigned byte arrays. Each counted reader takes
 * an int32 count from the stream and passes it to the fixed-length reader, which checks it with
 * checkCount against the bytes left before allocating. Every read moves the position of the shared
 * stream.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.encodings.DefaultOptions;

public class ExtendedReader extends BinaryReader
{
    private final ByteOutputStream source;

    ExtendedReader(ByteOutputStream input)
    {
        super(input);
        this.source = input;
    }

    /**
     * Rejects a negative count, or one whose byte size is larger than what remains. The size is
     * count times elementSize, computed as a long so it cannot overflow. Example: with 16 bytes
     * left, 3 points of 8 bytes need 24, so it throws.
     */
    private int checkCount(int count, int elementSize)
    {
        long remaining = this.source.getLength() - this.source.getPosition();
        if (count < 0 || (long) count * elementSize > remaining)
            throw new InvalidOperationException("Invalid element count.");
        return count;
    }

    int[] readIntArrayCounted()
    {
        int count = super.readInt32();
        return this.readIntArray(count);
    }

    int[] readIntArray(int length)
    {
        checkCount(length, 4);
        int[] data = new int[length];
        for (int i = 0; i < length; i++)
            data[i] = super.readInt32();

        return data;
    }

    int[] readShortArray(int length)
    {
        checkCount(length, 2);
        int[] data = new int[length];
        for (int i = 0; i < length; i++)
            data[i] = super.readInt16();

        return data;
    }

    String readUnicodeString(int length)
    {
        checkCount(length, 2);
        // length counts two-byte units. All length*2 bytes are consumed even when the terminator
        // comes early.
        byte[] data = super.readBytes(length * 2);
        int lastZero = 0;
        // lastZero ends up as the number of bytes before the first all-zero pair. Example: length
        // 4, two nonzero pairs, then zero pairs: the loop stops at i = 4, so 4 bytes (two
        // characters) are decoded.
        for (int i = 0; i < length * 2; i += 2)
        {
            if (data[i] == 0 && data[i + 1] == 0)
                break;

            lastZero += 2;
        }

        return DefaultOptions.getUnicode().getString(data, 0, lastZero);
    }

    PointF readPoint()
    {
        int y = super.readInt32();
        int x = super.readInt32();
        // The first int32 read is passed as the first PointF coordinate.
        return new PointF(y, x);
    }

    SizeF readSize()
    {
        int w = super.readInt32();
        int h = super.readInt32();
        return new SizeF(w, h);
    }

    RectangleF readRect()
    {
        return RectangleF.fromLTRB(
            this.readInt32(), // left
            this.readInt32(), // top
            this.readInt32(), // right
            this.readInt32()); // bottom
    }

    Color2 readColor()
    {
        int r = super.readByte() & 0xff;
        int g = super.readByte() & 0xff;
        int b = super.readByte() & 0xff;
        super.readByte(); // alpha
        return new Color2(r, g, b);
    }

    PointF[] readPointArrayCounted()
    {
        int count = super.readInt32();
        return this.readPointArray(count);
    }

    PointF[] readPointArray(int length)
    {
        // Eight bytes per point: an int32 x, then an int32 y.
        checkCount(length, 8);
        PointF[] data = ArrayUtil.createInstance(PointF.class, length);

        for (int i = 0; i < length; i++)
        {
            int x = super.readInt32();
            int y = super.readInt32();
            data[i] = new PointF(x, y);
        }

        return data;
    }

    PointF[] readShortPointArrayCounted()
    {
        int count = super.readInt32();
        return this.readShortPointArray(count);
    }

    PointF[] readShortPointArray(int length)
    {
        // Four bytes per point: two signed shorts, widened to float.
        checkCount(length, 4);
        PointF[] data = ArrayUtil.createInstance(PointF.class, length);
        for (int i = 0; i < length; i++)
        {
            short x = super.readInt16();
            short y = super.readInt16();
            data[i] = new PointF(x, y);
        }

        return data;
    }

    PointF[][] readPolyPolygons()
    {
        // The element size of 4 checks the int32 count table that follows. The total point count
        // is skipped, and each polygon's own count is checked when its points are read.
        int count = checkCount(super.readInt32(), 4);
        super.readInt32(); // total number of all points
        int[] counts = this.readIntArray(count);
        PointF[][] data = new PointF[count][];
        for (int i = 0; i < count; i++)
        {
            data[i] = this.readPointArray(counts[i]);
        }

        return data;
    }

    PointF[][] readShortPolyPolygons()
    {
        // Same layout as readPolyPolygons, but each polygon's points are 16-bit pairs while the
        // count table stays 32-bit.
        int count = checkCount(super.readInt32(), 4);
        super.readInt32(); // total number of all points
        int[] counts = this.readIntArray(count);
        PointF[][] data = new PointF[count][];
        for (int i = 0; i < count; i++)
        {
            data[i] = this.readShortPointArray(counts[i]);
        }

        return data;
    }

    Matrix readTransform()
    {
        // Six floats in the order the Matrix constructor takes them: the 2x2 part row by row, then
        // the x and y offsets.
        float eM11 = readFloat();
        float eM12 = readFloat();
        float eM21 = readFloat();
        float eM22 = readFloat();
        float eDx = readFloat();
        float eDy = readFloat();
        return new Matrix(eM11, eM12, eM21, eM22, eDx, eDy);
    }

    int[] readByteArray(int length)
    {
        checkCount(length, 1);
        int[] data = new int[length];
        for (int i = 0; i < length; i++)
            data[i] = super.readByte() & 0xff;

        return data;
    }
}
