package com.aspose.tasks;

/**
 * Walks a task tree depth first.
 */
final class TaskUtils
{
	private TaskUtils()
	{
	}

	/**
	 * Runs the algorithm on the task (at the given level) and on every task below it, each child
	 * one level deeper.
	 */
	static void apply(Task task, ITreeAlgorithm algorithm, int level)
	{
		// preAlg and alg run on a task before any of its children; postAlg runs only after the
		// whole subtree is done.
		algorithm.preAlg(task, level);
		algorithm.alg(task, level);
		for (Task child : task.getChildrenRaw())
		{
			apply(child, algorithm, level + 1);
		}
		algorithm.postAlg(task, level);
	}
}
