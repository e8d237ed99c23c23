package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;

/**
 * An empty slice that closes a run of timephased slices, so that the last real slice is handled
 * like the others when the runs are split.
 */
class SplitMarker extends TimephasedData
{
	SplitMarker()
	{
		// no dates, so no working time lies in it
		super(0, Duration.MIN_VALUE, Duration.MIN_VALUE, "", 0, -1);
	}
}
