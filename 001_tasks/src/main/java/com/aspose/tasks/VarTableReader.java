/*
 * Parses a table of variable-length data blocks into maps from each block's first integer to its
 * bytes and to its header record. The entry header size is passed in or detected as 9 or 10;
 * otherwise RecordTable parses the streams instead. Each block ends at the next entry's offset,
 * and the last one at the end of the data stream.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.io.ByteOutputStream;

class VarTableReader {
    private ByteOutputStream headerStream;

    private ByteOutputStream dataStream;

    private int formatVersion;

    private IntegerMap contentMap;

    private IntegerMap headerMap;

    private VarTableReader(ByteOutputStream headerStream, ByteOutputStream dataStream) {
        this.dataStream = dataStream;
        this.headerStream = headerStream;
        contentMap = new IntegerMap();
        headerMap = new IntegerMap();
    }

    VarTableReader(ByteOutputStream headerStream, ByteOutputStream dataStream, boolean detectFormat) {
        this(headerStream, dataStream);
        if (!detectFormat)
            contentMap = new RecordTable(headerStream, dataStream).getEntries();
        else {
            detectFormat();
            if (formatVersion > 0)
                readEntries();
            else
                contentMap = new RecordTable(headerStream, dataStream).getEntries();
        }
    }

    VarTableReader(ByteOutputStream headerStream, ByteOutputStream dataStream, int formatVersion) {
        this(headerStream, dataStream);
        this.formatVersion = formatVersion;
        readEntries();
    }

    private void readEntries() {
        // The header stream holds a 16-byte prefix with the entry count as its third integer, and
        // each entry's bytes 4..7 give its data offset.
        headerStream.seek(0, 0);

        BinaryUtil.readInt32FromStream(headerStream);

        BinaryUtil.readInt32FromStream(headerStream);

        int key = BinaryUtil.readInt32FromStream(headerStream);
        if (key < 1) {
            return;
        }

        BinaryUtil.readInt32FromStream(headerStream);
        if (formatVersion > 0) {
            // A 46-byte header stream with 10-byte entries allows 3 entries whatever the stated
            // count.
            long available = (headerStream.getLength() - 16) / formatVersion;
            if (key > available)
                key = (int) available;
        }
        if (key < 1) {
            return;
        }
        // entry headers ordered by their offset into the data stream
        SortedList entries = new SortedList();

        for (int i = 0; i < key; i++) {
            byte[] item = BinaryUtil.readBytes(headerStream, formatVersion);
            entries.add(BinaryUtil.readInt32(item, 4), item);
        }

        byte[] prev = (byte[]) (entries.getValueAt(0));
        int length = BinaryUtil.readInt32(prev, 4);
        int off = 0;
        int val = 0;
        byte[] cur, next;
        cur = null;
        for (int i = 1; i < key; i++) {
            next = (byte[]) (entries.getValueAt(i));
            off = BinaryUtil.readInt32(next, 4);
            // a block runs up to the offset of the following entry
            int blockSize = off - length;
            // Blocks with a negative start, a following offset before the current one, or a
            // following offset past the stream end are skipped without reading.
            if (length < 0 || blockSize < 0 || off > dataStream.getLength()) {
                length = off;
                prev = next;
                continue;
            }
            dataStream.seek(length, 0);
            cur = BinaryUtil.readBytes(dataStream, blockSize);
            val = BinaryUtil.readInt32(cur, 0);
            // Headers whose first byte is 2 or 6 produce no entry, and the first block found for a
            // key is the one kept.
            if (val > -1 && prev[0] != 2 && prev[0] != 6 && !contentMap.containsKey(val)) {
                contentMap.put(val, cur);
                headerMap.put(val, prev);
            }
            length = off;
            prev = next;
        }
        // The test reuses val from the last block read in the loop, and accepts the values -65534
        // and -65533 regardless of the header's first byte.
        if (length >= 0 && length < dataStream.getLength()
                && ((val > -1 && prev[0] != 2 && prev[0] != 6) || (val == -65534) || (val == -65533))) {
            int size;

            // With offsets 0, 20 and 50 in an 80-byte stream the blocks are 20, 30 and 30 bytes,
            // but a final header starting with 4 limits the last to 16.
            if (prev[0] == 4)
                size = (int) (dataStream.getLength() - length > 15 ? 16 : dataStream.getLength() - length);
            else
                size = (int) dataStream.getLength() - length;
            dataStream.seek(length, 0);
            cur = BinaryUtil.readBytes(dataStream, size);
            key = BinaryUtil.readInt32(cur, 0);
            contentMap.put(key, cur);
            headerMap.put(key, prev);
        }
    }

    private void detectFormat() {
        // At least 0x1a bytes are needed; otherwise formatVersion stays 0.
        if (headerStream.getLength() < 0x1a) {
            return;
        }
        // compares the value at 0x10 with the one at 0x19 or 0x1a to pick the header size
        headerStream.seek(0x10, 0);
        int regular = BinaryUtil.readInt16FromStream(headerStream);
        headerStream.seek(0x19, 0);
        int err = BinaryUtil.readInt16FromStream(headerStream);
        // 0x19 and 0x1a are 0x10 plus 9 and plus 10, so a match picks that entry size; a value of
        // 2 at 0x19 also selects 9.
        if ((err == regular) || ((err & 0xffff) == 2)) {
            formatVersion = 9;
        } else {
            headerStream.seek(0x1a, 0);
            if (BinaryUtil.readInt16FromStream(headerStream) == regular) {
                formatVersion = 10;
            }
        }
    }

    IntegerMap getContentMap() {
        return contentMap;
    }

    IntegerMap getHeaderMap() {
        return headerMap;
    }

}
