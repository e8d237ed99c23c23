package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;

/// <summary>
/// Logical Screen Descriptor class.
/// </summary>
public class LogicalScreenDescriptor
{
	private final byte[] signature;
	private final byte[] version;
	private int width;
	private int height;
	private byte packedFields;
	private byte backgroundColorIndex;
	private byte pixelAspectRatio;
	private boolean dirty;

	/// <summary>
	/// Initializes a new instance of the <see cref="LogicalScreenDescriptor"/> class.
	/// </summary>
	/// <param name="width">The width.</param>
	/// <param name="height">The height.</param>
	/// <param name="packedFields">The packed fields.</param>
	/// <param name="backgroundColorIndex">Index of the background color.</param>
	/// <param name="pixelAspectRatio">The pixel aspect ratio.</param>
	public LogicalScreenDescriptor(int width, int height, byte packedFields, byte backgroundColorIndex,
		byte pixelAspectRatio)
	{
		// The default header is the six ASCII bytes "GIF89a"; the first three become the signature
		// and the last three the version.
		this(new byte[] { 71 /*G*/, 73 /*I*/, 70 /*F*/, 56, 57 /*9*/, 97 /*a*/ }, width, height, packedFields,
			backgroundColorIndex, pixelAspectRatio);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="LogicalScreenDescriptor"/> class.
	/// </summary>
	/// <param name="formatVersion">Version of the format.</param>
	/// <param name="width">The width.</param>
	/// <param name="height">The height.</param>
	/// <param name="packedFields">The packed fields.</param>
	/// <param name="backgroundColorIndex">Index of the background color.</param>
	/// <param name="pixelAspectRatio">The pixel aspect ratio.</param>
	/// <exception cref="ArgumentNullException"></exception>
	/// <exception cref="ArgumentOutOfRangeException"></exception>
	public LogicalScreenDescriptor(byte[] formatVersion, int width, int height, byte packedFields, byte backgroundColorIndex,
		byte pixelAspectRatio)
	{
		if (formatVersion == null)
		{
			throw new ArgumentNullException("formatVersion");
		}

		// The six bytes are split 3 + 3 below, so any other length is rejected before copying.
		if (SystemArray.wrap(formatVersion).getLength() != 6)
		{
			throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
		}

		this.signature = new byte[3];
		this.version = new byte[3];

		SystemArray.copy(SystemArray.wrap(formatVersion), SystemArray.wrap(this.signature), 3);
		SystemArray.copy(SystemArray.wrap(formatVersion), 3, SystemArray.wrap(this.version), 0, 3);
		this.width = width;
		this.height = height;
		this.packedFields = packedFields;
		this.backgroundColorIndex = backgroundColorIndex;
		this.pixelAspectRatio = pixelAspectRatio;
	}

	/// <summary>
	/// Gets the index of the background color.
	/// </summary>
	public byte getBackgroundColorIndex()
	{
		return this.backgroundColorIndex;
	}

	/// <summary>
	/// Gets image width.
	/// </summary>
	public int getWidth()
	{
		return this.width;
	}

	/// <summary>
	/// Gets image height.
	/// </summary>
	public int getHeight()
	{
		return this.height;
	}

	/// <summary>
	/// Gets the pixel aspect ratio.
	/// </summary>
	public byte getPixelAspectRatio()
	{
		return this.pixelAspectRatio;
	}

	/// <summary>
	/// Gets a value indicating whether this instance has global color table.
	/// </summary>
	public boolean hasGlobalColorTable()
	{
		// Bit 7 of the packed byte is the global color table flag; masking with 0xff first keeps
		// the sign bit of the byte out of the test.
		return (this.packedFields & 0xff & 0x80) != 0;
	}

	/// <summary>
	/// Setups global color table flag.
	/// </summary>
	/// <param name="value">true if there are global color table.</param>
	public void setHasGlobalColorTable(boolean value)
	{
		// The dirty flag is set only on an actual change, so setting the current value leaves it
		// untouched.
		if (value != this.hasGlobalColorTable())
		{
			if (value)
			{
				this.packedFields |= (byte)0x80;
			}
			else
			{
				// Clearing bit 7 keeps the resolution, sort and size bits intact.
				this.packedFields &= 0x7f;
			}

			this.dirty = true;
		}
	}

	/// <summary>
	/// Gets the color resolution number.
	/// </summary>
	public byte getColorResolution()
	{
		// Bits 4 to 6 hold the color resolution, giving 0 to 7; for example 0xF7 yields 7.
		return (byte)((this.packedFields & 0xff & 0x70) >> 4);
	}

	/// <summary>
	/// Gets the size of the global color table.
	/// </summary>
	public int getGlobalColorTableSize()
	{
		// The low three bits N encode a table of 2^(N+1) entries; for example N = 7 gives 2 << 7 =
		// 256, and N = 0 gives 2.
		return 2 << (this.packedFields & 0xff & 7);
	}

	/// <summary>
	/// Setups global color table size.
	/// </summary>
	/// <param name="value">The size value.</param>
	public void setGlobalColorTableSize(int value)
	{
		if (value != this.getGlobalColorTableSize())
		{
			// Part of entries index bits
			byte index = 0;

			// This loop inverts 2 << N: 256 shifts 7 times down to 2, so index = 7. Sizes that are
			// not powers of two round down, so 100 gives index 5, which stands for 64 entries.
			// Sizes of 3 or less give index 0, which stands for 2 entries.
			while (value > 3)
			{
				value >>= 1;
				index++;
			}

			// Only the low three size bits are replaced; the flag, resolution and sort bits are
			// kept.
			this.packedFields &= 0xF8;
			this.packedFields |= index;

			this.dirty = true;
		}
	}

	/// <summary>
	/// Packs packed fields constant.
	/// </summary>
	/// <param name="tableSize">Size of the table.</param>
	/// <param name="hasTable">If set to <c>true</c> has global color table.</param>
	/// <param name="sorted">If set to <c>true</c> is sorted global palette.</param>
	/// <param name="resolution">The color resolution.</param>
	/// <returns>The packed byte.</returns>
	public static byte packPackedFields(int tableSize, boolean hasTable, boolean sorted, byte resolution)
	{
		// Part of entries index bits
		byte index = 0;

		// This uses the same size-to-exponent rule as setGlobalColorTableSize; for example 16
		// gives index 3.
		while (tableSize > 3)
		{
			tableSize >>= 1;
			index++;
		}

		byte value = index;

		if (sorted)
		{
			value |= (byte)8;
		}

		// Resolution occupies three bits, so values above 7 would overflow into the global table
		// flag.
		if ((resolution & 0xff) > 7)
		{
			throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
		}

		// Packed layout: bit 7 is the table flag, bits 4 to 6 the resolution, bit 3 the sort flag,
		// and bits 0 to 2 the size exponent.
		value |= (byte)((resolution & 0xff) << 4);

		if (hasTable)
		{
			value |= (byte)0x80;
		}

		return value;
	}

	/// <summary>
	/// Writes the descriptor to stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <exception cref="ArgumentNullException">null.</exception>
	public void write(OffsetStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// The descriptor always sits at the start of the container stream, so writing rewinds to
		// offset 0 first.
		stream.setPosition(0L);
		stream.write(this.signature);
		stream.write(this.version);
		// Width and height are written as two little-endian bytes each here, low byte first, to
		// match the 16-bit values that read expects.
		stream.write(ToLittleEndianHelper.getBytes(this.width));
		stream.write(ToLittleEndianHelper.getBytes(this.height));
		stream.writeByte(this.packedFields);
		stream.writeByte(this.backgroundColorIndex);
		stream.writeByte(this.pixelAspectRatio);
		// Writing clears the dirty flag set by the table setters.
		this.dirty = false;
	}

	/// <summary>
	/// Reads the descriptor from the stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="lax">lax reading flag.</param>
	/// <returns>The loaded logical screen descriptor.</returns>
	/// <exception cref="IllegalStateException">In case some error occurred.</exception>
	public static LogicalScreenDescriptor read(OffsetStream stream, boolean lax)
	{
		// Reading always starts from the stream start, whatever the current position is.
		stream.rewind();
		LogicalScreenDescriptor descDat = null;

		// Signature bytes
		byte[] sig = new byte[6];
		int loaded = stream.read(sig);

		if (loaded == SystemArray.wrap(sig).getLength())
		{
			// Both "GIF87a" and "GIF89a" headers are accepted.
			if (
				(sig[0] == 'G') &&
					(sig[1] == 'I') &&
					(sig[2] == 'F') &&
					(sig[3] == '8') &&
					((sig[4] == '9') || (sig[4] == '7')) &&
					(sig[5] == 'a')
				)
			{
				// Logical screen descriptor bytes
				byte[] screenBytes = new byte[7];
				loaded = stream.read(screenBytes);

				if (loaded == SystemArray.wrap(screenBytes).getLength())
				{
					// Width and height are 16-bit little-endian values at offsets 0 and 2 of the
					// 7-byte screen block.
					final int width = ToLittleEndianHelper.toInt16(screenBytes, 0);
					final int height = ToLittleEndianHelper.toInt16(screenBytes, 2);
					final byte flags = screenBytes[4];
					final byte colorIndex = screenBytes[5];
					final byte ratio = screenBytes[6];

					descDat = new LogicalScreenDescriptor(sig, width, height, flags, colorIndex, ratio);
				}
				else
				{
					// In lax mode every failure path returns null instead of throwing, so callers
					// must check the result.
					if (!lax)
					{
						throw new IllegalStateException(
							StringConcat.format(
								"Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
								new Object[] { SystemArray.wrap(screenBytes).getLength(), loaded }));
					}
				}
			}
			else
			{
				if (!lax)
				{
					throw new IllegalStateException("The GIF version is not supported.");
				}
			}
		}
		else
		{
			if (!lax)
			{
				throw new IllegalStateException(
					StringConcat.format(
						"Cannot deserialize data from stream. There is not enough bytes to read from." +
							" Expected: {0} bytes but loaded: {1} bytes",
						new Object[] { SystemArray.wrap(sig).getLength(), loaded }));
			}
		}

		return descDat;
	}
}
