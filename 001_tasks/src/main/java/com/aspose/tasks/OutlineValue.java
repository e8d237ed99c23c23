package com.aspose.tasks;

/**
 * One value of an outline code's lookup table, placed in the value tree by its parent id.
 */
public class OutlineValue
{
	private int valueId;
	private String fieldGuid;
	private int parentValueId;
	/**
	 * After reading, this is an index from 0 to 7. The writer scales Value by 100 for type 3.
	 */
	private int type;
	/**
	 * The MSPDI value reader and writer shown here neither read nor write this.
	 */
	private int sequence;
	private String value;
	private String description;
	// unset until the source gives it, so writers can leave it out
	BooleanFlag collapsed = new BooleanFlag(false, false);

	public int getValueId()
	{
		return valueId;
	}

	public void setValueId(int value)
	{
		valueId = value;
	}

	public String getFieldGuid()
	{
		return fieldGuid;
	}

	public void setFieldGuid(String value)
	{
		fieldGuid = value;
	}

	public int getParentValueId()
	{
		return parentValueId;
	}

	public void setParentValueId(int value)
	{
		parentValueId = value;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	/**
	 * The position of the value among its siblings, as stored in the file.
	 */
	int getSequence()
	{
		return sequence;
	}

	void setSequence(int value)
	{
		sequence = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		description = value;
	}

	public boolean isCollapsed()
	{
		return collapsed.getValue();
	}

	public void setCollapsed(boolean value)
	{
		// Any call, even with false, marks the flag as given so writers include it.
		collapsed = new BooleanFlag(value, true);
	}
}
