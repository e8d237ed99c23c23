package com.aspose.tasks.private_.imaging;

/**
 Pixel format of a frame, as one of the {@link PixelFormat} codes.
 */
public final class ImageProperties
{
	private final int format;

	public ImageProperties(int format)
	{
		// Any int is accepted; nothing checks that it is a PixelFormat code.
		this.format = format;
	}

	/**
	 Frames of most formats are decoded as 32-bit ARGB.
	 */
	public static ImageProperties createDefault()
	{
		return new ImageProperties(PixelFormat.Format32bppArgb);
	}

	/**
	 GIF frames are 8-bit indexed.
	 */
	public static ImageProperties getGifFormat()
	{
		return new ImageProperties(PixelFormat.Format8bppIndexed);
	}

	/**
	 Icon frames are 32-bit ARGB, alpha included.
	 */
	public static ImageProperties getIconFormat()
	{
		return new ImageProperties(PixelFormat.Format32bppArgb);
	}

	public int getFormat()
	{
		return format;
	}
}
