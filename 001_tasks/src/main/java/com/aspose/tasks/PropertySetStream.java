/*
 * Holds a property set as a map from property id to a PropertyValue of offset and raw bytes,
 * together with two header fields, and converts between that map and a byte buffer. The
 * constructor parses a buffer, setEntry edits single entries, toBytes writes the layout back, and
 * equals compares two sets entry by entry.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.ViewColumnSource;

class PropertySetStream
{
    /**
     * Each PropertyValue holds the entry's offset in its id slot, together with the entry's bytes.
     */
    private IntegerMap entries = new IntegerMap();
    private int osVersion;
    private int formatFlags;

    /**
     * A null buffer leaves an empty set with both header fields at zero. After 8 skipped bytes
     * come osVersion, a 16-bit entry count and 16-bit flags. Each entry is then size, id, offset
     * and data, with one padding byte after odd-sized data.
     */
    public PropertySetStream(byte[] data)
    {
        if (data == null)
            return;
        
        ByteArraySource stream = new ByteArraySource(data);
        
        try
        {
            BinaryUtil.readBytes(stream, 8);
            osVersion = BinaryUtil.readInt32FromStream(stream);
            int sectionCount = BinaryUtil.readInt16FromStream(stream) & 0xffff;
            formatFlags = BinaryUtil.readInt16FromStream(stream) & 0xffff;
            
            for (int i = 0; i < sectionCount; i++)
            {
                int propertySize = BinaryUtil.readInt32FromStream(stream);
                int propertyId = BinaryUtil.readInt32FromStream(stream);
                int propertyOffset = BinaryUtil.readInt32FromStream(stream);
                byte[] propertyValue = BinaryUtil.readBytes(stream, propertySize);
                if (propertySize % 2 != 0)
                {
                    // skip the padding byte
                    BinaryUtil.readBytes(stream, 1);
                }
                entries.add(propertyId, new PropertyValue(propertyOffset, propertyValue));
            }
        }
        finally
        {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * Null data removes the entry. For an existing id the offset and data are replaced on the same
     * PropertyValue; otherwise a new entry is added.
     */
    public void setEntry(int id, int propertyOffset, byte[] data)
    {
        if (data == null)
        {
            if (entries.containsKey(id))
                entries.remove(id);
            return;
        }
        else if (entries.containsKey(id))
        {
            PropertyValue value = (PropertyValue)entries.get(id);
            value.setId(propertyOffset);
            value.setData(data);
        }
        else
        {
            entries.add(id, new PropertyValue(propertyOffset, data));
        }
    }

    public byte[] toBytes()
    {
        // 12 covers the header after its first four bytes. Each entry then adds 12 bytes of size,
        // id and offset, its data, and one pad byte when the data length is odd.
        int size = 12;
        
        for (PropertyValue value : (java.util.Collection<PropertyValue>) (java.util.Collection<?>) entries.values())
        {
            size += 8 + 4;
            size += value.getSize();
            if (value.getSize() % 2 != 0)
            {
                size++;
            }
        }
        
        // the buffer is padded to a multiple of 256 bytes, the header keeps the unpadded size
        int bufferSize = size + 4;
        
        // One entry of 5 bytes gives size 12 + 12 + 5 + 1 = 30, so bufferSize is 34, which is
        // rounded up to 256. The bytes after the last entry stay zero.
        if (bufferSize % 0x100 != 0)
        {
            bufferSize += 0x100 - (bufferSize % 0x100);
        }
        
        byte[] data = new byte[bufferSize];
        
        BinaryUtil.writeInt32(size, data, 0);
        BinaryUtil.writeInt32(size, data, 4);
        BinaryUtil.writeInt32(osVersion, data, 8);
        BinaryUtil.writeInt16(entries.size(), data, 12);
        BinaryUtil.writeInt16(formatFlags, data, 14);
        
        int offset = 16;
        
        for (Object key : entries.getKeys())
        {
            PropertyValue value = (PropertyValue)entries.get((Integer)key);
            int valueSize = value.getSize();
            // Entries without data are not written.
            if (valueSize > 0)
            {
                BinaryUtil.writeInt32(valueSize, data, offset);
                offset += 4;
                BinaryUtil.writeInt32((Integer)key, data, offset);
                offset += 4;
                BinaryUtil.writeInt32(value.getId(), data, offset);
                offset += 4;
                BinaryUtil.copyBytes(value.getData(), data, offset);
                offset += valueSize;
                if (valueSize % 2 != 0)
                {
                    // The pad byte is left as the zero already in the new array.
                    offset++;
                }
            }
        }
        
        return data;
    }

    /**
     * Streams are equal when both header fields match and every id maps to an equal PropertyValue
     * in both. When obj is not a PropertySetStream, Object's identity comparison decides.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof PropertySetStream)
        {
            PropertySetStream props = (PropertySetStream)obj;
            if (osVersion != props.osVersion || formatFlags != props.formatFlags)
            {
                return false;
            }
            if (entries.size() != props.entries.size())
            {
                return false;
            }
            for (Object key : entries.getKeys())
            {
                if (!props.entries.containsKey((Integer)key))
                {
                    return false;
                }
                if (!entries.get((Integer)key).equals(props.entries.get((Integer)key)))
                {
                    return false;
                }
            }
            
            return true;
        }
        else
        {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
