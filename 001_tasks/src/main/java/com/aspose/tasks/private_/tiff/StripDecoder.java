/*
 * Feeds scanline values through a row encoder into an LZW encoder, split into strips of
 * getRowsPerStrip rows each. encode builds this chain on its first call from the inherited
 * options, size and rows per strip, and later calls reuse it, so the writer passed first stays the
 * output. ChunkWriter sits between the two: it hands bytes to LzwEncoderPacked and, as rows are
 * counted through seek or flush, flushes the current strip and starts the next.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.LzwEncoderPacked;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.SeekableWriter;
import com.aspose.tasks.private_.ms.System.DurationMath;

class StripDecoder extends ScanlineWriters {
	private RowEncoder decoder;
	private ChunkWriter chunkWriter;

	/**
	 * Forwards written bytes to the encoder and starts a new chunk whenever the
	 * current one has received its rows.
	 */
	private static class ChunkWriter implements SeekableWriter {
		private final int chunkSize;
		private final LzwEncoderPacked output;
		private int countdown;
		private int remaining;

		/**
		 * countdown holds the rows left in the current chunk, remaining the rows not yet flushed.
		 */
		public ChunkWriter(LzwEncoderPacked output, int remaining, int chunkSize) {
			this.chunkSize = chunkSize;
			this.output = output;
			this.remaining = remaining;
			countdown = DurationMath.min(chunkSize, remaining);
		}

		@Override
		public void flush() {
			seek(1);
		}

		@Override
		public void seek(int count) {
			countdown -= count;
			if (countdown == 0) {
				output.flushCurrent(DurationMath.min(chunkSize, remaining));
				remaining -= chunkSize;
				if (remaining > 0) {
					countdown = DurationMath.min(chunkSize, remaining);
					output.startEncoding();
				}

			}
		}

		@Override
		public void write(byte[] bytes, int offset) {
			output.encode(bytes, offset);
		}

	}

	private int width2;
	private int height3;
	private int samples;
	private int bits;
	private int mode;

	public StripDecoder(ImageFileDirectory ifd, int width, int height) {
		super(ifd, width, height);
	}

	public void setWidth(int width) {
		width2 = width;
	}

	/**
	 * The value goes to the LzwEncoderPacked constructor on the first encode, so it must be set
	 * before that call; later changes have no effect.
	 */
	public void setHeight(int height) {
		height3 = height;
	}

	public void setSamples(int samples) {
		this.samples = samples;
	}

	public void setBits(int bits) {
		this.bits = bits;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void encode(int[] values, Rectangle2 bounds, SeekableWriter writer) {
		if (decoder == null) {
			decoder = createWriter(getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip());
			LzwEncoderPacked lzw = new LzwEncoderPacked(writer, height3);
			lzw.startEncoding();
			chunkWriter = new ChunkWriter(lzw, this.getHeight(), this.getRowsPerStrip());
		}
		decoder.write(values, chunkWriter);
	}

}
