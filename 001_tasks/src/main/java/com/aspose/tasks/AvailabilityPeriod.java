package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;

import java.util.Date;

/**
 * A period in which a resource is available, with the units available in it.
 */
public class AvailabilityPeriod
{
	/**
	 * Setters copy into these objects rather than replace them, so a Duration fetched earlier
	 * through a getter follows later changes.
	 */
	private Duration availableFrom = new Duration();
	private Duration availableTo = new Duration();
	private double availableUnits;

	public Date getAvailableFrom()
	{
		return availableFrom.toDate();
	}

	public void setAvailableFrom(Date value)
	{
		Duration.fromDate(value).copyTo(availableFrom);
	}

	public Date getAvailableTo()
	{
		return availableTo.toDate();
	}

	public void setAvailableTo(Date value)
	{
		Duration.fromDate(value).copyTo(availableTo);
	}

	public double getAvailableUnits()
	{
		return availableUnits;
	}

	public void setAvailableUnits(double value)
	{
		availableUnits = value;
	}

	Duration getAvailableFromDateTime()
	{
		return availableFrom;
	}

	/**
	 * getAvailableFromDateTime and getFromDateTime return the same live object, so changing it
	 * changes the period.
	 */
	Duration getFromDateTime()
	{
		return availableFrom;
	}

	void setAvailableFrom(DateTime value)
	{
		value.copyTo(availableFrom);
	}

	Duration getAvailableToDateTime()
	{
		return availableTo;
	}

	/**
	 * getAvailableToDateTime and getToDateTime likewise return the same live object for the end of
	 * the period.
	 */
	Duration getToDateTime()
	{
		return availableTo;
	}

	void setAvailableTo(DateTime value)
	{
		value.copyTo(availableTo);
	}
}
