/*
 * Declares the contract for CCITT encoders: take packed pixels and a bounds rectangle, and write
 * the coded data to a SeekableWriter.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.SeekableWriter;

abstract class CcittRowCodec extends TiffRawColorConverter {

	protected CcittRowCodec(ImageFileDirectory dir, int sourceWidth, int sourceHeight) {
		super(dir, sourceWidth, sourceHeight);
	}

	public abstract void encode(int[] data, Rectangle2 bounds, SeekableWriter stream);
}
