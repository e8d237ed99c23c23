package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;

/// <summary>
/// I/O Utils.
/// </summary>
public class GifIoUtils
{
	/// <summary>
	/// Reads gif palette from stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="palSize">Size of palette.</param>
	/// <returns>The palette.</returns>
	/// <exception cref="ArgumentNullException">null.</exception>
	public static Palette readPalette(OffsetStream stream, int palSize)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// A palette needs at least one entry; zero or a negative size is refused before
		// allocating.
		if (palSize <= 0)
		{
			throw new NotSupportedException("palSize");
		}

		// Each entry is stored as three bytes, red, green and blue, with no alpha; for example 256
		// entries take 768 bytes.
		final int pal3Length = 3 * palSize;
		final int[] res = ArrayUtil.createIntArray(palSize);
		final byte[] pal3 = new byte[pal3Length];

		if (pal3Length != stream.read(pal3))
		{
			throw new GifException("Cannot load palette. Not enough bytes to read from the stream.");
		}

		for (int i = 0; i < palSize; i++)
		{
			// Masking with 0xFF turns the signed bytes into the 0 to 255 channel range.
			res[i] = ColorUtils.toPackedArgb(ColorUtils.ofRgb(pal3[3 * i] & 0xFF, pal3[(3 * i) + 1] & 0xFF, pal3[(3 * i) + 2] & 0xFF));
		}

		return new ArrayPalette(res);
	}

	/// <summary>
	/// Writes the colors palette to the stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="palette">The palette.</param>
	/// <exception cref="ArgumentNullException">The stream.</exception>
	public static void writePalette(OffsetStream stream, Palette palette)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		if (palette == null)
		{
			throw new ArgumentNullException("palette");
		}

		final int[] pal = palette.copyEntries();
		final byte[] pal3 = new byte[pal.length * 3];
		int index = 0;

		for (int i = 0; i < pal.length; i++)
		{
			final int packedArgb = pal[i];

			// Only RGB is written; the alpha byte of each packed ARGB entry is dropped.
			byte r = (byte)((packedArgb >> 16) & 0xFF);
			byte g = (byte)((packedArgb >> 8) & 0xFF);
			byte b = (byte)(packedArgb & 0xFF);

			pal3[index++] = r;
			pal3[index++] = g;
			pal3[index++] = b;
		}

		stream.write(pal3);
	}

	/// <summary>
	/// Reads bytes of data from the stream.
	/// </summary>
	/// <param name="streamContainer">The stream container provider.</param>
	/// <param name="length">The length of data.</param>
	/// <returns>The bytes of data.</returns>
	/// <exception cref="ArgumentNullException">null.</exception>
	/// <exception cref="GifException">Stream is not in position to read bytes of data.</exception>
	public static byte[] readBytes(OffsetStream streamContainer, int length)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		byte[] data = new byte[length];

		if (streamContainer.read(data) != length)
		{
			throw new GifException("Cannot load data. There is not enough bytes to read from stream.");
		}

		return data;
	}

	/// <summary>
	/// Writes the compressed data to the stream.
	/// </summary>
	/// <param name="compressedData">The compressed data.</param>
	/// <param name="stream">The stream.</param>
	public static void writeDataSubBlocks(byte[] compressedData, ByteOutputStream stream)
	{
		if (compressedData != null)
		{
			int read = 0;

			while (read < SystemArray.wrap(compressedData).getLength())
			{
				// Each sub-block holds at most 255 bytes, preceded by its length byte; for example
				// 600 bytes are written as blocks of 255, 255 and 90.
				int btop = DurationMath.min(255, SystemArray.wrap(compressedData).getLength() - read);
				stream.writeByte((byte)btop);
				stream.write(compressedData, read, btop);
				read += btop;
			}
		}

		//	Data end block
		stream.writeByte((byte)0);
	}

	/// <summary>
	/// Read data sub blocks from the specified stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <returns>The bytes of data.</returns>
	/// <exception cref="GifException">Stream is not in position to read bytes of data.</exception>
	public static byte[] readDataSubBlocks(OffsetStream stream)
	{
		return readSubBlocks(stream.getBaseStream());
	}

	/// <summary>
	/// Read data sub blocks from the specified stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <returns>The bytes of data.</returns>
	/// <exception cref="GifException">Stream is not in position to read bytes of data.</exception>
	public static byte[] readSubBlocks(ByteOutputStream stream)
	{
		byte[] data;
		// This is a two-pass read. The first pass sums the block lengths to size the buffer, then
		// the stream is rewound here to copy the bytes.
		long pos = stream.getPosition();
		int length = 0;
		int blockLength = stream.readByte();

		while (blockLength != 0)
		{
			length += blockLength;

			// Unprocessed segment
			stream.seekFrom(blockLength, 1);
			blockLength = stream.readByte();

			// If the stream ends before the terminator, a single zero byte is returned instead of
			// throwing.
			if (blockLength == -1)
			{
				return new byte[] { 0 };
			}
		}

		// Restore stream position
		data = new byte[length];
		// Origin 0 seeks to the absolute position saved before the first pass.
		stream.seekFrom(pos, 0);
		int loaded = 0;

		while (loaded < length)
		{
			blockLength = stream.readByte();

			if (stream.read(data, loaded, blockLength) != blockLength)
			{
				throw new GifException("Cannot load application data. There is not enough bytes to read from stream.");
			}

			// Stream ahead through data
			loaded += blockLength;
		}

		// Skip the end block
		stream.readByte();

		return data;
	}
}
