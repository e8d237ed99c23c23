/*
 * Builds a new SignedLongValue for the requested tag code on every lookup.
 */
package com.aspose.tasks.private_.tiff;

class SignedLongValueFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tagcode) {
        return new SignedLongValue(tagcode);
    }
}
