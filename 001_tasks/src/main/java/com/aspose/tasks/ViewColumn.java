package com.aspose.tasks;

/**
 * What every column of a view holds: its title, its width in points and the alignment of its
 * text; the subclasses add the converter that gives each cell text.
 */
public abstract class ViewColumn implements Column
{
	private String name;
	private int width;
	/**
	 * Near unless changed; the constructor does not set it.
	 */
	private int stringAlignment = StringAlignment.Near;

	/**
	 * Package-private, so subclasses can only be made in this package.
	 */
	ViewColumn(String name, int width)
	{
		this.name = name;
		this.width = width;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getStringAlignment()
	{
		return stringAlignment;
	}

	public void setStringAlignment(int value)
	{
		stringAlignment = value;
	}
}
