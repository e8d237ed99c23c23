package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Represents pixel converter that replaces each pixel with the palette color found for it.
 */
class IndexedPixelConverter extends Ditherer {

    private final DitherStep sink;
    private Palette codec;

    /**
     * Initializes a new instance of the {@link IndexedPixelConverter} class.
     *
     * @param width         Width in pixels of the row.
     * @param height        Height in pixels of the row.
     * @param bitsPerPixel  Bits per pixel. Used to determine palette to use.
     * @param converterStep Instance of {@link DitherStep} class to provide results of the dithering.
     */
    public IndexedPixelConverter(int width, int height, int bitsPerPixel, DitherStep converterStep) {

        super(width, height, converterStep);

        this.sink = converterStep;

        // Only 1, 4 and 8 bits per pixel choose a palette. Any other depth leaves codec null.
        switch (bitsPerPixel) {
            case 1:
                this.codec = PaletteFactory.blackAndWhite();
                break;
            case 4:
                this.codec = PaletteFactory.grayscale16(false);
                break;
            case 8:
                this.codec = PaletteFactory.grayscale256(false);
                break;
        }
    }

    /**
     * Applies dithering to the specified pixels. Results are provided to the sink.
     *
     * @param targetRectangle     The target rectangle with position and size information.
     * @param pixels              Array of pixel to dither.
     * @param startPoint          The start point in the numbers of dithered pixels.
     * @param expectedEndingPoint The expected ending point in the numbers of dithered pixels.
     */
    public void dither(Rectangle2 targetRectangle, int[] pixels, Point2 startPoint, Point2 expectedEndingPoint) {

        // Pixels are replaced in place by their palette colour, so the caller's array is changed.
        for (int i = 0; i < SystemArray.wrap(pixels).getLength(); i++)
            pixels[i] = this.codec.colorAt(this.codec.indexOf(pixels[i]));

        // Copies are passed so the sink cannot change the caller's structures.
        this.sink.dither(targetRectangle.copy(), pixels, startPoint.copy(), expectedEndingPoint.copy());
    }
}
