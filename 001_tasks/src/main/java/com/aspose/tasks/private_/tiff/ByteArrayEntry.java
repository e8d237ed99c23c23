/*
 * Holds a byte-typed entry value (type code 1, one byte per item). Values of four bytes or fewer
 * are read from the entry itself and writeValues emits them padded to four bytes. Longer values
 * are read from the offset stored in the entry, and writeData writes them out as separate data.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

final class ByteArrayEntry extends TagValue
{
    private byte[] data;

    public ByteArrayEntry(int tag)
    {
        super(tag);
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    @Override
    public SystemArray getArrayValue()
    {
        if (data == null)
        {
            return null;
        }

        return SystemArray.wrap(data);
    }

    @Override
    public long getTypeSize()
    {
        return 1;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public Object getValue()
    {
        return data;
    }

    @Override
    public void writeData(TiffDataReader dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        // Data of four bytes or less goes out through writeValues instead, so only longer data is
        // written here.
        if (data != null && data.length > 4)
        {
            dataStream.write(data);
        }
    }

    @Override
    protected void readValueAt(TiffDataReader reader, long size)
    {
        // Four bytes or fewer fit in the entry's value field and are read in place; otherwise that
        // field holds an offset to seek to.
        if ((size & 0xFFFFFFFFL) <= 4)
        {
            data = new byte[(int) (size & 0xFFFFFFFFL)];
            reader.read(data);
        }
        else
        {
            reader.seekFrom(reader.readUnsignedInt() & 0xFFFFFFFFL, 0);
            data = reader.readBytes(size);
        }
    }

    @Override
    protected IfdEntry createCopy()
    {
        return new ByteArrayEntry(getTag());
    }

    @Override
    protected void copyHeaderTo(IfdEntry result)
    {
        ((ByteArrayEntry) result).data = ArrayUtil.copy(data);
        super.copyHeaderTo(result);
    }

    @Override
    protected void writeValues(TiffDataReader writer)
    {
        writer.write(data);
        // Pads with zeros up to four bytes, e.g. two data bytes are followed by two zero bytes.
        writer.write(new byte[4 - data.length]);
    }
}
