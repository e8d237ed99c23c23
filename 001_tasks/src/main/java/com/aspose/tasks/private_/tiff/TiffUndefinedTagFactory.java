/*
 * Creates a TiffUndefinedTag for each requested entry id; TiffDecoderRegistry registers this
 * factory under type code 7.
 */
package com.aspose.tasks.private_.tiff;

class TiffUndefinedTagFactory implements SegmentLookup {
    @Override
    public IfdEntry findSegment(int entryId) {
        return new TiffUndefinedTag(entryId);
    }
}
