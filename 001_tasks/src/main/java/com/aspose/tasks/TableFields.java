package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * The fields (columns) of a table in display order.
 */
class TableFields extends ObjectList<TableField>
{
	/**
	 * Set once at construction; the table every field in this list belongs to.
	 */
	private final Table table;

	public TableFields(Table table)
	{
		this.table = table;
	}

	/**
	 * The table the fields belong to.
	 */
	public Table getTable()
	{
		return table;
	}
}
