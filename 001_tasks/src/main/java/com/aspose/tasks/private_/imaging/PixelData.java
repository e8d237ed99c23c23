package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.io.BinaryReader;

/**
 Reads the bitmap of a metafile pattern brush as a BMP file.
 */
public final class PixelData
{
	private PixelData()
	{
	}

	/**
	 Reads a DIB of size bytes.
	 */
	public static byte[] read(BinaryReader reader, int size)
	{
		return DibReader.read(reader, size);
	}

	/**
	 Reads a DIB whose header and colour table take headerSize bytes, followed by bitsSize bytes of
	 bits.
	 */
	public static byte[] read(BinaryReader reader, int headerSize, int bitsSize)
	{
		// The header size is the bits offset: a 40-byte header with 256 entries gives 1064, so
		// 1078 in the file.
		return DibReader.toBitmapFile(reader.readBytes(headerSize + bitsSize), headerSize);
	}
}
