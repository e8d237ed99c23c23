// Stand-in for the Words document library (package com.aspose.words): the pixel size and resolution of a picture.
package com.aspose.words;

public class ImageSize {
    final int widthPixels, heightPixels;
    private final double horizontalResolution;
    /** Apache POI's OOXML picture type code of the picture read. */
    final int pictureType;

    ImageSize(int widthPixels, int heightPixels, double horizontalResolution, int pictureType) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.horizontalResolution = horizontalResolution;
        this.pictureType = pictureType;
    }

    /** Dots per inch. */
    public double getHorizontalResolution() {
        return horizontalResolution;
    }
}
