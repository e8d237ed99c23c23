package com.aspose.tasks.private_.av;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A stroke that draws nothing: every outline is empty.
 */
final class EmptyStroke implements Stroke {
    @Override
    public Shape createStrokedShape(Shape p) {
        // A fresh empty path is returned on every call, so there is never an outline to fill.
        return new GeneralPath();
    }
}
