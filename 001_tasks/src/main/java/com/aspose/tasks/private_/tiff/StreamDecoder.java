package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.CodecProvider;
import com.aspose.tasks.private_.dithering.RegionByteReader;
import com.aspose.tasks.private_.dithering.StateSnapshot;

/**
 * Bit reader over the strips of an image file directory. Each strip is read
 * through its own region reader, one chunk at a time.
 */
class StreamDecoder extends BitBufferBase implements CodecProvider
{
	StreamDecoder(ByteOutputStream source, ImageFileDirectory rootFile, int mask, int bitSize,
			int codingMethod)
	{
		this.source = source;
		this.flushMode = rootFile.getFillOrder();

		codeTable = new OffsetTable(mask, bitSize, codingMethod);
		// Strip offsets and byte counts are parallel arrays indexed by tableIndex.
		startOffsets = rootFile.getStripOffsets();
		endOffsets = rootFile.getStripByteCounts();
	}

	public int getTableIndex()
	{
		return tableIndex;
	}

	/**
	 * Returns the table value that follows the value of the current strip.
	 * 
	 * @return The result of {@link #decodeSymbol} for the current strip's value.
	 */
	public int decodeCurrent()
	{
		return decodeSymbol(codeTable.get(tableIndex));
	}

	/*
	 * Returns the table value following the entry found for codeValue (the
	 * entry at index 1 when codeValue is not positive), clamped to the last
	 * entry of the table.
	 */
	public int decodeSymbol(int codeValue)
	{
		int index = 0;
		if (codeValue > 0)
			index = codeTable.findIndex(codeValue);

		// Step to the next entry, staying within the table.
		index++;
		// Without a following entry the last one is returned again.
		if (index >= codeTable.size())
			index--;

		return codeTable.get(index);
	}

	/**
	 * Selects the strip whose entry matches {@code index} (the first strip when
	 * it is not positive) and opens a reader over it.
	 * 
	 * @param index
	 *            The value to look up in the table.
	 * @return The table value of the selected strip.
	 */
	public int switchTable(int index)
	{
		if (index > 0)
			tableIndex = codeTable.findIndex(index);
		else
			tableIndex = 0;

		loadStream();

		return codeTable.get(tableIndex);
	}

	public ReadResult readBits(int bitCount, boolean advance)
	{
		int resultValue = 0;
		int resultPosition = 0;
		String error = null;
		boolean hasReadBits = true;
		// Refills byte by byte, least significant first, until enough bits are buffered; a new
		// chunk is read only when the window is used up.
		while (this.bitCount < bitCount)
		{
			if (bytePos >= windowLength)
			{
				StateSnapshot data = currentStream.readNext().duplicate();
				resultPosition = data.length;

				// A non-zero status ends reading. Status 1 with bits already
				// buffered returns those bits with status 0.
				if (data.length != 0)
				{
					// Status 1 with bits pending claims the requested count and returns what is
					// buffered, so the last partial code can still be decoded.
					if (data.length == 1 && this.bitCount != 0)
					{
						this.bitCount = bitCount;
						resultValue = this.bitBuffer;
						resultPosition = 0;
					}
					error = data.text;
					hasReadBits = false;
					break;
				}
				window = data.data;
				windowLength = data.offset;
				bytePos = 0;
				if (flushMode == 1)
					TiffRawColorConverter.invertBytes(window, 0, windowLength);
			}
			bitBuffer |= ((window[bytePos++]) & 0xff) << this.bitCount;
			this.bitCount += 8;
		}

		if (hasReadBits)
		{
			resultValue = bitBuffer;
			if (advance)
			{
				// Masks to the requested width; without advance the whole buffer is returned
				// unmasked.
				int mask = (1 << bitCount) - 1;
				resultValue = resultValue & mask;
			}
		}

		ReadResult result = new ReadResult();
		result.errorMessage = error;
		result.bits = resultValue;
		result.status = resultPosition;
		return result;
	}

	/**
	 * Reads the next chunk of the current strip and makes it the byte window.
	 * The window is cleared when the chunk reports a non-zero status.
	 * 
	 * @return The chunk that was read.
	 */
	@Override
	public StateSnapshot codec()
	{
		StateSnapshot data = currentStream.readNext().duplicate();
		if (data.length == 0)
		{
			window = data.data;
			windowLength = data.offset;
			// Inverts on fill order 2 here, while readBits inverts on fill order 1.
			if (flushMode == 2)
				TiffRawColorConverter.invertBytes(data.data, 0, data.offset);
		}
		else
		{
			window = null;
			windowLength = 0;
		}
		return data;
	}

	private final ByteOutputStream source;
	private final int flushMode;
	private int tableIndex;

	private int windowLength;
	private byte[] window;
	private final OffsetTable codeTable;
	private final long[] startOffsets;
	private final long[] endOffsets;
	private RegionByteReader currentStream;

	private void loadStream()
	{
		long start = (startOffsets[tableIndex]);
		long end = (endOffsets[tableIndex]);
		// Offsets are masked to unsigned 32-bit values so large offsets are not read as negative.
		currentStream = new RegionByteReader(source, start & 0xffffffffL, end & 0xffffffffL);

		// Bits and window left over from the previous strip are dropped.
		reset();
		window = null;
		windowLength = 0;
	}

}
