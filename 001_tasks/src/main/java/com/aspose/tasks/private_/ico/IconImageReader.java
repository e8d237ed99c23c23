package com.aspose.tasks.private_.ico;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads Windows icons: a directory of images, each stored as PNG or as a DIB whose height
 * counts the colour rows and the 1-bit transparency mask together.
 */
public class IconImageReader extends ImageReader
{
	/**
	 * Null until the directory is read; setInput clears it so a new input is parsed again.
	 */
	private long[] offsets;
	private int[] sizes;

	public IconImageReader(ImageReaderSpi originatingProvider)
	{
		super(originatingProvider);
	}

	@Override
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata)
	{
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		offsets = null;
	}

	private ImageInputStream stream() throws IOException
	{
		if (!(input instanceof ImageInputStream))
		{
			throw new IllegalStateException("No input set.");
		}
		ImageInputStream in = (ImageInputStream) input;
		if (offsets == null)
		{
			// Icon files are little-endian; this changes the byte order of the caller's stream.
			in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
			in.seek(0);
			// The header must hold reserved 0 and then type 1 (icon); other types, such as
			// cursors, are rejected.
			if (in.readUnsignedShort() != 0 || in.readUnsignedShort() != 1)
			{
				throw new IOException("Not an icon file.");
			}
			int count = in.readUnsignedShort();
			offsets = new long[count];
			sizes = new int[count];
			for (int i = 0; i < count; i++)
			{
				// Each 16-byte directory entry: skip width, height, colour count, reserved, planes
				// and bit count, then read size and offset.
				in.skipBytes(8);
				sizes[i] = in.readInt();
				offsets[i] = in.readUnsignedInt();
			}
		}
		return in;
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException
	{
		stream();
		return offsets.length;
	}

	@Override
	public int getWidth(int imageIndex) throws IOException
	{
		// Decodes the whole image just to learn its size.
		return read(imageIndex, null).getWidth();
	}

	@Override
	public int getHeight(int imageIndex) throws IOException
	{
		return read(imageIndex, null).getHeight();
	}

	@Override
	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex)
	{
		return Collections.singletonList(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB)).iterator();
	}

	@Override
	public IIOMetadata getStreamMetadata()
	{
		return null;
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex)
	{
		return null;
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
	{
		ImageInputStream in = stream();
		if (imageIndex < 0 || imageIndex >= offsets.length)
		{
			throw new IndexOutOfBoundsException("imageIndex");
		}
		byte[] data = new byte[sizes[imageIndex]];
		in.seek(offsets[imageIndex]);
		in.readFully(data);
		// Data starting with the PNG signature 0x89 'P' 'N' 'G' is handed to ImageIO.
		if (data.length > 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
		{
			return ImageIO.read(new ByteArrayInputStream(data));
		}
		return readDib(data);
	}

	private static int int32(byte[] b, int p)
	{
		return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8 | (b[p + 2] & 0xFF) << 16 | (b[p + 3] & 0xFF) << 24;
	}

	/**
	 * Decodes an uncompressed bottom-up DIB of 1, 4, 8, 24 or 32 bits per pixel; the AND mask
	 * after the colour rows makes its set pixels transparent (32-bit images keep their alpha).
	 */
	private static BufferedImage readDib(byte[] b) throws IOException
	{
		int headerSize = int32(b, 0);
		int width = int32(b, 4);
		// The stored height counts colour rows and mask rows together, so a 32x32 icon stores 64.
		int height = int32(b, 8) / 2;
		int bpp = (b[14] & 0xFF) | (b[15] & 0xFF) << 8;
		// Offset 16 is the compression field; only uncompressed data (0) is accepted.
		if (int32(b, 16) != 0 || width <= 0 || height <= 0)
		{
			throw new IOException("Unsupported icon bitmap.");
		}
		// A colour count of 0 means the full 2^bpp palette, e.g. 256 entries for 8 bits.
		int colors = bpp <= 8 ? int32(b, 32) : 0;
		if (bpp <= 8 && colors == 0)
		{
			colors = 1 << bpp;
		}
		int[] palette = new int[colors];
		for (int i = 0; i < colors; i++)
		{
			// Palette entries are B, G, R and a reserved byte; the reserved byte is dropped and
			// alpha is forced opaque.
			palette[i] = 0xFF000000 | (int32(b, headerSize + i * 4) & 0xFFFFFF);
		}
		int pos = headerSize + colors * 4;
		// Rows are padded to 4 bytes: width 10 at 4 bpp gives (40 + 31) / 32 * 4 = 8 bytes.
		int stride = (width * bpp + 31) / 32 * 4;
		// The mask has 1 bit per pixel with the same padding, so width 10 gives 4 bytes.
		int maskStride = (width + 31) / 32 * 4;
		int maskPos = pos + stride * height;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++)
		{
			// Rows are stored bottom-up, so y 0 reads the last stored row.
			int row = pos + (height - 1 - y) * stride;
			for (int x = 0; x < width; x++)
			{
				int argb;
				if (bpp == 32)
				{
					argb = int32(b, row + x * 4);
				}
				else if (bpp == 24)
				{
					// Bytes are B, G, R; masking the little-endian int gives 0xRRGGBB, which is
					// then made opaque.
					argb = 0xFF000000 | (int32(b, row + x * 3) & 0xFFFFFF);
				}
				else
				{
					int bit = x * bpp;
					// Pixels are packed from the high bit: at 4 bpp, x 1 is the low nibble of the
					// first byte.
					int index = ((b[row + bit / 8] & 0xFF) >> (8 - bpp - bit % 8)) & ((1 << bpp) - 1);
					argb = index < colors ? palette[index] : 0xFF000000;
				}
				int maskRow = maskPos + (height - 1 - y) * maskStride;
				// A set mask bit makes the pixel fully transparent; a mask row past the end of the
				// data is skipped, so those pixels stay opaque.
				if (bpp != 32 && maskRow + x / 8 < b.length && ((b[maskRow + x / 8] >> (7 - x % 8)) & 1) != 0)
				{
					argb = 0;
				}
				image.setRGB(x, y, argb);
			}
		}
		return image;
	}
}
