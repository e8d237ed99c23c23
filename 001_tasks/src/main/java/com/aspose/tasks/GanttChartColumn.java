package com.aspose.tasks;

/**
 * A task column of a view: its title, its width in points, the alignment of its text and the
 * converter that gives each task's cell text.
 */
public class GanttChartColumn implements Column
{
	private String name;
	private int width;
	private int stringAlignment = StringAlignment.Near;
	private TaskToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public GanttChartColumn(String name, int width, TaskToColumnTextConverter converter)
	{
		this.name = name;
		this.width = width;
		this.converter = converter;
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

	public String getColumnText(Task task)
	{
		return converter == null ? "" : converter.invoke(task);
	}

	/**
	 * The cell text of the object, which must be a task.
	 */
	public String getText(Object obj)
	{
		return getColumnText((Task) obj);
	}
}
