// Stand-in for the slides library (package com.aspose.slides): one slide, its placeholders and shapes.
package com.aspose.slides;

public class Slide {

    private final ShapeCollection placeholders;
    private final ShapeCollection shapes;

    Slide(Presentation pres) {
        placeholders = new ShapeCollection(pres);
        shapes = new ShapeCollection(pres);
    }

    /** The text holders the slide's layout gave it: title first, then subtitle or body. */
    public ShapeCollection getPlaceholders() {
        return placeholders;
    }

    public ShapeCollection getShapes() {
        return shapes;
    }

    /** The background covers the whole slide, so its frame is the slide's size. */
    public Shape getBackground() {
        return new Shape(0, 0, Presentation.SLIDE_WIDTH, Presentation.SLIDE_HEIGHT);
    }
}
