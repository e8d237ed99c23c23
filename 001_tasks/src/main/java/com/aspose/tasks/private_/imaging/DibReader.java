package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.io.BinaryReader;

/**
 Reads device-independent bitmaps (a BITMAPINFO header, its colour table and the bits) as
 metafiles embed them, and turns them into BMP files that image decoders can read.
 */
public final class DibReader
{
	private DibReader()
	{
	}

	/**
	 Reads a DIB of size bytes and returns it as a BMP file.
	 */
	public static byte[] read(BinaryReader reader, int size)
	{
		// Exactly size bytes are consumed from the reader.
		byte[] dib = reader.readBytes(size);
		return toBitmapFile(dib, headerLength(dib));
	}

	/**
	 Prefixes a DIB with the 14-byte BMP file header; bitsOffset is where the bits start in dib.
	 */
	public static byte[] toBitmapFile(byte[] dib, int bitsOffset)
	{
		byte[] file = new byte[14 + dib.length];
		file[0] = 'B';
		file[1] = 'M';
		// The stored file size includes the 14-byte header.
		putInt(file, 2, file.length);
		// The offset is capped at the DIB length so a short DIB still gets an offset inside the
		// file.
		putInt(file, 10, 14 + Math.min(bitsOffset, dib.length));
		System.arraycopy(dib, 0, file, 14, dib.length);
		return file;
	}

	/**
	 The length of the header and colour table that precede the bits.
	 */
	static int headerLength(byte[] dib)
	{
		// Too short to hold the bit count: the whole data is taken as header.
		if (dib.length < 16)
			return dib.length;
		int headerSize = getInt(dib, 0);
		if (headerSize == 12)
		{
			// BITMAPCOREHEADER: 3-byte colour table entries
			int bitCount = (dib[10] & 0xFF) | (dib[11] & 0xFF) << 8;
			// For example 8 bits: 3 << 8 = 768 bytes of table, so the bits start at 780.
			return 12 + (bitCount <= 8 ? 3 << bitCount : 0);
		}
		int bitCount = (dib[14] & 0xFF) | (dib[15] & 0xFF) << 8;
		int compression = dib.length >= 20 ? getInt(dib, 16) : 0;
		int colorsUsed = dib.length >= 36 ? getInt(dib, 32) : 0;
		// A nonzero colours-used count wins; otherwise 4-bit data has 16 entries: 40 + 16 * 4 =
		// 104.
		int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
		// BI_BITFIELDS with a plain info header: three colour masks follow it
		int masks = (compression == 3 && headerSize == 40) ? 12 : 0;
		return headerSize + masks + colors * 4;
	}

	private static int getInt(byte[] data, int offset)
	{
		// DIB fields are little-endian.
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
				| (data[offset + 3] & 0xFF) << 24;
	}

	private static void putInt(byte[] data, int offset, int value)
	{
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
		data[offset + 2] = (byte) (value >> 16);
		data[offset + 3] = (byte) (value >> 24);
	}
}
