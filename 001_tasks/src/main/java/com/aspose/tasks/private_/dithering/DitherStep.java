/*
 * One stage that takes a region's packed pixels together with origin and end points.
 */
package com.aspose.tasks.private_.dithering;

public interface DitherStep {
    void dither(Rectangle2 region, int[] data, Point2 origin, Point2 end);
}
