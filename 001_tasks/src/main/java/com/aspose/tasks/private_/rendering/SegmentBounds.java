package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * Bounds of a resolved path segment.
 */
public class SegmentBounds {
    private final RectangleF bounds;

    /**
     * The rectangle is kept by reference, so the caller must not change it afterwards.
     */
    public SegmentBounds(RectangleF bounds) {
        this.bounds = bounds;
    }

    public RectangleF getBounds() {
        return bounds.copy();
    }
}
