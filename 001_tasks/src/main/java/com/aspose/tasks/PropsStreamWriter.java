/*
 * Serialises a record of PropertyValue entries into one byte buffer with no trailing padding: a
 * 16-byte header, then each entry's size, key, offset and data.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.io.VarRecord;

class PropsStreamWriter
    extends PropertySetWriterBase
{

    /**
     * Leaves properties null, so write returns at once and getBuffer stays null.
     */
    public PropsStreamWriter()
    {
    }

    public PropsStreamWriter(VarRecord seq)
    {
        this.setProperties(seq);
        summary = new PropertyNameMaps();
    }

    @Override
    void write()
    {
        if (this.properties == null)
            return;
        
        // The length is the header, the even-padded payload and 12 bytes per entry. One 5-byte
        // entry gives 16 + 6 + 12 = 34, and both size words hold 30.
        buffer = new byte[16 + getPayloadSize() + (4 * 3) * count];
        
        BinaryUtil.writeInt32(SystemArray.wrap(buffer).getLength() - 4, header, 0);
        BinaryUtil.writeInt32(SystemArray.wrap(buffer).getLength() - 4, header, 4);
        // The header array is copied first, and the count is then written straight into the buffer
        // at byte 12, over the header's bytes.
        BinaryUtil.copyBytes(header, buffer, 0);
        BinaryUtil.writeInt16(count, buffer, 3 * 4);
        
        int position = 4 * 4;
        
        for (Object key : properties.getKeys())
        {
            PropertyValue propertyValue = (PropertyValue)properties.get((Integer)key);
            BinaryUtil.writeInt32(propertyValue.getSize(), buffer, position);
            BinaryUtil.writeInt32((Integer)key, buffer, position + 4);
            BinaryUtil.writeInt32(propertyValue.getId(), buffer, position + 8);
            BinaryUtil.copyBytes(propertyValue.getData(), buffer, position + 12);
            if (propertyValue.getSize() % 2 != 0)
            {
                BinaryUtil.copyBytes(new byte[1], buffer, position + 12 + propertyValue.getSize());
                position += 4 * 3 + 1 + propertyValue.getSize();
            }
            else
            {
                position += 4 * 3 + propertyValue.getSize();
            }
        }
    }

}
