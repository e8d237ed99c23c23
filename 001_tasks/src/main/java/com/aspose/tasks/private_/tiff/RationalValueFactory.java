/*
 * Builds a new RationalValue for the requested tag code on every lookup.
 */
package com.aspose.tasks.private_.tiff;

class RationalValueFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tagcode) {
        return new RationalValue(tagcode);
    }
}
