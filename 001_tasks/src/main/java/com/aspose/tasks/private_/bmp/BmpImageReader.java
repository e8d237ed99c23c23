package com.aspose.tasks.private_.bmp;

import com.aspose.tasks.private_.imageio.DelegatingImageReader;

import javax.imageio.spi.ImageReaderSpi;

/**
 * BMP reader; the runtime's own BMP reader does the decoding.
 */
public class BmpImageReader extends DelegatingImageReader
{
	public BmpImageReader(ImageReaderSpi originatingProvider)
	{
		// "bmp" names the format whose runtime reader does the decoding.
		super(originatingProvider, "bmp");
	}
}
