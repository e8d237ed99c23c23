package com.aspose.tasks;

/**
 * The outline code value a task or resource carries: the code's field id and the chosen value.
 */
public class OutlineCode
{
	private String fieldId;
	private int valueId;
	/**
	 * Held as text next to valueId; nothing here keeps the two in step.
	 */
	private String valueGuid;

	public String getFieldId()
	{
		return fieldId;
	}

	public void setFieldId(String value)
	{
		fieldId = value;
	}

	public int getValueId()
	{
		return valueId;
	}

	public void setValueId(int value)
	{
		valueId = value;
	}

	public String getValueGuid()
	{
		return valueGuid;
	}

	public void setValueGuid(String value)
	{
		valueGuid = value;
	}
}
