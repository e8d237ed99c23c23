// Stand-in for the slides library (package com.aspose.slides): a frame that shows one of the presentation's pictures.
package com.aspose.slides;

public class PictureFrame extends Shape {

    final Picture picture;

    PictureFrame(Picture picture, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.picture = picture;
    }
}
