/*
 * Turns one extended attribute definition element into an ExtendedAttributeDefinition by reading
 * its child elements in a fixed order. Text fields are copied, numeric and boolean fields go
 * through BaselineConverter parsing, and the four coded fields are looked up in tables the
 * constructor fills. Before each child is read, structId[0] is set to the caller's path plus that
 * child's name. Once all fields are set, read decides whether the field holds costs, and hands
 * each ValueList entry to the nested ValueItemReader, which divides cost values by 100.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;

class ExtendedAttributeDefinitionReader implements FieldReader
{
	/**
	 * Each table maps the text code found in the XML to an int stored in the definition; in this
	 * one and in rollupTypeCodes, code n maps to n + 1, so "-1" gives 0 and "7" gives 8.
	 */
	private IntegerMap	cfTypeCodes = new IntegerMap();
	private IntegerMap	elemTypeCodes;
	private IntegerMap	rollupTypeCodes;
	private IntegerMap	calcTypeCodes;

	/** 
	 Creates an instance of ExtendedAttributeDefinitionReader class that reads
	 * extended attribute definitions.
	 
	*/
	public ExtendedAttributeDefinitionReader()
	{
		this.cfTypeCodes.add("-1", 0);
		this.cfTypeCodes.add("0", 1);
		this.cfTypeCodes.add("1", 2);
		this.cfTypeCodes.add("2", 3);
		this.cfTypeCodes.add("3", 4);
		this.cfTypeCodes.add("4", 5);
		this.cfTypeCodes.add("5", 6);
		this.cfTypeCodes.add("6", 7);
		this.cfTypeCodes.add("7", 8);

		// Here the codes are not consecutive: "-1" gives 0, and "20" to "23" give 1 to 4.
		this.elemTypeCodes = new IntegerMap();
		this.elemTypeCodes.add("-1", 0);
		this.elemTypeCodes.add("20", 1);
		this.elemTypeCodes.add("21", 2);
		this.elemTypeCodes.add("22", 3);
		this.elemTypeCodes.add("23", 4);

		this.rollupTypeCodes = new IntegerMap();
		this.rollupTypeCodes.add("-1", 0);
		this.rollupTypeCodes.add("0", 1);
		this.rollupTypeCodes.add("1", 2);
		this.rollupTypeCodes.add("2", 3);
		this.rollupTypeCodes.add("3", 4);
		this.rollupTypeCodes.add("4", 5);
		this.rollupTypeCodes.add("5", 6);
		this.rollupTypeCodes.add("6", 7);
		this.rollupTypeCodes.add("7", 8);

		// Only four codes are known here, "-1" to "2", mapped to 0 to 3.
		this.calcTypeCodes = new IntegerMap();
		this.calcTypeCodes.add("-1", 0);
		this.calcTypeCodes.add("0", 1);
		this.calcTypeCodes.add("1", 2);
		this.calcTypeCodes.add("2", 3);
	}

	/** 
	 Translates XML format of extended attribute definition into internal POJO
	 * representation.
	 
	 @param elem The base node with which all further paths are calculated.
	 @param result The ExtendedAttributeDefinition.
	 @param structId Holds the current node path; updated while reading.
	*/
	@Override
	public void read(XmlElement elem, Object result, String[] structId)
	{
		// lastName is the caller's path, and every step below builds its own path from it rather
		// than from structId[0], so the paths do not pile up: "\FieldName" replaces "\FieldID"
		// instead of being appended to it.
		String lastName = structId[0];
		ExtendedAttributeDefinition def = (ExtendedAttributeDefinition)result;

		structId[0] = StringConcat.concat(new String[]{lastName, "\\FieldID"});
		def.setFieldId(BaselineConverter.getElementText(elem, "FieldID"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\FieldName"});
		def.setFieldName(BaselineConverter.getElementText(elem, "FieldName"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\CFType"});
		// The mapped CFType is stored, not the XML text, and 0 is passed as the fallback to
		// getFromMapOr; the scaling test further down compares against these mapped values.
		def.setCfType((Integer) BaselineConverter.getFromMapOr(this.cfTypeCodes, BaselineConverter.getElementText(elem, "CFType"), 0));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Guid"});
		def.setGuid(BaselineConverter.getElementText(elem, "Guid"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\ElemType"});
		def.setElementType((Integer) BaselineConverter.getFromMapOr(this.elemTypeCodes, BaselineConverter.getElementText(elem, "ElemType"), 0));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\MaxMultiValues"});
		def.setMaxMultiValues(BaselineConverter.parseInt(BaselineConverter.getElementText(elem, "MaxMultiValues")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\UserDef"});
		def.setUserDef(BaselineConverter.parseBoolean(BaselineConverter.getElementText(elem, "UserDef")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Alias"});
		def.setAlias(BaselineConverter.getElementText(elem, "Alias"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\SecondaryPID"});
		def.setSecondaryPid(BaselineConverter.getElementText(elem, "SecondaryPID"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\SecondaryGuid"});
		def.setSecondaryGuid(BaselineConverter.getElementText(elem, "SecondaryGuid"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\AutoRollDown"});
		def.setAutoRollDown(BaselineConverter.parseBoolean(BaselineConverter.getElementText(elem, "AutoRollDown")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\DefaultGuid"});
		def.setDefaultGuid(BaselineConverter.getElementText(elem, "DefaultGuid"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Ltuid"});
		def.setLookupUid(BaselineConverter.getElementText(elem, "Ltuid"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\PhoneticAlias"});
		def.setPhoneticsAlias(BaselineConverter.getElementText(elem, "PhoneticAlias"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\RollupType"});
		def.setRollupType((Integer) BaselineConverter.getFromMapOr(this.rollupTypeCodes, BaselineConverter.getElementText(elem, "RollupType"), 0));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\CalculationType"});
		def.setCalculationType((Integer) BaselineConverter.getFromMapOr(this.calcTypeCodes, BaselineConverter.getElementText(elem, "CalculationType"), 0));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Formula"});
		def.setFormula(BaselineConverter.getElementText(elem, "Formula"));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\RestrictValues"});
		def.setRestrictValues(BaselineConverter.parseBoolean(BaselineConverter.getElementText(elem, "RestrictValues")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\ValuelistSortOrder"});
		def.setValuelistSortOrder(BaselineConverter.parseInt(BaselineConverter.getElementText(elem, "ValuelistSortOrder")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\AppendNewValues"});
		def.setAppendNewValues(BaselineConverter.parseBoolean(BaselineConverter.getElementText(elem, "AppendNewValues")));

		structId[0] = StringConcat.concat(new String[]{lastName, "\\Default"});
		def.setDefault(BaselineConverter.getElementText(elem, "Default"));

		// Costs must be scaled by 100
		XmlElement valueListElem = BaselineConverter.getFirstElement(elem, "ValueList");
		// scaleItem holds when the mapped CF type is 1, or when it is 0 and the upper-cased
		// FieldName or Alias contains "COST"; the null checks keep a missing name or alias from
		// being searched. Example: CFType "-1" maps to 0 and FieldName "Total cost" upper-cases to
		// "TOTAL COST", so scaleItem is true. It depends on CfType, FieldName and Alias, so it
		// must come after their reads.
		boolean scaleItem = (def.getCfType() == 1) || (((def.getCfType() == 0) && (def.getFieldName() != (null)) && (StringConcat.indexOf(StringConcat.toUpper(def.getFieldName()), "COST") > -1)) || ((def.getCfType() == 0) && (def.getAlias() != (null)) && (StringConcat.indexOf(StringConcat.toUpper(def.getAlias()), "COST") > -1)));

		// A field of type 0 whose name or alias contains "COST" is treated as a cost field.
		if (scaleItem && (def.getCfType() == 0))
		{
			// After this promotion the definition reports CF type 1, the same as a field read
			// directly as cost; scaleItem was computed before the change and is not recomputed.
			def.setCfType(1);
		}

		// With no ValueList child, setValues is never called and whatever values the definition
		// already had stay.
		if (valueListElem != null)
		{
			structId[0] = StringConcat.concat(new String[]{lastName, "\\ValueList"});
			// Each child of the value list is read by a ValueItemReader carrying this definition's
			// scaleItem, so the same scaling flag applies to every value in the list.
			def.setValues(BaselineConverter.readItems(valueListElem.getChildNodes(), new ExtendedAttributeDefinitionReader.ValueItemReader(scaleItem), ObjectUtil.getType(new Value()), structId[0], "Value", structId));
		}
	}

	/**
	 * Reads one Value entry: ID is parsed as an int, and Value and the other texts are copied.
	 * When scaled is set, the value text is divided by 100 between the reads of Value and
	 * Description.
	 */
	private static class ValueItemReader implements FieldReader
	{
		private final boolean scaled;

		public ValueItemReader(boolean scaled)
		{
			this.scaled = scaled;
		}

		@Override
		public void read(XmlElement elem, Object result, String[] structId)
		{
			String lastName = structId[0];
			Value value = (Value) result;

			structId[0] = StringConcat.concat(new String[]{lastName, "\\ID"});
			value.setId(BaselineConverter.parseInt(BaselineConverter.getElementText(elem, "ID")));

			structId[0] = StringConcat.concat(new String[]{lastName, "\\Value"});
			value.setVal(BaselineConverter.getElementText(elem, "Value"));

			if (scaled)
			{
				// Example: with scaled set, the stored text "2500" parses to 2500 and is replaced
				// by the formatted 25; the parse itself passes no culture.
				try
				{
					// The result is formatted with the invariant culture, so the decimal separator
					// does not depend on the runtime locale.
					value.setVal(NumberFormat.format(NumberFormat.parse(value.getVal()) / 100.0, "G", CultureInfo.getInvariantCulture()));
				}
				catch (ArgumentNullException ex)
				{
					// keep the unscaled value
				}
				catch (FormatException ex)
				{
					// keep the unscaled value
				}
			}

			structId[0] = StringConcat.concat(new String[]{lastName, "\\Description"});
			value.setDescription(BaselineConverter.getElementText(elem, "Description"));

			structId[0] = StringConcat.concat(new String[]{lastName, "\\Phonetic"});
			value.setPhonetic(BaselineConverter.getElementText(elem, "Phonetic"));
		}
	}

}
