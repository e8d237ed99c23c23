package com.aspose.tasks.private_.dithering;

/**
 * Encoder for the LZW data.
 */
public class LzwEncoder extends LzwEncoderBase {
	private int codeOffset = 1;
	private int codeMask;
	private final byte[] buffer;
	private int bufferPos;
	private int bitBuffer;
	private int bitCount;
	private final int bufferCapacity;

	public LzwEncoder(SeekableWriter seekableWriter, int firstCodeSize) {
		this(seekableWriter, firstCodeSize, 1, 0);
	}

	protected LzwEncoder(
			SeekableWriter seekableWriter,
			int firstCodeSize,
			int codeOffset,
			int noBitStartCodes) {
		super(seekableWriter, firstCodeSize, noBitStartCodes);

		this.codeOffset = codeOffset;
		this.buffer = new byte[255 + this.codeOffset];
		this.bufferPos = this.codeOffset;
		this.bufferCapacity = this.buffer.length;
		this.codeMask = (1 << getCodeBits()) - 1;
	}

	/**
	 * Flushes current data.
	 *
	 * @param c The value passed to the base implementation and to the writer.
	 */
	@Override
	public void flushCurrent(int c) {
		super.flushCurrent(c);

		// The end code is emitted before the final partial byte and block are written, so it is
		// part of the data.
		emitCode(getEndCode());

		if (bufferPos != codeOffset) {
			if (bitCount != 0) {
				// A trailing partial byte goes into the current block if there is room, otherwise
				// into its own one-byte block.
				if (bufferPos < bufferCapacity) {
					buffer[bufferPos++] = (byte) (bitBuffer & 255);
					flushBlock(bufferPos - codeOffset);
				}
				else {
					flushBlock(bufferPos - codeOffset);
					flushRemainingBits();
				}
			}
			else {
				flushBlock(bufferPos - codeOffset);
			}
		}
		else if (bitCount != 0) {
			flushRemainingBits();
		}

		// Writes the empty terminating block after all data blocks.
		resetTable();

		getBufferProcessor().seek(c);
	}

	/**
	 * Emits a code to output.
	 *
	 * @param code The code to emit.
	 */
	@Override
	protected void emitCode(int code) {
		code = code & codeMask;
		bitBuffer |= code << bitCount;
		bitCount += getCodeBits();
		while (bitCount >= 8) {
			if (bufferPos < bufferCapacity) {
				buffer[bufferPos++] = (byte) (bitBuffer & 255);
				bitBuffer >>= 8;
				bitCount -= 8;
			}
			else {
				// A full block is written and the buffer restarts after the length slot; the loop
				// then continues storing bits.
				flushBlock(bufferPos - codeOffset);
				bufferPos = codeOffset;
			}
		}
	}

	/**
	 * Called when dictionary is reset to empty state.
	 */
	@Override
	protected void onReset() {
		// Mask must match the code width after a reset.
		this.codeMask = (1 << getCodeBits()) - 1;
		super.onReset();
	}

	/**
	 * Flushes a block of data to output.
	 *
	 * @param length The length of the data in buffer.
	 */
	protected void flushBlock(int length) {
		// The first byte is reserved for storing data size in the block.
		buffer[0] = (byte) length;
		getBufferProcessor().write(buffer, length + 1);
	}

	/**
	 * Writes an empty block that terminates the data.
	 */
	protected void resetTable() {
		getBufferProcessor().write(new byte[1], 1);
	}

	/**
	 * Flushes the remaining bits.
	 */
	private void flushRemainingBits() {
		byte[] buffer;
		// With a length slot the lone byte gets its own count of 1.
		if (this.codeOffset > 0) {
			buffer = new byte[] { 1, (byte) (bitBuffer & 255) };
		}
		else {
			buffer = new byte[] { (byte) (bitBuffer & 255) };
		}

		getBufferProcessor().write(buffer, buffer.length);
	}
}
