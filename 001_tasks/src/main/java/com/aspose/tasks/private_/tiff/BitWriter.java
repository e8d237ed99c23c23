package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.LargeArrays;
import com.aspose.tasks.private_.dithering.SeekableWriter;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Packs codes most significant bit first into a buffer and writes it to the sink in blocks.
 */
class BitWriter extends BitBufferBase
{
	public BitWriter(SeekableWriter sink, int bufferCapacity)
	{
		this.sink = sink;
		buffer = LargeArrays.allocateBytes(bufferCapacity);
		this.bufferCapacity = SystemArray.wrap(buffer).getLength();
	}

	public void finishByte()
	{
		// Pads a partly filled byte with zero bits; a byte-aligned writer stays unchanged.
		if (bitsLeft != 8)
		{
			bytePos++;
			bitsLeft = 8;
		}
	}

	public void close()
	{
		// Flushing before closing keeps the sink from missing buffered bytes; a trailing partial
		// byte stays buffered unless finishByte ran first.
		flushBuffer();
		sink.flush();
	}

	public void writeBits(CodeEntry code)
	{
		while (code.getPrefixLength() > bitsLeft)
		{
			// The code spans several bytes; fill the current byte first.
			buffer[bytePos] = (byte) ((buffer[bytePos] & 0xff)
					| (code.getSuffixLength() >> (code.getPrefixLength() - bitsLeft)));
			// Changes the passed code entry; callers cannot reuse its prefix length afterwards.
			code.setPrefixLength(code.getPrefixLength() - bitsLeft);
			bytePos++;
			bitsLeft = 8;
		}

		// Add new bits to a byte below some of those already there.
		buffer[bytePos] |= (byte) ((code.getSuffixLength() & ByteInversionTable.masks[code.getPrefixLength()])
				<< (bitsLeft - code.getPrefixLength()));
		bitsLeft -= code.getPrefixLength();

		if (bitsLeft == 0)
		{
			bytePos++;
			bitsLeft = 8;
		}

		// Flush when fewer than three free bytes remain in the buffer.
		if (bytePos + 3 > bufferCapacity)
			flushBuffer();
	}

	private void flushBuffer()
	{
		if (bytePos > 0)
		{
			// Write bytes to the target stream.
			sink.write(buffer, bytePos);

			// Keep the last byte with the spare bits for next write,
			// or completely clear the buffer
			if (bitsLeft == 8)
				SystemArray.clearRange(SystemArray.wrap(buffer), 0, SystemArray.wrap(buffer).getLength());
			else
			{
				// The partial byte moves to the front so the next codes continue in it.
				buffer[0] = buffer[bytePos];
				SystemArray.clearRange(SystemArray.wrap(buffer), 1, SystemArray.wrap(buffer).getLength() - 1);
			}
			bytePos = 0;
		}
	}

	private final SeekableWriter sink;
	private final byte[] buffer;
	private final int bufferCapacity;
	private int bitsLeft = 8;
}
