package com.aspose.tasks.private_.ms.imagecodecs.jpeg;

import com.aspose.tasks.private_.imageio.DelegatingImageWriter;

import javax.imageio.spi.ImageWriterSpi;

/**
 * JPEG writer; the runtime's own JPEG writer does the encoding.
 */
public class JpegImageWriter extends DelegatingImageWriter
{
	public JpegImageWriter(ImageWriterSpi originatingProvider)
	{
		// Encoding is handed to the writer for the format name "jpeg".
		super(originatingProvider, "jpeg");
	}
}
