/*
 * Reads the same entry layout as SummaryReader but from wherever the stream stands, with no
 * zero-size test and no rewind to position 0.
 */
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

    /**
     * Runs from the base constructor, so it can use only the fields set there, and it still ends
     * with buildNameMaps so that the name maps are built.
     */
    @Override
    protected void parseProperties()
    {
        BinaryUtil.readBytes(stream, 12);
        int sectionCount = BinaryUtil.readInt16FromStream(stream) & 0xffff;
        BinaryUtil.readBytes(stream, 2);
        
        for (int i = 0; i < sectionCount; i++)
        {
            int propertySize = BinaryUtil.readInt32FromStream(stream);
            int propertyId = BinaryUtil.readInt32FromStream(stream);
            
            // property offset, not used
            BinaryUtil.readInt32FromStream(stream);
            byte[] propertyValue = BinaryUtil.readBytes(stream, propertySize);
            properties.add(propertyId, propertyValue);
            if (SystemArray.wrap(propertyValue).getLength() % 2 != 0)
            {
                // skip the padding byte
                BinaryUtil.readBytes(stream, 1);
            }
        }
        
        buildNameMaps();
    }
}
