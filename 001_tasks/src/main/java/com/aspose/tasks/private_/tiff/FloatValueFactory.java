package com.aspose.tasks.private_.tiff;

class FloatValueFactory implements SegmentLookup
{

	@Override
	public IfdEntry findSegment(int count)
	{
		return new FloatValue(count);
	}
}
