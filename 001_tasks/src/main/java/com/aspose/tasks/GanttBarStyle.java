package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * A bar style of a Gantt chart view: the tasks it is shown for, the fields that bound the bar
 * (from and to) and label it, the row, and the middle, start and end shapes with their
 * patterns and colours.
 */
public class GanttBarStyle
{
	private String name;
	private int row;
	private int from;
	private int to;
	/**
	 * Shapes, shape types and fill patterns are stored as plain codes, with no check on their
	 * range.
	 */
	private int middleShape;
	private int middleFillPattern;
	/**
	 * The three colours stay null until set. Only the list gets an initial value.
	 */
	private java.awt.Color middleColor;
	private int startShape;
	private int startShapeType;
	private java.awt.Color startColor;
	private int endShape;
	private int endShapeType;
	private java.awt.Color endColor;
	/**
	 * The label field codes are 0 until set.
	 */
	private int leftField;
	private int rightField;
	private int topField;
	private int bottomField;
	private int insideField;
	/**
	 * Starts as an empty list, so getShowFor never returns null until setShowFor stores one.
	 */
	private ObjectList<Integer> showFor = new ObjectList<Integer>();

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int value)
	{
		row = value;
	}

	public int getFrom()
	{
		return from;
	}

	public void setFrom(int value)
	{
		from = value;
	}

	public int getTo()
	{
		return to;
	}

	public void setTo(int value)
	{
		to = value;
	}

	public int getMiddleShape()
	{
		return middleShape;
	}

	public void setMiddleShape(int value)
	{
		middleShape = value;
	}

	public int getMiddleFillPattern()
	{
		return middleFillPattern;
	}

	public void setMiddleFillPattern(int value)
	{
		middleFillPattern = value;
	}

	public java.awt.Color getMiddleColor()
	{
		return middleColor;
	}

	public void setMiddleColor(java.awt.Color value)
	{
		middleColor = value;
	}

	public int getStartShape()
	{
		return startShape;
	}

	public void setStartShape(int value)
	{
		startShape = value;
	}

	public int getStartShapeType()
	{
		return startShapeType;
	}

	public void setStartShapeType(int value)
	{
		startShapeType = value;
	}

	public java.awt.Color getStartColor()
	{
		return startColor;
	}

	public void setStartColor(java.awt.Color value)
	{
		startColor = value;
	}

	public int getEndShape()
	{
		return endShape;
	}

	public void setEndShape(int value)
	{
		endShape = value;
	}

	public int getEndShapeType()
	{
		return endShapeType;
	}

	public void setEndShapeType(int value)
	{
		endShapeType = value;
	}

	public java.awt.Color getEndColor()
	{
		return endColor;
	}

	public void setEndColor(java.awt.Color value)
	{
		endColor = value;
	}

	public int getLeftField()
	{
		return leftField;
	}

	public void setLeftField(int value)
	{
		leftField = value;
	}

	public int getRightField()
	{
		return rightField;
	}

	public void setRightField(int value)
	{
		rightField = value;
	}

	public int getTopField()
	{
		return topField;
	}

	public void setTopField(int value)
	{
		topField = value;
	}

	public int getBottomField()
	{
		return bottomField;
	}

	public void setBottomField(int value)
	{
		bottomField = value;
	}

	public int getInsideField()
	{
		return insideField;
	}

	public void setInsideField(int value)
	{
		insideField = value;
	}

	/**
	 * Indexes of the task conditions the bar is shown for, as stored in the file's two bit masks
	 * (bits of the second mask count from 64).
	 */
	public ObjectList<Integer> getShowFor()
	{
		return showFor;
	}

	/**
	 * Stores the given list itself; later changes made through it show up in the style, and null
	 * is accepted.
	 */
	public void setShowFor(ObjectList<Integer> value)
	{
		showFor = value;
	}
}
