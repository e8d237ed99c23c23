package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;

import java.io.IOException;

/// <summary>
/// Reads Plain Text Extension from the stream.
/// </summary>
class PlainTextExtensionReader extends GifBlockReaderBase
{
	/// <summary>
	///     Determines whether the block can be loaded from the stream by the current reader.
	/// </summary>
	/// <param name="streamContainer">The stream provider.</param>
	/// <returns>A value indicating whether the block can be read.</returns>
	/// <exception cref="ArgumentNullException"></exception>
	@Override
	public boolean canRead(OffsetStream streamContainer)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		boolean canRead = false;

		byte[] data = new byte[2];
		// This probe consumes two bytes; the caller must restore the position before read is
		// called, because read expects the introducer again.
		int loaded = streamContainer.read(data);

		if (loaded == SystemArray.wrap(data).getLength())
		{
			canRead = (data[0] == 33 /*0x21*/) && (data[1] == 1 /*0x01*/);
		}

		return canRead;
	}

	@Override
	public GifBlock read(OffsetStream streamContainer, Palette palette)
		throws IOException
	{
		// Some mandatory block fields
		final int commonBlockLenth = 15;
		// The 15 bytes read here are the introducer, the label, the size byte 12, and the 12 data
		// bytes.
		byte[] commonBlock = GifIoUtils.readBytes(streamContainer, commonBlockLenth);

		if (commonBlock[0] != (byte)33)
		{
			throw new IllegalArgumentException("Extension introducer is unexpected for plain text extension block.");
		}

		if (commonBlock[1] != (byte)1)
		{
			throw new IllegalArgumentException("Extension label is unexpected for plain text extension block.");
		}

		if (commonBlock[2] != (byte)12)
		{
			throw new IllegalArgumentException("Extension block size is unexpected for plain text extension block.");
		}

		// Data parts
		int left = ToLittleEndianHelper.toInt16(commonBlock, 3);
		int top = ToLittleEndianHelper.toInt16(commonBlock, 5);
		int width = ToLittleEndianHelper.toInt16(commonBlock, 7);
		int height = ToLittleEndianHelper.toInt16(commonBlock, 9);
		byte charWidth = commonBlock[11];
		byte charHeight = commonBlock[12];
		byte textColor = commonBlock[13];
		byte bgColor = commonBlock[14];
		// The text payload is read from sub-blocks on the base stream and follows the fixed block.
		byte[] data = GifIoUtils.readDataSubBlocks(streamContainer);

		return new PlainTextExtension(left, top, width, height, charWidth, charHeight, textColor, bgColor, data);
	}
}
