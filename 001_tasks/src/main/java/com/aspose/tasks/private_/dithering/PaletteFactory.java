/*
 * Builds ArrayPalette instances of opaque packed colors: black and white, 16 grays or 256 grays.
 */
package com.aspose.tasks.private_.dithering;

import java.awt.Color;

public class PaletteFactory {

  public static Palette blackAndWhite() {
    int[] entries = new int[] { ColorUtils
        .toPackedArgb(Color.BLACK), ColorUtils.toPackedArgb(Color.WHITE) };
    return new ArrayPalette(entries);
  }

  public static Palette grayscale16(boolean invert) {
    // A step of 17 over 16 entries spans 0 to 255 (0, 17, ..., 255). With invert the order runs
    // from 255 down to 0.
    final int STEP_SIZE = 17;
    final int COLOR_COUNT = 16;
    int[] entries = ArrayUtil.createIntArray(COLOR_COUNT);
    int currentColor = 0xFF;
    int stepDirection = -1;
    if (!invert) {
      currentColor = 0x0;
      stepDirection = 1;
    }
    
    for (int i = 0; i < COLOR_COUNT; i++) {
      entries[i] = ColorUtils
          .toPackedArgb(ColorUtils.ofRgb(currentColor, currentColor, currentColor));
      currentColor += stepDirection * STEP_SIZE;
    }
    return new ArrayPalette(entries);
  }

  public static Palette grayscale256(boolean invert) {
    int[] entries = ArrayUtil.createIntArray(256);
    // With invert, index 0 is white and index 255 is black; otherwise entry i is the gray with
    // value i.
    if (invert) {
      int currentColor = 255;
      for (int i = 0; i < 256; i++) {
        entries[i] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(currentColor, currentColor, currentColor));
        currentColor -= 1;
      }
    } else {
      for (int i = 0; i < 256; i++) {
        entries[i] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(i, i, i));
      }
    }
    return new ArrayPalette(entries);
  }
}
