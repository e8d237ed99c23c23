/*
 * Stores a fixed array of packed ARGB colors and answers palette queries against it. indexOf hands
 * the color to a PaletteMapper built from the same array in the constructor, colorAt reads an
 * entry back by index, and copyEntries returns a new array with the entries.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;

public final class ArrayPalette implements Palette {
    private final int[] entries;
    private final PaletteMapper mapper;
    private final boolean exactMatch;

    public ArrayPalette(int[] entries, boolean exactMatch) {
      this.mapper = new PaletteMapper(entries);
      this.entries = entries;
      this.exactMatch = exactMatch;
    }
    
    public ArrayPalette(int[] entries) {
      this(entries, false);
    }
    
    @Override
    public int size() {
      return this.entries.length;
    }

    @Override
    public int[] copyEntries() {
      int[] result = ArrayUtil.createIntArray(this.entries.length);
      System.arraycopy(this.entries, 0, result, 0, this.entries.length);
      return result;
    }

    @Override
    public int indexOf(int color) {
      return this.mapper.findNearest(color);
    }

    @Override
    public int colorAt(int index) {
      // Only 0 to length-1 is accepted, so asking a two-color palette for index 2 or -1 throws.
      if (index >= this.entries.length || index < 0) {
        throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
      }
      return this.entries[index];
    }

}
