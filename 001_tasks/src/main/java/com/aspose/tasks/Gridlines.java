package com.aspose.tasks;

/**
 * The grid lines of one kind (type) in a Gantt chart view: the normal line colour and pattern and
 * every interval-th line drawn with the interval colour and pattern.
 */
public class Gridlines
{
	private int type;
	/**
	 * Both colours are null until set, and the patterns are 0.
	 */
	private java.awt.Color normalLineColor;
	private int normalPattern;
	/**
	 * Stored as a byte, so the interval is at most 127. It is 0 when never set.
	 */
	private byte interval;
	private java.awt.Color intervalLineColor;
	private int intervalPattern;

	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	public java.awt.Color getNormalLineColor()
	{
		return normalLineColor;
	}

	public void setNormalLineColor(java.awt.Color value)
	{
		normalLineColor = value;
	}

	public int getNormalPattern()
	{
		return normalPattern;
	}

	public void setNormalPattern(int value)
	{
		normalPattern = value;
	}

	public byte getInterval()
	{
		return interval;
	}

	public void setInterval(byte value)
	{
		interval = value;
	}

	public java.awt.Color getIntervalLineColor()
	{
		return intervalLineColor;
	}

	public void setIntervalLineColor(java.awt.Color value)
	{
		intervalLineColor = value;
	}

	public int getIntervalPattern()
	{
		return intervalPattern;
	}

	public void setIntervalPattern(int value)
	{
		intervalPattern = value;
	}
}
