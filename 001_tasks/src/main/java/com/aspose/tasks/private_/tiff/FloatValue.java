package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Describes the value of a TIFF tag that is an array of 32-bit floating-point numbers.
 */
final class FloatValue extends TagValue
{

	private float[] floatValues;

	/**
	 * Initializes a new instance of the {@link FloatValue} class.
	 */
	public FloatValue(int count)
	{
		super(count);
	}

	/**
	 * Gets the size in bytes of one element of the tag value.
	 *
	 * @return The size in bytes of one element.
	 */
	@Override
	public long getTypeSize()
	{
		return 4L;
	}

	@Override
	public SystemArray getArrayValue()
	{
		if (floatValues == null)
		{
			return null;
		}

		return SystemArray.wrap(floatValues);
	}

	/**
	 * Gets the type code of the tag value.
	 *
	 * @return The type code of the tag value.
	 */
	@Override
	public int getType()
	{
		// Matches the Float code registered in FieldType.
		return 11;
	}

	/**
	 * Gets the value stored in this instance.
	 *
	 * @return The value stored in this instance.
	 */
	@Override
	public Object getValue()
	{
		return floatValues;
	}

	/**
	 * Writes the value of an IFD tag to a TIFF data stream.
	 *
	 * @param dataStream The {@link TiffDataReader} implementation that represents the TIFF data stream.
	 */
	@Override
	public void writeData(TiffDataReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		// Null or single-element arrays write nothing here, because one float is written inline by
		// writeValues.
		if ((floatValues == null || floatValues.length <= 1))
		{
			return;
		}

		dataStream.writeFloats(floatValues);
	}

	@Override
	protected void readValueAt(TiffDataReader dataStream, long count)
	{
		// Count is treated as unsigned 32-bit. Exactly one float fits the 4-byte field and is read
		// in place; any other count reads an offset and seeks to it.
		if ((count & 0xFFFFFFFFL) == 1L)
		{
			floatValues = dataStream.readFloats(1);
		}
		else
		{
			dataStream.seekFrom(dataStream.readUnsignedInt() & 0xFFFFFFFFL, 0);
			floatValues = dataStream.readFloats(count);
		}
	}

	@Override
	protected IfdEntry createCopy()
	{
		return new FloatValue(getTag());
	}

	@Override
	protected void copyHeaderTo(IfdEntry value)
	{
		((FloatValue) value).floatValues = ArrayUtil.copy(floatValues);
		super.copyHeaderTo(value);
	}

	@Override
	protected void writeValues(TiffDataReader dataStream)
	{
		dataStream.writeFloats(floatValues);
		// Pads the inline field to 4 bytes; one float needs 4 - 1 * 4 = 0 padding bytes.
		dataStream.writeBytes(new byte[4 - floatValues.length * 4]);
	}
}
