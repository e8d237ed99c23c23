/*
 * Indexed color table offering its size, a copy of its entries, color-to-index lookup and
 * index-to-color access.
 */
package com.aspose.tasks.private_.dithering;

public interface Palette {
    int size();

    int[] copyEntries();

    int indexOf(int color);

    int colorAt(int index);
}
