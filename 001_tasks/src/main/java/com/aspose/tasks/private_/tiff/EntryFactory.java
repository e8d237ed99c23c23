package com.aspose.tasks.private_.tiff;

class EntryFactory implements SegmentLookup
{
	/**
	 Creates a rational entry for the tag.

	 @param tag Tag value.
	 @return New rational entry.
	 */
	@Override
	public IfdEntry findSegment(int tag)
	{
		// Every tag asked for gets a new, empty rational entry.
		return new RationalEntry(tag);
	}
}
