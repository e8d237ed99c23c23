/*
 * Shared state for property set writers: a subclass's write fills buffer from properties, count
 * and the 16-byte header.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.io.ViewColumnSource;

abstract class PropertySetWriterBase
{
    protected byte[] buffer;
    protected VarRecord properties;
    protected PropertyNameMaps summary;
    protected int count;
    protected byte[] header = new byte[16];

    abstract void write();

    public void setProperties(VarRecord value)
    {
        this.properties = value;
        this.count = this.properties.size();
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * Sums the entry sizes, rounding each odd size up to even for its padding byte, so sizes 3 and
     * 4 give 4 + 4 = 8.
     */
    protected int getPayloadSize()
    {
        int size = 0;
        
        for (PropertyValue object : (ViewColumnSource<PropertyValue>)properties.getValues())
        {
            size += object.getSize() % 2 != 0 ? object.getSize() + 1 : object.getSize();
        }
        
        return size;
    }
}
