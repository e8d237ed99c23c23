package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.xml.XmlElement;

/** 
 <para>Writer of OutlineCode definitions to XML.</para>
*/
class OutlineCodeDefinitionXmlWriter implements FieldWriter
{

	/** 
	 <para>Writes OutlineCode to XML document.</para>
	 <para>@param item Item to write.</para>
	 <para>@param element XmlElement representing item.</para>
	 <para>@param index Index of item</para>
	*/
	@Override
	public void write(Object item, XmlElement element, int index)
	{
		// item must be an OutlineCodeDefinition. Any other type fails this cast.
		OutlineCodeDefinition outlineCode = (OutlineCodeDefinition)item;
		XmlUtil.setElementText(element, "Guid", outlineCode.getGuid());
		XmlUtil.setElementText(element, "FieldID", outlineCode.getFieldId());
		XmlUtil.setElementText(element, "FieldName", outlineCode.getFieldName());
		XmlUtil.setElementText(element, "Alias", outlineCode.getAlias());
		XmlUtil.setElementText(element, "PhoneticAlias", outlineCode.getPhoneticAlias());
		// Enterprise and the other plain booleans are always written, true or false.
		XmlUtil.setBoolean(element, "Enterprise", outlineCode.getEnterprise());
		// ShowIndent is written here, in a different order than the reader uses. The reader looks
		// fields up by name, so the order only affects the output.
		BaselineConverter.setNullableBoolean(element, "ShowIndent", outlineCode.showIndent);

		// The alias is written only when it is positive. Zero or a negative value leaves the
		// element out.
		if (outlineCode.getEnterpriseOutlineCodeAlias() > 0)
		{
			XmlUtil.setInt(element, "EnterpriseOutlineCodeAlias",
				outlineCode.getEnterpriseOutlineCodeAlias());
		}

		XmlUtil.setBoolean(element, "ResourceSubstitutionEnabled",
			outlineCode.getResourceSubstitutionEnabled());
		XmlUtil.setBoolean(element, "LeafOnly", outlineCode.getLeafOnly());
		XmlUtil.setBoolean(element, "AllLevelsRequired",
			outlineCode.getAllLevelsRequired());
		XmlUtil.setBoolean(element, "OnlyTableValuesAllowed",
			outlineCode.getOnlyTableValuesAllowed());

		// Masks and Values are written only when present and non-empty, so no empty container
		// elements appear. Masks come before Values.
		if (outlineCode.getMasks() != null && outlineCode.getMasks().size() > 0)
		{
			XmlElement xmlMasks = XmlUtil.createElement(element, "Masks");
			XmlUtil.writeList(outlineCode.getMasks(), xmlMasks,
				new OutlineMaskWriter(), "Mask");
		}

		if (outlineCode.getValues() != null && outlineCode.getValues().size() > 0)
		{
			XmlElement xmlValues = XmlUtil.createElement(element, "Values");
			XmlUtil.writeList(outlineCode.getValues(), xmlValues,
				new OutlineValueWriter(), "Value");
		}
	}

	/** 
	 <para>OutlineValue Writer class.</para>
	*/
	private static class OutlineValueWriter implements FieldWriter
	{

		/** 
		 <para>Map from OutlineValue types to XML type codes.</para>
		*/
		private IntegerMap typeMap = new IntegerMap();

		/** 
		 <para>Creates new instance of OutlineValueWriter.</para>
		*/
		public OutlineValueWriter()
		{
			// Index 0 maps to null, so a value with type 0 gets null Type text, not the "-1" the
			// reader accepts.
			typeMap.put(Integer.valueOf(0), null);
			// These codes must match OutlineValueReader's map so a type reads back unchanged; for
			// example, 3 is written as "9" and read back as 3.
			typeMap.put(Integer.valueOf(1), "4");
			typeMap.put(Integer.valueOf(2), "6");
			typeMap.put(Integer.valueOf(3), "9");
			typeMap.put(Integer.valueOf(4), "15");
			typeMap.put(Integer.valueOf(5), "17");
			typeMap.put(Integer.valueOf(6), "21");
			typeMap.put(Integer.valueOf(7), "27");
		}

		/** 
		 <para>Writes OutlineValue data to MSPDI stream.</para>
		 <para>@param item Item to write.</para>
		 <para>@param element XmlElement to store item info in.</para>
		 <para>@param index Index of item</para>
		*/
		@Override
		public void write(Object item, XmlElement element, int index)
		{
			OutlineValue outlineValue = (OutlineValue)item;
			XmlUtil.setInt(element, "ValueID", outlineValue.getValueId());
			XmlUtil.setElementText(element, "FieldGUID", outlineValue.getFieldGuid());
			XmlUtil.setInt(element, "ParentValueID",
				outlineValue.getParentValueId());
			XmlUtil.setElementText(element, "Type",
				(String)XmlUtil.getFromMap(typeMap, Integer.valueOf(outlineValue.getType())));
			// The whole flag is passed so an unset flag can be told apart from a false one.
			BaselineConverter.setNullableBoolean(element, "IsCollapsed", outlineValue.collapsed);
			// A type 3 value is multiplied by 100 in the current culture, so "0.25" becomes "25".
			// The result is written without changing the item.
			String value = outlineValue.getValue();
			// Only index 3, which the map writes as code "9", is scaled.
			if (outlineValue.getType() == 3)
			{
				try
				{
					// Parsing and formatting both use the current culture, so under a comma
					// culture "0,25" becomes "25" and the output follows the machine's locale.
					value = NumberFormat.format(NumberFormat.parse(outlineValue.getValue(), CultureInfo.getCurrentCulture()) * 100.0, "G", CultureInfo.getCurrentCulture());
				}
				catch(ArgumentNullException ane)
				{
					// A null value is written as an empty string.
					value = "";
				}
				catch(FormatException fe)
				{
					// value that cannot be parsed is written unchanged
				}
			}
			// The value is always written, including the empty string from a null type 3 value.
			XmlUtil.setElementText(element, "Value", value);
			// Description is left out only when it equals the empty string. A null description
			// still passes this check.
			if (!"".equals(outlineValue.getDescription()))
			{
				XmlUtil.setElementText(element, "Description",
					outlineValue.getDescription());
			}
		}
	}

	/** 
	 <para>OutlineMask Writer class.</para>
	*/
	private static class OutlineMaskWriter implements FieldWriter
	{
		/** 
		 <para>Map from OutlineMask types to XML type codes.</para>
		*/
		private IntegerMap typeMap = new IntegerMap();

		/** 
		 <para>Creates new instance of OutlineMaskWriter.</para>
		*/
		public OutlineMaskWriter()
		{
			// Index n maps to code n - 1, and index 0 maps to null. This must stay the inverse of
			// OutlineMaskReader's map.
			typeMap.put(Integer.valueOf(0), null);
			// For example, index 4 is written as "3", and the reader maps "3" back to 4.
			typeMap.put(Integer.valueOf(1), "0");
			typeMap.put(Integer.valueOf(2), "1");
			typeMap.put(Integer.valueOf(3), "2");
			typeMap.put(Integer.valueOf(4), "3");
			typeMap.put(Integer.valueOf(5), "4");
			typeMap.put(Integer.valueOf(6), "5");
			typeMap.put(Integer.valueOf(7), "6");
			typeMap.put(Integer.valueOf(8), "7");
			typeMap.put(Integer.valueOf(9), "8");
			typeMap.put(Integer.valueOf(10), "9");

		}

		/** 
		 <para>Writes OutlineMask to specified MSPDI XMLdocument.</para>
		 <para>@param item Item to write.</para>
		 <para>@param element XmlElement to store item data.</para>
		 <para>@param index Item index</para>
		*/
		@Override
		public void write(Object item, XmlElement element, int index)
		{
			OutlineMask outlineMask = (OutlineMask)item;
			// Level and Length are always written, even when they are 0.
			XmlUtil.setInt(element, "Level", outlineMask.getLevel());
			XmlUtil.setElementText(element, "Type", (String)XmlUtil.getFromMap(typeMap, Integer.valueOf(outlineMask.getType())));
			XmlUtil.setInt(element, "Length", outlineMask.getLength());
			XmlUtil.setElementText(element, "Separator", outlineMask.getSeparator());
		}
	}

	/** The project XML helpers, under the name the writes above use. */
	private static final class XmlUtil extends BaselineConverter
	{
	}
}
