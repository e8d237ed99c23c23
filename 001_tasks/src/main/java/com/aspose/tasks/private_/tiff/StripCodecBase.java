/*
 * Base for strip-based codecs. On construction it checks that the directory defines both strip
 * offsets and strip byte counts, and that the two arrays have equal length; otherwise it throws
 * IllegalArgumentException. Subclasses implement encode, reading pixels from a TiffDataReader
 * within the given bounds and using a DitherStep.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.ms.System.SystemArray;

abstract class StripCodecBase extends TiffRawColorConverter {

	protected StripCodecBase(ImageFileDirectory dir, int sourceWidth, int sourceHeight) {
		super(dir, sourceWidth, sourceHeight);
		long[] stripOffsets = dir.getStripOffsets();

		long[] stripByteCounts = dir.getStripByteCounts();

		if ((stripOffsets == null) || (stripByteCounts == null)) {
			throw new IllegalArgumentException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
		} else if (SystemArray.wrap(stripOffsets).getLength() != SystemArray.wrap(stripByteCounts).getLength()) {
			throw new IllegalArgumentException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
		}
	}

	/**
	 * Returns the same directory that the converter holds as its options.
	 */
	ImageFileDirectory getDirectory() {
		return getOptions();
	}

	public abstract void encode(TiffDataReader data, Rectangle2 bounds, DitherStep ditherStep);
}
