/*
 * Holds a width and height pair with value-style behavior. copyTo writes both fields into another
 * Size; copy, clone and Clone return new instances made that way, and equals compares both fields
 * of any Size.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Stores an ordered pair of integers, the width and height of a rectangular area.
 */
public class Size extends Struct {

    private int width;
    private int height;
    private static final Size EMPTY = new Size();

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Size))
            return false;

        Size structure = ((Size) obj).copy();
        return structure.width == this.width && structure.height == this.height;
    }

    @Override
    public int hashCode() {
        // Swapped sizes collide: (3,5) and (5,3) both hash to 6. This is allowed, because equals
        // still tells them apart.
        return this.width ^ this.height;
    }

    @Override
    public String toString() {
        return com.aspose.tasks.private_.ms.System.StringConcat.format(com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.current(), "{{Width={0}, Height={1}}}", new Object[]{Integer.valueOf(width), Integer.valueOf(height)});
    }

    public void copyTo(Size obj) {

        obj.width = width;
        obj.height = height;
    }

    public Size copy() {
        Size val = new Size();
        copyTo(val);
        return val;
    }

    /**
     * Clones the object.
     *
     * @return Cloned object.
     */
    public Object clone() {
        return copy();
    }

    public Object Clone() {
        return copy();
    }

    /**
     * The argument must be a Size; any other type fails the cast with ClassCastException.
     */
    public void CloneTo(Object obj) {
        copyTo((Size) obj);
    }
}
