package com.aspose.tasks.private_.bmp;

import com.aspose.tasks.private_.imageio.DelegatingImageWriter;

import javax.imageio.spi.ImageWriterSpi;

/**
 * BMP writer; the runtime's own BMP writer does the encoding.
 */
public class BmpImageWriter extends DelegatingImageWriter
{
	/**
	 * Compression types of BMP files, uncompressed first.
	 */
	static final String[] compressionTypes = {"BI_RGB", "BI_RLE8", "BI_RLE4", "BI_BITFIELDS"};

	public BmpImageWriter(ImageWriterSpi originatingProvider)
	{
		// "bmp" names the runtime writer that encodes; compressionTypes keeps uncompressed at
		// index 0.
		super(originatingProvider, "bmp");
	}
}
