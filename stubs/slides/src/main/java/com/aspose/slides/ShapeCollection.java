// Stand-in for the slides library (package com.aspose.slides): a slide's placeholders or its other shapes.
package com.aspose.slides;

public class ShapeCollection extends ItemCollection<Shape> {

    private final Presentation pres;

    ShapeCollection(Presentation pres) {
        this.pres = pres;
    }

    /**
     * Adds a frame showing the picture whose id pres.getPictures().add returned; throws when the
     * presentation has no such picture.
     */
    public PictureFrame addPictureFrame(int pictureId, int x, int y, int width, int height) {
        if (pictureId < 0 || pictureId >= pres.getPictures().getCount())
            throw new IllegalArgumentException("No picture with id " + pictureId); //$NON-NLS-1$
        PictureFrame frame = new PictureFrame(pres.getPictures().get_Item(pictureId), x, y,
                width, height);
        add(frame);
        return frame;
    }
}
