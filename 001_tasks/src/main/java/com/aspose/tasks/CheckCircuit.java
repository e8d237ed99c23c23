/*
 * Tree visitor that records each element passed to alg and throws TasksException on a second
 * visit. Because visited is never cleared, each walk needs a new instance.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

public class CheckCircuit implements ITreeAlgorithm
{
	private final IntegerMap visited = new IntegerMap();

	@Override
	public void preAlg(Object el, int level)
	{
	}

	@Override
	public void alg(Object el, int level)
	{
		if (!visited.containsKey(el))
		{
			visited.add(el, "1");
		}
		else
		{
			throw new TasksException("The tasks tree has a circle");
		}

	}

	@Override
	public void postAlg(Object el, int level)
	{
	}
}
