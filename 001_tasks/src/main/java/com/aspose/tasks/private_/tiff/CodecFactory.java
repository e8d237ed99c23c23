/*
 * Picks the row codec for an image directory from its compression code and returns it, built for
 * the given height and width. Codes 1 to 5 are accepted and anything else throws.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.StringConcat;

class CodecFactory
{

	public static CcittRowCodec createCodec(ImageFileDirectory directory, int height, int width)
	{
		CcittRowCodec result;
		switch (directory.getCompression())
		{
			case 1:
				result = new TiffPredictorReader(directory, height, width);
				break;
			case 2:
			case 3:
			case 4:
				result = new CcittEncoder(directory, height, width);
				break;
			case 5:
				StripDecoder codec = new StripDecoder(directory, height, width);
				codec.setSamples(directory.getPredictor());
				codec.setMode(directory.getSamplesPerPixel());
				codec.setWidth(directory.getBitsPerSample()[0]);
				// Masking with 0xFFFF keeps only the low 16 bits of samples per pixel, so the
				// value is read as unsigned before it is multiplied by height.
				codec.setBits(height * (directory.getSamplesPerPixel() & 0xFFFF));
				codec.setHeight(8);
				result = codec;
				break;
			default:
				// The message carries the name that CompressionType registers for the rejected
				// code.
				throw new ArgumentOutOfRangeException(StringConcat.concat(new String[]{
						"codec not supported - Codec #",
						com.aspose.tasks.private_.ms.System.EnumBase.getName(com.aspose.tasks.private_.tiff.CompressionType.class, directory.getCompression())}));
		}

		return result;
	}
}
