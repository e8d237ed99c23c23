package com.aspose.tasks.private_.regions;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.io.BinaryReader;

/**
 * Reads region data as metafiles store it: a 32-byte header (size 32, type 1, rectangle count,
 * data size, bounds) followed by the rectangles, each as left, top, right and bottom.
 */
public final class ClipRegionReader {
    private ClipRegionReader() {
    }

    public static ClipRegion readPackage(BinaryReader reader) {
        // Masked to an unsigned 32-bit long, so a large count or size never reads as negative.
        long headerSize = reader.readUInt32() & 0xFFFFFFFFL;
        long type = reader.readUInt32() & 0xFFFFFFFFL;
        // Only a 32-byte header with type 1 is accepted; anything else throws before the rest is
        // read.
        if (headerSize != 32 || type != 1) {
            throw new ArgumentException("Invalid region data");
        }
        long count = reader.readUInt32() & 0xFFFFFFFFL;
        // The data size is read only to move past it.
        reader.readUInt32();
        // The bounds rectangle is read only to move past it; the region is rebuilt from the
        // rectangles that follow.
        readRect(reader);
        ClipRegion region = null;
        for (long i = 0; i < count; i++) {
            RectangleF rect = readRect(reader);
            if (region == null) {
                region = new ClipRegion(rect);
            } else {
                region.union(rect);
            }
        }
        // A count of 0 gives a region built from an empty rectangle, never null.
        return region != null ? region : new ClipRegion(new RectangleF());
    }

    private static RectangleF readRect(BinaryReader reader) {
        int left = reader.readInt32();
        int top = reader.readInt32();
        int right = reader.readInt32();
        int bottom = reader.readInt32();
        // Coordinates are stored as 32-bit signed integers and converted to floats here.
        return RectangleF.fromLTRB(left, top, right, bottom);
    }
}
