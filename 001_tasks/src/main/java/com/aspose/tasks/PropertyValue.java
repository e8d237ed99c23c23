/*
 * Pairs an int, which the property set classes use as the entry offset, with the entry's raw
 * bytes, and compares two such pairs by value.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;

class PropertyValue
{
    private int id;
    private byte[] data;

    /**
     * Both arguments are stored as given; the array is not copied, so later changes to it show
     * through.
     */
    public PropertyValue(int id, byte[] data)
    {
        this.id = id;
        this.data = data;
    }

    public PropertyValue(byte[] data)
    {
        this.data = data;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        this.id = value;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] value)
    {
        this.data = value;
    }

    /**
     * A null array counts as size 0, so writers treat it as empty.
     */
    public int getSize()
    {
        if (data == null)
            return 0;
        else
        {
            return SystemArray.wrap(data).getLength();
        }
    }

    /**
     * Equal when the ids match and the bytes match one by one. Two values with the same id and
     * null or empty data are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof PropertyValue)
        {
            PropertyValue value = (PropertyValue)obj;
            if (id != value.id || getSize() != value.getSize())
            {
                return false;
            }
            for (int i = 0; i < getSize(); i++)
            {
                if (data[i] != value.data[i])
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
