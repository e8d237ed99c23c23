package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.drawing.ImageSaver;
import com.aspose.tasks.private_.ms.System.PixelBuffer;

import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;

/**
 A joint class which contains definition for raster image data
 */
public final class RasterData
{
	private int width;
	private int height;
	private int stride;
	private int pixelFormat;
	private PixelBuffer data;
	private int flags;
	private WritableRaster raster;

	/**
	 Looks up the 16-bit value of an 8-bit channel and returns it as two little-endian bytes.
	 */
	private byte[] encodeByte(byte hexCodeValue)
	{
		// Two bytes, low byte first: a lookup above 255 keeps its high byte, otherwise the high
		// byte is zero.
		byte[] tempByte = new byte[2];
		int bytePosition = com.aspose.tasks.private_.imageio.ColorLookup.lookup(hexCodeValue);
		if (bytePosition > 255)
		{

			tempByte[0] = (byte)(bytePosition&0xff);
			tempByte[1] = (byte)((bytePosition >> 8)&0xff);
		}
		else
		{

			tempByte[0] = (byte)(bytePosition&0xff);
			tempByte[1] = (byte)(0&0xff);
		}
		return tempByte;
	}

	/**
	 @param width The image width.
	 @param height The image height.
	 @param pixelFormat A value within the {@link PixelFormat} enumeration.
	 @param flags The raster image flags.
	 @param raster The raster that contains the image data.
	 */
	public RasterData(int width, int height, int pixelFormat, int flags, WritableRaster raster)
	{
		this.height = height;
		this.width = width;
		// The stride depends only on width and bit depth and is rounded up to a multiple of 4
		// bytes.
		this.stride = computeStride(width, ImageSaver.getBitDepth(pixelFormat));
		this.pixelFormat = pixelFormat;
		this.flags = flags;
		this.raster = raster;

		// Copies the raster's data buffer element by element so the packers below read plain ints,
		// whatever the buffer's element type.
		DataBuffer dataBuffer = raster.getDataBuffer();
		int[] pixels = new int[dataBuffer.getSize()];
		for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = dataBuffer.getElem(i);
        }

		int bitsPerPixel = ImageSaver.getBitDepth(pixelFormat);
        if (pixelFormat == PixelFormat.Format1bppIndexed) {
            data = packRows(pixels, width, height, stride);
        } else if (pixelFormat == PixelFormat.Format4bppIndexed) {
            data = packBytes(pixels, width, height, stride);
        } else if(pixelFormat == PixelFormat.Format48bppRgb) {
			// Six bytes per pixel with no row padding: the stride is not used on this path.
			byte[] newData = new byte[width * 3 * 2 * height];
			int i = 0;
			for (int pixel : pixels) {
				int r = (pixel >> 16) & 0xFF;
				int g = (pixel >> 8) & 0xFF;
				int b = pixel & 0xFF;
				// Channels are written in the order blue, green, red, each through encodeByte.
				for (byte aData : encodeByte((byte) b)) {
					newData[i++] = aData;
				}
				for (byte aData : encodeByte((byte) g)) {
					newData[i++] = aData;
				}
				for (byte aData : encodeByte((byte) r)) {
					newData[i++] = aData;
				}
			}
			data = new PixelBuffer(newData);
		}
        else if (pixelFormat == PixelFormat.Format64bppArgb) {
			byte[] newData = new byte[width * 4 * 2 * height];
			int i = 0;
			for (int pixel : pixels) {
				int a = (pixel >> 24) & 0xFF;
				int r = (pixel >> 16) & 0xFF;
				int g = (pixel >> 8) & 0xFF;
				int b = pixel & 0xFF;
				for (byte aData : encodeByte((byte) b)) {
					newData[i++] = aData;
				}
				for (byte aData : encodeByte((byte) g)) {
					newData[i++] = aData;
				}
				for (byte aData : encodeByte((byte) r)) {
					newData[i++] = aData;
				}

				// Alpha is shifted left by 5, then split by 255, not by 256: for a = 255, a16bit =
				// 8160, giving a low byte of 0 (8160 % 255) and a high byte of 32.
				int a16bit = (a & 0xFF) << 5;
				newData[i++] = (byte) (a16bit % 255);
				newData[i++] = (byte) ((a16bit / 255) & 0xFF);
			}
			data = new PixelBuffer(newData);
		}
		else if(pixelFormat == PixelFormat.Format64bppPArgb)
		{
			byte[] newData = new byte[width * 4 * 2 * height];
			int i = 0;
			for (int pixel : pixels)
			{
				int a = (pixel >> 24)&0xFF;
				int r = (pixel >> 16)&0xFF;
				int g = (pixel >> 8)&0xFF;
				int b = pixel&0xFF;
				// each color channel is looked up by (channel << 8 | alpha) and stored big-endian
				int temp=0;
				temp = com.aspose.tasks.private_.imageio.ColorLookup.table()[((b&0xFF)<<8 | a)&0xFFFF];
				newData[i++] = (byte)((temp >> 8)&0xFF);
				newData[i++] = (byte)(temp&0xFF);
				temp = com.aspose.tasks.private_.imageio.ColorLookup.table()[((g)<<8 | a)&0xFFFF];
				newData[i++] = (byte)((temp >> 8)&0xFF);
				newData[i++] = (byte)(temp&0xFF);
				temp = com.aspose.tasks.private_.imageio.ColorLookup.table()[((r)<<8 | a)&0xFFFF];
				newData[i++] = (byte)((temp >> 8)&0xFF);
				newData[i++] = (byte)(temp&0xFF);

				int a16bit=(a&0xFF)<<5;
				newData[i++] = (byte)(a16bit%255);
				newData[i++] = (byte)((a16bit/255)&0xFF);

			}
			data = new PixelBuffer(newData);
		}
		else {
            // Every other format, including 8bpp indexed and 24/32bpp, is written as whole
            // little-endian bytes per pixel.
            data = packShorts(pixels, bitsPerPixel, width, height, stride);
        }
	}

	/**
	 @return The raster that contains the image data.
	 */
	public WritableRaster getRaster()
	{
		return raster;
	}

	/**
	 @return The image height .
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 @return The image width.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 @return The pixel format.
	 */
	public int getPixelFormat()
	{
		return pixelFormat;
	}

	/**
	 @return The raster image flags.
	 */
	public int getFlags()
	{
		return flags;
	}

	/**
	 @return The image buffer.
	 */
	public PixelBuffer getData()
	{
		return data;
	}

	public void setData(PixelBuffer value)
	{
		data = value;
	}

	/**
	 @return The stride.
	 */
	public int getStride() {
		return stride;
	}

	/**
	 * Leaves every field at its default, including a null data, so getData() returns null until
	 * setData or copyTo runs.
	 */
	public RasterData()
	{
	}

	/**
	 * Each source element is written as one byte; after every rowSize elements the write position
	 * skips stride - rowSize padding bytes. For width 10: rowSize = 2, stride = 4, so 2 pad bytes
	 * per row.
	 */
	private static PixelBuffer packRows(int[] pixels, int width, int height, int stride) {
		byte[] result = new byte[stride * height];
		int rowSize = width / 8 + (((width % 8) == 0) ? 0 : 1);
		int i = 0;
		for (int py = 0; py < pixels.length; ++py) {
			if (py > 0 && py % rowSize == 0)
				i += stride - rowSize;
			result[i] = (byte)pixels[py]; i++;
		}
		return new PixelBuffer(result);
	}

	/**
	 * Reads the packed row bytes of each row from the source and pads each row up to the stride,
	 * so the source must hold at least rowSize * height elements.
	 */
	private static PixelBuffer packBytes(int[] pixels, int width, int height, int stride) {
		byte[] result = new byte[stride * height];
		int rowSize = (width * 4 + 7) / 8;
		int i = 0;
		for (int py = 0; py < height; ++py) {
			for (int px = 0; px < rowSize; ++px) {
				result[i] = (byte)(pixels[py * rowSize + px] & 0xff); i++;
			}
			i += stride - rowSize;
		}
		return new PixelBuffer(result);
	}

	private static PixelBuffer packShorts(int[] pixels, int bitsPerPixel, int width, int height, int stride) {
		// For depths under 8 bits, bpp is 0, so each row is treated as (width * bitsPerPixel) / 8
		// single bytes instead. For 4 bits and width 10 this gives 5 bytes.
		int bpp = bitsPerPixel >> 3;
		int pad = stride - width * bpp;
		if (bpp ==0) {
			bpp = 1;
			width = (width * bitsPerPixel) / 8;
			pad = stride - width;
		}
		byte[] result = new byte[stride * height];
		int i = 0;
		for (int py = 0; py < height; ++py) {
			for (int px = 0; px < width; ++px) {
				for (int byteIndex = 0; byteIndex < bpp; ++byteIndex) {
					result[i] = (byte)((pixels[py * width + px] >> (byteIndex * 8)) & 0xff); i++;
				}
			}
			// Skips the row's padding, which stays zero in the new array.
			i += pad;
		}
		return new PixelBuffer(result);
	}

	/**
	 Computes the row size in bytes, padded to a multiple of 4.
	 */
	public static int computeStride(int width, int bitsPerPixel) { return (((width * bitsPerPixel) / 32) * 4) + ((((width * bitsPerPixel) % 32) > 0) ? 4 : 0); }

	/**
	 * The raster is shared, not copied; only the pixel bytes get a new buffer. Fails if this
	 * instance has no data.
	 */
	public void copyTo(RasterData copy)
	{
		copy.height = this.height;
		copy.width=this.width;
		copy.stride=this.stride;
		copy.pixelFormat = this.pixelFormat;
		copy.flags=this.flags;
		copy.raster=this.raster;
		copy.setData( new PixelBuffer( getData().toByteArray().clone()));
	}

}
