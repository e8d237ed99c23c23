package com.aspose.tasks;

/**
 * A resource assignment column of a view: its title, its width in points, the alignment of its
 * text and the converter that gives each cell text.
 */
public class AssignmentViewColumn extends ViewColumn
{
	private AssignmentToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public AssignmentViewColumn(String name, int width, AssignmentToColumnTextConverter converter)
	{
		super(name, width);
		this.converter = converter;
	}

	public String getColumnText(ResourceAssignment assignment)
	{
		// Without a converter the text is empty for any assignment, including null.
		return converter == null ? "" : converter.invoke(assignment);
	}

	/**
	 * The cell text of the object, which must be a resource assignment.
	 */
	public String getText(Object obj)
	{
		// An object of any other type throws ClassCastException, and null is passed on as is.
		return getColumnText((ResourceAssignment) obj);
	}
}
