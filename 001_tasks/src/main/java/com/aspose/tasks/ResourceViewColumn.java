package com.aspose.tasks;

/**
 * A resource column of a view: its title, its width in points, the alignment of its
 * text and the converter that gives each cell text.
 */
public class ResourceViewColumn extends ViewColumn
{
	private ResourceToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public ResourceViewColumn(String name, int width, ResourceToColumnTextConverter converter)
	{
		super(name, width);
		this.converter = converter;
	}

	public String getColumnText(Resource resource)
	{
		// A missing converter gives the empty string rather than null.
		return converter == null ? "" : converter.invoke(resource);
	}

	/**
	 * The cell text of the object, which must be a resource.
	 */
	public String getText(Object obj)
	{
		// A non-Resource object throws ClassCastException; null passes the cast and reaches the
		// converter.
		return getColumnText((Resource) obj);
	}
}
