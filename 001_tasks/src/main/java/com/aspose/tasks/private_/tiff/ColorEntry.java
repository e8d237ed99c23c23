/*
 * Stores a type, subtype and size together with a validity record. An instance is built either
 * empty or from one row of a flat int table with three ints per row. The record passed to the
 * constructor goes through copyTo into the instance's own settings.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

class ColorEntry
{
    private byte type;
    private byte subType;
    private int size;
    private final EntryRecord settings = new EntryRecord();

    private ColorEntry(byte type, byte subType, int size, EntryRecord sett)
    {
        this.type = type;
        this.subType = subType;
        this.size = size;
        sett.copyTo(settings);
    }

    public static ColorEntry createEmpty()
    {
        EntryRecord sett = new EntryRecord();
        sett.isValid = true;
        sett.label = null;
        return new ColorEntry((byte) 12, (byte) 0, 0, sett.copy());
    }

    public byte getType()
    {
        return type;
    }

    public byte getSubType()
    {
        return subType;
    }

    public int getSize()
    {
        return size;
    }

    public static ColorEntry fromArray(int[] bytes, int rowIndex)
    {
        // Rows are three ints wide, e.g. row 2 reads type, subtype and size from indexes 6, 7 and
        // 8.
        int startOffset = 3 * rowIndex;
        // The byte casts keep only the low 8 bits of each table value.
        byte type = (byte) bytes[startOffset];
        byte subType = (byte) bytes[startOffset + 1];
        int size = bytes[startOffset + 2];
        EntryRecord sett = new EntryRecord();
        sett.isValid = true;
        return new ColorEntry(type, subType, size, sett.copy());
    }

    @Override
    public String toString()
    {
        // Prints the TiffFaxCode name of the type followed by the size; the subtype is not shown.
        return StringConcat.concat(new Object[]{EnumFormatter.getEnumName(TiffFaxCode.class, type), size});
    }
}
