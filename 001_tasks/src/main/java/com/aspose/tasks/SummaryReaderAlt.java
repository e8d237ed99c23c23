package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;

class SummaryReaderAlt
    extends SummaryReader
{

    public SummaryReaderAlt(ByteOutputStream stream)
    {
        super(stream);
    }

    @Override
    protected void parseProperties()
    {
        FieldCodec.readBytes(stream, 12);
        int sectionCount = FieldCodec.readInt16FromStream(stream) & 0xffff;
        FieldCodec.readBytes(stream, 2);
        
        for (int i = 0; i < sectionCount; i++)
        {
            int propertySize = FieldCodec.readInt32FromStream(stream);
            int propertyId = FieldCodec.readInt32FromStream(stream);
            
            // property offset, not used
            FieldCodec.readInt32FromStream(stream);
            byte[] propertyValue = FieldCodec.readBytes(stream, propertySize);
            properties.add(propertyId, propertyValue);
            if (SystemArray.wrap(propertyValue).getLength() % 2 != 0)
            {
                // skip the padding byte
                FieldCodec.readBytes(stream, 1);
            }
        }
        
        buildNameMaps();
    }
}
