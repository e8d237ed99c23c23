package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

import java.util.Iterator;

/**
 * The tasks without children in a task's subtree; a task that has no children is its own leaf.
 */
class TaskLeaves implements Iterable<Task>
{
	private final ObjectList<Task> leaves = new ObjectList<Task>();

	TaskLeaves(Task task)
	{
		// A childless task is its own single leaf, so getCount is at least 1.
		if (task.getChildrenRaw().size() == 0)
		{
			leaves.add(task);
		}
		else
		{
			// collect leaves the task itself out; its recursion goes as deep as the subtree.
			leaves.addAll(collect(task));
		}
	}

	/**
	 * The leaves strictly below the task.
	 */
	static ObjectList<Task> collect(Task task)
	{
		ObjectList<Task> result = new ObjectList<Task>();
		for (Task child : task.getChildrenRaw())
		{
			if (child.getChildrenRaw().size() == 0)
			{
				result.add(child);
			}
			else
			{
				result.addAll(collect(child));
			}
		}
		return result;
	}

	int getCount()
	{
		return leaves.size();
	}

	@Override
	public Iterator<Task> iterator()
	{
		return leaves.iterator();
	}
}
