/*
 * Turns the project's outline code definitions into extended attribute definitions and binary
 * records for the MPP writer. loadTables copies outline codes into the extended attribute list. It
 * updates matching definitions in place and returns the ones it builds new. buildOutlineCodeData
 * packs a count header, then one record per outline code with its masks, then one single-mask
 * record for each plain custom field not already written. The lookup helpers reverse
 * OutlineCodeReader's value-type and mask-type maps, and the encode helpers turn a text value into
 * bytes for a given type or format. Subclasses supply writeOutlineCodes, which writeAll runs.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;


import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.FloatHelper;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringHelper;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;

import java.util.Iterator;

abstract class MPPOutlineCodeDefinitionWriter extends ProjectDataWriter
{
	/**
	 * Returns only the definitions created here, not ones already in the project. Definitions
	 * matched by lookup GUID are updated in place, and the project's extended attribute list is
	 * created when it is null, so this method also changes the model.
	 */
	protected ObjectList<ExtendedAttributeDefinition> loadTables()
	{
		ObjectList<ExtendedAttributeDefinition> ourEAD = new ObjectList<ExtendedAttributeDefinition>();
		if ( project.getOutlineCodeList() != null )
		{
			for ( OutlineCodeDefinition outline : project.getOutlineCodeList() )
			{
				if ( project.getExtendedAttributeList() == null )
				{
					project.setExtendedAttributeList(new ObjectList<ExtendedAttributeDefinition>());
				}
				// The false flag makes the condition compare the outline code's GUID with each
				// ExtendedAttributeDefinition's lookup UID.
				ExtendedAttributeDefinition ead = ValueUtils.findFirst(project.getExtendedAttributeList(),
						new GetDefByGuid(outline.getGuid(), false),
						ExtendedAttributeDefinition.class);
				if ( ead == null )
				{
					// An outline code with no field id has no field to attach to, so no new
					// definition is made for it.
					if ( StringHelper.isNullOrEmpty(outline.getFieldId()) )
					{
						continue;
					}
					ExtendedAttributeDefinition dc = new ExtendedAttributeDefinition();
					dc.setLookupUid(outline.getGuid());
					dc.setAlias(outline.getAlias());
					dc.setValues(Value.fromOutlineValues(outline.getValues()));
					dc.setFieldName(outline.getFieldName());
					dc.setFieldId(outline.getFieldId());
					ourEAD.addItem(dc);
				}
				else
				{
					// Only non-null properties overwrite the existing definition, so a partly
					// filled outline code keeps the definition's other values.
					if ( outline.getAlias() != null )
					{
						ead.setAlias(outline.getAlias());
					}
					if ( outline.getValues() != null )
					{
						ead.setValues(Value.fromOutlineValues(outline.getValues()));
					}
					if ( outline.getFieldName() != null )
					{
						ead.setFieldName(outline.getFieldName());
					}
				}
			}
		}
		return ourEAD;
	}

	protected static byte[] defaultGuidBytes = Guid.newGuid().toByteArray();
	protected static byte[] emptyBytes = {};

	/**
	 * Climbs parent links recursively, adding one per step. Example starting at level 0: C's
	 * parent is B, B's parent is A, and A's parent id is 0. C recurses to B with 1, B recurses to
	 * A with 2, and A returns 3. A parent id that matches no value ends the climb with 1 and drops
	 * the depth counted so far.
	 */
	protected short computeOutlineLevel(ObjectList<OutlineValue> allValues,
			OutlineValue value,
			short level)
	{
		if ( value.getParentValueId() == 0 )
		{
			return (short) (level + 1);
		}
		OutlineValue parent = ValueUtils.findFirst(allValues,
				new GetByValueId(value.getParentValueId()), OutlineValue.class);
		if ( parent == null )
		{
			return 1;
		}
		// Each value has its own field GUID, and values without one all share null, so only a
		// value listed as its own parent stops the climb.
		if ( parent == value )
		{
			return 1;
		}
		return computeOutlineLevel(allValues, parent, (short) (level + 1));
	}

	/**
	 * Reverse lookup in the value-type map: returns the first key, in the map's key order, whose
	 * value equals key, or -1 when no entry has that value.
	 */
	protected static short lookupIdByCode(int key)
	{
		IntegerMap valueTypeMap = OutlineCodeReader.getValueTypes();
		Iterator iterator = valueTypeMap.getKeys().iterator();
		while ( iterator.hasNext() )
		{
			int key_ = (Integer) iterator.next();
			if ( ((Integer) valueTypeMap.getItem(Integer.valueOf(key_))).intValue() == key )
			{
				return (short) key_;
			}
		}
		return -1;
	}

	/**
	 * Works like lookupIdByCode after the type is translated into a code. Types 4 and 7 share code
	 * 7, and any type outside 0 to 7 falls to code 6. Example: type 1 becomes code 3, then the key
	 * mapped to 3 is returned.
	 */
	protected static short lookupIdByCustomFieldType(int type)
	{
		IntegerMap valueTypeMap = OutlineCodeReader.getValueTypes();
		// translate the field type into the value type code before the lookup
		int code;
		switch ( type )
		{
			case 0:
				code = 0;
				break;
			case 1:
				code = 3;
				break;
			case 2:
				code = 1;
				break;
			case 3:
				code = 2;
				break;
			case 4:
			case 7:
				code = 7;
				break;
			case 5:
				code = 5;
				break;
			case 6:
				code = 4;
				break;
			default:
				code = 6;
				break;
		}
		Iterator iterator = valueTypeMap.getKeys().iterator();
		while ( iterator.hasNext() )
		{
			int key_ = (Integer) iterator.next();
			if ( ((Integer) valueTypeMap.getItem(Integer.valueOf(key_))).intValue() == code )
			{
				return (short) key_;
			}
		}
		return -1;
	}

	/**
	 * Reverse lookup in the mask-type map that gives -1 when no key maps to the code;
	 * buildOutlineCodeData writes that -1 as the mask id.
	 */
	protected static short lookupIdByAltCode(int key)
	{
		IntegerMap maskMap = OutlineCodeReader.getMaskTypes();
		Iterator iterator = maskMap.getKeys().iterator();
		while ( iterator.hasNext() )
		{
			int key_ = (Integer) iterator.next();
			if ( ((Integer) maskMap.getItem(Integer.valueOf(key_))).intValue() == key )
			{
				return (short) key_;
			}
		}
		return -1;
	}

	/**
	 * Maps a custom field type to the code that lookupIdByAltCode takes for plain custom field
	 * records; 2 and 7 both give 5, and 0 or any unlisted type gives 4.
	 */
	protected static int mapCustomFieldType(int type)
	{
		switch ( type )
		{
			case 1:
				return 6;
			case 2:
			case 7:
				return 5;
			case 3:
				return 7;
			case 4:
				return 10;
			case 5:
				return 9;
			case 6:
				return 8;
			default:
				return 4;
		}
	}

	/**
	 * Parse failures are absorbed: the integer cases keep their zero-filled buffer and the double
	 * cases return eight zero bytes, so a bad value still yields bytes of the expected size.
	 */
	protected static byte[] encodeValueByType(String value, int type)
	{
		byte[] bytes;
		switch ( type )
		{
			case 1:
			case 7:
			{
				bytes = new byte[4];
				try
				{
					BinaryUtil.writeInt32(Int32Formatter.parse(value), bytes, 0);
				}
				catch ( FormatException ex )
				{
				}
				break;
			}

			case 2:
			{
				// Six bytes: the integer at offset 0 and the tag 7 at offset 4.
				bytes = new byte[6];
				try
				{
					BinaryUtil.writeInt32(Int32Formatter.parse(value), bytes, 0);
					BinaryUtil.writeInt16(7, bytes, 4);
				}
				catch ( FormatException ex )
				{
				}
				break;
			}

			case 3:
			{
				try
				{
					// Parsed with the default culture and scaled by 100, so "12.5" is stored as
					// 1250.0.
					double d = NumberFormat.parse(value,
							CultureInfo.getDefaultCulture());
					d = d * 100D;
					bytes = BinaryUtil.encodeDouble(d);
				}
				catch ( FormatException ex )
				{
					bytes = new byte[8];
				}
				break;
			}

			case 4:
			{
				try
				{
					// Unlike case 3, parsed without an explicit culture and stored unscaled.
					double d = NumberFormat.parse(value);
					d = d;
					bytes = BinaryUtil.encodeDouble(d);
				}
				catch ( FormatException ex )
				{
					bytes = new byte[8];
				}
				break;
			}
			default:
			{
				// encode as text in all other cases
				bytes = BinaryUtil.encodeUnicode(value);
				break;
			}
		}
		return bytes;
	}

	/**
	 * Format 1 is a double scaled by 100, 6 an unscaled double, and 3 a six-byte integer tagged 5
	 * at offset 4; 2, 4 and 7 give four bytes of date or integer, and every other format gives
	 * Unicode text.
	 */
	static byte[] encodeValueByFormat(String value, int format)
	{
		byte[] bytes;
		switch ( format )
		{
			case 1:
			{
				try
				{
					double d = NumberFormat.parse(value,
							CultureInfo.getDefaultCulture());
					d = d * 100D;
					d = d;
					bytes = BinaryUtil.encodeDouble(d);
				}
				catch ( FormatException ex )
				{
					bytes = new byte[8];
				}
				break;
			}

			case 2:
			case 4:
			case 7:
			{
				bytes = new byte[4];
				try
				{
					// The value is tried as a date first and only then as an integer; only the
					// first four bytes of the encoding are copied, and if both parses fail the
					// four bytes stay zero.
					DateTime parsed = DateTime.parse(value);
					SystemArray.copy(
							SystemArray.wrap(BinaryUtil.encodeDateTime(parsed.getDate())),
							SystemArray.wrap(bytes), 4);
				}
				catch ( FormatException ex )
				{

					try
					{
						int i = Int32Formatter.parse(value);
						SystemArray.copy(SystemArray.wrap(BinaryUtil.encodeInt32(i)),
								SystemArray.wrap(bytes), 4);
					}
					catch ( FormatException ex2 )
					{
					}
				}
				break;
			}

			case 3:
			{
				bytes = new byte[6];
				try
				{
					int i = Int32Formatter.parse(value);
					SystemArray.copy(SystemArray.wrap(BinaryUtil.encodeInt32(i)),
							SystemArray.wrap(bytes), 4);
					BinaryUtil.writeInt16(5, bytes, 4);
				}
				catch ( FormatException ex )
				{
				}
				break;
			}

			case 6:
			{
				try
				{
					double d = NumberFormat.parse(value,
							CultureInfo.getDefaultCulture());
					d = d;
					bytes = BinaryUtil.encodeDouble(d);
				}
				catch ( FormatException ex )
				{
					bytes = new byte[8];
				}
				break;
			}

			default:
			{
				bytes = BinaryUtil.encodeUnicode(value);
				break;
			}
		}
		return bytes;
	}

	/**
	 * Layout: int32 record count at 0 and 20 header bytes, then per outline code a 16-byte GUID,
	 * an int32 mask count, its masks and 6 trailing bytes, then a 38-byte single-mask record per
	 * remaining custom field. The buffer is resized before each part, so posTo must stay within
	 * the reserved sizes. Requires a non-null extended attribute list.
	 */
	static byte[] buildOutlineCodeData(Project model)
	{
		// Starts at 1, so the stored count is the number of records written plus one.
		int count = 1;
		byte[] buf = new byte[24];
		int posTo = 4;
		BinaryUtil.copyBytes(emptyBytes, buf, posTo);
		posTo += 20;
		ObjectList codesDone = new ObjectList();
		if ( model.getOutlineCodeList() != null )
		{
			byte[][] bufRef = {buf};
			// Reserves the 20 bytes of GUID and mask count for every outline code up front,
			// including codes that end up skipped.
			ArrayUtils.resize(bufRef, SystemArray.wrap(buf).getLength()
					+ 20 * model.getOutlineCodeList().size());
			buf = bufRef[0];
			for ( OutlineCodeDefinition oc : model.getOutlineCodeList() )
			{
				// A missing GUID, or one equal to Guid.EMPTY, is replaced in the model itself, so
				// the GUID written below and the one added to codesDone are the same value.
				if ( StringHelper.isNullOrEmpty(oc.getGuid()) || StringHelper.areEqual(oc.getGuid(),
						StringHelper.normalize(Guid.EMPTY.toString("")))
						)
				{
					oc.setGuid(StringHelper.normalize(Guid.newGuid().toString("")));
				}
				// A code without a field id is written only when some extended attribute
				// definition already carries its GUID.
				if ( oc.getFieldId() == null && ValueUtils.findFirst(model.getExtendedAttributeList(),
						new GetDefByGuid(oc.getGuid(), false),
						ExtendedAttributeDefinition.class) == null )
				{
					continue;
				}
				BinaryUtil.copyBytes(new Guid(oc.getGuid()).toByteArray(), buf, posTo);
				posTo += 16;
				if ( oc.getMasks() == null )
				{
					oc.setMasks(new ObjectList<OutlineMask>(0));
				}
				BinaryUtil.writeInt32(oc.getMasks().size(), buf, posTo);
				posTo += 4;
				bufRef[0] = buf;
				// Each mask needs 14 bytes, and the code's record ends with 6 more.
				ArrayUtils.resize(bufRef, SystemArray.wrap(buf).getLength()
						+ 14 * oc.getMasks().size() + 6);
				buf = bufRef[0];
				for ( OutlineMask mask : oc.getMasks() )
				{
					// Mask id from the reverse mask-type lookup (-1 when unknown), then the length
					// as int16, then the separator text.
					BinaryUtil.writeInt16(lookupIdByAltCode(mask.getType()), buf, posTo);
					posTo += 2;
					BinaryUtil.writeInt16((short) mask.getLength(), buf, posTo);
					posTo += 2;
					BinaryUtil.copyBytes(BinaryUtil.encodeUnicode(mask.getSeparator()), buf, posTo);
					posTo += 8;
					// In the flag byte, bit 0 marks only-table-values and bit 2 marks show-indent;
					// the byte after it always gets bit 0.
					if ( oc.getOnlyTableValuesAllowed() )
					{
						buf[posTo] = (byte) (buf[posTo] | 1);
					}
					if ( oc.getShowIndent() )
					{
						buf[posTo] = (byte) (buf[posTo] | (1 << 2));
					}
					buf[posTo + 1] = (byte) (buf[posTo + 1] | 1);
				}
				posTo += 6;
				count++;
				// Recorded so the custom field pass below does not write a second record for the
				// same GUID.
				codesDone.addItem(oc.getGuid());
			}
		}
		// Outline code definitions are skipped here; every other definition whose lookup UID was
		// not written above becomes a record with one mask.
		for ( ExtendedAttributeDefinition ed : model.getExtendedAttributeList() )
		{
			if ( ed.isOutlineCode() )
			{
				continue;
			}
			if ( !codesDone.contains(ed.getLookupUid()) )
			{
				// Custom field
				byte[][] bufRef = {buf};
				ArrayUtils.resize(bufRef, SystemArray.wrap(buf).getLength()
						+ 20);
				byte[] grown = bufRef[0];
				// Without a lookup UID the 16 GUID bytes stay zero.
				if ( !StringHelper.isNullOrEmpty(ed.getLookupUid()) )
				{
					BinaryUtil.copyBytes(new Guid(ed.getLookupUid()).toByteArray(), grown, posTo);
				}
				posTo += 16;
				BinaryUtil.writeInt32(1, grown, posTo);
				posTo += 4;
				bufRef[0] = grown;
				ArrayUtils.resize(bufRef, SystemArray.wrap(grown).getLength()
						+ 18);
				buf = bufRef[0];
				// The mask id comes from the field's custom field type through mapCustomFieldType
				// and the reverse mask-type lookup. With the fixed value 46 and the gaps, the
				// record spans 16 + 4 + 18 = 38 bytes, matching the two resizes.
				BinaryUtil.writeInt16(lookupIdByAltCode(mapCustomFieldType(ed.getCfType())), buf, posTo);
				posTo += 4;
				BinaryUtil.writeInt16(46, buf, posTo);
				posTo += 4;
				posTo += 4;
				BinaryUtil.copyBytes(new byte[]{}, buf, posTo);
				posTo += 6;
				count++;
			}
		}
		// The count is written last because records are counted only as they are written.
		BinaryUtil.writeInt32(count, buf, 0);
		return buf;
	}

	/**
	 * Matches an OutlineValue by value id; any other object is rejected.
	 */
	protected static class GetByValueId implements ICondition
	{
		public GetByValueId(int typeId)
		{
			valueId = typeId;
		}

		private final int valueId;

		@Override
		public boolean check(Object mb)
		{
			OutlineValue mbn = Cast.as(mb,
					OutlineValue.class);
			if ( mbn == null )
			{
				return false;
			}
			return mbn.getValueId() == valueId;
		}
	}

	/**
	 * Compares parsed Guid values, not string text. When the flag is false it matches extended
	 * attribute definitions by lookup UID; when true it matches outline code definitions by GUID.
	 * Items of the other type, or with a null GUID, never match.
	 */
	protected static class GetDefByGuid implements ICondition
	{
		public GetDefByGuid(String guid, boolean outlineCode)
		{
			guidKey = new Guid();
			isOutlineCode = outlineCode;
			if ( guid != null )
			{
				new Guid(guid).copyTo(guidKey);
			}
		}

		private final Guid guidKey;
		private final boolean isOutlineCode;

		@Override
		public boolean check(Object mb)
		{
			if ( !isOutlineCode )
			{
				ExtendedAttributeDefinition mbn = Cast.as(mb,
						ExtendedAttributeDefinition.class);
				if ( mbn == null )
				{
					return false;
				}
				if ( mbn.getLookupUid() != null )
				{
					return guidKey.equals(new Guid(mbn.getLookupUid()));
				}
				return false;
			}
			else
			{
				OutlineCodeDefinition mbn = Cast.as(mb,
						OutlineCodeDefinition.class);
				if ( mbn == null )
				{
					return false;
				}
				if ( mbn.getGuid() != null )
				{
					return guidKey.equals(new Guid(mbn.getGuid()));
				}
				return false;
			}
		}
	}

	/**
	 * Constructor.
	 *
	 * @param file     The data model.
	 */

	protected MPPOutlineCodeDefinitionWriter(Project file, ProjectTables tables)
	{
		super(file, tables);
	}

	/**
	 * All output goes through the subclass's writeOutlineCodes.
	 */
	@Override
	void writeAll()
	{
		writeOutlineCodes();
	}

	abstract void writeOutlineCodes();

	/**
	 * The records are split into meta and data parts using fixedIndexA, then written to fixedMeta
	 * before fixedData. Unlike the resource writer, no placeholder records are added.
	 */
	@Override
	protected void writeFixedBlocks(FixedRecord[] fixedBlocks)
	{
		BlockSplitter split = new BlockSplitter(fixedBlocks, fixedIndexA, -1);
		fixedMeta.write(split.getMeta());
		fixedData.write(split.getData());
	}

}
