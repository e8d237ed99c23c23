package com.aspose.tasks;

/**
 * A resource assignment column of a view: its title, its width in points, the alignment of its
 * text and the converter that gives each cell text.
 */
public class AssignmentViewColumn implements Column
{
	private String name;
	private int width;
	private int stringAlignment = StringAlignment.Near;
	private AssignmentToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public AssignmentViewColumn(String name, int width, AssignmentToColumnTextConverter converter)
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

	public String getColumnText(ResourceAssignment assignment)
	{
		return converter == null ? "" : converter.invoke(assignment);
	}

	/**
	 * The cell text of the object, which must be a resource assignment.
	 */
	public String getText(Object obj)
	{
		return getColumnText((ResourceAssignment) obj);
	}
}
