/*
 * Decodes one property section from a byte buffer into maps of typed values. parse reads the
 * section's table of id and offset pairs, then reads the code page first so that the codec is set
 * before readDictionary and readString decode text, then the dictionary, then the locale, and
 * finally each ordinary value through readValue. Results stay in the parser's fields and are read
 * afterwards through the getters. Array and blob values come back as raw byte arrays rather than
 * as decoded objects.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;

class PropertySetParser
{
    private IntegerMap values = new IntegerMap();
    /**
     * Maps property ids to the names read from the id 0 entry; it keeps its previous contents when
     * a parsed section has no such entry.
     */
    private IntegerMap dictionary = new IntegerMap();
    private IntegerMap namedValues = new IntegerMap();
    private int codePage = 0;
    private int locale = 0;
    /**
     * Stays null until a code page is read; while it is null, readString falls back to an ASCII
     * read.
     */
    private DefaultOptions codec = null;

    /**
     * offset points at the section start, and every value offset in the table is relative to it,
     * which is why baseOffset is added back before each readValue. A size of zero leaves all
     * fields unchanged.
     */
    public void parse(byte[] buffer, int offset)
    {
        int baseOffset = offset;
        int size = BinaryUtil.readInt32(buffer, offset);
        
        if (size == 0)
            return;
        
        ViewColumnList valueIds = new ViewColumnList();
        
        offset += 4;
        int recordCount = BinaryUtil.readInt32(buffer, offset);
        
        offset += 4;
        
        IntegerMap valueOffsets = new IntegerMap(recordCount);
        
        // Each record is eight bytes, a four-byte id followed by a four-byte offset. When an id
        // repeats, the first offset wins and the later ones are skipped.
        for (int i = 0; i < recordCount; i++)
        {
            int valueId = BinaryUtil.readInt32(buffer, offset);
            offset += 4;
            int valueOffset = BinaryUtil.readInt32(buffer, offset);
            offset += 4;
            
            if (valueOffsets.containsKey(valueId))
                continue;
            
            valueOffsets.add(valueId, valueOffset);
            
            // Ids 0 and 1 and the negative id are handled on their own below, so only ids above 1
            // are queued as ordinary values.
            if (valueId > 1)
                valueIds.add(valueId);
        }
        
        values.clear();
        
        Object value;
        
        // The code page must be read before the dictionary and the other values, because
        // readString chooses its decoder and its byte length from it.
        if (valueOffsets.containsKey(1))
        {
            value = this.readValue(buffer, ((Integer)valueOffsets.get(1) + baseOffset));
            
            if (value != null)
            {
                codePage = (Integer)value;
                codec = DefaultOptions.forCodepage(codePage);
            }
        }
        
        if (valueOffsets.containsKey(0))
            dictionary = readDictionary(buffer, ((Integer)valueOffsets.get(0) + baseOffset));
        
        // -2147483648 is 0x80000000 as a signed int, and its value is kept as the locale.
        if (valueOffsets.containsKey(-2147483648))
        {
            value = this.readValue(buffer, ((Integer)valueOffsets.get(-2147483648) + baseOffset));
            
            if (value != null)
                locale = (Integer)value;
        }
        
        int idCount = valueIds.size();
        
        // Walks the queued ids from last to first, so ids queued as 2, 5, 3 are read in the order
        // 3, 5, 2.
        for (int i = 1; i <= idCount; i++)
        {
            int valueId = (Integer)valueIds.get(idCount - i);
            
            if (valueId <= 1)
                continue;
            
            int valueOffset = (Integer)valueOffsets.get(valueId) + baseOffset;
            value = this.readValue(buffer, valueOffset);
            // A null here comes from an unregistered type code, VT_EMPTY or a blob that runs past
            // the buffer, and such ids are left out of both maps.
            if (value == null)
                continue;
            
            values.add(valueId, value);
            
            if (dictionary.containsKey(valueId))
                namedValues.add(dictionary.get(valueId), value);
        }
    }

    public IntegerMap getValues()
    {
        return values;
    }

    public IntegerMap getNamedValues()
    {
        return namedValues;
    }

    public int getCodePage()
    {
        return codePage;
    }

    int getLocale()
    {
        return locale;
    }

    /**
     * Reads a four-byte variant type code at offset and then the value that follows it.
     * Unregistered codes give null.
     */
    private Object readValue(byte[] buffer, int offset)
    {
        Object value = null;
        
        int typeInt = BinaryUtil.readInt32(buffer, offset);
        
        offset += 4;
        
        if (!EnumBase.isDefined(VariantTypes.class, typeInt))
        {
            return null;
        }
        
        switch (typeInt)
        {
            case 0: // VT_EMPTY
                break;
            case 2: // VT_I2
                // The mask makes the 16-bit field unsigned, so the bytes FF FF give 65535 rather
                // than -1.
                value = BinaryUtil.readInt16(buffer, offset) & 0xffff;
                break;
            case 3: // VT_I4
                value = BinaryUtil.readInt32(buffer, offset);
                break;
            case 5: // VT_R8
                value = BinaryUtil.readDouble(buffer, offset);
                break;
            case 11: // VT_BOOL
                value = (BinaryUtil.readInt32(buffer, offset) != 0);
                break;
            case 19: // VT_UI4
                value = BinaryUtil.readInt32(buffer, offset);
                break;
            case 30: // VT_LPSTR
                int length = BinaryUtil.readInt32(buffer, offset);
                offset += 4;
                value = readString(buffer, offset, length);
                break;
            case 64: // VT_FILETIME
                value = BinaryUtil.readFileTime(buffer, offset).toDate();
                break;
            // The array copies begin four bytes before offset, so the copied bytes include the
            // type code.
            case 4108: // VT_ARRAY_VT_VARIANT
                value = copyVariantArray(buffer, offset);
                break;
            case 4126: // VT_ARRAY_VT_LPSTR
                value = copyStringArray(buffer, offset);
                break;
            case 65: // VT_BLOB
                length = BinaryUtil.readInt32(buffer, offset);
                offset += 4;
                // A negative length or one that runs past the end of the buffer leaves the value
                // null.
                if (length < 0 || offset < 0 || length > buffer.length - offset)
                    break;
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++)
                    bytes[i] = buffer[offset + i];
                value = bytes;
                break;
        }
        
        return value;
    }

    private IntegerMap readDictionary(byte[] buffer, int offset)
    {
        IntegerMap dictionary = new IntegerMap();
        
        int numberOfEntries = BinaryUtil.readInt32(buffer, offset);
        
        offset += 4;
        
        for (int i = 0; i < numberOfEntries; i++)
        {
            int valueId = BinaryUtil.readInt32(buffer, offset);
            offset += 4;
            int length = BinaryUtil.readInt32(buffer, offset);
            offset += 4;
            String valueName = readString(buffer, offset, length);
            dictionary.add(valueId, valueName);
            // Under code page 1200 the length counts UTF-16 characters and the bytes are padded to
            // a four-byte boundary, so a 5-character name advances by (5*2+3)&~3 = 12. Other code
            // pages advance by length bytes with no padding.
            offset += this.codePage == 1200 ? (length * 2 + 3) & ~3 : length;
        }
        
        return dictionary;
    }

    /**
     * With a codec, length bytes are decoded, or twice as many under code page 1200. Without a
     * codec the length is not used. The text is cut at the first NUL, so a stored "Name\0\0" comes
     * back as "Name".
     */
    private String readString(byte[] buffer, int offset, int length)
    {
        String value;
        
        if (codec == null)
            value = BinaryUtil.readAsciiString(buffer, offset);
        else
        {
            value = codec.getString(buffer, offset, this.codePage == 1200 ? length * 2 : length);
        }
        
        int i = value.indexOf((char)0);
        
        if (i >= 0)
            value = StringConcat.substring(value, 0, i);
        
        return value;
    }

    /**
     * Measures a counted array of length-prefixed strings and copies its raw bytes, from the type
     * code before offset through the last string. count starts at 8 for the type code and the
     * element count, so strings of 3 and 5 bytes give 8 + (4+3) + (4+5) = 24. Any length that is
     * negative or runs past the buffer gives null.
     */
    private byte[] copyStringArray(byte[] buffer, int offset)
    {
        int count = 8;
        
        int pos = offset;
        int elementCount = BinaryUtil.readInt32(buffer, pos);
        
        pos += 4;
        for (int i = 0; i < elementCount; i++)
        {
            int length = BinaryUtil.readInt32(buffer, pos);
            if (length < 0 || length > buffer.length - pos - 4)
                return null;
            pos += 4 + length;
            count += 4 + length;
        }
        
        if (offset < 4 || count > buffer.length - (offset - 4))
            return null;
        
        byte[] result = new byte[count];
        
        SystemArray.copy(SystemArray.wrap(buffer), offset - 4, SystemArray.wrap(result), 0, count);
        
        return result;
    }

    /**
     * Each element carries its own type code. Only VT_I4 elements (code and value, 8 bytes) and
     * VT_LPSTR elements (code, length and string) are accepted, and any other code makes the whole
     * result null. One VT_I4 and one 4-byte string copy 8 + 8 + 12 = 28 bytes.
     */
    private byte[] copyVariantArray(byte[] buffer, int offset)
    {
        int count = 8;
        
        int pos = offset;
        int elementCount = BinaryUtil.readInt32(buffer, pos);
        
        pos += 4;
        
        for (int i = 0; i < elementCount; i++)
        {
            int typeInt = BinaryUtil.readInt32(buffer, pos);
            if (!EnumBase.isDefined(VariantTypes.class, typeInt))
                return null;
            else
            {
                switch (typeInt)
                {
                    case 3: // VT_I4
                        pos += 8;
                        count += 8;
                        break;
                    case 30: // VT_LPSTR
                        int length = BinaryUtil.readInt32(buffer, pos + 4);
                        if (length < 0 || length > buffer.length - pos - 8)
                            return null;
                        pos += 8 + length;
                        count += 8 + length;
                        break;
                    default:
                        return null;
                }
            }
        }
        
        if (offset < 4 || count < 0 || count > buffer.length - (offset - 4))
            return null;
        
        byte[] result = new byte[count];
        
        SystemArray.copy(SystemArray.wrap(buffer), offset - 4, SystemArray.wrap(result), 0, count);
        
        return result;
    }
}
