/*
 * Builds outline code definitions from several blocks. The masks block gives, for each definition,
 * a GUID, its level masks and an attribute byte, while the other blocks give outline values
 * grouped under a values GUID. readOutlineCodes pairs each definition with the group whose GUID
 * matches and keeps that group's sorted order. Record offsets come from the OutlineCodeLayout
 * instance, and two fixed maps translate stored codes into mask types and value types.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.drawing.IntPair;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.SortedList;

class LookupResolver { 
	
	/**
	 * Maps stored mask type codes 0 to 9 onto types 1 to 10, and unknown codes fall back to 0
	 * through getFromMapOr.
	 */
	private IntegerMap typeIdMap;
	
	/**
	 * Maps stored value type codes to value types, with both -1 and 0 giving 0; for example, 0x15
	 * becomes 6.
	 */
	private IntegerMap typeCodeMap;
	
	private OutlineCodeLayout layout;
	
	public LookupResolver() {
		typeIdMap = new IntegerMap();		
		typeIdMap.add(0, 1);
		typeIdMap.add(1, 2);
		typeIdMap.add(2, 3);
		typeIdMap.add(3, 4);
		typeIdMap.add(4, 5);
		typeIdMap.add(5, 6);
		typeIdMap.add(6, 7);
		typeIdMap.add(7, 8);
		typeIdMap.add(8, 9);
		typeIdMap.add(9, 10);
		
		typeCodeMap = new IntegerMap();		
		typeCodeMap.add(-1, 0);
		typeCodeMap.add(0, 0);
		typeCodeMap.add(4, 1);
		typeCodeMap.add(6, 2);
		typeCodeMap.add(9, 3);
		typeCodeMap.add(0xF, 4);
		typeCodeMap.add(0x11, 5);
		typeCodeMap.add(0x15, 6);
		typeCodeMap.add(0x1B, 7);
		
		layout = new OutlineCodeLayout();
	}
	
	LookupResolver(OutlineCodeLayout layout) {
		// this() runs first so the maps are built before the given layout replaces the default
		// one.
		this();
		this.layout = layout;
	}
	
    public ObjectList<OutlineCodeDefinition> readOutlineCodes(byte[] blockA, IntegerMap blockB, IntegerMap blockC, IntegerMap blockD,
    		IntegerMap blockE) {
		// A null masks block or a null blockB gives null rather than an empty list.
		if (blockA == null || blockB == null)
			return null;
		
		ViewColumnList valuesMetainfoOut = readOutlineMasks(blockA);		
		IntegerMap values = buildOutlineValues(blockB, blockC, blockD, blockE);
		
		ObjectList<OutlineCodeDefinition> result = new ObjectList<OutlineCodeDefinition>();
		
		for (int i = 0; i < valuesMetainfoOut.size(); i++) {
			String osmGuid = (String) ((Object[]) valuesMetainfoOut.get(i))[0];
			ObjectList<OutlineValue> vls = new ObjectList<OutlineValue>();
			
			if (values.containsKey(osmGuid)) {
				SortedList vo = (SortedList) values.getItem(osmGuid);
				vls = new ObjectList<OutlineValue>();
				for (Object value : vo.getValues())
				{
					vls.add((OutlineValue) value);
				}
			}
			OutlineCodeDefinition outlineCode = new OutlineCodeDefinition();
			outlineCode.setGuid(osmGuid);
			outlineCode.setValues(vls);
			outlineCode.setMasks((ObjectList<OutlineMask>) ((Object[]) valuesMetainfoOut.get(i))[1]);
			
	        // Bit 0x04 of the attribute byte drives showIndent, and bit 0x01 restricts the code to
	        // table values.
	        byte attr = (Byte) ((Object[]) valuesMetainfoOut.get(i))[2];
			
			outlineCode.showIndent = new BooleanFlag((attr & 0xff & 0x04) != 0, true);
			outlineCode.setOnlyTableValuesAllowed((attr & 0xff & 0x01) != 0);

			result.add(outlineCode);
		}		
		return result;
	}
	
    IntegerMap buildOutlineValues(IntegerMap blockB, IntegerMap blockC, IntegerMap blockD, IntegerMap blockE) {
		IntegerMap allOutlineValuesOut = new IntegerMap();
		
		for (int i = 0; i < blockC.size(); i++) {
			byte[] osValues = (byte[]) blockC.getItem(i);
			// blockC is walked by position and a null entry is skipped, while blockD and blockE
			// are read at the same position.
			if (osValues == null)
				continue;
			
			int k = 0;
			int valCnt = BinaryUtil.readInt32(osValues, k); k += 4;
			String guid = BinaryUtil.readGuid(((byte[]) blockD.getItem(i)), layout.__field_order_value_offset);
			String valuesGuid = BinaryUtil.readGuid(((byte[]) blockD.getItem(i)), layout.__field_flags_guid_offset);
			
			// Only the first value of a record is read, even when the stored count is larger.
			if (valCnt > 0) {
				OutlineValue fieldValue = new OutlineValue();
				fieldValue.setValueId(BinaryUtil.readInt32(osValues, k)); k += 4;
				fieldValue.setFieldGuid(guid);			
				fieldValue.setParentValueId(BinaryUtil.readInt32(osValues, k)); k += 4;
				
				int uid = BinaryUtil.readInt16(osValues, k) & 0xFFFF;
				try { 
					// If the type lookup throws NullPointerException, the value type falls back to
					// 0.
					fieldValue.setType((int) typeCodeMap.getItem(BinaryUtil.readInt16(((byte[]) blockD.getItem(i)), layout.__field_ole_guid_offset) & 0xFFFF)); 
				} catch (NullPointerException ex) { fieldValue.setType(0); }				
				
				// The type must be set first because assignValue picks its decoding from it. The
				// value data and the description both come from blockB's entry for the value id.
				if (((IntegerMap) blockB.getItem(fieldValue.getValueId())).getItem(layout.__field_name_offset) != null)
					 assignValue(fieldValue, (byte[]) ((IntegerMap) blockB.getItem(fieldValue.getValueId())).getItem(layout.__field_name_offset));
					
				if (((IntegerMap) blockB.getItem(fieldValue.getValueId())).getItem(layout.__field_str_len_offset) != null)
					fieldValue.setDescription(BinaryUtil.decodeUnicodeString((byte[]) ((IntegerMap) blockB.getItem(fieldValue.getValueId())).getItem(layout.__field_str_len_offset)));

				// Collapsed is one bit of blockE's record, at the byte index and mask held in
				// __strings_mask_offsets.
				fieldValue.collapsed = new BooleanFlag((((byte[]) blockE.getItem(i))[layout.__strings_mask_offsets.getByteIndex()] & 0xff & layout.__strings_mask_offsets.getMask()) != 0, true);
				
				SortedList viewColumns;
				if (allOutlineValuesOut.containsKey(valuesGuid)) {
					viewColumns = (SortedList) allOutlineValuesOut.getItem(valuesGuid);
				} else {
					viewColumns = new SortedList();
					allOutlineValuesOut.add(valuesGuid, viewColumns);
				}				
				// Values that share a values GUID go into one SortedList keyed by the pair of uid
				// and insertion count, so equal uids still get distinct keys.
				viewColumns.add(new IntPair(uid, viewColumns.size()), fieldValue);
			}	
		}
		return allOutlineValuesOut;
	}
    
    private void assignValue(OutlineValue v, byte[] valueData) {
        switch (v.getType()) {
            case 1:
            case 2:
            case 7:
                v.setValue(Int32Formatter.format(BinaryUtil.readInt32(valueData, 0)));
                break;
            case 3:
                // Type 3 stores a number scaled by 100, so a stored 1250 becomes 12.5 before
                // culture formatting.
                v.setValue(StreamRef.divide(BinaryUtil.readDecimal(valueData, 0), new StreamRef("100")).format(CultureInfo.getCulture()));
                break;    
            case 4:
                v.setValue(BinaryUtil.readDecimal(valueData, 0).format(CultureInfo.getCulture()));
                break;
                
            // Any other type, including 0, 5 and 6, is decoded as a Unicode string.
            default:
                v.setValue(BinaryUtil.decodeUnicodeString(valueData));
                break;
        }
    }

    private ViewColumnList readOutlineMasks(byte[] bytes) {
		// The block starts with a 32-bit definition count. Each definition then has a 16-byte
		// GUID, a 32-bit mask count, 12 bytes per mask (type, length and an 8-byte separator), and
		// an attribute byte at the start of a 6-byte tail.
		int k = 0; int count = BinaryUtil.readInt32(bytes, k); k += 4;
		ViewColumnList result = new ViewColumnList();
		
		for (int i = 0; i < count; i++) {
			String guide = BinaryUtil.readGuid(bytes, k); k += 16;
			int maskCount = BinaryUtil.readInt32(bytes, k); k += 4;
			
			// A definition with no masks is left out and uses up only its GUID and count, with no
			// tail, while one with two masks takes 16 + 4 + 24 + 6 = 50 bytes.
			if (maskCount > 0) {
				ObjectList<OutlineMask> masks = new ObjectList<OutlineMask>();
				
				for (int m = 0; m < maskCount; m++) {
					OutlineMask mi = new OutlineMask();
					mi.setLevel(m + 1);
					mi.setType((int)BaselineConverter.getFromMapOr(typeIdMap, BinaryUtil.readInt16(bytes, k) & 0xFFFF, 0)); k += 2;
					mi.setLength(BinaryUtil.readInt16(bytes, k)); k += 2;
					mi.setSeparator(BinaryUtil.decodeUnicodeTail(bytes, k)); k += 8;
					masks.add(mi);
				}
				
	            byte attr = bytes[k]; k += 6;			
				result.add(new Object[] { guide, masks, attr });
			}
		}
		return result;		
	}
}
