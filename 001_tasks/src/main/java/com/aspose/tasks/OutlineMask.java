package com.aspose.tasks;

/**
 * The format of one level of an outline code: its type, length and the separator after it.
 */
public class OutlineMask
{
	/**
	 * The outline level this mask formats. Readers and writers carry it as a plain int.
	 */
	private int level;
	/**
	 * After reading, this is an index from 0 to 10.
	 */
	private int type;
	private int length;
	private String separator;

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int value)
	{
		level = value;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	/**
	 * The number of characters of the level; 0 means any length.
	 */
	public int getLength()
	{
		return length;
	}

	public void setLength(int value)
	{
		length = value;
	}

	public String getSeparator()
	{
		return separator;
	}

	public void setSeparator(String value)
	{
		separator = value;
	}
}
