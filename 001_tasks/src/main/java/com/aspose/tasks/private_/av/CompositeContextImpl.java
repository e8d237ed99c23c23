package com.aspose.tasks.private_.av;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints one fixed colour wherever the source is not fully transparent and keeps the
 * destination elsewhere.
 */
final class CompositeContextImpl extends CompositeBase {
    private final ColorModel srcModel;
    /**
     * The fixed colour, converted once into the destination model's pixel layout.
     */
    private final Object dstPixel;

    CompositeContextImpl(int argb, ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        this.srcModel = srcColorModel;
        // argb is read as a default sRGB ARGB int and converted by the destination model.
        this.dstPixel = dstColorModel.getDataElements(argb, null);
    }

    @Override
    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
        // Only the area both rasters cover is written; dstOut outside that area is left as it was.
        int w = Math.min(src.getWidth(), dstIn.getWidth());
        int h = Math.min(src.getHeight(), dstIn.getHeight());
        // These buffers are reused: getDataElements fills the passed array rather than allocating
        // one per pixel.
        Object srcPixel = null;
        Object pixel = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                srcPixel = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPixel);
                // Any nonzero alpha, even 1 of 255, paints the full colour with no blending.
                if (srcModel.getAlpha(srcPixel) != 0) {
                    dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y, dstPixel);
                } else {
                    pixel = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, pixel);
                    dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y, pixel);
                }
            }
        }
    }
}
