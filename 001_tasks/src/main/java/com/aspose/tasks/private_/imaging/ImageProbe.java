package com.aspose.tasks.private_.imaging;

/**
 Looks at encoded image data without decoding it.
 */
public final class ImageProbe
{
	private ImageProbe()
	{
	}

	/**
	 The filter that suits the data: 4 for JPEG (DCT) data, whose samples are photographic, and 3
	 (deflate) for any other image.
	 */
	public static int detectFilter(byte[] data)
	{
		// Data starting FF D8 FF is taken as JPEG; null or data shorter than three bytes gives 3.
		if (data != null && data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8
				&& (data[2] & 0xFF) == 0xFF)
		{
			return 4;
		}
		return 3;
	}
}
