/*
 * Models one entry of a TIFF image file directory: a 2-byte tag, a 2-byte field type, a 4-byte
 * count, then a 4-byte field that holds the value or an offset to it. The static read method
 * parses the header and asks TiffDecoderRegistry for a subclass that matches the type and tag. If
 * there is no match, it builds a TiffUnsupportedTag that keeps only the offset. write emits the
 * same header, and writeValueAt fills the value field. writeData writes any data too large for the
 * entry in a separate pass. Entries sort by their masked 16-bit tag.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.encodings.TextBuilder;

abstract class IfdEntry implements Comparable
{
    /**
     * Holds the raw tag as read or given; getTag, compareTo and toString use only its low 16 bits.
     */
    private int tagId;

    protected IfdEntry(final int tag)
    {
        tagId = tag;
    }

    public abstract long getCount();

    public int getRawTag()
    {
        return tagId;
    }

    public int getTag()
    {
        // Masking keeps the result in 0..65535 whatever the higher bits of the stored int are.
        return tagId & 0xFFFF;
    }

    public abstract int getType();

    /**
     * Whether the entry can be written to a new file; entries kept only by offset cannot.
     */
    public boolean isWritable()
    {
        return true;
    }

    public abstract long getDataSize();

    public abstract Object getValue();

    public boolean hasValue()
    {
        // The count is read as an unsigned 32-bit value, so only a count of zero means the entry
        // has no value.
        return (getCount() & 0xFFFFFFFFL) > 0;
    }

    public static IfdEntry read(final TiffDataReader dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        // Declared outside the try so that the catch block can name the tag; it stays 0 if the
        // first read throws.
        int tag = 0;

        try
        {
            // tag
            tag = dataStream.readUnsignedShort();
            final int type = dataStream.readUnsignedShort();
            final long dataCount = dataStream.readUnsignedInt();

            // A null result means the type and tag pair has no decoder.
            IfdEntry tagValue = TiffDecoderRegistry.getDecoder(type, tag);
            if (tagValue == null)
            {
                // Unsupported entries consume the 4-byte value/offset field here and keep it as a
                // raw offset; supported entries consume it in readValueAt.
                final long dataOffset = dataStream.readUnsignedInt();
                tagValue = new TiffUnsupportedTag(dataStream, type, tag, dataCount, dataOffset);
            }

            // Assigned after selection so that every returned entry carries the tag as read from
            // the stream.
            tagValue.tagId = tag;

            if (!(tagValue instanceof TiffUnsupportedTag))
            {
                // The stream now sits at the 4-byte value/offset field, which readValueAt reads
                // along with any data it points to.
                tagValue.readValueAt(dataStream, dataCount);
            }
            return tagValue;
        }
        catch (final RuntimeException e)
        {
            // Any RuntimeException from reading or decoding becomes an IllegalStateException that
            // names the tag; only the original message is kept, not the exception as cause.
            throw new IllegalStateException(StringConcat.concat(new String[]{"Unable to read values for ",
                    EnumBase.getName(TiffTag.class, tag & 0xFFFF), " tag. Message : ", e.getMessage()}));
        }
    }

    @Override
    public int compareTo(final Object obj)
    {
        if (!(obj instanceof IfdEntry))
        {
            throw new IllegalArgumentException("Expected TiffDataType type.");
        }
        final IfdEntry other = (IfdEntry) obj;
        // Both masked tags lie in 0..65535, so the difference cannot overflow; for example, tag
        // 256 against tag 257 gives -1.
        return (tagId & 0xFFFF) - (other.tagId & 0xFFFF);
    }

    public IfdEntry copy()
    {
        // createCopy builds the subclass-specific value, then copyHeaderTo copies the header
        // fields, which here means only tagId.
        final IfdEntry result = createCopy();
        copyHeaderTo(result);
        return result;
    }

    public void write(final TiffDataReader dataStream, final long startPos)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        try
        {
            // The raw tagId is written back unmasked, followed by type and count; writeValueAt
            // then writes the last 4 bytes, using startPos as the offset of any out-of-line data.
            dataStream.writeUnsignedShort(tagId);
            dataStream.writeUnsignedShort(getType());
            dataStream.writeUnsignedInt(getCount());
            writeValueAt(dataStream, startPos);
        }
        catch (final RuntimeException e)
        {
            // Unlike read, this message names the field type rather than the tag.
            throw new IllegalStateException(StringConcat.concat(new String[]{"Unable to Write values for ",
                    EnumBase.getName(FieldType.class, getType()), " Message : ", e.getMessage()}));
        }
    }

    /**
     * Writes the values that do not fit in the entry at the stream's current position.
     */
    public abstract void writeData(TiffDataReader dataStream);

    @Override
    public String toString()
    {
        String str = null;
        final Object value = getValue();
        // Array values are joined element by element through SystemArray so that any primitive or
        // object array is handled.
        if (value != null && value.getClass().isArray())
        {
            final TextBuilder stb = new TextBuilder();
            stb.append('{');
            final SystemArray arr = SystemArray.wrap(value);
            for (int i = 0; i < arr.getLength(); i++)
            {
                // Every element except the last is followed by ", ", and the last one closes the
                // brace; for example, {1, 2} for a two-element array.
                if (i < arr.getLength() - 1)
                {
                    stb.appendFormat("{0}, ", new Object[]{arr.getValueAt(i)});
                }
                else
                {
                    stb.append(arr.getValueAt(i));
                    stb.append('}');
                }
            }
            str = stb.toString();
        }
        else if (getValue() != null)
        {
            str = getValue().toString();
        }
        return StringConcat.concat(new Object[]{
                "Tag: ", EnumBase.getName(TiffTag.class, getTag()),
                " Type: ", EnumBase.getName(FieldType.class, getType()),
                " Count: ", Long.valueOf(getCount() & 0xFFFFFFFFL),
                " Value: ", str
        });
    }

    /**
     * Called by read with the stream positioned at the 4-byte value/offset field and with the
     * count from the header.
     */
    protected abstract void readValueAt(TiffDataReader dataStream, long dataCount);

    protected abstract IfdEntry createCopy();

    /**
     * Must write exactly the 4-byte value/offset field of the entry.
     */
    protected abstract void writeValueAt(TiffDataReader dataStream, long startPos);

    protected void copyHeaderTo(final IfdEntry copy)
    {
        copy.tagId = tagId;
    }
}
