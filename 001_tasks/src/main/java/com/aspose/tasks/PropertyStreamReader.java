package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.store.SortedIntMap;

class PropertyStreamReader
{
    private ByteOutputStream stream;
    private SortedIntMap properties = new SortedIntMap();

    public PropertyStreamReader(ByteOutputStream stream)
    {
        this.stream = stream;
        readProperties();
    }

    private void readProperties()
    {
        FieldCodec.readBytes(stream, 12);
        int sectionCount = FieldCodec.readInt16FromStream(stream) & 0xffff;
        FieldCodec.readBytes(stream, 2);
        
        for (int i = 0; i < sectionCount; i++)
        {
            int propertySize = FieldCodec.readInt32FromStream(stream);
            int propertyId = FieldCodec.readInt32FromStream(stream);
            
            int propertyOffset = FieldCodec.readInt32FromStream(stream);
            byte[] propertyValue = FieldCodec.readBytes(stream, propertySize);
            properties.add(propertyId, new PropertyValue(propertyOffset, propertyValue));
            if (SystemArray.wrap(propertyValue).getLength() % 2 != 0)
            {
                // skip the padding byte
                FieldCodec.readBytes(stream, 1);
            }
        }
    }

    public SortedIntMap getProperties()
    {
        return properties;
    }
}
