package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;

import java.util.Comparator;

/**
 * Orders split parts by their start.
 */
class SplitPartComparator implements Comparator<SplitPart>
{
	@Override
	public int compare(SplitPart a, SplitPart b)
	{
		// Equal starts compare as 0; a stable sort keeps such parts in their given order.
		return a.getStartTime().compareTo(b.getStartTime());
	}
}
