package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;

/** 
 <para>Class for reading OutlineCodes from XML.</para>
*/
class OutlineCodeXmlReader implements FieldReader
{
	/** 
	 <para>Creates new OutlineCodeReader for FieldReader interface.</para>
	*/
	public OutlineCodeXmlReader()
	{
	}

	/** 
	 <para>Performs reading of OutlineCode element from MSPDI XML stream.</para>
	 <para>@param element Element to read data from.</para>
	 <para>@param item Item to fill data of</para>
	 <para>@param path Current element path, updated while reading</para>
	*/
	@Override
	public void read(XmlElement element, Object item, String[] path)
	{
		// path[0] is left naming the last element read. It is not restored to prefix on return.
		String prefix = path[0];
		OutlineCode outlineCode = (OutlineCode)item;
		// path[0] is set before each read so that it names the element being parsed.
		path[0] = StringConcat.concat(new String[] { prefix, "\\FieldID" });
		String tempFieldID = BaselineConverter.getElementText(element, "FieldID");
        outlineCode.setFieldId(tempFieldID);
		path[0] = StringConcat.concat(new String[] { prefix, "\\ValueID" });
		String tempValID = BaselineConverter.getElementText(element, "ValueID");
        // ValueID is the only field parsed as a number; FieldID and ValueGUID are kept as text.
        outlineCode.setValueId(BaselineConverter.parseInt(tempValID));
		path[0] = StringConcat.concat(new String[] { prefix, "\\ValueGUID" });
		String tempValGUID = BaselineConverter.getElementText(element, "ValueGUID");
		// The guid is stored as given. Nothing checks that it agrees with the value id.
		outlineCode.setValueGuid(tempValGUID);
	}
}
