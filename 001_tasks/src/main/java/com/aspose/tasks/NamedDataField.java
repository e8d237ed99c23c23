/*
 * Abstract XML-writable base that holds four plain properties of a named field: name, data type,
 * formula and description. Its accessors only store and return values, with no checks or
 * conversion.
 */
package com.aspose.tasks;

abstract class NamedDataField extends XmlWriterBase
{
	private String __name;
	public String getName()
	{
		return __name;
	}
	public void setName(String value)
	{
		__name = value;
	}
	private Relationship __dataType;
	public Relationship getDataType()
	{
		return __dataType;
	}
	public void setDataType(Relationship value)
	{
		__dataType = value;
	}
	private String __formula;
	public String getFormula()
	{
		return __formula;
	}
	public void setFormula(String value)
	{
		__formula = value;
	}
	private String __description;
	public String getDescription()
	{
		return __description;
	}
	public void setDescription(String value)
	{
		__description = value;
	}
}
