package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * One value of the lookup table of an extended attribute definition.
 */
public class Value
{
	private int id;
	private String val;
	private String description;
	private String phonetic;
	/**
	 * Set only by fromOutlineValues. It stays null for a value built through the public setters.
	 */
	private OutlineValue outlineValue;

	public int getId()
	{
		return id;
	}

	public void setId(int value)
	{
		id = value;
	}

	public String getVal()
	{
		return val;
	}

	public void setVal(String value)
	{
		val = value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		description = value;
	}

	public String getPhonetic()
	{
		return phonetic;
	}

	public void setPhonetic(String value)
	{
		phonetic = value;
	}

	/**
	 * The outline code value this value was made from, or null.
	 */
	OutlineValue getOutlineValue()
	{
		return outlineValue;
	}

	/**
	 * The values of an outline code as lookup table values, in the same order; each keeps its
	 * outline value.
	 */
	static ObjectList<Value> fromOutlineValues(Iterable<OutlineValue> outlineValues)
	{
		ObjectList<Value> result = new ObjectList<Value>();
		// An empty input gives an empty list. The phonetic text is not carried over and stays
		// null.
		for (OutlineValue outline : outlineValues)
		{
			Value value = new Value();
			value.id = outline.getValueId();
			value.val = outline.getValue();
			value.description = outline.getDescription();
			// Keeps the source object itself, so getOutlineValue returns that same OutlineValue.
			value.outlineValue = outline;
			result.add(value);
		}
		return result;
	}
}
