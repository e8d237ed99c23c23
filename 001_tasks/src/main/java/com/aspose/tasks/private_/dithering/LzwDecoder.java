package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

/**
 * Reads codes packed least-significant-bit first from length-prefixed blocks of up to 255 bytes.
 */
public class LzwDecoder extends LzwDecoderBase {
	private final int blockOffset;
	private final OffsetStream source;
	private byte[] buffer;
	private int codeMask;
	private int bitBuffer;
	private int bitCount;
	private int bufferLimit;
	private int bufferPos;

	public LzwDecoder(OffsetStream streamContainer, int firstCodeSize) {
		this(streamContainer, firstCodeSize, 0, 1);
	}

	protected LzwDecoder(
			OffsetStream streamContainer,
			int firstCodeSize,
			int noBitStartCodes,
			int blockOffset) {
		super(firstCodeSize, noBitStartCodes);

		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}
		
		this.source = streamContainer;
		this.blockOffset = blockOffset;
		// One length byte plus up to 255 data bytes; data starts at blockOffset.
		this.buffer = new byte[255 + this.blockOffset];
		this.codeMask = (1 << this.getCodeBits()) - 1;
		this.bufferLimit = this.blockOffset;
		this.bufferPos = this.blockOffset;
	}

	/**
	 * Reads one code from input.
	 * </p>
	 * When reading beyond the end of the input, error result is returned (or the end code result when an empty block is read).
	 * </p>
	 * Does not update table (does not call base implemenation of Read Code).
	 * 
	 * @return Returns the result of read operation.
	 */
	@Override
	protected PropertyItem readCode() {
		PropertyItem result = new PropertyItem();
		result.flag = true;

		int code = getEndCode();
		// Pulls whole bytes into the bit buffer until one full code is available, reading a new
		// block when the current one is used up.
		while (bitCount < getCodeBits()) {
			if (bufferPos < bufferLimit) {
				bitBuffer |= (buffer[bufferPos++] & 0xff) << bitCount;
				bitCount += 8;
			}
			else {
				PropertyItem blockResult = readBlock().copy();
				if (!blockResult.flag) {
					return blockResult;
				}

				bufferLimit = blockResult.count;
				// An empty block ends the data; the code stays the end code.
				if (bufferLimit <= 0) {
					break;
				}

				// Block data sits after the length byte, so both position and limit are shifted by
				// blockOffset.
				bufferPos = blockOffset;
				bufferLimit += blockOffset;
			}
		}

		if (bufferLimit > 0) {
			code = bitBuffer & codeMask;
			bitBuffer >>= getCodeBits();
			bitCount -= getCodeBits();
		}

		result.count = code;
		return result;
	}

	/**
	 * Called when dictionary is reset to empty state.
	 */
	@Override
	protected void onReset() {
		// Code width can change after a reset, so the mask must follow it.
		this.codeMask = (1 << getCodeBits()) - 1;
	}

	/**
	 * Reads the next block of data.
	 * 
	 * @return Returns the result of read operation.
	 */
	protected PropertyItem readBlock() {
		PropertyItem result = new PropertyItem();
		result.flag = false;

		if (source.read(buffer, 0, 1) != 1) {
			result.label = "Unexpected end of stream. Cannot decompress data.";
			return result;
		}

		// The length byte is unsigned, 0 to 255.
		int count = buffer[0] & 0xff;
		int bytesRead = source.read(buffer, 1, count);
		if (bytesRead == count) {
			result.flag = true;
			result.count = count;
		}
		else {
			result.label = "Unexpected end of stream. Cannot decompress data.";
		}

		return result;
	}
}
