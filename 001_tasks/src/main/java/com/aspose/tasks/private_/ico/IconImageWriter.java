package com.aspose.tasks.private_.ico;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a Windows icon holding one PNG-compressed entry.
 */
public class IconImageWriter extends ImageWriter
{
	public IconImageWriter(ImageWriterSpi originatingProvider)
	{
		super(originatingProvider);
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException
	{
		// setOutput must have been given an ImageOutputStream; any other output is refused before
		// any encoding work is done.
		if (!(output instanceof ImageOutputStream))
		{
			throw new IllegalStateException("No output set.");
		}
		// The PNG is encoded into memory first because the directory entry has to state its byte
		// length before the data follows.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		if (!ImageIO.write(image.getRenderedImage(), "png", png))
		{
			throw new IOException("The image cannot be encoded.");
		}
		int width = image.getRenderedImage().getWidth();
		int height = image.getRenderedImage().getHeight();
		ImageOutputStream out = (ImageOutputStream) output;
		// All ICO header fields are little-endian, while an ImageOutputStream starts out
		// big-endian.
		out.setByteOrder(ByteOrder.LITTLE_ENDIAN);
		// ICONDIR: reserved, type 1 (icon), one entry.
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(1);
		// ICONDIRENTRY: a size of 256 or more is written as 0.
		out.writeByte(width >= 256 ? 0 : width);
		out.writeByte(height >= 256 ? 0 : height);
		// Colour count 0 (no palette) and the reserved byte; then one plane and 32 bits per pixel.
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(1);
		out.writeShort(32);
		out.writeInt(png.size());
		// The data starts right after the 6-byte directory and its single 16-byte entry, at byte
		// 22.
		out.writeInt(6 + 16);
		out.write(png.toByteArray());
		out.flush();
	}
}
