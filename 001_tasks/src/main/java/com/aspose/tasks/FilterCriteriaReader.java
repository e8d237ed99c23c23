/*
 * Supplies the layout hooks that CriteriaReaderBase uses for filter criteria. These are 36-byte
 * records, a field code read as a normalized 32-bit value at +8, values from +14, and chunk links
 * stored as 16-bit keys into the inherited records map.
 */
package com.aspose.tasks;

class FilterCriteriaReader extends CriteriaReaderBase {
    // the 16-bit end of the record area is stored at 16, and the records start at 20
    @Override
    protected int headerOffset() {
        return 16;
    }

    @Override
    protected int firstOffset() {
        return 20;
    }

    @Override
    protected int recordSize() {
        return 36;
    }

    @Override
    protected byte[] firstChunk(byte[] bArr) {
        // The first linked chunk is found by the 16-bit key at +32 and the next one by the key at
        // +34, and a key absent from records gives null.
        int uint16 = BinaryUtil.readInt16(bArr, 32) & 65535;
        if (records.containsKey(uint16))
            return records.get(uint16);
        else
            return null;
    }

    @Override
    protected byte[] nextChunk(byte[] bArr) {
        int i = 32 + 2;
        int uint16 = BinaryUtil.readInt16(bArr, i) & 65535;
        if (records.containsKey(uint16))
            return records.get(uint16);
        else
            return null;
    }

    @Override
    protected int readField(byte[] bArr) {
        return FieldTypeMapper.normalizeCode(BinaryUtil.readInt32(bArr, 8));
    }

    @Override
    protected int readOffset(byte[] bArr) {
        return BinaryUtil.readInt16(bArr, 26) & 65535;
    }

    @Override
    protected int valueOffset() {
        return 8 + 6;
    }
}
