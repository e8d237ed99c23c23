package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;

/**
 Represents values of type rational.
 */
final class RationalEntry extends TagValue
{
	/**
	 Initializes a new instance of the RationalEntry class.

	 @param tag Tag value.
	 */
	public RationalEntry(int tag)
	{
		super(tag);
	}

	private Rational[] values;

	/**
	 Gets values of a rational type.
	 */
	public Rational[] getValues()
	{
		return this.values;
	}
	/**
	 Sets values of a rational type.
	 */
	public void setValues(Rational[] value)
	{
		this.values = value;
	}

	/**
	 Gets data view of the entry.

	 @return Data view of the entry.
	 */
	@Override
	public SystemArray getArrayValue()
	{
		if (this.values == null)
		{
			return null;
		}
		return SystemArray.wrap((Object)this.values);
	}

	/**
	 Gets size of entry value.

	 @return Size of entry value.
	 */
	@Override
	public long getTypeSize()
	{
		// A rational takes 8 bytes: two 32-bit unsigned parts.
		return 8;
	}

	/**
	 Gets field type.

	 @return Field type.
	 */
	@Override
	public int getType()
	{
		// Field type 5 is the TIFF RATIONAL type.
		return 5;
	}

	/**
	 Gets entry value.

	 @return Entry value.
	 */
	@Override
	public Object getValue()
	{
		return this.values;
	}

	/**
	 Writes the values to the specified stream.

	 @param dataStream The data stream.
	 */
	@Override
	public void writeData(TiffDataReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		Rational[] outValues = this.values;
		// Null or empty values are written as one default rational, because the entry must carry
		// at least one value.
		if (this.values == null || this.values.length == 0)
		{
			outValues = new Rational[1];
			outValues[0] = new Rational();
		}
		dataStream.writeRationals(outValues);
	}

	/**
	 Reads the values from the offset stored in the stream.

	 @param dataStream The data stream.
	 */
	@Override
	protected void readValueAt(TiffDataReader dataStream, long pos)
	{
		// A rational never fits in the 4-byte value field, so that field holds an offset to jump
		// to before reading.
		dataStream.seek(dataStream.readUnsignedInt() & 0xFFFFFFFFL, 0);
		this.values = dataStream.readRationals(pos);
	}

	/**
	 Implementation of basic member cloning.

	 @return The memberwise clone of an entry.
	 */
	@Override
	protected IfdEntry createCopy()
	{
		return new RationalEntry(getTag());
	}

	/**
	 Copies content to provided entry.

	 @param entry The entry.
	 */
	@Override
	protected void copyHeaderTo(IfdEntry entry)
	{
		((RationalEntry)entry).values = RationalEntry.copyValues(this.values);
		super.copyHeaderTo(entry);
	}

	/**
	 Writes the value inline; not supported for rational values.

	 @param dataStream The data stream.
	 */
	@Override
	protected void writeValues(TiffDataReader dataStream)
	{
		// Reaching this is an error; rationals always go out of line.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}

	/**
	 Copies the values.

	 @param value The value.
	 @return New instance.
	 */
	private static Rational[] copyValues(Rational[] value)
	{
		Rational[] newValues = null;
		if (value != null)
		{
			newValues = new Rational[value.length];
			for (long i = 0; (i & 0xFFFFFFFFL) < value.length; i += 1)
			{
				// The array is new, but the Rational objects in it are shared with the source.
				newValues[(int)i] = value[(int)i];
			}
		}
		return newValues;
	}
}
