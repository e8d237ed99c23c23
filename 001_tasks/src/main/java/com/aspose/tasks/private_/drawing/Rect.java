package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Value type for an integer rectangle: location and size.
 */
public class Rect extends Struct<Rect> {
    /**
     * Shared and mutable: a setter called on it changes it for every user.
     */
    public static final Rect EMPTY = new Rect();

    private int x;
    private int y;
    private int width;
    private int height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a rectangle from its edges, e.g. (1, 2, 11, 22) gives x 1, y 2, width 10, height 20.
     */
    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right - left, bottom - top);
    }

    /**
     * Truncates each value towards zero.
     */
    public static Rect fromRectangleF(RectangleF r) {
        // E.g. 1.9 gives 1 and -1.9 gives -1; values beyond the int range clamp to its ends.
        return new Rect((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /**
     * Int addition, so a large x plus width wraps around.
     */
    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    /**
     * Only the all-zero rectangle is empty; a zero-width one away from the origin is not, unlike
     * RectangleF.isEmpty.
     */
    public boolean isEmpty() {
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    public java.awt.Rectangle toRectangle() {
        return new java.awt.Rectangle(x, y, width, height);
    }

    public void CloneTo(Rect that) {
        that.x = x;
        that.y = y;
        that.width = width;
        that.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rect)) {
            return false;
        }
        Rect r = (Rect) obj;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        // Rotating y, width and height by 13, 26 and 7 bits keeps equal fields from cancelling,
        // e.g. x == y still gives a non-zero hash.
        return x ^ (y << 13 | y >>> 19) ^ (width << 26 | width >>> 6) ^ (height << 7 | height >>> 25);
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
