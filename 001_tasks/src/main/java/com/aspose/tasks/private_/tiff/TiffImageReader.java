/*
 * Image I/O reader for TIFF data. setInput accepts a ByteOutputStream directly or copies a whole
 * ImageInputStream into memory, then clears all parse state. The first query parses the data
 * through TiffReader.read in ensureParsed, which caches the frame array and count; every size,
 * type, metadata and read method calls it first. getImageTypes maps a frame's directory fields to
 * a single ImageTypeSpecifier through createTypeSpecifier and caches it per frame index. read
 * decodes the whole frame into ARGB ints, copies them into the destination image, and attaches DPI
 * properties. A reader built with forMetadata skips pixel decoding and returns an image of the
 * right type and size.
 */
package com.aspose.tasks.private_.tiff;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.SampleModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;

public class TiffImageReader extends ImageReader
{
	public TiffImageReader(ImageReaderSpi originatingProvider)
	{
		super(originatingProvider);
	}

	/**
	 * The complete input held in memory; it is replaced only by setInput.
	 */
	ByteOutputStream dataSource = null;
	private boolean initialized = false; //is all parsing setup
	/**
	 * Set by ensureParsed and cleared by setInput.
	 */
	private TiffImage tiffImage = null;
	/**
	 * Frame count cached at parse time so that checkImageIndex does not go through tiffImage.
	 */
	private int imageCount = 0;
	/**
	 * Set only through forMetadata.
	 */
	private boolean metadataOnly = false; //if true, pixel data is not read

	@Override
	public void setInput(Object input)
	{
		// Clearing the state lets a reused reader parse its new input; cached image types are
		// dropped because their indexes referred to the old data.
		initialized = false;
		tiffImage = null;
		imageCount = 0;
		imageTypeCache.clear();
		if (input instanceof ByteOutputStream)
		{
			dataSource = (ByteOutputStream)input;
		}
		else if (input instanceof ImageInputStream)
		{
			try
			{
				dataSource = readInputStream((ImageInputStream)input);
			}
			catch (IOException e)
			{
				// A failed copy leaves dataSource null, so the check below reports it as an
				// IllegalArgumentException.
				dataSource = null;
			}
		}

		if (dataSource == null)
		{
			throw new IllegalArgumentException("Incorrect input type!");
		}
	}

	public static TiffImageReader forMetadata()
	{
		// The reader has no originating provider; only the metadataOnly flag differs from a normal
		// instance.
		TiffImageReader r = new TiffImageReader(null);
		r.metadataOnly = true;
		return r;
	}

	private static ByteOutputStream readInputStream(ImageInputStream ios) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[10240];
		int offset = 0;
		int len = 0;
		// Reads 10 KB chunks until read returns a negative count, so memory grows with the size of
		// the input.
		while ((len = ios.read(buffer)) >= 0)
			baos.write(buffer, 0, len);
		baos.close();
		byte[] data = baos.toByteArray();
		Object bais = null;
		return new ByteArraySource(data);
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException
	{
		ensureParsed();
		// allowSearch is ignored, because the whole file has already been parsed.
		return tiffImage.getFrames().length;
	}


	private void ensureParsed() throws IOException
	{
		// Parsing runs once per input; setInput resets the flag.
		if (!initialized)
		{
			if (dataSource == null)
			{
				throw new IllegalArgumentException("input object was not set");
			}

			tiffImage = TiffReader.read(dataSource);

			// initialized stays false here, so a later call tries to parse again.
			if (tiffImage == null)
			{
				throw new IOException("Unable to read tiff Image");
			}

			imageCount = tiffImage.getFrames().length;
			initialized = true;
		}
	}

	@Override
	public int getWidth(int imageIndex) throws IOException
	{
		ensureParsed();
		checkImageIndex(imageIndex, false);
		return tiffImage.getFrames()[imageIndex].getWidth();
	}

	private void checkImageIndex(int imageIndex, boolean canBeEqual)
	{
		// When canBeEqual is true only negative indexes are rejected, which leaves read to handle
		// indexes past the end.
		if (imageIndex < 0 || (imageIndex > imageCount - 1 && !canBeEqual))
		{
			throw new IndexOutOfBoundsException("imageIndex < 0");
		}
	}

	@Override
	public int getHeight(int imageIndex) throws IOException
	{
		ensureParsed();
		checkImageIndex(imageIndex, false);
		return tiffImage.getFrames()[imageIndex].getHeight();
	}

	/**
	 * Maps an Integer frame index to a one-element list of that frame's ImageTypeSpecifier.
	 */
	HashMap imageTypeCache = new HashMap();

	@Override
	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException
	{
		ensureParsed();
		checkImageIndex(imageIndex, false);

		Integer key = imageIndex;

		List result;

		// A cached list is reused, and each call returns a new iterator over it.
		if (imageTypeCache.containsKey(key))
		{
			result = (List)imageTypeCache.get(key);
		}
		else
		{
			result = new ArrayList(1);

			ensureParsed();
			ImageFileDirectory idf = tiffImage.getFrames()[imageIndex].getDirectory();

			// Only the first extra-sample value is passed, wrapped in a one-element array, which
			// is why createTypeSpecifier checks only sourceTypes[0].
			ImageTypeSpecifier its = createTypeSpecifier
				(
					idf.getPhotometric(),
					idf.getCompression(),
					idf.getSamplesPerPixel(),
					idf.getBitsPerSample(),
					idf.getSampleFormats(),
					new int[] {idf.getExtraSamples()},
					idf.getColorMap()
				);

			result.add(its);
			imageTypeCache.put(key, result);
		}

		return result.iterator();
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException
	{
		// No stream-level metadata is provided; metadata is offered per frame only.
		return null;
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IOException
	{
		ensureParsed();
		checkImageIndex(imageIndex, false);
		// A new metadata object is built on every call.
		return new TiffMetadata(tiffImage, imageIndex);
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
	{
		ensureParsed();

		// canBeEqual is true, so an index at or past the frame count returns null instead of
		// throwing.
		checkImageIndex(imageIndex, true);
		if (imageIndex >= imageCount)
		{
			return null;
		}

		TiffFrame frameImage;

		frameImage = tiffImage.getFrames()[imageIndex];

		int width = getWidth(imageIndex);
		int height = getHeight(imageIndex);

		BufferedImage destination = getDestination(
			param,
			getImageTypes(imageIndex),
			width,
			height
		);

		if (!metadataOnly)
		{
			// The pixels are row-major ARGB ints; for example, with width 10, pixel (3, 2) is at
			// index 3 + 2 * 10 = 23. setRGB converts each one into the destination's color model.
			int[] pixels = frameImage.decodePixels(new Rectangle2(0, 0, width, height));
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					destination.setRGB(x, y, pixels[x + y * width]);
				}
			}
		}

		// Resolution is attached even in metadata-only mode, where the image stays blank.
		return applyResolution(destination, frameImage.getDirectory());
	}

	private BufferedImage applyResolution(BufferedImage image, ImageFileDirectory dir)
	{
		float xDpi = 0, yDpi = 0;
		if (dir.getXResolution() != null && dir.getXResolution().getDenominator() != 0)
		{
			xDpi = (float)(dir.getXResolution().toDouble());
		}
		if (dir.getYResolution() != null && dir.getYResolution().getDenominator() != 0)
		{
			yDpi = (float)(dir.getYResolution().toDouble());
		}

		// A missing axis takes the other one's value; for example, an X resolution of 300 with no
		// Y resolution gives 300 by 300.
		if (xDpi == 0 && yDpi != 0)
		{
			xDpi = yDpi;
		}
		if (yDpi == 0 && xDpi != 0)
		{
			yDpi = xDpi;
		}

		// The product is zero only when both axes are still zero, and then the image is returned
		// untouched.
		if (xDpi * yDpi == 0)
		{
			return image;
		}
		else
		{
			// BufferedImage takes properties only in its constructor, so the image is rebuilt
			// around the same raster and color model. Existing properties are copied after the DPI
			// values, so one with the same name would replace them.
			Hashtable properties = new Hashtable();
			properties.put("dpiX", xDpi);
			properties.put("dpiY", yDpi);
			if (image.getPropertyNames() != null)
			{
				for (String name : image.getPropertyNames())
				{
					properties.put(name, image.getProperty(name));
				}
			}
			return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), properties);
		}

	}

	/**
	 * Creates a type specifier (something that can recreate a raster for this image).
	 * Specifier contains {@link SampleModel} + {@link ColorModel}.
	 *
	 * @param pp - Photometric Interpretation
	 * @param comression - compression code
	 * @param spp - Samples/Pixel - number of bands in an Image
	 * @param bps - Bits/Sample bits per band/plane (For each band !)
	 * @param sf - data format per band (2 - signed integer, 3 - floating point)
	 * @param sourceTypes - extra samples; 1 means associated alpha
	 * @param colorMap - ColorMap [optional]
	 * @return the type specifier, or null if the layout is not supported
	 */
	private static ImageTypeSpecifier createTypeSpecifier
		(
			int pp,
			int comression,
			int spp,
			int[] bps,
			int[] sf,
			int[] sourceTypes,
			int[] colorMap
		)
	{
		// single band with 1, 2, 4, 8 or 16 bits: grayscale or palette
		if (spp == 1 && (bps[0] == 1 || bps[0] == 2 || bps[0] == 4 || bps[0] == 8 || bps[0] == 16))
		{
			// Without a color map a single band is grayscale: up to 8 bits uses a byte buffer, and
			// 16 bits uses a signed or unsigned short buffer as the sample format says.
			if (colorMap == null)
			{//grayscale
				boolean isSigned = sf[0] == 2;
				int dType;
				if (bps[0] <= 8)
				{
					dType = DataBuffer.TYPE_BYTE;
				}
				else
				{
					dType = sf[0] == 2 //signed
						? DataBuffer.TYPE_SHORT
						: DataBuffer.TYPE_USHORT;
				}
				return ImageTypeSpecifier.createGrayscale(bps[0], dType, isSigned);
			}

			// The palette has 2^bps entries, and colorMap holds all reds, then all greens, then
			// all blues; with 4 bits, 16 entries, so green of entry 3 is at index 19.
			int cMapSize = 1 << bps[0];
			byte[] r = new byte[cMapSize];
			byte[] g = new byte[cMapSize];
			byte[] b = new byte[cMapSize];
			byte[] a = null;
			int entryBits;

			// If any value exceeds 255, the whole map is treated as 16-bit and the high byte of
			// each entry is kept, so 0xFF00 becomes 0xFF; otherwise each value is cast straight to
			// a byte.
			boolean cMovr256 = false;
			for (int i = 0; i < colorMap.length; i++)
			{
				if ((colorMap[i] & 0xffff) > 255)
				{
					cMovr256 = true;
					break;
				}
			}

			for (int i = 0; i < cMapSize; i++)
			{
				if (cMovr256)
				{
					//"the color code range is reduced to a range of 0-255 by discarding the low-order bits of each component value"
					r[i] = (byte)(((colorMap[i] & 0xffff) >> 8) & 0xff);
					g[i] = (byte)(((colorMap[cMapSize + i] & 0xffff) >> 8) & 0xff);
					b[i] = (byte)(((colorMap[(cMapSize * 2) + i] & 0xffff) >> 8) & 0xff);
				}
				else
				{
					r[i] = (byte)(colorMap[i]);
					g[i] = (byte)(colorMap[cMapSize + i]);
					b[i] = (byte)(colorMap[(cMapSize * 2) + i]);
				}
			}

			// 8-bit indexes use a byte buffer, and 1, 2, 4 and 16 bits use an unsigned short
			// buffer; the null alpha array makes the palette opaque.
			entryBits = bps[0] == 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;

			return ImageTypeSpecifier.createIndexed(r, g, b, a, bps[0], entryBits);
		}

		// 8 bits spp = 2: grayscale with alpha
		if (spp == 2 && bps[0] == 8 && bps[1] == 8)
		{
			int entryBits = DataBuffer.TYPE_BYTE;
			boolean alphaPreMult = false;
			if (sourceTypes != null && sourceTypes[0] == 1)
			{//Associated alpha
				alphaPreMult = true;
			}
			return ImageTypeSpecifier.createGrayscale(8, entryBits, false, alphaPreMult);
		}

		// 16 bits spp = 2: grayscale with alpha
		if (spp == 2 && bps[0] == 16 && bps[1] == 16)
		{
			int entryBits = sf[0] == 2 ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
			boolean isAlphaPreMult = false;
			if (sourceTypes != null && sourceTypes[0] == 1)
			{//Associated alpha
				isAlphaPreMult = true;
			}
			// Signedness follows the buffer type chosen from the sample format.
			return ImageTypeSpecifier.createGrayscale(16, entryBits, entryBits == DataBuffer.TYPE_SHORT, isAlphaPreMult);
		}

		// 8 bit RGB
		ColorSpace rgb = ColorSpace.getInstance(ColorSpace.CS_sRGB);

		if (spp == 3 && bps[0] == 8 && bps[1] == 8 && bps[2] == 8)
		{
			int[] bandOffsets = new int[3];
			bandOffsets[0] = 0;
			bandOffsets[1] = 1;
			bandOffsets[2] = 2;

			int dType = DataBuffer.TYPE_BYTE;
			ColorSpace cs;

			// pp 6 uses linear RGB unless the compression is 6 or 7 (Ojpeg or Jpeg in
			// CompressionType), and pp 8 always uses linear RGB; everything else uses sRGB.
			if ((pp == 6 && comression != 7 && comression != 6) || pp == 8)
			{
				cs = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);
			}
			else
			{
				cs = rgb;
			}

			// no alpha
			boolean hasAlpha = false;
			boolean isAlphaPreMultiplied = false;

			return ImageTypeSpecifier.createInterleaved
				(cs, bandOffsets, dType, hasAlpha, isAlphaPreMultiplied);
		}

		if (spp == 4 && bps[0] == 8 && bps[1] == 8 && bps[2] == 8 && bps[3] == 8)
		{
			int[] bandOffsets = new int[4];
			bandOffsets[0] = 0;
			bandOffsets[1] = 1;
			bandOffsets[2] = 2;
			bandOffsets[3] = 3;

			int dType = DataBuffer.TYPE_BYTE;
			ColorSpace cs;
			boolean hasAlpha;
			boolean alphaPreMult = false;

			// Four 8-bit bands become CMYK without alpha for pp 5, and RGBA with alpha otherwise.
			if (pp == 5)
			{//separated (CMYK)
				cs = com.aspose.tasks.private_.dithering.CmykColorSpace.shared();
				hasAlpha = false;
			}
			else
			{
				cs = rgb;
				hasAlpha = true;
				// alpha is premultiplied ?
				if (sourceTypes != null && sourceTypes[0] == 1)
				{//Associated alpha
					alphaPreMult = true;
				}
			}

			return ImageTypeSpecifier.createInterleaved(
					cs, bandOffsets, dType, hasAlpha, alphaPreMult);
		}

		// 16-bit RGB
		if (spp == 3 && bps[0] == 16 && bps[1] == 16 && bps[2] == 16)
		{
			int[] bandOffsets = new int[3];
			bandOffsets[0] = 0;
			bandOffsets[1] = 1;
			bandOffsets[2] = 2;

			return ImageTypeSpecifier.createInterleaved
				(
					rgb, bandOffsets, (sf[0] == 2) ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT, false, false
				);
		}

		// 16-bit RGBA
		if (spp == 4 && bps[0] == 16 && bps[1] == 16 &&
			bps[2] == 16 && bps[3] == 16)
		{
			int[] bandOffsets = new int[4];
			bandOffsets[0] = 0;
			bandOffsets[1] = 1;
			bandOffsets[2] = 2;
			bandOffsets[3] = 3;

			int dataType = (sf[0] == 2) ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
			boolean hasAlpha = true;
			boolean alphaPreMultiplied = false;

			if (sourceTypes != null && sourceTypes[0] == 1)
			{//Associated alpha
				alphaPreMultiplied = true;
			}

			return ImageTypeSpecifier.createInterleaved
				(
					rgb,
					bandOffsets,
					dataType,
					hasAlpha,
					alphaPreMultiplied
				);
		}

		int len = spp;
		int bitsperPixel = 0;
		// Sums the width of every band to get the packed pixel width.
		for (int b = 0; b < bps.length; b++)
		{
			bitsperPixel += bps[b];
		}
		// 8- and 16-bit packed
		if ((spp == 3 || spp == 4) &&
			(bitsperPixel == 8 || bitsperPixel == 16))
		{
			int redMask = bitMask(bps, 0);
			int greenMask = bitMask(bps, 1);
			int blueMask = bitMask(bps, 2);
			int alphaMask = spp == 4 ? bitMask(bps, 3) : 0;

			int dataType = (bitsperPixel == 8) ?
				DataBuffer.TYPE_BYTE :  DataBuffer.TYPE_USHORT;

			boolean alphaPremultiplied = false;
			if (sourceTypes != null && sourceTypes[0] == 1)
			{//Associated alpha
				alphaPremultiplied = true;
			}

			return ImageTypeSpecifier.createPacked
				(
					rgb,
					redMask,
					greenMask,
					blueMask,
					alphaMask,
					dataType,
					alphaPremultiplied
				);
		}

		// A general path for bands of one equal width that is a multiple of 8, checked from the
		// first band's width.
		int bitSum = bps[0] % 8;
		if (bitSum == 0)
		{//first band size is a multiple of 8
			boolean isSameChannelsBitLength = true;
			for (int i = 1; i < bps.length; i++)
			{//if any bit channel length is different from the other - bad...
				if (bps[i] != bps[i - 1])
				{
					isSameChannelsBitLength = false;
					break;
				}
			}

			if (isSameChannelsBitLength)
			{
				int dataBufferType = -1;
				boolean isDatatypeSupported = false;
				// 8- and 16-bit samples with sample format 3 are not handled here and fall through
				// to the later branches.
				switch (bps[0])
				{// only 8, 16 and 32 bits per sample are handled here; sample format 3 is floating point
					case 8:
						if (sf[0] != 3)
						{
							dataBufferType = DataBuffer.TYPE_BYTE;
							isDatatypeSupported = true;
						}
						break;
					case 16:
						if (sf[0] != 3)
						{
							dataBufferType = sf[0] == 2 ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
							isDatatypeSupported = true;
						}
						break;
					case 32:
						dataBufferType = sf[0] == 3 ? DataBuffer.TYPE_FLOAT : DataBuffer.TYPE_INT;
						isDatatypeSupported = true;
						break;
					default:
						break;
				}
				if (isDatatypeSupported)
				{
					ColorModel cm;
					SampleModel sm;
					// A 1x1 sample model is enough, because the specifier only describes the
					// layout.
					sm = createSampleModel(dataBufferType, len);

					// One to four int or float bands use gray for one or two bands and sRGB for
					// three or four; an even count is taken to include alpha, so 2 and 4 bands get
					// it.
					if (len >= 1 && len <= 4
						&& (dataBufferType == DataBuffer.TYPE_INT
						|| dataBufferType == DataBuffer.TYPE_FLOAT))
					{

						ColorSpace cSpace;
						if (len <= 2)
						{//grayscale
							cSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);

						}
						else
						{//RGB
							cSpace = rgb;
						}

						boolean hasAlpha = len % 2 == 0;

						boolean alphaPremultiplied = false;
						if (hasAlpha && sourceTypes != null && sourceTypes[0] == 1)
						{//Associated alpha
							alphaPremultiplied = true;
						}

						cm = createColorModel
							(
								cSpace, len, dataBufferType,
								hasAlpha, alphaPremultiplied
							);
					}
					else
					{
						boolean hasAlpha = false;
						boolean alphaPremultiplied = false;

						// Any other band count or buffer type gets a color model over
						// CipherContext for len bands, with no alpha.
						CipherContext cipherContext = new CipherContext(len);
						cm = createColorModel
							(
								cipherContext, len, dataBufferType,
								hasAlpha, alphaPremultiplied
							);
					}

					return new ImageTypeSpecifier(cm, sm);
				}
			}
		}

		// This fallback runs only without a color map, so palette layouts not matched above return
		// null.
		if (colorMap == null)
		{

			if (sf[0] == 3)
			{//floating point
				return null;
			}

			// The widest band sets the buffer type; for example, widths {10, 12} give 12 and an
			// unsigned short buffer.
			int maxBits = 0;
			// Take into account different bits for each sample
			for (int band = 0; band < bps.length; band++)
			{
				if (bps[band] > maxBits)
				{
					maxBits = bps[band];
				}
			}

			boolean isSigned = sf[0] == 2;
			int dataType;
			if (len == 1)
			{//grayscale
				dataType = getDataType(maxBits, isSigned);
				return ImageTypeSpecifier.createGrayscale(maxBits, dataType, isSigned);
			}
			else if (len == 2)
			{//grayscale with alpha
				boolean alphaPremultiplied = false;
				if (sourceTypes != null && sourceTypes[0] == 1)
				{//Associated alpha
					alphaPremultiplied = true;
				}
				dataType = getDataType(maxBits, isSigned);
				return ImageTypeSpecifier.createGrayscale(maxBits, dataType, false, alphaPremultiplied);

			}
			else if (len == 3 || len == 4)
			{//3,4-b RGB
				// Unsigned RGB or RGBA of up to 32 bits in total is packed, with the buffer type
				// set by the total width; for example, three 10-bit bands make 30 bits and a
				// TYPE_INT buffer.
				if (bitsperPixel <= 4 * 8 && !isSigned)
				{
					// This is a packed RGB/RGBA image
					int redMask = bitMask(bps, 0);
					int greenMask = bitMask(bps, 1);
					int blueMask = bitMask(bps, 2);
					int alphaMask = len == 4 ? bitMask(bps, 3) : 0;

					dataType = getDataType(bitsperPixel, false);

					boolean alphaPremultiplied = false;
					if (sourceTypes != null && sourceTypes[0] == 1)
					{//Associated alpha
						alphaPremultiplied = true;
					}

					return ImageTypeSpecifier.createPacked
						(
							rgb,
							redMask,
							greenMask,
							blueMask,
							alphaMask,
							dataType,
							alphaPremultiplied
						);
				}

				// Wider or signed bands are stored interleaved, with the buffer type set by the
				// widest band.
				if (len == 3)
				{
					return ImageTypeSpecifier.createInterleaved
						(
							rgb, new int[] {0, 1, 2}, getDataType(maxBits, isSigned), false, false
						);
				}

				if (len == 4)
				{
					int[] bandOffsets = {0, 1, 2, 3};
					dataType = getDataType(maxBits, isSigned);

					boolean alphaPremultiplied = false;
					if (sourceTypes != null && sourceTypes[0] == 1)
					{//Associated alpha
						alphaPremultiplied = true;
					}

					return ImageTypeSpecifier.createInterleaved
						(
							rgb,
							bandOffsets,
							dataType,
							true,
							alphaPremultiplied
						);
				}
			}
			else
			{//any other number of bands
				// Any other band count gets a generic sample model and color model with no alpha.
				dataType = getDataType(maxBits, isSigned);
				SampleModel sm = createSampleModel(dataType, len);

				CipherContext cipherContext = new CipherContext(len);
				ColorModel cm = createColorModel
					(
						cipherContext, len, dataType, false, false
					);

				return new ImageTypeSpecifier(cm, sm);
			}
		}

		// Null tells the caller that the layout is not supported.
		return null;
	}

	private static int bitMask(int[] bps, int base)
	{
		// The band's mask is shifted left by the widths of all later bands, so the first band
		// takes the highest bits; for bands {5, 6, 5} and base 1, 63 << 5 gives 0x07E0.
		int mask = (1 << bps[base]) - 1;
		for (int r = base + 1; r < bps.length; r++)
		{// shift to number of Bits per Samples
			mask <<= bps[r];
		}
		return mask;
	}

	/**
	 * Creates a 1x1 pixel-interleaved {@link SampleModel}.
	 * @param dataType sampleModel Data Type
	 * @param bands number of bands
	 * @return {@link SampleModel}
	 * @throws IllegalArgumentException for unknown (or not supported) data types
	 */
	static SampleModel createSampleModel(int dataType, int bands)
	{
		// Band b sits at offset b, and both the pixel stride and the scanline stride equal the
		// band count because the model is one pixel wide.
		int[] bandOffsets = new int[bands];
		for (int b = 0; b < bands; b++)
		{
			bandOffsets[b] = b;
		}
		return new PixelInterleavedSampleModel
			(
				dataType, 1, 1, bands, bands, bandOffsets
			);
	}

	static ColorModel createColorModel
		(
			ColorSpace cs,
			int numBands, int dataType,
			boolean hasAlpha, boolean isAlphaPremultiplied
		)
	{

		// Any alpha makes the model translucent; otherwise it is opaque.
		int transparency = hasAlpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE;

		if (dataType == DataBuffer.TYPE_FLOAT || dataType == DataBuffer.TYPE_DOUBLE)
		{
			// Float and double buffers use the constructor that takes no bit-width array.
			return new ComponentColorModel(cs, hasAlpha, isAlphaPremultiplied, transparency, dataType);
		}
		else
		{
			// Every band gets the full width of the buffer type: 8 for byte, 16 for short or
			// unsigned short, and 32 for int.
			int[] bits = new int[numBands];
			int bitLen;
			if (dataType == DataBuffer.TYPE_BYTE)
			{
				bitLen = 8;
			}
			else if (dataType == DataBuffer.TYPE_USHORT || dataType == DataBuffer.TYPE_SHORT)
			{
				bitLen = 16;
			}
			else if (dataType == DataBuffer.TYPE_INT)
			{
				bitLen = 32;
			}
			else
			{
				// Any other buffer type is rejected.
				throw new IllegalArgumentException("dataType = " + dataType);
			}
			for (int i = 0; i < numBands; i++)
			{
				bits[i] = bitLen;
			}
			return new ComponentColorModel(cs, bits, hasAlpha, isAlphaPremultiplied, transparency, dataType);
		}
	}

	private static int getDataType(int bitsPerSample, boolean isSigned)
	{
		int dataType;
		// Signedness matters only for 9 to 16 bits. Anything above 16 bits maps to TYPE_INT,
		// including widths over 32, so 64 bits also gives TYPE_INT.
		if (bitsPerSample <= 8)
		{
			dataType = DataBuffer.TYPE_BYTE;
		}
		else if (bitsPerSample <= 16)
		{
			dataType = isSigned ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
		}
		else if (bitsPerSample <= 32)
		{
			dataType = DataBuffer.TYPE_INT;
		}
		else
		{
			dataType = DataBuffer.TYPE_INT;
		}
		return dataType;
	}
}
