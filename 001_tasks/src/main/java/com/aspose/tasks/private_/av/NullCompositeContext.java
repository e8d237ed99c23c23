/*
 * Composite context whose compose writes nothing, so it leaves the output raster as it is.
 */
package com.aspose.tasks.private_.av;

import java.awt.image.Raster;
import java.awt.image.WritableRaster;

final class NullCompositeContext extends CompositeBase {
    @Override
    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
    }
}
