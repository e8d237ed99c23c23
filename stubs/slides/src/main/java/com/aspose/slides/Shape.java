// Stand-in for the slides library (package com.aspose.slides): a shape's frame on its slide.
package com.aspose.slides;

/**
 * Positions and sizes are in master units, 576 to the inch, so a 10 x 7.5 inch slide is 5760 x
 * 4320.
 */
public class Shape {

    private int x;
    private int y;
    private int width;
    int height;

    Shape(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
