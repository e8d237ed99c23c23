package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.RectangleF;

import java.awt.geom.CubicCurve2D;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Works out the bounds of Bezier segments (the bounds of the control points, which hold the
 * curve) once per segment and keeps them.
 */
public class TransformCache {
    /**
     * Keyed by identity, not equals, so a segment rebuilt by applyTransform is resolved again.
     * Entries are never removed. The map is unsynchronized, so concurrent callers need outside
     * locking.
     */
    private final Map<PathSegment, SegmentBounds> resolved = new IdentityHashMap<>();

    public SegmentBounds resolve(PathSegment segment) {
        SegmentBounds bounds = resolved.get(segment);
        if (bounds == null) {
            CubicCurve2D.Float curve = new CubicCurve2D.Float(segment.getStart().getX(), segment.getStart().getY(),
                    segment.getControl1().getX(), segment.getControl1().getY(), segment.getControl2().getX(),
                    segment.getControl2().getY(), segment.getEnd().getX(), segment.getEnd().getY());
            bounds = new SegmentBounds(RectangleF.fromRect(curve.getBounds2D()));
            resolved.put(segment, bounds);
        }
        return bounds;
    }
}
