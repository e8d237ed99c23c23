package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;

/**
 * How the bars of one item type are drawn (item type: 0 normal, 1 summary, 2 project summary,
 * 3 manual, 4 inactive, 5 critical): bar, start and end shapes and colours, and the text drawn
 * beside the bar.
 */
class BarStyle
{
	/**
	 * Not checked against the six item types listed above; find compares it as stored.
	 */
	private int itemType;
	/**
	 * Getters return these objects themselves, so changing a returned colour or text style changes
	 * this style too.
	 */
	private Color2 barColor = Color2.darkBlue().copy();
	private int barShape;
	private Color2 startColor = Color2.darkBlue().copy();
	private int startShape;
	private Color2 endColor = Color2.darkBlue().copy();
	private int endShape;
	private TextStyle textStyle = TextStyle.createDefault();
	private TaskToColumnTextConverter barTextConverter;

	/**
	 * The first style of the given item type, or null.
	 */
	static BarStyle find(ObjectList<BarStyle> styles, int itemType)
	{
		// A null list is treated as holding no styles.
		if (styles == null)
			return null;
		// The first match wins; a later style with the same item type is never returned.
		for (BarStyle style : styles)
		{
			if (style.getItemType() == itemType)
				return style;
		}
		return null;
	}

	public int getItemType()
	{
		return itemType;
	}

	public void setItemType(int value)
	{
		itemType = value;
	}

	public Color2 getBarColor()
	{
		return barColor;
	}

	public void setBarColor(Color2 value)
	{
		barColor = value;
	}

	public int getBarShape()
	{
		return barShape;
	}

	public void setBarShape(int value)
	{
		barShape = value;
	}

	public Color2 getStartColor()
	{
		return startColor;
	}

	public void setStartColor(Color2 value)
	{
		startColor = value;
	}

	public int getStartShape()
	{
		return startShape;
	}

	public void setStartShape(int value)
	{
		startShape = value;
	}

	public Color2 getEndColor()
	{
		return endColor;
	}

	public void setEndColor(Color2 value)
	{
		endColor = value;
	}

	public int getEndShape()
	{
		return endShape;
	}

	public void setEndShape(int value)
	{
		endShape = value;
	}

	public TextStyle getTextStyle()
	{
		return textStyle;
	}

	public void setTextStyle(TextStyle value)
	{
		textStyle = value;
	}

	/**
	 * Text drawn to the right of the bar; null draws none.
	 */
	public TaskToColumnTextConverter getBarTextConverter()
	{
		return barTextConverter;
	}

	public void setBarTextConverter(TaskToColumnTextConverter value)
	{
		barTextConverter = value;
	}
}
