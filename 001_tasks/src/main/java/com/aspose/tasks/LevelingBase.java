package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;

/**
 * The passes of a schedule calculation over a project: a forward pass for the early dates, then a
 * backward pass for the late dates, which reads the results of the forward pass.
 */
abstract class LevelingBase
{
	protected Project project;

	void setProject(Project value)
	{
		project = value;
	}

	abstract void forwardPass();

	abstract void backwardPass();

	/**
	 * Clears the early and late dates of every task below the root.
	 */
	void resetLeveling()
	{
		// The root is skipped because it keeps its dates: its early start seeds
		// completeForwardPass.
		for (Task task : project.getTaskList())
		{
			if (task == project.getRootTask())
			{
				continue;
			}
			// MIN_VALUE marks a date as unset.
			task.setEarlyStartRaw(Duration.MIN_VALUE.copy());
			task.setEarlyFinishRaw(Duration.MIN_VALUE.copy());
			task.setLateStartRaw(Duration.MIN_VALUE.copy());
			task.setLateFinishRaw(Duration.MIN_VALUE.copy());
		}
	}

	/**
	 * Early dates from the project start, then late dates back from the project finish.
	 */
	void scheduleForward()
	{
		forwardPass();
		backwardPass();
	}

	/**
	 * The backward pass needs the early finish of the root, so the forward pass runs first here
	 * as well.
	 */
	void scheduleBackward()
	{
		forwardPass();
		backwardPass();
	}

	/**
	 * The root finishes early when its last task does.
	 */
	protected void completeForwardPass(Task root)
	{
		// Seeding with the root's own early start means that when no task finishes later, the root
		// finishes as it starts.
		Duration finish = root.getEarlyStartRaw().copy();
		for (Task task : project.getTaskList())
		{
			// A task whose early finish is still MIN_VALUE never exceeds the seed, so it adds
			// nothing.
			if (task != root && Duration.greaterThan(task.getEarlyFinishRaw(), finish))
			{
				task.getEarlyFinishRaw().copyTo(finish);
			}
		}
		root.setEarlyFinishRaw(finish.copy());
	}

	/**
	 * The root starts late when its first task does.
	 */
	protected void completeBackwardPass(Task root)
	{
		Duration start = root.getLateFinishRaw().copy();
		for (Task task : project.getTaskList())
		{
			// Unset late starts are skipped. Without this check, MIN_VALUE would always be the
			// smallest and would become the root's late start.
			if (task != root && Duration.greaterThan(task.getLateStartRaw(), Duration.MIN_VALUE)
					&& Duration.lessThan(task.getLateStartRaw(), start))
			{
				task.getLateStartRaw().copyTo(start);
			}
		}
		root.setLateStartRaw(start.copy());
	}
}
