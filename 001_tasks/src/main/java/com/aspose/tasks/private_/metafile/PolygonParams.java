/*
 * Holds an object-table entry with type code 10; readRecord takes an index, skips a 16-bit field,
 * then reads a 16-bit count and one 32-bit value per PolyRect.
 */
package com.aspose.tasks.private_.metafile;

public class PolygonParams implements ObjectParams {
    private int index;
    private PolyRect[] rects;

    PolygonParams() {
    }

    public void readRecord(ExtendedReader reader) {
        index = reader.readInt();
        reader.readShort();
        short count = reader.readShort();

        rects = new PolyRect[count];
        for (int i = 0; i < count; i++) {
            rects[i] = new PolyRect(reader.readInt());
        }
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
        return 10;
    }
}
