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
		super(0, Duration.MAX_VALUE, Duration.MAX_VALUE, "", 0, -1);
	}
}
