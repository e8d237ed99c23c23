/*
 * Reads a property set into a map from property id to raw bytes, then rebuilds name maps from one
 * table property. The constructor runs parseProperties, which ends by calling buildNameMaps, so
 * getProperties and getSummary are filled once construction returns. Subclasses change how the
 * stream is read by overriding parseProperties.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;

class SummaryReader
{
    protected ByteOutputStream stream;
    protected IntegerMap properties;
    protected PropertyNameMaps sets;

    /**
     * The fields are set before parseProperties runs, because an override called from here
     * executes before any subclass constructor body.
     */
    public SummaryReader(ByteOutputStream stream)
    {
        this.stream = stream;
        properties = new IntegerMap();
        sets = new PropertyNameMaps();
        
        parseProperties();
    }

    protected void parseProperties()
    {
        int streamPosition = 0;
        
        // These four bytes are read only to test for zero, which marks an empty set. The stream is
        // then rewound to position 0, so the set must start at the beginning of the stream.
        int numberOfBytes = BinaryUtil.readInt32FromStream(stream);
        
        if (numberOfBytes == 0)
            return;
        
        stream.seek(streamPosition, 0);
        BinaryUtil.readBytes(stream, 12);
        int sectionCount = BinaryUtil.readInt16FromStream(stream) & 0xffff;
        BinaryUtil.readInt16FromStream(stream);
        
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

    public IntegerMap getProperties()
    {
        return properties;
    }

    public PropertyNameMaps getSummary()
    {
        return sets;
    }

    /**
     * Returns without change when property 0x24000A2 is absent. The table holds its total size and
     * a count, then a 16-bit offset and id pair for each chunk. A chunk runs from its own offset
     * to the next pair's offset, and the last chunk runs to the total size.
     */
    protected void buildNameMaps()
    {
        byte[] nameMapTable = (byte[])properties.get(0x24000A2);
        
        if (nameMapTable == null)
            return;
        
        IntegerMap map = new IntegerMap();
        IntegerMap nameMaps = getSummary().idNames;
        IntegerMap namesMapsKeys = getSummary().keyNames;
        
        int pos = 0;
        int totalSize = BinaryUtil.readInt32(nameMapTable, pos);
        pos += 4;
        int nameMapCount = BinaryUtil.readInt32(nameMapTable, pos);
        pos += 4;
        
        int offset = BinaryUtil.readInt16(nameMapTable, pos) & 0xffff;
        int size = 0;
        pos += 2;
        int prevId = BinaryUtil.readInt16(nameMapTable, pos) & 0xffff;
        pos += 2;
        
        // Count 3 with pairs (20, 0), (28, 4), (40, 8) and total size 50 gives id 0 bytes 20 to
        // 27, id 4 bytes 28 to 39 and id 8 bytes 40 to 49. An offset that goes backwards ends the
        // split and keeps the chunks made so far.
        for (int i = 0; i < nameMapCount; i++)
        {
            int id;
            byte[] data;
            if (i < nameMapCount - 1)
            {
                size = BinaryUtil.readInt16(nameMapTable, pos) & 0xffff;
                pos += 2;
                id = BinaryUtil.readInt16(nameMapTable, pos) & 0xffff;
                pos += 2;
                
                if (size - offset < 0)
                    break;
                
                data = new byte[size - offset];
                SystemArray.copy(SystemArray.wrap(nameMapTable), offset, SystemArray.wrap(data), 0, size - offset);
                map.add(prevId, data);
                offset = size;
                prevId = id;
            }
            else
            {
                data = new byte[(totalSize - offset)];
                SystemArray.copy(SystemArray.wrap(nameMapTable), offset, SystemArray.wrap(data), 0, totalSize - offset);
                map.add(prevId, data);
            }
        }
        
        // Chunk 0 starts with the entry count. Entry i reads its flags, id, keys and name from
        // chunks i*64 + 8, + 16, + 24 and + 32, so entry 1 uses chunks 72, 80, 88 and 96.
        if (map.containsKey(0))
        {
            byte[] value;
            value = (byte[])map.get(0);
            
            if (SystemArray.wrap(value).getLength() < 4)
                return;
            
            int numEntries = BinaryUtil.readInt32(value, 0);
            
            for (int i = 0; i < numEntries; i++)
            {
                // each entry spans 64 ids of the table
                int entryOffset = i * 64;
                value = (byte[])map.get(entryOffset + 2 * 4);
                
                if (value == null || SystemArray.wrap(value).getLength() < 20) continue;
                
                int flag = BinaryUtil.readInt16(value, 4 * 4) & 0xffff;
                
                if (flag == 0)
                    continue;
                
                String name = decodeString((byte[])map.get(entryOffset + 8 * 4));
                
                if (name == null)
                    continue;
                
                // Bit 0x01 maps the first four bytes of the id chunk to the name, and the first
                // name stored for an id is kept.
                if ((flag & 0x01) == 0x01)
                {
                    int id;
                    value = (byte[])map.get(entryOffset + 4 * 4);
                    
                    if (value != null && SystemArray.wrap(value).getLength() >= (2 * 4))
                    {
                        id = BinaryUtil.readInt32(value, 0);
                        
                        if (!nameMaps.containsKey(id))
                        {
                            nameMaps.add(id, name);
                        }
                    }
                }
                
                // Bit 0x08 maps each whole four-byte key in the key chunk to the name. A tail
                // shorter than four bytes is ignored, and the first name for a key is kept.
                if ((flag & 0x08) == 0x08)
                {
                    value = (byte[])map.get(entryOffset + 6 * 4);
                    
                    if (value == null)
                        continue;
                    
                    int length = SystemArray.wrap(value).getLength();
                    for (int j = 0; (j + 4) <= length; j += 4)
                    {
                        int key;
                        key = BinaryUtil.readInt32(value, j);
                        if (!namesMapsKeys.containsKey(key))
                        {
                            namesMapsKeys.add(key, name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a missing chunk. Chunks under 22 bytes are decoded from their start. Longer
     * chunks are decoded from the computed position, so a stored 10 gives position 66, and a
     * position past the end gives null.
     */
    private String decodeString(byte[] buffer)
    {
        if (buffer == null)
            return null;
        
        int pos;
        if (SystemArray.wrap(buffer).getLength() < 22)
        {
            return BinaryUtil.decodeUnicodeTail(buffer, 0);
        }
        
        // the length stored at offset 18 is followed by a 22 byte header and 34 more bytes
        pos = (BinaryUtil.readInt32(buffer, 18));
        pos += 22;
        pos += 34;
        
        if (SystemArray.wrap(buffer).getLength() < pos)
            return null;
        
        return BinaryUtil.decodeUnicodeTail(buffer, pos);
    }
}
