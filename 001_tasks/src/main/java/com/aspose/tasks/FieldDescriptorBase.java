/*
 * Decodes a packed field-layout blob into converters and uses them to copy values from binary
 * records onto entity properties. parseFields walks 28-byte entries, grouping fixed-position
 * fields and recording indirect ones, and stores one converter per field definition in fieldItems.
 * applyFields then reads every converter against two fixed data arrays and a map of variable data,
 * setting the property named by each definition. hasData and findDataFieldId check the task's
 * properties for any candidate id, and resolveIndex reports which offset or id a converter reads.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

/** 
 Base for classes implementing field definition decoding
*/
abstract class FieldDescriptorBase
{
	/**
	 * Pairs the property name that applyFields sets with the code that selects how the raw bytes
	 * are decoded.
	 */
	static class FieldDef
	{
		public FieldDef(String name, int def)
		{
			this.name = name;
			code = def;
		}

		public String name;
		public int code;
	}

	/**
	 * Holds one decoded layout entry: valueType picks fixed-array or variable-data reading, source
	 * picks data0 or data1, offset is the byte position in the array, and primaryId/fallbackId are
	 * the variable-data keys.
	 */
	static class FieldConverter
	{
		private FieldDef fieldDef;
		private int valueType;
		private int source;
		private int offset;
		private int primaryId;
		private int fallbackId;


		FieldDef getFieldDef()
		{
			return fieldDef;
		}
		int getValueType()
		{
			return valueType;
		}
		int getSource()
		{
			return source;
		}
		int getOffset()
		{
			return offset;
		}
		int getPrimaryId()
		{
			return primaryId;
		}
		int getFallbackId()
		{
			return fallbackId;
		}

		FieldConverter(FieldDef fieldDef, int valueType, int source, int offset, int primaryId, int fallbackId)
		{
			this.fieldDef = fieldDef;
			this.valueType = valueType;
			this.source = source;
			this.offset = offset;
			this.primaryId = primaryId;
			this.fallbackId = fallbackId;
		}
		FieldConverter()
		{
			
		}

		/**
		 * Only value types 0 and 2 produce a value; the indirect kinds 3 and 4 that parseFields
		 * can assign yield null.
		 */
		public Object read(byte[] data0, byte[] data1, IntegerMap varData)
		{
			switch (getValueType())
			{
				case 0:
					return readValue(data0, data1);
				case 2:
					return readFallback(varData);
			}
			return null;
		}

		/**
		 * A source other than 0 or 1 leaves dat null and the field reads as null.
		 */
		private Object readValue(byte[] data0, byte[] data1)
		{
			byte[] dat = null;

			if (getSource() == 0)
			{
				dat = data0;
			}

			if (getSource() == 1)
			{
				dat = data1;
			}

			if (dat == null || getOffset() >= SystemArray.wrap(dat).getLength())
			{
				return null;
			}

			// Unsigned 16-bit reads mask with 0xFFFF, so a stored -1 reads as 65535; map lookups
			// return -1 (or 0 for code 26) when the key is absent.
			switch (getFieldDef().code)
			{
				case 2:
					return BinaryUtil.readDateTime(dat, offset).copy();
				// The stored double is scaled down by 100, so 1250.0 reads as 12.5; an
				// OverflowException yields a zero value instead.
				case 3:
					try
					{
						return StreamRef.of(BinaryUtil.readDouble(dat, offset) / 100.0);
					}
					catch (OverflowException e)
					{
						return new StreamRef("0");
					}
				case 4:
					// The flag is the 16-bit word two bytes past the field offset, and any
					// non-zero value counts as true.
					return (BinaryUtil.readInt16(dat, offset + 2) != 0);
				case 5:
					return BinaryUtil.readDouble(dat, offset);
				case 6:
					// if the remaining data size is not less than span size return value otherwise return null
					if (getOffset() + 4 <= SystemArray.wrap(dat).getLength())
					{
						return BinaryUtil.readDuration(dat, offset);
					}
					return null;
				case 7:
					return BinaryUtil.readDouble(dat,offset)/100.0;
				case 8:
					return  BinaryUtil.readDouble(dat, offset);
				case 9:
					// reads from data0 regardless of the selected source array
					return BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getPermutedMap(), BinaryUtil.readInt16(data0, offset) & 0x0000FFFF, -1);
				case 10: 
					return BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getIdentityMapLarge(), BinaryUtil.readInt16(dat, offset) & 0x0000FFFF, -1);
				case 11:
					{
						Rate gs = new Rate();
						gs.setStandardRate(StreamRef.of(BinaryUtil.readDouble(dat, offset)));
						return gs;
					}
				case 12: 
					return BinaryUtil.readInt16(dat, offset) & 0x0000FFFF;
				case 13:
					// reads from data0 regardless of the selected source array
					return BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getIdentityMapSmall(), BinaryUtil.readInt16(data0, offset) & 0x0000FFFF, -1);
				case 14: 
					return BinaryUtil.readInt16(dat, offset) & 0x0000FFFF;
				case 15:
					return BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getFieldIdIndexMap(), BinaryUtil.readInt16(dat, offset) & 0x0000FFFF, -1);
				case 16:
					// The double is divided by 100 and truncated to a whole number before
					// conversion, so 1234.0 becomes 12.
					return BinaryUtil.toDuration((long)(BinaryUtil.readDouble(dat,offset)/100.0), 5);
				case 17: 
					return BinaryUtil.readInt32(dat, offset);
				case 19: 
				{
					return BinaryUtil.readInt16(dat, offset) & 0x0000FFFF;
				}
				case 21:
					return BinaryUtil.readDuration(dat, offset);
				case 22:
					// This code scales by 10000, so 25000.0 reads as 2.5.
					return  BinaryUtil.readDouble(dat, offset)/10000.0;
				case 24:
					return BinaryUtil.readGuid(dat, offset);
				case 25:
					// The stored value is one above the TimeUnitType value, so a stored 3 maps to
					// the enum value 2.
					return EnumBase.toObject(Cast.getTypeInfo(TimeUnitType.class), (BinaryUtil.readInt16(dat, offset) & 0x0000FFFF) - 1);
				case 26: 
					{
						return BinaryUtil.getValueOrDefault(ProjectReaderBase.getDurationUnitMap(), BinaryUtil.readInt16(dat, offset) & 0x0000FFFF, 0);
					}
				default:
					break;
			}
			return null;
		}

		/**
		 * Reads the entry keyed by primaryId and, when it decodes to an empty value, tries
		 * fallbackId instead. For most codes a fallback hit also rewrites primaryId, so later
		 * reads and resolveIndex use the fallback key directly.
		 */
		private Object readFallback(IntegerMap varData)
		{
			Object result = null;
			if (varData == null)
			{
				return null;
			}

			// Both keys are looked up up front, and each case decides whether the fallback bytes
			// are needed.
			byte[] primaryData = Cast.cast(varData.getItem(primaryId), byte[].class);
			byte[] fallbackData = Cast.cast(varData.getItem(fallbackId), byte[].class);

			switch (getFieldDef().code)
			{
			// The primary entry is decoded with decodeUnicodeTail, the fallback with
			// decodeUnicodeString, and primaryId changes only if the fallback gives a non-empty
			// string.
			case 1: 
				if (primaryData != null)
				{
					result = BinaryUtil.decodeUnicodeTail(primaryData, 0);
				}

				if ((result == null || "".equals(result)) && fallbackData != null)
				{
					result = BinaryUtil.decodeUnicodeString(Cast.cast(varData.getItem(fallbackId), byte[].class));
					if (result != null && !"".equals(result))
					{
						primaryId = fallbackId;
					}
				}

				break;
			case 18: 
				if (primaryData != null)
				{
					result = BinaryUtil.decodeAnsiString(primaryData);
				}

				if (result == null || "".equals(result))
				{
					result = BinaryUtil.decodeAnsiString(Cast.cast(varData.getItem(fallbackId), byte[].class));
					if (result != null && !"".equals(result))
					{
						primaryId = fallbackId;
					}
				}

				break;
			case 2: 
				// A missing primary entry gives a default Duration, which compares equal to the
				// empty value and so triggers the fallback read.
				result = (primaryData != null ? BinaryUtil.readDate(primaryData, 0) : new Duration()).getValue();
				if (Duration.areEqual((Duration) result, new Duration()) && fallbackData != null)
				{
					primaryId = fallbackId;
					result = BinaryUtil.readDate(fallbackData, 0).getValue();
				}

				break;
			case 3: 
				result = primaryData != null ? StreamRef.of(BinaryUtil.readDouble(primaryData, 0) / 100.0) : new StreamRef();
				if (StreamRef.isEqual((StreamRef) result, new StreamRef()) && fallbackData != null)
				{
					result = StreamRef.of(BinaryUtil.readDouble(fallbackData, 0) / 100.0);
					primaryId = fallbackId;
				}

				break;
			case 4: 
				result = primaryData != null && (BinaryUtil.readInt16(primaryData, 2) != 0);
				if (!(Boolean) result && fallbackData != null)
				{
					result = (BinaryUtil.readInt16(fallbackData, 2) != 0);
					primaryId = fallbackId;
				}

				break;
			case 5: /* Double */
				result = primaryData != null ? BinaryUtil.readDouble(primaryData, 0) : 0.0;
				// Values at or below 1e-07, including zero and negatives, count as empty, so 0.0
				// in the primary entry falls through to the fallback.
				if ((Double) result <= 1e-07 && fallbackData != null)
				{
					result = BinaryUtil.readDouble(fallbackData, 0);
					primaryId = fallbackId;
				}

				break;
			case 6: /* Span */
				result = primaryData != null ? BinaryUtil.readDuration(primaryData, 0) : new DurationSpan();
				result = ((DurationSpan)result).normalize();
				if (DurationSpan.isEqual((DurationSpan)result, new DurationSpan()) && fallbackData != null)
				{
					result = BinaryUtil.readDuration(fallbackData, 0);
					primaryId = fallbackId;
					result = ((DurationSpan)result).normalize();
				}

				break;
			case 9: 
				if (primaryData != null)
				{
					result = BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getPermutedMap(), BinaryUtil.readInt16(primaryData, 0) & 0x0000FFFF, -1);
				}
				else
				{
					result = -1;
				}

				if (((Integer) result).intValue() == -1 && fallbackData != null)
				{
					result = BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getPermutedMap(), BinaryUtil.readInt16(fallbackData, 0) & 0x0000FFFF, -1);
					primaryId = fallbackId;
				}

				break;
			case 15: 
				if (primaryData != null)
				{
					result = BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getFieldIdIndexMap(), BinaryUtil.readInt16(primaryData, 0) & 0x0000FFFF, -1);
				}
				else
				{
					result = -1;
				}

				if (((Integer) result).intValue() == -1 && fallbackData != null)
				{
					result = BinaryUtil.getValueOrDefault(TaskRecordReaderBase.getFieldIdIndexMap(), BinaryUtil.readInt16(fallbackData, 0) & 0x0000FFFF, -1);
					primaryId = fallbackId;
				}

				break;
			case 16: /* Span in hour */
				result = primaryData != null ? BinaryUtil.readDurationHours(primaryData, 0) : new DurationSpan();
				result = ((DurationSpan)result).normalize();
				if (DurationSpan.isEqual((DurationSpan)result, new DurationSpan()) && fallbackData != null)
				{
					result = BinaryUtil.readDurationHours(fallbackData, 0);
					primaryId = fallbackId;
					result = ((DurationSpan)result).normalize();
				}

				break;
			case 21: 
				result = primaryData != null ? BinaryUtil.readDuration(primaryData, 0) : new DurationSpan();
				result = ((DurationSpan)result).normalize();
				if (DurationSpan.isEqual((DurationSpan)result, new DurationSpan()) && fallbackData != null)
				{
					result = BinaryUtil.readDuration(fallbackData, 0);
					primaryId = fallbackId;
					result = ((DurationSpan)result).normalize();
				}

				break;
			case 14: 
				// This code has no fallback: an absent primary entry leaves the result null.
				if (primaryData != null)
				{
					result = BinaryUtil.readInt16(primaryData, 0) & 0x0000FFFF;
				}

				break;
			case 17: 
				result = primaryData != null ? BinaryUtil.readInt32(primaryData, 0) : 0;
				if (((Integer) result).intValue() == 0 && fallbackData != null)
				{
					result = BinaryUtil.readInt32(fallbackData, 0);
					primaryId = fallbackId;
				}

				break;
			case 19: 
				// A zero here is replaced by the fallback value, but primaryId is left unchanged.
				if (primaryData != null)
				{
					result = (short)(BinaryUtil.readInt16(primaryData, 0) & 0x0000FFFF);
				}
				else
				{
					result = (short)0;
				}

				if (((Short) result).shortValue() == 0)
				{
					if (fallbackData != null)
					{
						result = BinaryUtil.readInt16(fallbackData, 0) & 0x0000FFFF;
					}
				}

				break;
			case 24: 
				if (primaryData != null)
				{
					result = new Guid(BinaryUtil.readGuid(primaryData, 0));
				}

				if (result == null && fallbackData != null)
				{
					result = new Guid(BinaryUtil.readGuid(fallbackData, 0));
				}

				break;
			case 25: 
				result = primaryData != null ? EnumBase.toObject(Cast.getTypeInfo(TimeUnitType.class), Integer.valueOf((BinaryUtil.readInt16(primaryData, 0) & 0x0000FFFF) - 1)) : 0;
				if (((Integer) result).intValue() == 0 && fallbackData != null)
				{
					result = EnumBase.toObject(Cast.getTypeInfo(TimeUnitType.class), (BinaryUtil.readInt16(fallbackData, 0) & 0x0000FFFF) - 1);
					primaryId = fallbackId;
				}

				break;
			default:
				break;
			}
			return result;
		}

	}


	/**
	 * Tracks the highest fixed offset seen in each of the two field groups found by parseFields.
	 */
	private final int[] groupMax = new int[2];

	/**
	 * valid caches the result of hasData once validated is set.
	 */
	private boolean valid;
	private boolean validated;

	protected SummaryReader task;
//	managed fields
	protected IntegerMap fieldItems = new IntegerMap();

	protected FieldDef[] fieldDefs;
	/**
	 * Ids checked in order by findDataFieldId; the first one with byte data in the task properties
	 * wins.
	 */
	protected int[] candidateIds;
	protected int lastId;

	/**
	 * Only the low 16 bits select the definition, so 0x00010005 looks up index 5; an index past
	 * the array gives null.
	 */
	private FieldDef getFieldDef(int index)
	{
		long i = (long)(index & 0x0000FFFF);
		if (i >= 0 && i < SystemArray.wrap((Object) fieldDefs).getLength())
		{
			return fieldDefs[(int)i];
		}
		else
		{
			return null;
		}
	}

	/**
	 * A null blob leaves the existing fieldItems untouched, while any other blob replaces them
	 * entirely.
	 */
	protected void parseFields(byte[] customLap)
	{
		if (customLap == null)
		{
			return;
		}

		fieldItems = new IntegerMap();
		int vg = 0;
		int ng = 0;
		// Each 28-byte entry holds the int value at 0, the 16-bit offset at 4, the group byte at 6
		// and the definition index at 12.
		for (int count = 0; count < SystemArray.wrap(customLap).getLength(); count += 28)
		{
			FieldDef fdef = getFieldDef(BinaryUtil.readInt32(customLap, count + 12));

			int vartype = BinaryUtil.readInt16(customLap, count + 4) & 0x0000FFFF;
			int value = BinaryUtil.readInt32(customLap, count);
			int indirect = BinaryUtil.readInt32(customLap, count + 12) & 0x0000FFFF;
			int grpno = customLap[count + 6] & 0x000000FF;

//			decode into value types: value, indirect index, indirect field type
			int valueType;
			// An offset of 65535 marks an entry with no fixed position; it is then indirect (3) if
			// value is set, a variable-data field (2) if the definition index's low bits are
			// non-zero, otherwise kind 4.
			if (vartype != 65535)
			{
				valueType = 0;
			}
			else if (value != 0)
			{
				valueType = 3; /* indirect field type */
			}
			else
			{
				valueType = indirect != 0 ? 2 : 4;
			}

			if (valueType == 0)
			{
//				try to see if field is in same group as previous field
				if (vartype < vg)
				{
					// An offset lower than the previous fixed one starts the next group, e.g.
					// offsets 0, 8, 16 then 4 put the fourth field in group 1, which becomes its
					// source and makes it read from data1.
					ng++;
				}
				vg = vartype;

				if (vartype > groupMax[ng])
				{
					groupMax[ng] = vartype;
				}
			}
			// The first entry for a definition wins; later duplicates are ignored, and entries
			// with an unknown definition add nothing.
			if (fdef != null && !fieldItems.containsKey(fdef))
			{
				// The definition index's low bits become primaryId and the group byte becomes
				// fallbackId.
				fieldItems.add(fdef, new FieldConverter(fdef, valueType, ng, vartype, indirect, grpno));
			}
		}
	}

	/**
	 * Returns 0 when no candidate has byte data, which hasData treats as no data.
	 */
	protected int findDataFieldId()
	{
		for (int value : candidateIds)
		{
			if (Cast.cast(task.getProperties().getItem(value), byte[].class) != null)
			{
				return value;
			}
		}
		return 0;
	}

	/**
	 * Every converter sets its property, so a field that decodes to null is still assigned null.
	 */
	protected void applyFields(Object entity, IntegerMap varData, byte[] data0, byte[] data1)
	{
		for (FieldConverter fn : (java.util.Collection<FieldConverter>) (java.util.Collection<?>) fieldItems.values())
		{
			Object val = fn.read(data0, data1, varData);
			ValueUtils.setPropertyValue(entity, fn.getFieldDef().name, val);
		}
	}

	/**
	 * For variable-data fields the id returned is the one a read would use: primaryId if present
	 * in varData, otherwise fallbackId. Every other kind returns its fixed offset.
	 */
	protected int resolveIndex(FieldConverter fitem, IntegerMap varData)
	{
		if (fitem == null)
		{
			throw new ArgumentException("FieldItem cannot be null");
		}
		if (fitem.getValueType() == 2)
		{
			if (varData != null)
			{
				if (varData.containsKey(fitem.getPrimaryId()))
				{
					return fitem.getPrimaryId();
				}
				else
				{
					return fitem.getFallbackId();
				}
			}
			else
			{
				return fitem.getPrimaryId();
			}
		}
		else
		{
			return fitem.getOffset();
		}
	}

	/**
	 * The answer is computed on the first call and reused; later changes to the task's properties
	 * are not seen.
	 */
	public boolean hasData()
	{
		if (!validated)
		{
			valid = (findDataFieldId() != 0);
			validated = true;
		}
		return valid;
	}




}
