package com.aspose.tasks.private_.metafile;

/**
 * The rectangles of a region as painted.
 */
interface RegionData {
    /** Gets the rectangles, each a RectangleF. */
    java.util.List<Object> getRects();
}
