/*
 * Reads a property set from the stream's current position into a map from property id to
 * PropertyValue. Parsing happens in the constructor, so getProperties is filled as soon as the
 * reader exists.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;

class PropertyStreamReader
{
    private ByteOutputStream stream;
    private IntegerMap properties = new IntegerMap();

    public PropertyStreamReader(ByteOutputStream stream)
    {
        this.stream = stream;
        readProperties();
    }

    private void readProperties()
    {
        // The first 12 bytes are skipped, then the 16-bit entry count is read and the 2-byte flags
        // are skipped.
        BinaryUtil.readBytes(stream, 12);
        int sectionCount = BinaryUtil.readInt16FromStream(stream) & 0xffff;
        BinaryUtil.readBytes(stream, 2);
        
        // Each entry is size, id, offset and data. The padding byte after odd-sized data is
        // dropped so that the next entry is read from the right position.
        for (int i = 0; i < sectionCount; i++)
        {
            int propertySize = BinaryUtil.readInt32FromStream(stream);
            int propertyId = BinaryUtil.readInt32FromStream(stream);
            
            int propertyOffset = BinaryUtil.readInt32FromStream(stream);
            byte[] propertyValue = BinaryUtil.readBytes(stream, propertySize);
            properties.add(propertyId, new PropertyValue(propertyOffset, propertyValue));
            if (SystemArray.wrap(propertyValue).getLength() % 2 != 0)
            {
                // skip the padding byte
                BinaryUtil.readBytes(stream, 1);
            }
        }
    }

    public IntegerMap getProperties()
    {
        return properties;
    }
}
