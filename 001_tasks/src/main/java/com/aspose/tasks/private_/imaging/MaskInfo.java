package com.aspose.tasks.private_.imaging;

import java.awt.Color;

/**
 A colour-key mask: pixels whose colour lies between min and max, channel by channel, are not
 painted.
 */
public final class MaskInfo
{
	private final Color min;
	private final Color max;

	public MaskInfo(Color min, Color max)
	{
		this.min = min;
		this.max = max;
	}

	public Color getMin()
	{
		return min;
	}

	public Color getMax()
	{
		return max;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Both colours must be non-null, or equals and hashCode throw.
		return obj instanceof MaskInfo && ((MaskInfo) obj).min.equals(min) && ((MaskInfo) obj).max.equals(max);
	}

	@Override
	public int hashCode()
	{
		return 31 * min.hashCode() + max.hashCode();
	}
}
