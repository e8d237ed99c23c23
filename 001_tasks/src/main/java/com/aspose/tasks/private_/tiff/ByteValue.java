/*
 * Holds the bytes of one TIFF entry whose values are single bytes. readValueAt takes them from the
 * entry's 4-byte value field or, when longer, from an absolute offset stored there; writeData
 * emits only out-of-line data and writeValues the inline case.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

final class ByteValue extends TagValue {
    private byte[] bytes;

    public ByteValue(int tagcode) {
        super(tagcode);

    }

    @Override
    public SystemArray getArrayValue() {
        if (bytes == null) return null;
        return SystemArray.wrap(bytes);
    }

    @Override
    public long getTypeSize() {
        return 1;
    }

    // TIFF field type SBYTE
    @Override
    public int getType() {
        return 6;
    }

    @Override
    public Object getValue() {
        return bytes;
    }

    @Override
    public void writeData(TiffDataReader dataStream) {
        if (dataStream == null) throw new ArgumentNullException("dataStream");
        // Up to 4 bytes stay inline and go through writeValues, so only longer arrays reach the
        // data area here.
        if (!(bytes == null) && bytes.length > 4) {
            dataStream.writeBytes(bytes);
        }
    }

    @Override
    protected void readValueAt(TiffDataReader reader, long count) {
        // Up to 4 bytes fit the value field and are read in place; otherwise the field holds an
        // unsigned offset from the stream start.
        if ((count & 0xffffffffL) <= 4) {
            bytes = reader.readLargeBytes(count);
        } else {
            reader.seekFrom(reader.readUnsignedInt() & 0xffffffffL, 0);
            checkDataSize(reader, count);
            bytes = reader.readLargeBytes(count);
        }
    }

    private void checkDataSize(TiffDataReader reader, long count) {
        if ((count & 0xffffffffL) * getTypeSize() > reader.getLength() - reader.getPosition()) {
            throw new IllegalStateException("The tag data is out of the stream bounds.");
        }
    }

    @Override
    protected IfdEntry createCopy() {
        return new ByteValue(getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry target) {
        ((ByteValue) target).bytes = ArrayUtil.copy(bytes);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeValues(TiffDataReader writer) {
        writer.writeBytes(bytes);
        // Pads the value field to exactly 4 bytes, e.g. 3 bytes get 1 zero byte.
        writer.write(new byte[4 - bytes.length]);
    }
}
