package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Value type for a point with float coordinates.
 */
public class PointF extends Struct<PointF> {
    /**
     * Shared and mutable: a setter called on it changes it for every user.
     */
    public static final PointF EMPTY = new PointF();

    private float x;
    private float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }

    public PointF getLocation() {
        return copy();
    }

    /**
     * Empty means both coordinates are zero; -0f counts as zero too.
     */
    public boolean isEmpty() {
        return x == 0f && y == 0f;
    }

    public static PointF add(PointF pt, SizeF sz) {
        return new PointF(pt.x + sz.getWidth(), pt.y + sz.getHeight());
    }

    public static PointF subtract(PointF pt, SizeF sz) {
        return new PointF(pt.x - sz.getWidth(), pt.y - sz.getHeight());
    }

    /**
     * Plain float ==, so NaN never equals itself and 0f equals -0f; equals follows the same rule.
     */
    public static boolean areEqual(PointF a, PointF b) {
        return a.x == b.x && a.y == b.y;
    }

    public static boolean notEquals(PointF a, PointF b) {
        return !areEqual(a, b);
    }

    public void CloneTo(PointF that) {
        that.x = x;
        that.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PointF && areEqual(this, (PointF) obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y) * 31;
    }

    @Override
    public String toString() {
        return "{X=" + x + ", Y=" + y + "}";
    }
}
