package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Font2;

/**
 * One level of a group: the field grouped on, its order, its look and where and how wide the
 * intervals run (a date, number, flag or whole number, depending on the field).
 */
public class GroupCriterion
{
	private int field;
	private boolean ascending;
	private Font2 font;
	private java.awt.Color fontColor;
	private java.awt.Color cellColor;
	/**
	 * The reader keeps only the low four bits, so the pattern runs from 0 to 15.
	 */
	private byte pattern;
	private byte groupOn;
	/**
	 * Holds a date value, a Double, a Boolean or an Integer, depending on the field's type. It is
	 * null for types the reader does not handle; a boolean field also leaves the interval null.
	 */
	private Object startAt;
	private Object groupInterval;

	public int getField()
	{
		return field;
	}

	void setField(int value)
	{
		field = value;
	}

	public boolean getAscending()
	{
		return ascending;
	}

	void setAscending(boolean value)
	{
		ascending = value;
	}

	public Font2 getFont()
	{
		return font;
	}

	void setFont(Font2 value)
	{
		font = value;
	}

	public java.awt.Color getFontColor()
	{
		return fontColor;
	}

	void setFontColorValue(java.awt.Color value)
	{
		fontColor = value;
	}

	public java.awt.Color getCellColor()
	{
		return cellColor;
	}

	void setCellColorValue(java.awt.Color value)
	{
		cellColor = value;
	}

	public byte getPattern()
	{
		return pattern;
	}

	void setPattern(byte value)
	{
		pattern = value;
	}

	public byte getGroupOn()
	{
		return groupOn;
	}

	void setGroupOn(byte value)
	{
		groupOn = value;
	}

	public Object getStartAt()
	{
		return startAt;
	}

	void setStartAt(Object value)
	{
		startAt = value;
	}

	public Object getGroupInterval()
	{
		return groupInterval;
	}

	void setGroupInterval(Object value)
	{
		groupInterval = value;
	}
}
