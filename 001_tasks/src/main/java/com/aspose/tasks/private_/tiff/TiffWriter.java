/*
 * Encodes images as TIFF through the javax.imageio ImageWriter contract, either one page at a time
 * with write or many pages through prepareWriteSequence, writeToSequence and endWriteSequence. The
 * static begin, addPage and finish wrap that sequence for BitmapImage pages, attach each page's
 * dpi as image properties, and turn IOException into IllegalStateException. createTiffImage turns
 * each image into a TiffFrame: it reuses a source frame when the pixels are unchanged, or else
 * builds a directory with fillTags. writeFrameLinked then writes the frame after an eight-byte
 * header. Between sequence calls the writer keeps the output, byte order, first-image flag, data
 * stream and directory offsets, so calls must come in order: prepare, one or more writes, then
 * end.
 */
package com.aspose.tasks.private_.tiff;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Guid;

public class TiffWriter extends ImageWriter
{
	/**
	 * Destination set by setOutput; write and prepareWriteSequence both throw while it is null.
	 */
	private ByteOutputStream output;
	/**
	 * True from prepareWriteSequence until endWriteSequence; writeToSequence throws while it is
	 * false.
	 */
	private boolean sequenceStarted = false;
	/**
	 * Byte order picked by the first frame of a sequence and passed back into createTiffImage for
	 * later frames; 0 means not yet picked.
	 */
	private int byteOrder = 0;
	/**
	 * Set by prepareWriteSequence so that the next writeToSequence creates the data stream and
	 * writes the file header once.
	 */
	private boolean firstImage = false;
	/**
	 * Data stream over the output for the current sequence, created at the first frame and
	 * flushed, then dropped, by endWriteSequence.
	 */
	private TiffDataReader dataStream = null;
	/**
	 * Offsets handed into and back out of writeFrameLinked for each frame, so each call sees what
	 * earlier frames left; reset to null when a sequence ends.
	 */
	private long[] ifdOffsets = null;


	@Override
	public void setOutput(Object output)
	{
		// A ByteOutputStream replaces the current output; any other object throws only when an
		// output is already set, and otherwise leaves the output unchanged.
		if (output instanceof ByteOutputStream)
			this.output = (ByteOutputStream)output;
		else if (this.output != null)
			throw new IllegalArgumentException("Illegal output type!");
	}

	/**
	 * Writes the first page to the stream. For a multi-frame TIFF the writer stays open, so later
	 * pages can be added with addPage and the file ended with finish. The frames take the
	 * encoding the writer chooses for the image; the compression code is kept in the state.
	 */
	public static TiffState begin(com.aspose.tasks.private_.drawing.BitmapImage image, ByteOutputStream stream,
			int compression, boolean multiFrame)
	{
		TiffWriter writer = new TiffWriter(null);
		writer.setOutput(stream);
		try {
			// A multi-frame file opens a sequence and writes the first page into it, leaving the
			// writer open for addPage and finish; a single page goes through write, which writes
			// and flushes in one call.
			if (multiFrame) {
				writer.prepareWriteSequence(null);
				// The IIOImage carries no metadata, so createTiffImage takes the branch that
				// builds a fresh directory from the dpi properties.
				writer.writeToSequence(new IIOImage(withResolution(image), null, null), null);
			} else {
				writer.write(null, new IIOImage(withResolution(image), null, null), null);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The returned state holds the writer, which addPage and finish need, together with the
		// compression code.
		return new TiffState(writer, compression);
	}

	public static void addPage(com.aspose.tasks.private_.drawing.BitmapImage image, TiffWriter encoder)
	{
		try {
			// Valid only after begin with multiFrame set; otherwise writeToSequence throws because
			// no sequence was started.
			encoder.writeToSequence(new IIOImage(withResolution(image), null, null), null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The page's pixels with its resolution attached as the dpiX and dpiY properties the frame
	 * tags are written from.
	 */
	private static BufferedImage withResolution(com.aspose.tasks.private_.drawing.BitmapImage image)
	{
		BufferedImage pixels = image.getBufferedImage();
		java.util.Hashtable<String, Object> properties = new java.util.Hashtable<String, Object>();
		properties.put("dpiX", Float.valueOf(image.getDpiX()));
		properties.put("dpiY", Float.valueOf(image.getDpiY()));
		// The new BufferedImage shares the source's color model and raster, so no pixels are
		// copied. It adds a property table holding dpiX and dpiY as Float values, which
		// createTiffImage reads back.
		return new BufferedImage(pixels.getColorModel(), pixels.getRaster(), pixels.isAlphaPremultiplied(), properties);
	}

	public static void finish(TiffWriter encoder)
	{
		try {
			encoder.endWriteSequence();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public TiffWriter(ImageWriterSpi spi) {
		super(spi);
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return null;
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		return TiffMetadata.create();
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return null;
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}

	@Override
	public boolean canWriteSequence() {
		// Sequences are always supported, which begin relies on for multi-frame output.
		return true;
	}

	@Override
	public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
		if (output == null)
			throw new IllegalStateException("stream is null");

		// Opening a sequence makes the next writeToSequence write the header, and it drops any
		// earlier data stream.
		sequenceStarted = true;
		firstImage = true;
		int dataStream = 0;
		this.dataStream = null;
	}

	@Override
	public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
		if (!sequenceStarted)
			throw new IllegalStateException("need to call prepareWriteSequence method");
		else if (image == null)
			throw new IllegalArgumentException("image == null!");
		else {
			// The byte order travels in a one-element array so that createTiffImage can read the
			// current order and return the one it picked; for the first frame it is 0, which lets
			// the frame choose.
			int[] byteOrderRef = new int[] { byteOrder };
			TiffFrame frame = createTiffImage(image, byteOrderRef);
			byteOrder = byteOrderRef[0];
			if (firstImage) {
				// Only the first frame creates the data stream, so every later frame is written in
				// the byte order chosen then.
				dataStream = TiffReaderFactory.create(output, byteOrder);

				// header: byte order, magic number 42, offset of the first directory
				dataStream.getBaseStream().seek(0L, 0);
				// The header takes 2 + 2 + 4 = 8 bytes, so the offset 8 written last points just
				// past it.
				dataStream.writeShort((short)byteOrder);
				dataStream.writeShort((short)42);
				dataStream.writeUnsignedInt(8L);
				firstImage = false;
			}

			// The offsets array is wrapped so that writeFrameLinked can replace it; the
			// replacement is kept for the next frame.
			long[][] offsetsRef = new long[][]{ ifdOffsets };
			TiffFrame.writeFrameLinked(frame, dataStream, frame.getDirectory(), frame.getExtras(), offsetsRef);
			ifdOffsets = offsetsRef[0];

		}
	}

	@Override
	public void endWriteSequence() throws IOException {
		// All sequence state is cleared so that a new sequence can be prepared; the data stream is
		// flushed before it is dropped.
		firstImage = false;
		sequenceStarted = false;
		byteOrder = 0;
		ifdOffsets = null;
		dataStream.flush();
		dataStream = null;
	}

	/**
	 * Builds the frame for one image and reports the byte order to use through byteOrderRef[0].
	 */
	private TiffFrame createTiffImage(IIOImage image, int[] byteOrderRef)
	{
		RenderedImage renderedImage = image.getRenderedImage();
		IIOMetadata metadata = image.getMetadata();
		Object unusedValue = null;
		TiffFrame frame = null;
		int width = renderedImage.getWidth();
		int height = renderedImage.getHeight();
		// Pixels are read as packed ARGB, one int per pixel in row order; the cast fails unless
		// the image is a BufferedImage.
		int[] pixels = toArgbPixels((BufferedImage) renderedImage);
		Object unusedPixels = null;
		int order = byteOrderRef[0];
		// An image carrying TiffMetadata starts from the source frame's directory and extras; any
		// other image gets a new directory.
		if (metadata != null && metadata instanceof TiffMetadata) {
			TiffMetadata tiffMetadata = (TiffMetadata)metadata;
			TiffFrame sourceFrame = tiffMetadata.getFrame();
			// The source file's byte order is used only when the caller has not fixed one.
			if (order == 0) {
				order = tiffMetadata.getImage().getByteOrder();
			}

			// The source frame is reused as it is only when the size and every ARGB value match
			// its decoded pixels; the first differing pixel stops the scan and forces a rebuild.
			if (sourceFrame.getWidth() == width && sourceFrame.getHeight() == height) {
				int[] sourcePixels = sourceFrame.decodePixels(new Rectangle2(0, 0, width, height));
				if (pixels.length == sourcePixels.length) {
					boolean samePixels = true;

					for(int i=0; i<pixels.length; ++i) {
						if (pixels[i] != sourcePixels[i]) {
							samePixels = false;
							break;
						}
					}
					if (samePixels) {
						frame = sourceFrame;
					}
				}
			}

			if (frame == null) {
				// The rebuilt directory starts from the source directory, then fillTags updates
				// the tags that depend on the new pixels.
				ImageFileDirectory directory = fillTags(renderedImage, new ImageFileDirectory(sourceFrame.getDirectory()));
				frame = new TiffFrame(directory, width, height);
				frame.setExtras(sourceFrame.getExtras());
				frame.decodeInto(new Rectangle2(0, 0, width, height), pixels);
			}
		} else {
			ImageFileDirectory newDirectory = new ImageFileDirectory();
			Object dpiX = renderedImage.getProperty("dpiX");
			Object dpiY = renderedImage.getProperty("dpiY");
			if (dpiX != BufferedImage.UndefinedProperty) {
				// Resolution is stored over a denominator of 100, which keeps two decimals: 96.0
				// dpi gives 9600/100 and 72.5 gives 7250/100, while the cast truncates anything
				// finer, so 96.127 becomes 9612/100.
				newDirectory.setXResolution(new Rational((long)((Float)dpiX * 100.0F), 100L));
			}

			if (dpiY != BufferedImage.UndefinedProperty) {
				newDirectory.setYResolution(new Rational((long)((Float)dpiY * 100.0F), 100L));
			}

			newDirectory.setResolutionUnit(2);
			ImageFileDirectory directory = fillTags(renderedImage, newDirectory);
			frame = new TiffFrame(directory, width, height);
			frame.decodeInto(new Rectangle2(0, 0, width, height), pixels);
			// Here the caller's byte order is replaced by the new directory's, so write's initial
			// 19789 survives only on the TiffMetadata path.
			order = directory.getByteOrder();
		}

		byteOrderRef[0] = order;
		return frame;
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
		if (output == null)
			throw new IllegalStateException("output == null!");
		else if (image == null)
			throw new IllegalArgumentException("image == null!");
		else {
			// 19789 is 0x4D4D, the big-endian ("MM") byte order mark
			int[] byteOrderRef = new int[] { 19789 };
			// createTiffImage may change this order, and the returned value drives both the stream
			// and the header mark.
			TiffFrame frame = createTiffImage(image, byteOrderRef);
			int order = byteOrderRef[0];
			TiffDataReader dataStream = TiffReaderFactory.create(output, order);
			dataStream.getBaseStream().seek(0L, 0);
			dataStream.writeShort((short)order);
			dataStream.writeShort((short)42);
			dataStream.writeUnsignedInt(8L);
			// A fresh offsets holder is passed because a single-image write starts with no earlier
			// directory.
			TiffFrame.writeFrameLinked(frame, dataStream, frame.getDirectory(), frame.getExtras(), new long[][]{ null });
			// write is a one-shot call with no endWriteSequence, so it flushes here itself.
			dataStream.flush();
		}
	}

	/**
	 * Sets the tags that describe the image's pixel layout. Existing values are kept where they
	 * still fit the image and replaced or removed where they do not.
	 */
	private ImageFileDirectory fillTags(RenderedImage image, ImageFileDirectory directory)
	{
		ColorModel colorModel = image.getColorModel();
		SampleModel sampleModel = image.getSampleModel();
		if (directory.getPlanarConfiguration() != 1) {
			directory.setPlanarConfiguration(1);
		}

		short[] extraSamples = null;
		int photometric = -1;
		// An existing photometric value is kept as a starting point, except that 3 is dropped when
		// the color model has no palette; -1 means none is chosen yet.
		if (directory.getTag(262) != null) {
			photometric = directory.getPhotometric();
			if (photometric == 3 && !(colorModel instanceof IndexColorModel)) {
				photometric = -1;
			}
		}

		int[] sampleSize = sampleModel.getSampleSize();
		int numBands = sampleModel.getNumBands();
		boolean hasAlpha = false;
		// One band is set aside for alpha, and numBands then counts only the color bands, so four
		// bands with alpha leave 3. The extra sample value is 1 for premultiplied alpha and 2
		// otherwise.
		if (numBands > 1 && colorModel != null && colorModel.hasAlpha()) {
			--numBands;
			hasAlpha = true;
			extraSamples = new short[1];
			if (colorModel.isAlphaPremultiplied())
				extraSamples[0] = 1;
			else
				extraSamples[0] = 2;
		}

		int defaultPhotometric;
		if (numBands == 3) {
			defaultPhotometric = 2;
			if (photometric == -1) {
				photometric = 2;
			}
		} else if (sampleModel.getNumBands() == 1 && colorModel instanceof IndexColorModel) {
			IndexColorModel indexModel = (IndexColorModel)colorModel;
			int red0 = indexModel.getRed(0);
			int red1 = indexModel.getRed(1);
			// A two-entry gray palette whose entries are 0 and 255 is written as bilevel:
			// photometric 1 when entry 0 is 0, and 0 when it is 255. Any other palette, such as
			// {0, 128} or one with three entries, gets 3 and keeps its color map.
			if (indexModel.getMapSize() != 2 || red0 != indexModel.getGreen(0) || red0 != indexModel.getBlue(0) || red1 != indexModel.getGreen(1) || red1 != indexModel.getBlue(1) || red0 != 0 && red0 != 255 || red1 != 0 && red1 != 255 || red0 == red1) {
				photometric = 3;
				defaultPhotometric = 3;
			} else {
				if (red0 == 0) {
					defaultPhotometric = 1;
				} else {
					defaultPhotometric = 0;
				}

				// A kept value of 0 or 1 stays even when it disagrees with the palette order.
				if (photometric != 1 && photometric != 0) {
					photometric = red0 == 0 ? 1 : 0;
				}
			}
		} else {
			if (colorModel != null) {
				// Other layouts take their default from the color space type code: 1, 3 and 9 give
				// 8, 6 and 5, while any other code or a missing color model gives 1.
				switch(colorModel.getColorSpace().getType()) {
					case 1:
						defaultPhotometric = 8;
						break;
					case 3:
						defaultPhotometric = 6;
						break;
					case 9:
						defaultPhotometric = 5;
						break;
					default:
						defaultPhotometric = 1;
				}
			} else {
				defaultPhotometric = 1;
			}

			if (photometric == -1) {
				photometric = defaultPhotometric;
			}
		}

		directory.setPhotometric(photometric);
		Object encoderParameters = image.getProperty("encoderParameters");
		// Compression changes only when the image has an encoderParameters property; images from
		// withResolution carry just dpiX and dpiY, so they keep the directory's compression.
		if (!encoderParameters.equals(BufferedImage.UndefinedProperty)) {
			directory.setCompression(mapCompression(encoderParameters, directory.getCompression()));
		}

		int predictor = directory.getPredictor();
		// The predictor is reset to 1 unless samples are 8 bits and the current value is 1 or 2.
		if (sampleSize[0] != 8 || predictor != 1 && predictor != 2) {
			directory.setPredictor(1);
		}

		boolean exifCompatible = false;
		// Needs three 8-bit bands and tag 34665, plus either compression 1 with photometric 2 or
		// 6, or compression 6.
		if (numBands == 3 && sampleSize[0] == 8 && sampleSize[1] == 8 && sampleSize[2] == 8 && directory.getTag(34665) != null) {
			if (directory.getCompression() == 1 && (photometric == 2 || photometric == 6)) {
				exifCompatible = true;
			} else if (directory.getCompression() == 6) {
				exifCompatible = true;
			}
		}

		// Only compression 6 turns exif compatibility into a single strip covering the whole
		// image.
		boolean wholeImageStrip = exifCompatible && directory.getCompression() == 6;
		int[] bitsPerSample = new int[numBands + (hasAlpha ? 1 : 0)];
		int bits = 0;

		int index;
		for(index = 0; index < numBands; ++index) {
			bits = Math.max(bits, sampleSize[index]);
		}

		// round up to a supported bit depth
		if (bits == 3)
			bits = 4;
		else if (bits > 4 && bits < 8)
			bits = 8;
		else if (bits > 8 && bits < 16)
			bits = 16;
		else if (bits > 16)
			bits = 32;

		// Every band, alpha included, gets the rounded widest depth: color bands of 5, 6 and 5
		// bits give 6, which rounds to 8, so bitsPerSample becomes {8, 8, 8}.
		for(index = 0; index < bitsPerSample.length; ++index)
			bitsPerSample[index] = (short)bits;

		if (bitsPerSample.length == 1 && bitsPerSample[0] == 1) {
			int[] existingBits = directory.getBitsPerSample();
			if (existingBits == null || existingBits.length != 1 || existingBits[0] != 1) {
				directory.removeTag(258);
			}
		} else {
			directory.setBitsPerSample(bitsPerSample);
		}

		IfdEntry sampleFormatEntry = directory.getTag(339);
		int dataType = 0;
		// A sample format is added only for 16- or 32-bit samples without an existing tag 339, one
		// value per sample. 16 bits with data type 1 gives 1, 32 bits with data type 4 gives 3,
		// and anything else gives 2; in every other case tag 339 is removed, even when it already
		// exists.
		if (sampleFormatEntry == null && (bits == 16 || bits == 32)) {
			dataType = sampleModel.getDataType();
			int sampleFormat;
			if (bits == 16 && dataType == 1) {
				sampleFormat = 1;
			} else if (bits == 32 && dataType == 4) {
				sampleFormat = 3;
			} else {
				sampleFormat = 2;
			}

			int[] sampleFormats = new int[directory.getSamplesPerPixel()];

			for(int i = 0; i < sampleFormats.length; ++i)
				sampleFormats[i] = sampleFormat;

			directory.setSampleFormats(sampleFormats);
		} else {
			directory.removeTag(339);
		}

		// Only the first extra sample value is written, and the tag is removed when the image has
		// no alpha.
		if (extraSamples != null) {
			directory.setExtraSamples(extraSamples[0]);
		} else {
			directory.removeTag(338);
		}

		directory.setBitsPerSample(bitsPerSample);
		if (photometric == 3 && colorModel instanceof IndexColorModel) {
			// Reds, then greens, then blues, each 2^bits entries long, scale 8-bit palette values
			// to 16 bits: 255 becomes 65535 and 128 becomes 128*65535/255 = 32896. Entries past
			// the palette size stay 0.
			int[] colorMap = new int[3 * (1 << bitsPerSample[0])];
			IndexColorModel palette = (IndexColorModel)colorModel;
			int colorCount = 1 << bitsPerSample[0];
			int colorsToCopy = Math.min(colorCount, palette.getMapSize());

			for(int i = 0; i < colorsToCopy; ++i) {
				colorMap[i] = palette.getRed(i) * '\uffff' / 255;
				colorMap[colorCount + i] = palette.getGreen(i) * '\uffff' / 255;
				colorMap[2 * colorCount + i] = palette.getBlue(i) * '\uffff' / 255;
			}

			directory.setColorMap(colorMap);
		} else {
			directory.removeTag(320);
		}

		IfdEntry xResolutionEntry = directory.getTag(282);
		IfdEntry yResolutionEntry = directory.getTag(283);
		// Without either resolution tag, both get a default. If tag 296, 286 or 287 exists, unit 2
		// gives maxSize/4 (800 by 600 gives 800/4), unit 3 gives 100*maxSize/1016, and any other
		// unit gives 1/1. Without any of those tags, the resolution is 1/1 and the unit becomes 1.
		if (xResolutionEntry == null && yResolutionEntry == null) {
			IfdEntry resolutionUnitEntry = directory.getTag(296);
			Rational[] resolution = new Rational[1];
			if (resolutionUnitEntry != null || directory.getTag(286) != null || directory.getTag(287) != null) {
				int resolutionUnit = directory.getResolutionUnit();
				int maxSize = Math.max(image.getWidth(), image.getHeight());
				switch(resolutionUnit) {
					case 2:
						resolution[0] = new Rational((long)maxSize, 4L);
						break;
					case 3:
						resolution[0] = new Rational((int)(100L * (long)maxSize), 1016L);
						break;
					default:
						resolution[0] = new Rational(1L, 1L);
				}
			} else {
				resolution[0] = new Rational(1L, 1L);
				directory.setResolutionUnit(1);
			}

			directory.setXResolution(resolution[0]);
			directory.setYResolution(resolution[0]);
		} else if (xResolutionEntry == null && yResolutionEntry != null) {
			directory.setXResolution(directory.getYResolution());
		} else if (xResolutionEntry != null && yResolutionEntry == null) {
			directory.setYResolution(directory.getXResolution());
		}

		int width = image.getWidth();
		directory.setImageWidth((long)width);
		int height = image.getHeight();
		directory.setImageLength((long)height);
		long rowsPerStrip;
		// An existing rows-per-strip value is kept, and a negative one stands for the full height.
		if (directory.getTag(278) != null) {
			rowsPerStrip = directory.getRowsPerStrip();
			if (rowsPerStrip < 0L) {
				rowsPerStrip = (long)height;
			}
		} else {
			int bufferSize = 8192;
			// Otherwise strips aim at 8192 bytes with at least 8 rows. Bytes per row round up, so
			// 100 pixels of three 8-bit bands take 300 bytes and give 27 rows, while 2000 pixels
			// take 6000 bytes, give 1 and are raised to 8.
			int rows = 8192 / ((bits * (numBands + (hasAlpha ? 1 : 0)) * width + 7) / 8);
			rows = Math.max(rows, 1);
			rows = Math.max(rows, 8);
			rowsPerStrip = (long)rows;
		}

		// A strip never has more rows than the image.
		rowsPerStrip = Math.min(rowsPerStrip, (long)height);
		boolean tiled = false;
		int tileWidth = width;
		int tileHeight = (int)rowsPerStrip;
		// For compression 7, a strip shorter than the image rounds to the nearest multiple of 8
		// rows for one band or 16 otherwise, but no lower than that step: 27 rows with three bands
		// gives 16*((27+8)/16) = 32.
		if (directory.getCompression() == 7) {
			int horizontalFactor;
			int verticalFactor;
			if (numBands == 1) {
				horizontalFactor = 1;
				verticalFactor = 1;
			} else {
				horizontalFactor = 2;
				verticalFactor = 2;
			}

			if (tiled) {
				horizontalFactor *= 8;
				verticalFactor *= 8;
				tileWidth = Math.max(horizontalFactor * ((tileWidth + horizontalFactor / 2) / horizontalFactor), horizontalFactor);
				tileHeight = Math.max(verticalFactor * ((tileHeight + verticalFactor / 2) / verticalFactor), verticalFactor);
			} else if (rowsPerStrip < (long)height) {
				int step = 8 * Math.max(verticalFactor, horizontalFactor);
				rowsPerStrip = (long)(tileHeight = Math.max(step * ((tileHeight + step / 2) / step), step));
			}
		} else if (wholeImageStrip) {
			tileWidth = width;
			tileHeight = height;
		} else if (tiled) {
			if (tileWidth % 16 != 0) {
				tileWidth = 16 * ((tileWidth + 16 / 2) / 16);
				tileWidth = Math.max(tileWidth, 16);
			}

			if (tileHeight % 16 != 0) {
				tileHeight = 16 * ((tileHeight + 16 / 2) / 16);
				tileHeight = Math.max(tileHeight, 16);
			}
		}

		// Counts round up: 100 rows in 27-row strips gives (100+26)/27 = 4 strips.
		int tilesAcross = (width + tileWidth - 1) / tileWidth;
		int tilesDown = (height + tileHeight - 1) / tileHeight;
		// In strip layout, tile tags 322 to 325 are removed and the final rows per strip is
		// written.
		if (!tiled) {
			directory.removeTag(322);
			directory.removeTag(323);
			directory.removeTag(324);
			directory.removeTag(325);
			directory.setRowsPerStrip(rowsPerStrip);
			directory.setStripByteCounts(new long[]{ tilesDown });
			directory.setStripOffsets(new long[]{ tilesDown });
		}

		return directory;
	}

	/**
	 * Converts every pixel to packed ARGB in row-major order, the order createTiffImage compares
	 * with the source frame. The image's type code decides how raster samples are read, and
	 * unknown types go through getRGB.
	 */
	private int[] toArgbPixels(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		WritableRaster alphaRaster = image.getAlphaRaster();
		ColorModel colorModel = image.getColorModel();
		int hasAlphaRaster = alphaRaster != null ? 1 : 0;
		int[] pixels = new int[width * height];
		int index = 0;

		for(int y = 0; y < height; ++y) {
			for(int x = 0; x < width; ++x) {
				int[] pixel = image.getRaster().getPixel(x, y, (int[])null);
				Color color;
				switch(image.getType()) {
					case 1:
						// These direct types take red, green and blue from the first three
						// samples, with full opacity.
						color = new Color(pixel[0], pixel[1], pixel[2], 255);
						break;
					case 2:
					case 3:
						// Alpha comes from the alpha raster, or is 255 when the image has none.
						int alpha = hasAlphaRaster != 0 ? alphaRaster.getPixel(x, y, (int[])null)[0] : 255;
						color = new Color(pixel[0], pixel[1], pixel[2], alpha);
						break;
					case 4:
						// This type packs samples in BGR order, but the raster bands are already
						// ordered red, green, blue.
						color = new Color(pixel[0], pixel[1], pixel[2], 255);
						break;
					case 5:
					case 6:
					case 7:
						// The pixel's samples are passed as bytes to the color model, which builds
						// the RGB value from them.
						int rgb = colorModel.getRGB(toBytes(pixel));
						color = new Color(rgb, image.getColorModel().hasAlpha());
						break;
					case 10:
						// Single-sample types hand the sample over as a byte, a short or an int,
						// the form their color model reads.
						color = new Color(colorModel.getRGB(new byte[]{ (byte)pixel[0] }), image.getColorModel().hasAlpha());
						break;
					case 11:
						color = new Color(colorModel.getRGB(new short[]{ (short)pixel[0] }), image.getColorModel().hasAlpha());
						break;
					case 12:
					case 13:
						color = new Color(colorModel.getRGB(pixel[0]), image.getColorModel().hasAlpha());
						break;
					default:
						color = new Color(image.getRGB(x, y), image.getColorModel().hasAlpha());
				}

				pixels[index++] = ColorUtils.toPackedArgb(color);
			}
		}

		return pixels;
	}

	/**
	 * Keeps only the low 8 bits of each sample, so 300 becomes 44.
	 */
	private byte[] toBytes(int[] values) {
		byte[] bytes = new byte[values.length];

		for(int i = 0; i < values.length; ++i) {
			bytes[i] = (byte)values[i];
		}

		return bytes;
	}

	/**
	 * encoderParameters must be an Object[] of [Guid, Integer] pairs. The first pair whose Guid
	 * equals the compression Guid decides the result; with no match, the current compression is
	 * returned.
	 */
	private int mapCompression(Object encoderParameters, int compression) {
		Guid compressionGuid = new Guid("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");

		Object[] parameters = (Object[])(  encoderParameters);
		int result = compression;
		Object[] entries = parameters;
		int count = parameters.length;

		for(int i = 0; i < count; ++i) {
			Object[] entry = (Object[])(  entries[i]);
			Guid guid = (Guid)entry[0];
			int value = (Integer)entry[1];
			if(guid.equals(compressionGuid)) {
				// Codes 2, 3, 4 and 5 map to compression 5, 3, 4 and 2; any other code keeps the
				// directory's current value.
				switch(value) {
					case 2:
						result = 5;
						break;
					case 3:
						result = 3;
						break;
					case 4:
						result = 4;
						break;
					case 5:
						result = 2;
					default:
						break;
				}

				// Pairs after the first match are ignored.
				return result;
			}
		}

		return result;
	}
}
