/*
 * Turns raw, already decompressed TIFF pixel bytes into packed 32-bit ARGB colors for a display
 * rectangle. createLookupTable reduces grayscale and palette images to a table from pixel value to
 * color. createConverter picks one ScanlineConverterBase subclass from the photometric
 * interpretation, the BitsPerSample entries, ExtraSamples and the predictor, and returns it as a
 * CodecState. That base class keeps a bit position across successive decodeInto calls, drops bytes
 * above the rectangle and carries incomplete pixels from one buffer to the next. It calls
 * convertRow for visible runs and accumulateRow for skipped samples, so predictor-2 converters,
 * whose running sums restart at each row, stay in step. Channel layouts the byte converters do not
 * take go through BitChannelDecoder, which unpacks each channel and rescales it to a byte.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.ms.System.ArrayCopier;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.awt.Color;

/**
 Base class for color converters.
 */
abstract class TiffRawColorConverter {

    /**
     * Image file directory this converter was built from, read back through getOptions, for
     * example by getRowsPerStrip; createConverter and the create methods work from the options
     * argument passed to them instead.
     */
    private final ImageFileDirectory options;
    /**
     * Filled from options.getCompression() in the constructor and handed out unchanged by
     * getSamplesPerPixel.
     */
    private final int samplesPerPixel;
    /**
     * Image width and height in pixels; every converter made by the create methods receives these
     * two values together with the bit depth taken from the options.
     */
    private final int width;
    private final int height;

    /**
     Initializes a new instance of the TiffRawColorConverter class.

     @param options Tiff file format options.
     @param width Image width.
     @param height Image height.
     */
    protected TiffRawColorConverter(ImageFileDirectory options, int width, int height) {
        // All checks run before any field is assigned, so a rejected directory throws without
        // producing a usable instance.
        if (options == null)
            throw new ArgumentNullException("options");

        // The table builders compute 8 / bits per pixel, so a zero depth is refused here.
        if (options.getBitsPerPixel() == 0)
            throw new IllegalArgumentException("The bits per sample are not defined.");

        // PlanarConfiguration 1 is the TIFF chunky layout, where all samples of a pixel sit next
        // to each other; every converter below reads a pixel's channels from consecutive bytes or
        // bits, so any other layout is rejected.
        if (options.getPlanarConfiguration() != 1)
            throw new IllegalArgumentException("Only contiguous planar configuration is supported at the moment.");

        this.samplesPerPixel = options.getCompression();
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     Gets image width.

     @return The image width.
     */
    public int getWidth() {
        return width;
    }

    /**
     Gets image height.

     @return The image height.
     */
    public int getHeight() {
        return height;
    }

    /**
     Gets Tiff file format options.

     @return The options.
     */
    public ImageFileDirectory getOptions() {
        return this.options;
    }

    /**
     Gets samples per pixel.

     @return The samples per pixel.
     */
    public int getSamplesPerPixel() {
        return samplesPerPixel;
    }

    /**
     Gets number of rows per a strip.

     @return Number of rows per a strip.
     */
    public int getRowsPerStrip() {
        // Worked cases: a stored 0xFFFFFFFF is above 2147483647 when read unsigned, so it becomes
        // Integer.MAX_VALUE and is then cut to height; a stored 0 also ends up as height; 16 with
        // height 100 stays 16.
        long rowsPerStrip = getOptions().getRowsPerStrip();
        int rows;
        // The value is treated as unsigned 32-bit and clamped to the int range.
        if ((rowsPerStrip & 0xFFFFFFFFL) > 2147483647L)
            rows = Integer.MAX_VALUE;
        else
            rows = (int) (rowsPerStrip & 0xFFFFFFFFL);

        // Zero and anything above the image height both collapse to height, so the result never
        // exceeds the image height.
        if (rows == 0 || rows > height)
            rows = height;

        return rows;
    }


    /**
     Create lookup table when palette or grayscale is used.

     @param options the specified Tiff file format options.
     @return Lookup table for section pixel values to colors.
     */
    public static int[][] createLookupTable(ImageFileDirectory options) {

        // Only grayscale (photometric 0 or 1) and palette (3) images get a table; any other
        // photometric value returns null, and createConverter accepts that because its RGB,
        // separated and Lab branches never read lut.
        int[][] lut = null;
        switch (options.getPhotometric()) {
            case 0: // WhiteIsZero
            case 1: // BlackIsZero
                lut = createGrayscaleTable(options);
                break;
            case 3: // Palette color
                lut = createPaletteTable(options);
                break;
            default:
                break;
        }
        return lut;
    }

    /**
     Create converter from pixels to colors.

     @param options the specified Tiff file format options.
     @param lut Lookup table for section pixel values to colors.
     @param displayRectangle Display rectangle for rendering to bitmap.
     @return Converter from pixels to colors.
     */
    public CodecState createConverter(
            ImageFileDirectory options,
            int[][] lut,
            Rectangle2
                    displayRectangle) {
        // converter stays null for photometric values without a case, for separated data with ink
        // names, and whenever a create method finds no matching bit layout; the single check after
        // the switch turns all of these into one IllegalStateException.
        CodecState converter = null;
        switch (options.getPhotometric()) {
            case 0: // WhiteIsZero
            case 1: // BlackIsZero
            case 3: // Palette color
                // Grayscale and palette share one path because createLookupTable already reduced
                // both to a pixel-value-to-color table; lut must come from that method for the
                // same options, and a null lut is rejected inside createLookupConverter.
                converter = createLookupConverter(options, lut, displayRectangle.copy());
                break;
            case 2: // RGB
                converter = createRgbConverter(options, displayRectangle.copy());
                break;

            case 5: // Separated
                // Separated data is handled only when getInkNames() is null; with ink names
                // present the case leaves converter null and the exception below is thrown.
                if (options.getInkNames() == null)
                    converter = createAlphaConverter(options, displayRectangle.copy());
                break;

            case 8: // CIE L*a*b*
                // CIE L*a*b* data yields null here unless there are at least three channels and no
                // extra samples.
                converter = createThreeChannelConverter(options, displayRectangle.copy());
                break;

        }
        if (converter == null)
            throw new IllegalStateException(
                    "The specified Tiff file format options are not supported. Cannot create raw data to color data converter.");

        return converter;
    }

    /**
     Maps each byte of the range through the byte inversion table in place.
     */
    public static void invertBytes(byte[] data, int offset, int count) {
        // count doubles as the loop counter, so zero or a negative count changes nothing; each
        // byte is masked with 0xFF so values 0x80..0xFF index table entries 128..255 instead of
        // negative positions.
        while (count-- > 0) {
            data[offset] = ByteInversionTable.table[data[offset] & 0xFF];
            ++offset;
        }
    }


    /**
     Create palette table for use in lookup tables converters.

     @param options Tiff file format options.
     @return Palette table.
     */
    public static int[][] createPaletteTable(ImageFileDirectory options) {

        // entriesPerByte is how many pixel values one byte packs, e.g. 8 / 2 = 4 for 2-bit data;
        // 16-bit data instead gets one entry per table row and a 65536-row table indexed by the
        // whole value.
        int bitsPerSample = options.getBitsPerPixel();
        int entriesPerByte = 8 / bitsPerSample;
        int tableSize = 256;
        int shiftBits = 8;
        if (bitsPerSample == 16) {
            entriesPerByte = 1;
            tableSize = 65536;
            shiftBits = 16;
        }

        // colorCount is the number of distinct pixel values, 2 to the power of the depth, e.g. 16
        // for 4-bit data; the palette must have exactly that many entries.
        int colorCount = (int) Math.pow(2, bitsPerSample);

        Palette palette = options.getPalette();
        if (palette == null)
            throw new java.lang.IllegalStateException("The color map is not defined in the palettized image.");

        if (palette.size() != colorCount)
            throw new java.lang.IllegalStateException(
                    "Color map entries must contain 2**(bits per sample) values.");

        int[] colorMap = palette.copyEntries();

        // Only depths that divide a byte evenly, plus 16, get the row-per-byte table; any other
        // depth such as 12 falls to the flat table, which createLookupConverter pairs with
        // GrayscaleConverter.
        boolean packed = bitsPerSample == 1 || bitsPerSample == 2 || bitsPerSample == 4 || bitsPerSample == 8
                || bitsPerSample == 16;

        int[][] lut;

        // With predictor 2 the stored values are differences, so a byte cannot be mapped to colors
        // before the running sum is known; the flat table lut[0], indexed by the reconstructed
        // pixel value, is built instead for PackedIndexConverter or Palette16Converter.
        if (options.getPredictor() == 2 || !packed) {
            lut = new int[1][];
            lut[0] = ArrayUtil.createIntArray(colorCount);
            for (int i = 0; i < colorCount; ++i)
                lut[0][i] = colorMap[i];
        } else {
            // lut[i] lists, in order, the colors of every pixel packed into the byte value i, the
            // first pixel taken from the most significant bits.
            lut = new int[tableSize][];
            int mask = (1 << bitsPerSample) - 1;
            for (int i = 0; i < tableSize; ++i) {
                lut[i] = ArrayUtil.createIntArray(entriesPerByte);
                for (int j = 0; j < entriesPerByte; ++j) {
                    // Example for 4-bit data and i = 0xA3: j = 0 shifts right by 8 - 4 = 4 and
                    // masks with 0xF, giving index 10; j = 1 shifts by 0, giving index 3. For
                    // 16-bit data the shift is 16 - 16 = 0, so the row index is the pixel value.
                    int m = (i >> shiftBits - (j + 1) * bitsPerSample) & mask;
                    lut[i][j] = colorMap[m];
                }
            }
        }
        return lut;
    }

    /**
     Create grayscale table for use in lookup tables converters.

     @param options Tiff file format options.
     @return Grayscale table.
     */
    private static int[][] createGrayscaleTable(ImageFileDirectory options) {
        // Depths outside 1..16 are rejected; 16 is the widest depth whose table is still built
        // here.
        int bitsPerSample = options.getBitsPerPixel();
        if (bitsPerSample < 1 || bitsPerSample > 16)
            throw new IllegalStateException("The bits per sample value is not supported for grayscale images.");

        // levelCount is the number of gray levels, e.g. 4 for 2-bit data.
        int levelCount = (int) Math.pow(2, bitsPerSample);
        int entriesPerByte = 8 / bitsPerSample;
        double scale = 1.0;
        int tableSize = 256;
        int shiftBits = 8;
        int start = 255;

        // For 16-bit data the ramp runs on a 0..65535 scale, dividing by 257 maps it back to
        // 0..255, and the table is indexed by the full 16-bit value.
        if (bitsPerSample == 16) {
            scale = 257.0;
            entriesPerByte = 1;
            tableSize = 65536;
            shiftBits = 16;
            start = 65536;
        }

        // Create grayscale values
        int[] grays = ArrayUtil.createIntArray(levelCount);
        // step spreads the levels evenly over the range, downward by default. Example for 2-bit
        // WhiteIsZero: step = -255 / 3 = -85, so levels 0..3 become 255, 170, 85, 0.
        double step = -(255.0 * scale) / (levelCount - 1);
        // BlackIsZero flips the ramp: start 0 and a positive step, giving 0, 85, 170, 255 for the
        // same 2-bit case.
        if (options.getPhotometric() == 1) { // BlackIsZero
            start = 0;
            step *= -1;
        }
        double value = start;

        for (int i = 0; i < levelCount; ++i) {
            // Adding 0.5 before the int cast rounds to nearest; for 16-bit WhiteIsZero the first
            // value 65536 / 257 = 255.0039 gives 255 and the last value, 1 / 257, gives 0.
            int gray = (int) (value / scale + 0.5);
            // Puts the gray byte into red, green and blue with alpha 255 in the top byte, e.g.
            // gray 0x80 becomes 0xFF808080.
            grays[i] = gray << 8 | gray << 16 | gray | (255 << 24);
            value += step;
        }

        boolean packed = bitsPerSample == 1 || bitsPerSample == 2 || bitsPerSample == 4 || bitsPerSample == 8
                || bitsPerSample == 16;

        int[][] lut;

        // Same choice as in createPaletteTable: predictor 2 or an uneven depth gets the flat ramp,
        // and here lut[0] is the grays array itself.
        if (options.getPredictor() == 2 || !packed) {
            lut = new int[1][];
            lut[0] = grays;
        } else {
            lut = new int[tableSize][];
            int mask = (1 << bitsPerSample) - 1;
            for (int i = 0; i < tableSize; ++i) {
                lut[i] = ArrayUtil.createIntArray(entriesPerByte);
                for (int e = 0; e < entriesPerByte; ++e) {
                    // Example for 1-bit data and i = 0xA5: the eight shifts 7 down to 0 give
                    // indices 1, 0, 1, 0, 0, 1, 0, 1, so the row holds those eight grays in that
                    // order.
                    int m = (i >> shiftBits - (e + 1) * bitsPerSample) & mask;
                    lut[i][e] = grays[m];
                }
            }
        }

        return lut;
    }

    /**
     Create converter to colors for the tiff file format options that contain lookup table in palette image or
     grayscale image.

     @param options Tiff file format options.
     @param lut Lookup table for section pixel values to colors.
     @param displayRectangle Display rectangle for rendering to bitmap.
     @return Converter for grayscale or palette lookup table.
     */
    private CodecState createLookupConverter(
            ImageFileDirectory options,
            int[][] lut,
            Rectangle2
                    displayRectangle) {
        // A table is required for every branch below; the RGB, separated and Lab paths never come
        // here.
        if (lut == null)
            throw new ArgumentNullException("lut");

        ScanlineConverterBase converter = null;
        // The branch depends on the total bits per pixel and the predictor, matching how
        // createPaletteTable and createGrayscaleTable shaped the table for the same options.
        if (options.getBitsPerPixel() == 16) {
            // Predictor 2 needs the running 16-bit sum, so it gets the flat table lut[0]; without
            // it each 16-bit value indexes lut directly and its single entry is used.
            if (options.getPredictor() == 2)
                converter = new Palette16Converter(options.getBitsPerPixel(), this.width, this.height, lut[0],
                        displayRectangle.copy());
            else
                converter = new Indexed16Converter(options.getBitsPerPixel(), this.width, this.height, lut,
                        displayRectangle.copy());
        } else if (options.getBitsPerPixel() == 1 || options.getBitsPerPixel() == 2 || options.getBitsPerPixel() == 4
                || options.getBitsPerPixel() == 8) {
            // For 1, 2, 4 and 8 bits: predictor 2 reads the flat table through a running sum,
            // otherwise whole bytes index the row-per-byte table.
            if (options.getPredictor() == 2)
                converter = new PackedIndexConverter(options.getBitsPerPixel(), this.width, this.height, lut[0],
                        displayRectangle.copy());
            else
                converter = new PackedPaletteConverter(options.getBitsPerPixel(), this.width, this.height, lut,
                        displayRectangle.copy());
        } else {
            // Any other depth, such as 12, is decoded one pixel at a time by a channel decoder.
            int[] channelBits = options.getBitsPerSample();

            // Exactly one BitsPerSample entry is accepted because GrayscaleConverter reads only
            // the first decoded channel.
            if (SystemArray.wrap(channelBits).getLength() != 1)
                throw new IllegalStateException(StringConcat
                        .concat(new Object[]{
                                "The grayscale color converter supports only single channel. Found ", Integer.valueOf(channelBits.length),
                                " channels instead."}));

            // A scale of 1.0 leaves decoded values as they are, so the pixel value becomes the
            // table index; GrayscaleConverter masks it to 0..255 when indexing.
            converter = new GrayscaleConverter(options.getBitsPerPixel(), this.width, this.height,
                    lut[0], displayRectangle.copy(), createChannelDecoder(options, channelBits, new double[]{1.0}));
        }
        return converter;
    }

    /**
     Create converter to colors for the tiff file format options that contain RGB color data.

     @param options Tiff file format options.
     @param displayRectangle Display rectangle for rendering to bitmap.
     @return RGB color converter.
     */
    private CodecState createRgbConverter(ImageFileDirectory options, Rectangle2 displayRectangle) {
        // Three branches are tried in order: ExtraSamples 1 (TIFF associated alpha), ExtraSamples
        // 2 (unassociated alpha), then any layout with at least three channels; if none matches,
        // converter stays null and createConverter throws.
        ScanlineConverterBase converter = null;
        int[] bitsPerChannel = options.getBitsPerSample();

        if (options.getExtraSamples() == (short) 1 && SystemArray.wrap(bitsPerChannel).getLength() >= 4) {
            int bitsPerPixel = options.getBitsPerPixel();
            // The byte converters need the first four channels to be exactly 8 bits and the pixel
            // to be a whole number of bytes; BitsPerSample entries are compared as unsigned 16-bit
            // values. Other layouts go through a BitChannelDecoder with per-channel scales from
            // computeChannelScales.
            if (bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8
                    && (bitsPerChannel[3] & 0xFFFF) == 8) {
                // Predictor 2 selects the converter that keeps running per-channel sums;
                // RgbaConverter reads the bytes as stored.
                if (options.getPredictor() == 2)
                    converter = new PlanarRgbaConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new RgbaConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            } else
                converter = new ScaledRgbaConverter(options.getBitsPerPixel(), this.width, this.height,
                        displayRectangle.copy(), createChannelDecoder(options, bitsPerChannel,
                        computeChannelScales(bitsPerChannel)));
        } else if (SystemArray.wrap(bitsPerChannel).getLength() >= 4
                && options.getExtraSamples() == (short) 2) {
            // Unassociated alpha: the color bytes are used as stored and the fourth byte becomes
            // the output alpha, without dividing by it.
            int bitsPerPixel = options.getBitsPerPixel();
            if (bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8
                    && (bitsPerChannel[3] & 0xFFFF) == 8) {
                if (options.getPredictor() == 2)
                    converter = new PlanarArgbConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new ArgbConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            } else
                converter = new DecodedArgbConverter(options.getBitsPerPixel(), this.width, this.height,
                        displayRectangle.copy(), createChannelDecoder(options, bitsPerChannel,
                        computeChannelScales(bitsPerChannel)));
        } else if (SystemArray.wrap(bitsPerChannel).getLength() >= 3) {
            // Pixels may be wider than 24 bits, for example 32 bits with a fourth channel;
            // RgbConverter steps over the extra bytes because it advances by bitsPerPixel / 8
            // bytes per pixel.
            int bitsPerPixel = options.getBitsPerPixel();
            //Implements 24 bits per pixel.
            if (bitsPerPixel >= 24 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8) {
                if (options.getPredictor() == 2)
                    converter = new PlanarRgbConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new RgbConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            } else
                converter = new DecodedRgbConverter(options.getBitsPerPixel(), this.width, this.height,
                        displayRectangle.copy(), createChannelDecoder(options, bitsPerChannel,
                        computeChannelScales(bitsPerChannel)));
        }

        return converter;
    }

    /**
     Create converter to colors for the tiff file format options that contain separated (CMYK) color data.

     @param options Tiff file format options.
     @param displayRectangle Display rectangle for rendering to bitmap.
     @return CMYK color converter.
     */
    private CodecState createAlphaConverter(ImageFileDirectory options,
                                                  Rectangle2
                                                          displayRectangle) {
        // Same branch structure as createRgbConverter, but the ExtraSamples 1 branch has no
        // decoder fallback: unless the first four channels are 8 bits it leaves converter null,
        // and createConverter throws.
        ScanlineConverterBase converter = null;
        int[] bitsPerChannel = options.getBitsPerSample();

        // CmykaConverter reads five bytes per pixel, the fifth being alpha, while only the first
        // four BitsPerSample entries are checked here.
        if (options.getExtraSamples() == (short) 1 && SystemArray.wrap(bitsPerChannel).getLength() >= 4) {
            int bitsPerPixel = options.getBitsPerPixel();
            if (bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8
                    && (bitsPerChannel[3] & 0xFFFF) == 8) {
                if (options.getPredictor() == 2)
                    converter = new PlanarCmykaConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new CmykaConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            }
        } else if (SystemArray.wrap(bitsPerChannel).getLength() >= 4
                && options.getExtraSamples() == (short) 0) {
            // ExtraSamples 0 means four ink channels and no alpha; 8-bit channels go to the byte
            // converters, anything else to DecodedCmykaConverter.
            int bitsPerPixel = options.getBitsPerPixel();
            if (bitsPerPixel >= 32 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8
                    && (bitsPerChannel[3] & 0xFFFF) == 8) {
                if (options.getPredictor() == 2)
                    converter = new PlanarCmykConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new CmykConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            } else
                converter = new DecodedCmykaConverter(options.getBitsPerPixel(), this.width, this.height,
                        displayRectangle.copy(), createChannelDecoder(options, bitsPerChannel,
                        computeChannelScales(bitsPerChannel)));
        }

        return converter;
    }


    /**
     Create converter to colors for the tiff file format options that contain CIE L*a*b* color data.

     @param options Tiff file format options.
     @param displayRectangle Display rectangle for rendering to bitmap.
     @return Lab color converter.
     */
    private CodecState createThreeChannelConverter(ImageFileDirectory options,
                                                       Rectangle2
                                                               displayRectangle) {
        // Only data without extra samples is handled; 8-bit L, a and b go to the byte converters,
        // other depths to DecodedLabConverter, and every other case returns null.
        ScanlineConverterBase converter = null;
        int[] bitsPerChannel = options.getBitsPerSample();

        if (SystemArray.wrap(bitsPerChannel).getLength() >= 3 && options.getExtraSamples() == (short) 0) {
            int bitsPerPixel = options.getBitsPerPixel();
            if (bitsPerPixel >= 24 && bitsPerPixel % 8 == 0 && (bitsPerChannel[0] & 0xFFFF) == 8
                    && (bitsPerChannel[1] & 0xFFFF) == 8 && (bitsPerChannel[2] & 0xFFFF) == 8) {
                if (options.getPredictor() == 2)
                    converter = new PlanarLabConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
                else
                    converter = new LabConverter(options.getBitsPerPixel(), this.width, this.height,
                            displayRectangle.copy());
            } else
                converter = new DecodedLabConverter(options.getBitsPerPixel(), this.width, this.height,
                        displayRectangle.copy(), createChannelDecoder(options, bitsPerChannel,
                        computeChannelScales(bitsPerChannel)));
        }

        return converter;
    }

    /**
     Calculates scaling factor to convert bits per channel data to 8 bits per channel byte array.

     @param bitsPerChannel Tiff file format option 'BitsPerSample'.
     @return Channel conversion scales.
     */
    private double[] computeChannelScales(int[] bitsPerChannel) {
        final double maxValue = 255.0;
        // One scale per BitsPerSample entry, so the decoder's length check against bitsPerChannel
        // holds by construction.
        double[] scales = new double[SystemArray.wrap(bitsPerChannel).getLength()];
        // Each scale maps a channel's top raw value to 255: 4 bits give 255 / 15 = 17, 1 bit gives
        // 255, and 16 bits give 255 / 65535, about 0.0039.
        for (int i = 0; i < SystemArray.wrap(scales).getLength(); ++i)
            scales[i] = maxValue / (Math.pow(2, bitsPerChannel[i]) - 1.0);

        return scales;

    }

    /**
     Create bits per channel decoder.

     @param options the specified Tiff file format options.
     @param bitsPerChannel Bits per channel map.
     @param conversionScales Scales for converting bits per channel data to bytes.
     @return Bits per channel decoder.
     */
    private BlockTransform createChannelDecoder(ImageFileDirectory options, int[] bitsPerChannel,
                                                       double[] conversionScales) {
        // Predictor 2 needs the running per-channel sums kept by ByteBackedChannelDecoder; the
        // plain BitChannelDecoder decodes each pixel on its own.
        BitChannelDecoder decoder;
        if (options.getPredictor() == 2)
            decoder = new ByteBackedChannelDecoder(bitsPerChannel, conversionScales);
        else
            decoder = new BitChannelDecoder(bitsPerChannel, conversionScales);
        return decoder;
    }

    /**
     * Used for 16-bit grayscale or palette data with predictor 2: each little-endian 16-bit sample
     * is a difference added to the previous pixel's value modulo 65536, and the sum indexes the
     * flat table.
     */
    private static class Palette16Converter extends ScanlineConverterBase {

        private final int[] palette;
        /**
         * Running pixel value for the current row; resetState zeroes it at each row start, so
         * differencing restarts on every row.
         */
        private int runningIndex;

        public Palette16Converter(int bitsPerSample, int width, int height, int[] palette,
                                  Rectangle2
                                          displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.palette = palette;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int lowBits = ((int) data[offset]) & 0xFF;
                int highBits = ((int) data[offset + 1]) & 0xFF;
                // Example: samples 0x0005 then 0xFFFE give 5 and then 5 + 65534 = 65539, which is
                // masked to 3; only the low 16 bits index the palette.
                runningIndex = (runningIndex & 0xFFFF) + (lowBits | (highBits << 8));
                colors[colorIndex[0]++] = this.palette[runningIndex & 0xFFFF];
                offset += 2;
            }
        }

        @Override
        protected void resetState() {
            runningIndex = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Runs the same summation without writing colors, for samples left of the display
            // rectangle, so the first visible pixel still receives the correct running value.
            for (int i = 0; i < count; ++i) {
                int lowBits = ((int) data[offset]) & 0xFF;
                int highBits = ((int) data[offset + 1]) & 0xFF;
                runningIndex = (runningIndex & 0xFFFF) + (lowBits | (highBits << 8));
                offset += 2;
            }
        }
    }

    /**
     * Plain 16-bit lookup: each sample indexes the 65536-row table whose rows hold one color; no
     * state is carried, so it keeps the base class's empty resetState and accumulateRow.
     */
    private static class Indexed16Converter extends ScanlineConverterBase {

        private final int[][] lookupTable;

        public Indexed16Converter(int bitsPerSample, int width, int height, int[][] lookupTable,
                                  Rectangle2
                                          displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.lookupTable = lookupTable;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int lowBits = ((int) data[offset]) & 0xFF;
                int highBits = ((int) data[offset + 1]) & 0xFF;
                // Bytes are read low byte first: 0x34 then 0x12 gives 0x1234.
                int value = lowBits | (highBits << 8);
                int[] array = lookupTable[value & 0xFFFF];
                colors[colorIndex[0]++] = array[0];
                offset += 2;
            }
        }
    }

    /**
     * Predictor 2 for 1, 2, 4 and 8-bit data: samples are unpacked most significant first, summed
     * modulo 2 to the depth in accumulator, and the sum indexes the flat table.
     */
    private static class PackedIndexConverter extends ScanlineConverterBase {

        /**
         * Running sum for the current row, zeroed by resetState at each row start.
         */
        private byte accumulator;
        private final byte mask;
        private final int[] palette;

        public PackedIndexConverter(int bitsPerSample, int width, int height, int[] palette,
                                    Rectangle2
                                            displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            // mask is 2 to the depth minus one, e.g. 0x0F for 4-bit data; it both extracts one
            // sample and wraps the running sum.
            this.mask = (byte) ((1 << bitsPerSample) - 1);
            this.palette = palette;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            int sampleBits;
            int chunkSize;
            // offset_ and O are local cursors (byte index and bit within the byte); the caller
            // moves its own offset by the samples converted.
            for (int offset_ = offset, O = bitOffset; count > 0; count -= chunkSize) {
                sampleBits = this.getBitsPerSample();
                // chunkSize is how many samples are left in the current byte, capped by the
                // samples still wanted: 2-bit data at bit 2 leaves (8 - 2) / 2 = 3.
                chunkSize = Math.min(count, (8 - O) / sampleBits);
                byte value = data[offset_];

                for (int i = 1; i <= chunkSize; ++i) {
                    // Example with 2-bit samples, O = 2 and byte 0x9C (binary 10011100): i = 1
                    // shifts by 4 and gives 1, i = 2 shifts by 2 and gives 3, i = 3 shifts by 0
                    // and gives 0.
                    byte packedValue = (byte) ((value & 255) >> 8 - O - i * sampleBits
                            & (mask & 255));
                    // Adds the difference and keeps only the sample's bits: with 4-bit data, 14 +
                    // 3 = 17 becomes 17 & 15 = 1.
                    this.accumulator = (byte) ((this.accumulator & 255) + (packedValue & 255));
                    this.accumulator &= this.mask;
                    colors[colorIndex[0]++] = this.palette[this.accumulator & 255];
                }

                // Once the byte is used up, O returns to 0 and the next byte is read; a run that
                // stops mid-byte simply ends, as count reaches zero.
                O += chunkSize * sampleBits;
                if (O == 8) {
                    O = 0;
                    ++offset_;
                }
            }
        }

        @Override
        protected void resetState() {
            this.accumulator = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            int sampleBits;
            int chunkSize;
            // Same unpacking and summing as convertRow, without writing colors, used for samples
            // skipped left of the rectangle.
            for (int offset_ = offset, O = bitOffset; count > 0; count -= chunkSize) {
                sampleBits = this.getBitsPerSample();
                chunkSize = Math.min(count, (8 - O) / sampleBits);
                byte value = data[offset_];

                for (int i = 1; i <= chunkSize; ++i) {
                    byte packedValue = (byte) ((value & 255) >> 8 - O - i * sampleBits
                            & (mask & 255));
                    this.accumulator = (byte) ((this.accumulator & 255) + (packedValue & 255));
                    this.accumulator &= this.mask;
                }

                O += chunkSize * sampleBits;
                if (O == 8) {
                    O = 0;
                    ++offset_;
                }
            }
        }
    }

    /**
     * Handles single-channel depths other than 1, 2, 4, 8 and 16: the channel decoder unpacks one
     * pixel at a time, and its first channel, masked to 0..255, indexes the flat table.
     */
    private static class GrayscaleConverter extends ScanlineConverterBase {

        private final int[] palette;
        private final BlockTransform channelDecoder;

        public GrayscaleConverter(int bitsPerSample, int width, int height, int[] palette,
                                  Rectangle2
                                          displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.palette = palette;
            this.channelDecoder = channelDecoder;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // transform moves the byte offset through offsetRef; the bitOffset argument is not
                // read here because the decoder keeps its own bit position, set by earlier
                // transform, update and finish calls.
                int[] offsetRef = new int[] {offset};
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                colors[colorIndex[0]++] = this.palette[channels[0] & 255];
            }

        }

        @Override
        protected void resetState() {
            // At each row start the decoder's buffered bits and bit offset are cleared, and for
            // the predictor decoder its running values too.
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Skipped samples only move the decoder's bit position (or, for the predictor decoder,
            // its running values) so later transforms start at the right bit.
            this.channelDecoder.update(data, offset, bitOffset, count);
        }
    }

    /**
     * Non-predicted 1, 2, 4 and 8-bit data: one table row per source byte yields up to
     * entriesPerByte colors at once.
     */
    private static class PackedPaletteConverter extends ScanlineConverterBase {

        private final int[][] lookupTable;

        public PackedPaletteConverter(int bitsPerSample, int width, int height, int[][] lookupTable,
                                      Rectangle2
                                              displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.lookupTable = lookupTable;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int o = 0, s, index; o < count; ) {
                // bits left in this byte decide how many samples it still holds. Example with
                // 4-bit data, bitOffset 4 and count 3: the first byte gives one color (row entry
                // 1), then bitOffset wraps to 0 and the next byte gives entries 0 and 1.
                int bits = 8 - bitOffset;
                int samples = bits / this.getBitsPerSample();
                int runLength = Math.min(count - o, samples);
                index = data[offset] & 0xFF;
                int[] a = this.lookupTable[index];

                // s starts at the position of the first unread sample within the byte, bitOffset /
                // bitsPerSample, and copies runLength table entries from there.
                for (s = bitOffset / this.getBitsPerSample(); s < runLength + bitOffset
                        / this.getBitsPerSample(); ++s)
                    colors[colorIndex[0]++] = a[s];

                o += runLength;
                bitOffset += runLength * this.getBitsPerSample();
                // bitOffset and offset are this method's own copies; reaching bit 8 moves to the
                // next source byte.
                if (bitOffset == 8) {
                    bitOffset = 0;
                    ++offset;
                }
            }

        }
    }

    /**
     * Predictor-2 Lab: each of the three bytes is added to the previous pixel's value modulo 256,
     * and only the summed L is rescaled before conversion.
     */
    private static class PlanarLabConverter extends LabConverter {

        /**
         * Running L, a and b bytes for the current row, zeroed by resetState at each row start.
         */
        private byte accumulatedLuminance;
        private byte accumulatedMagentaComponent;
        private byte accumulatedYellowComponent;

        public PlanarLabConverter(int bitsPerSample, int width, int height,
                                  Rectangle2
                                          displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                this.accumulatedLuminance = (byte) ((data[offset] & 255)
                        + (this.accumulatedLuminance & 255));
                // The summed L byte is rescaled from 0..255 to 0..100 with rounding, e.g. 255
                // gives 100 and 128 gives 50.
                byte v1 = (byte) (int) (0.5D + 100.0D * ((double) (this.accumulatedLuminance & 255)) / 255.0D);
                this.accumulatedMagentaComponent = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedMagentaComponent & 255));
                this.accumulatedYellowComponent = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedYellowComponent & 255));

                byte[] components = new byte[3];
                ArrayCopier.copy(SystemArray.wrap(new byte[] {v1, this.accumulatedMagentaComponent, this.accumulatedYellowComponent}),
                        0,
                        SystemArray.wrap(components), 0, 3);

                // a and b go in as signed bytes, so stored values 0x80..0xFF act as -128..-1.
                Color color = super.toRgb(components[0], components[1], components[2]);
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(color);
                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            this.accumulatedLuminance = this.accumulatedMagentaComponent = this.accumulatedYellowComponent = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Keeps the three running sums current for samples skipped left of the rectangle,
            // without producing colors.
            for (int i = 0; i < count; ++i) {
                this.accumulatedLuminance = (byte) ((data[offset] & 255)
                        + (this.accumulatedLuminance & 255));
                this.accumulatedMagentaComponent = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedMagentaComponent & 255));
                this.accumulatedYellowComponent = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedYellowComponent & 255));

                offset += this.bytesPerPixel;
            }
        }
    }

    /**
     * Converts 8-bit CIE L*a*b* pixels, L first, to sRGB through XYZ; a pixel may be wider than
     * three bytes, and the extra bytes are stepped over.
     */
    private static class LabConverter extends ScanlineConverterBase {

        /**
         * Stride between pixels in bytes, the pixel bit count divided by 8, e.g. 3 for 24-bit
         * pixels.
         */
        protected final int bytesPerPixel;
        /**
         * Result slot of LabToXYZ, read right away by toRgb; it is replaced by a new array on each
         * conversion.
         */
        private double[] xyzValues;

        public LabConverter(int bitsPerSample, int width, int height,
                                  Rectangle2
                                          displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
             this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // The rescaled L (0..100) is written back into the source byte at data[offset], so
                // the source buffer is changed in place; stored L 255 becomes 100.
                data[offset] = (byte) (int) (0.5D + 100.0D * ((double) (data[offset] & 255))/255.0);
                byte[] components = new byte[3];
                // a and b are kept as signed bytes, so 0x80..0xFF become -128..-1 once toRgb
                // widens them to double.
                ArrayCopier.copy(SystemArray.wrap(new byte[] {data[offset], data[offset +1], data[offset + 2]}),
                        0,
                        SystemArray.wrap(components), 0, 3);
                Color color = toRgb(components[0], components[1], components[2]);
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(color);

                offset += this.bytesPerPixel;
            }
        }

        /**
         * Two-step path: LabToXYZ leaves X, Y and Z in xyzValues, then XYZToRGB turns them into a
         * color.
         */
        protected Color toRgb(double l, double a, double b) {

            this.LabToXYZ(l, a, b);
            return this.XYZToRGB(this.xyzValues[0], this.xyzValues[1], this.xyzValues[2]);


        }

        /**
         * L is expected on 0..100 and a, b as signed values; the reference white is the D65 point
         * already named below.
         */
        private void LabToXYZ(double l, double a, double b) {
            // D65 reference white.
            double Xr = 95.047;
            double Yr = 100.000;
            double Zr = 108.883;

            // y comes from L, x and z from y offset by a / 500 and b / 200; for a = b = 0 all
            // three are equal.
            double xr = 0;
            double yr = 0;
            double zr = 0;

            //---------------------//
            //     Variables
            //---------------------//
            double y = (l + 16) / 116;
            double x = y + (a / 500);
            double z = y - (b / 200);

            //---------------------//
            //     Y
            //---------------------//
            if (Math.pow(y, 3) > 0.008856) {
                // Above the 0.008856 threshold the cube is used; below it the linear segment
                // applies. For L = 100, y = 1 and the cube is 1.
                yr = Math.pow(y, 3);
            } else {
                // Linear segment for dark values: for L = 0, y = 16 / 116, whose cube 0.0026 is
                // below the threshold, so yr = 0.
                yr = (y - (16.0 / 116)) / 7.787;
            }

            //---------------------//
            //     X
            //---------------------//
            if (Math.pow(x, 3) > 0.008856) {
                xr = Math.pow(x, 3);
            } else {
                xr = (x - (16.0 / 116)) / 7.787;
            }

            //---------------------//
            //     Z
            //---------------------//
            if (Math.pow(z, 3) > 0.008856)
                zr = Math.pow(z, 3);
            else
                zr = (z - (16.0 / 116)) / 7.787;


            // Scales the unit-relative values by the reference white, so L = 100 with a = b = 0
            // yields X = 95.047, Y = 100, Z = 108.883.
            double x_final = (Xr * xr);
            double y_final = (Yr * yr);
            double z_final = (Zr * zr);

            // A fresh three-element array is written each call and read by toRgb right after.
            this.xyzValues = new double[3];
            this.xyzValues[0] = x_final;
            this.xyzValues[1] = y_final;
            this.xyzValues[2] = z_final;

        }

        /**
         * Divides XYZ by 100, applies the sRGB matrix to get linear RGB, companding, then scaling
         * to 0..255 with clamping and truncation.
         */
        private Color XYZToRGB(double x, double y, double z) {
            double var_X = x / 100;        //X from 0 to  95.047      (Observer = 2°, Illuminant = D65)
            double var_Y = y / 100;        //Y from 0 to 100.000
            double var_Z = z / 100;        //Z from 0 to 108.883

            // Linear sRGB from XYZ. For the D65 white above, red and green land just above 1.0 and
            // blue just below, at about 0.99983.
            double var_R = (3.2406  * var_X) + (-1.5372 * var_Y) + (-0.4986 * var_Z);
            double var_G = (-0.9689 * var_X) + (1.8758  * var_Y) + (0.0415  * var_Z);
            double var_B = (0.0557  * var_X) + (-0.2040 * var_Y) + (1.0570  * var_Z);

            // sRGB companding: a power of 1 / 2.4 above 0.0031308, a linear factor of 12.92 below;
            // negative values stay on the linear branch.
            if (var_R > 0.0031308) {
                var_R = 1.055 * (Math.pow(var_R, (1 / 2.4))) - 0.055;
            } else {
                var_R = 12.92 * var_R;
            }
            if (var_G > 0.0031308) {
                var_G = 1.055 * (Math.pow(var_G, (1 / 2.4))) - 0.055;
            } else {
                var_G = 12.92 * var_G;
            }
            if (var_B > 0.0031308) {
                var_B = 1.055 * (Math.pow(var_B, (1 / 2.4))) - 0.055;
            } else {
                var_B = 12.92 * var_B;
            }

            // Scaled to 0..255 and clamped at both ends; for white, red and green clamp to 255
            // while blue comes out near 254.98.
            var_R = var_R * 255;
            var_G = var_G * 255;
            var_B = var_B * 255;
            if (var_R >= 255) {
                var_R = 255;
            }
            if (var_G >= 255) {
                var_G = 255;
            }
            if (var_B >= 255) {
                var_B = 255;
            }

            if (var_R < 0)
                var_R = 0;
            if (var_G < 0)
                var_G = 0;
            if (var_B < 0)
                var_B = 0;

            // The byte cast truncates rather than rounds, so white yields 255, 255, 254; masking
            // with 0xff restores 0..255 for ofRgb.
            byte byteR = (byte)var_R;
            byte byteG = (byte)var_G;
            byte byteB = (byte)var_B;
            return ColorUtils.ofRgb((byteR & 0xff), (byteG & 0xff), (byteB & 0xff));

        }

    }

    /**
     * Lab for channel depths other than 8 bits: the decoder unpacks and scales each channel to a
     * byte, then the same Lab to XYZ to sRGB steps as LabConverter turn it into a color.
     */
    private static class DecodedLabConverter extends ScanlineConverterBase {

        private final BlockTransform channelDecoder;
        /**
         * Result slot of this class's own LabToXYZ, read right away by toRgb.
         */
        private double[] xyzValues;

        public DecodedLabConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.channelDecoder = channelDecoder;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int[] offsetRef = new int[] {offset};
                // transform unpacks one pixel and moves offset past it through offsetRef.
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                // Channel 0, already scaled to 0..255 by the decoder, is rescaled to 0..100 for L.
                channels[0] = (byte) (int) (0.5D + 100.0D * ((double) (channels[0] & 255))/255.0);
                // Copies the decoded channels so the first three can be passed on; a and b again
                // act as signed bytes.
                byte[] data11 = new byte[SystemArray.wrap(channels).getLength()];
                ArrayCopier.copy(SystemArray.wrap(channels), 0, SystemArray.wrap(data11), 0, SystemArray.wrap(channels).getLength());
                Color color = toRgb(data11[0], data11[1], data11[2]);

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(color);
            }
        }

        @Override
        protected void resetState() {
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            this.channelDecoder.update(data, offset, bitOffset, count);
        }

        /**
         * Same two-step path as LabConverter.toRgb, working on this class's own fields.
         */
        private Color toRgb(double l, double a, double b) {

            this.LabToXYZ(l, a, b);
            return this.XYZToRGB(this.xyzValues[0], this.xyzValues[1], this.xyzValues[2]);
        }

        /**
         * Same formulas and D65 white as LabConverter.LabToXYZ; a change to one should be mirrored
         * in the other to keep both Lab paths equal.
         */
        private void LabToXYZ(double l, double a, double b) {
            // D65 reference white.
            double Xr = 95.047;
            double Yr = 100.000;
            double Zr = 108.883;

            double xr = 0;
            double yr = 0;
            double zr = 0;

            //---------------------//
            //     Variables
            //---------------------//
            double y = (l + 16) / 116;
            double x = y + (a / 500);
            double z = y - (b / 200);

            //---------------------//
            //     Y
            //---------------------//
            if (Math.pow(y, 3) > 0.008856) {
                yr = Math.pow(y, 3);
            } else {
                yr = (y - (16.0 / 116)) / 7.787;
            }

            //---------------------//
            //     X
            //---------------------//
            if (Math.pow(x, 3) > 0.008856) {
                xr = Math.pow(x, 3);
            } else {
                xr = (x - (16.0 / 116)) / 7.787;
            }

            //---------------------//
            //     Z
            //---------------------//
            if (Math.pow(z, 3) > 0.008856) {
                zr = Math.pow(z, 3);
            } else {
                zr = (z - (16.0 / 116)) / 7.787;
            }

            double x_final = (Xr * xr);
            double y_final = (Yr * yr);
            double z_final = (Zr * zr);

            this.xyzValues = new double[3];
            this.xyzValues[0] = x_final;
            this.xyzValues[1] = y_final;
            this.xyzValues[2] = z_final;

        }

        /**
         * Same matrix, companding, clamping and truncation as LabConverter.XYZToRGB.
         */
        private Color XYZToRGB(double x, double y, double z) {
            double var_X = x / 100;        //X from 0 to  95.047      (Observer = 2°, Illuminant = D65)
            double var_Y = y / 100;        //Y from 0 to 100.000
            double var_Z = z / 100;        //Z from 0 to 108.883

            double var_R = (3.2406 * var_X) + (-1.5372 * var_Y) + (-0.4986 * var_Z);
            double var_G = (-0.9689 * var_X) + (1.8758 * var_Y) + (0.0415 * var_Z);
            double var_B = (0.0557 * var_X) + (-0.2040 * var_Y) + (1.0570 * var_Z);

            if (var_R > 0.0031308) {
                var_R = 1.055 * (Math.pow(var_R, (1 / 2.4))) - 0.055;
            } else {
                var_R = 12.92 * var_R;
            }
            if (var_G > 0.0031308) {
                var_G = 1.055 * (Math.pow(var_G, (1 / 2.4))) - 0.055;
            } else {
                var_G = 12.92 * var_G;
            }
            if (var_B > 0.0031308) {
                var_B = 1.055 * (Math.pow(var_B, (1 / 2.4))) - 0.055;
            } else {
                var_B = 12.92 * var_B;
            }

            var_R = var_R * 255;
            var_G = var_G * 255;
            var_B = var_B * 255;
            if (var_R >= 255) {
                var_R = 255;
            }
            if (var_G >= 255) {
                var_G = 255;
            }
            if (var_B >= 255) {
                var_B = 255;
            }

            if (var_R < 0)
                var_R = 0;
            if (var_G < 0)
                var_G = 0;
            if (var_B < 0)
                var_B = 0;

            byte byteR = (byte)var_R;
            byte byteG = (byte)var_G;
            byte byteB = (byte)var_B;
            return ColorUtils.ofRgb((byteR & 0xff), (byteG & 0xff), (byteB & 0xff));

        }

    }
    /**
     * CMYK with a fifth alpha byte, for ExtraSamples 1: ink coverage is turned into RGB and then
     * divided by alpha.
     */
    private static class CmykaConverter extends ScanlineConverterBase {

        /**
         * Stride between pixels in bytes, the pixel bit count divided by 8.
         */
        protected final int bytesPerPixel;

        public CmykaConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                byte a = data[offset + 4];
                // Zero alpha writes the int 0 for the pixel and avoids dividing by zero.
                if (a == 0)
                    colors[colorIndex[0]++] = 0;
                else {
                    // alpha is 255 divided by the alpha byte: 1.0 for 255 and about 1.99 for 128.
                    double alpha = 255.0 / (a & 0xFF);
                    int c = data[offset] & 0xFF;
                    int m = data[offset + 1] & 0xFF;
                    int y = data[offset + 2] & 0xFF;
                    int k = data[offset + 3] & 0xFF;
                    // Each color is 255 times the share left uncovered by its ink and by black,
                    // times the alpha factor: c = 0, k = 0, alpha 255 gives 255; k = 255 gives 0
                    // whatever c is.
                    int r = (int) (alpha * 255.0 * (1.0 - c / 255.0) * (1.0 - k / 255.0));
                    int g = (int) (alpha * 255.0 * (1.0 - m / 255.0) * (1.0 - k / 255.0));
                    int b = (int) (alpha * 255.0 * (1.0 - y / 255.0) * (1.0 - k / 255.0));

                    // Only the upper bound needs clamping because every factor is non-negative: c
                    // = 0, k = 0, alpha 128 gives 508, cut to 255.
                    if (r > 255)
                        r = 255;
                    if (g > 255)
                        g = 255;
                    if (b > 255)
                        b = 255;

                    colors[colorIndex[0]++] = ColorUtils.toPackedArgb(ColorUtils.ofArgb(a & 0xFF, r, g, b));
                }

                // The stride comes from the pixel bit count, so bytes beyond the five read are
                // skipped.
                offset += this.bytesPerPixel;
            }

        }
    }

    /**
     * Predictor-2 CMYK with alpha: all five bytes are summed per channel modulo 256 along the row
     * before the same ink-to-RGB math as CmykaConverter.
     */
    private static class PlanarCmykaConverter extends CmykaConverter {

        /**
         * Running channel values for the current row, zeroed by resetState at each row start.
         */
        private byte accumulatedA;
        private byte accumulatedC;
        private byte accumulatedM;
        private byte accumulatedY;
        private byte accumulatedK;

        public PlanarCmykaConverter(int bitsPerSample, int width, int height,
                                    Rectangle2
                                            displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // The byte cast keeps each sum modulo 256: 200 + 100 gives 44.
                this.accumulatedC = (byte) ((data[offset] & 255)
                        + (this.accumulatedC & 255));
                this.accumulatedM = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedM & 255));
                this.accumulatedY = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedY & 255));
                this.accumulatedK = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedK & 255));
                this.accumulatedA = (byte) ((data[offset + 4] & 255)
                        + (this.accumulatedA & 255));

                   // A zero summed alpha leaves scale at 0, so red, green and blue come out 0.
                   double scale = 0.0D;
                if (this.accumulatedA != 0)
                    scale = 255.0D / (double) (this.accumulatedA & 255);

                // Same formula as CmykaConverter with the summed values; truncated, not rounded.
                int r = (int) (scale * (255.0D * (1.0D - (double) (this.accumulatedC & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D)));
                int g = (int) (scale * (255.0D * (1.0D - (double) (this.accumulatedM & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D)));
                int b = (int) (scale * (255.0D * (1.0D - (double) (this.accumulatedY & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D)));

                if (r > 255)
                    r = 255;
                if (g > 255)
                    g = 255;
                if (b > 255)
                    b = 255;
                // The summed alpha byte becomes the output alpha.
                Color colorComponents = ColorUtils.ofArgb((this.accumulatedA & 255),
                        r,
                        g,
                        b);

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(colorComponents);
                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            this.accumulatedK = this.accumulatedC = this.accumulatedM = this.accumulatedY = this.accumulatedA = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Keeps all five sums current for samples skipped left of the rectangle.
            for (int i = 0; i < count; ++i) {
                this.accumulatedC = (byte) ((data[offset] & 255)
                        + (this.accumulatedC & 255));
                this.accumulatedM = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedM & 255));
                this.accumulatedY = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedY & 255));
                this.accumulatedK = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedK & 255));
                this.accumulatedA = (byte) ((data[offset + 4] & 255)
                        + (this.accumulatedA & 255));

                offset += this.bytesPerPixel;
            }
        }
    }

    /**
     * Separated data with four channels of other depths: the decoder scales each channel to a
     * byte, and CMYK becomes RGB without alpha handling.
     */
    private static class DecodedCmykaConverter extends ScanlineConverterBase {

        private final BlockTransform channelDecoder;

        public DecodedCmykaConverter(int bitsPerSample, int width, int height,
                                     Rectangle2
                                             displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.channelDecoder = channelDecoder;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int[] offsetRef = new int[] {offset};
                // transform unpacks one pixel and moves offset past it.
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                // Only the first four decoded channels are used, in C, M, Y, K order.
                byte c = channels[0];
                byte m = channels[1];
                byte y = channels[2];
                byte k = channels[3];

                // Same uncovered-share formula as CmykConverter, truncated; the results are
                // already within 0..255.
                int r = (int) (255.0 * (1.0 - (c & 255) / 255.0)
                        * (1.0D - (k & 255) / 255.0));
                int g = (int) (255.0 * (1.0D - (m & 255) / 255.0)
                        * (1.0D - (k & 255) / 255.0));
                int b = (int) (255.0 * (1.0D - (y & 255) / 255.0)
                        * (1.0D - (k & 255) / 255.0));

                Color colorComponents = ColorUtils.ofRgb((r & 0xff),(g & 0xff),(b & 0xff));

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(colorComponents);

            }

        }

        @Override
        protected void resetState() {
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            this.channelDecoder.update(data, offset, bitOffset, count);
        }
    }

    /**
     * Four 8-bit ink channels without alpha, in C, M, Y, K byte order.
     */
    private static class CmykConverter extends ScanlineConverterBase {

        protected final int bytesPerPixel;

        public CmykConverter(int bitsPerSample, int width, int height,
                        Rectangle2
                                displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // Example: c = 0, k = 0 gives 255 and k = 255 gives 0; the cast truncates.
                int r = ((int) (255.0 * (1.0 - (data[offset] & 0xFF) / 255.0)
                        * (1.0 - (data[offset + 3] & 0xFF) / 255.0)));
                int g = ((int) (255.0 * (1.0 - (data[offset + 1] & 0xFF) / 255.0)
                        * (1.0 - (data[offset + 3] & 0xFF) / 255.0)));
                int b = ((int) (255.0 * (1.0 - (data[offset + 2] & 0xFF) / 255.0)
                        * (1.0 - (data[offset + 3] & 0xFF) / 255.0)));
                Color colorComponents = ColorUtils.ofRgb((r & 0xff), (g & 0xff), (b & 0xff));

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(colorComponents);

                // The stride comes from the pixel bit count, so wider pixels skip their extra
                // bytes.
                offset += this.bytesPerPixel;
            }

        }
    }

    /**
     * Predictor-2 CMYK: four running byte sums per row feed the same formula as CmykConverter.
     */
    private static class PlanarCmykConverter extends CmykConverter {

        private byte accumulatedC;
        private byte accumulatedM;
        private byte accumulatedY;
        private byte accumulatedK;

        public PlanarCmykConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // Each sum wraps modulo 256 through the byte cast.
                this.accumulatedC = (byte) ((data[offset] & 255)
                        + (this.accumulatedC & 255));
                this.accumulatedM = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedM & 255));
                this.accumulatedY = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedY & 255));
                this.accumulatedK = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedK & 255));

                // Same uncovered-share formula as CmykConverter, applied to the summed values.
                int r = (int) (255.0D * (1.0D - (double) (this.accumulatedC & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D));
                int g = (int) (255.0D * (1.0D - (double) (this.accumulatedM & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D));
                int b = (int) (255.0D * (1.0D - (double) (this.accumulatedY & 255) / 255.0D)
                        * (1.0D - (double) (this.accumulatedK & 255) / 255.0D));
                Color colorComponents = ColorUtils.ofRgb((r & 0xff), (g & 0xff), (b & 0xff));

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(colorComponents);
                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            // Zeroes all four sums at each row start.
            this.accumulatedC = this.accumulatedM = this.accumulatedY = this.accumulatedK = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Keeps the four sums current for samples skipped left of the rectangle.
            for (int i = 0; i < count; ++i) {
                this.accumulatedC = (byte) ((data[offset] & 255)
                        + (this.accumulatedC & 255));
                this.accumulatedM = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedM & 255));
                this.accumulatedY = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedY & 255));
                this.accumulatedK = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedK & 255));

                offset += this.bytesPerPixel;
            }
        }
    }

    /**
     * RGB with channel depths other than 8 bits: the decoder scales each channel to a byte and the
     * first three become red, green and blue.
     */
    private static class DecodedRgbConverter extends ScanlineConverterBase {

        private final BlockTransform channelDecoder;

        public DecodedRgbConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.channelDecoder = channelDecoder;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int[] offsetRef = new int[] {offset};
                // transform unpacks one pixel and moves offset past it.
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                Color pixel = ColorUtils.ofRgb((channels[0] & 0xff), (channels[1] & 0xff), (channels[2] & 0xff));
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(pixel);
            }
        }

        @Override
        protected void resetState() {
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            this.channelDecoder.update(data, offset, bitOffset, count);
        }

    }

    /**
     * 8-bit RGB read directly from bytes 0, 1 and 2 of each pixel.
     */
    private static class RgbConverter extends ScanlineConverterBase {

        protected final int bytesPerPixel;

        public RgbConverter(int bitsPerSample, int width, int height,
                            Rectangle2
                                    displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            // Stride in bytes from the pixel bit count: 24 bits give 3, 32 bits give 4, so a
            // trailing extra byte is stepped over.
            this.bytesPerPixel = bitsPerSample / 8;

        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(
                        ColorUtils.ofRgb((data[offset] & 0xff), (data[offset + 1] & 0xff), (data[offset + 2]
                                & 0xff)));

                offset += this.bytesPerPixel;
            }

        }
    }

    /**
     * Predictor-2 RGB: each byte is added to the same channel of the previous pixel modulo 256
     * before output.
     */
    private static class PlanarRgbConverter extends RgbConverter {

        private byte accumulatedR;
        private byte accumulatedG;
        private byte accumulatedB;

        public PlanarRgbConverter(int bitsPerSample, int width, int height,
                                  Rectangle2
                                          displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // Example: a running red of 200 plus a stored difference of 100 gives 300, kept as
                // 44 by the byte cast.
                this.accumulatedR = (byte) ((data[offset] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedB & 255));

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(
                        ColorUtils.ofRgb((this.accumulatedR & 0xff), (this.accumulatedG & 0xff), (this
                                .accumulatedB
                                & 0xff)));

                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            // Keeps the three sums current for samples skipped left of the rectangle.
            for (int i = 0; i < count; ++i) {
                this.accumulatedR = (byte) ((data[offset] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedB & 255));
                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            // Zeroes the three sums at each row start.
            this.accumulatedR = this.accumulatedG = this.accumulatedB = 0;
        }
    }

    /**
     * Unassociated alpha with other channel depths: the decoder's first four channels become red,
     * green, blue and alpha without any division by alpha.
     */
    private static class DecodedArgbConverter extends ScanlineConverterBase {

        private final BlockTransform channelDecoder;

        public DecodedArgbConverter(int bitsPerSample, int width, int height,
                                    Rectangle2
                                            displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.channelDecoder = channelDecoder;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int[] offsetRef = new int[] {offset};
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                // Decoded channel 3 is alpha and channels 0..2 are red, green, blue.
                int a = channels[3] & 255;
                int g = channels[1] & 255;
                int r = channels[0] & 255;
                int b = channels[2] & 255;

                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(ColorUtils.ofArgb(a, r, g, b));
            }

        }

        @Override
        protected void resetState() {
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            this.channelDecoder.update(data, offset, bitOffset, count);
        }
    }
    /**
     * Unassociated alpha with 8-bit channels: bytes 0..2 are red, green, blue and byte 3 is alpha,
     * used as stored.
     */
    private static class ArgbConverter extends ScanlineConverterBase {

        protected final int bytesPerPixel;

        public ArgbConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // ofArgb takes alpha first, so byte 3 is passed before bytes 0, 1 and 2.
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(
                        ColorUtils.ofArgb((data[offset + 3] & 0xff), (data[offset] & 0xff), (data[offset + 1]
                                        & 0xff),
                                (data[offset + 2]
                                        & 0xff)));
                // Stride in bytes from the pixel bit count.
                offset += this.bytesPerPixel;
            }

        }
    }

    /**
     * Predictor-2 version of ArgbConverter, keeping running byte sums per channel.
     */
    private static class PlanarArgbConverter extends ArgbConverter {

        /**
         * The fields are named by byte position, not meaning: accumulatedA holds byte 0,
         * accumulatedR byte 1, accumulatedG byte 2 and accumulatedB byte 3.
         */
        private byte accumulatedA;
        private byte accumulatedR;
        private byte accumulatedG;
        private byte accumulatedB;

        public PlanarArgbConverter(int bitsPerSample, int width, int height,
                                       Rectangle2
                                               displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                this.accumulatedA = (byte) ((data[offset] & 255)
                        + (this.accumulatedA & 255));
                this.accumulatedR = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedB & 255));

                // Given that naming, alpha comes from byte 3 (accumulatedB) and red, green, blue
                // from bytes 0..2, the same order as ArgbConverter.
                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(
                        ColorUtils.ofArgb((this.accumulatedB & 0xff), (this.accumulatedA & 0xff),
                                (this.accumulatedR & 0xff), (this.accumulatedG & 0xff)));

                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            this.accumulatedA = this.accumulatedR = this.accumulatedG = this.accumulatedB = 0;
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            for (int i = 0; i < count; ++i) {
                this.accumulatedA = (byte) ((data[offset] & 255)
                        + (this.accumulatedA & 255));
                this.accumulatedR = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedB & 255));
                offset += this.bytesPerPixel;
            }
        }
    }

    private static class ScaledRgbaConverter extends ScanlineConverterBase {

        /**
         * Largest raw value of the fourth channel, fixed at construction.
         */
        private final double maxValue;
        private final BlockTransform channelDecoder;

        public ScaledRgbaConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle, BlockTransform channelDecoder) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.channelDecoder = channelDecoder;
            // Read from the decoder's bit table: a 4-bit fourth channel gives 15 and a 16-bit one
            // gives 65535.
            this.maxValue = (1 << (channelDecoder.getTable()[3] & 0xFFFF)) - 1;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                int[] offsetRef = new int[] {offset};
                byte[] channels = this.channelDecoder.transform(data, offsetRef);
                offset = offsetRef[0];
                byte a = channels[3];
                // Zero alpha writes the int 0 for the pixel and avoids dividing by zero.
                if (a == 0)
                    colors[colorIndex[0]++] = 0;
                else {
                    // scale is maxValue over the decoded alpha byte. Example: maxValue 15 and
                    // alpha 255 give 15 / 255, so a color byte of 255 becomes 15.5 and rounds down
                    // to 15 after the +0.5.
                    double scale = this.maxValue / (a & 255);
                    int r = (int) ((double) (channels[0] & 255) * scale + 0.5D);
                    int g = (int) ((double) (channels[1] & 255) * scale + 0.5D);
                    int b = (int) ((double) (channels[2] & 255) * scale + 0.5D);
                    if (r > 255)
                        r = 255;

                    if (g > 255)
                        g = 255;

                    if (b > 255)
                        b = 255;

                    if ((a &255) > 255)
                        a = (byte) 255;

                    colors[colorIndex[0]++] = ColorUtils.toPackedArgb(ColorUtils.ofArgb((a & 0xFF), r, g, b));
                }
            }

        }

        @Override
        protected void resetState() {
            this.channelDecoder.finish();
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            this.channelDecoder.update(data, offset, bitOffset, count);
        }
    }

    /**
     * Predictor-2 associated alpha with 8-bit channels: four running sums, then the same division
     * by alpha as RgbaConverter.
     */
    private static class PlanarRgbaConverter extends RgbaConverter {

        private byte accumulatedR;
        private byte accumulatedG;
        private byte accumulatedB;
        private byte accumulatedA;

        public PlanarRgbaConverter(int bitsPerSample, int width, int height,
                                   Rectangle2
                                           displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // Alpha is byte 3 and red, green, blue are bytes 0..2; each sum wraps modulo 256.
                this.accumulatedA = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedA & 255));
                this.accumulatedR = (byte) ((data[offset] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedB & 255));

                // A zero summed alpha leaves scale at 0, so the color comes out all zeros.
                double scale = 0.0D;
                if (this.accumulatedA != 0)
                    scale = 255.0D / (double) (this.accumulatedA & 255);

                // Colors are rounded with +0.5 and capped at 255 below.
                int r = (int) ((double) (this.accumulatedR & 255) * scale + 0.5D);
                int g = (int) ((double) (this.accumulatedG & 255) * scale + 0.5D);
                int b = (int) ((double) (this.accumulatedB & 255) * scale + 0.5D);

                if (r > 255)
                    r = 255;

                if (g > 255)
                    g = 255;

                if (b > 255)
                    b = 255;


                colors[colorIndex[0]++] = ColorUtils.toPackedArgb(ColorUtils.ofArgb((this.accumulatedA&0xFF), r, g, b));
                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void accumulateRow(byte[] data, int offset, int bitOffset, int count) {
            for (int i = 0; i < count; ++i) {
                this.accumulatedA = (byte) ((data[offset + 3] & 255)
                        + (this.accumulatedA & 255));
                this.accumulatedR = (byte) ((data[offset] & 255)
                        + (this.accumulatedR & 255));
                this.accumulatedG = (byte) ((data[offset + 1] & 255)
                        + (this.accumulatedG & 255));
                this.accumulatedB = (byte) ((data[offset + 2] & 255)
                        + (this.accumulatedB & 255));

                offset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState() {
            this.accumulatedR = this.accumulatedG = this.accumulatedB = this.accumulatedA = 0;
        }
    }

    /**
     * Associated alpha with 8-bit channels: the stored colors are premultiplied, so each is
     * divided by alpha to recover the plain color.
     */
    private static class RgbaConverter extends ScanlineConverterBase {

        protected final int bytesPerPixel;

        public RgbaConverter(int bitsPerSample, int width, int height,
                             Rectangle2
                                     displayRectangle) {
            super(bitsPerSample, width, height, displayRectangle.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                  int count) {
            for (int i = 0; i < count; ++i) {
                // Zero alpha writes the int 0 for the pixel and avoids dividing by zero.
                byte a = data[offset + 3];
                if (a == 0)
                    colors[colorIndex[0]++] = 0;
                else {
                    // Example: alpha 128 gives scale 255 / 128 = 1.9921875, so a stored red of 64
                    // becomes 127.5 + 0.5 = 128.
                    double scale = 255.0D / (double) (a & 255);
                    int r = (int) ((double) (data[offset] & 255) * scale + 0.5D);
                    int g = (int) ((double) (data[offset + 1] & 255) * scale + 0.5D);
                    int b = (int) ((double) (data[offset + 2] & 255) * scale + 0.5D);

                    // Dividing by a small alpha can overshoot, so each channel is capped at 255.
                    if (r > 255)
                        r = 255;

                    if (g > 255)
                        g = 255;

                    if (b > 255)
                        b = 255;

                    colors[colorIndex[0]++] = ColorUtils.toPackedArgb(ColorUtils.ofArgb((a & 0xFF), r, g, b));
                }
                offset += this.bytesPerPixel;
            }

        }
    }

    /**
     Converts the bit level pixel rows to color pixel rows.
     */
    private static class BitChannelDecoder implements BlockTransform {

        /**
         * Bit width of each channel, one entry per BitsPerSample value, read as unsigned 16-bit.
         */
        private final int[] bitsPerChannel;
        private final double[] conversionScales;
        /**
         * Sum of all channel widths, e.g. 12 for three 4-bit channels; used to count the bits of a
         * run of pixels.
         */
        private int totalBitsPerPixel;
        /**
         * How many not yet consumed bits bitBuffer holds, counted from its low end.
         */
        private int bufferedBits;
        /**
         * Shift register for source bits; older bits move up and are masked off once consumed.
         */
        private int bitBuffer;
        /**
         * Bit within the current source byte where the next pixel starts, 0..7; transform reads it
         * and unpackBits and update set it.
         */
        private int bitOffset;

        /**
         Initializes a new instance of the BitChannelDecoder class.

         @param bitsPerChannel Number of bits in tiff file format field 'BitsPerSample'
         @param conversionScales Scale to convert bit levels to color byte values.
         */
        public BitChannelDecoder(int[] bitsPerChannel, double[] conversionScales) {
            // One scale per channel is required because unpackBits indexes both arrays with the
            // same channel number.
            if (SystemArray.wrap(bitsPerChannel).getLength() != SystemArray.wrap(conversionScales).getLength())
                throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");

            this.bitsPerChannel = bitsPerChannel;
            this.conversionScales = conversionScales;

            // Total bits per pixel, accumulated from the unsigned widths.
            for (int i = 0; i < SystemArray.wrap(bitsPerChannel).getLength(); ++i)
                this.totalBitsPerPixel += bitsPerChannel[i] & 0xFFFF;

        }

        /**
         Clears buffered bit data.
         */
        @Override
        public void finish() {
            // Clears the bit state so the next transform starts at bit 0 of the given byte; called
            // at each row start through the converters' resetState.
            this.bufferedBits = this.bitBuffer = this.bitOffset = 0;
        }

        /**
         Converts bits per sample to byte per pixel.

         @param source The array with bit data.
         @param offsetHandler Holds the offset of the first byte of source data; advanced past the consumed bytes.
         @return The bits converted to bytes array.
         */
        @Override
        public byte[] transform(byte[] source, int[] offsetHandler) {
            byte[] bytes = new byte[SystemArray.wrap(this.bitsPerChannel).getLength()];
            // Decodes exactly one pixel starting at the stored bitOffset; offsetHandler[0] is
            // moved past every byte fully consumed.
            this.unpackBits(bytes, source, offsetHandler, this.bitOffset, 1);
            return bytes;
        }

        /**
         Gets bitsPerChannel array.

         @return Bit level pixel array.
         */
        @Override
        public int[] getTable() {
            // ScaledRgbaConverter reads entry 3 of this array to find the alpha channel's width.
            return this.bitsPerChannel;
        }

        /**
         Updates bitOffset as if count pixels had been read.

         @param sourceBuffer The source data.
         @param start The start byte offset.
         @param startBit The start bit within the first byte.
         @param count The number of pixels.
         */
        @Override
        public void update(byte[] sourceBuffer, int start, int startBit, int count) {
            // Only the bit offset moves: 3 pixels of 12 bits from start bit 0 give 36 % 8 = 4; the
            // caller tracks the byte offset.
            this.bitOffset = (count * this.totalBitsPerPixel + startBit) % 8;
        }

        /**
         * Value added to every decoded sample; 0 here, and the previous value of the channel in
         * ByteBackedChannelDecoder.
         */
        protected int getBias(int channel) {
            return 0;
        }

        /**
         * Hook called with each decoded byte; empty here, and ByteBackedChannelDecoder records the
         * value as the next bias.
         */
        protected void onSampleDecoded(int channel, byte value) {
        }

        /**
         * Worked case: three 4-bit channels, scales 17, start bit 0, bytes 0xA3 0x5C. The whole
         * first byte is buffered, giving 10 then 3, or 170 and 51; channel 2 needs only four more
         * bits, so the second byte's low nibble is shifted away, giving 5, or 85. sh[0] moves by
         * one and bitOffset ends at 4.
         */
        protected void unpackBits(byte[] pixelBuffer, byte[] sourceBuffer, int[] sh, int sb, int count) {
            // Keeps only the bits of the current byte from sb onward, e.g. 0x0F when sb is 4, so
            // bits already consumed never re-enter the buffer.
            int bitMask = (1 << 8 - sb) - 1;

            for (
                    int i = count * this.totalBitsPerPixel;
                    i > 0; ) {
                // b advances only inside the extraction loop, so this loop keeps reading bytes
                // until every channel of the pixel is decoded.
                for (int b = 0; b < SystemArray.wrap(this.bitsPerChannel).getLength(); ) {
                    int ch = this.bitsPerChannel[b] & 0xFFFF;

                    // Refills until the buffer holds at least the current channel's width.
                    while (this.bufferedBits < ch) {
                        // Makes room for the 8 - sb unread bits of the current byte.
                        this.bitBuffer <<= 8 - sb;
                        this.bitBuffer |= sourceBuffer[sh[0]] & 255 & bitMask;
                        // Never takes more bits than this call still needs, counted by i over
                        // count pixels.
                        int bits = Math.min(8 - sb, i);
                        if (sb + bits < 8) {
                            // When the needed bits end before the byte does, the unread low bits
                            // are shifted out; sb remembers where to resume in the same byte.
                            this.bitBuffer >>= 8 - sb - bits;
                        }

                        this.bufferedBits += bits;
                        i -= bits;
                        sb += bits;
                        // A fully used byte moves the source index on and resets the mask to the
                        // whole next byte.
                        if (sb == 8) {
                            sb = 0;
                            bitMask = 255;
                            ++sh[0];
                        } else {
                            bitMask = (1 << 8 - sb) - 1;
                        }
                    }


                    // Several channels may come out of one refill, as with two 4-bit channels from
                    // one byte.
                    while (this.bufferedBits >= ch) {

                        // Takes the oldest ch buffered bits, i.e. the next channel value in
                        // most-significant-first order.
                        int value = this.bitBuffer >> this.bufferedBits - ch & (1 << ch) - 1;
                        // Scaled, rounded with +0.5, bias added, then cut to a byte, so any sum
                        // above 255 keeps only its low 8 bits.
                        byte returningValue =
                                (byte) ((int) (this.conversionScales[b] * (double) value + 0.5D)
                                        + this.getBias(b));
                        this.onSampleDecoded(b, returningValue);

                        // A null buffer, passed by ByteBackedChannelDecoder.update, decodes only
                        // for the side effect of onSampleDecoded.
                        if (pixelBuffer != null) {
                            pixelBuffer[b] = returningValue;
                        }

                        ++b;
                        this.bufferedBits -= ch;
                        if (b != SystemArray.wrap(this.bitsPerChannel).getLength()) {
                            ch = this.bitsPerChannel[b] & 0xFFFF;
                        } else {
                            break;
                        }
                    }
                }
            }

            // Saves the bit within the current byte where the next pixel begins.
            this.bitOffset = sb;
        }
    }

    /**
     * Predictor-2 decoder: each decoded channel value is added to the previous pixel's value of
     * that channel modulo 256, so stored differences come out as absolute values.
     */
    private static class ByteBackedChannelDecoder extends BitChannelDecoder {

        /**
         * Last decoded value per channel; serves as the bias for the next pixel.
         */
        private final byte[] buffer;

        public ByteBackedChannelDecoder(int[] bitsPerChannel, double[] conversionScales) {
            super(bitsPerChannel, conversionScales);
            this.buffer = new byte[SystemArray.wrap(bitsPerChannel).getLength()];
        }

        @Override
        public void finish() {
            // The running values restart at zero along with the bit state at each row start.
            for (int i = 0; i < SystemArray.wrap(this.buffer).getLength(); ++i)
                this.buffer[i] = 0;
            super.finish();
        }

        @Override
        protected int getBias(int channel) {
            // The previous value becomes the bias: 250 followed by a scaled difference of 10 gives
            // 260, kept as 4.
            return this.buffer[channel] & 0xFF;
        }

        @Override
        protected void onSampleDecoded(int channel, byte value) {
            // Records each decoded value so the next pixel adds to it.
            this.buffer[channel] = value;
        }

        @Override
        public void update(byte[] sourceBuffer, int start, int startBit, int count) {
            int[] sh = new int[] {start};
            // Skipped pixels are fully decoded without output so the running values stay correct;
            // bitOffset is updated by unpackBits.
            this.unpackBits(null, sourceBuffer, sh, startBit, count);
            int f = sh[0];
        }
    }

    /**
     * Shared driver for all converters: tracks a bit position in the image across buffers, finds
     * visible runs, and hands them to convertRow or, for skipped samples that still feed running
     * state, to accumulateRow.
     */
    private static abstract class ScanlineConverterBase implements
                                                                CodecState {

        /**
         * Bits of one whole pixel as given by the create methods, e.g. 24 for 8-bit RGB; this
         * class treats each pixel as a single sample of that size.
         */
        private final int bitsPerSample;
        /**
         * Number of samples in one row, filled from the image width as described at the
         * constructor.
         */
        private final int samplesPerPixel;
        /**
         * Number of rows, filled from the image height; it bounds the row index and gives the
         * image end as width times the row length.
         */
        private final int width;
        /**
         * Holds a bit count despite its name: the row's sample bits rounded up to whole bytes.
         */
        private final int bytesPerRow;
        /**
         * Bits of padding after each row to reach a byte boundary, 0..7.
         */
        private final int padBits;
        /**
         * Bytes kept between calls: either a copy of an incomplete sample's tail, or the caller's
         * own buffer when the color array filled up first.
         */
        private byte[] pendingBytes;
        /**
         * End index into pendingBytes.
         */
        private int pendingLength;
        /**
         * Index of the first unconverted byte in pendingBytes.
         */
        private int pendingOffset;
        /**
         * Bit within the first pending byte where the next sample begins.
         */
        private int pendingStart;
        /**
         * Number of pending bits from pendingStart to the end of the data.
         */
        private int pendingBitCount;
        /**
         * Bytes still to drop before converting, such as the rows above the display rectangle.
         */
        private int skipBytes;
        /**
         * Bit position of the next place where visible data starts, or the image end; equal to
         * bitPosition while inside the rectangle.
         */
        private int boundaryBit;
        /**
         * Display rectangle in sample columns and rows; when isEmpty() is true, whole rows are
         * converted without rectangle checks.
         */
        private Rectangle2 stripLayout = new Rectangle2();
        /**
         * Total of the sourceBuffLen values passed to decodeInto, returned by getPosition.
         */
        private int convertedCount;
        /**
         * Absolute bit position in the image of the next sample to read; row and column are
         * derived from it.
         */
        private int bitPosition;

        protected ScanlineConverterBase(int bitsPerSample, int samplesPerPixel, int width,
                                        Rectangle2 displayRectangle) {
            // Subclasses pass the image width into the samplesPerPixel position and the image
            // height into the width position, so inside this class samplesPerPixel counts samples
            // per row and width counts rows.
            this.samplesPerPixel = samplesPerPixel;
            this.width = width;
            // Example: 3 samples of 4 bits use 12 bits, so (8 - 4) % 8 gives 4 pad bits; rows that
            // fill whole bytes give 0.
            this.padBits = (8 - this.samplesPerPixel * bitsPerSample % 8) % 8;
            // The same 12-bit row rounds up to 16 bits, two bytes.
            this.bytesPerRow = (this.samplesPerPixel * bitsPerSample + 7) / 8 * 8;
            this.bitsPerSample = bitsPerSample;
            displayRectangle.copyTo(this.stripLayout);
            // Rows above the rectangle are dropped as bytes: top 2 with 80-bit rows gives 20
            // bytes.
            this.skipBytes = this.stripLayout.getTop() * this.bytesPerRow / 8;
        }

        @Override
        public int getPosition() {
            // Counts bytes given to decodeInto, skipped ones included.
            return this.convertedCount;
        }

        @Override
        public void skipBits(int rowCount) {
            // Positions the converter at the start of row rowCount, e.g. for a strip beginning
            // there; skipBytes is what remains above the rectangle and goes to zero or below once
            // the rectangle top has been passed.
            this.bitPosition = rowCount * this.bytesPerRow;
            this.skipBytes = (this.stripLayout.getTop() - rowCount) * this.bytesPerRow / 8;
        }

        protected int getBitsPerSample() {
            return this.bitsPerSample;
        }

        /**
         * No-op for stateless converters; predictor converters and decoders clear their running
         * values here, at each row start.
         */
        protected void resetState() {
        }

        /**
         * No-op for stateless converters; stateful ones consume skipped samples here without
         * writing colors.
         */
        protected void accumulateRow(byte[] matrix, int start, int startBit, int count) {
        }

        @Override
        public boolean hasMore() {
            // True both when a complete run waits for encodeInto and when only an incomplete
            // sample waits for more input.
            return this.pendingBytes != null;
        }

        @Override
        public void encodeInto(int[] colorSink, int[] sinkOffset) {
            // Drains samples left when a previous call filled the color array; an incomplete
            // sample is left for the next decodeInto to merge.
            if (this.pendingBytes != null && this.pendingBitCount >= this.bitsPerSample) {
                this.convertRun(colorSink, sinkOffset, this.pendingBytes, this.pendingOffset, this.pendingLength);
            }

        }

        @Override
        public void decodeInto(byte[] sourceByteBuff, int sourceBuffLen, int[] argbColors,
                               int[] argbColorOffset) {
            // The color array and its offset are checked before any state changes, so a rejected
            // call leaves the position untouched.
            if (argbColors == null)
                throw new ArgumentNullException("colors");

            if (SystemArray.wrap(argbColors).getLength() - argbColorOffset[0] <= 0)
                throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array.");

            // sourceBuffLen is the end index of valid data; the buffer is always read from index
            // 0.
            if (sourceBuffLen < 0)
                throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");

            int offset = 0;

            // While bytes remain to skip, the start of this buffer is dropped and counted in
            // bitPosition; any rest is converted below.
            if (this.skipBytes > 0) {
                int count = Math.min(sourceBuffLen, this.skipBytes);
                offset += count;
                this.bitPosition += count * 8;
                this.skipBytes -= count;
            } else if (this.pendingBytes != null) {

                // Call order rule: when a complete sample is still pending, encodeInto must drain
                // it before the next decodeInto.
                if (this.pendingBitCount >= this.bitsPerSample)
                    throw new java.lang.IllegalStateException(
                            "The method Convert was called incorrectly. Method FillLeftValues should be called first as there is some data pending to fill.");

                // Whole bytes still needed to finish one sample: 24-bit pixels with 8 bits pending
                // need (16 + 7) / 8 = 2 bytes.
                int bytesNeeded = (this.bitsPerSample - this.pendingBitCount + 7) / 8;
                int bytesTaken = Math.min(sourceBuffLen - offset, bytesNeeded);
                int mergedLength = this.pendingLength + bytesTaken;
                byte[] merged = new byte[mergedLength];

                int i;
                int j;
                for (i = 0; i < this.pendingLength; ++i) {
                    merged[i] = this.pendingBytes[i];
                }

                // New bytes are appended after the pending ones, and pendingLength grows to the
                // merged length.
                for (j = i; j < mergedLength; ++j) {
                    merged[j] = sourceByteBuff[offset++];
                    ++this.pendingLength;
                }

                this.pendingBytes = merged;
                // Counts whole appended bytes only; the start bit was already deducted when the
                // tail was saved.
                this.pendingBitCount += bytesTaken * 8;
                // Nothing is converted until a full sample is assembled; a buffer too short for
                // that is used up entirely, and its bytes stay pending.
                if (bytesTaken == bytesNeeded) {
                    // Row and column of the assembled sample, from the absolute bit position.
                    int row = this.bitPosition / this.bytesPerRow;
                    int column = this.bitPosition % this.bytesPerRow / this.bitsPerSample;
                    int pendingSamples = this.pendingBitCount / this.bitsPerSample;
                    int sampleCount;
                    // The samples taken from the merged bytes stop at the row end, or at the
                    // rectangle's right edge when a rectangle is set.
                    if (this.stripLayout.isEmpty()) {
                        sampleCount = Math.min(this.samplesPerPixel - column, pendingSamples);
                    } else {
                        sampleCount = Math.min(this.stripLayout.getRight() - column, pendingSamples);
                    }

                    // A sample at column 0 starts a new row, so running sums restart first.
                    if (column == 0) {
                        this.resetState();
                    }

                    // Samples left of the rectangle are only fed to accumulateRow and skipped
                    // over.
                    if (column < this.stripLayout.getLeft()) {
                        int skipCount = Math.min(this.stripLayout.getLeft() - column, sampleCount);
                        this.accumulateRow(merged, this.pendingOffset, this.pendingStart, skipCount);
                        this.bitPosition += skipCount * this.bitsPerSample;
                    } else {
                        // Never writes more colors than the color array has room for.
                        int convertCount = Math.min(sampleCount, SystemArray.wrap(argbColors).getLength() - argbColorOffset[0]);
                        this.convertRow(argbColors, argbColorOffset, merged, this.pendingOffset, this.pendingStart, convertCount);
                        // Finishing a row jumps to the start of the next one, which also steps
                        // over its pad bits.
                        if (column + convertCount == this.samplesPerPixel) {
                            ++row;
                            this.bitPosition = row * this.bytesPerRow;
                        } else {
                            this.bitPosition += convertCount * this.bitsPerSample;
                        }
                    }

                    // If the sample ended inside a byte, that byte's remaining bits are still
                    // unread, so offset steps back and convertRun re-reads it from the caller's
                    // buffer at bitPosition % 8.
                    if (this.bitPosition % 8 > 0) {
                        --offset;
                    }

                    // The merged bytes are used up, so all pending state is cleared.
                    this.pendingBytes = null;
                    this.pendingOffset = this.pendingLength = this.pendingStart = this.pendingBitCount = 0;
                }
            }

            // The rest of the buffer, if any, goes through the normal run conversion.
            if (offset < sourceBuffLen) {
                this.convertRun(argbColors, argbColorOffset, sourceByteBuff, offset, sourceBuffLen);
            }

            // Adds the whole length even when part of it was only skipped or left pending.
            this.convertedCount += sourceBuffLen;
        }

        protected abstract void convertRow(int[] colors, int[] colorIndex, byte[] data, int offset, int bitOffset,
                                           int count);

        private void convertRun(int[] colorSink, int[] colorIndex, byte[] sourceBuffer, int offset,
                                int length) {
            // Row and column of the next sample; column counts samples within the row.
            int row = this.bitPosition / this.bytesPerRow;
            int column = this.bitPosition % this.bytesPerRow / this.bitsPerSample;
            // Does nothing, and saves nothing, once the position is past the last row or the row
            // end.
            if (row < this.width && column < this.samplesPerPixel) {
                // Example: length 10, offset 4 and bitShift 4 leave (10 - 4) * 8 - 4 = 44 bits.
                int bitShift = this.bitPosition % 8;
                int availableBits = (length - offset) * 8 - bitShift;

                // Runs only once; the return after savePending ends it.
                while (true) {
                    // Stops when less than one sample is left or the color array is full.
                    while (availableBits >= this.bitsPerSample
                            && colorIndex[0] < SystemArray.wrap(colorSink).getLength()) {
                        int available = 0;
                        // Without a rectangle, a run is limited only by the row end and by the
                        // bits available.
                        if (this.stripLayout.isEmpty()) {
                            available = Math.min(this.samplesPerPixel - column, availableBits / this.bitsPerSample);
                        } else {
                            int[] offsetRef = new int[] {offset};
                            int[] columnRef = new int[] {column};
                            int[] rowRef = new int[] {row};

                            // Moves offset, row, column and bitPosition forward, toward or into
                            // the rectangle, feeding skipped in-row samples to accumulateRow where
                            // needed.
                            this.alignPosition(sourceBuffer, offsetRef, availableBits, columnRef, rowRef);
                            offset = offsetRef[0];
                            column = columnRef[0];
                            row = rowRef[0];

                            // Converts only once the position sits inside the rectangle; until
                            // then available stays 0 and the loop measures again after the move.
                            if (this.bitPosition == this.boundaryBit) {
                                bitShift = this.bitPosition % 8;
                                available = this.countAvailable(offset, length, bitShift, column);
                            }
                        }

                        // Never writes more colors than the color array has room for.
                        int convertCount = Math.min(available, SystemArray.wrap(colorSink).getLength()
                                - colorIndex[0]);
                        if (convertCount > 0) {
                            // Running sums restart at the first sample of each row.
                            if (column == 0) {
                                this.resetState();
                            }

                            this.convertRow(colorSink, colorIndex, sourceBuffer, offset, bitShift, convertCount);
                            // Moves offset by the whole bytes covered: 3 samples of 4 bits from
                            // bit 4 cover (12 + 4) / 8 = 2 bytes.
                            offset += (convertCount * this.bitsPerSample + bitShift) / 8;
                            column += convertCount;
                            this.bitPosition += convertCount * this.bitsPerSample;
                            // At the row end, row and column advance to the next row.
                            if (column == this.samplesPerPixel) {
                                column = 0;
                                ++row;
                                // Rows with padding have their pad bits skipped: a 12-bit row
                                // moves offset one byte further and bitPosition by 4, to 16.
                                if (this.padBits > 0) {
                                    ++offset;
                                    this.bitPosition += this.padBits;
                                }
                            }
                        }

                        // Measures the remaining bits again from the updated position.
                        bitShift = this.bitPosition % 8;
                        availableBits = (length - offset) * 8 - bitShift;
                    }

                    // Whatever is left (nothing, an incomplete sample, or samples that did not
                    // fit) is recorded for the next call.
                    this.savePending(sourceBuffer, offset, length, bitShift, availableBits, column, row);
                    return;
                }
            }
        }

        private void alignPosition(byte[] sourceBuffer, int[] offset, int length, int[] column, int[] row) {
            int target;
            int targetRow;
            int targetColumn;
            int byteDelta;

            // Inside the rectangle nothing moves; setting boundaryBit to bitPosition signals
            // convertRun that it may convert from here.
            if (this.stripLayout.contains(column[0], row[0])) {
                this.boundaryBit = this.bitPosition;
            } else {
                // A new target is computed only once the old one has been reached or passed; short
                // of it, the code below just moves closer to the same target.
                if (this.bitPosition >= this.boundaryBit) {
                    // Above the rectangle the target is the top row at the left edge: 8-bit
                    // samples, 80-bit rows, top 2 and left 3 give 2 * 80 + 3 * 8 = 184.
                    if (row[0] < this.stripLayout.getTop()) {
                        this.boundaryBit = this.stripLayout.getTop() * this.bytesPerRow + this.stripLayout.getLeft()
                                * this.bitsPerSample;
                    } else if (row[0] >= this.stripLayout.getBottom()) {
                        // At or below the bottom edge, compared as an exclusive limit, no more
                        // visible data follows, so the target is the image end.
                        this.boundaryBit = this.width * this.bytesPerRow;
                    } else if (column[0] < this.stripLayout.getLeft()) {
                        // Left of the rectangle within a visible row, the target is the left edge
                        // of the same row.
                        this.boundaryBit = row[0] * this.bytesPerRow + this.stripLayout.getLeft() * this.bitsPerSample;
                    } else if (row[0] + 1 == this.stripLayout.getBottom()) {
                        // Right of the rectangle on its last row, nothing visible follows, so the
                        // target is again the image end.
                        this.boundaryBit = this.width * this.bytesPerRow;
                    } else {
                        // Right of the rectangle on an earlier row, the target is the left edge of
                        // the next row.
                        this.boundaryBit =
                                (row[0] + 1) * this.bytesPerRow + this.stripLayout.getLeft() * this.bitsPerSample;
                    }
                }

                // Here length is the bit count convertRun passed, not a byte length; start skips
                // as many whole rows as those bits cover, but never past the target.
                int start = Math.min(this.bitPosition + length / this.bytesPerRow * this.bytesPerRow,
                        this.boundaryBit);
                // Bits still available after the whole-row jump.
                int remainingBits = length - (start - this.bitPosition);
                // If the leftover bits reach the end of the current row, start moves to the next
                // row's beginning, capped at the target, which also steps over pad bits.
                if (start % this.bytesPerRow + remainingBits >= this.bytesPerRow) {
                    int rowEnd = Math.min(
                            start + (this.bytesPerRow - start % this.bytesPerRow),
                            this.boundaryBit);
                    remainingBits -= rowEnd - start;
                    start = rowEnd;
                }

                // Advances by whole samples only, never past the target, so a sample split across
                // buffers is left for savePending.
                target = Math.min(start + remainingBits / this.bitsPerSample * this.bitsPerSample,
                        this.boundaryBit);

                // Row and column of the new position.
                targetRow = target / this.bytesPerRow;
                targetColumn = target % this.bytesPerRow / this.bitsPerSample;
                // Byte distance moved: from bit 20 (byte 2) to bit 184 (byte 23) is 21 bytes.
                byteDelta = target / 8 - this.bitPosition / 8;
                offset[0] += byteDelta;
                // Landing mid-row inside the rectangle means samples left of it were jumped over;
                // stateful converters must see those samples first, while column 0 needs no
                // catch-up.
                if (targetRow >= this.stripLayout.getTop() && targetRow < this.stripLayout.getBottom()
                        && targetColumn < this.stripLayout.getRight() && targetColumn > 0) {
                    // Row changed: state restarts and the target row's first targetColumn samples
                    // are replayed from that row's first byte, rowByteOffset bytes back.
                    if (row[0] < targetRow) {
                        int rowByteOffset = (target - targetRow * this.bytesPerRow) / 8;
                        this.resetState();
                        this.accumulateRow(sourceBuffer, offset[0] - rowByteOffset, 0, targetColumn);
                    } else {
                        // Same row: the samples between the old and new column are replayed from
                        // the old position and bit.
                        if (column[0] == 0) {
                            this.resetState();
                        }

                        this.accumulateRow(sourceBuffer, offset[0] - byteDelta, this.bitPosition % 8,
                                targetColumn - column[0]);
                    }
                }

                column[0] = targetColumn;
                row[0] = targetRow;
                this.bitPosition = target;
            }
        }

        /**
         * Whole samples left in the buffer, capped at the rectangle's right edge.
         */
        private int countAvailable(int start, int end, int startBit, int column) {
            return Math.min(((end - start) * 8 - startBit) / this.bitsPerSample,
                    this.stripLayout.getRight() - column);
        }

        private void savePending(byte[] sourceBuffer, int offset, int length, int startBit, int bitCount, int column,
                                  int row) {

            // Everything consumed: no pending data remains.
            if (length == offset) {
                this.pendingBytes = null;
                this.pendingOffset = this.pendingLength = this.pendingStart = this.pendingBitCount = 0;
            } else {
                // Less than one sample left: either dropped or kept to merge with the next buffer.
                if (bitCount < this.bitsPerSample) {
                    // When the incomplete sample lies above, below or right of a set rectangle, it
                    // will never be shown; its bits count as passed and skipBytes covers the rest
                    // of the row, so the next decodeInto drops those bytes.
                    if (!this.stripLayout.isEmpty()
                            && !this.stripLayout.contains(column, row)
                            && (row < this.stripLayout.getTop()
                            || row >= this.stripLayout.getBottom() || column
                            >= this.stripLayout.getRight())) {
                        this.bitPosition += bitCount;
                        this.skipBytes = (this.bytesPerRow - this.bitPosition % this.bytesPerRow) / 8;
                        this.pendingBytes = null;
                        this.pendingOffset = this.pendingLength = this.pendingStart = this.pendingBitCount = 0;
                    } else {
                        // The tail bytes are copied into a new array so the next decodeInto can
                        // prepend them to the next buffer.
                        this.pendingBytes = new byte[this.pendingLength = length - offset];

                        for (int index = 0; index < this.pendingLength; ++index) {
                            this.pendingBytes[index] = sourceBuffer[offset++];
                        }

                        this.pendingOffset = 0;
                        this.pendingStart = startBit;
                        this.pendingBitCount = bitCount;
                    }
                } else if (bitCount >= this.bitsPerSample) {
                    // Complete samples remain because the color array is full; the caller's buffer
                    // is kept by reference, so it must stay unchanged until encodeInto has drained
                    // it.
                    this.pendingBytes = sourceBuffer;
                    this.pendingLength = length;
                    this.pendingOffset = offset;
                    this.pendingStart = startBit;
                    this.pendingBitCount = bitCount;
                }

            }
        }
    }
}
