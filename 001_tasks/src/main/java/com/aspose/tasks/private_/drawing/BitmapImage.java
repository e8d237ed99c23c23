/*
 * Wraps a java.awt BufferedImage as a bitmap that offers pixel access, locking in a chosen pixel
 * format, and decoding from byte streams. An image can start as an empty buffer built for a pixel
 * format, as frames decoded from a stream by an ImageCodec (the first frame sets the pixel
 * format), or as a scaled copy of another ImageSaver. getPixel and setPixel act on the active
 * frame's BufferedImage, and getPixel decodes some packed formats from the raw raster. lockRegion
 * copies a rectangle into a RasterData and sets the shared locked flag. unlockRegion writes the
 * data back when the lock flags include bit 2, then clears the flag, so every lock must be paired
 * with an unlock.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.AccessViolationException;
import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.ExternalException;
import com.aspose.tasks.private_.Exceptions.IOException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.imageio.ImageCodec;
import com.aspose.tasks.private_.imageio.SampleConverter;
import com.aspose.tasks.private_.imaging.ImageData;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.imaging.Palettes;
import com.aspose.tasks.private_.imaging.PixelFormat;
import com.aspose.tasks.private_.imaging.RasterData;
import com.aspose.tasks.private_.imaging.EncoderParameters;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.BitConverter;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

public final class BitmapImage extends ImageSaver {
	/**
	 * Pixel format given at construction or read from the first decoded frame; it stays 0 for
	 * images built from a frame or a java.awt.Image, and getNativeFormat prefers it over the
	 * buffer type only in some cases.
	 */
	protected int pixelFormat = 0;


	/**
	 * Only set by the width/height/pixelFormat constructor, from the format's channel masks.
	 */
	private ColorModel colorModel = null;

	/**
	 * Shared lock flag: lockRegion and unlockRegion synchronize on it, and getPixel and setPixel
	 * refuse to run while it is true.
	 */
	private Boolean locked = false;
	/**
	 * Flags from the last successful lockRegion; unlockRegion writes pixels back only when bit 2
	 * is set here.
	 */
	private int lockFlags = 0;

	// State for reading packed pixels row by row from locked raster data.
	class PixelReader {
		Rect region = new Rect();
		int column;
		int row;
		/**
		 * Holds the current source byte, shifted left one pixel at a time so the next pixel always
		 * sits in bits 8 and up.
		 */
		short bitBuffer;
		/**
		 * Pixels already taken from bitBuffer; -1 means the next read must load a new byte.
		 */
		int bitCount;
		int bitMask;
		int bitWidth;
		/**
		 * For packed formats, the number of pixels per byte (8, 2 or 1); for byte-aligned formats,
		 * the negated byte count of one pixel (for example -3 or -4).
		 */
		int bitsPerPixel;
		RasterData source;
		/**
		 * Copy of the source bytes starting at the current read position, replaced at each row
		 * change.
		 */
		byte[] data;
	};

	BitmapImage(ImageData frame) {
		// The second argument distinguishes the first frame from the ones decodeFrames appends
		// later.
		super.addFrame(frame, false);
	}

	public BitmapImage(ImageSaver image) {
		this(image, image.getSize());
	}

	public BitmapImage(ImageSaver image, SizeI size) {
		this(image, size.getWidth(), size.getHeight());
	}

	public BitmapImage(ImageSaver original, int width, int height) {
		// The original is redrawn into a new ARGB buffer (see scaleImage), so the result is a
		// MemoryBmp-format image that is independent of the original's pixels.
		super(BitmapImage.scaleImage(original, width, height), ImageFormat.getMemoryBmp());
	}

	BitmapImage(java.awt.Image img, ImageFormat fmt) {
		super(img, fmt);
	}

	public BitmapImage(int width, int height) {
		this(width, height, 2498570);
	}

	public BitmapImage(int width, int height, int pixelFormat) {
		super(BitmapImage.createBuffer(width, height, pixelFormat), ImageFormat.getMemoryBmp());

		// Set after super() because createBuffer must be static and cannot reach the instance.
		this.pixelFormat = pixelFormat;

		// Masks missing from the format become 0 in the color model, so a format with three masks
		// yields a model without alpha.
		int[] masks = PixelFormat.getMasks(pixelFormat);
		colorModel = new DirectColorModel(ImageSaver.getBitDepth(pixelFormat), masks[0], masks.length > 1 ? masks[1] : 0,
				masks.length > 2 ? masks[2] : 0, masks.length > 3 ? masks[3] : 0);
	}

	public BitmapImage(ByteOutputStream stream) {
		this(BitmapImage.prepareStream(stream), false, null);
	}

	private static ByteOutputStream prepareStream(ByteOutputStream stream) {
		// A null stream gives ArgumentException rather than ArgumentNullException, unlike the
		// other argument checks in this class.
		if (stream == null) {
			throw new ArgumentException("Value of null is not valid for 'stream'");
		}

		// Example: position 100 in a 100-byte stream is reset to 0 so decoding starts at the first
		// byte; a stream still partway through is read from where it is.
		if (stream.getPosition() >= stream.getLength()) {
			stream.setPosition(0L); // stream already read to the end: rewind it.
		}

		return stream;
	}

	private static BufferedImage createBuffer(int width, int height, int pixelFormat) {

		if ((width <= 0) || (height <= 0)) {
			throw new ArgumentException("Argument width[" + width + "] or height[" + height + "] cannot be less or equal to zero");
		}

		// Width and height are checked first so BufferedImage never receives a non-positive size.
		int bufferType = ImageSaver.toImageType(pixelFormat);
		int bitDepth = ImageSaver.getBitDepth(pixelFormat);

		if (pixelFormat == 198659) {
			// 198659 gets an 8-bit IndexColorModel with 256 entries from Palettes.monochrome and
			// no transparent index (-1).
			return new BufferedImage(width, height, bufferType, new IndexColorModel(bitDepth, 256, Palettes.monochrome,
					0, true, -1, 0));
		} else if (pixelFormat == 197634) {
			// padded width for the 4 bits per pixel palette
			int newWidth = RasterData.computeStride(width, 4);
			// The buffer is widened to two pixels per padded row byte; for example, if
			// computeStride returns 4 for width 5, the buffer is 8 pixels wide, and lockRegion and
			// unlockRegion rely on this padded width.
			return new BufferedImage(newWidth * 2, height, bufferType, new IndexColorModel(bitDepth, 16, Palettes
					.fourBit, 0, true, -1, 0));
		}

		// Every other format uses the standard BufferedImage type that toImageType maps it to.
		return new BufferedImage(width, height, bufferType);
	}

	BitmapImage(ByteOutputStream stream, boolean allFrames, ImageFormat preferredCodecFmt) {
		// MemoryCacheImageInputStream buffers in memory, so the codec can seek back while probing
		// the format.
		InputStream inputStream = stream.toInputStream();
		MemoryCacheImageInputStream memoryCacheImageInputStream = new MemoryCacheImageInputStream(inputStream);
		decodeFrames(memoryCacheImageInputStream, preferredCodecFmt);
	}

	private void decodeFrames(MemoryCacheImageInputStream stream, ImageFormat preferredCodecFmt) {
		Object sharedResource = null;

		ImageCodec codec;
		if (preferredCodecFmt == null) {
			// Without a preferred format the codec is picked by inspecting the stream content.
			codec = ImageCodec.forInputStream(stream);
		} else {
			codec = ImageCodec.forFormat(preferredCodecFmt);
		}

		// The two failure cases throw different types: an unrecognized stream gives
		// ArgumentException, and an unknown preferred format gives ArgumentNullException naming
		// that format.
		if (codec == null && preferredCodecFmt == null) {
			throw new ArgumentException("Error loading file: Unsupported file format", "input");
		}

		if (codec == null)
			throw new ArgumentNullException("ImageCodec was not found for format: " + preferredCodecFmt.toString());

		try {

			codec.setInput(stream);

			ImageData frame = codec.readImage();

			// Only the first frame supplies the pixel format; later frames are added without
			// changing it.
			readPixelFormat(frame);
			super.addFrame(frame, false);

			// nextImage returns null after the last frame, which ends the loop, so a single-frame
			// file adds just one frame.
			frame = codec.nextImage();
			while (frame != null) {
				super.addFrame(frame, true);
				frame = codec.nextImage();
			}

			frameIndex |= 0x12000;

		} catch (IOException e) {
			throw e;
		} finally {
			if (codec != null) {
				// The codec is disposed whether reading succeeds or throws, and the exception
				// still propagates.
				codec.dispose();
			}
		}
	}

	private void readPixelFormat(ImageData frame) {
		if (frame != null) {
			if (frame.getProperty("pixelFormat") != null) {
				this.pixelFormat = (Integer) frame.getProperty("pixelFormat");
			}
		}
	}

	private boolean isInBounds(int x, int y) {
		return inBounds(x, y, this.getWidth(), this.getHeight());
	}

	private boolean inBounds(int x, int y, int w, int h) {
		return x >= 0 && x < w && y >= 0 && y < h;
	}

	@Override
	protected void encode(ImageOutputStream stream, ImageCodec codec, EncoderParameters opts, ByteOutputStream bos) {
		ImageData frame = this.getCurrentFrame();
		// Flushing first makes the codec see the current pixel state, before the encoder options
		// are stored on the frame.
		frame.getImage().flush();
		applyFrameProperties(opts, frame);

		// GIF and TIFF codecs are given the byte output stream; other formats are handed the image
		// output stream through setInput.
		if (codec.getFormat().equals(ImageFormat.getGif()) || codec.getFormat().equals(ImageFormat.getTiff())) {
			codec.setOutput(bos);
		} else {
			codec.setInput(stream);
		}

		// All frames are passed, so multi-frame images are written whole by codecs that support
		// it.
		codec.writeFrames(this.getFrames());
	}

	private static java.awt.Image scaleImage(ImageSaver original, int width, int height) {
		if (original == null) {
			throw new ArgumentNullException("original");
		}

		java.awt.Image scaled = null;
		java.awt.Image src = null;
		BufferedImage buffer = null;
		BufferedImage aest = null;

		// Scale factors are only used by the palette branch below; for example, 100x50 to 50x50
		// gives scaleX 0.5 and scaleY 1.0.
		double scaleX = (double) width / original.getWidth();
		double scaleY = (double) height / original.getHeight();

		boolean resized = !(original.getWidth() == width && original.getHeight() == height);

		boolean palette = ImageSaver.isPalette(original.getPixelFormat());

		// Non-palette images are resized with getScaledInstance; palette images are first copied
		// unscaled and resized below with an affine transform, because smooth scaling of index
		// data would mix palette indices.
		if (resized && (!palette)) {
			src = original.getCurrentFrame().getImage();
			scaled = src.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);

			// ARGB buffer sized to the scaled image.
			aest = new BufferedImage(scaled.getWidth(null), scaled.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			buffer = aest;
		} else {
			// ARGB buffer sized to the original image.
			src = original.getCurrentFrame().getImage();
			scaled = src;
			aest = new BufferedImage(original.getWidth(), original.getHeight(), BufferedImage.TYPE_INT_ARGB);
			buffer = aest;
		}

		java.awt.Graphics2D g = buffer.createGraphics();
		// Drawing into a TYPE_INT_ARGB buffer turns any source model, including indexed ones, into
		// direct ARGB pixels.
		g.drawImage(scaled, 0, 0, null);
		g.dispose();

		if (resized && palette) {
			AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(scaleX, scaleY),
					AffineTransformOp.TYPE_BILINEAR);
			// filter with a null destination lets AffineTransformOp create a destination sized to
			// the scaled bounds.
			BufferedImage bi = op.filter(aest, null);

			// When either axis shrinks, the scaled image is wrapped and passed through
			// CanvasGraphics, and the frame image it returns is used instead.
			if ((scaleX < 1) || (scaleY < 1)) {
				BitmapImage bmp = new BitmapImage(bi, ImageFormat.getMemoryBmp());
				bi = (BufferedImage) CanvasGraphics.forImage(bmp).getCurrentFrame().getImage();
			}
			return bi;
		}

		// Equal sizes, or a non-palette resize, return the ARGB buffer drawn above.
		return aest;
	}

	int readPackedPixel(PixelReader pixelReader) {
		int color = 0;
		int pos = 0;
		int c;

		if (pixelReader == null) {
			// A null reader yields a fixed opaque colour from fromArgbParts(0xFF, 0xFF, 0x00,
			// 0xFF) instead of throwing.
			return Color2.fromArgbParts(0xFF, 0xFF, 0x00, 0xFF).toInt();
		} else if (pixelReader.bitsPerPixel == 1) {
			// width corresponds to the actual requested width, 2 pixels are not combined
			color = pixelReader.data[pos++] & 0xFF;
			pixelReader.column++;
			if (pixelReader.column >= pixelReader.region.getX() + pixelReader.region.getWidth()) {
				pixelReader.column = pixelReader.region.getX();
				pixelReader.row++;
				// Row change uses the stride: the next row's first byte is row * stride + region
				// x, and data is replaced only if that offset lies inside the buffer.
				int nextPos = pixelReader.row * pixelReader.source.getStride() + pixelReader.column;
				byte[] data = pixelReader.source.getData().getBytes();
				if (data.length > nextPos) {
					pixelReader.data = new byte[data.length - nextPos];
					SystemArray.copy(SystemArray.wrap(data), nextPos, SystemArray.wrap(pixelReader.data), 0, data.length
							- nextPos);
				}
				pos = 0;
			}
		} else if (pixelReader.bitsPerPixel > 0) {
			if (pixelReader.bitCount < 0) {
				// The byte is sign-extended into the short, but the mask applied after the shift
				// keeps only the pixel's own bits.
				pixelReader.bitBuffer = (short) pixelReader.data[pos++];
				pixelReader.bitCount = 0;
				if (pixelReader.column == pixelReader.region.getX()) {
					// When the region starts inside a byte, the leading pixels are shifted out;
					// for 4-bit data at column 3, skip is 3 & 1 = 1, so one nibble is dropped and
					// bitCount starts at 1.
					int skip = pixelReader.column & (pixelReader.bitsPerPixel - 1);
					if (skip != 0) {
						pixelReader.bitBuffer <<= skip * pixelReader.bitWidth;
						pixelReader.bitCount = skip;
					}
				}
			}
			pixelReader.bitBuffer <<= pixelReader.bitWidth;
			// Example with 4-bit pixels and byte 0xAB: the first call shifts to 0xFAB0 and yields
			// (0xFFFA & 0xF) = 0xA, and the second shifts to 0xAB00 and yields 0xB, so the high
			// nibble comes first.
			color = (pixelReader.bitBuffer >> 8) & pixelReader.bitMask;
			pixelReader.column++;
			pixelReader.bitCount += 1;
			// After bitsPerPixel pixels, which is all pixels in one byte, bitCount drops to -1 to
			// force a reload.
			if (pixelReader.bitCount >= pixelReader.bitsPerPixel) {
				pixelReader.bitCount = -1;
			}
			if (pixelReader.column >= pixelReader.region.getX() + pixelReader.region.getWidth()) {
				pixelReader.column = pixelReader.region.getX();
				pixelReader.row++;
				// Here the next row offset uses the source width and the column's byte offset
				// (column * bit depth / 8).
				int nextPos = pixelReader.row * pixelReader.source.getWidth() + pixelReader.column
						* BitmapImage.bitsPerPixel(pixelReader.source.getPixelFormat()) / 8;
				byte[] data = pixelReader.source.getData().getBytes();
				pixelReader.data = new byte[data.length - nextPos];
				SystemArray.copy(SystemArray.wrap(data), nextPos, SystemArray.wrap(pixelReader.data), 0, data.length
						- nextPos);
				pos = 0;
				pixelReader.bitCount = -1;
			}
		} else {
			if ((pixelReader.bitsPerPixel == -4)) {
				// -4 means four bytes per pixel, read as one little-endian int that already holds
				// alpha.
				color = BitConverter.toInt32(pixelReader.data, 0);
			}

			else {
				c = 0;
				c |= pixelReader.data[pos] & 0xFF;
				c |= (pixelReader.data[pos + 1] & 0xFF) << 8;
				c |= (pixelReader.data[pos + 2] & 0xFF) << 16;
				// Three-byte pixels are read little-endian and forced opaque; bytes 0x10, 0x20,
				// 0x30 give 0xFF302010.
				color = 0xFF000000 | c;
			}
			pos -= pixelReader.bitsPerPixel;
			pixelReader.column++;
			if (pixelReader.column >= pixelReader.region.getX() + pixelReader.region.getWidth()) {
				pixelReader.column = pixelReader.region.getX();
				pixelReader.row++;
				int nextPos = pixelReader.row * pixelReader.source.getWidth() + pixelReader.column
						* -pixelReader.bitsPerPixel;
				byte[] data = pixelReader.source.getData().getBytes();
				pixelReader.data = new byte[data.length - nextPos];
				SystemArray.copy(SystemArray.wrap(data), nextPos, SystemArray.wrap(pixelReader.data), 0, data.length
						- nextPos);
				pos = 0;
			}
		}
		return color;
	}

	boolean beginRead(PixelReader state, RasterData rd, int x, int y, int w, int h) {
		int pos = 0;
		byte[] rpix = null;
		// state must be caller-owned; the region must fit inside rd, otherwise ArgumentException
		// is thrown before any field is set.
		if ((state == null) || (rd == null) || (rd.getData() == null)) {
			throw new ArgumentException();
		}

		if (x < 0 || y < 0 || x + w > rd.getWidth() || y + h > rd.getHeight()) {
			throw new ArgumentException();
		}

		state.region.setX(x);
		state.region.setY(y);
		state.region.setWidth(w);
		state.region.setHeight(h);
		state.column = x;
		state.row = y;
		// -1 makes the first readPackedPixel call load a byte.
		state.bitCount = -1;

		byte[] data = rd.getData().getBytes();
		// The start offset begins at the row's first byte and then moves right by x pixels in the
		// format's unit.
		pos = y * rd.getStride();
		switch (rd.getPixelFormat()) {
			case 137224: {
				// 137224 takes the three-byte path only when rd carries flag 0x800; otherwise it
				// falls through to default and uses its bit depth like any other byte-aligned
				// format.
				if ((rd.getFlags() & 0x800) != 0) {
					state.bitsPerPixel = -3;
					pos += (x * 3);
					break;
				}
			}
			default:
				state.bitsPerPixel = -(BitmapImage.bitsPerPixel(rd.getPixelFormat()) >> 3);
				// bitsPerPixel is negative, so this adds x times the byte count; for 32-bit data
				// at x = 2, it becomes -4 and pos grows by 8.
				pos -= (x * state.bitsPerPixel);
				break;
			case 196865:
				state.bitMask = 1;
				state.bitWidth = 1;
				state.bitsPerPixel = 8;
				// One bit per pixel: eight pixels share a byte, so x = 10 starts in byte 1 and the
				// reader's skip logic drops the first 2 bits.
				pos += (x >> 3);
				break;
			case 197634:
				state.bitMask = 0xf;
				state.bitWidth = 4;
				state.bitsPerPixel = 2;
				// Four bits per pixel: two pixels per byte, so x = 5 starts in byte 2.
				pos += (x >> 1);
				break;
			case 198659:
				state.bitMask = 0xff;
				state.bitWidth = 8;
				state.bitsPerPixel = 1;
				pos += x;
				break;
		}

		// The reader gets its own copy from the start offset to the end of the buffer, so later
		// reads do not touch rd's array.
		rpix = new byte[data.length - pos];
		SystemArray.copy(SystemArray.wrap(data), pos, SystemArray.wrap(rpix), 0, data.length - pos);
		state.data = rpix;
		state.source = rd;
		return true;
	}

	private static int bitsPerPixel(int pixelFormat) {
		return ImageSaver.getBitDepth(pixelFormat);
	}

	protected Color2 getPixelFromImage(int x, int y) {
		// getRGB converts through the image's color model, so this works for any BufferedImage
		// type and returns default sRGB ARGB.
		return Color2.fromArgb(getBufferedImage().getRGB(x, y));
	}

	public Color2 getPixel(int x, int y) {
		// Bounds are checked against the image size before the lock test, so an out-of-range call
		// fails the same way whether or not the bitmap is locked.
		if (!isInBounds(x, y)) {
			throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height("
					+ this.getWidth() + "," + this.getHeight() + ")");
		}

		if (isLocked()) {
			throw new InvalidOperationException("Bitmap region is already locked");
		}

		int pixFmt = getPixelFormat();
		if (pixFmt == 135173) {
			/* 5-5-5 RGB */
			int c;
			RasterData rd = null;
			byte[] data;
			// The pixel's two bytes are read little-endian from a 1x1 raw copy.
			rd = readPixelRaw(x, y, this.getPixelFormat());

			data = rd.getData().getBytes();
			c = 0;
			c |= data[0] & 0xFF;
			c |= (data[1] & 0xFF) << 8;
			/* Expand 5-bits colors to eight */
			c = 0xFF000000 | ((c & 0x7C00) << 9 | (c & 0x7000) << 4) | ((c & 0x03E0) << 6 | (c & 0x0380) << 1)
					| ((c & 0x001F) << 3 | (c & 0x001C) >> 2);
			return Color2.fromArgb(c);
		} else if (pixFmt == 135174) {
			/* 5-6-5 RGB */
			int c;
			RasterData rd = null;
			byte[] data;
			rd = readPixelRaw(x, y, this.getPixelFormat());

			data = rd.getData().getBytes();
			c = 0;
			c |= data[0] & 0xFF;
			c |= (data[1] & 0xFF) << 8;
			/* Expand 6-bits colors to eight */
			c = 0xFF000000 | ((c & 0xF800) << 8 | (c & 0xe000) << 3) | ((c & 0x07e0) << 5 | (c & 0x0600) >> 1)
					| ((c & 0x001F) << 3 | (c & 0x001C) >> 2);
			return Color2.fromArgb(c);
		} else if (pixFmt == 397319) {
			/* 5-5-5 RGB with last bit as Alpha */
			int c;
			RasterData rd = null;
			byte[] data;
			rd = readPixelRaw(x, y, this.getPixelFormat());

			data = rd.getData().getBytes();
			c = 0;
			c |= data[0] & 0xFF;
			c |= (data[1] & 0xFF) << 8;
			/* Expand 5-bits colors to eight */
			c = ((((c >> 15) & 1) * 0x000000FF) << 24) | ((c & 0x7C00) << 9 | (c & 0x7000) << 4)
					| ((c & 0x03E0) << 6 | (c & 0x0380) << 1) | ((c & 0x001F) << 3 | (c & 0x001C) >> 2);
			return Color2.fromArgb(c);
		} else if (pixFmt == 925707) {
			RasterData rd = readPixelRaw(x, y, this.getPixelFormat());
			int c = rd.getData().getInts()[0];

			// The top byte is kept as the result's high byte and divides the other channels: for
			// 0x80402010, k = 128 and q is about 1.99, giving 0x807F3F1F.
			int k = ((c >> 24) & 0xFF);
			float q = (float) 255 / (float) k;
			int cyan = (int) (q * ((c >> 16) & 0xFF));
			int m = (int) (q * ((c >> 8) & 0xFF));
			int y1 = (int) (q * (c & 0xFF));
			c = (k << 24) | (cyan << 16) | (m << 8) | y1;

			return Color2.fromArgb(c);
		} else if (pixFmt == 139273) {
			RasterData rd = readPixelRaw(x, y, this.getPixelFormat());
			byte[] data = rd.getData().getBytes();
			// Bytes are stored blue, green, red; adding 256 and masking turns the signed Java
			// bytes into 0..255.
			return Color2.fromArgbParts(0xFF, (data[2] + 256) & 0xFF, (data[1] + 256) & 0xFF, (data[0] + 256) & 0xFF);
		} else if (ImageSaver.isPalette(pixFmt) && pixFmt == 198659) {
			int index = 0;
			PixelReader pixelReader = new PixelReader();
			RasterData fromImage = null;

			// The whole image is locked for this one read; every error path below unlocks before
			// throwing, or the bitmap would stay locked and later pixel calls would fail.
			fromImage = lockRegion(new Rect(0, 0, this.getWidth(), this.getHeight()), 1, pixFmt);

			if (this.getColorPalette() == null) {
				unlockRegion(fromImage);
				throw new ArgumentException();
			}

			if (!beginRead(pixelReader, fromImage, x, y, 1, 1)) {
				unlockRegion(fromImage);
				throw new ArgumentException();
			}

			index = readPackedPixel(pixelReader);
			unlockRegion(fromImage);

			// An index at or beyond the palette size is rejected instead of reading past the
			// entries array.
			if (index >= this.getColorPalette().getEntries().length) {
				throw new ArgumentException();
			}

			return Color2.fromArgb(this.getColorPalette().getEntries()[index].toInt());
		} else if (pixFmt == 197634) {
			// force the pixel opaque
			long col = 0xFFFFFFFFFF000000L | getPixelFromImage(x, y).getArgb();
			return Color2.fromArgb((int) col);
		} else {
			return getPixelFromImage(x, y);
		}
	}

	public void setPixel(int x, int y, Color2 color) {
		// Indexed formats are rejected before the bounds and lock checks, since setRGB would only
		// pick the nearest palette colour.
		if (ImageSaver.isPalette(this.getPixelFormat())) {
			throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
		}

		if (!isInBounds(x, y)) {
			throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
		}

		if (isLocked()) {
			throw new InvalidOperationException("Bitmap region is already locked");
		}

		int c = color.toInt();
		BufferedImage bmp = getBufferedImage();

		// setRGB writes through the color model, so the ARGB value is converted to the buffer's
		// own layout.
		bmp.setRGB(x, y, c);
	}

	/**
	 * Create a copy of the image.
	 * 
	 * @return A new image built from a deep copy of the current frame.
	 */
	@Override
	public Object deepClone() {
		// The package constructor only adds the frame, so the copy does not take over this image's
		// pixelFormat or colorModel fields.
		return new BitmapImage((ImageData) this.getCurrentFrame().deepClone());
	}

	public BitmapImage crop(Rect rect) {
		// The frame is cloned without its image, which is replaced below by the cropped pixels.
		ImageData newFrame = this.getCurrentFrame().cloneImage(false);
		// getSubimage throws RasterFormatException if rect reaches outside the image.
		BufferedImage subimage = getBufferedImage().getSubimage(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		WritableRaster subimageRaster = subimage.getRaster();
		// Copy the pixels so the result does not share the source raster.
		WritableRaster newRaster = subimageRaster.createCompatibleWritableRaster();
		newRaster.setRect(subimageRaster);

		newFrame.setImage(new BufferedImage(subimage.getColorModel(), newRaster, subimage.getColorModel()
				.isAlphaPremultiplied(), null));
		return new BitmapImage(newFrame);
	}

	// Returns true for 8-or-fewer-bits-per-pixel formats.
	private boolean isLowBitDepth(int bitDepth) {
		return bitDepth <= 8;
	}

	// Returns true for 16-bits-per-pixel formats.
	private boolean is16Bit(int bitDepth) {
		return bitDepth == 16;
	}

	// Returns true for 24-or-32-bits-per-pixel formats.
	private boolean is24Or32Bit(int bitDepth) {
		return (bitDepth == 32) || (bitDepth == 24);
	}

	// Returns the DataBuffer type that holds a pixel of the given bit depth.
	private int channelBytes(int bitDepth) {
		if (isLowBitDepth(bitDepth)) {
			// Return values are DataBuffer type codes: TYPE_BYTE (0), TYPE_USHORT (1) or TYPE_INT
			// (3); for example, depth 16 gives TYPE_USHORT.
			return 0;
		}
		if (is16Bit(bitDepth)) {
			return 1;
		}
		if (is24Or32Bit(bitDepth)) {
			return 3;
		}

		// Depths not matched above, such as 48 or 64, also get TYPE_INT.
		return 3;
	}

	public synchronized RasterData lockRegion(Rect rect, int lockFlags, int pixelFormat) {
		// Public entry always copies or wraps pixels with wrap = false.
		return lockRegion(rect, lockFlags, pixelFormat, false);
	}

	synchronized RasterData lockRegion(Rect rect, int lockFlags, int pixelFormat, boolean wrap) {
		// Holding both the object monitor and the flag's monitor keeps the check-then-lock
		// sequence atomic with unlockRegion.
		synchronized (locked) {

			if (isLocked())
				throw new InvalidOperationException("Bitmap is already locked");

			RasterData rd = null;
			WritableRaster wr = null;
			int imageFormat = this.getPixelFormat();

			/* Check parameter */
			if ((lockFlags == 1
					&& ((ImageSaver.isPalette(pixelFormat) || pixelFormat == 1052676) && imageFormat != pixelFormat))
					|| ((lockFlags == 3)
							&& (imageFormat != pixelFormat && (ImageSaver.isPalette(imageFormat)
									|| ImageSaver.isPalette(pixelFormat) || pixelFormat == 1052676)))
					|| ((lockFlags == 2)
							&& ((ImageSaver.isPalette(imageFormat) || pixelFormat == 1052676) && imageFormat != pixelFormat))
					|| (lockFlags == 4)) {
				throw new ArgumentException("Parameter 'format' is not valid");
			}
			this.lockFlags = lockFlags;

			wr = this.getBufferedImage().getRaster();

			SampleModel sampleModel = wr.getSampleModel();
			int[] sampleSize = sampleModel.getSampleSize();
			// Ratio from sample range to 0..255; for 16-bit samples 255/65536 is about 0.00389, so
			// 65535 becomes 254 when truncated and 255 when rounded.
			float scale = 255.0f / (1 << sampleSize[0]);

			int pixelDepth = ImageSaver.getBitDepth(pixelFormat);

			int w = rect.getWidth();
			int h = rect.getHeight();

			// Packed palette images below 8 bits skip conversion: the region is copied raw, and
			// for 4 bits the width is widened to the padded row so unpacking can use two pixels
			// per byte.
			if (ImageSaver.isPalette(imageFormat) && (sampleModel instanceof MultiPixelPackedSampleModel)
					&& pixelDepth < 8) {
				Rect originalRegion = rect;
				Rect scaledRegion = rect;
				if (pixelDepth == 4) {
					scaledRegion = originalRegion.copy();
					// double pitch for easier unpacking.
					scaledRegion.setWidth(RasterData.computeStride(scaledRegion.getWidth(), pixelDepth) * 2);
				}

				WritableRaster scaledRaster = wr.createCompatibleWritableRaster(scaledRegion.toRectangle());

				scaledRaster.setRect(wr);
				rd = new RasterData(w, h, pixelFormat, 0, scaledRaster);
				this.markLocked();
				return rd;
			}

			WritableRaster scaledWR = wr;

			WritableRaster img = null;

			// is16Bit only holds for 48-bit and deeper formats when the image came from PNG.
			boolean is16Bit = pixelDepth >= 48 && getColorSpace().equals(ImageFormat.getPng());

			int bands = channelBytes(pixelDepth);
			int[] bandMasks = PixelFormat.getMasks(pixelFormat);

			// channelBytes gives the data type, and the format's masks define the bands, so the
			// result holds one packed sample per pixel.
			img = Raster.createPackedRaster(bands, w, h, bandMasks, null);
			int sx = scaledWR.getMinX() + rect.getX();
			int sy = scaledWR.getMinY() + rect.getY();

			int channels = scaledWR.getNumBands();
			int bandsImg = img.getNumBands();
			// Only bands present in both rasters are copied; the rest of img keeps zero unless set
			// below.
			int n = Math.min(bandsImg, channels);

			int threeBpixelDataIn = 0;
			int threeBpixelDataOut = 0;
			float threeBalpha = 0.0f;
			int threeBbyteCountIn = 0;
			int threeBbyteCountOut = 0;
			Object toDataIn = null;
			Object toDataOut = null;

			// Number of int samples in one output row; the inner loop advances by one pixel's
			// bands each step.
			int countPixelsTotal = w * bandsImg;

			// Premultiplying only happens for deep (48 bits or more) four-band images locked as
			// 1851406.
			boolean premultiplied = ImageSaver.getBitDepth(imageFormat) >= 48
					&& pixelFormat == 1851406 && channels == 4;
			boolean is16BitRatioConver = (channels) >= 3 && sampleSize[0] == 16;
			if (!wrap) {
				// Any format change, band mismatch, 16-bit scaling or interleaved source forces a
				// per-row copy; otherwise the image raster itself is handed out, so writes go
				// straight to the image.
				if (premultiplied || is16Bit || is16BitRatioConver || pixelFormat == 1060876
						|| pixelFormat == 139273 || bandsImg != channels
						|| (imageFormat != pixelFormat) || (scaledWR.getSampleModel() instanceof PixelInterleavedSampleModel)) {

					for (int y = 0; y < h; y++) {

						toDataIn = scaledWR.getPixels(sx, sy + y, w, 1, (int[]) null);
						toDataOut = img.getPixels(0, y, w, 1, (int[]) null);

						for (int x = 0, offIn = 0, offOut = 0; x < countPixelsTotal; x += bandsImg, offIn += channels, offOut += bandsImg) {

							if (premultiplied) {
								// Alpha is taken as a fraction of 65536, so alpha 32768 halves
								// each colour sample before it is copied.
								threeBalpha = ((int[]) toDataIn)[offIn + 3] / (float) (65536);
								((int[]) toDataIn)[offIn] = Math.round(((int[]) toDataIn)[offIn]
										* threeBalpha);
								((int[]) toDataIn)[offIn + 1] = Math.round(((int[]) toDataIn)[offIn + 1]
										* threeBalpha);
								((int[]) toDataIn)[offIn + 2] = Math.round(((int[]) toDataIn)[offIn + 2]
										* threeBalpha);
							}

							if (!is16Bit) {
								// 16-bit sources with at least three bands are truncated to 0..255
								// with scale.
								if (is16BitRatioConver) {
									((int[]) toDataOut)[offOut] = (int) (((int[]) toDataIn)[offIn] * scale);
									((int[]) toDataOut)[offOut + 1] = (int) (((int[]) toDataIn)[offIn + 1] * scale);
									((int[]) toDataOut)[offOut + 2] = (int) (((int[]) toDataIn)[offIn + 2] * scale);
									if (n > 3) {
										((int[]) toDataOut)[offOut + 3] = (int) (((int[]) toDataIn)[offIn + 3] * scale);
									}
								} else {
									((int[]) toDataOut)[offOut] = ((int[]) toDataIn)[offIn];
									if (n > 1) {
										((int[]) toDataOut)[offOut + 1] = ((int[]) toDataIn)[offIn + 1];
									}
									if (n > 2) {
										((int[]) toDataOut)[offOut + 2] = ((int[]) toDataIn)[offIn + 2];
									}
									if (n > 3) {
										((int[]) toDataOut)[offOut + 3] = ((int[]) toDataIn)[offIn + 3];
									}
								}
							} else {
								((int[]) toDataOut)[offOut] = Math.round(((int[]) toDataIn)[offIn]
										* scale);
								((int[]) toDataOut)[offOut + 1] = Math.round(((int[]) toDataIn)[offIn + 1]
										* scale);
								((int[]) toDataOut)[offOut + 2] = Math.round(((int[]) toDataIn)[offIn + 2]
										* scale);
								if (n > 3) {
									((int[]) toDataOut)[offOut + 3] = Math.round(((int[]) toDataIn)[offIn + 3]
											* scale);
								}
							}

							// These two formats get alpha 255 in band 3 whatever the source held.
							if ((pixelFormat == 139273) || pixelFormat == 1060876) {
								((int[]) toDataOut)[offOut + 3] = 255;
							}
						}
						// Each row is written back into img after its samples are converted.
						img.setPixels(0, y, w, 1, (int[]) toDataOut);
					}
				}

				else {
					img = scaledWR;
				}
			}

			rd = new RasterData(w, h, pixelFormat, 0, img);
			this.markLocked();
			return rd;
		}
	}

	/**
	 * Low-performance read-only access to raw data of size 1 px, without anything being checked.
	 * 
	 * @param x
	 *            column of the pixel
	 * @param y
	 *            row of the pixel
	 * @param pixelFormat
	 *            data format
	 * @return memory representation of the pixel enveloped in RasterData.
	 */
	private RasterData readPixelRaw(int x, int y, int pixelFormat) {
		WritableRaster scaledWR = this.getBufferedImage().getRaster();
		// createCompatibleWritableRaster with a rectangle gives a 1x1 raster located at (x, y), so
		// setRect copies only that pixel's samples.
		WritableRaster img = scaledWR.createCompatibleWritableRaster(new Rect(x, y, 1, 1).toRectangle());
		img.setRect(scaledWR);
		return new RasterData(1, 1, pixelFormat, 0, img);
	}

	public void setResolution(float dpiX, float dpiY) {
		// NaN needs its own test because both <= comparisons are false for NaN.
		if ((dpiX <= 0) || (dpiY <= 0) || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN()) {
			throw new ArgumentException("Parameter is not valid");
		}
		this.getCurrentFrame().setHorizontalResolution(dpiX);
		this.getCurrentFrame().setVerticalResolution(dpiY);

		// Records on the image state that the resolution was set.
		frameIndex |= 0x1000;
	}

	private boolean isLocked() {
		return this.locked;
	}

	private void markLocked() {
		this.locked = true;
	}

	private void markUnlocked() {
		this.locked = false;
	}

	public synchronized void unlockRegion(RasterData rd) {

		// The null check comes before locking, so a null argument leaves the lock state unchanged.
		if (rd == null) {
			throw new ArgumentException("Parameter is not valid");
		}

		synchronized (locked) {
			if (!isLocked()) {
				throw new ExternalException("Image is not locked");
			}

			// With bit 2 set, data larger than the image is refused and the bitmap stays locked.
			if (((lockFlags & 2) != 0)
					&& (rd.getWidth() > this.getWidth() || rd.getHeight() > this.getHeight())) {
				throw new AccessViolationException();
			}

			// Without bit 2 the data is discarded and only the lock is released.
			if ((lockFlags & 2) == 0) {
				this.markUnlocked();
				return;
			}

			int pos = 0;
			byte[] data = null;
			WritableRaster srcRaster = rd.getRaster();
			DataBuffer bufSrc = srcRaster.getDataBuffer();

			int pixelDepth = ImageSaver.getBitDepth(rd.getPixelFormat());
			int bytesPerPixel = pixelDepth >> 3;
			int skipBits = 0;
			int width = rd.getWidth();
			int bytesPerLine = width;
			int numRows = rd.getHeight();

			// Sub-byte formats count whole bytes per row: width 10 at 4 bits gives (10*4)>>3 = 5
			// bytes, with one byte per step.
			if (bytesPerPixel == 0) {
				bytesPerPixel = 1;
				bytesPerLine = bytesPerLine * pixelDepth >> 3;
			}

			// skip
			int stride = rd.getStride();
			// Padding bytes at the end of each source row; for width 3 at 24 bits and a stride of
			// 12, skipBits is 12 - 9 = 3.
			skipBits = stride - (bytesPerLine * bytesPerPixel);

			pos = 0;

			WritableRaster dstRaster = this.getBufferedImage().getRaster();
			int channelsEncoded = dstRaster.getNumBands();
			int dstChannelsCount = srcRaster.getNumBands();
			int n = Math.min(channelsEncoded, dstChannelsCount);

			{
				// Row sizes come from buffer sizes and are not used further in the copy below.
				int bytesEncoded = dstRaster.getDataBuffer().getSize() / dstRaster.getHeight();
				int bytesInSrc = srcRaster.getDataBuffer().getSize() / srcRaster.getHeight();

				int bytesPerLineScaled = Math.min(bytesEncoded, bytesInSrc);
				int rowsTotal = Math.min(dstRaster.getHeight(), srcRaster.getHeight());

				if ((this.getPixelFormat() == rd.getPixelFormat())
						&& rd.getPixelFormat() == 196865) {
					data = rd.getData().getBytes();
					// Packed row length in whole bytes: width 10 needs 2 bytes, and when pos
					// reaches a multiple of it, i jumps past the stride padding.
					int len = width / 8 + ((width % 8 == 0) ? 0 : 1);
					int writeUptoLimit = bufSrc.getSize();
					for (int i = 0; (i < data.length) && (pos < writeUptoLimit); pos++, i++) {
						if (i > 0 && (pos) % len == 0) {
							i += rd.getStride() - len;
						}
						if ((i < data.length) && (pos < writeUptoLimit)) {
							bufSrc.setElem(pos, data[i] & 0xFF);
						}
					}
				} else if (ImageSaver.isPalette(rd.getPixelFormat())
						&& (rd.getPixelFormat() == 198659 || rd.getPixelFormat() == 196865)) {
					data = rd.getData().getBytes();
					// Byte-per-step copy for these palette formats, skipping stride padding
					// between rows.
					for (int i, j = 0, p = 0; j < numRows; j++) {
						for (i = 0; i < bytesPerLine; i++, p++) {
							bufSrc.setElem(pos + i, data[p]);
						}
						pos += bytesPerLine;
						p += skipBits;
					}
				} else if (ImageSaver.isPalette(rd.getPixelFormat())
						&& (rd.getPixelFormat() == 197634)) {
					data = rd.getData().getBytes();
					// whole rows including padding are copied
					for (int i, j = 0, p = 0; j < numRows; j++) {
						// Whole stride rows are copied because the 4-bit buffer is already as wide
						// as the padded row.
						for (i = 0; i < stride; i++, p++) {
							bufSrc.setElem(pos + i, data[p]);
						}
						pos += stride;
					}
				} else if (bytesPerPixel != 8) {
					data = rd.getData().getBytes();
					// Each pixel's bytes are joined little-endian into one sample; 24-bit bytes
					// 0x10, 0x20, 0x30 become 0x302010.
					for (int r = 0, j = 0, p = 0; j < numRows; j++) {
						for (int i = 0; i < bytesPerLine; i++) {
							r = 0;
							r |= data[p] & 0xFF;
							if (bytesPerPixel > 1) {
								r |= (data[p + 1] & 0xFF) << 8;
							}
							if (bytesPerPixel > 2) {
								r |= (data[p + 2] & 0xFF) << 16;
							}
							if (bytesPerPixel > 3) {
								r |= (data[p + 3] & 0xFF) << 24;
							}
							p += bytesPerPixel;
							bufSrc.setElem(pos + i, r);
						}
						pos += bytesPerLine;
						p += skipBits;
					}
				} else if (rd.getPixelFormat() == 1851406) {
					data = rd.getData().getBytes();

					for (int j = 0, p = 0; j < numRows; j++) {
						for (int i = 0; i < bytesPerLine; i++) {
							// Each 8-byte pixel becomes one packed int: its top two bytes come
							// from one converted value, and the lower two from conversions of
							// bytes 2-3 and 0-1, each combined with bytes 6-7.
							int r0 = SampleConverter.toByteSample((long) (data[p + 7] << 24 | data[p + 6] << 16
									| data[p + 5] << 8 | data[p + 4] & 0xFF));
							int r = 0;
							r |= ((r0 >> 8) & 0xFF) << 24;
							r |= (r0 & 0xFF) << 16;
							r |= (SampleConverter.toByteSample((long) (data[p + 7] << 24 | data[p + 6] << 16
									| data[p + 3] << 8 | data[p + 2] & 0xFF)) & 0xFF) << 8;
							r |= SampleConverter.toByteSample((long) (data[p + 7] << 24 | data[p + 6] << 16
									| data[p + 1] << 8 | data[p + 0] & 0xFF)) & 0xFF;
							p += 8;

							bufSrc.setElem(pos + i, r);
						}
						pos += bytesPerLine;
						p += skipBits;
					}

				} else {
					// Uses non-short-circuit |, so all three format checks run; the result only
					// decides how alpha is converted.
					boolean scaleAlpha = getColorSpace().equals(ImageFormat.getPng())
							| getColorSpace().equals(ImageFormat.getMemoryBmp())
							| getColorSpace().equals(ImageFormat.getBmp());
					data = rd.getData().getBytes();
					for (int j = 0, p = 0; j < numRows; j++) {
						for (int i = 0; i < bytesPerLine; i++) {
							int r = 0;
							r |= SampleConverter
									.toByteSample(((data[p + 1] & 0xFF) << 8 | (data[p] & 0xFF))) & 0xFF;
							r |= (SampleConverter
									.toByteSample(((data[p + 3] & 0xFF) << 8 | (data[p + 2] & 0xFF))) & 0xFF) << 8;
							r |= (SampleConverter
									.toByteSample(((data[p + 5] & 0xFF) << 8 | (data[p + 4] & 0xFF))) & 0xFF) << 16;

							if (!scaleAlpha) {
								r |= (SampleConverter
										.toByteSample(((data[p + 7] & 0xFF) << 8 | (data[p + 6] & 0xFF))) & 0xFF) << 24;
							} else {
								// For these formats alpha is multiplied by 1/32, so 0x1FE0 (8160)
								// becomes 255.
								r |= ((int) (0.03125 * (((data[p + 7] & 0xFF) << 8 | (data[p + 6] & 0xFF)))) << 24);
							}
							p += 8;
							bufSrc.setElem(pos + i, r);
						}
						pos += bytesPerLine;
						p += skipBits;
					}
				}

				// Copy the written samples back into the image raster.
				int x = srcRaster.getMinX();
				int y = srcRaster.getMinY();
				// Columns default to the locked width; only the 4-bit palette case widens them to
				// the padded buffer width.
				int columns = width;
				if (ImageSaver.isPalette(rd.getPixelFormat())
						&& rd.getPixelFormat() == 197634) {
					// 4bpp rows cover the padded width.
					columns = RasterData.computeStride(width, 4) * 2;
				}
				// Bands are copied from the filled raster into the image raster at its top-left
				// corner, one band at a time up to the bands both share.
				dstRaster.setSamples(0, 0, columns, rowsTotal, 0, srcRaster.getSamples(x, y, columns,
						rowsTotal, 0, (int[]) null));

				if (n > 1) {
					dstRaster.setSamples(0, 0, columns, rowsTotal, 1, srcRaster.getSamples(x, y, columns,
							rowsTotal, 1, (int[]) null));
				}
				if (n > 2) {
					dstRaster.setSamples(0, 0, columns, rowsTotal, 2, srcRaster.getSamples(x, y, columns,
							rowsTotal, 2, (int[]) null));
				}
				if (n > 3) {
					dstRaster.setSamples(0, 0, columns, rowsTotal, 3, srcRaster.getSamples(x, y, columns,
							rowsTotal, 3, (int[]) null));
				}
			}

			// The flag is cleared only after the write-back finishes; an exception above leaves
			// the bitmap locked.
			this.markUnlocked();
		}

	}

	public BufferedImage getBufferedImage() {
		// Always the active frame, so after a frame switch pixel calls see that frame.
		return (BufferedImage) this.getFrames().getActive().getImage();
	}

	@Override
	protected int getNativeFormat() {
		ColorModel cm = ((BufferedImage) this.getCurrentFrame().getImage()).getColorModel();
		int modelBitDepth = cm.getPixelSize();

		if (cm instanceof IndexColorModel) {
			IndexColorModel icm = (IndexColorModel) cm;

			// GIF palettes below 8 bits are reported as 8-bit, while PNG palettes below 8 bits
			// with alpha map straight to 2498570.
			if (this.getColorSpace().equals(ImageFormat.getGif()) && modelBitDepth < 8) {
				modelBitDepth = 8;
			} else if (this.getColorSpace().equals(ImageFormat.getPng()) && modelBitDepth < 8 && icm.hasAlpha()) {
				return 2498570;
			}
		}

		int pixelFormat = ImageSaver.toNativeFormat(getBufferedImage().getType(), modelBitDepth);

		// The stored format wins when it is deeper than 32 bits or is 397319, since the buffer
		// type cannot express those layouts.
		if (ImageSaver.getBitDepth(this.pixelFormat) > 32) {
			return this.pixelFormat;
		} else if (this.pixelFormat == 397319) {
			return this.pixelFormat;
		} else if (pixelFormat == 0 && (this.getColorSpace().equals(ImageFormat.getPng()))) {
			return 2498570;
		} else
			return pixelFormat;
	}

	public static BufferedImage toBufferedImage(BitmapImage bmpImage) {
		return bmpImage == null ? null : bmpImage.getBufferedImage();
	}

	public static BitmapImage fromBufferedImage(BufferedImage bufferedSImg) {
		// Wraps without copying the pixels, tagging the result as BMP.
		return bufferedSImg == null ? null : new BitmapImage(bufferedSImg, ImageFormat.getBmp());
	}

}
