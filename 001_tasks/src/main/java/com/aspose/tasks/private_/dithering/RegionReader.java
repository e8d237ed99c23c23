package com.aspose.tasks.private_.dithering;

/**
 * Takes a rectangular region together with the DitherStep meant to handle it.
 */
public interface RegionReader {
    void process(Rectangle2 region, DitherStep step);
}
