/*
 * Java2D composite that takes a color's ARGB value once, at construction, and passes it with both
 * color models and the hints to a new CompositeContextImpl for each request.
 */
package com.aspose.tasks.private_.av;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

final class ColorComposite implements Composite {
    private int argb;

    ColorComposite(Color c) {
        this.argb = c.getRGB();
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        return new CompositeContextImpl(argb, srcColorModel, dstColorModel, hints);
    }
}
