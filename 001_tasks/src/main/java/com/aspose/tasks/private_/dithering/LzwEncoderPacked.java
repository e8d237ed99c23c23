/*
 * Packs LZW codes most-significant-bit first into 255-byte chunks that are written with no length
 * prefix. Codes are shifted down by one, and the base class is given two no-bit start codes.
 * flushCurrent ends the data with the end code and pads the last partial byte. It then seeks the
 * writer and clears all bit state, so the encoder can start over.
 */
package com.aspose.tasks.private_.dithering;

public class LzwEncoderPacked extends LzwEncoderBase {
	private byte[] buffer = new byte[255];
	private int bufferPos;

	private int bitBuffer;
	private int bitCount;

	public LzwEncoderPacked(SeekableWriter seekableWriter, int firstCodeSize) {
		super(seekableWriter, firstCodeSize, 2);
	}

	@Override
	public void flushCurrent(int c) {
		super.flushCurrent(c);

		// write tail
		emitCode(getEndCode());

		if (bufferPos > 0) {
			flushBlock(bufferPos);
		}
		bufferPos = 0;

		if (bitCount > 0) {
			// The leftover bits are moved to the top of the byte and padded with zeros: 3 bits 101
			// become 10100000.
			buffer[bufferPos++] = (byte) (bitBuffer << (8 - bitCount));
		}

		// This may write zero bytes when no partial byte remains.
		getBufferProcessor().write(buffer, bufferPos);

		getBufferProcessor().seek(c);

		bitCount = 0;
		bufferPos = 0;
		bitBuffer = 0;
	}

	@Override
	protected int transformCode(int code) {
		return code - 1;
	}

	@Override
	protected void emitCode(int code) {
		bitBuffer = (bitBuffer << getCodeBits()) | code;
		bitCount += getCodeBits();

		while (bitCount >= 8) {
			buffer[bufferPos++] = (byte) (bitBuffer >> (bitCount - 8));
			if (bufferPos == buffer.length) {
				flushBlock(bufferPos);
				buffer = new byte[255];
				bufferPos = 0;
			}
			bitCount -= 8;
		}
	}

	private void flushBlock(int length) {
		getBufferProcessor().write(buffer, length);
	}
}
