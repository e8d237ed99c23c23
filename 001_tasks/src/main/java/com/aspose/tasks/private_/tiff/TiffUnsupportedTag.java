/*
 * Represents an IFD entry kept only as its raw header fields (type code, count and undefined
 * value) together with the stream it came from. Count and type can be queried, and the entry can
 * be copied and printed. Every method that reads, sizes or writes the value throws
 * NotImplementedException, and isWritable returns false.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.StringConcat;

final class TiffUnsupportedTag extends IfdEntry {
    private final TiffDataReader stream;
    private final int typeCode;
    private final long count;
    private final long undefinedValue;

    public TiffUnsupportedTag(TiffDataReader stream, int typeCode, int tag, long count, long undefinedValue) {
        super(tag);
        this.stream = stream;
        this.count = count;
        this.typeCode = typeCode;
        this.undefinedValue = undefinedValue;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public int getType() {
        // Only the low 16 bits of the type code are reported.
        return this.typeCode & 0xFFFF;
    }

    @Override
    public long getDataSize() {
        throw new NotImplementedException();
    }

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public void writeData(TiffDataReader dataStream) {
        throw new NotImplementedException();
    }

    @Override
    protected void readValueAt(TiffDataReader segment, long dataCount) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeValueAt(TiffDataReader dataStream, long dataCount) {
        throw new NotImplementedException();
    }

    @Override
    protected IfdEntry createCopy() {
        // The copy shares the same stream reference and header values.
        return new TiffUnsupportedTag(this.stream, this.typeCode, this.getTag(), this.count, this.undefinedValue);
    }

    /**
     * The value stays in the source stream, so the entry is not copied to new files.
     */
    @Override
    public boolean isWritable() {
        return false;
    }

    @Override
    public String toString() {
        // Tag and type are shown by their EnumBase names from TiffTag and FieldType, and count and
        // undefined value are printed masked to unsigned 32 bits.
        return StringConcat.concat(new Object[]{"Tag: ", EnumBase.getName(TiffTag.class, this.getTag()), " Type: ",
                EnumBase.getName(FieldType.class, this.getType()), " Count: ", Long.valueOf(this.getCount() & 0xffffffffL),
                " Undefined value: ", Long.valueOf(this.undefinedValue & 0xffffffffL)});
    }
}
