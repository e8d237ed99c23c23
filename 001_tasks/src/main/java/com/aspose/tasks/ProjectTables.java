package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ViewColumnList;

/**
 * A storage of a compound file: a directory entry that holds streams and other storages.
 */
class ProjectTables extends PropertyNode
{
	private final ViewColumnList children = new ViewColumnList();

	ProjectTables()
	{
		setType((short) 1);
	}

	ProjectTables(String name)
	{
		this();
		setName(name);
	}

	void addChild(PropertyNode child)
	{
		children.add(child);
	}

	ViewColumnList getChildren()
	{
		return children;
	}

	/**
	 * The storage or stream of that name in this storage, or null.
	 */
	PropertyNode getChild(String name)
	{
		// Linear, case-sensitive search; when two children share a name, the one added first wins.
		for (Object child : children)
		{
			// A child with a null name throws here.
			if (((PropertyNode) child).getName().equals(name))
				return (PropertyNode) child;
		}
		return null;
	}

	/**
	 * The stream of that name in this storage, or null when there is none or it is a storage.
	 */
	FileWriter getStream(String name)
	{
		PropertyNode child = getChild(name);
		return child instanceof FileWriter ? (FileWriter) child : null;
	}
}
