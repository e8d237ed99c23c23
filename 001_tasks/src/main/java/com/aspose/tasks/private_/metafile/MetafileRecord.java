/*
 * Holds one record header read as fixed-width unsigned fields in order; only the flags are
 * exposed, masked to 16 bits.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.io.BinaryReader;

public class MetafileRecord {
    private int recordSize;
    private int recordFunction;
    private int paramCount;
    private long reserved;
    private int flags;
    private long dataOffset;
    private int extra;

    MetafileRecord() {
    }

    /**
     * Consumes 18 bytes in this fixed order, leaving the reader just past the record header.
     */
    public void read(BinaryReader reader) {
        recordSize = reader.readUInt16();
        recordFunction = reader.readUInt16();
        paramCount = reader.readUInt16();
        reserved = reader.readUInt32();
        flags = reader.readUInt16();
        dataOffset = reader.readUInt32();
        extra = reader.readUInt16();
    }

    int getFlags() {
        return flags & 0xFFFF;
    }

}
