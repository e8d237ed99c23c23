package com.aspose.tasks;

/**
 * An entry of a compound file directory: a storage or a stream, with its sibling links (left and
 * right), its first child, its index in the directory, its start sector and its size. Entries
 * order by name length, then by name.
 */
abstract class PropertyNode extends NamedNode implements Comparable<PropertyNode>
{
	private int startSector;
	private int size;

	/**
	 * Left and right are kept as the prev and next links of the base node, and the index as its
	 * id.
	 */
	PropertyNode getLeft()
	{
		return (PropertyNode) getPrev();
	}

	void setLeft(PropertyNode value)
	{
		setPrev(value);
	}

	PropertyNode getRight()
	{
		return (PropertyNode) getNext();
	}

	void setRight(PropertyNode value)
	{
		setNext(value);
	}

	@Override
	public PropertyNode getChild()
	{
		return (PropertyNode) super.getChild();
	}

	int getIndex()
	{
		return getId();
	}

	void setIndex(int value)
	{
		setId(value);
	}

	int getStartSector()
	{
		return startSector;
	}

	void setStartSector(int value)
	{
		startSector = value;
	}

	int getSize()
	{
		return size;
	}

	void setSize(int value)
	{
		size = value;
	}

	/**
	 * Compares by name only, so entries with equal names compare equal whatever their type or
	 * size.
	 */
	public int compareTo(PropertyNode other)
	{
		return compareByName(other);
	}
}
