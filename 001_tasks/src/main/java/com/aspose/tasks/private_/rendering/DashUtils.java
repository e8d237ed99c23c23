package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.graphics.Matrix;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Small numeric helpers for strokes and gradients.
 */
public final class DashUtils {
    /**
     * Absolute threshold; values below it in magnitude count as zero whatever their scale.
     */
    private static final double EPSILON = 1e-10;

    private DashUtils() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    /**
     * Maps the points through transform in place.
     */
    public static void transformPoints(AffineTransform transform, Point2D[] points) {
        // Source and destination are the same array, which AffineTransform allows.
        transform.transform(points, 0, points, 0, points.length);
    }

    /**
     * The lengths the matrix gives the unit x and unit y vectors, in that order; e.g. a scale
     * by (2, 3) rotated by any angle gives {2, 3}.
     */
    public static float[] getScaleFactors(Matrix matrix) {
        float[] m = matrix.getElements();
        // The first pair of elements is the image of unit x, the second of unit y; a rotation by
        // 90 degrees of scale (2, 3) gives elements 0, 2, -3, 0 and so {2, 3}.
        return new float[] {(float) Math.hypot(m[0], m[1]), (float) Math.hypot(m[2], m[3])};
    }
}
