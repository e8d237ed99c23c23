package com.aspose.tasks;

/**
 * One tier of a Gantt chart timescale: its unit and count of units per label, label format,
 * alignment (0 left, 1 center, 2 right), tick lines and fiscal year use.
 */
public class TimescaleTier
{
	private int unit;
	/**
	 * A signed byte, so a count above 127 cannot be stored.
	 */
	private byte count;
	private int label;
	/**
	 * Meant to hold 0, 1 or 2 as the class comment lists, but setAlignment stores any int as
	 * given.
	 */
	private int alignment;
	private boolean showTicks;
	private boolean usesFiscalYear;

	public int getUnit()
	{
		return unit;
	}

	public void setUnit(int value)
	{
		unit = value;
	}

	public byte getCount()
	{
		return count;
	}

	public void setCount(byte value)
	{
		count = value;
	}

	public int getLabel()
	{
		return label;
	}

	public void setLabel(int value)
	{
		label = value;
	}

	public int getAlignment()
	{
		return alignment;
	}

	public void setAlignment(int value)
	{
		alignment = value;
	}

	public boolean getShowTicks()
	{
		return showTicks;
	}

	public void setShowTicks(boolean value)
	{
		showTicks = value;
	}

	public boolean getUsesFiscalYear()
	{
		return usesFiscalYear;
	}

	public void setUsesFiscalYear(boolean value)
	{
		usesFiscalYear = value;
	}
}
