/*
 * Serializes an array of key/value records into a header buffer and a value buffer in the layout
 * FixedTableReader and VarTableReader parse: a 16-byte prefix, then one entrySize record per entry
 * whose bytes 4..7 hold the value's offset. Setting entries rebuilds both buffers at once;
 * valueSize 0 or more gives fixed value slots, while -1 gives packed variable-length values.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class ResourceTableBuilder {
    public ResourceTableBuilder() {
    }

    public ResourceTableBuilder(FixedRecord[] entries, int entrySize, int valueSize) {
        this.entrySize = entrySize;
        this.valueSize = valueSize;
        setEntries(entries);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public byte[] getValueBuffer() {
        return valueBuffer;
    }

    public int getEntrySize() {
        return entrySize;
    }

    private FixedRecord[] entries;
    private int entryCount;
    private int entrySize;
    private int valueSize;

    private byte[] buffer = new byte[0];
    private byte[] valueBuffer = new byte[0];

    private static byte[] magicHeader = new byte[]{(byte) 0xba, (byte) 0xad, (byte) 0xdf, (byte) 0xfa};

    public void setEntries(FixedRecord[] values) {
        entries = values;
        build();
    }

    private void build() {
        // With no entries or an entry size of zero, as after the no-argument constructor, both
        // buffers stay empty.
        if (entries == null || getEntrySize() == 0)
            return;
        int offset = 0, elOffset = 0;
        entryCount = SystemArray.wrap((Object) entries).getLength();
        // 16-byte header: signature, the constant 4, entry count, total value length
        buffer = new byte[16 + entryCount * getEntrySize()];
        BinaryUtil.copyBytes(magicHeader, buffer, 0);
        BinaryUtil.writeInt32(4, buffer, 4);
        BinaryUtil.writeInt32(entryCount, buffer, 8);
        offset = 16;
        if (valueSize >= 0) {
            // Every value takes valueSize bytes, truncated or zero-padded: with valueSize 8 the
            // offsets are 0, 8 and 16, and the total written at byte 12 is 24.
            valueBuffer = new byte[entryCount * valueSize];
            for (FixedRecord rec : entries) {
                byte[] key = Cast.cast(rec.getKey(), byte[].class);
                byte[] value = Cast.cast(rec.getValue(), byte[].class);
                if (value == null) {
                    value = new byte[0];
                }
                // Records with a null key are skipped, but their slot was already counted, so
                // trailing header and value bytes stay zero.
                if (key != null) {
                    SystemArray.copy(SystemArray.wrap(key), 0, SystemArray.wrap(buffer), offset, 4);
                    offset += 4;
                    // The key's bytes 4..7 are replaced by the value offset; its other bytes up to
                    // entrySize are copied as they are.
                    BinaryUtil.writeInt32(elOffset, buffer, offset);
                    offset += 4;
                    SystemArray.copy(SystemArray.wrap(key), 8, SystemArray.wrap(buffer), offset, getEntrySize() - 8);
                    offset += getEntrySize() - 8;
                    SystemArray.copy(SystemArray.wrap(value), 0, SystemArray.wrap(valueBuffer), elOffset, Math.min(value.length, valueSize));
                    elOffset += valueSize;
                }
            }
            BinaryUtil.writeInt32(elOffset, buffer, 12);
        } else if (valueSize == -1) {
            for (FixedRecord entry : entries) {
                byte[] key = Cast.cast(entry.getKey(), byte[].class);
                byte[] value = Cast.cast(entry.getValue(), byte[].class);
                if (value == null) {
                    value = new byte[0];
                }
                SystemArray.copy(SystemArray.wrap(key), 0, SystemArray.wrap(buffer), offset, 4);
                offset += 4;
                BinaryUtil.writeInt32(elOffset, buffer, offset);
                offset += 4;
                SystemArray.copy(SystemArray.wrap(key), 8, SystemArray.wrap(buffer), offset, getEntrySize() - 8);
                offset += getEntrySize() - 8;
                byte[][] temp = new byte[][]{valueBuffer};
                // The value buffer grows by each value's length, so values of 3 and 5 bytes get
                // offsets 0 and 3 and a total of 8.
                ArrayUtils.resize(temp, SystemArray.wrap(valueBuffer).getLength() + SystemArray.wrap(value).getLength());
                valueBuffer = temp[0];
                SystemArray.copy(SystemArray.wrap(value), 0, SystemArray.wrap(valueBuffer), elOffset, SystemArray.wrap(value).getLength());
                elOffset += SystemArray.wrap(value).getLength();
            }
            BinaryUtil.writeInt32(elOffset, buffer, 12);
        }
    }
}
