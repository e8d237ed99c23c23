/*
 * Exposes an image width, height and Palette through getters only.
 */
package com.aspose.tasks.private_.dithering;

public class QuantizeSettings {
    private int width;
    private int height;
    private Palette palette;

    public int getWidth() {
      return this.width;
    }

    public int getHeight() {
      return this.height;
    }

    public Palette getPalette() {
      return this.palette;
    }
}
