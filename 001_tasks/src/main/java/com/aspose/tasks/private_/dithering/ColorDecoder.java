package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.awt.Color;

/**
 * Basic decoder of raster data.
 */
public abstract class ColorDecoder extends ImageRegion {
	private QuantizeSettings colorKey;

	protected ColorDecoder() {
	}

	protected ColorDecoder(Palette globalColorTable) {
		super(globalColorTable);
	}

	public QuantizeSettings getColorKey() {
		return colorKey;
	}


	/**
	 * Reads the data and performs the work for all pixels.
	 *
	 * @param area	The area to read.
	 * @param listener The listener to notify.
	 */
	public void decodeTo(Rectangle2 area, DitherStep listener) {
		this.checkNotDisposed();
		this.decodeColors(area.copy(), true, listener);
	}

	/**
	 * Decodes the image pixels into new buffer.
	 *
	 * @param area The decoding area.
	 * @return The pixels of decoded area.
	 */
	public int[] decodePixels(Rectangle2 area)  {
		this.checkNotDisposed();

		PixelCollector pixelCollector = new PixelCollector(area.copy());
		this.decodeColors(area.copy(), true, pixelCollector);
		return pixelCollector.getPixels();
	}

	/**
	 * Decodes the image pixels into designated buffer.
	 *
	 * @param area The decoding area.
	 * @param data The data to fill.
	 */
	public void decodeInto(Rectangle2 area, int[] data) {
		this.checkNotDisposed();
		this.fillPixels(area.copy(), data, true);
	}

	/**
	 * Reads the data and performs the work for all pixels.
	 *
	 * @param area	The area to read.
	 * @param listener The listener to notify.
	 */
	protected abstract void decodeRegion(Rectangle2 area, DitherStep listener);

	/**
	 * Reads the data into designated area within memory buffer.
	 *
	 * @param area	   The area to read.
	 * @param pixelsData The memory buffer to write to.
	 */
	protected abstract void decodeRegionInto(Rectangle2 area, int[] pixelsData);

	/**
	 * Releases the allocated resources.
	 */
	@Override
	protected void releaseResources() {
		super.releaseResources();
	}

	private Color[] decodeColors(Rectangle2 area, boolean suggestToFillPixels, DitherStep listener) {
		this.checkNotDisposed();
		clipToBounds(area.copy()).copyTo(area);

		// With a color key set, the listener is wrapped so pixels are dithered to its palette
		// first.
		if (this.colorKey != null) {
			listener = Ditherer.create(
					this.colorKey.getWidth(),
					this.colorKey.getHeight(),
					this.colorKey.getPalette(),
					area.getWidth(),
					area.getHeight(),
					listener);
		}

		return processColors(area.copy(), null, suggestToFillPixels, listener);
	}

	private void fillPixels(Rectangle2 area, int[] pixels, boolean suggestToDither) {
		this.checkNotDisposed();
		// The area is checked against the pixel array before decoding writes into it.
		clipPixelsToBounds(area.copy(), pixels).copyTo(area);
		this.decodeRegionInto(area.copy(), pixels);
	}

	/**
	 * Always returns null; the decoded pixels reach only the listener.
	 */
	private Color[] processColors(Rectangle2 area, Color[] pixels, boolean suggestToDither, DitherStep listener) {
		Color[] result = null;
		this.decodeRegion(area.copy(), listener);
		return result;
	}

	private static class PixelCollector implements DitherStep {
		private Rectangle2 region = new Rectangle2();
		private int[] pixels;

		public PixelCollector(Rectangle2 area) {
			area.copyTo(region);
		}

		public int[] getPixels() {
			return this.pixels;
		}

		@Override
		public void dither(Rectangle2 area, int[] pixelsData, Point2 globalOrigin, Point2 globalEndPoint) {
			// A piece covering the whole region is kept as it is, without copying.
			if (area.equals(region.copy())) {
				this.pixels = pixelsData;
			}
			else {
				// Слушаем кусками. Нужно аккуратно скопировать данные на нужные места.

				if (this.pixels == null) {
					try {
						// The full-region array is allocated when the first partial piece arrives.
						this.pixels = ArrayUtil.createIntArray(region.getWidth() * region.getHeight());
					}
					catch (OutOfMemoryError ex) {
						throw new IllegalArgumentException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					}
					catch (OverflowException outverflowException) {
						throw new IllegalArgumentException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					}
				}

				// Прямоугольники не всегда помещаются целиком в обрабатываемый регион.
				if (area.getLeft() == region.getLeft() && area.getRight() == region.getRight()) {
					// блок полностью в регионе
					int start = (area.getTop() - region.getTop()) * region.getWidth();
					SystemArray.copy(SystemArray.wrap(pixelsData), 0, SystemArray.wrap(this.pixels), start, area.getWidth() * area.getHeight());
				}
				else {
					// Narrower pieces are copied row by row to their offset within the region.
					int lineIndex = area.getTop() - region.getTop();
					int startLineIndex = area.getLeft() - region.getLeft();
					for (int i = 0; i < area.getHeight(); i++) {
						// Копируем целую строку
						int dstOffset = lineIndex++ * region.getWidth() + startLineIndex;
						SystemArray.copy(SystemArray.wrap(pixelsData), i * area.getWidth(), SystemArray.wrap(this.pixels), dstOffset, area.getWidth());
					}
				}
			}
		}
	}
}
