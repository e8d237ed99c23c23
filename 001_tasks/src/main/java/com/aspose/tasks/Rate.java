package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A cost rate of a resource for a period: standard and overtime rates with their time units
 * (RateFormatType: 1 minute, 2 hour, 3 day, 4 week, 5 month, 6 year), the cost per use, and the
 * rate table (0 to 4, A to E) it belongs to.
 */
public class Rate
{
	private Duration ratesFrom = new Duration();
	private Duration ratesTo = new Duration();
	private int rateTable;
	private StreamRef standardRate = new StreamRef();
	/**
	 * Both rates start in format 2 (hour).
	 */
	private int standardRateFormat = 2;
	private StreamRef overtimeRate = new StreamRef();
	private int overtimeRateFormat = 2;
	private StreamRef costPerUse = new StreamRef();

	public Rate()
	{
	}

	/**
	 * The rate a resource without rate tables is charged at: its own standard and overtime rates
	 * in table A.
	 */
	static Rate createDefault(Resource resource)
	{
		// The new rate keeps table 0 (A) and the default dates; only the rates, their formats and
		// the cost per use come from the resource.
		Rate rate = new Rate();
		resource.getStandardRateValue().copyTo(rate.standardRate);
		rate.standardRateFormat = resource.getStandardRateFormat();
		resource.getOvertimeRateValue().copyTo(rate.overtimeRate);
		rate.overtimeRateFormat = resource.getOvertimeRateFormat();
		resource.getCostPerUseValue().copyTo(rate.costPerUse);
		return rate;
	}

	public Date getRatesFrom()
	{
		return ratesFrom.toDate();
	}

	public void setRatesFrom(Date value)
	{
		Duration.fromDate(value).copyTo(ratesFrom);
	}

	public Date getRatesTo()
	{
		return ratesTo.toDate();
	}

	public void setRatesTo(Date value)
	{
		Duration.fromDate(value).copyTo(ratesTo);
	}

	/**
	 * This getter and getRatesFromDateTime return the field itself, not a copy, so writing into
	 * the result changes this rate.
	 */
	Duration getRatesFromValue()
	{
		return ratesFrom;
	}

	Duration getRatesFromDateTime()
	{
		return ratesFrom;
	}

	void setRatesFromValue(DateTime value)
	{
		value.copyTo(ratesFrom);
	}

	/**
	 * Same effect as setRatesFromValue.
	 */
	void setEffectiveDate(DateTime value)
	{
		value.copyTo(ratesFrom);
	}

	Duration getRatesToValue()
	{
		return ratesTo;
	}

	Duration getRatesToDateTime()
	{
		return ratesTo;
	}

	void setRatesToValue(DateTime value)
	{
		value.copyTo(ratesTo);
	}

	/**
	 * Same effect as setRatesToValue.
	 */
	void setEndDate(DateTime value)
	{
		value.copyTo(ratesTo);
	}

	public int getRateTable()
	{
		return rateTable;
	}

	/**
	 * Any int is stored; the 0 to 4 range is not checked.
	 */
	public void setRateTable(int value)
	{
		rateTable = value;
	}

	public BigDecimal getStandardRate()
	{
		return StreamRef.toDecimal(standardRate);
	}

	public void setStandardRate(BigDecimal value)
	{
		StreamRef.fromDecimal(value).copyTo(standardRate);
	}

	StreamRef getStandardRateValue()
	{
		return standardRate;
	}

	BigDecimal getStandardRateDecimal()
	{
		return StreamRef.toDecimal(standardRate);
	}

	void setStandardRate(StreamRef value)
	{
		value.copyTo(standardRate);
	}

	void setStandardRateValue(StreamRef value)
	{
		value.copyTo(standardRate);
	}

	public int getStandardRateFormat()
	{
		return standardRateFormat;
	}

	public void setStandardRateFormat(int value)
	{
		standardRateFormat = value;
	}

	public BigDecimal getOvertimeRate()
	{
		return StreamRef.toDecimal(overtimeRate);
	}

	public void setOvertimeRate(BigDecimal value)
	{
		StreamRef.fromDecimal(value).copyTo(overtimeRate);
	}

	StreamRef getOvertimeRateValue()
	{
		return overtimeRate;
	}

	BigDecimal getOvertimeRateDecimal()
	{
		return StreamRef.toDecimal(overtimeRate);
	}

	void setOvertimeRate(StreamRef value)
	{
		value.copyTo(overtimeRate);
	}

	void setOvertimeRateValue(StreamRef value)
	{
		value.copyTo(overtimeRate);
	}

	public int getOvertimeRateFormat()
	{
		return overtimeRateFormat;
	}

	public void setOvertimeRateFormat(int value)
	{
		overtimeRateFormat = value;
	}

	public BigDecimal getCostPerUse()
	{
		return StreamRef.toDecimal(costPerUse);
	}

	public void setCostPerUse(BigDecimal value)
	{
		StreamRef.fromDecimal(value).copyTo(costPerUse);
	}

	StreamRef getCostPerUseValue()
	{
		return costPerUse;
	}

	BigDecimal getCostPerUseDecimal()
	{
		return StreamRef.toDecimal(costPerUse);
	}

	void setCostPerUse(StreamRef value)
	{
		value.copyTo(costPerUse);
	}

	/**
	 * The standard rate, charged per rateUnits() hours.
	 */
	StreamRef rateAmount()
	{
		return standardRate;
	}

	/**
	 * The hours one unit of the standard rate format stands for (a day of 8 hours, a week of 40, a
	 * month of 160, a year of 2080); 1 for a material rate.
	 */
	StreamRef rateUnits()
	{
		// Format 2 (hour) and any unknown code fall to the default of 1 hour. Example: 400 per day
		// over 8 hours is 50 per hour.
		switch (standardRateFormat)
		{
			// One minute is 1/60 hour, so 2 per minute is 2 / (1/60) = 120 per hour.
			case 1:
				return StreamRef.fromDouble(1.0 / 60.0);
			case 3:
				return StreamRef.fromInt(8);
			case 4:
				return StreamRef.fromInt(40);
			case 5:
				return StreamRef.fromInt(160);
			case 6:
				return StreamRef.fromInt(2080);
			default:
				return StreamRef.fromInt(1);
		}
	}
}
