/*
 * Reads a metafile header from a binary reader and converts its frame into pixel units using the
 * logical size and the units per inch. read keeps two rectangles and four sizes and skips the
 * other fields. It then moves the stream to an offset taken from the header.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.ms.System.DurationMath;

public class MetafileHeader {

    private Rect rawBounds = Rect.EMPTY.copy();
    private Rect frameBounds = Rect.EMPTY.copy();
    private int logicalWidth;
    private int logicalHeight;
    private int unitsPerInchX;
    private int unitsPerInchY;

    public void read(BinaryReader reader) {
        reader.readUInt32();
        // This value is later used as the absolute position the stream is moved to, which leaves
        // the reader at that offset however many bytes the fields took.
        long baseFilePos = reader.readUInt32();

        Rect.create(
                reader.readInt32(),
                reader.readInt32(),
                reader.readInt32(),
                reader.readInt32()).copyTo(rawBounds);

        Rect.create(
                reader.readInt32(),
                reader.readInt32(),
                reader.readInt32(),
                reader.readInt32()).copyTo(frameBounds)
        ;

        // The fields between the frame and the logical size are read only to advance the reader.
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();

        logicalWidth = reader.readInt32();
        logicalHeight = reader.readInt32();

        unitsPerInchX = reader.readInt32();
        unitsPerInchY = reader.readInt32();

        reader.getBaseStream().setPosition(baseFilePos);
    }

    public Rect getBounds() {
        return rawBounds;
    }

    /**
     * X and width scale with toPixels, Y and height with toPixelsY, and each result is rounded to
     * a whole number.
     */
    public RectangleF getFrame() {
        return new RectangleF(toPixels(frameBounds.getX()),
                toPixelsY(frameBounds.getY()),
                toPixels(frameBounds.getWidth()),
                toPixelsY(frameBounds.getHeight()));
    }

    private int toPixels(float value) {
        // Scales by logical width over units per inch times 100, e.g. 2540 with width 1000 and
        // 1000 units gives 25. This uses the horizontal values; Y uses toPixelsY.
        return (int) DurationMath.round(value * logicalWidth / (unitsPerInchX * 100.0f));
    }

    private int toPixelsY(float value) {
        return (int) DurationMath.round(value * logicalHeight / (unitsPerInchY * 100.0f));
    }

    /**
     * Divides the logical width by units per inch over 25.4; a width of 1000 with 2540 units gives
     * 1000 / 100 = 10.
     */
    public float getWidthInches() {
        return (float) (logicalWidth / (unitsPerInchX / 25.4));
    }

    public float getHeightInches() {
        return (float) (logicalHeight / (unitsPerInchY / 25.4));
    }
}
