package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Describes the value of a TIFF tag that is an array of 64-bit floating-point numbers.
 */
final class DoubleValue extends TagValue
{

	private double[] doubleValues;

	/**
	 * Initializes a new instance of the {@link DoubleValue} class.
	 */
	public DoubleValue(int countValues)
	{
		super(countValues);
	}

	/**
	 * Wraps the values stored in this instance in an {@link Array}.
	 *
	 * @return The wrapped values, or null if there are none.
	 */
	@Override
	public SystemArray getArrayValue()
	{
		if (doubleValues == null)
		{
			return null;
		}

		return SystemArray.wrap(doubleValues);
	}

	/**
	 * Gets the type code of the tag value.
	 *
	 * @return The type code of the tag value.
	 */
	@Override
	public int getType()
	{
		// Matches the Double code registered in FieldType.
		return 12;
	}

	/**
	 * Gets the size in bytes of one element of the tag value.
	 *
	 * @return The size in bytes of one element.
	 */
	@Override
	public long getTypeSize()
	{
		return 8L;
	}

	/**
	 * Gets the value stored in this instance.
	 *
	 * @return The value stored in this instance.
	 */
	@Override
	public Object getValue()
	{
		return doubleValues;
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

		double[] buffer = doubleValues;
		// A null or empty array still writes one 0.0, so at least 8 bytes always reach the stream.
		if (doubleValues == null || doubleValues.length == 0)
		{
			buffer = new double[1];
			buffer[0] = 0;
		}

		dataStream.writeDoubles(buffer);
	}

	/**
	 * Reads the TIFF tag value from a TIFF data stream.
	 *
	 * @param dataStream The {@link TiffDataReader} implementation that represents the TIFF data stream.
	 * @param count      The number of tag value elements to read.
	 */
	@Override
	protected void readValueAt(TiffDataReader dataStream, long count)
	{
		// An 8-byte element never fits the 4-byte inline field, so the field is always read as an
		// unsigned offset and the values are read from there.
		dataStream.seekFrom(dataStream.readUnsignedInt() & 0xFFFFFFFFL, 0);
		doubleValues = dataStream.readDoubles(count);
	}

	@Override
	protected IfdEntry createCopy()
	{
		return new DoubleValue(getTag());
	}

	@Override
	protected void copyHeaderTo(IfdEntry value)
	{
		((DoubleValue) value).doubleValues = ArrayUtil.copy(doubleValues);
		super.copyHeaderTo(value);
	}

	@Override
	protected void writeValues(TiffDataReader dataStream)
	{
		// Inline writing is never possible for this type, so this path always throws.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}

}
