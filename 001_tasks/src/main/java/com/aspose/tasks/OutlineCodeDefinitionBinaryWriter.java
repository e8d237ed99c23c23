/*
 * Builds the binary blocks that store the lookup values of custom fields. There are three outputs:
 * a var-data index of property maps keyed by value id, a keyMap of "fixed" records and a valueMap
 * of "fixed2" records. writeOutlineCodes seeds both record lists with three placeholder records
 * and one header record. It then visits the sorted lookup definitions and has writeValues append
 * one record pair per non-null value. writeValues builds each pair with buildValueRecord or
 * buildOutlineValueRecord, and one counter threaded through all definitions numbers the records.
 * Every buffer size comes from the four sizes set in the constructor.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class OutlineCodeDefinitionBinaryWriter extends MPPOutlineCodeDefinitionWriter {
    /**
     * Fixed records get a 10-byte header and a 14-byte body; fixed2 records get a 10-byte header
     * and a 50-byte body. Each body ends exactly at its last field: levelOffset 12 plus two bytes
     * gives 14, and typeOffset 48 plus two bytes gives 50.
     */
    OutlineCodeDefinitionBinaryWriter(Project project, ProjectTables projectTables) {
        super(project, projectTables);
        fixedIndexA = 10;
        fixed2IndexA = 10;
        fixedIndexB = 14;
        fixed2IndexB = 50;
    }

    // Property keys and byte offsets of the value records
    static final class RecordLayout {
        /**
         * Fixed2-body offset of an outline value's own GUID; these bytes stay zero when that GUID
         * is empty or cannot be parsed.
         */
        static int guidOffset = 0;

        /**
         * Var-data key for the value's 1-based position within its definition, stored as a double;
         * the root entry uses it with 0.0.
         */
        static int orderKey = 23;

        /**
         * Var-data key for the encoded value; the entry is left out when encoding returns null.
         */
        static int valueKey = 22;

        /**
         * Var-data key for the Unicode-encoded description, present only when the value has one.
         */
        static int descriptionKey = 8;

        /**
         * Key-body offset of the value id; the running record number sits at offset 0 in front of
         * it.
         */
        static int valueIdOffset = 4;

        /**
         * Key-body offset of the parent value id, written only for outline values.
         */
        static int parentIdOffset = 8;

        /**
         * Key-body offset of the two-byte outline level; plain values always get 1.
         */
        static int levelOffset = 12;

        /**
         * Fixed2-body offset of the definition's lookup GUID, written for every value.
         */
        static int lookupGuidOffset = 32;

        /**
         * Fixed2-body offset of the two-byte type code.
         */
        static int typeOffset = 48;

    }

    @Override
    void writeOutlineCodes() {
        try{
            
            ViewColumnList keyMap = new ViewColumnList();
            ViewColumnList valueMap = new ViewColumnList();
    
            SortedList indexList = new SortedList();
            byte[] headerBuffer = new byte[this.fixedIndexA];
            byte[] valueHeaderBuffer = new byte[this.fixed2IndexA];
            byte[] keyBuffer = new byte[this.fixedIndexB];
            byte[] valueBuffer = new byte[this.fixed2IndexB];
    
    
            // The shared header gets 4 as an int32 at offset 0 and 4 as an int16 in its last two
            // bytes, which is offset 8 for a 10-byte header.
            BinaryUtil.writeInt32(4, headerBuffer, 0);
            BinaryUtil.writeInt16(4, headerBuffer, this.fixedIndexA - 2);
    
            // Adds three placeholder key records numbered 0, 1 and 2, each with -1 at offset 2 and
            // each passed the same headerBuffer array. Each is paired with an all-zero fixed2
            // body.
            for (int i = 0; i < 3; i++) {
                byte[] keyBytes = new byte[16];
    
                BinaryUtil.writeInt16(i, keyBytes, 0);
                BinaryUtil.writeInt16(-1, keyBytes, 2);
    
                keyMap.add(new FixedRecord(headerBuffer, keyBytes));
                valueMap.add(new FixedRecord(valueHeaderBuffer, new byte[this.fixed2IndexB]));
            }
    
            // A fourth key record: its header holds 1 at offset 2 and the bytes 211, 1 in its last
            // two bytes, and its body stays all zero.
            byte[] valLen = new byte[this.fixedIndexA];
    
            BinaryUtil.writeInt16(1, valLen, 2);
            BinaryUtil.copyBytes(new byte[] { (byte) 211, 1 }, valLen, this.fixedIndexA - 2);
    
            keyMap.add(new FixedRecord(valLen, keyBuffer));
    
            // The fixed2 body paired with it holds the default GUID at offsets 0 and 16 and
            // emptyBytes at 32.
            BinaryUtil.copyBytes(defaultGuidBytes, valueBuffer, 0);
            BinaryUtil.copyBytes(defaultGuidBytes, valueBuffer, 16);
            BinaryUtil.copyBytes(emptyBytes, valueBuffer, 32);
    
            byte[] trailerHeader = new byte[this.fixed2IndexA];
    
            BinaryUtil.copyBytes(new byte[] {  }, trailerHeader,
                    this.fixed2IndexA - 2);
    
            valueMap.add(new FixedRecord(trailerHeader, valueBuffer));
    
            // Running record number across all definitions. It goes through writeValues in a
            // one-element array so that the increments made there come back here.
            int recordIndex = 0;
    
            // Entry 0 of the index carries only the order property (key 23, the same as orderKey),
            // set to 0.0.
            SortedList rootEntry = new SortedList();
            rootEntry.add(23, BinaryUtil.encodeDouble(0.0));
            indexList.add(0, rootEntry);
    
            // Definitions from loadTables() and from the project's own list are merged and then
            // sorted, so record numbers follow the comparator's order.
            ObjectList lookupTables = this.loadTables();
    
            if (this.project.getExtendedAttributeList() != null) {
                lookupTables.addAll(this.project.getExtendedAttributeList());
            }
    
            lookupTables.sort(new ExtendedAttributeComparator());
    
            for (ExtendedAttributeDefinition eattr : ((ObjectList<ExtendedAttributeDefinition>) (ObjectList<?>) (lookupTables))) {
                String guid = eattr.getLookupUid();
                // Definitions without a lookup UID add no records and do not advance the counter.
                if (StringConcat.isEmpty(guid)) {
                    continue;
                }
    
                // The lookup UID is parsed once per definition, and its bytes go into every value
                // record of that definition.
                byte[] cguid = new Guid(guid).toByteArray();
                int[] out_index = new int[] { recordIndex };
    
                this.writeValues(eattr, cguid, keyMap, valueMap, indexList, out_index);
    
                recordIndex = out_index[0];
            }
    
            // The var, fixed and fixed2 blocks are written in this sequence from the collected
            // data.
            writeVarBlocks(indexList);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(keyMap.toArray(Cast.getTypeInfo(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(valueMap.toArray(Cast.getTypeInfo(FixedRecord.class))));
        }
        catch(RuntimeException ex) {
            // Any RuntimeException raised while building is replaced by a TasksWritingException
            // that carries the text of getBuffer(); the caught exception itself is not passed on.
            throw new TasksWritingException(this.getBuffer().toString());
        }
    }

    /**
     * Appends one fixed and one fixed2 record for each non-null value of eaDef and stores that
     * value's property map in indexList. index is the 1-based position within this definition,
     * while out_index[0] is the global number. Example: definition A with values x, null, y, then
     * B with z, gives x number 1 order 1, y number 2 order 2, and z number 3 order 1.
     */
    private void writeValues(ExtendedAttributeDefinition eaDef, byte[] fieldGuid, ViewColumnList keyMap,
            ViewColumnList valueMap, SortedList indexList, int[] out_index) {
        int index = 0;
        for (Value val : eaDef.getValues()) {
            // Null values are skipped before either counter moves, so they leave no gap in the
            // numbering.
            if (val.getVal() == null) {
                continue;
            }

            index++;

            out_index[0]++;
            RecordParts rp;

            if (val.getOutlineValue() != null) {
                rp = this.buildOutlineValueRecord(eaDef, fieldGuid, val.getOutlineValue(), out_index[0],
                        index);
            } else {
                rp = this.buildValueRecord(eaDef, fieldGuid, val, out_index[0], index);
            }

            // indexList keeps one property map per value id. A later value with the same id
            // replaces the earlier map, but both values still add records to keyMap and valueMap.
            if (!indexList.contains(val.getId())) {
                indexList.add(val.getId(), rp.getProperties());
            } else {
                indexList.setItem(val.getId(), rp.getProperties());
            }

            keyMap.add(new FixedRecord(rp.getKeyBytes(), rp.getRecordBytes()));

            valueMap.add(new FixedRecord(rp.getValueBytes(), rp.getHeaderBytes()));
        }
    }

    /**
     * The key body holds the record number, the value id and level 1. The fixed2 body holds the
     * lookup GUID and the type code, and the property map holds the value, an optional description
     * and the order.
     */
    private RecordParts buildValueRecord(ExtendedAttributeDefinition eaDef, byte[] fieldGuid, Value value, int index,
            int order) {
        byte[] key = new byte[this.fixedIndexB];
        byte[] valueBytes = new byte[this.fixed2IndexB];
        byte[] header = new byte[this.fixedIndexA];
        byte[] valueHeader = new byte[this.fixed2IndexA];
        // mask starts at 0x50 (0x10 | 0x40); a description adds 0x200 and 0x400, giving 0x650.
        int mask = 0;

        mask = mask | 0x10;
        mask = mask | 0x40;

        // key
        BinaryUtil.writeInt32(index, key, 0);
        BinaryUtil.writeInt32(value.getId(), key, OutlineCodeDefinitionBinaryWriter.RecordLayout.valueIdOffset);
        BinaryUtil.writeInt16(1, key, OutlineCodeDefinitionBinaryWriter.RecordLayout.levelOffset);

        BinaryUtil.copyBytes(fieldGuid, valueBytes, OutlineCodeDefinitionBinaryWriter.RecordLayout.lookupGuidOffset);

        // The table id derived from the field id selects both the type code at typeOffset and how
        // the value is encoded.
        int tableId = new BlobStoreWriter(this.project).lookupFieldId(eaDef.getFieldId());

        BinaryUtil.writeInt16(lookupIdByCustomFieldType(tableId), valueBytes, OutlineCodeDefinitionBinaryWriter.RecordLayout.typeOffset);
        SortedList propertyMap = new SortedList();

        byte[] bytes = this.encodeValueByFormat(value.getVal(), tableId);
        if (bytes != null) {
            propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.valueKey, bytes);
        }

        if (value.getDescription() != null) {
            mask |= 0x200;
            mask |= 0x400;
            byte[] descBytes = BinaryUtil.encodeUnicode(value.getDescription());
            propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.descriptionKey, descBytes);
        }

        // The header gets 2 at offset 2 and the low 16 bits of mask in its last two bytes.
        BinaryUtil.writeInt16(2, header, 2);
        BinaryUtil.writeInt16(mask & 0xffff, header, this.fixedIndexA - 2);

        BinaryUtil.copyBytes(new byte[] {  }, valueHeader,
                this.fixedIndexA - 2);

        propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.orderKey, BinaryUtil.encodeDouble((double) order));

        return new RecordParts(header, key, valueHeader, valueBytes, propertyMap);
    }

    /**
     * Same layout as buildValueRecord. Here the id, parent id, collapsed state, GUIDs and type
     * code come from the outline value, and its level is computed from the definition's outline
     * values.
     */
    private RecordParts buildOutlineValueRecord(ExtendedAttributeDefinition eaDef, byte[] fieldGuid,
            OutlineValue value, int index, int order) {
        byte[] key = new byte[this.fixedIndexB];
        byte[] valueBytes = new byte[this.fixed2IndexB];
        byte[] header = new byte[this.fixedIndexA];
        byte[] valueHeader = new byte[this.fixed2IndexA];
        int mask = 0;

        // Collapsed adds 0x20, so a collapsed value that has a description gets mask 0x670.
        if (value.isCollapsed()) {
            mask |= 0x20;
        }

        mask |= 0x10;
        mask |= 0x40;

        // key
        BinaryUtil.writeInt32(index, key, 0);
        BinaryUtil.writeInt32(value.getValueId(), key, OutlineCodeDefinitionBinaryWriter.RecordLayout.valueIdOffset);
        BinaryUtil.writeInt32(value.getParentValueId(), key, OutlineCodeDefinitionBinaryWriter.RecordLayout.parentIdOffset);

        BinaryUtil.writeInt16(computeOutlineLevel(eaDef.getOutlineValues(), value,  ((short) 0)),
                key, OutlineCodeDefinitionBinaryWriter.RecordLayout.levelOffset);

        // A missing or unparseable field GUID leaves valueGuid empty. An empty GUID writes nothing
        // at guidOffset, so those 16 bytes stay zero.
        Guid valueGuid = Guid.EMPTY.copy();
        
        if (value.getFieldGuid() != null) {
            try {
                valueGuid = new Guid(value.getFieldGuid());
            }
            catch(FormatException ex) {
                Guid.EMPTY.copyTo(valueGuid);
            }
        }

        if (!valueGuid.equals(Guid.EMPTY)) {
            BinaryUtil.copyBytes(valueGuid.toByteArray(), valueBytes, OutlineCodeDefinitionBinaryWriter.RecordLayout.guidOffset);
        }

        // Offset 16 describes the parent, which is looked up by parent value id among the
        // definition's outline values.
        OutlineValue obj = ValueUtils.findFirst(eaDef.getOutlineValues(), new MPPOutlineCodeDefinitionWriter.GetByValueId(value.getParentValueId()), OutlineValue.class);

        // A parent without a field GUID leaves these bytes zero, as its own record does.
        if (obj != null) {
            if (obj.getFieldGuid() != null) {
                BinaryUtil.copyBytes(new Guid(obj.getFieldGuid()).toByteArray(), valueBytes, 16);
            }
        } else {
            // When no parent is found, offset 16 gets defaultGuidBytes instead.
            BinaryUtil.copyBytes(defaultGuidBytes, valueBytes, 16);
        }

        // The literal offsets 32 and 48 match lookupGuidOffset and typeOffset.
        BinaryUtil.copyBytes(fieldGuid, valueBytes, 32);

        BinaryUtil.writeInt16(lookupIdByCode(value.getType()), valueBytes, 48);
        SortedList propertyMap = new SortedList();

        // Unlike plain values, the encoding and type code here follow the outline value's own type
        // rather than the field id.
        byte[] bytes = this.encodeValueByType(value.getValue(), value.getType());
        if (bytes != null) {
            propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.valueKey, bytes);
        }

        if (value.getDescription() != null) {
            mask |= 0x200;
            mask |= 0x400;
            byte[] descBytes = BinaryUtil.encodeUnicode(value.getDescription());
            propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.descriptionKey, descBytes);
        }

        BinaryUtil.writeInt16(2, header, 2);
        BinaryUtil.writeInt16(mask & 0xffff, header, this.fixedIndexA - 2);

        BinaryUtil.copyBytes(new byte[] {  }, valueHeader,
                this.fixed2IndexA - 2);

        propertyMap.add(OutlineCodeDefinitionBinaryWriter.RecordLayout.orderKey, BinaryUtil.encodeDouble((double) order));

        return new RecordParts(header, key, valueHeader, valueBytes, propertyMap);
    }

}
