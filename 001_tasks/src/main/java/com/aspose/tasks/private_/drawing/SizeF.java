package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Value type for a width and a height as floats.
 */
public class SizeF extends Struct<SizeF> {
    /**
     * Shared and mutable: a setter called on it changes it for every user.
     */
    public static final SizeF EMPTY = new SizeF();

    private float width;
    private float height;

    public SizeF() {
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * x becomes width and y height; negative coordinates give negative sizes.
     */
    public SizeF(PointF pt) {
        this(pt.getX(), pt.getY());
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public boolean isEmpty() {
        // Both must be zero, unlike RectangleF.isEmpty, which also counts one zero or negative
        // side.
        return width == 0f && height == 0f;
    }

    public PointF toPointF() {
        return new PointF(width, height);
    }

    public static boolean areEqual(SizeF a, SizeF b) {
        return a.width == b.width && a.height == b.height;
    }

    public void CloneTo(SizeF that) {
        that.width = width;
        that.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SizeF && areEqual(this, (SizeF) obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(width) ^ Float.floatToIntBits(height) * 31;
    }

    @Override
    public String toString() {
        return "{Width=" + width + ", Height=" + height + "}";
    }
}
