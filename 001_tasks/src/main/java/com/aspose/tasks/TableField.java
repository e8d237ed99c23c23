package com.aspose.tasks;

/**
 * Holds plain values with no checks, and the parent table is attached only through the
 * package-private setter.
 */
public class TableField
{
	/** 
	 Gets or sets how the contents of a cell are aligned horizontally.
	 
	*/
	private int alignData;

	public int getAlignData()
	{
		return alignData;
	}

	public void setAlignData(int value)
	{
		alignData = value;
	}

	/**
	 * Like alignData, this is a raw int with no range check.
	 */
	private int alignTitle;

	/** 
	 Gets or sets text alignment in the column's heading cell.
	 
	*/
	public int getAlignTitle()
	{
		return alignTitle;
	}

	public void setAlignTitle(int value)
	{
		alignTitle = value;
	}

	/** 
	 Determines the field displayed in the column.
	 
	*/
	private int field;

	public int getField()
	{
		return field;
	}

	public void setField(int value)
	{
		field = value;
	}

	private String title;

	/** 
	 Sets or returns the header title for a column.
	 
	*/
	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	/** 
	 Determines the column's width. 
	 
	*/
	private int width;

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	private Table parentTable;

	/** 
	 Gets parent table that owns the field.
	 
	*/
	public Table getParentTable()
	{
		return parentTable;
	}

	void setParentTable(Table value)
	{
		parentTable = value;
	}

	public TableField()
	{
	}
}
