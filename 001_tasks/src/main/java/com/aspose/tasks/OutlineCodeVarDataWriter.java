/*
 * Writes the project's extended attribute lookup values as outline code tables. writeOutlineCodes
 * builds two lists of fixed records that stay in step: one holds key and record bytes, the other
 * value and header bytes. It also builds a map from value id to variable properties, then hands
 * all three to the block writers. The lists start with three placeholder records and one header
 * record. Then come the definitions from loadTables, merged into the project's list and sorted,
 * with one record pair for each non-null value.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;

class OutlineCodeVarDataWriter extends MPPOutlineCodeDefinitionWriter {
    protected OutlineCodeLayout layout;

    public OutlineCodeVarDataWriter(Project project, ProjectTables tables) {
        super(project, tables);
        // These set the lengths of every buffer built below: 10-byte key and value parts, 14-byte
        // record bytes and 34-byte header bytes.
        fixedIndexA = 10;
        fixed2IndexA = 10;
        fixedIndexB = 14;
        fixed2IndexB = 34;
    }

    protected void initLayout() {
        layout = new OutlineCodeLayout();
    }

    @Override
    void writeOutlineCodes() {
        // Runs first because every offset and mask used below is read from layout.
        initLayout();
        try {
            ViewColumnList idTable = new ViewColumnList();
            ViewColumnList dataTable = new ViewColumnList();
            SortedList entryMap = new SortedList();
            byte[] keyBytes = new byte[fixedIndexA];
            byte[] valueBytes = new byte[fixed2IndexA];
            byte[] recordBytes = new byte[fixedIndexB];
            byte[] headerBytes = new byte[fixed2IndexB];

            // The placeholder key holds 4 at offset 0 and 4 at offset 8, the last two bytes of a
            // 10-byte key; this one array is passed for all three placeholders.
            BinaryUtil.writeInt32(4, keyBytes, 0);
            BinaryUtil.writeInt16(4, keyBytes, fixedIndexA - 2);

            // three leading placeholder records
            for (int index = 0; index < 3; ++index) {
                // Each 16-byte placeholder holds its index 0, 1 or 2 at offset 0 and -1 at offset
                // 2, and is paired with a zeroed value part and a zeroed 50-byte block.
                byte[] placeholderBytes = new byte[16];
                BinaryUtil.writeInt16(index, placeholderBytes, 0);
                BinaryUtil.writeInt16(-1, placeholderBytes, 2);
                idTable.add(new FixedRecord(keyBytes, placeholderBytes));
                dataTable.add(new FixedRecord(valueBytes, new byte[50]));
            }

            // The header record stores 1 at key offset 2 plus the layout's magic bytes; its record
            // bytes stay zero and its header bytes begin with defaultGuidBytes.
            byte[] headerKeyBytes = new byte[fixedIndexA];
            BinaryUtil.writeInt16(1, headerKeyBytes, 2);
            BinaryUtil.copyBytes(layout.__field_magic, headerKeyBytes, layout.__view_columns_count_offset);
            idTable.add(new FixedRecord(headerKeyBytes, recordBytes));
            BinaryUtil.copyBytes(defaultGuidBytes, headerBytes, 0);
            byte[] headerValueBytes = new byte[fixed2IndexA];
            BinaryUtil.copyBytes(layout.__field_version, headerValueBytes, layout.__view_columns_count_offset);
            dataTable.add(new FixedRecord(headerValueBytes, headerBytes));
            // counter numbers value records across all definitions, while position in writeValues
            // restarts for each definition.
            int counter = 0;
            SortedList valueMap = new SortedList();
            // Entry 0 belongs to the header record and holds only a position property of 0.0.
            valueMap.add(layout.__field_type_offset, BinaryUtil.encodeDouble(0.0));
            entryMap.add(0, valueMap);

            ObjectList projectOutlines = loadTables();

            // Records follow the comparator's order over the merged list, not the order in which
            // definitions were added.
            project.getExtendedAttributeList().addRange((ValueSource) projectOutlines);
            project.getExtendedAttributeList().sort(new ExtendedAttributeComparator());

            for (ExtendedAttributeDefinition definition : project.getExtendedAttributeList()) {
                // The lookup uid is used, else the guid; a definition with neither writes nothing
                // and takes no counter numbers.
                String lookupUid = definition.getLookupUid();
                if (StringConcat.isNullOrEmpty(lookupUid))
                    lookupUid = definition.getGuid();
                if (StringConcat.isNullOrEmpty(lookupUid))
                    continue;
                byte[] uidBytes = new Guid(lookupUid).toByteArray();
                // A one-element array lets writeValues advance counter, so the next definition
                // continues from the last number used.
                int[] counterRef = {counter};
                writeValues(definition, uidBytes, idTable, dataTable, entryMap, counterRef);
                counter = counterRef[0];
            }

            // The property map feeds the var blocks and the two record lists feed the fixed and
            // fixed2 blocks, aligned index for index.
            writeVarBlocks(entryMap);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(idTable.toArray(Cast.getTypeInfo(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(dataTable.toArray(Cast.getTypeInfo(FixedRecord.class))));
        } catch (RuntimeException exception) {
            // Any runtime failure is rethrown as TasksWritingException, with the buffer's text
            // appended to its message.
            throw new TasksWritingException(exception.getMessage() + getBuffer().toString(), exception);
        }
    }

    private void writeValues(ExtendedAttributeDefinition definition, byte[] uidBytes, ViewColumnList idTable, ViewColumnList dataTable, SortedList entryMap, int[] counterRef) {
        int position = 0;

        // Null values are skipped before either number advances. Example: values a, null, b after
        // 5 earlier records give a index 6, position 1, and b index 7, position 2.
        for (Value value : definition.getValues()) {
            if (value.getVal() == null)
                continue;
            position++;
            counterRef[0]++;
            RecordParts record = value.getOutlineValue() != null
                    ? buildOutlineValueRecord(definition, uidBytes, value.getOutlineValue(), counterRef[0], position)
                    : buildValueRecord(definition, uidBytes, value, counterRef[0], position);

            // On a duplicate value id the later properties replace the earlier ones in the map,
            // yet both record pairs still go into the lists.
            if (!entryMap.contains(value.getId()))
                entryMap.add(value.getId(), record.getProperties());
            else
                entryMap.setItem(value.getId(), record.getProperties());

            idTable.add(new FixedRecord(record.getKeyBytes(), record.getRecordBytes()));
            dataTable.add(new FixedRecord(record.getValueBytes(), record.getHeaderBytes()));
        }
    }

    private RecordParts buildValueRecord(ExtendedAttributeDefinition definition, byte[] uidBytes, Value value, int index, int position) {
        byte[] recordBytes = new byte[fixedIndexB];
        byte[] headerBytes = new byte[fixed2IndexB];
        byte[] keyBytes = new byte[fixedIndexA];
        byte[] valueBytes = new byte[fixed2IndexA];
        byte flagCount = 0;

        BinaryUtil.copyBytes(layout.__field_magic, keyBytes, layout.__view_columns_count_offset);
        BinaryUtil.copyBytes(layout.__field_version, valueBytes, layout.__view_columns_count_offset);
        // Record bytes hold the running index at 0 and the value id at field_record_head_size,
        // plus a fixed 1 in the slot where outline values store their computed level.
        BinaryUtil.writeInt32(index, recordBytes, 0);
        BinaryUtil.writeInt32(value.getId(), recordBytes, layout.__field_record_head_size);
        BinaryUtil.writeInt16(1, recordBytes, layout.__field_string_value_offset);
        // The 16-byte definition uid is followed at +16 by a type id mapped from the definition's
        // field id.
        BinaryUtil.copyBytes(uidBytes, headerBytes, layout.__field_ole_guid_offset);
        ExtendedAttributePropsWriter attributeWriter = new ExtendedAttributePropsWriter(project);
        int typeCode = attributeWriter.lookupFieldId(definition.getFieldId());
        short fieldTypeId = lookupIdByCustomFieldType(typeCode);
        BinaryUtil.writeInt16(fieldTypeId, headerBytes, layout.__field_ole_guid_offset + 16);

        SortedList propertyMap = new SortedList();
        // When this returns null, no value property is stored and the count written below is one
        // lower.
        byte[] encodedValue = encodeValueByFormat(value.getVal(), typeCode);

        if (encodedValue != null) {
            propertyMap.add(layout.__field_name_offset, encodedValue);
            flagCount++;
        }

        if (value.getDescription() != null) {
            byte[] descriptionBytes = BinaryUtil.encodeUnicode(value.getDescription());
            propertyMap.add(layout.__field_str_len_offset, descriptionBytes);
            keyBytes[layout.__view_mask_offset.getByteIndex()] |= (byte) (layout.__view_mask_offset.getMask());
            flagCount++;
        }

        // Key offset 2 counts only the value and description properties, 0 to 2; the position
        // property added below is not counted.
        BinaryUtil.writeInt16(flagCount & 255, keyBytes, 2);
        valueBytes[layout.__formatting_mask_offset.getByteIndex()] |= (byte) (layout.__formatting_mask_offset.getMask());
        propertyMap.add(layout.__field_type_offset, BinaryUtil.encodeDouble((double) position));
        return new RecordParts(keyBytes, recordBytes, valueBytes, headerBytes, propertyMap);
    }

    private RecordParts buildOutlineValueRecord(ExtendedAttributeDefinition definition, byte[] uidBytes,
            OutlineValue value, int index, int position) {
        byte[] recordBytes = new byte[fixedIndexB];
        byte[] headerBytes = new byte[fixed2IndexB];
        byte[] keyBytes = new byte[fixedIndexA];
        byte[] valueBytes = new byte[fixed2IndexA];
        byte flagCount = 0;

        BinaryUtil.copyBytes(layout.__field_magic, keyBytes, layout.__view_columns_count_offset);
        BinaryUtil.copyBytes(layout.__field_version, valueBytes, layout.__view_columns_count_offset);

        if (value.isCollapsed()) {
            keyBytes[layout.__strings_mask_offsets.getByteIndex()] |= (byte) (layout.__strings_mask_offsets.getMask());
        }

        BinaryUtil.writeInt32(index, recordBytes, 0);
        BinaryUtil.writeInt32(value.getValueId(), recordBytes, layout.__field_record_head_size);

        // The level is computed from the definition's outline values, starting from 0.
        short outlineLevel = computeOutlineLevel(definition.getOutlineValues(), value, (short) 0);
        BinaryUtil.writeInt16(outlineLevel, recordBytes, layout.__field_string_value_offset);

        // The guid starts empty and is reset to empty if parsing throws FormatException, so a
        // malformed field guid is dropped instead of failing the write.
        Guid guid = Guid.EMPTY.copy();
        if (value.getFieldGuid() != null) {
            try {
                guid = new Guid(value.getFieldGuid());
            } catch (FormatException exception) {
                Guid.EMPTY.copyTo(guid);
            }
        }

        // An empty guid leaves the field order slot zeroed.
        if (!guid.equals(Guid.EMPTY)) {
            BinaryUtil.copyBytes(guid.toByteArray(), headerBytes, layout.__field_order_value_offset);
        }

        BinaryUtil.copyBytes(uidBytes, headerBytes, layout.__field_ole_guid_offset);
        // The type id here comes from the outline value's own type, not from the definition's
        // field id.
        short valueTypeId = lookupIdByCode(value.getType());
        BinaryUtil.writeInt16(valueTypeId, headerBytes, layout.__field_ole_guid_offset + 16);

        SortedList propertyMap = new SortedList();
        byte[] encodedValue = encodeValueByType(value.getValue(), value.getType());

        if (encodedValue != null) {
            propertyMap.add(layout.__field_name_offset, encodedValue);
            flagCount++;
        }

        // An empty description is skipped here, while the plain value path above tests only for
        // null.
        if (!StringConcat.isNullOrEmpty(value.getDescription())) {
            byte[] descriptionBytes = BinaryUtil.encodeUnicode(value.getDescription());
            propertyMap.add(layout.__field_str_len_offset, descriptionBytes);
            keyBytes[layout.__view_mask_offset.getByteIndex()] |= (byte) (layout.__view_mask_offset.getMask());
            flagCount++;
        }

        BinaryUtil.writeInt16(flagCount & 255, keyBytes, 2);
        valueBytes[layout.__formatting_mask_offset.getByteIndex()] |= (byte) (layout.__formatting_mask_offset.getMask());
        propertyMap.add(layout.__field_type_offset, BinaryUtil.encodeDouble((double) position));
        return new RecordParts(keyBytes, recordBytes, valueBytes, headerBytes, propertyMap);
    }
}
