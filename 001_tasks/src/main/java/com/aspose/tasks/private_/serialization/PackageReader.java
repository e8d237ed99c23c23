/*
 * Reads a clipping region from a binary record layout and converts regions into line shapes.
 * readPackage checks two header values, takes a record count, skips one value and one rectangle,
 * then adds the location of each following rectangle to a path. toEntries maps a region through a
 * shared static matrix and makes one polyline per resulting rectangle.
 */
package com.aspose.tasks.private_.serialization;

import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.io.ByteReader;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;

public class PackageReader {
    private static final Matrix codec = new Matrix();

    public static ClipRegion readPackage(ByteReader reader) {
        ErrorReporter.assertTrue((reader.readUnsignedInt() & 0xFFFFFFFFL) == 32L);
        ErrorReporter.assertTrue((reader.readUnsignedInt() & 0xFFFFFFFFL) == 1L);
        // Read as an unsigned 32-bit count, so zero records yields an empty path.
        long count = reader.readUnsignedInt();
        reader.readUnsignedInt();
        readRecord(reader);

        GraphicsPath path = new GraphicsPath();
        int rindex = 0;
        while (rindex < (count & 0xFFFFFFFFL)) {
            path.add(readRecord(reader).getLocation());
            rindex++;
        }

        return new ClipRegion(path);
    }

    static RectangleF readRecord(ByteReader reader) {
        // Java evaluates arguments left to right, so the four ints are consumed in stream order.
        return RectangleF.of(reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt());
    }

    public static LineShape toEntries(ClipRegion trav) {
        LineShape result = new LineShape();
        for (RectangleF region : trav.apply(codec)) {
            result.add(PolyLine.fromPoint(region.getLocation()));
        }
        return result;
    }
}
