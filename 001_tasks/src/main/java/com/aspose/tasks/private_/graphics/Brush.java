package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.paint.Fill;

/**
 * Fill of the rendering model. Kinds: 0 solid, 1 linear gradient, 2 hatch, 3 DIB pattern.
 */
public abstract class Brush extends Fill {
}
