package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.graphics.Color2;

/**
 * Pen parameters read from a metafile: style (5 is no pen), width and color.
 */
class ShapeParams implements ObjectParams {
    private int index;
    private int style;
    /**
     * A pen that is never read draws 1 unit wide in black.
     */
    private int width = 1;
    private Color2 color = Color2.BLACK;

    /** Reads a legacy pen record: style, width as a point, color. */
    public void readFrom(CompactReader reader) {
        style = reader.readUInt16() & 0xFFFF;
        width = reader.readInt16();
        // The second word of the width point is not used; reading it puts the colour at the right
        // place.
        reader.readInt16();
        color = reader.readColor();
    }

    /** Reads an enhanced pen record: index, style, width as a point, color. */
    public void readRecord(ExtendedReader reader) {
        index = reader.readInt();
        style = reader.readInt();
        width = reader.readInt();
        // The unused second value of the width point is read so the colour lines up.
        reader.readInt();
        color = reader.readColor();
    }

    /**
     * Reads an extended pen record: index, four bitmap offsets and sizes, then style, width,
     * brush style and color.
     */
    public void readExtended(ExtendedReader reader) {
        index = reader.readInt();
        reader.readIntArray(4);
        style = reader.readInt();
        width = reader.readInt();
        // The brush style is read past; only the colour is kept.
        reader.readInt();
        color = reader.readColor();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }

    @Override
    public int getType() {
        // 2 marks a pen in the object table.
        return 2;
    }

    int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    int getWidth() {
        return width;
    }

    Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        color = value;
    }
}
