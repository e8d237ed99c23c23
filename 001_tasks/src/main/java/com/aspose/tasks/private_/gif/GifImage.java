package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.BufferedImageCodec;
import com.aspose.tasks.private_.dithering.ColorDecoder;
import com.aspose.tasks.private_.dithering.QuantizeSettings;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.ImageRegion;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

import java.io.IOException;

/// <summary>
/// Image implementation for GIF format.
/// </summary>
public class GifImage extends ColorDecoder
{
	private final LogicalScreenDescriptor screenDescriptor;
	private final ObjectList<GifBlock> blocks;
	private ImageDescriptor activeFrame;
	private boolean trailer;

	/// <summary>
	/// Initializes a new instance of the <see cref="GifImage"/> class.
	/// </summary>
	/// <param name="logicalScreenDescriptor">The loaded screen descriptor.</param>
	/// <param name="gifBlocks">The GIF blocks.</param>
	/// <param name="paletteProvider">The palette provider.</param>
	/// <param name="hasTrailer">A value indicating whether the gif data ends with the trailer code.</param>
	/// <param name="frame">The initial active frame provider.</param>
	public GifImage(LogicalScreenDescriptor logicalScreenDescriptor, GifBlock[] gifBlocks, Palette paletteProvider,
		boolean hasTrailer, ImageDescriptor frame)
	{
		super(paletteProvider);

		this.blocks = new ObjectList<GifBlock>();

		this.screenDescriptor = logicalScreenDescriptor;

		for (int i = 0; i < gifBlocks.length; i++)
		{
			GifBlock gifBlock = gifBlocks[i];

			ImageRegion region = Cast.as(gifBlock, ImageRegion.class);

			if (region != null)
			{
				region.setParent(this);
			}

			this.blocks.add(gifBlock);
		}

		this.trailer = hasTrailer;
		this.activeFrame = frame;
	}

	/// <summary>
	/// Gets image width in pixels.
	/// </summary>
	@Override
	public int getWidth()
	{
		// The width is masked to 16 bits to match the unsigned 16-bit field in the file.
		return this.screenDescriptor.getWidth() & 0xffff;
	}

	/// <summary>
	/// Gets image height in pixels.
	/// </summary>
	@Override
	public int getHeight()
	{
		return this.screenDescriptor.getHeight() & 0xffff;
	}

	/// <summary>
	/// Gets the gif blocks.
	/// </summary>
	public GifBlock[] getBlocks()
	{
		return this.blocks.toArray(new GifBlock[0]);
	}

	/// <summary>
	/// Gets the color key of the active frame.
	/// </summary>
	@Override
	public QuantizeSettings getColorKey()
	{
		return this.activeFrame.getColorKey();
	}

	/// <summary>
	/// Gets the index of the background color.
	/// </summary>
	public byte getBackgroundColorIndex()
	{
		return this.screenDescriptor.getBackgroundColorIndex();
	}

	/// <summary>
	/// Gets a value indicating whether image uses random access for pixel buffer.
	/// </summary>
	@Override
	public final boolean isRandomAccess()
	{
		GifBlock[] blocks = this.getBlocks();

		boolean result = true;

		// The result is true when there are no codec blocks; the first non-random-access codec
		// ends the scan with false.
		for (int i = 0; i < SystemArray.wrap((Object) blocks).getLength(); i++)
		{
			if (blocks[i] instanceof BufferedImageCodec)
			{
				result = Cast.as(blocks[i], BufferedImageCodec.class).isRandomAccess();

				if (!result)
				{
					break;
				}
			}
		}

		return result;
	}

	/// <summary>
	/// Encodes the changes made to the pixels of all codec blocks.
	/// </summary>
	@Override
	public final void encode()
	{
		GifBlock[] blocks = this.getBlocks();

		for (int i = 0; i < SystemArray.wrap((Object) blocks).getLength(); i++)
		{
			if (blocks[i] instanceof BufferedImageCodec)
			{
				Cast.as(blocks[i], BufferedImageCodec.class).encode();
			}
		}
	}

	/// <summary>
	/// Writes image data to the stream.
	/// </summary>
	/// <param name="stream">The stream to write image data to.</param>
	@Override
	protected void writeData(ByteOutputStream stream)
	{
		this.checkNotDisposed();

		OffsetStream streamContainer = new OffsetStream(stream);

		try
		{
			// The output order is header and screen descriptor, then the optional global palette,
			// then the blocks, then the optional trailer.
			this.screenDescriptor.write(streamContainer);

			if (this.getPalette() != null)
			{
				GifIoUtils.writePalette(streamContainer, this.getPalette());
			}

			for (GifBlock block : this.blocks)
			{
				ImageDescriptor frame = Cast.as(block, ImageDescriptor.class);
				if (frame != null)
				{
					// Every frame is stamped with the screen's background index before it is
					// written.
					frame.setFrameIndex(this.getBackgroundColorIndex() & 0xff);
				}

				try
				{
					block.write(streamContainer.getBaseStream());
				}
				catch (IOException e)
				{
					throw new IllegalStateException(e);
				}
			}

			if (this.trailer)
			{
				// The GIF trailer byte 0x3B is written only when the image was loaded or built
				// with one.
				streamContainer.writeByte((byte)';');
			}

			streamContainer.seek(streamContainer.getPosition());
		}
		finally
		{
			if (streamContainer != null)
			{
				streamContainer.close();
			}
		}
	}

	/// <summary>
	/// Loads the pixels of the given region from the active frame.
	/// </summary>
	/// <param name="region">The region to load pixels within.</param>
	/// <param name="ditherStep">The dithering step.</param>
	@Override
	protected void decodeRegion(Rectangle2 region, DitherStep ditherStep)
	{
		if (this.activeFrame == null)
		{
			throw new GifException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
		}

		this.activeFrame.decodeTo(region.copy(), ditherStep);
	}

	/// <summary>
	/// Saves the ARGB pixels of the specified region into the active frame.
	/// </summary>
	/// <param name="pixels">The pixels to save.</param>
	/// <param name="rect">The region to save pixels within.</param>
	@Override
	protected void decodeRegionInto(Rectangle2 rect, int[] pixels)
	{
		if (this.activeFrame == null)
		{
			throw new GifException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
		}

		this.activeFrame.decodeInto(rect.copy(), pixels);
	}

	/// <summary>
	/// Executes palette validation check before set it.
	/// </summary>
	/// <param name="previous">The previous palette provider.</param>
	/// <param name="next">The next palette provider.</param>
	@Override
	protected void beforePaletteChange(Palette previous, Palette next)
	{
		if (next != null)
		{
			// GIF color tables can only hold 2^(N+1) entries for N from 0 to 7, so the size must
			// be a power of two from 2 to 256.
			if ((next.size() != 2)

				&& (next.size() != 4)
				&& (next.size() != 8)
				&& (next.size() != 16)
				&& (next.size() != 32)
				&& (next.size() != 64)
				&& (next.size() != 128)
				&& (next.size() != 256)
				)
			{
				throw new GifException(
					"The color palette cannot be changed as palette specified should" +
						" contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
			}
		}

		super.beforePaletteChange(previous, next);
	}

	/// <summary>
	/// Updates the global color table settings after the palette change.
	/// </summary>
	/// <param name="previous">The previous palette provider.</param>
	/// <param name="next">The next palette provider.</param>
	@Override
	protected void afterPaletteChange(Palette previous, Palette next)
	{
		// A null palette clears the global table flag; a non-null one also stores its size
		// exponent.
		this.screenDescriptor.setHasGlobalColorTable(next != null);

		if (next != null)
		{
			this.screenDescriptor.setGlobalColorTableSize(next.size());
		}

		super.afterPaletteChange(previous, next);
	}

	/// <summary>
	/// Releases all the resources occupied by this instance.
	/// </summary>
	@Override
	protected void releaseResources()
	{
		for (GifBlock block : this.blocks)
		{
			IDisposable disposable = Cast.as(block, IDisposable.class);

			if (disposable != null)
			{
				disposable.dispose();
			}
		}

		this.blocks.clear();
		// Clearing the active frame makes later pixel access fail with GifException.
		this.activeFrame = null;

		super.releaseResources();
	}
}
