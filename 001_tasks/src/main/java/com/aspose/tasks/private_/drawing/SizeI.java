package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Value type for an integer width and height.
 */
public class SizeI extends Struct<SizeI> {
    private int width;
    private int height;

    public SizeI() {
    }

    public SizeI(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int value) {
        width = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    /**
     * copyTo writes into an existing instance instead of allocating one.
     */
    public SizeI copy() {
        return new SizeI(width, height);
    }

    public void copyTo(SizeI that) {
        that.width = width;
        that.height = height;
    }

    /**
     * Int to float is exact only up to 2^24; 16777217 becomes 16777216.
     */
    public SizeF toSizeF() {
        return new SizeF(width, height);
    }

    public static SizeF toSizeF(SizeI size) {
        return size.toSizeF();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SizeI && ((SizeI) obj).width == width && ((SizeI) obj).height == height;
    }

    @Override
    public int hashCode() {
        return width ^ height * 31;
    }

    @Override
    public String toString() {
        return "{Width=" + width + ", Height=" + height + "}";
    }
}
