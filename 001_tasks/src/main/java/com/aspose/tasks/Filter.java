package com.aspose.tasks;

/**
 * A task or resource filter of a project: its criteria and how it is shown.
 */
public class Filter
{
	private int uid;
	private int index;
	private String name;
	private int filterType;
	private boolean showInMenu;
	private boolean showRelatedSummaryRows;
	/**
	 * Stays null when the filter record has no definition block.
	 */
	private FilterCriteria criteria;

	public int getUid()
	{
		return uid;
	}

	/**
	 * Setters are package-private: the readers fill a filter, and callers only read it.
	 */
	void setUid(int value)
	{
		uid = value;
	}

	public int getIndex()
	{
		return index;
	}

	void setIndex(int value)
	{
		index = value;
	}

	public String getName()
	{
		return name;
	}

	void setName(String value)
	{
		name = value;
	}

	/**
	 * 0 for a task filter, 1 for a resource filter.
	 */
	public int getFilterType()
	{
		return filterType;
	}

	void setFilterType(int value)
	{
		filterType = value;
	}

	public boolean getShowInMenu()
	{
		return showInMenu;
	}

	void setShowInMenu(boolean value)
	{
		showInMenu = value;
	}

	public boolean getShowRelatedSummaryRows()
	{
		return showRelatedSummaryRows;
	}

	void setShowRelatedSummaryRows(boolean value)
	{
		showRelatedSummaryRows = value;
	}

	/**
	 * The first criterion; the others hang off it through its inner criteria.
	 */
	public FilterCriteria getCriteria()
	{
		return criteria;
	}

	void setCriteria(FilterCriteria value)
	{
		criteria = value;
	}
}
