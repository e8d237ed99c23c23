/*
 * Fills an OutlineCodeDefinition from its XML element, reading scalar fields as text and
 * converting flags and numbers through XmlUtil, then reading the nested value and mask lists with
 * the two private readers. Each reader keeps the same contract on the shared one-element path
 * array: it saves the incoming prefix, then sets path[0] to that prefix plus a backslash and the
 * element name before each read, so path[0] names the element being read. The readers' type maps
 * turn XML type codes into small internal numbers, passing 0 as the fallback.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;
import com.aspose.tasks.private_.xml.XmlNodeList;

/** 
 <para>Class for reading OutlineCode definitions from XML.</para>
*/
class OutlineCodeDefinitionXmlReader implements FieldReader
{
	/** 
	 <para>Creates new OutlineCodeReader for FieldReader interface.</para>
	*/
	public OutlineCodeDefinitionXmlReader()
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
		// The incoming path is the base for every element name below, and path[0] is not restored
		// on return. The caller sees the last path set: prefix\Masks if any Masks element exists,
		// otherwise prefix\ShowIndent.
		String prefix = path[0];
		// The item must be an OutlineCodeDefinition; any other type fails this cast with
		// ClassCastException.
		OutlineCodeDefinition outlineCode = (OutlineCodeDefinition)item;
		path[0] = StringConcat.concat(new String[] { prefix, "\\Guid" });
		// Guid, FieldID, FieldName, Alias and PhoneticAlias are stored as raw element text, with
		// no parsing.
		String tempGuid = XmlUtil.getElementText(element, "Guid");
		outlineCode.setGuid(tempGuid);
		path[0] = StringConcat.concat(new String[] { prefix, "\\FieldID" });
		String tempFieldID = XmlUtil.getElementText(element, "FieldID");
		outlineCode.setFieldId(tempFieldID);
		path[0] = StringConcat.concat(new String[] { prefix, "\\FieldName" });
		String tempFieldName = XmlUtil.getElementText(element, "FieldName");
		outlineCode.setFieldName(tempFieldName);
		path[0] = StringConcat.concat(new String[] { prefix, "\\Alias" });
		String tempAlias = XmlUtil.getElementText(element, "Alias");
		outlineCode.setAlias(tempAlias);
		path[0] = StringConcat.concat(new String[] { prefix, "\\PhoneticAlias" });
		String tempPhoneticAlias = XmlUtil.getElementText(element, "PhoneticAlias");
		outlineCode.setPhoneticAlias(tempPhoneticAlias);
		// Values is optional: when the element is absent, setValues is not called and the
		// definition keeps the value list it already had.
		XmlElement xmlValues = XmlUtil.getFirstElement(element, "Values");
		if (xmlValues != null)
		{
			path[0] = StringConcat.concat(new String[] { prefix, "\\Values" });
			// readItems gets the child nodes, a fresh OutlineValueReader, the OutlineValue type,
			// the current path and the tag name Value. Its result replaces the value list.
			outlineCode.setValues(XmlUtil.readItems(xmlValues.getChildNodes(),
				new OutlineValueReader(), ObjectUtil.getType(new OutlineValue()), path[0], "Value", path));
		}
		// From here on, fields are converted: Enterprise and the later flags through parseBoolean,
		// and EnterpriseOutlineCodeAlias through parseInt.
		path[0] = StringConcat.concat(new String[] { prefix, "\\Enterprise" });
		String tempEne = XmlUtil.getElementText(element, "Enterprise");
		outlineCode.setEnterprise(XmlUtil.parseBoolean(tempEne));
		path[0] = StringConcat.concat(new String[] { prefix, "\\EnterpriseOutlineCodeAlias" });
		String tempEntr = XmlUtil.getElementText(element, "EnterpriseOutlineCodeAlias");
		outlineCode.setEnterpriseOutlineCodeAlias(XmlUtil.parseInt(tempEntr));
		path[0] = StringConcat.concat(new String[] { prefix, "\\ResourceSubstitutionEnabled" });
		String tempRSE = XmlUtil.getElementText(element, "ResourceSubstitutionEnabled");
		outlineCode.setResourceSubstitutionEnabled(XmlUtil.parseBoolean(tempRSE));
		path[0] = StringConcat.concat(new String[] { prefix, "\\LeafOnly" });
		String tempLO = XmlUtil.getElementText(element, "LeafOnly");
		outlineCode.setLeafOnly(XmlUtil.parseBoolean(tempLO));
		path[0] = StringConcat.concat(new String[] { prefix, "\\AllLevelsRequired" });
		String allLevRec = XmlUtil.getElementText(element, "AllLevelsRequired");
		outlineCode.setAllLevelsRequired(XmlUtil.parseBoolean(allLevRec));
		path[0] = StringConcat.concat(new String[] { prefix, "\\OnlyTableValuesAllowed" });
		String onlyTVAllowed = XmlUtil.getElementText(element, "OnlyTableValuesAllowed");
		outlineCode.setOnlyTableValuesAllowed(XmlUtil.parseBoolean(onlyTVAllowed));
		path[0] = StringConcat.concat(new String[] { prefix, "\\ShowIndent" });
		String showIndent = XmlUtil.getElementText(element, "ShowIndent");
		outlineCode.setShowIndent(XmlUtil.parseBoolean(showIndent));
		// Masks always starts as a new empty list, so masks from an earlier read never carry over,
		// and an element without Masks gives an empty list rather than null.
		Iterable xmlMasks = element.getElementsByTagName("Masks");
		outlineCode.setMasks(new ObjectList<OutlineMask>());
		// Each Masks element found appends its Mask children through addRange, so two Masks blocks
		// give one combined list.
		for (XmlNode mask : (Iterable<XmlNode>)xmlMasks)
		{
			// The path is reset on every pass because reading the previous block's masks leaves
			// path[0] changed.
			path[0] = StringConcat.concat(new String[] { prefix, "\\Masks" });
			XmlNodeList maskItems = mask.getChildNodes();
			outlineCode.getMasks().addRange(XmlUtil.<OutlineMask>readItems(maskItems,
				new OutlineMaskReader(), ObjectUtil.getType(new OutlineMask()), path[0], "Mask", path));
		}
	}

	/** 
	 <para>Class for reading OutlineValues from MSPDI stream.</para>
	*/
	private static class OutlineValueReader implements FieldReader
	{
		/** 
		 <para>Map from XML type codes to OutlineValue types.</para>
		*/
		private IntegerMap typeMap = new IntegerMap();

		/** 
		 <para>Creates new ValueReader instance.</para>
		*/
		public OutlineValueReader()
		{
			// Maps the Type text of a value to an internal type number: for example, text 9 gives
			// 3 and -1 gives 0. OutlineValueWriter holds the inverse map, where 0 maps to null.
			typeMap.put("-1", Integer.valueOf(0));
			typeMap.put("4", Integer.valueOf(1));
			typeMap.put("6", Integer.valueOf(2));
			typeMap.put("9", Integer.valueOf(3));
			typeMap.put("15", Integer.valueOf(4));
			typeMap.put("17", Integer.valueOf(5));
			typeMap.put("21", Integer.valueOf(6));
			typeMap.put("27", Integer.valueOf(7));
		}

		/** 
		 <para>Perform reading of OutlineValue.</para>
		 <para>@param element Element to read data from.</para>
		 <para>@param item Item to fill info of.</para>
		 <para>@param path Current element path, updated while reading</para>
		*/
		@Override
		public final void read(XmlElement element, Object item, String[] path)
		{
			// Follows the same path contract as the outer read, leaving path[0] at
			// prefix\IsCollapsed on return.
			String prefix = path[0];
			OutlineValue outlineValue = (OutlineValue)item;
			path[0] = StringConcat.concat(new String[] { prefix, "\\ValueID" });
			// ValueID and ParentValueID are parsed as integers, while Value and Description stay
			// raw text.
			outlineValue.setValueId(XmlUtil.parseInt(XmlUtil.getElementText(element, "ValueID")));
			path[0] = StringConcat.concat(new String[] { prefix, "\\FieldGUID" });
			outlineValue.setFieldGuid(XmlUtil.getElementText(element, "FieldGUID"));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Type" });
			// A Type text not in typeMap uses the fallback 0 passed to getFromMapOr, the same
			// number that -1 maps to.
			outlineValue.setType((Integer)XmlUtil.getFromMapOr(typeMap, XmlUtil.getElementText(element, "Type"), Integer.valueOf(0)));
			path[0] = StringConcat.concat(new String[] { prefix, "\\ParentValueID" });
			outlineValue.setParentValueId(XmlUtil.parseInt(XmlUtil.getElementText(element, "ParentValueID")));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Value" });
			outlineValue.setValue(XmlUtil.getElementText(element, "Value"));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Description" });
			outlineValue.setDescription(XmlUtil.getElementText(element, "Description"));
			path[0] = StringConcat.concat(new String[] { prefix, "\\IsCollapsed" });
			outlineValue.setCollapsed(XmlUtil.parseBoolean(XmlUtil.getElementText(element, "IsCollapsed")));
		}
	}

	/** 
	 <para>Class for reading OutlineMasks from file.</para>
	*/
	private static class OutlineMaskReader implements FieldReader
	{
		/** 
		 <para>Map from XML type codes to OutlineMask types.</para>
		*/
		private IntegerMap typeMap = new IntegerMap();

		/** 
		 <para>Creates new OutlineMaskReader instance.</para>
		*/
		public OutlineMaskReader()
		{
			// Mask type codes shift by one: text -1 gives 0, and each digit n from 0 to 9 gives n
			// + 1, so 4 gives 5. OutlineMaskWriter holds the inverse.
			typeMap.put("-1", Integer.valueOf(0));
			typeMap.put("0", Integer.valueOf(1));
			typeMap.put("1", Integer.valueOf(2));
			typeMap.put("2", Integer.valueOf(3));
			typeMap.put("3", Integer.valueOf(4));
			typeMap.put("4", Integer.valueOf(5));
			typeMap.put("5", Integer.valueOf(6));
			typeMap.put("6", Integer.valueOf(7));
			typeMap.put("7", Integer.valueOf(8));
			typeMap.put("8", Integer.valueOf(9));
			typeMap.put("9", Integer.valueOf(10));
		}

		/** 
		 <para>Reads single OutlineMask from data source.</para>
		 <para>@param element Element to read data from.</para>
		 <para>@param item Item to fill data with.</para>
		 <para>@param path Current element path, updated while reading</para>
		*/
		@Override
		public final void read(XmlElement element, Object item, String[] path)
		{
			// Reads Level, Type, Length and Separator in that order, leaving path[0] at
			// prefix\Separator.
			String prefix = path[0];
			OutlineMask outlineMask = (OutlineMask)item;
			path[0] = StringConcat.concat(new String[] { prefix, "\\Level" });
			outlineMask.setLevel(XmlUtil.parseInt(XmlUtil.getElementText(element, "Level")));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Type" });
			// As with values, Type text missing from typeMap uses the fallback 0 passed to
			// getFromMapOr.
			outlineMask.setType((Integer)XmlUtil.getFromMapOr(typeMap, XmlUtil.getElementText(element, "Type"), Integer.valueOf(0)));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Length" });
			outlineMask.setLength(XmlUtil.parseInt(XmlUtil.getElementText(element, "Length")));
			path[0] = StringConcat.concat(new String[] { prefix, "\\Separator" });
			outlineMask.setSeparator(XmlUtil.getElementText(element, "Separator"));
		}
	}

	/** The project XML helpers, under the name the reads above use. */
	private static final class XmlUtil extends BaselineConverter {
	}
}
