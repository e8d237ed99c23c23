package com.aspose.tasks.private_.metafile;

/**
 * The rectangles of a region as painted.
 */
class RegionData {
    private final java.util.List<Object> rects;

    RegionData(java.util.List<Object> rects) {
        this.rects = rects;
    }

    /** Gets the rectangles, each a RectangleF. */
    java.util.List<Object> getRects() {
        return rects;
    }
}
