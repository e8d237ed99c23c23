package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.SizeF;

/**
 * The kind of a metafile (1-2 legacy, 3-5 enhanced), its object count and its size.
 */
class MetafileInfo {
    /** The default logical size of a metafile window. */
    static final MetafileInfo DEFAULT = new MetafileInfo(0, 0, 1024, 1024);

    private final int type;
    private final long count;
    private final float width;
    private final float height;

    /**
     * Width and height are in metafile units, as the bounds of MetafileData give them.
     */
    MetafileInfo(int type, long count, float width, float height) {
        this.type = type;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    int getType() {
        return type;
    }

    /** Gets the number of object slots the metafile declares. */
    long getCount() {
        return count;
    }

    /**
     * Gets a new size on each call.
     */
    SizeF toSize() {
        return new SizeF(width, height);
    }
}
