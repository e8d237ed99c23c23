/*
 * A directory entry holding unsigned 32-bit values, with type code 4 and a size of 4 bytes each. A
 * single value is read and written inline in the entry's 4-byte field. A longer array is reached
 * through an offset: readValueAt follows it, and writeData writes the array at the data position.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

final class TiffLongEntry extends TagValue {
    private long[] values;

    /**
     * Creates an entry for the given tag.
     *
     * @param name tag id
     */
    public TiffLongEntry(int name) {
        super(name);
    }

    public long[] getValues() {
        return values;
    }

    public void setValues(long[] i) {
        // The reference is stored as given; writeFrame uses this to fill the pointer tags after
        // the layout is known.
        values = (i);
    }

    @Override
    public SystemArray getArrayValue() {
        if (values == null)
            return null;
        return SystemArray.wrap(values);
    }

    @Override
    public long getTypeSize() {
        return 4;
    }

    /**
     * returns data type of values
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public Object getValue() {
        return values;
    }

    /**
     * writes long value in required format
     *
     * @param stream - Stream of data where entry needs to be written
     */
    @Override
    public void writeData(TiffDataReader stream) {
        if (stream == null)
            throw new ArgumentNullException("dataStream");
        // A single value already sits in the entry's own field, so nothing is written here.
        if (values != null && values.length > 1)
            stream.writeUnsignedInts(values);
    }


    @Override
    protected void readValueAt(TiffDataReader input, long count) {
        // With a count of 1 the value is read inline; otherwise the field holds the offset of the
        // array.
        if ((count & 0xFFFFFFFFL) == 1) {
            values = input.readUnsignedInts(1);
        } else {
            input.seek((input.readUnsignedInt()) & 0xFFFFFFFFL, 0);
            values = input.readUnsignedInts(count);
        }
    }

    @Override
    protected IfdEntry createCopy() {
        return new TiffLongEntry(getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry dest) {
        ((TiffLongEntry) dest).values = ArrayUtil.copy(values);
        super.copyHeaderTo(dest);
    }

    @Override
    protected void writeValues(TiffDataReader output) {
        output.writeUnsignedInts(values);

        // Pads the inline field to 4 bytes: one value gets no padding, and an empty array gets
        // four zero bytes.
        output.write(new byte[4 - values.length * 4]); // Padding

    }
}
