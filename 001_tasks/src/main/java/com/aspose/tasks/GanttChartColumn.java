package com.aspose.tasks;

/**
 * A task column of a view: its title, its width in points, the alignment of its text and the
 * converter that gives each task's cell text.
 */
public class GanttChartColumn extends ViewColumn
{
	private TaskToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public GanttChartColumn(String name, int width, TaskToColumnTextConverter converter)
	{
		super(name, width);
		this.converter = converter;
	}

	public String getColumnText(Task task)
	{
		// A missing converter gives empty text, never null.
		return converter == null ? "" : converter.invoke(task);
	}

	/**
	 * The cell text of the object, which must be a task.
	 */
	public String getText(Object obj)
	{
		// An object that is not a Task throws ClassCastException here.
		return getColumnText((Task) obj);
	}
}
