// Stand-in for the Words document library (package com.aspose.words): an inline picture.
package com.aspose.words;

public class Shape extends Node {
    /** The only shape kind this stand-in has: a picture. */
    static final int IMAGE = 75;

    private final ImageData imageData;
    double width, height;

    /** Width and height in points. */
    Shape(ImageData imageData, double width, double height) {
        super(SHAPE, false);
        this.imageData = imageData;
        this.width = width;
        this.height = height;
    }

    /**
     * Fixed to a picture in this stub, unlike the library.
     */
    public int getShapeType() {
        return IMAGE;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
