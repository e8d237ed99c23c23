/*
 * Builds a new ShortValue for the requested tag code on every lookup.
 */
package com.aspose.tasks.private_.tiff;

class ShortValueFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tagcode) {
        return new ShortValue(tagcode);
    }
}
