/*
 * Holds one baseline of a task: start and finish moments, duration, fixed cost, flags and
 * timephased data. Timephased data is built lazily by computeTimephasedData. It is either parsed
 * from stored MPP segments or generated from the baseline dates through the task's or project's
 * calendar, and is then cached until a setter replaces it. The duration is also filled lazily from
 * calendar work when unset. The Raw accessors expose the same fields to the task's baseline code.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.collections.ValueSource;

import java.util.Date;
import java.util.List;

/** 
 Baseline values of a task.
*/
public class TaskBaseline extends Baseline
{
	/**
	 * Cached timephased records; timephasedLoaded decides whether this cache is final or should be
	 * rebuilt on the next read.
	 */
	private com.aspose.tasks.private_.collections.ObjectList<TimephasedData> timephasedCache;

	/**
	 * The baseline's timephased work and cost as stored in an MPP file, when the file had them.
	 */
	byte[] baselineStartTimephasedDataSeg0a;
	/**
	 * When either segment is non-null, timephased data is parsed from these bytes instead of being
	 * generated from the dates.
	 */
	byte[] baselineStartTimephasedDataSeg0b;

	com.aspose.tasks.private_.collections.ObjectList<TimephasedData> computeTimephasedData()
	{
		// Without a parent task, null is returned and nothing is marked loaded, so a later call
		// tries again.
		if (!timephasedLoaded)
		{
			if (parentTask == null)
			{
				return null;
			}
			Calendar calendar = null;
			// A task calendar is used only when its UID is at least -1, otherwise the project's
			// calendar; with neither, calendar stays null and no data is produced.
			if (parentTask.getCalendar() != null && parentTask.getCalendar().getUid() >= -1)
			{
				calendar = parentTask.getCalendar();
			}
			else if (parentTask.getParentProject() != null)
			{
				calendar = parentTask.getParentProject().getCalendar();
			}
			// Stored segments take precedence over generated data whenever at least one of them is
			// present.
			if (!(baselineStartTimephasedDataSeg0a == null && baselineStartTimephasedDataSeg0b == null))
			{
				if (calendar != null)
				{
					if (timephasedCache == null)
					{
						timephasedCache = new com.aspose.tasks.private_.collections.ObjectList<TimephasedData>();
					}
					// Parsed records are appended to any existing cache rather than replacing it;
					// the first segment goes with the work offset of this baseline number.
					timephasedCache.addRange((ValueSource) calendar.parseTimephasedData(baselineStartTimephasedDataSeg0a, parentTask.getUid(),
							FieldIdMapper.getWorkOffset(getBaselineNumber())));
					// The second segment goes with the duration offset of the same baseline
					// number.
					timephasedCache.addRange((ValueSource) calendar.parseTimephasedData(baselineStartTimephasedDataSeg0b, parentTask.getUid(),
							FieldIdMapper.getDurationOffset(getBaselineNumber())));
				}
			}
			else
			{
				// no stored timephased data: build it from the baseline dates
				if (timephasedCache == null)
				{
					// Generation happens only when no cache exists; a cache set earlier is kept as
					// it is.
					timephasedCache = new com.aspose.tasks.private_.collections.ObjectList<TimephasedData>();
					if (calendar != null)
					{
						// Clones of start, finish and duration are passed; the duration comes
						// through getDurationValue, which may first fill it from the calendar.
						timephasedCache.addRange((ValueSource) calendar.createTimephasedData(getStartValue().cloneValue(), getFinishValue().cloneValue(),
								getDurationValue().cloneValue(), parentTask.getUid(),
								FieldIdMapper.getWorkOffset(getBaselineNumber()), true));
						// The second series spreads the raw cost, converted to a time span by
						// StreamRef.toTimeSpan, over the same dates under the duration offset.
						timephasedCache.addRange((ValueSource) calendar.createTimephasedData(getStartValue().cloneValue(), getFinishValue().cloneValue(),
								com.aspose.tasks.private_.ms.System.StreamRef.toTimeSpan(getCostRaw()),
								parentTask.getUid(),
								FieldIdMapper.getDurationOffset(getBaselineNumber()), true));
					}
				}
			}
			// The flag is set even when no calendar was found, so no rebuild happens until a
			// setter passes null.
			timephasedLoaded = true;
		}
		return timephasedCache;
	}

	/** 
	 Gets timephased data tied to this baseline.
	 
	*/
	public List<TimephasedData> getTimephasedData()
	{
		return com.aspose.tasks.private_.collections.ObjectList.toList(computeTimephasedData());
	}

	void setTimephasedCache(com.aspose.tasks.private_.collections.ObjectList<TimephasedData> value)
	{
		timephasedCache = value;
		// A null value clears the loaded flag, so the next read rebuilds from segments or dates; a
		// non-null list is taken as final.
		timephasedLoaded = value != null;
	}

	public void setTimephasedData(List<TimephasedData> value)
	{
		this.setTimephasedCache(com.aspose.tasks.private_.collections.ObjectList.fromList(value));
	}

	BooleanFlag interim = new BooleanFlag(false, true);

	/** 
	 Gets a value indicating whether this baseline is interim.
	 
	*/
	public boolean getInterim()
	{
		return interim.getValue();
	}

	public void setInterim(boolean value)
	{
		interim.setValue(value);
	}

	private com.aspose.tasks.private_.ms.System.Duration startTime = new com.aspose.tasks.private_.ms.System.Duration();

	com.aspose.tasks.private_.ms.System.Duration getStartValue()
	{
		return startTime;
	}

	/** 
	 Gets the baseline start date.
	 
	*/
	public Date getStart()
	{
		return com.aspose.tasks.private_.ms.System.Duration.toDate(getStartValue());
	}

	void setStartValue(com.aspose.tasks.private_.ms.System.Duration value)
	{
		value.copyTo(startTime);
	}

	public void setStart(Date value)
	{
		setStartValue(com.aspose.tasks.private_.ms.System.Duration.fromDate(value));
	}

	private com.aspose.tasks.private_.ms.System.Duration finishTime = new com.aspose.tasks.private_.ms.System.Duration();

	com.aspose.tasks.private_.ms.System.Duration getFinishValue()
	{
		return finishTime;
	}

	/** 
	 Gets the baseline finish date.
	 
	*/
	public Date getFinish()
	{
		return com.aspose.tasks.private_.ms.System.Duration.toDate(getFinishValue());
	}

	void setFinishValue(com.aspose.tasks.private_.ms.System.Duration value)
	{
		value.copyTo(finishTime);
	}

	public void setFinish(Date value)
	{
		setFinishValue(com.aspose.tasks.private_.ms.System.Duration.fromDate(value));
	}

	private com.aspose.tasks.private_.ms.System.DurationSpan duration = new com.aspose.tasks.private_.ms.System.DurationSpan();

	com.aspose.tasks.private_.ms.System.DurationSpan getDurationValue()
	{
		// Fills in a zero or unset duration lazily from the task calendar's work between start and
		// finish, but only when work is nonzero and a parent task is attached. The task must then
		// have a calendar.
		if (com.aspose.tasks.private_.ms.System.DurationSpan.areNotEqual(getWorkRaw(), com.aspose.tasks.private_.ms.System.DurationSpan.ZERO) && (com.aspose.tasks.private_.ms.System.DurationSpan.areEqual(duration, com.aspose.tasks.private_.ms.System.DurationSpan.ZERO) || com.aspose.tasks.private_.ms.System.DurationSpan.areEqual(duration, com.aspose.tasks.private_.ms.System.DurationSpan.MIN_VALUE)) && parentTask != null)
		{
			// The result is written back into the field, so once it is nonzero it is returned
			// directly and not recomputed; clones of start and finish are passed to the calendar.
			parentTask.getCalendar().computeWorkBetween(startTime.cloneValue(), finishTime.cloneValue()).toDurationSpan().copyTo(duration);
		}
		return duration;
	}

	/** 
	 Gets the baseline duration.
	 
	*/
	public long getDuration()
	{
		// Reads through getDurationValue, so this getter may compute and store the duration.
		return com.aspose.tasks.private_.ms.System.DurationSpan.toLong(getDurationValue());
	}

	void setDurationValue(com.aspose.tasks.private_.ms.System.DurationSpan value)
	{
		value.copyTo(duration);
	}

	public void setDuration(long value)
	{
		setDurationValue(com.aspose.tasks.private_.ms.System.DurationSpan.fromLong(value));
	}

	private int durationFormat;

	public int getDurationFormat()
	{
		return durationFormat;
	}

	public void setDurationFormat(int value)
	{
		durationFormat = value;
	}

	BooleanFlag estimatedDuration = new BooleanFlag(false, true);

	public boolean getEstimatedDuration()
	{
		return estimatedDuration.getValue();
	}

	public void setEstimatedDuration(boolean value)
	{
		estimatedDuration.setValue(value);
	}

	Task parentTask;

	private double fixedCost;

	public double getFixedCost()
	{
		return fixedCost;
	}

	public void setFixedCost(double value)
	{
		fixedCost = value;
	}

	private boolean timephasedLoaded;

	/** 
	 Determines whether the specified baseline is equal to the current baseline.
	 
	 @param obj The baseline to compare to the current baseline.
	 
	 @return <c>true</c> if the baseline numbers are equal; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		TaskBaseline item = com.aspose.tasks.private_.ms.lang.Cast.tryCast(obj, TaskBaseline.class);
		if (item == null)
		{
			return false;
		}
		// Equality depends only on the baseline number: two baselines with the same number are
		// equal even if their dates or costs differ.
		return ObjectHelper.areEqual(this.getBaselineNumber(), item.getBaselineNumber());
	}

	// ---- the names the task's baseline code uses ----

	com.aspose.tasks.private_.ms.System.Duration getStartRaw()
	{
		return startTime;
	}

	void setStartRaw(com.aspose.tasks.private_.ms.System.Duration value)
	{
		value.copyTo(startTime);
	}

	com.aspose.tasks.private_.ms.System.Duration getFinishRaw()
	{
		return finishTime;
	}

	void setFinishRaw(com.aspose.tasks.private_.ms.System.Duration value)
	{
		value.copyTo(finishTime);
	}

	com.aspose.tasks.private_.ms.System.DurationSpan getDurationRaw()
	{
		// The raw getter also goes through getDurationValue and so triggers the same lazy calendar
		// fill.
		return getDurationValue();
	}

	void setDurationRaw(com.aspose.tasks.private_.ms.System.DurationSpan value)
	{
		value.copyTo(duration);
	}

	com.aspose.tasks.private_.collections.ObjectList<TimephasedData> getTimephasedDataRaw()
	{
		// The raw getter triggers the same lazy load as getTimephasedData.
		return computeTimephasedData();
	}

	void setTimephasedDataRaw(com.aspose.tasks.private_.collections.ObjectList<TimephasedData> value)
	{
		// Follows setTimephasedCache's rule that null forces a rebuild on the next read.
		setTimephasedCache(value);
	}
}
