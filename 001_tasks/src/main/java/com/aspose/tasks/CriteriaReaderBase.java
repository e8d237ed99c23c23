/*
 * Decodes a filter's criteria tree from a byte block. readCriteria reads the end of the record
 * area from the header and slices the block into fixed-size records keyed by offset. It then walks
 * linked records from an entry record: test records become leaf FilterCriteria holding a field and
 * two values, and operation records become nodes whose inner criteria hold the chain under their
 * first chunk. nextChunk links siblings. Subclasses supply the layout: offsets, record size, how
 * to follow chunk links and how to read fields. Each readCriteria call resets data, offset,
 * records, limit and visited, so an instance handles one call at a time.
 */
package com.aspose.tasks;

abstract class CriteriaReaderBase
{
    /**
     * End of the record area, relative to offset; it is also the base that decodeValue adds to
     * string offsets.
     */
    private int limit;
    private int offset;
    protected byte[] data;
    protected com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, byte[]> records;
    /**
     * Records already parsed, compared by array identity rather than by contents; parseChain stops
     * at any record it has already added here.
     */
    private java.util.Set<byte[]> visited;

    protected abstract int headerOffset();

    protected abstract int firstOffset();

    protected abstract int valueOffset();

    protected abstract int readField(byte[] record);

    protected abstract byte[] firstChunk(byte[] record);

    protected abstract byte[] nextChunk(byte[] record);

    protected abstract int readOffset(byte[] record);

    protected abstract int recordSize();

    public FilterCriteria readCriteria(byte[] data, int offset, int entry)
    {
        this.data = data;
        this.offset = offset;
        com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, byte[]> tempVar = new com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, byte[]>(8);
        this.records = tempVar;
        this.visited = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<byte[], java.lang.Boolean>());
        // The mask reads the header word as unsigned, so 0xFFFF gives 65535 rather than -1.
        this.limit = BinaryUtil.readInt16(data, headerOffset() + offset) & 0xffff;
        loadRecords();
        // A block whose first record would pass the limit or the array end has no records and
        // yields null.
        if (this.records.size() == 0)
            return null;
        com.aspose.tasks.private_.collections.ObjectList<FilterCriteria> result = new com.aspose.tasks.private_.collections.ObjectList<FilterCriteria>();
        // An entry of -1 starts at the record at firstOffset; any other entry is the offset key of
        // the starting record. Siblings of the root are also parsed into result, but only its
        // first item is returned.
        parseChain(entry == -1 ? this.records.getItem(java.lang.Integer.valueOf(firstOffset())) : this.records.getItem(java.lang.Integer.valueOf(entry)), result);
        return result.size() > 0 ? result.getItem(0) : null;
    }

    private void loadRecords()
    {
        int p = firstOffset();
        int s = recordSize();
        // records are keyed by their offset from the start of the block
        while (p + s <= this.limit && p + this.offset + s <= this.data.length)
        {
            byte[] rec = new byte[s];
            com.aspose.tasks.private_.ms.System.SystemArray.copy(com.aspose.tasks.private_.ms.System.SystemArray.wrap(this.data), p + this.offset, com.aspose.tasks.private_.ms.System.SystemArray.wrap(rec), 0, s);
            this.records.addItem(java.lang.Integer.valueOf(p), rec);
            p += s;
        }
    }

    private void parseChain(byte[] entry, com.aspose.tasks.private_.collections.ObjectList<FilterCriteria> chain)
    {
        // A null or empty entry ends a chain, and so does a record that visited already holds,
        // since add returns false for it.
        if (entry == null || entry.length == 0 || !this.visited.add(entry))
            return;
        byte lead = entry[0];
        // a test record is marked by 0xED or carries a test code of 999 or more
        if ((lead & 0x000000ff) == 0xed || (BinaryUtil.readInt16(entry, 0) & 0xffff) >= 999)
            parseTest(entry, chain);
        else if (lead == 0x0b)
            parseChain(firstChunk(entry), chain);
        else if (lead == 0x06)
            parseChain(nextChunk(entry), chain);
        else if (lead == 0x19 || lead == (byte)0x1b)
            parseOperation(entry, 1, chain);
        else
            parseOperation(entry, 2, chain);
    }

    /**
     * The first chunk is the field record, and the two value records follow it through nextChunk.
     * The test code minus 999 becomes the test, so 1001 gives test 2. After the leaf is added, the
     * chain continues with the test record's own next chunk.
     */
    private void parseTest(byte[] entry, com.aspose.tasks.private_.collections.ObjectList<FilterCriteria> chain)
    {
        FilterCriteria rule = new FilterCriteria();
        byte[] fieldEntry = firstChunk(entry);
        byte[] valEntry1 = nextChunk(fieldEntry);
        byte[] valEntry2 = nextChunk(valEntry1);
        rule.setTest((BinaryUtil.readInt16(entry, 0) & 0xffff) - 999);
        rule.setField(readField(fieldEntry));
        rule.getValues()[0] = readValue(valEntry1, rule.getField());
        rule.getValues()[1] = readValue(valEntry2, rule.getField());
        chain.addItem(rule);
        parseChain(nextChunk(entry), chain);
    }

    /**
     * The node is added before its children are parsed, so it keeps its place ahead of later
     * siblings. The chain under its first chunk fills its inner criteria, and its next chunk
     * continues the outer chain.
     */
    private void parseOperation(byte[] entry, int op, com.aspose.tasks.private_.collections.ObjectList<FilterCriteria> chain)
    {
        FilterCriteria rule = new FilterCriteria();
        rule.setOperation(op);
        chain.addItem(rule);
        parseChain(firstChunk(entry), rule.getInnerCriteria());
        parseChain(nextChunk(entry), chain);
    }

    private java.lang.Object readValue(byte[] entry, int field)
    {
        // A missing value record gives null. A lead of 0x07 returns the referenced field number,
        // 0x01 decodes a literal by the field's type, and any other lead yields emptyValue's null.
        if (entry == null)
            return null;
        byte lead = entry[0];
        if (lead == 0x07)
            return readField(entry);
        else if (lead == 0x01)
            return decodeValue(entry, field);
        else
            return emptyValue(entry);
    }

    private java.lang.Object decodeValue(byte[] entry, int field)
    {
        // The type code from FieldTypeMapper chooses the decoder; every literal except a string
        // sits at valueOffset in the record.
        switch (FieldTypeMapper.lookupType(field))
        {
            case 2:
                return BinaryUtil.readDateTime(entry, valueOffset());
            case 4:
                // Boolean: true only when the unsigned word is exactly 1.
                return (BinaryUtil.readInt16(entry, valueOffset()) & 0xffff) == 1;
            case 3:
                return BinaryUtil.readCurrency(entry, valueOffset());
            case 5:
            case 7:
                return BinaryUtil.readDouble(entry, valueOffset());
            case 6:
                return BinaryUtil.readDuration(entry, valueOffset());
            case 16:
                return BinaryUtil.readDurationHours(entry, valueOffset());
            case 21:
            case 17:
                return BinaryUtil.readInt32(entry, valueOffset());
            case 1:
                // String text lies past the record area, at readOffset counted from its end. For
                // example, offset 0, limit 200 and readOffset 12 read the text at byte 212 of
                // data; a position past the end of data gives null.
                int pos = readOffset(entry) + this.offset + this.limit;
                return pos >= 0 && com.aspose.tasks.private_.ms.System.SystemArray.wrap(this.data).getLength() > pos ? BinaryUtil.decodeUnicodeTail(this.data, pos) : null;
            case 8:
            case 19:
            case 12:
            case 14:
                // These types are read as signed words and the next group as unsigned ones, so
                // 0xFFFF is -1 here and 65535 below.
                return BinaryUtil.readInt16(entry, valueOffset());
            case 9:
            case 10:
            case 15:
            case 13:
                return BinaryUtil.readInt16(entry, valueOffset()) & 0xffff;

            default:
                return null;
        }
    }

    private java.lang.Object emptyValue(byte[] entry)
    {
        return null;
    }
}
