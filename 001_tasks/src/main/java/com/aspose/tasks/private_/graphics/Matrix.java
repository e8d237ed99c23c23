package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * 3x2 affine matrix (M11 M12 M21 M22 OffsetX OffsetY) kept in an AffineTransform. An order
 * argument of 0 prepends the other matrix (it acts first), any other value appends it.
 */
public class Matrix implements Cloneable {
    public static final Matrix IDENTITY = new Matrix();

    private final AffineTransform transform;

    public Matrix() {
        transform = new AffineTransform();
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
    }

    public Matrix(AffineTransform value) {
        transform = new AffineTransform(value);
    }

    /**
     * Maps rect onto the parallelogram whose top-left, top-right and bottom-left corners are
     * points[0], points[1] and points[2].
     */
    public Matrix(RectangleF rect, PointF[] points) {
        float m11 = (points[1].getX() - points[0].getX()) / rect.getWidth();
        float m12 = (points[1].getY() - points[0].getY()) / rect.getWidth();
        float m21 = (points[2].getX() - points[0].getX()) / rect.getHeight();
        float m22 = (points[2].getY() - points[0].getY()) / rect.getHeight();
        transform = new AffineTransform(m11, m12, m21, m22,
                points[0].getX() - m11 * rect.getX() - m21 * rect.getY(),
                points[0].getY() - m12 * rect.getX() - m22 * rect.getY());
    }

    public static Matrix fromAffineTransform(AffineTransform value) {
        return new Matrix(value);
    }

    /**
     * Combines other into target in place, with the order rule of this class.
     */
    public static void multiply(AffineTransform target, AffineTransform other, int order) {
        if (order == 0) {
            target.concatenate(other);
        } else {
            target.preConcatenate(other);
        }
    }

    public AffineTransform getAffineTransform() {
        return transform;
    }

    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }

    public float getM11() {
        return (float) transform.getScaleX();
    }

    public float getM12() {
        return (float) transform.getShearY();
    }

    public float getM21() {
        return (float) transform.getShearX();
    }

    public float getM22() {
        return (float) transform.getScaleY();
    }

    public float getOffsetX() {
        return (float) transform.getTranslateX();
    }

    public float getOffsetY() {
        return (float) transform.getTranslateY();
    }

    public float[] getElements() {
        return new float[] {getM11(), getM12(), getM21(), getM22(), getOffsetX(), getOffsetY()};
    }

    public boolean isIdentity() {
        return transform.isIdentity();
    }

    public boolean isInvertible() {
        double det = transform.getDeterminant();
        return det != 0 && !Double.isNaN(det) && !Double.isInfinite(det);
    }

    public void reset() {
        transform.setToIdentity();
    }

    public void invert() {
        try {
            transform.invert();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalStateException("Matrix is not invertible", e);
        }
    }

    public void multiply(Matrix other) {
        multiply(other, 0);
    }

    public void multiply(Matrix other, int order) {
        multiply(transform, other.transform, order);
    }

    public void translate(float dx, float dy) {
        translate(dx, dy, 0);
    }

    public void translate(float dx, float dy, int order) {
        multiply(transform, AffineTransform.getTranslateInstance(dx, dy), order);
    }

    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    public void scale(float sx, float sy, int order) {
        multiply(transform, AffineTransform.getScaleInstance(sx, sy), order);
    }

    /**
     * Rotates by angle degrees.
     */
    public void rotate(float angle) {
        rotate(angle, 0);
    }

    public void rotate(float angle, int order) {
        multiply(transform, AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    public void shear(float shx, float shy, int order) {
        multiply(transform, AffineTransform.getShearInstance(shx, shy), order);
    }

    public PointF transformPoint(PointF point) {
        double x = point.getX();
        double y = point.getY();
        return new PointF((float) (x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX()),
                (float) (x * transform.getShearY() + y * transform.getScaleY() + transform.getTranslateY()));
    }

    public void transformPoints(PointF[] points) {
        for (int i = 0; i < points.length; i++) {
            points[i] = transformPoint(points[i]);
        }
    }

    public void transform(PointF[] points) {
        transformPoints(points);
    }

    public void transformVectors(PointF[] points) {
        for (int i = 0; i < points.length; i++) {
            double x = points[i].getX();
            double y = points[i].getY();
            points[i] = new PointF((float) (x * transform.getScaleX() + y * transform.getShearX()),
                    (float) (x * transform.getShearY() + y * transform.getScaleY()));
        }
    }

    public void copyTo(Matrix target) {
        target.transform.setTransform(transform);
    }

    public Matrix copy() {
        return new Matrix(transform);
    }

    public Matrix cloneMatrix() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Matrix && transform.equals(((Matrix) obj).transform);
    }

    @Override
    public int hashCode() {
        return transform.hashCode();
    }
}
