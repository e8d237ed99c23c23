/*
 * Looks up a fixed page size by index 0 to 6, width before height in points, so every size is
 * landscape; any other index throws ArrayIndexOutOfBoundsException.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeF;

class PageSizes {
    private static final SizeF[] pageSizes = new SizeF[] {
        new SizeF(792.0F, 612.0F),  // Letter
        new SizeF(1224.0F, 792.0F), // Tabloid or Ledger
        new SizeF(3371.0F, 2384.0F), // A0
        new SizeF(2384.0F, 1685.0F), // A1
        new SizeF(1684.0F, 1190.0F), // A2
        new SizeF(1190.0F, 842.0F), // A3
        new SizeF(842.0F, 595.0F) // A4
    };

    static SizeF getPageSize(int pageType) {
        return pageSizes[pageType];
    }
}
