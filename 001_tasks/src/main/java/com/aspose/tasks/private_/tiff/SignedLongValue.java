/*
 * Holds the signed 32-bit values of one TIFF entry. One value exactly fills the 4-byte value
 * field, so readValueAt reads a count of exactly 1 in place and follows the stored offset for any
 * other count, writeData writes arrays of two or more to the data area, and writeValues writes the
 * single inline value.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

final class SignedLongValue extends TagValue {
    private int[] values;

    public SignedLongValue(int tagcode) {
        super(tagcode);
    }

    @Override
    public SystemArray getArrayValue() {
        if (values == null) return null;
        return SystemArray.wrap(values);
    }

    @Override
    public long getTypeSize() {
        return 4;
    }

    // TIFF field type SLONG
    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void writeData(TiffDataReader dataStream) {
        if (dataStream == null) throw new ArgumentNullException("dataStream");
        if (!(values == null) && values.length > 1) {
            dataStream.writeInts(values);
        }
    }

    @Override
    protected void readValueAt(TiffDataReader reader, long count) {
        if ((count & 0xffffffffL) == 1) {
            values = reader.readInts(1);
        } else {
            // The value field holds an unsigned 32-bit offset counted from the stream start.
            reader.seekFrom(reader.readUnsignedInt() & 0xffffffffL, 0);
            // The bounds check follows the seek: e.g. 5 values need 20 bytes, so at position 90 of
            // a 100-byte stream it throws.
            checkDataSize(reader, count);
            values = reader.readInts(count);
        }
    }

    private void checkDataSize(TiffDataReader reader, long count) {
        if ((count & 0xffffffffL) * getTypeSize() > reader.getLength() - reader.getPosition()) {
            throw new IllegalStateException("The tag data is out of the stream bounds.");
        }
    }

    @Override
    protected IfdEntry createCopy() {
        return new SignedLongValue(getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry target) {
        ((SignedLongValue) target).values = ArrayUtil.copy(values);
        super.copyHeaderTo(target);
    }

    @Override
    protected void writeValues(TiffDataReader writer) {
        writer.writeInts(values);
        // A single value fills the field, so the padding array here has length 0.
        writer.write(new byte[4 - values.length * 4]);
    }
}
