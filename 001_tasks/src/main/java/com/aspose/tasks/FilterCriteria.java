package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * One node of a filter's criteria: a test of a field against up to two values, or an operation
 * (1 and, 2 or) over its inner criteria.
 */
public class FilterCriteria
{
	private int test;
	private int field;
	private int operation;
	/**
	 * Always two slots. Callers fill the returned array itself rather than replacing it.
	 */
	private final Object[] values = new Object[2];
	/**
	 * Created empty and final, so never null. A plain field test leaves it empty.
	 */
	private final ObjectList<FilterCriteria> innerCriteria = new ObjectList<FilterCriteria>();

	public int getTest()
	{
		return test;
	}

	void setTest(int value)
	{
		test = value;
	}

	public int getField()
	{
		return field;
	}

	void setField(int value)
	{
		field = value;
	}

	public int getOperation()
	{
		return operation;
	}

	void setOperation(int value)
	{
		operation = value;
	}

	/**
	 * The two compared values; a slot the test does not use stays null.
	 */
	public Object[] getValues()
	{
		return values;
	}

	public ObjectList<FilterCriteria> getInnerCriteria()
	{
		return innerCriteria;
	}
}
