package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

import java.awt.geom.AffineTransform;

/**
 * 3x2 affine matrix (M11 M12 M21 M22 OffsetX OffsetY); the arithmetic lives in Transform.
 */
public class Matrix extends Transform {
    /**
     * Shared and mutable: reset, multiply or translate on it changes it for every user.
     */
    public static final Matrix IDENTITY = new Matrix();

    public Matrix() {
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        super(m11, m12, m21, m22, dx, dy);
    }

    public Matrix(AffineTransform value) {
        super(value);
    }

    /**
     * Maps rect onto the parallelogram whose top-left, top-right and bottom-left corners are
     * points[0], points[1] and points[2].
     */
    public Matrix(RectangleF rect, PointF[] points) {
        // rect width and height must be nonzero, or the float division yields infinite or NaN
        // terms.
        float m11 = (points[1].getX() - points[0].getX()) / rect.getWidth();
        float m12 = (points[1].getY() - points[0].getY()) / rect.getWidth();
        float m21 = (points[2].getX() - points[0].getX()) / rect.getHeight();
        float m22 = (points[2].getY() - points[0].getY()) / rect.getHeight();
        // The offsets map rect's top-left corner onto points[0]. For example, rect at (10,0) with
        // width 10 and points (0,0), (20,0) gives m11 2 and offset x -20.
        transform.setTransform(m11, m12, m21, m22,
                points[0].getX() - m11 * rect.getX() - m21 * rect.getY(),
                points[0].getY() - m12 * rect.getX() - m22 * rect.getY());
    }

    public static Matrix fromAffineTransform(AffineTransform value) {
        return new Matrix(value);
    }

    public Matrix copy() {
        // Goes through AffineTransform's copy constructor, so the copy has its own values.
        return new Matrix(transform);
    }

    public Matrix cloneMatrix() {
        return copy();
    }

    /**
     * Releases the values; the matrix is the identity afterwards.
     */
    public void dispose() {
        reset();
    }
}
