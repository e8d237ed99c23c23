/*
 * Builds a new SignedShortValue for the requested tag code on every lookup.
 */
package com.aspose.tasks.private_.tiff;

class SignedShortValueFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tagcode) {
        return new SignedShortValue(tagcode);
    }
}
