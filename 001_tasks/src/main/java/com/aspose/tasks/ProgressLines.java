package com.aspose.tasks;

/**
 * Progress line settings of a Gantt chart view: when lines are shown (current date, recurring
 * interval, selected dates), against which plan, and how lines, progress points and dates look.
 */
public class ProgressLines
{
	/**
	 * Every field starts at the Java default: false, 0 or null. Colours, style, begin date and
	 * interval stay null until set.
	 */
	private RecurringInterval recurringInterval;
	private boolean displayAtCurrentDate;
	private boolean displayAtRecurringIntervals;
	private boolean beginAtProjectStart;
	private java.util.Date beginDate;
	private boolean displaySelected;
	private boolean baselinePlan;
	private boolean showDate;
	private int dateFormat;
	private com.aspose.tasks.private_.drawing.Font2 dateStyle;
	private java.awt.Color lineColor;
	private int linePattern;
	private java.awt.Color progressPointColor;
	private int progressPointShape;
	private java.awt.Color otherLineColor;
	private int otherLinePattern;
	private java.awt.Color otherProgressPointColor;
	private int otherProgressPointShape;
	/**
	 * The list is created with the object and has no setter, so it is never null unless replaced
	 * elsewhere in this class.
	 */
	private java.util.List<java.util.Date> progressPointDatesList = new java.util.ArrayList<java.util.Date>();

	public RecurringInterval getRecurringInterval()
	{
		return recurringInterval;
	}

	public void setRecurringInterval(RecurringInterval value)
	{
		recurringInterval = value;
	}

	public boolean getDisplayAtCurrentDate()
	{
		return displayAtCurrentDate;
	}

	public void setDisplayAtCurrentDate(boolean value)
	{
		displayAtCurrentDate = value;
	}

	public boolean getDisplayAtRecurringIntervals()
	{
		return displayAtRecurringIntervals;
	}

	public void setDisplayAtRecurringIntervals(boolean value)
	{
		displayAtRecurringIntervals = value;
	}

	public boolean getBeginAtProjectStart()
	{
		return beginAtProjectStart;
	}

	public void setBeginAtProjectStart(boolean value)
	{
		beginAtProjectStart = value;
	}

	public java.util.Date getBeginDate()
	{
		// Returns the stored Date object itself; java.util.Date is mutable, so changing it changes
		// this setting.
		return beginDate;
	}

	public void setBeginDate(java.util.Date value)
	{
		// Keeps the reference passed in, without copying it.
		beginDate = value;
	}

	public boolean getDisplaySelected()
	{
		return displaySelected;
	}

	public void setDisplaySelected(boolean value)
	{
		displaySelected = value;
	}

	public boolean getBaselinePlan()
	{
		return baselinePlan;
	}

	public void setBaselinePlan(boolean value)
	{
		baselinePlan = value;
	}

	public boolean getShowDate()
	{
		return showDate;
	}

	public void setShowDate(boolean value)
	{
		showDate = value;
	}

	public int getDateFormat()
	{
		return dateFormat;
	}

	public void setDateFormat(int value)
	{
		dateFormat = value;
	}

	public com.aspose.tasks.private_.drawing.Font2 getDateStyle()
	{
		return dateStyle;
	}

	public void setDateStyle(com.aspose.tasks.private_.drawing.Font2 value)
	{
		dateStyle = value;
	}

	public java.awt.Color getLineColor()
	{
		return lineColor;
	}

	public void setLineColor(java.awt.Color value)
	{
		lineColor = value;
	}

	public int getLinePattern()
	{
		return linePattern;
	}

	public void setLinePattern(int value)
	{
		linePattern = value;
	}

	public java.awt.Color getProgressPointColor()
	{
		return progressPointColor;
	}

	public void setProgressPointColor(java.awt.Color value)
	{
		progressPointColor = value;
	}

	public int getProgressPointShape()
	{
		return progressPointShape;
	}

	public void setProgressPointShape(int value)
	{
		progressPointShape = value;
	}

	public java.awt.Color getOtherLineColor()
	{
		return otherLineColor;
	}

	public void setOtherLineColor(java.awt.Color value)
	{
		otherLineColor = value;
	}

	public int getOtherLinePattern()
	{
		return otherLinePattern;
	}

	public void setOtherLinePattern(int value)
	{
		otherLinePattern = value;
	}

	public java.awt.Color getOtherProgressPointColor()
	{
		return otherProgressPointColor;
	}

	public void setOtherProgressPointColor(java.awt.Color value)
	{
		otherProgressPointColor = value;
	}

	public int getOtherProgressPointShape()
	{
		return otherProgressPointShape;
	}

	public void setOtherProgressPointShape(int value)
	{
		otherProgressPointShape = value;
	}

	public java.util.List<java.util.Date> getProgressPointDatesList()
	{
		// Returns the live list, so adding or removing dates through it changes these settings
		// directly.
		return progressPointDatesList;
	}
}
