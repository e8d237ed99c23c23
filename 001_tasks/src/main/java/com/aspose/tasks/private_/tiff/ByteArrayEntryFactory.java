/*
 * Supplies a new ByteArrayEntry for any tag it is asked for.
 */
package com.aspose.tasks.private_.tiff;

class ByteArrayEntryFactory implements SegmentLookup
{
    @Override
    public IfdEntry findSegment(int tag)
    {
        return new ByteArrayEntry(tag);
    }
}
