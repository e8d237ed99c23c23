/*
 * Quantizes an image to a palette one row at a time. It takes pixels in chunks of any size through
 * dither and passes each finished row to the next DitherStep. A row still waiting for the row
 * below it, plus any partial row, is carried between calls in errorRow, so the chunks of one image
 * must arrive top to bottom. The last buffered row is flushed only when the region's right and
 * bottom equal the end point.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Uses the Floyd–Steinberg algorithm to diffuse errors.
 */
public class ErrorDiffusionDitherer extends Ditherer {
    private final DitherStep processor;
    /**
     * Pixels left from earlier calls, starting with the first unfinished row; null until a call
     * stores leftovers.
     */
    private int[] errorRow;
    /**
     * Origin of the next row to emit; only its y advances, once per emitted row.
     */
    private Point2 position = new Point2();
    private final Palette palette;

    public ErrorDiffusionDitherer(int width, int height, int bitsPerPixel, Palette palette, DitherStep processor) {
      super(width, height, processor);
      this.processor = processor;
      // With no palette, the bit depth picks one: 1 gives black and white, 4 gives sixteen grays,
      // 8 gives all 256 grays, and any other depth throws.
      if (palette == null) {
        switch(bitsPerPixel) {
          case 1:
            palette = PaletteFactory.blackAndWhite();
            break;
          case 4:
            palette = PaletteFactory.grayscale16(false);
            break;
          case 8:
            palette = PaletteFactory.grayscale256(false);
            break;
          default:
            throw new ArgumentOutOfRangeException("bits");
        }
      }

      this.palette = palette;
      this.errorRow = null;
    }

    @Override
    public void dither(Rectangle2 region, int[] data, Point2 origin, Point2 end) {
      int[] errorRow = this.errorRow;
      // Leftover pixels come first and the new data follows, so row boundaries stay aligned to the
      // image width.
      int[] window = new int[data.length + (errorRow != null ? errorRow.length: 0)];
      int startOffset = 0;
      if (errorRow != null) {
        SystemArray.copy(SystemArray.wrap(errorRow), 0, SystemArray.wrap(window), 0, SystemArray.wrap(errorRow).getLength());
        SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(window), SystemArray.wrap(errorRow).getLength(), SystemArray.wrap(data).getLength());
        // With fewer than two rows buffered no row can be finished, so unless this is the last
        // region the window is stored and nothing is emitted.
        if (SystemArray.wrap(window).getLength() < 2 * this.getWidth() && (region.getRight() != end.getX() || region.getBottom() != end.getY())) {
          this.errorRow = window;
          return;
        }
      } else {
        SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(window), 0, SystemArray.wrap(data).getLength());
      }

      if (SystemArray.wrap(window).getLength() >= 2 * this.getWidth()) {
        // One padding cell at each end lets diffuse reach x-1 and x+1 at the edges; pixel x sits
        // at index x+1.
        int[] upper = new int[this.getWidth() + 2];
        int[] lower = new int[this.getWidth() + 2];
        SystemArray.copy(SystemArray.wrap(window), 0, SystemArray.wrap(upper), 1, this.getWidth());
        // Each pass quantizes row i-1 with row i as its lower neighbour. For example, a window of
        // three rows of width 4 emits two rows, and the third, now carrying diffused error, stays
        // at startOffset.
        for(int i = 1; i < SystemArray.wrap(window).getLength() / this.getWidth(); i++) {
          SystemArray.copy(SystemArray.wrap(window), i * this.getWidth(), SystemArray.wrap(lower), 1, this.getWidth());
          int[][] result = this.diffuse(upper, lower);
          int[] line = new int[this.getWidth()];
          SystemArray.copy(SystemArray.wrap(result[0]), 1, SystemArray.wrap(line), 0, this.getWidth());
          this.processor.dither(new Rectangle2(position.copy(), new Size(this.getWidth(), 1)), line, this.position.copy(), new Point2(this.getWidth() - 1, this.position.getY()));
          this.position.setY(this.position.getY() + 1);
          startOffset += this.getWidth();
          // The error-adjusted lower row becomes the next upper row. It is also written back into
          // the window, so it survives after the last pass.
          SystemArray.copy(SystemArray.wrap(result[1]), 0, SystemArray.wrap(upper), 0, SystemArray.wrap(lower).getLength());
          SystemArray.copy(SystemArray.wrap(upper), 1, SystemArray.wrap(window), startOffset, this.getWidth());
        }
      }

      // On the last region the remaining row is quantized against an all-zero lower row, whose
      // result is thrown away, and is emitted as row height-1.
      if (region.getRight() == end.getX() && region.getBottom() == end.getY()) {
        int[] upper = new int[this.getWidth() + 2];
        int[] lower = new int[this.getWidth() + 2];
        SystemArray.copy(SystemArray.wrap(window), startOffset, SystemArray.wrap(upper), 1, this.getWidth());
        int[][] result = this.diffuse(upper, lower);
        int[] line = new int[this.getWidth()];
        SystemArray.copy(SystemArray.wrap(result[0]), 1, SystemArray.wrap(line), 0, this.getWidth());
        this.processor.dither(new Rectangle2(0, this.getHeight() - 1, this.getWidth(), 1), line, this.position.copy(), end.copy());
      } else {
        // Otherwise everything from the first unfinished row onwards, including a trailing partial
        // row, is kept for the next call.
        int[] remainingWindow = new int[SystemArray.wrap(window).getLength() - startOffset];
        SystemArray.copy(SystemArray.wrap(window), startOffset, SystemArray.wrap(remainingWindow), 0, SystemArray.wrap(window).getLength() - startOffset);
        this.errorRow = remainingWindow;
      }
    }

    /**
     * Replaces each upper pixel with its palette color and adds the RGB error to neighbours with
     * weights 7/16 right, 3/16 lower-left, 5/16 below and 1/16 lower-right. Neighbours are rebuilt
     * fully opaque, and both arrays are changed in place.
     */
    private int[][] diffuse(int[] upper, int[] lower) {
      for(int i = 1; i < this.getWidth() + 1; ++i) {
        int c1 = upper[i];
        int c2 = upper[i + 1];
        int c3 = lower[i - 1];
        int c4 = lower[i];
        int c5 = lower[i + 1];
        // Example: red 100 mapped to black gives dr = 6.25, so a right neighbour with red 50
        // becomes (int)(50 + 43.75) = 93.
        int q = this.palette.colorAt(this.palette.indexOf(c1));
        double dr = ((ColorUtils.fromPackedArgb(c1).getRed() & 0xFF) - (ColorUtils.fromPackedArgb(q).getRed() & 0xFF)) / 16.0D;
        double dg = ((ColorUtils.fromPackedArgb(c1).getGreen() & 0xFF) - (ColorUtils.fromPackedArgb(q).getGreen() & 0xFF)) / 16.0D;
        double db = ((ColorUtils.fromPackedArgb(c1).getBlue() & 0xFF) - (ColorUtils.fromPackedArgb(q).getBlue() & 0xFF)) / 16.0D;
        upper[i] = q;
        upper[i + 1] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(clampToByte((int)((ColorUtils.fromPackedArgb(c2).getRed() & 0xFF) + (7.0D * dr))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c2).getGreen() & 0xFF) + (7.0D * dg))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c2).getBlue() & 0xFF) + (7.0D * db))) & 0xFF));
        lower[i - 1] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(clampToByte((int)((ColorUtils.fromPackedArgb(c3).getRed() & 0xFF) + (3.0D * dr))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c3).getGreen() & 0xFF) + (3.0D * dg))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c3).getBlue() & 0xFF) + (3.0D * db))) & 0xFF));
        lower[i] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(clampToByte((int)((ColorUtils.fromPackedArgb(c4).getRed() & 0xFF) + (5.0D * dr))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c4).getGreen() & 0xFF) + (5.0D * dg))) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c4).getBlue() & 0xFF) + (5.0D * db))) & 0xFF));
        lower[i + 1] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(clampToByte((int)((ColorUtils.fromPackedArgb(c5).getRed() & 0xFF) + dr)) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c5).getGreen() & 0xFF) + dg)) & 0xFF, clampToByte((int)((ColorUtils.fromPackedArgb(c5).getBlue() & 0xFF) + db)) & 0xFF));
      }

      return new int[][] { upper, lower };
    }

    /**
     * Clamps to 0..255 before the byte cast. Callers mask with 0xFF because values above 127 come
     * back negative, e.g. 200 becomes -56.
     */
    private byte clampToByte(int v) {
      return (byte)DurationMath.max(0, DurationMath.min(255, v));
    }
}
