package com.aspose.tasks.private_.tiff;

class EntryFactory2 implements SegmentLookup
{
    @Override
    public IfdEntry findSegment(int tag)
    {
        return new ByteArrayEntry(tag);
    }
}
