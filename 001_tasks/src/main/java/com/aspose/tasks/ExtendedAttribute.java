package com.aspose.tasks;

/**
 * The value of a custom field on a task, resource or assignment: the field id, the value text (or
 * the GUID of a lookup value) and, for duration fields, the duration format.
 */
public class ExtendedAttribute
{
	private String fieldId;
	private String value;
	private String valueGuid;
	/**
	 * -1 marks that no duration format has been set.
	 */
	private int durationFormat = -1;
	private int lookupValueId;
	private ExtendedAttributeDefinition attributeDefinition;

	public ExtendedAttribute()
	{
	}

	public String getFieldId()
	{
		return fieldId;
	}

	public void setFieldId(String value)
	{
		fieldId = value;
	}

	/**
	 * The field id as the number the binary records store.
	 */
	int getTypeCode()
	{
		// Integer.parseInt throws NumberFormatException on a null or non-numeric field id.
		return Integer.parseInt(fieldId);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValueGuid()
	{
		return valueGuid;
	}

	public void setValueGuid(String value)
	{
		valueGuid = value;
	}

	/**
	 * The duration format of a duration value (TimeUnitType), -1 when there is none.
	 */
	public int getDurationFormat()
	{
		return durationFormat;
	}

	public void setDurationFormat(int value)
	{
		durationFormat = value;
	}

	/**
	 * The id of the lookup value the attribute takes, 0 when it has a free value.
	 */
	int getLookupValueId()
	{
		return lookupValueId;
	}

	void setLookupValueId(int value)
	{
		lookupValueId = value;
	}

	/**
	 * Reads the same field as getLookupValueId.
	 */
	int getInternalValueId()
	{
		return lookupValueId;
	}

	ExtendedAttributeDefinition getAttributeDefinition()
	{
		return attributeDefinition;
	}

	void setAttributeDefinition(ExtendedAttributeDefinition value)
	{
		attributeDefinition = value;
	}
}
