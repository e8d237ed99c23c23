package com.aspose.tasks.private_.dithering;

/**
 * Passes each processed region to the wrapped decoder.
 */
public class RegionListenerAdapter implements DitherStep {
	private final ColorDecoder decoder;

	/**
	 * Initializes a new instance of the {@link RegionListenerAdapter} class.
	 *
	 * @param decoder The decoder to pass the data to.
	 */
	public RegionListenerAdapter(ColorDecoder decoder) {
		this.decoder = decoder;
	}

	/**
	 * Passes the current region and its pixels to the decoder.
	 *
	 * @param area	 The region to process.
	 * @param pixels   The buffer for colors.
	 * @param location The location of top left corner of pixel data.
	 * @param corner   The global bottom right corner of the area.
	 */
	@Override
	public void dither(Rectangle2 area, int[] pixels, Point2 location, Point2 corner) {
		// Location and corner are ignored; only the area and its pixels reach the decoder.
		decoder.decodeInto(area.copy(), pixels);
	}
}
