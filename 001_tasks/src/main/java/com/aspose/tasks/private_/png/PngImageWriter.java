package com.aspose.tasks.private_.png;

import com.aspose.tasks.private_.imageio.DelegatingImageWriter;

import javax.imageio.spi.ImageWriterSpi;

/**
 * PNG writer; the runtime's own PNG writer does the encoding.
 */
public class PngImageWriter extends DelegatingImageWriter
{
	public PngImageWriter(ImageWriterSpi originatingProvider)
	{
		// "png" selects the runtime writer that the calls are passed to.
		super(originatingProvider, "png");
	}
}
