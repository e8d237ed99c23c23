package com.aspose.tasks.private_.png;

import com.aspose.tasks.private_.imageio.DelegatingImageReader;

import javax.imageio.spi.ImageReaderSpi;

/**
 * PNG reader; the runtime's own PNG reader does the decoding.
 */
public class PngImageReader extends DelegatingImageReader
{
	public PngImageReader(ImageReaderSpi originatingProvider)
	{
		// "png" selects the runtime reader that the calls are passed to.
		super(originatingProvider, "png");
	}
}
