/*
 * Reads outline code definitions from a mask record and a set of per-value records.
 * buildOutlineCodes parses the masks with readOutlineMasks, groups the values by lookup GUID with
 * buildOutlineValues, and then pairs each mask entry with the value group of the same GUID. Two
 * static maps translate stored codes: maskTypeCodes gives mask level types, and valueTypeCodes
 * gives value types, which decide how setValueFromBytes renders a value.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.store.ObjectMap;

class OutlineCodeReader {

    private static IntegerMap valueTypeCodes;
    private static IntegerMap maskTypeCodes;


    static {

        // Stored mask type codes 0 to 9 map to 1 to 10. readOutlineMasks uses 0 for any other
        // code.
        maskTypeCodes = new IntegerMap();

        maskTypeCodes.put(0, 1);
        maskTypeCodes.put(1, 2);
        maskTypeCodes.put(2, 3);
        maskTypeCodes.put(3, 4);
        maskTypeCodes.put(4, 5);
        maskTypeCodes.put(5, 6);
        maskTypeCodes.put(6, 7);
        maskTypeCodes.put(7, 8);
        maskTypeCodes.put(8, 9);
        maskTypeCodes.put(9, 10);

        valueTypeCodes = new IntegerMap();

        // value type codes mapped to OutlineValue value types
        valueTypeCodes.put(-1, 0);
        valueTypeCodes.put(4, 1);
        valueTypeCodes.put(6, 2);
        valueTypeCodes.put(9, 3);
        valueTypeCodes.put(15, 4);
        valueTypeCodes.put(17, 5);
        valueTypeCodes.put(21, 6);
        valueTypeCodes.put(27, 7);
    }

    static IntegerMap getMaskTypes() {
        return maskTypeCodes;
    }

    static IntegerMap getValueTypes() {
        return valueTypeCodes;
    }


    /**
     * Returns null if the code record or the item records are missing. By position, itemRecords is
     * passed as buildOutlineValues' recordValues, tableValues as its itemRecords, and tableData as
     * its codeItem.
     */
    public ObjectList<OutlineCodeDefinition> buildOutlineCodes(byte[] codeRecord, IntegerMap itemRecords,
                                                               IntegerMap tableValues, IntegerMap tableData){
        if ((codeRecord == null) || (itemRecords == null))
            return null;

        // read code masks
        ViewColumnList masks = readOutlineMasks(codeRecord); // Object = { guid, ObjectList masks, byte flags }

        // build lookup outline values
        IntegerMap values = buildOutlineValues(itemRecords, tableValues, tableData);

        ObjectList codeValuesList;
        String guid;

        ObjectList<OutlineCodeDefinition> result = new ObjectList<OutlineCodeDefinition>();

        // Produces one definition per mask entry. A GUID with no values gets an empty list.
        for (int i = 0; i < masks.size(); i++){
            guid = (String)((Object[])masks.get(i))[0];
            codeValuesList = new ObjectList();

            if (values.containsKey(guid)){
                codeValuesList = new ObjectList<OutlineValue>(((ObjectMap<?, OutlineValue>)values.get(guid)).values());

            }

            OutlineCodeDefinition code = new OutlineCodeDefinition();
            code.setGuid(guid);
            code.setValues(codeValuesList);
            code.setMasks((ObjectList<OutlineMask>)((Object[])masks.get(i))[1]);
            // Bit 0 of the stored flags byte sets whether only table values are allowed.
            code.setOnlyTableValuesAllowed((((Byte)((Object[])masks.get(i))[2]) & 1) == 1);

            result.add(code);
        }
        return result;
    }

    /**
     * Each item record at index i is paired with the GUID block at the same index of codeItem.
     * Records whose leading int32 flags are 0 or negative are skipped. Results are grouped by the
     * lookup GUID at offset 32, not by the field GUID at offset 0.
     */
    IntegerMap buildOutlineValues(IntegerMap recordValues, IntegerMap itemRecords, IntegerMap codeItem){
        IntegerMap result = new IntegerMap();

        for (int itemRecordIndex = 0; itemRecordIndex < itemRecords.size(); itemRecordIndex++){
            byte[] itemRecord = (byte[])itemRecords.get(itemRecordIndex);

            int offset = 0;

            int flags = BinaryUtil.readInt32(itemRecord, offset);
            offset += 4;

            String guid = BinaryUtil.readGuid(((byte[])codeItem.get(itemRecordIndex)), 0);
            String lookupGuid = BinaryUtil.readGuid(((byte[])codeItem.get(itemRecordIndex)), 32);

            if (flags > 0)
            {
                OutlineValue item = new OutlineValue();
                item.setValueId(BinaryUtil.readInt32(itemRecord, offset));
                item.setFieldGuid(guid);

                offset += 4; // unique id of this record

                item.setParentValueId(BinaryUtil.readInt32(itemRecord, offset));

                offset += 4; // unique id of parent record

                // The 16-bit code at offset 12 is used only in the group key. The value type comes
                // from offset 48 of the GUID block.
                int typeCode = BinaryUtil.readInt16(itemRecord, offset) & 0xffff;
                // Any NullPointerException while resolving the type falls back to type 0.
                try
                {
                    item.setType((Integer)valueTypeCodes.get(BinaryUtil.readInt16((byte[])codeItem.get(itemRecordIndex), 48) & 0xffff));
                }
                catch (NullPointerException e)
                {
                    item.setType(0);
                }

                // recordValues must hold a map for every value id, otherwise this throws. Field 22
                // holds the raw value and field 8 the description.
                if (((IntegerMap)recordValues.get(item.getValueId())).get(22) !=
                        null)
                {
                    setValueFromBytes(item, (byte[]) ((IntegerMap)recordValues.get(item.getValueId())).get(22));
                }

                if (((IntegerMap)recordValues.get(item.getValueId())).get(8) != null)
                {
                    byte[] desc = (byte[]) ((IntegerMap)recordValues.get(item.getValueId())).get(8);
                    item.setDescription(BinaryUtil.decodeUnicodeString(desc));
                }

                ObjectMap<OutlineValueKey, OutlineValue> group = (ObjectMap<OutlineValueKey, OutlineValue>) result.get(lookupGuid);
                if (group == null)
                {
                    group = new ObjectMap();
                    result.put(lookupGuid, group);
                }

                // Keying by insertion index keeps items that share a type code distinct, so none
                // overwrites another.
                group.put(new OutlineValueKey(typeCode, group.size()), item);
            }
        }

        return result;
    }


    /**
     * Types 1, 2 and 7 read an int32, type 3 reads a decimal divided by 100, type 4 reads a plain
     * decimal, and any other type reads a Unicode string. For type 3, 12345 gives 123.45 under a
     * culture with a point separator. The item's type must be set before this call.
     */
    private void setValueFromBytes(OutlineValue item, byte[] bytes){
        switch (item.getType())
        {
            case 1:
            case 2:
            case 7:
                item.setValue(Int32Formatter.format(BinaryUtil.readInt32(bytes, 0)));
                break;
            case 3:
                item.setValue(
                        StreamRef.divide(BinaryUtil.readDecimal(bytes, 0), new StreamRef("100"))
                                .toString(CultureInfo.getDefaultCulture()));
                break;
            case 4:
                item.setValue(BinaryUtil.readDecimal(bytes, 0).toString(CultureInfo.getDefaultCulture()));
                break;

            // default is a string
            default:
                item.setValue(BinaryUtil.decodeUnicodeString(bytes));
                break;
        }
    }

    /**
     * Layout: an int32 count, then per code a 16-byte GUID, an int32 level count, 12 bytes per
     * level (type code, length, separator in 8 bytes) and 6 more bytes whose first is the outline
     * length. A code with 2 levels spans 16 + 4 + 24 + 6 = 50 bytes.
     */
    private ViewColumnList readOutlineMasks(byte[] data){
        int offset = 0;
        int codeMasks = BinaryUtil.readInt32(data, 0);

        offset += 4; // mask count

        ViewColumnList ocmList = new ViewColumnList();

        for (int i = 0; i < codeMasks; i++)
        {
            String guid = BinaryUtil.readGuid(data, offset);

            offset += 16; // guid

            int count = BinaryUtil.readInt32(data, offset);

            offset += 4; // levels

            // A code with no levels adds no entry and consumes only its GUID and its count.
            if (count > 0){
                ObjectList<OutlineMask> mask = new ObjectList<OutlineMask>();

                for (int j = 0; j < count; j++){
                    OutlineMask item = new OutlineMask();

                    item.setLevel(j + 1);

                    item.setType((Integer)BaselineConverter.getValueOrDefault(maskTypeCodes, Integer.valueOf(BinaryUtil.readInt16(data, offset) & 0xffff), Integer.valueOf(0)));

                    offset += 2;

                    item.setLength(BinaryUtil.readInt16(data, offset));

                    offset += 2;

                    item.setSeparator(BinaryUtil.decodeUnicodeTail(data, offset));

                    offset += 8;

                    mask.add(item);
                }

                byte outlineLength = data[offset];

                offset += 6;

                ocmList.add(new Object[]{guid, mask, outlineLength});
            }
        }
        return ocmList;
    }
}
