/*
 * Writes a rendered image as JPEG through the inherited writer, after building explicit
 * compression settings from the image's properties and repacking its pixels. write reads the
 * "bitspPixel", "pixelFormat" and "encoderParameters" properties. It takes the quality from a
 * matching parameter entry, then passes the image through convertForJpeg before calling
 * super.write. convertForJpeg converts CMYK to sRGB. It rebuilds images with at most three color
 * components and at least 24 bits per pixel as 24-bit packed-int RGB.
 */
package com.aspose.tasks.private_.ms.imagecodecs.jpeg;

import com.aspose.tasks.private_.dithering.CmykColorSpace;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;

public class JpegEncoder extends JpegImageWriter
{
	/**
	 * Compared with the string form of the first element of each encoder parameter entry; only a
	 * matching entry sets the quality.
	 */
	private final String encoderParamKey = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";

	public JpegEncoder(ImageWriterSpi originatingProvider)
	{
		super(originatingProvider);
	}

	@Override
	public void reset()
	{
		super.reset();
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
			throws IOException
	{
		RenderedImage img = image.getRenderedImage();
		Object ob = img.getProperty("bitspPixel");
		// When the property is absent, the color model's pixel size is used; when present, it must
		// be an Integer.
		int bpp = ob.equals(BufferedImage.UndefinedProperty) ? img.getColorModel().getPixelSize() : (Integer) ob;
		if (bpp == 0)
		{
			// fall back to the color model's pixel size
			bpp = img.getColorModel().getPixelSize();
		}
		int pixelFormat = (ob = img.getProperty("pixelFormat")).equals(BufferedImage.UndefinedProperty) ? 0 : (Integer)ob;
		JPEGImageWriteParam jpegParam = new JPEGImageWriteParam(Locale.getDefault());
		jpegParam.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
		// Expected as an array of entries, each itself an array whose second element is a quality
		// from 0 to 100; 85 gives 0.85f, and a later matching entry overrides an earlier one.
		ob = img.getProperty("encoderParameters");
		if (!ob.equals(BufferedImage.UndefinedProperty))
		{
			Object[] os = (Object[]) ob;
			for (Object val : os)
			{
				Object[] obParam = (Object[]) val;
				if (obParam[0].toString().equals(encoderParamKey))
				{
					jpegParam.setCompressionQuality(((int) obParam[1]) / 100f);
				}
			}
		}

		jpegParam.setOptimizeHuffmanTables(false);
		jpegParam.setProgressiveMode(JPEGImageWriteParam.MODE_DEFAULT);
		jpegParam.setCompressionType("JPEG");
		img = convertForJpeg(img, pixelFormat, bpp);
		// The caller's param is not passed on: the converted image is written with its thumbnails,
		// no per-image metadata, and jpegParam.
		super.write(streamMetadata, new IIOImage(img, image.getThumbnails(), null), jpegParam);
	}

	private RenderedImage convertForJpeg(RenderedImage image, int pixelFormat, int bpp)
	{
		// we can only handle certain formats
		RenderedImage output = image;
		// The image must be a BufferedImage; any other RenderedImage fails this cast.
		ColorModel colorModel = ((BufferedImage) output).getColorModel();
		// ensure output is not CMYK
		ColorSpace colorSpace = colorModel.getColorSpace();
		if (colorSpace instanceof CmykColorSpace)
		{
			// CMYK is converted to sRGB before any repacking.
			ColorConvertOp convert = new ColorConvertOp(colorSpace, ColorSpace.getInstance(ColorSpace.CS_sRGB), null);
			output = convert.filter((BufferedImage) output, null);
		}
		// handle direct color models
		if (colorModel instanceof DirectColorModel)
		{
			DataBuffer buffer = ((BufferedImage) output).getRaster().getDataBuffer();
			DirectColorModel directColorModel = (DirectColorModel) colorModel;
			DirectColorModel newColorModel = null;
			SampleModel sampleModel = null;
			WritableRaster raster = null;
			// Only images with up to three color components and at least 24 bits per pixel are
			// repacked; others reach the final return unchanged.
			if(directColorModel.getNumColorComponents() <= 3 && bpp >= 24)
			{
				newColorModel = new DirectColorModel(24, directColorModel.getRedMask(), directColorModel.getGreenMask(), directColorModel.getBlueMask());
				int[] bands = {newColorModel.getRedMask(), newColorModel.getGreenMask(), newColorModel.getBlueMask()};
				sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, output.getWidth(), output.getHeight(), bands);
				// The new raster wraps the existing data buffer, so the returned image shares
				// pixel storage with the input.
				raster = Raster.createWritableRaster(sampleModel, buffer, null);
				return new BufferedImage(newColorModel, raster, ((BufferedImage) output).isAlphaPremultiplied(), null);
			}
		} else if(colorModel instanceof ComponentColorModel)
		{
			Raster r = ((BufferedImage) output).getRaster();
			DataBuffer db = r.getDataBuffer();
			ComponentColorModel cModel = (ComponentColorModel) colorModel;
			SampleModel sampleModel;
			DirectColorModel newCM;
			WritableRaster newRaster = null;
			if(cModel.getNumColorComponents() <= 3  && bpp >= 24)
			{
				newCM = new DirectColorModel(24, 0x00FF0000, 0x0000FF00, 0x000000FF);
				int[] argb = {newCM.getRedMask(), newCM.getGreenMask(), newCM.getBlueMask()};
				sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, output.getWidth(), output.getHeight(), argb);
				// An int buffer is reused as is. Otherwise a new buffer with one int per pixel is
				// made, and the source pixels are copied into it.
				DataBuffer newBuffer = db instanceof DataBufferInt ? db : new DataBufferInt(output.getWidth() * output.getHeight());
				// Each pixel spans stride bytes and becomes one int element; with three
				// components, bytes 6 to 8 form pixel 2 and land in element 2.
				if(db instanceof DataBufferByte)
				{
					DataBufferByte bdb = (DataBufferByte) db;
					for (int index = 0; index < bdb.getNumBanks(); index++)
					{
						byte[] data = bdb.getData(index);
						int stride = cModel.getNumComponents();
						int numColorComponents = cModel.getNumColorComponents();
						for (int i = 0; i < data.length; i += stride)
						{
							byte[] components = new byte[stride];
							if (r.getSampleModel() instanceof ComponentSampleModel)
							{
								// Band offsets pick each component out of its pixel's bytes;
								// offsets {2,1,0} read a stored B, G, R triple as R, G, B.
								int[] offsets = ((ComponentSampleModel) r.getSampleModel()).getBandOffsets();
								for (int j = 0; j < components.length; j++)
								{
									components[j] = data[i + offsets[j]];
								}
							}
							else
							{
								System.arraycopy(data, i, components, 0, stride);
							}
							// Alpha goes into the top byte, but the 24-bit model's masks read only
							// the low three bytes.
							int value = cModel.getAlpha(components) << 24 | cModel.getRed(components) << 16|
									cModel.getGreen(components) << 8 | cModel.getBlue(components);
							newBuffer.setElem(0, i / stride, value);
						}
					}
				}
				else if (!(db instanceof DataBufferInt))
				{
					// Other non-int buffers are converted pixel by pixel through getRGB and stored
					// row-major at y * width + x.
					for (int y = 0; y < output.getHeight(); y++)
					{
						for (int x = 0; x < output.getWidth(); x++)
						{
							newBuffer.setElem(0, y * output.getWidth() + x, cModel.getRGB(r.getDataElements(x, y, null)));
						}
					}
				}

				newRaster = Raster.createWritableRaster(sampleModel, newBuffer, null);
				return new BufferedImage(newCM, newRaster, ((BufferedImage) output).isAlphaPremultiplied(), null);
			}
		}
		// Images not repacked above are returned as they are, after any CMYK conversion.
		return output;
	}
}
