package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Value type for a rectangle with float location and size.
 */
public class RectangleF extends Struct<RectangleF> {
    /**
     * Shared and mutable: a setter called on it changes it for every user.
     */
    public static final RectangleF EMPTY = new RectangleF();

    private float x;
    private float y;
    private float width;
    private float height;

    public RectangleF() {
    }

    public RectangleF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public RectangleF(PointF location, SizeF size) {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    /**
     * Rectangle from two corners given as left, top, right, bottom.
     */
    public static RectangleF of(float left, float top, float right, float bottom) {
        // Arguments are edges, not sizes: of(1, 2, 11, 22) gives width 10, height 20.
        return fromLTRB(left, top, right, bottom);
    }

    public static RectangleF of(PointF location, float width, float height) {
        return new RectangleF(location.getX(), location.getY(), width, height);
    }

    /**
     * Smallest rectangle holding both points.
     */
    public static RectangleF of(PointF a, PointF b) {
        // Points may come in any order: (5, 1) and (2, 4) give x 2, y 1, width 3, height 3.
        return fromLTRB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()));
    }

    public static RectangleF fromLTRB(float left, float top, float right, float bottom) {
        // A right below left gives a negative width, kept as is.
        return new RectangleF(left, top, right - left, bottom - top);
    }

    public static RectangleF fromRect(java.awt.geom.Rectangle2D r) {
        return new RectangleF((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
    }

    public java.awt.geom.Rectangle2D.Float toRectangle2D() {
        return new java.awt.geom.Rectangle2D.Float(x, y, width, height);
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

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    public PointF getLocation() {
        return new PointF(x, y);
    }

    public void setLocation(PointF value) {
        x = value.getX();
        y = value.getY();
    }

    public SizeF getSize() {
        return new SizeF(width, height);
    }

    public void setSize(SizeF value) {
        width = value.getWidth();
        height = value.getHeight();
    }

    /**
     * Empty when either side is zero or negative, wherever it lies.
     */
    public boolean isEmpty() {
        return width <= 0f || height <= 0f;
    }

    public boolean contains(float px, float py) {
        // Left and top edges are inside, right and bottom outside: (0, 0, 10, 10) holds (0, 0) but
        // not (10, 5).
        return x <= px && px < x + width && y <= py && py < y + height;
    }

    public boolean contains(PointF pt) {
        return contains(pt.getX(), pt.getY());
    }

    public boolean contains(RectangleF r) {
        // Edges may coincide, so a rectangle contains itself.
        return x <= r.x && r.x + r.width <= x + width && y <= r.y && r.y + r.height <= y + height;
    }

    public boolean intersectsWith(RectangleF r) {
        // Strict comparisons: rectangles that only share an edge do not intersect.
        return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
    }

    /**
     * Grows every side: inflate(1, 2) on (0, 0, 10, 10) gives (-1, -2, 12, 14). Negative values
     * shrink it.
     */
    public void inflate(float dx, float dy) {
        x -= dx;
        y -= dy;
        width += 2 * dx;
        height += 2 * dy;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void offset(PointF pos) {
        offset(pos.getX(), pos.getY());
    }

    public void intersect(RectangleF r) {
        // Overwrites this; with no overlap it becomes all zeros.
        RectangleF result = intersect(this, r);
        result.CloneTo(this);
    }

    /**
     * Returns the overlap of a and b, or EMPTY's copy when they do not overlap.
     */
    public static RectangleF intersect(RectangleF a, RectangleF b) {
        float left = Math.max(a.x, b.x);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float top = Math.max(a.y, b.y);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        // Since >= allows equal edges, touching rectangles give a zero-size result at the shared
        // edge, not EMPTY.
        if (right >= left && bottom >= top) {
            return fromLTRB(left, top, right, bottom);
        }
        return EMPTY.copy();
    }

    /**
     * Returns the smallest rectangle holding both a and b.
     */
    public static RectangleF union(RectangleF a, RectangleF b) {
        // Zero-size inputs still count: union with (0, 0, 0, 0) stretches the result to the
        // origin.
        return fromLTRB(Math.min(a.x, b.x), Math.min(a.y, b.y),
                Math.max(a.x + a.width, b.x + b.width), Math.max(a.y + a.height, b.y + b.height));
    }

    /**
     * Grows target to the union of target and this rectangle. An all-zero target counts as
     * nothing yet, so it takes this rectangle's value.
     */
    public void union(RectangleF target) {
        // Only the exact all-zero value means nothing yet; a zero-size rectangle away from the
        // origin is still joined.
        RectangleF result = target.x == 0f && target.y == 0f && target.width == 0f && target.height == 0f
                ? this : union(this, target);
        result.CloneTo(target);
    }

    public static boolean areEqual(RectangleF a, RectangleF b) {
        return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
    }

    public static boolean isEqual(RectangleF a, RectangleF b) {
        return areEqual(a, b);
    }

    public static boolean notEquals(RectangleF a, RectangleF b) {
        return !areEqual(a, b);
    }

    public void CloneTo(RectangleF that) {
        that.x = x;
        that.y = y;
        that.width = width;
        that.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RectangleF && areEqual(this, (RectangleF) obj);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y) * 31
                ^ Float.floatToIntBits(width) * 961 ^ Float.floatToIntBits(height) * 29791;
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }
}
