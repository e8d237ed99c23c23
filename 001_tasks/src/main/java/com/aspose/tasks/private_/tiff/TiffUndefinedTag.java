/*
 * Holds an IFD entry of type 7 as a raw byte array, and the array length is its count. Values of
 * up to 4 bytes sit inline in the entry's 4-byte value field and report no separate data size.
 * Longer values are reached through an unsigned offset in that field and are written out by
 * writeData. TiffDecoderRegistry creates this entry through TiffUndefinedTagFactory under type
 * code 7.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;

final class TiffUndefinedTag extends IfdEntry {
    private byte[] data;

    public TiffUndefinedTag(int tagId) {
        super(tagId);
    }

    @Override
    public long getCount() {
        long ret = 0l;
        if (data != null) ret = (long) data.length;
        return ret;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public long getDataSize() {
        long ret = this.getCount();
        // Example: 3 bytes give 0, meaning inline, while 10 bytes give 10.
        if ((0xffffffffL & ret) <= 4) ret = 0L;
        return ret;
    }

    @Override
    public Object getValue() {
        return data;
    }

    @Override
    public void writeData(TiffDataReader dataStream) {
        if (dataStream == null) throw new ArgumentNullException("dataStream");
        if (data != null && data.length > 4) dataStream.write(data);
    }

    @Override
    protected void readValueAt(TiffDataReader segment, long dataCount) {
        // In the inline case, exactly dataCount bytes are read from the current position.
        if ((0xffffffffL & dataCount) <= 4) {
            this.data = new byte[(int) (0xffffffffL & dataCount)];
            segment.read(this.data);
        } else {
            // Otherwise the field holds an offset: seek to it with origin 0 and read dataCount
            // bytes there.
            segment.seekFrom(0xffffffffL & segment.readUnsignedInt(), 0);
            data = segment.readBytes(dataCount);
        }
    }

    @Override
    protected void writeValueAt(TiffDataReader dataStream, long dataCount) {
        // Long values write the dataCount argument into the field. Short values are zero-padded to
        // 4 bytes, for example 3 data bytes plus 1 zero, and a null array writes 4 zero bytes.
        if ((0xffffffffL & this.getCount()) > 4) dataStream.writeUnsignedInt(dataCount);
        else if (data != null) {
            dataStream.write(data);
            dataStream.write(new byte[4 - data.length]);
        } else dataStream.write(new byte[4]);
    }

    @Override
    protected IfdEntry createCopy() {
        // The copy starts with no data; copyHeaderTo then fills it in through ArrayUtil.copy.
        return new TiffUndefinedTag(this.getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry entry) {
        ((TiffUndefinedTag) entry).data = ArrayUtil.copy(this.data);

        super.copyHeaderTo(entry);
    }
}
