package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;

/**
 * A text style tied to one table row, with the field set separately by code in this package.
 */
public class TableTextStyle extends TextStyle
{
	private int rowUid;

	/** 
	 Gets the unique identifier (UID) of a table row. 
	 
	*/
	public int getRowUid()
	{
		return rowUid;
	}

	private int field;

	/** 
	 Gets the field (column) ID.
	 
	*/
	public int getField()
	{
		return field;
	}

	void setField(int value)
	{
		field = value;
	}

	/** 
	 Initializes a new table text style.
	 
	 @param rowUid Row UID of the cell.
	*/
	public TableTextStyle(int rowUid)
	{
		this.rowUid = rowUid;
		// Starts every new style with pattern 0 and a fixed known color. Callers change these
		// through the TextStyle setters.
		this.setBackgroundPattern((byte)0);
		this.setTextColor(Color2.black().copy());
	}

	/** 
	 Gets the item type of this style.
	 
	*/
	@Override
	public int getItemType()
	{
		// This constant type code marks the style as belonging to a table cell.
		return 20;
	}
}
