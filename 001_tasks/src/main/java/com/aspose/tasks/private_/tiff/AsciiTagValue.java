package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.DurationMath;

/**
 * 
 * Represents the Ascii tag value.
 *
 * 
 */
final class AsciiTagValue extends IfdEntry
{
	/**
	 * Null until readValueAt runs or copyHeaderTo sets it; getCount, getDataSize and writeValue
	 * all handle null.
	 */
	private String text;

	public AsciiTagValue(int id)
	{
		super(id);
	}

	/**
	 * 
	 * Gets ascii tag string value.
	 *
	 * 
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * 
	 * Computes size of data requested by IFD entry value.
	 * 
	 * @return Size of data.
	 *
	 * 
	 */
	@Override
	public long getCount()
	{
		// Starts at 1 for the terminating zero: "abc" gives 4 and null text gives 1.
		long size = 1;
		if (text != null)
		{
			size += DefaultOptions.getEncoding("Latin1").getByteCount(text);
		}

		return size;
	}

	/**
	 * 
	 * Gets IFD entry data type.
	 * 
	 * @return Data type.
	 *
	 * 
	 */
	@Override
	public int getType()
	{
		// TIFF ASCII field type
		return 2;
	}

	/**
	 * 
	 * Gets IFD entry data size.
	 * 
	 * @return If data size is four bytes or less returns zero else returns size of data.
	 *
	 * 
	 */
	@Override
	public long getDataSize()
	{
		long size = getCount();
		// Four bytes or less fit in the entry's own value field and need no separate data. "abc"
		// (count 4) gives 0, while "abcd" (count 5) gives 5.
		return (size <= 4) ? 0 : size;
	}

	/**
	 * 
	 * Gets IFD tag value
	 * 
	 * @return Value.
	 *
	 * 
	 */
	@Override
	public Object getValue()
	{
		return text;
	}

	/**
	 * 
	 * Reads data associated with IFD entry.
	 * 
	 * @param dataStream   IFD entry data source.
	 * 
	 * @param size   Size of data.
	 *
	 * 
	 */
	@Override
	protected void readValueAt(TiffDataReader dataStream, long size)
	{
		byte[] data;

		// The count is masked so it is treated as an unsigned 32-bit value.
		if ((size & 0xffffffffL) > 4)
		{
			// the data lives at the offset stored in the entry
			dataStream.seek(dataStream.readUnsignedInt() & 0xffffffffL, 0);
			data = dataStream.readBytes(size);
		}
		else
		{
			// Inline values always fill the four-byte field, so all four bytes are read to leave
			// the stream past the entry.
			data = new byte[4];
			dataStream.read(data);
		}
		// the stored count includes the terminating zero
		int length = (int) Math.min(Math.max(size - 1, 0L), (long) data.length);
		text = DefaultOptions.getEncoding("Latin1").getString(data, 0, length);
	}

	/**
	 * 
	 * Writes the entry's data to a specified stream when it does not fit in four bytes.
	 * 
	 * @param dataStream   Data stream to write the data to.
	 *
	 * 
	 */
	@Override
	public void writeData(TiffDataReader dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		// Only out-of-line values are written here; inline ones went into the entry through
		// writeValueAt.
		if (getCount() > 4)
		{
			writeValue(dataStream);
		}
	}

	/**
	 * 
	 * Writes (if needed) data associated with IFD entry.
	 * 
	 * @param dataStream   Data stream entry will be written in.
	 * 
	 * @param dataOffset   Data offset in the stream where data should be written.
	 *
	 * 
	 */
	@Override
	protected void writeValueAt(TiffDataReader dataStream, long dataOffset)
	{
		// Uses the same four-byte threshold as getDataSize and writeData, or the entry and its
		// data would disagree.
		if (getCount() > 4)
		{
			dataStream.writeUnsignedInt(dataOffset);
		}
		else
		{
			writeValue(dataStream);
		}
	}

	/**
	 * 
	 * Creates new Ascii value object.
	 * 
	 * @return New instance.
	 *
	 * 
	 */
	@Override
	protected IfdEntry createCopy()
	{
		// Only the tag is carried over here; text is set by copyHeaderTo.
		return new AsciiTagValue(getTag());
	}

	/**
	 * 
	 * Copies properties to IFD entry class from an existing Ascii tag value.
	 * 
	 * @param destinationSegment   Destination Ascii tag value entry
	 *
	 * 
	 */
	@Override
	protected void copyHeaderTo(IfdEntry destinationSegment)
	{
		((AsciiTagValue) destinationSegment).text = text;
		super.copyHeaderTo(destinationSegment);
	}

	/**
	 * 
	 * Writes IFD entry value.
	 * 
	 * @param dataStream   Data stream entry will be written in.
	 *
	 * 
	 */
	private void writeValue(TiffDataReader dataStream)
	{

		if (text != null)
		{
			byte[] data = DefaultOptions.getEncoding("Latin1").getBytes(text);
			// "ab" writes 2 bytes plus 2 zeros. "abcdef" writes 6 plus 1, the 7 that getCount
			// reports.
			dataStream.write(data);
			// pad short values to four bytes, otherwise write a single terminating zero
			dataStream.write(new byte[DurationMath.max(1, 4 - data.length)]);
		}
		else
		{
			// Null text has count 1, so it is inline and fills the four-byte field with zeros.
			dataStream.write(new byte[4]);
		}
	}
}
