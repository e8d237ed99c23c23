package com.aspose.tasks;

import java.util.Date;

/** 
 If a task has been split on the chart, each part of the task split is represented
 with a split part object. 
*/
public class SplitPart
{
	/**
	 * Start and finish are held as values and filled by copyTo in the constructor, so later
	 * changes to the caller's arguments do not reach this part.
	 */
	private com.aspose.tasks.private_.ms.System.Duration startTime = new com.aspose.tasks.private_.ms.System.Duration();

	com.aspose.tasks.private_.ms.System.Duration getStartTime()
	{
		return startTime;
	}

	/**
	 * Converts the stored start value to a java.util.Date on every call.
	 */
	public Date getStart()
	{
		return com.aspose.tasks.private_.ms.System.Duration.toDate(getStartTime());
	}

	private com.aspose.tasks.private_.ms.System.Duration finishTime = new com.aspose.tasks.private_.ms.System.Duration();

	com.aspose.tasks.private_.ms.System.Duration getFinishTime()
	{
		return finishTime;
	}

	public Date getFinish()
	{
		return com.aspose.tasks.private_.ms.System.Duration.toDate(getFinishTime());
	}

	/** 
	 Index of the split part.
	*/
	private int index;

	public int getIndex()
	{
		return index;
	}

	/** 
	 Creates an object that represents a segment of the Gantt chart split task.
	 
	 @param start The split start time.
	 @param finish The split finish time.
	 @param index The index of the split part.
	*/
	SplitPart(com.aspose.tasks.private_.ms.System.Duration start, com.aspose.tasks.private_.ms.System.Duration finish, int index)
	{
		// Copies into this object's own fields rather than keeping the caller's references.
		start.copyTo(startTime);
		finish.copyTo(finishTime);
		this.index = index;
	}

	/** 
	 Determines whether the specified object is a split part object and is equal to 
	 the current object.
	 
	 @param obj The other object.
	 
	 @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		// tryCast gives null for an object that is not a SplitPart, which sends it to the identity
		// comparison below.
		SplitPart item = com.aspose.tasks.private_.ms.lang.Cast.tryCast(obj, SplitPart.class);
		if (item != null)
		{
			SplitPart other = item;
			// Parts are equal only when start, finish and index all match, so two parts with the
			// same times at different positions differ.
			return (com.aspose.tasks.private_.ms.System.Duration.areEqual(getStartTime(), other.getStartTime())) && (com.aspose.tasks.private_.ms.System.Duration.areEqual(getFinishTime(), other.getFinishTime())) && (getIndex() == other.getIndex());
		}
		else
		{
			// For a non-SplitPart this falls back to Object identity, which is false for any
			// object of another type.
			return super.equals(obj);
		}
	}

	com.aspose.tasks.private_.ms.System.Duration getStartMoment()
	{
		return startTime;
	}

	com.aspose.tasks.private_.ms.System.Duration getFinishMoment()
	{
		return finishTime;
	}
}
