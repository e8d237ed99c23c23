/*
 * Holds brush parameters for a metafile object-table entry and turns them into a Brush in
 * createBrush. One of four readers fills the parameters, depending on the record kind. The style
 * field selects the brush: 0 solid, 1 none, 2 hatch, 240 pattern from pixel data. Both pattern
 * readers and readDibRecord fix style at 240 and usage at 0, so a later createBrush builds a
 * DibPatternBrush from data.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.graphics.Brush;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.DibPatternBrush;
import com.aspose.tasks.private_.graphics.HatchBrush;
import com.aspose.tasks.private_.graphics.RenderContext;
import com.aspose.tasks.private_.graphics.SolidColorBrush;
import com.aspose.tasks.private_.imaging.PixelData;

public class ArcParams implements ObjectParams {
    private int index;
    private int style;
    private Color2 color;
    private Color2 backColor;
    private int hatchStyle;
    private Brush brush;
    private byte[] data;
    private int usage;

    /**
     * Defaults give a solid black brush, and backColor NULL_COLOR is the hatch background until
     * setBackColor changes it.
     */
    ArcParams() {
        style = 0;
        color = Color2.BLACK;
        backColor = Color2.NULL_COLOR;
        hatchStyle = 0;
    }

    public void readLegacy(CompactReader reader) {
        style = reader.readShort();
        color = reader.readColor();
        hatchStyle = reader.readShort();
    }

    public void readPattern(CompactReader reader) {
        style = 240;
        usage = 0;
        // Consumes every byte from the current position to the end of the stream as pattern data;
        // a stream of length 120 at position 20 yields 100 bytes.
        data = reader.readBytes((int)(reader.getStream().getLength() - reader.getStream().getPosition()));
    }

    public void readDibPattern(CompactReader reader) {
        style = 240;
        usage = 0;
        data = PixelData.read(reader, (int)(reader.getStream().getLength() - reader.getStream().getPosition()));
    }

    public void readRecord(ExtendedReader reader) {
        index = reader.readInt();
        // The unsigned 32-bit value keeps only its low 32 bits in the int, so values at or above
        // 2^31 become negative and match no createBrush case.
        style = (int)(reader.readUInt32() & 0xffffffffL);
        color = reader.readColor();
        hatchStyle = reader.readInt();
    }

    public void readDibRecord(ExtendedReader reader) {
        // offsets in the record are relative to its start, 8 bytes before the current position
        int start = (int)reader.getStream().getPosition() - 8;
        index = reader.readInt();
        style = 240;
        usage = 0;
        reader.readInt();
        int dataOffset = reader.readInt();
        int width = reader.readInt();
        reader.readInt();
        int height = reader.readInt();
        long length = reader.getStream().getLength();
        // Rejects a negative start, offset or width and an offset past the stream end; start 100
        // with offset 40 seeks to 140, which passes only if the stream is at least 140 bytes long.
        if (start < 0 || dataOffset < 0 || width < 0 || (long)start + dataOffset > length) {
            throw new InvalidOperationException("Invalid pattern brush record.");
        }
        reader.getStream().seek(start + dataOffset);
        data = PixelData.read(reader, width, height);
    }

    /**
     * Builds a new brush on each call and caches it in brush. Style 1 returns null without
     * touching the cache, and any unlisted style returns whatever brush was built last, or null.
     */
    Brush createBrush(RenderContext context) {
        switch (style) {
            case 0:
                brush = new SolidColorBrush(color);
                break;
            case 1:
                return null;
            case 2:
                brush = new HatchBrush(hatchStyle, color, backColor);
                break;
            case 240:
                DibPatternBrush dibBrush = new DibPatternBrush(data, usage);
                // The pattern brush gets the render context through init before it is stored and
                // returned.
                dibBrush.init(context);
                brush = dibBrush;
                break;
        }

        return brush;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }

    int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public void setColor(Color2 value) {
        color = value;
    }

    public void setBackColor(Color2 value) {
        backColor = value;
    }
}
