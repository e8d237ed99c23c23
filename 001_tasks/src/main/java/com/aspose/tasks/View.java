package com.aspose.tasks;

/**
 * A view stored in the project file: its screen (1 is a Gantt chart), name, menu flag and the
 * filter, highlight filter and group it applies.
 */
public class View
{
	/**
	 * The setters are package-private, so only code in this package fills a view. Callers
	 * elsewhere can only read it.
	 */
	private int uid;
	private int screen;
	private String name;
	private boolean showInMenu;
	private String filterName;
	private String highlightFilterName;
	/**
	 * Stored on its own, apart from highlightFilterName; nothing here keeps the two in step.
	 */
	private boolean highlightFilter;
	private String groupName;

	public int getUid()
	{
		return uid;
	}

	void setUid(int value)
	{
		uid = value;
	}

	public int getScreen()
	{
		return screen;
	}

	/**
	 * Sets the value that getScreen returns.
	 */
	void setScreenCode(int value)
	{
		screen = value;
	}

	public String getName()
	{
		return name;
	}

	void setName(String value)
	{
		name = value;
	}

	public boolean getShowInMenu()
	{
		return showInMenu;
	}

	void setShowInMenu(boolean value)
	{
		showInMenu = value;
	}

	public String getFilterName()
	{
		return filterName;
	}

	void setFilterName(String value)
	{
		filterName = value;
	}

	public String getHighlightFilterName()
	{
		return highlightFilterName;
	}

	void setHighlightFilterName(String value)
	{
		highlightFilterName = value;
	}

	/**
	 * True when the filter highlights the matching rows instead of hiding the others.
	 */
	public boolean getHighlightFilter()
	{
		return highlightFilter;
	}

	void setHighlightFilter(boolean value)
	{
		highlightFilter = value;
	}

	public String getGroupName()
	{
		return groupName;
	}

	void setGroupName(String value)
	{
		groupName = value;
	}
}
