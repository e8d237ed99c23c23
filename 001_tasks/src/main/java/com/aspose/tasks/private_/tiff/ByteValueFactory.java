/*
 * Builds a new ByteValue for the requested tag code on every lookup.
 */
package com.aspose.tasks.private_.tiff;

class ByteValueFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tagcode) {
        return new ByteValue(tagcode);
    }
}
