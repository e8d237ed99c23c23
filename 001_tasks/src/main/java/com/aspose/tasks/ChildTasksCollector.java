/*
 * Tree visitor that appends every non-null element passed to alg to a list, in visit order, as
 * tryCast to Task returns it; getTasks gives the list in java.util form.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.List;

public class ChildTasksCollector implements ITreeAlgorithm
{
	private ObjectList<Task> tasks = new ObjectList<Task>();

	ObjectList<Task> getTasksRaw()
	{
		return this.tasks;
	}

	public List<Task> getTasks()
	{
		return ObjectList.toList(getTasksRaw());
	}

	@Override
	public void preAlg(Object el, int level)
	{
	}

	@Override
	public void alg(Object el, int level)
	{
		if (el != null)
		{
			tasks.addItem(Cast.tryCast(el, Task.class));
		}
	}

	@Override
	public void postAlg(Object el, int level)
	{
	}
}
