package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;

/** 
 <para>Class for OutlineCode writing.</para>
*/
class OutlineCodeWriter implements FieldWriter
{
	/** 
	 <para>Creates new OutlineCodeWriter for FieldWriter interface.</para>
	*/
	public OutlineCodeWriter()
	{
	}

	/** 
	 <para>Performs writing of OutlineCode to XML document.</para>
	 <para>@param item Item to write.</para>
	 <para>@param element XmlElement to store item data.</para>
	 <para>@param index Index of item</para>
	*/
	@Override
	public void write(Object item, XmlElement element, int index)
	{
		// Writes the same three fields that OutlineCodeXmlReader reads, with ValueID as an integer
		// and the other two as text.
		OutlineCode outLine = (OutlineCode)item;
		BaselineConverter.setElementText(element, "FieldID", outLine.getFieldId());
		BaselineConverter.setInt(element, "ValueID", outLine.getValueId());
		BaselineConverter.setElementText(element, "ValueGUID", outLine.getValueGuid());
	}
}
