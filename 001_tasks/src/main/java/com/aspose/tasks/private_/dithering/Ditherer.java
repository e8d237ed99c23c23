/*
 * Abstract base for dithering stages that know the image width and height and are built with a
 * downstream DitherStep. The static create factory picks the concrete stage.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;

public abstract class Ditherer implements DitherStep {
    private final int width;
    private final int height;
    private final DitherStep source;

    protected Ditherer(int theWidth, int theHeight, DitherStep processor) {
      this.width = theWidth;
      this.height = theHeight;
      this.source = processor;
    }

    public int getWidth() {
      return this.width;
    }

    public int getHeight() {
      return this.height;
    }

    @Override
    public abstract void dither(Rectangle2 region, int[] data, Point2 origin, Point2 end);

    public static Ditherer create(int ditheringMethod, int bitsPerPixel, Palette grayscalePalette, int width, int height, DitherStep source) {
      Ditherer bitmap;
      // Method 0 builds an IndexedPixelConverter. Method 1 builds an ErrorDiffusionDitherer, which
      // picks a grayscale palette from the bit depth if none is given. Any other value throws
      // ArgumentOutOfRangeException.
      switch (ditheringMethod) {
        case 0:
          bitmap = new IndexedPixelConverter(width, height, bitsPerPixel, source);
          break;
        case 1:
          bitmap = new ErrorDiffusionDitherer(width, height, bitsPerPixel, grayscalePalette, source);
          break;
        default:
          throw new ArgumentOutOfRangeException("ditheringMethod");
      }
      return bitmap;
    }
}
