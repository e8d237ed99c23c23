package com.aspose.tasks.private_.av;

import java.awt.image.renderable.RenderableImage;

/**
 * A source an image is rendered from, with the area of the image it covers.
 */
final class RenderSource {
    RenderableImage image;
    /**
     * Both fields start null until a caller sets them.
     */
    java.awt.geom.Rectangle2D.Float area;
}
