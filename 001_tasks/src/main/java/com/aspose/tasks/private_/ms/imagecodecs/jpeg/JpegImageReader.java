package com.aspose.tasks.private_.ms.imagecodecs.jpeg;

import com.aspose.tasks.private_.imageio.DelegatingImageReader;

import javax.imageio.spi.ImageReaderSpi;

/**
 * JPEG reader; the runtime's own JPEG reader does the decoding.
 */
public class JpegImageReader extends DelegatingImageReader
{
	public JpegImageReader(ImageReaderSpi originatingProvider)
	{
		// Decoding is handed to the reader for the format name "jpeg".
		super(originatingProvider, "jpeg");
	}
}
