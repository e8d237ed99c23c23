package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

/** 
 Base class for a named node linked to a previous, a next and a child node.
 
*/
abstract class NamedNode
{

	/** 
	Node id.
	*/
	protected int id = -1;


	/** 
	Previous node.
	*/
	private NamedNode prev;


	/** 
	Next node.
	*/
	private NamedNode next;

	/** 
	Child node.
	*/
	private NamedNode child;

	/**
	 get id
	 * 
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 set id
	 * 
	 */
	public void setId(int value)
	{
		this.id = value;
	}

	/**
	 get prev
	 * 
	 */
	public NamedNode getPrev()
	{
		return this.prev;
	}

	/**
	 set prev
	 * 
	 */
	public void setPrev(NamedNode value)
	{
		this.prev = value;
	}

	/**
	 get next
	 * 
	 */
	public NamedNode getNext()
	{
		return this.next;
	}

	/**
	 set next
	 * 
	 */
	public void setNext(NamedNode value)
	{
			this.next = value;
	}

	/**
	 get child
	 * 
	 */
	public NamedNode getChild()
	{
			return this.child;
	}
	/**
	 set child
	 * 
	 */
	public void setChild(NamedNode value)
	{
		this.child = value;
	}

	/** 
	Level.
	*/
	protected int level;

	/**
	 get level
	 * 
	 */
	public int getLevel()
	{
			return this.level;
	}

	/**
	 set level
	 * 
	 */
	public void setLevel(int value)
	{
		this.level = value;
	}

	/** 
	Name of node.
	*/
	protected String name = "";

	/**
	 get name
	 * 
	 */
	public String getName()
	{
			return this.name;
	}

	/**
	 set name
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 Type of node.
	 * 
	 */
	protected short type;


	/**
	 get Type
	 * 
	 */
	public short getType()
	{
			return this.type;
	}

	/**
	 set Type
	 * 
	 */
	public void setType(short value)
	{
			this.type = value;
	}

	/** 
	 Count.
	 
	*/
	protected int count;

	/**
	 get count
	 * 
	 */
	public int getCount()
	{
			return this.count;
	}

	/**
	 set count
	 * 
	 */
	public void setCount(int value)
	{
		this.count = value;
	}

	/** 
	 Flags.
	 
	*/
	protected short flags;

	/** 
	 Node data.
	 
	*/
	protected byte[] data;

	/** 
	 Offset.
	 
	*/
	protected long offset;

	/** 
	 Data length.
	 
	*/
	protected long length;

	/**
	 Parent node.
	 * 
	 */
	protected NamedNode parent;

	/** 
	 Compares by name length first, then by name.
	 
	 @return 1 if this name is longer, -1 if shorter, else the name comparison result
	*/
	public int compareByName(NamedNode obj)
	{
		// obj must not be null.
		NamedNode sibling = obj;
		String first = this.name;
		String second = sibling.name;
		// Length decides first, so "B" sorts before "AA". Only names of equal length reach the
		// string comparison. Both names must be non-null; name starts as "", but setName accepts
		// null.
		if (first.length() > second.length())
		{
			return 1;
		}
		else if (first.length() < second.length())
		{
			return -1;
		}
		else
		{
			return StringConcat.compare(first, second);
		}
	}
}
