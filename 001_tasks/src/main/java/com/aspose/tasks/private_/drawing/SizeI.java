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

    public SizeI copy() {
        return new SizeI(width, height);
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
