/*
 * Decodes strip-stored image data one rectangle at a time and hands each finished rectangle to a
 * dither step. encode passes the area and a BlockDecoder to RegionProcessor, and
 * BlockDecoder.accept fills one int per pixel in row order. To do this it opens a CodecState
 * converter at the strip position stripInfo gives for the row and pulls bytes through a fresh
 * LzwCompressor. On corrupt data it either throws or fills rows with the background color,
 * depending on the color settings.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.LimitExceededException;
import com.aspose.tasks.private_.dithering.BlockVisitor;
import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.LargeArrays;
import com.aspose.tasks.private_.dithering.LzwCompressor;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

class StripCodec extends StripCodecBase
{

	private final ColorSettings source;

	/**
	 * A positive value caps the pixel count of one block, and zero turns the check off.
	 */
	private static int maxDecodedSize;

	private int width;

	private int height2;

	private int samplesPerPixel2;

	private int bytesPerRow;

	public StripCodec(ImageFileDirectory directory, int width, int height, ColorSettings source)
	{
		super(directory, width, height);

		this.source = source;
	}

	/**
	 * Rows per strip: the row step of the strip table and the row count of the strip buffer.
	 */
	int getBytesPerRow()
	{
		return getRowsPerStrip();
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height2 = height;
	}

	public void setSamplesPerPixel(int samplesPerPixel)
	{
		this.samplesPerPixel2 = samplesPerPixel;
	}

	public void setBytesPerRow(int bytesPerRow)
	{
		this.bytesPerRow = bytesPerRow;
	}

	@Override
	public void encode(TiffDataReader dataStream, Rectangle2 area, DitherStep sink)
	{
		BlockVisitor visitor = new BlockDecoder(this, dataStream, sink, area.copy());
		RegionProcessor.processArea(area.copy(), visitor);
	}

	private static class BlockDecoder implements BlockVisitor
	{

		private final DitherStep sink;

		private final Rectangle2 scratch = new Rectangle2();

		private final StreamDecoder stripInfo;

		private LzwCompressor codeTable;

		/**
		 * Rows before this one are filled with background instead of being decoded. It stays 0,
		 * which turns that path off, until corrupt data sets it.
		 */
		private int resumeRow;

		private CodecState decoder;

		private final StripCodec owner;

		private final int[][] decoderTable;

		private final int rowBytes;

		private final int bytesPerPixel;

		private final ColorSettings source;

		/**
		 * Decoder position where the current strip ends. It starts at 0, so the first row always
		 * opens a converter.
		 */
		private int bitLimit;

		private boolean needsReset;

		private TiffDataReader dataStream;

		public BlockDecoder(StripCodec owner, TiffDataReader dataStream, DitherStep sink, Rectangle2 area)
		{
			area.copyTo(scratch);

			this.sink = sink;
			this.owner = owner;
			long[] offsets = owner.getDirectory().getStripOffsets();
			rowBytes = owner.getBytesPerRow();
			int bitsPerPixel = owner.getDirectory().getBitsPerPixel();
			// Rounds a row's bits up to whole bytes, e.g. width 10 at 1 bit per pixel gives (10 +
			// 7) / 8 = 2.
			bytesPerPixel = (owner.getWidth() * bitsPerPixel + 7) / 8;
			stripInfo = new StreamDecoder(dataStream.getBaseStream(), owner.getDirectory(), owner.getHeight(), SystemArray.wrap(offsets).getLength(), rowBytes);
			this.decoderTable = TiffRawColorConverter.createLookupTable(owner.getDirectory());
			this.source = owner.source;
			this.dataStream = dataStream;
		}

		@Override
		public void accept(Rectangle2 area)
		{
			int totalBytes = area.getWidth() * area.getHeight();
			if (StripCodec.maxDecodedSize > 0 && totalBytes > StripCodec.maxDecodedSize)
			{
				throw new LimitExceededException();
			}

			int[] buffer = new int[totalBytes];
			int decodedCount = 0;
			// Sized for one strip, e.g. 2 bytes per row times 16 rows is 32 bytes.
			byte[] tmpb = LargeArrays.allocateBytes(bytesPerPixel * rowBytes);
			try
			{
				while (decodedCount < totalBytes)
				{
					int offset = 0;
					int count = 0;
					// Image row of the next pixel, e.g. decodedCount 23 in a block 10 wide
					// starting at row 5 gives row 7.
					int row = decodedCount / area.getWidth() + area.getTop();
					if (row < resumeRow)
					{
						// The existing converter fills what it can first, and the background fill
						// is skipped if that completes the block.
						if (decoder != null)
						{
							int[] ref = new int[1];
							ref[0] = decodedCount;
							decoder.encodeInto(buffer, ref);
							decodedCount = ref[0];
							if (decodedCount == totalBytes)
							{
								continue;
							}
						}

						// rows skipped after corrupt data are filled with the background color
						int backgroundColor = source.getBackground();
						count = DurationMath.min((stripInfo.decodeSymbol(row) - area.getTop()) * area.getWidth() - decodedCount, totalBytes - decodedCount);
						for (int i = 0; i < count; i++)
						{
							buffer[decodedCount++] = backgroundColor;
						}
						needsReset = true;
						continue;
					}

					boolean isEof = false;
					if (decoder != null)
					{
						offset = decoder.getPosition();
						isEof = decoder.hasMore();
					}

					// On the first pass decoder is null and offset and bitLimit are both 0, so a
					// converter is always opened here.
					if (needsReset || (offset == bitLimit && !isEof))
					{
						offset = stripInfo.switchTable(row);
						decoder = owner.createConverter(owner.getDirectory(), decoderTable, scratch.copy());
						// E.g. height 100, strip start 96, rowBytes 16 and bytesPerPixel 2 give
						// min(4, 16) * 2 = 8.
						bitLimit = DurationMath.min(owner.getHeight() - offset, rowBytes) * bytesPerPixel;
						decoder.skipBits(offset);
						needsReset = false;
					}

					int[] ref = new int[1];
					ref[0] = decodedCount;
					decoder.encodeInto(buffer, ref);
					decodedCount = ref[0];
					if (decodedCount < totalBytes)
					{
						// Caps the read at bitLimit or the buffer length, e.g. position 0, a
						// 32-byte buffer and bitLimit 8 allow 8.
						int availableBits = DurationMath.min(decoder.getPosition() + SystemArray.wrap(tmpb).getLength(), bitLimit) - decoder.getPosition();
						codeTable = new LzwCompressor(stripInfo);

						count = codeTable.compress(tmpb, 0, availableBits);
						ref = new int[1];
						ref[0] = decodedCount;
						decoder.decodeInto(tmpb, count, buffer, ref);
						decodedCount = ref[0];
						// A negative count marks corrupt data. It is fatal without settings or
						// with index 0; otherwise the rows up to the one decodeSymbol reports are
						// filled with background.
						if (count < 0)
						{
							if (source == null || source.getIndex() == 0)
							{
								throw new IllegalStateException(StringConcat.concat(new String[]{"LzwCompressorException:The strip ", Int32Formatter.format(stripInfo.getTableIndex()), " has corrupt data and cannot be decoded."}));
							}

							resumeRow = stripInfo.decodeSymbol(row);
							needsReset = true;
						}
					}
				}

				// The sink receives the block only once every pixel in it is filled.
				sink.dither(area.copy(), buffer, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
			}
			catch (OutOfMemoryError e)
			{
				throw new IllegalStateException("Fatal error", e);
			}
		}
	}
}
