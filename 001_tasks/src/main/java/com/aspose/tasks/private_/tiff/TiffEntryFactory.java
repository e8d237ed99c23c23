/*
 * Resolves any tag id to a new TiffLongEntry for that tag, with no values set.
 */
package com.aspose.tasks.private_.tiff;

class TiffEntryFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int tag) {
        return new TiffLongEntry(tag);
    }
}
