/*
 * Holds the signed rationals of one TIFF entry. Each value takes 8 bytes, so the data never fits
 * the 4-byte value field: readValueAt always follows the stored offset, writeData always writes to
 * the data area, and writeValues, the inline path, throws. Copies get a new array holding the same
 * SignedRational references.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.ms.System.SystemArray;

final class RationalValue extends TagValue {
    private SignedRational[] values;

    public RationalValue(int tagcode) {
        super(tagcode);
    }

    @Override
    public SystemArray getArrayValue() {
        if (values == null) return null;
        return SystemArray.wrap((Object) values);
    }

    @Override
    public long getTypeSize() {
        return 8;
    }

    // TIFF field type SRATIONAL
    @Override
    public int getType() {
        return 10;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void writeData(TiffDataReader dataStream) {
        if (dataStream == null) throw new ArgumentNullException("dataStream");
        SignedRational[] rationals = this.values;
        // A null or empty array is written as one rational with zero numerator and denominator, so
        // at least one 8-byte value is always emitted.
        if (this.values == null || this.values.length == 0) rationals =
                new SignedRational[]{new SignedRational()};
        dataStream.writeSRationals(rationals);
    }

    @Override
    protected void readValueAt(TiffDataReader reader, long count) {
        // The value field is read as an unsigned 32-bit offset from the stream start, and the
        // bounds check runs after the seek so it measures from the data itself.
        reader.seekFrom(reader.readUnsignedInt() & 0xffffffffL, 0);
        checkDataSize(reader, count);
        values = reader.readSRationals(count);
    }

    private void checkDataSize(TiffDataReader reader, long count) {
        // E.g. 3 rationals need 24 bytes; at position 100 of a 120-byte stream only 20 remain, so
        // this throws.
        if ((count & 0xffffffffL) * getTypeSize() > reader.getLength() - reader.getPosition()) {
            throw new IllegalStateException("The tag data is out of the stream bounds.");
        }
    }

    @Override
    protected IfdEntry createCopy() {
        return new RationalValue(getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry target) {
        ((RationalValue) target).values = copyValues(values);
        super.copyHeaderTo(target);
    }

    private static SignedRational[] copyValues(SignedRational[] values) {
        SignedRational[] copy = null;
        if (values != null) {
            copy = new SignedRational[values.length];
            for (long i = 0; (i & 0xffffffffL) < values.length; i++) {
                copy[(int) i] = values[(int) i];
            }
        }
        return copy;
    }

    @Override
    protected void writeValues(TiffDataReader writer) {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }
}
