package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;

import java.util.Comparator;

/** 
 Represents a dependency between a task and a related task.
*/
public class TaskLink
{
	/** 
	 Indicates if the link is between tasks in different projects.
	 
	*/
	BooleanFlag crossProject = new BooleanFlag(false, true);

	public boolean isCrossProject()
	{
		return crossProject.getValue();
	}

	/**
	 * Despite its is-prefixed name, this overload is the setter.
	 */
	public void isCrossProject(boolean value)
	{
		crossProject.setValue(value);
	}

	private String crossProjectName;

	/** 
	 The name of the linked project.
	 
	*/
	public String getCrossProjectName()
	{
		return crossProjectName;
	}

	public void setCrossProjectName(String value)
	{
		crossProjectName = value;
	}

	private int linkLag;

	/** 
	 Specifies the lag time for the link. If this is a positive number, the link has lag time.
	 If it is a negative number, the link has lead time.
	 
	*/
	public int getLinkLag()
	{
		return linkLag;
	}

	public void setLinkLag(int value)
	{
		linkLag = value;
	}

	private int lagFormat;

	/** 
	 Unit of measurement for lag time.
	 
	*/
	public int getLagFormat()
	{
		return lagFormat;
	}

	public void setLagFormat(int value)
	{
		lagFormat = value;
	}

	/** 
	 Predecessor task for the dependency.
	 
	*/
	private Task predTask;

	public Task getPredTask()
	{
		return predTask;
	}

	public void setPredTask(Task value)
	{
		predTask = value;
	}

	/** 
	 Successor task for the dependency
	 
	*/
	private Task succTask;

	public Task getSuccTask()
	{
		return succTask;
	}

	public void setSuccTask(Task value)
	{
		succTask = value;
	}

	/** 
	 Determines whether two task links are equal.
	 
	 @param obj The link to compare with the current link.
	 
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		TaskLink item = com.aspose.tasks.private_.ms.lang.Cast.tryCast(obj, TaskLink.class);
		if (item != null)
		{
			TaskLink other = item;
			// A link missing either end is never equal to another link, not even to itself.
			if (other.predTask != null && other.succTask != null && this.predTask != null && this.succTask != null)
			{
				// The predecessor, successor and dummy flag must all match. Link type and lag are
				// not part of equality.
				return other.predTask.equals(this.predTask) && other.succTask.equals(this.succTask) && other.dummy == this.dummy;
			}
			return false;
		}
		return false;
	}

	/** 
	 Initializes a new instance of the TaskLink class as a link between predecessor and successor tasks.
	 
	 @param predTask Predecessor task in the link
	 
	 @param succTask Successor task in the link
	 
	 @param linkType Type of link
	*/
	public TaskLink(Task predTask, Task succTask, int linkType)
	{
		this.predTask = predTask;
		this.succTask = succTask;
		this.linkType = linkType;
		// Validation runs only when both ends exist, the predecessor belongs to a project, and
		// that project's engine is not a NoOpStep. Other links are built without checks.
		if (getPredTask() != null && getSuccTask() != null && getPredTask().getParentProject() != null && !(getPredTask().getParentProject().getCalculationEngine() instanceof NoOpStep))
		{
			validate();
		}

	}

	TaskLink(Task predTask, Task succTask, int linkType, boolean dummy)
	{
		this.predTask = predTask;
		this.succTask = succTask;
		this.linkType = linkType;
		// The dummy flag is kept only under the same conditions that allow validation in the
		// public constructor, and otherwise stays false. This constructor never runs validation.
		if (getPredTask() != null && getSuccTask() != null && getPredTask().getParentProject() != null && !(getPredTask().getParentProject().getCalculationEngine() instanceof NoOpStep))
		{
			this.dummy = dummy;
		}

	}

	void validate()
	{
		// A summary successor accepts only start-to-start or finish-to-start links.
		if (getSuccTask().isSummary() && linkType != TaskLinkType.StartToStart && linkType != TaskLinkType.FinishToStart)
		{
			throw new TasksException("The predecessors of a summary task must have a finish-to-start or start-to-start dependency.");
		}

		if (getPredTask().equals(getSuccTask()))
		{
			throw new InvalidOperationException("Cannot link predecessor task to itself.");
		}

		// Cycle detection runs before the duplicate check, so a link that is both circular and a
		// duplicate reports the cycle.
		checkCircular();
		ensureNotDuplicate();
	}

	private void ensureNotDuplicate()
	{
		// Assumes every link in the project list has both ends set. A link with an end missing
		// fails with a NullPointerException here.
		for (TaskLink d : getPredTask().getParentProject().getTaskLinkList())
		{
			// Link type is not considered, so a second link between the same two tasks is rejected
			// whatever its type.
			if (d.getPredTask().equals(getPredTask()) && d.getSuccTask().equals(getSuccTask()))
			{
				throw new InvalidOperationException("Cannot link predecessor twice to the same successor task.");
			}
		}
	}

	private void checkCircular()
	{
		java.util.ArrayDeque<Task> visitedTasks = new java.util.ArrayDeque<Task>();
		// The successor is put on the path first, so finding it among the predecessor's ancestors
		// means the new link would close a cycle.
		visitedTasks.push(getSuccTask());
		walkPredecessors(getPredTask(), visitedTasks);
	}

	/**
	 * Depth-first search with push and pop on the stack, so only the current path is tracked.
	 * Shared ancestors are visited again on each path, and deep chains recurse deeply.
	 */
	private void walkPredecessors(Task curTask, java.util.ArrayDeque<Task> tasksOnPath)
	{
		for (TaskLink dependency : curTask.getPredecessorLinks())
		{
			if (tasksOnPath.contains(dependency.getPredTask()))
			{
				throw new InvalidOperationException("Circular task relationship.");
			}
			tasksOnPath.push(dependency.getPredTask());
			walkPredecessors(dependency.getPredTask(), tasksOnPath);
			tasksOnPath.pop();
		}
	}

	void register()
	{
		if (getPredTask() == null || getSuccTask() == null)
		{
			return;
		}
		// Both lists are taken under the current link type before the dummy branch may swap in
		// different task objects.
		com.aspose.tasks.private_.collections.ObjectList<TaskLink> predSucc = getPredTask().successorMap.get(getLinkType());
		com.aspose.tasks.private_.collections.ObjectList<TaskLink> succPred = getSuccTask().predecessorMap.get(getLinkType());
		if (dummy)
		{
			// replace the link ends with the matching tasks of the project's task list
			com.aspose.tasks.private_.collections.ObjectList<Task> tl = getPredTask().getParentProject().getTaskList();
			Task.IdComparator comparator = new Task.IdComparator();
			// Assumes the task list is sorted for IdComparator and holds both tasks. A negative
			// search result would fail in getItem.
			this.setPredTask(tl.getItem(tl.binarySearch(getPredTask(), comparator)));
			this.setSuccTask(tl.getItem(tl.binarySearch(getSuccTask(), comparator)));
			if (!getPredTask().successorLinkList.contains(this))
			{
				getPredTask().successorLinkList.addItem(this);
			}
			if (!getSuccTask().predecessorLinkList.contains(this))
			{
				getSuccTask().predecessorLinkList.addItem(this);
			}
		}
		// The contains checks keep repeated register calls from adding the link twice.
		if (!predSucc.contains(this))
		{
			predSucc.addItem(this);
		}
		if (!succPred.contains(this))
		{
			succPred.addItem(this);
		}
	}

	void unregister()
	{
		if (getPredTask() == null || getSuccTask() == null)
		{
			return;
		}

		getPredTask().successorMap.get(getLinkType()).removeItem(this);
		getSuccTask().predecessorMap.get(getLinkType()).removeItem(this);
	}

	/** 
	 Gets or sets the type of the link.
	 
	*/
	private int linkType;

	public int getLinkType()
	{
		return linkType;
	}

	/**
	 * Moves the link between the per-type lists: it is removed under the old type and added under
	 * the new one. Setting the same type does nothing.
	 */
	public void setLinkType(int value)
	{
		if (linkType == value)
		{
			return;
		}

		unregister();
		linkType = value;
		register();
	}

	DurationSpan getLagDuration()
	{
		switch (this.getLagFormat())
		{
			case 10:
				// Format 10 treats the lag as a percentage of the predecessor's duration. For
				// example, a lag of 50 on a 480-minute task gives 50/100*480 = 240 minutes.
				return DurationSpan.fromMinutes((int)(this.getLinkLag() / 100.0 * this.getPredTask().getDurationRaw().getTotalMinutes()));
			default:
				// Otherwise the lag is taken as tenths of a minute, so a lag of 4800 gives 480
				// minutes. The fractional part is truncated.
				return DurationSpan.fromMinutes((int)(this.getLinkLag() / 10.0));
		}
	}

	private boolean dummy;

	boolean isDummy()
	{
		return dummy;
	}

	private int index;

	void setIndex(int value)
	{
		index = value;
	}

	/** 
	 Orders task links by predecessor UID, then by successor UID.
	*/
	static class LinkComparator implements Comparator
	{

		public int compareLinks(TaskLink first, TaskLink second)
		{
			// Orders by predecessor UID first and uses the successor UID only to break ties.
			if (first.getPredTask().getUid() != second.getPredTask().getUid())
			{
				return Int32Formatter.compare(first.getPredTask().getUid(), second.getPredTask().getUid());
			}
			else
			{
				return Int32Formatter.compare(first.getSuccTask().getUid(), second.getSuccTask().getUid());
			}
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareLinks((TaskLink)x, (TaskLink)y);
		}
	}
}
