package com.aspose.tasks;

/**
 * A resource column of a view: its title, its width in points, the alignment of its
 * text and the converter that gives each cell text.
 */
public class ResourceViewColumn implements Column
{
	private String name;
	private int width;
	private int stringAlignment = StringAlignment.Near;
	private ResourceToColumnTextConverter converter;

	/**
	 * A column without a converter shows only its title; its cells are empty.
	 */
	public ResourceViewColumn(String name, int width, ResourceToColumnTextConverter converter)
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

	public String getColumnText(Resource resource)
	{
		return converter == null ? "" : converter.invoke(resource);
	}

	/**
	 * The cell text of the object, which must be a resource.
	 */
	public String getText(Object obj)
	{
		return getColumnText((Resource) obj);
	}
}
