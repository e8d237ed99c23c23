/*
 * Builds the strip codec for one image directory from its compression code, and runs that codec
 * over a region when the dithering pipeline calls process. The constructor checks its inputs,
 * stores them, and creates the codec at once, so an unsupported compression fails at construction
 * time. Each process call rewinds the shared byte stream, wraps it in a reader with the
 * directory's byte order, and passes the codec a copy of the rectangle.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionReader;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.StringConcat;

class TiffFrameOptions implements RegionReader
{
    private final int tagId;
    private final int height;
    private final ImageFileDirectory options;
    private final ByteOutputStream dataStream;
    private final ColorSettings colorSettings;
    private final StripCodecBase codec;

    public TiffFrameOptions(final ImageFileDirectory dataOptions, final int tagId, final int height,
                            final ByteOutputStream dataStream, final ColorSettings colorSettings)
    {
        if (dataOptions == null)
        {
            throw new ArgumentNullException("dataOptions");
        }

        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        options = dataOptions;
        this.dataStream = dataStream;
        this.tagId = tagId;
        this.height = height;
        this.colorSettings = colorSettings;
        // Must stay last: createCodec reads options, tagId, height and colorSettings from the
        // fields assigned above.
        codec = createCodec();
    }

    StripCodecBase getCodec()
    {
        return codec;
    }

    @Override
    public void process(final Rectangle2 rect, DitherStep stub)
    {
        // Rewinding before every call lets each region encode start from the beginning of the same
        // stream; the rectangle is copied so the codec never changes the caller's object.
        dataStream.seek(0L, 0);
        final TiffDataReader reader = TiffReaderFactory.create(dataStream, options.getByteOrder());
        getCodec().encode(reader, rect.copy(), stub);
    }

    private StripCodecBase createCodec()
    {
        final StripCodecBase result;
        // The case labels are the numeric codes that CompressionType registers, with their names
        // in the trailing comments.
        switch (options.getCompression())
        {
            case 1: // None
                result = new TiffStripReader(options, tagId, height, colorSettings);
                break;
            case 2: // CcittRle
            case 3: // CcittFax3
            case 4: // CcittFax4
                result = new CcittCodec(options, tagId, height, colorSettings);
                break;
            case 32946: // Deflate
            case 8: // AdobeDeflate
                // The Deflate and LZW branches give their setters the same four values in the same
                // order: predictor, samples per pixel, first bits-per-sample, and tagId times
                // samples per pixel.
                final StripCodec stripCodec = new StripCodec(options, tagId, height, colorSettings);
                stripCodec.setHeight(options.getPredictor());
                stripCodec.setBytesPerRow(options.getSamplesPerPixel());
                stripCodec.setWidth(options.getBitsPerSample()[0]);
                // Samples per pixel is masked to an unsigned 16-bit value before the
                // multiplication; for example, tagId 2 and 3 samples give 6.
                stripCodec.setSamplesPerPixel(tagId * (options.getSamplesPerPixel() & 0xFFFF));
                result = stripCodec;
                break;
            case 5: // Lzw
                final TiffStripedImage image = new TiffStripedImage(options, tagId, height, colorSettings);
                image.setPredictor(options.getPredictor());
                image.setPhotometric(options.getSamplesPerPixel());
                image.setSampleCount(options.getBitsPerSample()[0]);
                image.setCompression(tagId * (options.getSamplesPerPixel() & 0xFFFF));
                // The LZW branch also fixes bits per sample at 8.
                image.setBitsPerSample(8);
                result = image;
                break;
            default:
                // Every other code, including registered ones such as Jpeg or Packbits, throws
                // ArgumentOutOfRangeException, and the registered name is used in the message.
                throw new ArgumentOutOfRangeException(StringConcat.concat(new String[]{"codec not supported - Codec #",
                        EnumBase.getName(CompressionType.class, options.getCompression())}));
        }
        return result;
    }
}
