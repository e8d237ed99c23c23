/*
 * Keeps a project's tables in one map keyed by UID, which every membership method consults. Order
 * and numbering come from reindexedTables: each iteration, copy or list request walks the map,
 * renumbers each table from 1 and reattaches it to the parent project. A table's index therefore
 * reflects only the most recent such walk.
 */
package com.aspose.tasks;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

public class Tables extends AbstractCollection<Table>
{
	private com.aspose.tasks.private_.collections.KeyValueMap<Integer, Table> tablesByUid;
	private Project parentProject;

	public Project getParentProject()
	{
		return parentProject;
	}

	void setParentProject(Project value)
	{
		parentProject = value;
	}

	Tables(Project parent)
	{
		this.parentProject = parent;
		tablesByUid = new com.aspose.tasks.private_.collections.KeyValueMap<Integer, Table>();
	}

	/** 
	 Returns an iterator over the tables of the collection.
	 
	 @return An iterator that can be used to iterate through the collection.
	*/
	@Override
	public Iterator<Table> iterator()
	{
		return reindexedTables().iterator();
	}

	@Override
	public boolean add(Table item)
	{
		// Tables are keyed by UID, so a second table with the same UID goes to the map's addEntry;
		// the result only reports that the UID is present afterwards.
		tablesByUid.addEntry(item.getUid(), item);
		item.setParentProject(parentProject);
		return tablesByUid.containsKey(item.getUid());
	}

	@Override
	public void clear()
	{
		tablesByUid.clearAll();
	}

	public boolean contains(Table item)
	{
		return tablesByUid.containsKey(item.getUid());
	}

	public void copyTo(Table[] array, int arrayIndex)
	{
		reindexedTables().copyTo(array, arrayIndex);
	}

	public boolean remove(Table item)
	{
		// Removal is by UID, so whatever table holds that UID is removed, even if it is a
		// different instance.
		return tablesByUid.removeKey(item.getUid());
	}

	@Override
	public int size()
	{
		return tablesByUid.size();
	}

	/** 
	 Collects the tables, numbering them from 1 and attaching them to the parent project.
	*/
	com.aspose.tasks.private_.collections.ObjectList<Table> reindexedTables()
	{
		com.aspose.tasks.private_.collections.ObjectList<Table> allTables = new com.aspose.tasks.private_.collections.ObjectList<Table>(tablesByUid.size() + 1);
		int i = 0;
		for (com.aspose.tasks.private_.collections.KeyValuePair<Integer, Table> item : tablesByUid)
		{
			allTables.addItem(item.getValue());
			// Pre-increment gives 1-based indexes, so three tables get 1, 2 and 3.
			item.getValue().setIndex(++i);
			item.getValue().setParentProject(parentProject);
		}
		return allTables;
	}

	public List<Table> toList()
	{
		return com.aspose.tasks.private_.collections.ObjectList.toList(reindexedTables());
	}
}
