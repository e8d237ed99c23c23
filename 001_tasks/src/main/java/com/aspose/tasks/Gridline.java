package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;

/**
 * How one kind of grid line is drawn on the rendered pages (type 0 major and 1 minor timescale
 * columns, 2 and 3 the column and row lines of the table, ...): colour, width and pattern, where
 * pattern 0 hides the line.
 */
class Gridline
{
	private int type;
	private Color2 color = Color2.green().copy();
	private int width = 1;
	/**
	 * A new line gets pattern 1 and is drawn; only pattern 0 hides it.
	 */
	private int pattern = 1;

	/**
	 * A solid grey line one unit wide.
	 */
	static Gridline createDefault()
	{
		return new Gridline();
	}

	/**
	 * The first grid line of the given type, or null.
	 */
	static Gridline findByType(ObjectList<Gridline> gridlines, int type)
	{
		// A null list is treated like an empty one.
		if (gridlines == null)
			return null;
		for (Gridline gridline : gridlines)
		{
			if (gridline.getType() == type)
				return gridline;
		}
		return null;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	public Color2 getColor()
	{
		return color;
	}

	public void setColor(Color2 value)
	{
		color = value;
	}

	/**
	 * The colour as the renderers' pens take it.
	 */
	com.aspose.tasks.private_.graphics.Color2 getLineColor()
	{
		// The colour is handed over as one packed int, the form fromArgb takes.
		return com.aspose.tasks.private_.graphics.Color2.fromArgb(color.toInt());
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getPattern()
	{
		return pattern;
	}

	public void setPattern(int value)
	{
		pattern = value;
	}
}
