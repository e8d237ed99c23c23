/*
 * Each lookup returns a new DoubleValue built from the given count.
 */
package com.aspose.tasks.private_.tiff;

class DoubleValueFactory implements SegmentLookup
{

	@Override
	public IfdEntry findSegment(int count)
	{
		return new DoubleValue(count);
	}
}
