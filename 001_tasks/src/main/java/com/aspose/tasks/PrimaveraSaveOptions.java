package com.aspose.tasks;

/**
 * Determines how the project is saved in the Primavera XER text format: how activity ids are
 * numbered in the PROJECT and TASK tables.
 */
public class PrimaveraSaveOptions extends SaveOptions
{
	private String activityIdPrefix = "A";

	/**
	 * With the defaults, renumbered ids run A1000, A1010, A1020 and so on.
	 */
	private int activityIdSuffix = 1000;

	private int activityIdIncrement = 10;

	/**
	 * False by default, so ids come from the task ids unless this is set.
	 */
	private boolean renumberActivityIds;

	public PrimaveraSaveOptions()
	{
		saveFormat = 16;
		setSaver(new PrimaveraWriter(this));
	}

	/**
	 * The text put in front of every activity id; "A" by default.
	 */
	public String getActivityIdPrefix()
	{
		return activityIdPrefix;
	}

	public void setActivityIdPrefix(String value)
	{
		// Stored as given; no null or empty check is made.
		activityIdPrefix = value;
	}

	/**
	 * The number of the first activity id; 1000 by default.
	 */
	public int getActivityIdSuffix()
	{
		return activityIdSuffix;
	}

	public void setActivityIdSuffix(int value)
	{
		activityIdSuffix = value;
	}

	/**
	 * The step between two activity ids; 10 by default.
	 */
	public int getActivityIdIncrement()
	{
		return activityIdIncrement;
	}

	public void setActivityIdIncrement(int value)
	{
		// Stored as given; zero and negative steps are not rejected here.
		activityIdIncrement = value;
	}

	/**
	 * When true, activity ids are numbered from the suffix by the increment instead of taken from
	 * the task ids.
	 */
	public boolean getRenumberActivityIds()
	{
		return renumberActivityIds;
	}

	public void setRenumberActivityIds(boolean value)
	{
		renumberActivityIds = value;
	}
}
