package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Affine transform of the rendering model: a b c d e f (the same as M11 M12 M21 M22 OffsetX
 * OffsetY) kept in an AffineTransform. An order argument of 0 prepends the other transform (it
 * acts first), any other value appends it.
 */
public class Transform implements Cloneable {
    /**
     * Package-visible, so Matrix reads and sets it directly; getAffineTransform also hands out
     * this live instance.
     */
    final AffineTransform transform;

    public Transform() {
        transform = new AffineTransform();
    }

    public Transform(float a, float b, float c, float d, float e, float f) {
        transform = new AffineTransform(a, b, c, d, e, f);
    }

    public Transform(AffineTransform value) {
        transform = new AffineTransform(value);
    }

    /**
     * Combines other into target in place, with the order rule of this class.
     */
    public static void multiply(AffineTransform target, AffineTransform other, int order) {
        // concatenate makes other act before target (prepend); preConcatenate makes it act after
        // (append).
        if (order == 0) {
            target.concatenate(other);
        } else {
            target.preConcatenate(other);
        }
    }

    public float getA() {
        // The getters a through f alias M11, M12, M21, M22, OffsetX and OffsetY.
        return getM11();
    }

    public float getB() {
        return getM12();
    }

    public float getC() {
        return getM21();
    }

    public float getD() {
        return getM22();
    }

    public float getE() {
        return getOffsetX();
    }

    public float getF() {
        return getOffsetY();
    }

    public AffineTransform getAffineTransform() {
        return transform;
    }

    public AffineTransform toAffineTransform() {
        return new AffineTransform(transform);
    }

    public float getM11() {
        // In AffineTransform's naming, M12 is shearY and M21 is shearX.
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
        // A NaN or infinite determinant also counts as not invertible.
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

    public void multiply(Transform other) {
        // Default order 0: other acts before this transform.
        multiply(other, 0);
    }

    public void multiply(Transform other, int order) {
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
        // The angle is given in degrees and converted to radians here.
        multiply(transform, AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Rotates by angle degrees around the point (prepended, as the .NET Matrix does).
     */
    public void rotateAt(float angle, PointF point) {
        // Always uses order 0, whatever order the other methods are given.
        multiply(transform, AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY()), 0);
    }

    public void shear(float shx, float shy, int order) {
        multiply(transform, AffineTransform.getShearInstance(shx, shy), order);
    }

    public PointF transformPoint(PointF point) {
        double x = point.getX();
        double y = point.getY();
        // Computed in double and rounded to float once per coordinate; scale 2 with offset 3 maps
        // x 1 to 5.
        return new PointF((float) (x * transform.getScaleX() + y * transform.getShearX() + transform.getTranslateX()),
                (float) (x * transform.getShearY() + y * transform.getScaleY() + transform.getTranslateY()));
    }

    public void transformPoints(PointF[] points) {
        for (int i = 0; i < points.length; i++) {
            // Array slots are replaced with new points; the original PointF objects are only read.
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
            // Vectors ignore the offset, so only the linear part applies.
            points[i] = new PointF((float) (x * transform.getScaleX() + y * transform.getShearX()),
                    (float) (x * transform.getShearY() + y * transform.getScaleY()));
        }
    }

    public void concat(Transform other, int order) {
        multiply(other, order);
    }

    /**
     * Maps point and returns it as an empty rectangle at the mapped location.
     */
    public RectangleF translate(PointF point) {
        // Size is zero; only the location carries the mapped point.
        return new RectangleF(transformPoint(point), new SizeF());
    }

    public void copyTo(Transform target) {
        // Overwrites target's values; each keeps its own AffineTransform.
        target.transform.setTransform(transform);
    }

    public Transform copy() {
        return new Transform(transform);
    }

    @Override
    public Object clone() {
        // Returns an independent copy and never calls super.clone.
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash follow AffineTransform and compare exact doubles, so tiny rounding
        // differences make two transforms unequal.
        return obj instanceof Transform && transform.equals(((Transform) obj).transform);
    }

    @Override
    public int hashCode() {
        return transform.hashCode();
    }
}
