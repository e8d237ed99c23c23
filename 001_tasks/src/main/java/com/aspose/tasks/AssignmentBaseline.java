package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;

import java.util.Date;
import java.util.List;

/**
 * A baseline of a resource assignment: the saved start and finish, units, percent complete and
 * timephased data, besides the work and cost every baseline has.
 */
public class AssignmentBaseline extends Baseline
{
	/** The assignment the baseline belongs to. */
	ResourceAssignment owner;
	/**
	 * Each date lives in one object for the baseline's lifetime. Setters copy into it rather than
	 * replace it, so a Duration returned earlier by a getter sees later sets.
	 */
	private Duration start = new Duration();
	private Duration finish = new Duration();
	private double units;
	private double percentComplete;
	private ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();

	public AssignmentBaseline()
	{
	}

	public Date getStart()
	{
		return start.toDate();
	}

	public void setStart(Date value)
	{
		Duration.fromDate(value).copyTo(start);
	}

	void setStart(DateTime value)
	{
		value.copyTo(start);
	}

	public Date getFinish()
	{
		return finish.toDate();
	}

	public void setFinish(Date value)
	{
		Duration.fromDate(value).copyTo(finish);
	}

	void setFinish(DateTime value)
	{
		value.copyTo(finish);
	}

	/**
	 * getStartRaw, getStartValue, getStartDate and getStartDateTime all return the live object,
	 * not a copy, so changing it changes the baseline.
	 */
	Duration getStartRaw()
	{
		return start;
	}

	Duration getStartValue()
	{
		return start;
	}

	Duration getStartDate()
	{
		return start;
	}

	Duration getStartDateTime()
	{
		return start;
	}

	void setStartRaw(DateTime value)
	{
		value.copyTo(start);
	}

	/**
	 * As with start, these four getters return the live finish object.
	 */
	Duration getFinishRaw()
	{
		return finish;
	}

	Duration getFinishValue()
	{
		return finish;
	}

	Duration getFinishDate()
	{
		return finish;
	}

	Duration getFinishDateTime()
	{
		return finish;
	}

	void setFinishRaw(DateTime value)
	{
		value.copyTo(finish);
	}

	double getUnitsValue()
	{
		return units;
	}

	void setUnitsValue(double value)
	{
		units = value;
	}

	/**
	 * The percent of the work completed when the baseline was saved.
	 */
	double getPercent()
	{
		return percentComplete;
	}

	void setPercentComplete(double value)
	{
		percentComplete = value;
	}

	StreamRef getCostValue()
	{
		return getCostRaw();
	}

	double getBcwpValue()
	{
		return getBcwp();
	}

	/**
	 * This returns the live list, so items added to it belong to the baseline.
	 */
	public List<TimephasedData> getTimephasedData()
	{
		return timephasedData;
	}

	ObjectList<TimephasedData> getTimephasedList()
	{
		return timephasedData;
	}

	ObjectList<TimephasedData> getTimephasedValues()
	{
		return timephasedData;
	}

	ObjectList<TimephasedData> timephasedList()
	{
		return timephasedData;
	}

	/**
	 * This replaces the list. Lists fetched earlier no longer belong to the baseline.
	 */
	void setTimephasedList(ObjectList<TimephasedData> value)
	{
		timephasedData = value;
	}
}
