package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.math.BigDecimal;

/**
 * Reads the custom field values of a task or resource from its var data and flag bits. The
 * subclasses supply the tables: the flag bits of the two id ranges, the type code (1 cost, 2
 * date, 3 duration, 4 finish, 5 flag, 6 number, 7 start, 8 text) and the name of each field id,
 * and for durations the var data key that holds their units.
 */
abstract class MPPExtendedAttributeReader
{
	/**
	 * Turns the stored bytes of a custom field into its text value.
	 */
	interface CFConvertor
	{
		String invoke(byte[] data);
	}

	protected Project project;
	protected ByteKeyPair[] flagMappings;
	protected ByteKeyPair[] extraFlagMappings;
	protected KeyValueMap<Integer, Integer> fieldIdMap;
	protected IntegerMap fieldTypes;
	protected KeyValueMap<Integer, String> fieldNames;
	// the convertor of each type code except durations, whose units are stored apart
	protected final IntegerMap convertors = new IntegerMap();

	protected MPPExtendedAttributeReader(Project project)
	{
		this.project = project;
		CFConvertor date = new CFConvertor()
		{
			public String invoke(byte[] data)
			{
				DateTime value = BinaryUtil.readDateTime(data, 0);
				// Returning null for the minimum date makes readExtendedAttributes leave the field
				// out.
				return DateTime.areEqual(value, DateTime.MinValue) ? null : value.toString("s");
			}
		};
		convertors.put(1, new CFConvertor()
		{
			public String invoke(byte[] data)
			{
				// stored in hundredths
				return BigDecimal.valueOf(BinaryUtil.readDouble(data, 0)).movePointLeft(2).stripTrailingZeros().toPlainString();
			}
		});
		convertors.put(2, date);
		convertors.put(4, date);
		convertors.put(7, date);
		convertors.put(5, new CFConvertor()
		{
			public String invoke(byte[] data)
			{
				// Any non-zero value reads as set.
				return BinaryUtil.readInt16(data, 0) != 0 ? "1" : "0";
			}
		});
		convertors.put(6, new CFConvertor()
		{
			public String invoke(byte[] data)
			{
				// BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays
				// "0.1". A value of 2.50 gives "2.5".
				return BigDecimal.valueOf(BinaryUtil.readDouble(data, 0)).stripTrailingZeros().toPlainString();
			}
		});
		convertors.put(8, new CFConvertor()
		{
			public String invoke(byte[] data)
			{
				return BinaryUtil.decodeUnicodeString(data);
			}
		});
	}

	/**
	 * Fills flagMappings with the flag bits of the first id range.
	 */
	protected abstract void initFlagMappings();

	/**
	 * Fills extraFlagMappings with the flag bits of the second id range.
	 */
	protected abstract void initExtraFlagMappings();

	/**
	 * The values in the var data: each key plus offset gives a field id of the tables.
	 */
	public ObjectList<ExtendedAttribute> readExtendedAttributes(IntegerMap values, int offset)
	{
		ObjectList<ExtendedAttribute> result = new ObjectList<ExtendedAttribute>();
		for (Object key : values.getKeys())
		{
			byte[] data = (byte[]) values.getItem(key);
			// Values whose field id is missing from fieldTypes are skipped, so they never create
			// definitions.
			int fieldId = offset + (Integer) key;
			if (data == null || !fieldTypes.containsKey(fieldId))
				continue;
			ExtendedAttributeDefinition definition = getDefinition(fieldId);
			String value;
			if (definition.getCfType() == 3)
			{
				// fieldIdMap is keyed by the relative key, not by fieldId. A duration whose units
				// entry is missing is left out.
				Integer unitsKey = fieldIdMap.get(key);
				byte[] units = unitsKey == null ? null : (byte[]) values.getItem(unitsKey);
				value = units == null ? null : formatDuration(BinaryUtil.toDuration(BinaryUtil.readInt32(data, 0), BinaryUtil.readInt16(units, 0)));
			}
			else
			{
				CFConvertor convertor = (CFConvertor) convertors.getItem(definition.getCfType());
				// A type code without a convertor gives null, and the field is skipped.
				value = convertor == null ? null : convertor.invoke(data);
			}
			if (value == null)
				continue;
			ExtendedAttribute attribute = definition.createExtendedAttribute();
			attribute.setValue(value);
			result.add(attribute);
		}
		return result;
	}

	/**
	 * The set flags of the first id range, each with the value "1".
	 */
	public ObjectList<ExtendedAttribute> readTaskFlagAttributes(byte[] data)
	{
		// The mappings are rebuilt on every call, before they are read.
		initFlagMappings();
		return readFlags(data, flagMappings);
	}

	/**
	 * The set flags of the second id range, each with the value "1".
	 */
	public ObjectList<ExtendedAttribute> readResourceFlagAttributes(byte[] data)
	{
		initExtraFlagMappings();
		return readFlags(data, extraFlagMappings);
	}

	private ObjectList<ExtendedAttribute> readFlags(byte[] data, ByteKeyPair[] flags)
	{
		ObjectList<ExtendedAttribute> result = new ObjectList<ExtendedAttribute>();
		for (ByteKeyPair flag : flags)
		{
			// A flag whose byte lies past the end of data counts as not set, so shorter records
			// are accepted.
			if (data.length > flag.getByteIndex() && (data[flag.getByteIndex()] & 0xff & flag.getMask()) != 0)
			{
				ExtendedAttribute attribute = getDefinition(flag.getFieldId()).createExtendedAttribute();
				attribute.setValue("1");
				result.add(attribute);
			}
		}
		return result;
	}

	/**
	 * The project's definition of the field, added from the tables when the project has none.
	 */
	private ExtendedAttributeDefinition getDefinition(int fieldId)
	{
		// Reading attributes can add definitions to the project, which changes the project as a
		// side effect.
		ExtendedAttributeDefinition definition = project.getExtendedAttributeDefinitionById(fieldId);
		if (definition == null)
		{
			definition = new ExtendedAttributeDefinition();
			definition.setFieldId(Int32Formatter.format(fieldId));
			definition.setCfType((Integer) BinaryUtil.getValueOrDefault(fieldTypes, fieldId, 0));
			definition.setFieldName(fieldNames.get(fieldId));
			project.getExtendedAttributeList().add(definition);
		}
		return definition;
	}

	/**
	 * An XML duration such as PT8H0M0S, counting whole hours past a day.
	 */
	static String formatDuration(DurationSpan span)
	{
		long minutes = span.getTicks() / DurationSpan.TICKS_PER_MINUTE;
		// There are 10000000 ticks in a second. For example, 1.5 days is 2160 minutes and gives
		// "PT36H0M0S".
		long seconds = span.getTicks() / 10000000L % 60;
		return StringConcat.format("PT{0}H{1}M{2}S", new Object[]{minutes / 60, minutes % 60, seconds});
	}
}
