package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;

/**
 * Table identity rests on its UID, and index and parent project are set by the owning Tables
 * collection.
 */
public class Table
{
	private int tableType;

	public int getTableType()
	{
		return tableType;
	}

	/**
	 * Package-private, so only code inside this package can change the table type.
	 */
	void setTableType(int value)
	{
		tableType = value;
	}

	/** 
	 Gets or sets a value indicating whether the table is shown in the menu.
	 
	*/
	private boolean showInMenu;

	public boolean getShowInMenu()
	{
		return showInMenu;
	}

	public void setShowInMenu(boolean value)
	{
		showInMenu = value;
	}

	/** 
	 Gets or sets the table name.
	 
	*/
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	private int uid;

	/** 
	 Gets a unique identifier (UID) value for the table.
	 
	*/
	public int getUid()
	{
		return uid;
	}

	void setUid(int value)
	{
		uid = value;
	}

	/**
	 * Every table starts with an empty field list owned by itself.
	 */
	private TableFields tableFields = new TableFields(this);

	public TableFields getTableFields()
	{
		return tableFields;
	}

	public void setTableFields(TableFields value)
	{
		tableFields = value;
	}

	/**
	 * Filled in by Tables.reindexedTables, numbered from 1, and only as current as the last
	 * iteration.
	 */
	private int index;

	/** 
	 Gets the index of the table in the parent project.
	 
	*/
	public int getIndex()
	{
		return index;
	}

	void setIndex(int value)
	{
		index = value;
	}

	private Project parentProject;

	/** 
	 Gets parent project that owns the table.
	 
	*/
	public Project getParentProject()
	{
		return parentProject;
	}

	void setParentProject(Project value)
	{
		parentProject = value;
	}

	public Table()
	{
	}

	/** 
	 Determines whether the specified table is equal to the current table.
	 
	 @param obj The table to compare to the current table.
	 
	 @return <c>true</c> if tables are equal; otherwise, <c>false</c>.
	*/
	@Override
	public boolean equals(Object obj)
	{
		Table item = com.aspose.tasks.private_.ms.lang.Cast.tryCast(obj, Table.class);
		// Only UIDs are compared, so tables with different names or fields but the same UID are
		// equal. hashCode is not overridden to match.
		return item != null && item.getUid() == getUid();
	}
}
