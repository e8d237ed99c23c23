/*
 * Parses a table of fixed-size header records and fixed-size data blocks into maps keyed by an
 * integer read from each data block. The header stream holds a 16-byte prefix with the entry count
 * as its third integer, then one headerSize record per entry whose bytes 4..7 give that block's
 * offset in the data stream.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.ByteOutputStream;

class FixedTableReader {

    private ByteOutputStream headerStream;

    private ByteOutputStream dataStream;

    private int headerSize;

    private int dataSize;

    private IntegerMap dataMap;

    private IntegerMap headerMap;

    private IntegerMap indexMap;

    private int keyOffset;

    public FixedTableReader(ByteOutputStream headerStream, ByteOutputStream dataStream, int headerSize, int dataSize) {
        this(headerStream, dataStream, headerSize, dataSize, 0);
    }

    public FixedTableReader(ByteOutputStream headerStream, ByteOutputStream dataStream, int headerSize, int dataSize, int offset) {
        this.dataStream = dataStream;
        this.headerStream = headerStream;
        this.headerSize = headerSize;
        this.dataSize = dataSize;
        keyOffset = offset;
        dataMap = new IntegerMap();
        headerMap = new IntegerMap();
        indexMap = new IntegerMap();
        readEntries();
    }

    private void readEntries() {
        // Reads from the header stream's current position; the cap below assumes the prefix starts
        // at offset zero, e.g. a length of 116 with headerSize 20 allows 5 entries.
        BinaryUtil.readInt32FromStream(headerStream);

        BinaryUtil.readInt32FromStream(headerStream);

        int key = BinaryUtil.readInt32FromStream(headerStream);
        if (key < 1) {
            return;
        }

        BinaryUtil.readInt32FromStream(headerStream);
        if (headerSize > 0) {
            long available = (headerStream.getLength() - 16) / headerSize;
            if (key > available)
                key = (int) available;
        }
        for (int i = 0; i < key; i++) {
            byte[] header = BinaryUtil.readBytes(headerStream, headerSize);
            // Records whose first byte is 2 or 4, and offsets outside the data stream, produce no
            // entry.
            if (header[0] == 2 || header[0] == 4) {
                continue;
            }
            int val = BinaryUtil.readInt32(header, 4);
            if (val < 0 || val > dataStream.getLength()) {
                continue;
            }
            dataStream.seek(val, 0);
            byte[] data = BinaryUtil.readBytes(dataStream, dataSize);
            // The key sits at keyOffset within the block, which is zero unless the five-argument
            // constructor sets it.
            val = BinaryUtil.readInt32(data, keyOffset);
            indexMap.put(val, i);
            dataMap.put(val, data);
            headerMap.put(val, header);
        }
    }

    public IntegerMap getData() {
        return dataMap;
    }

    public IntegerMap getHeaders() {
        return headerMap;
    }
}
