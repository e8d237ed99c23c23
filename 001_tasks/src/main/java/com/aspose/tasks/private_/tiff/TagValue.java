/*
 * Base class for entries whose value is an array. The count is the array length, and the data size
 * is the element size times that count. writeValueAt puts either an offset to startPos or the
 * inline values into the entry's 4-byte field, depending on that size.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.SystemArray;

abstract class TagValue extends IfdEntry
{
    @Override
    public final long getCount()
    {
        // With no array the count is 0, which also makes getDataSize return 0 and hasValue false.
        long count = 0;
        if (getArrayValue() != null)
        {
            count = getArrayValue().getLength();
        }
        return count;
    }

    @Override
    public final long getDataSize()
    {
        // Size is getTypeSize() x count. Four bytes or fewer fit inside the entry itself and
        // report 0: 2 x 2 gives 0, 3 x 2 gives 6.
        long dataSize = (getTypeSize() & 0xFFFFFFFFL) * (getCount() & 0xFFFFFFFFL);
        if ((dataSize & 0xFFFFFFFFL) <= 4)
        {
            dataSize = 0;
        }
        return dataSize;
    }

    public abstract long getTypeSize();

    public abstract SystemArray getArrayValue();

    protected TagValue(int tag)
    {
        super(tag);
    }

    @Override
    protected final void writeValueAt(TiffDataReader dataStream, long startPos)
    {
        // A non-zero data size means the values live elsewhere, so only their offset goes here.
        // Otherwise the values are written inline, and a null array fills the field with a zero
        // int.
        if ((getDataSize() & 0xFFFFFFFFL) > 0)
        {
            dataStream.writeUnsignedInt(startPos);
        }
        else
        {
            if (getArrayValue() == null)
            {
                dataStream.writeInt(0);
            }
            else
            {
                writeValues(dataStream);
            }
        }
    }

    protected abstract void writeValues(TiffDataReader dataStream);
}
