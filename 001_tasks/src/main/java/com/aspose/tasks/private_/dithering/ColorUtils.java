/*
 * Converts between java.awt.Color and packed 32-bit ARGB ints, with alpha in the top byte and blue
 * in the lowest.
 */
package com.aspose.tasks.private_.dithering;

import java.awt.Color;

public class ColorUtils {   
  public static Color ofArgb(int a, int r, int g, int b) {
    // Color's constructor takes alpha last, so the arguments are reordered.
    return new Color(r, g, b, a);
  }
  
  public static Color ofRgb(int r, int g, int b) {
    return new Color(r, g, b, 255);
  }

  public static Color fromPackedArgb(int value) {
    // Each channel is a shift plus a mask, e.g. 0x80FF0000 gives a=128, r=255, g=0, b=0.
    int a = (value >>> 24) & 0xFF;
    int r = (value >>> 16) & 0xFF;
    int g = (value >>> 8) & 0xFF;
    int b = (value >>> 0) & 0xFF;
    return ofArgb(a, r, g, b);
  }
  
  public static int toPackedArgb(Color c) {
    return c.getRGB();
  }
}
