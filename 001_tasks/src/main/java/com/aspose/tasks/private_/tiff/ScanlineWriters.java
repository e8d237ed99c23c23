/*
 * Chooses and implements row encoders that turn packed ARGB pixel ints into TIFF sample bytes,
 * with one writer for each supported mix of sample widths, photometric value and predictor.
 * createWriter inspects the image file directory and returns the matching RowEncoder. When the
 * image is not palettized it first builds a black and white or grayscale palette, and it throws
 * when no encoder fits. RowEncoder.write does the batching: it has its subclass pack as many
 * samples as fit into the shared byte buffer, flushes the filled bytes to a SeekableWriter and
 * seeks past completed rows. The delta writers keep per-row previous values that are cleared when
 * a row ends.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.BigEndianConverter;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.LargeArrays;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.PaletteFactory;
import com.aspose.tasks.private_.dithering.SeekableWriter;
import com.aspose.tasks.private_.ms.System.ArrayOps;
import com.aspose.tasks.private_.ms.System.ByteConverter;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.awt.Color;

/**
 * Passes the directory and image size straight to CcittRowCodec; the encoders below are static and
 * need no instance of this class.
 */
abstract class ScanlineWriters extends CcittRowCodec
{
    protected ScanlineWriters(ImageFileDirectory ifd, int width, int height)
    {
        super(ifd, width, height);
    }

    /**
     * Selects by the number of samples per pixel: one sample gets a palette index writer, three
     * 8-bit samples an RGB writer, and four or more 8-bit samples an RGBA writer. Predictor 2,
     * TIFF horizontal differencing, picks a delta writer, which exists only for 8-bit palette,
     * 24-bit RGB and all-8-bit RGBA. Any other mix, such as two samples or a 4-bit image with
     * predictor 2, leaves res null and throws.
     */
    protected static RowEncoder createWriter(ImageFileDirectory tags, int width, int height, int planes)
    {
        int predictor = tags.getPredictor();
        RowEncoder res = null;
        int[] bitsPerSample = tags.getBitsPerSample();
        if (bitsPerSample == null)
        {
            throw new IllegalArgumentException("The bits per sample are not specified");
        }

        int photometric = tags.getPhotometric();
        if (bitsPerSample.length == 1)
        {
            Palette palette = tags.getPalette();
            // Photometric 3 is the palette-color case, so its palette must come from the
            // directory.
            if (photometric == 3 && palette == null)
            {
                throw new IllegalArgumentException("The palette is not defined for palettized tiff image.");
            }

            // For other photometric values the palette is built from the bit depth; depths other
            // than 1, 4, 8 and 16 get none and later reach the unsupported-format exception.
            if (photometric != 3)
            {
                switch (bitsPerSample[0])
                {
                    case 1:
                        // Photometric 1 puts black at index 0 and white at index 1; any other
                        // value, e.g. 0, reverses the order so white maps to index 0.
                        if (photometric == 1)
                        {
                            palette = new ArrayPalette(new int[] {ColorUtils.toPackedArgb(java.awt.Color.BLACK), ColorUtils.toPackedArgb(Color.WHITE)});
                        }
                        else
                        {
                            palette = new ArrayPalette(new int[] {ColorUtils.toPackedArgb(Color.WHITE), ColorUtils.toPackedArgb(java.awt.Color.BLACK)});
                        }

                        break;
                    case 4:
                        // The flag given to the grayscale factories is true only for photometric
                        // 0.
                        palette = PaletteFactory.grayscale16(photometric == 0);
                        break;
                    case 8:
                        palette = PaletteFactory.grayscale256(photometric == 0);
                        break;
                    case 16:
                        // 16-bit gray shares the 256-entry palette; the non-palette 16-bit writer
                        // scales each index up to the full 16-bit range.
                        palette = PaletteFactory.grayscale256(photometric == 0);
                        break;
                }
            }

            if (predictor == 2)
            {
                // Bits per sample are compared as unsigned 16-bit values, hence the mask.
                if ((bitsPerSample[0] & 0xffff) == 8)
                {
                    res = new Palette8DeltaWriter(width, height, palette);
                }
            }
            else
            {
                switch (bitsPerSample[0])
                {
                    case 1:
                        res = new Palette1Writer(width, height, planes, palette);
                        break;
                    case 4:
                        res = new Palette4Writer(width, height, planes, palette);
                        break;
                    case 8:
                        res = new Palette8Writer(width, height, planes, palette);
                        break;
                    case 16:
                        // Palette images copy the index bytes as they are, while grayscale 16-bit
                        // images scale the index.
                        if (photometric == 3)
                        {
                            res = new Palette16BigEndianWriter(width, height, planes, palette);
                        }
                        else
                        {
                            res = new Palette16LittleEndianWriter(width, height, planes, palette);
                        }

                        break;
                }
            }
        }
        else if (bitsPerSample.length == 3)
        {
            // All three samples must be 8 bits wide; any other width leaves res null.
            if (((bitsPerSample[0] & 0xffff) == 8) && ((bitsPerSample[1] & 0xffff) == 8) && ((bitsPerSample[2] & 0xffff) == 8))
            {
                if (predictor == 2)
                {
                    res = new Rgb24DeltaWriter(width, height);
                }
                else
                {
                    res = new Rgb24Writer(width, height, planes);
                }
            }
        }
        else if (bitsPerSample.length >= 4)
        {
            // A single sample width other than 8 leaves res null.
            boolean allx8 = true;
            for (int b : bitsPerSample)
            {
                if ((b & 0xffff) != 8)
                {
                    allx8 = false;
                    break;
                }
            }

            if (allx8)
            {
                if (predictor == 2)
                {
                    // Bits per pixel fills the constructor's bit-width parameter and the sample
                    // count fills its byte stride, e.g. 4 samples give 32 bits and a 4-byte
                    // stride.
                    res = new Rgba32DeltaWriter(width, height, tags.getBitsPerPixel(), bitsPerSample.length);
                }
                else
                {
                    res = new RgbaWriter(width, height, planes, bitsPerSample.length, tags.getBitsPerPixel());
                }
            }
        }

        if (res == null)
        {
            // Lists every width, e.g. {8, 8} gives "Unsupported bits per sample 8, 8 count.".
            String warning = "Unsupported bits per sample ";
            for (int i = 0; i < bitsPerSample.length; i++)
            {
                warning = StringConcat.append(warning, bitsPerSample[i]);
                if (i < bitsPerSample.length - 1)
                {
                    warning = StringConcat.concat(warning, ", ");
                }
            }

            warning = StringConcat.concat(warning, " count.");
            throw new IllegalStateException(warning);
        }

        return res;
    }

    /**
     * Writes each palette index as two bytes, copied from the start of the byte form that
     * ByteConverter gives for the index.
     */
    private static class Palette16BigEndianWriter extends RowEncoder
    {
        private final Palette palette;

        public Palette16BigEndianWriter(int width, int height, int planes, Palette palette)
        {
            super(width, height, planes, 16);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                ArrayOps.copy(SystemArray.wrap(ByteConverter.getBytes(palette.indexOf(samples[pos++]))), 0, SystemArray.wrap(buffer), bufferPos, 2);
                bufferPos += 2;
            }
        }
    }

    /**
     * Multiplies the 8-bit index by 257 so that 0..255 spans 0..65535, e.g. index 1 becomes 257
     * and index 255 becomes 65535, and writes it through BigEndianConverter.
     */
    private static class Palette16LittleEndianWriter extends RowEncoder
    {
        private final Palette palette;

        public Palette16LittleEndianWriter(int width, int height, int planes, Palette palette)
        {
            super(width, height, planes, 16);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                BigEndianConverter.writeUnsignedShort(palette.indexOf(samples[pos++]) * 257, buffer, bufferPos);
                bufferPos += 2;
            }
        }
    }

    /**
     * Stores each 8-bit palette index as its difference from the previous index in the same row,
     * wrapping modulo 256.
     */
    private static class Palette8DeltaWriter extends RowEncoder
    {
        private final Palette palette;
        private byte prevValue;

        public Palette8DeltaWriter(int width, int height, Palette palette)
        {
            super(width, height, 1, 8);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                byte value = (byte) palette.indexOf(samples[pos++]);
                // E.g. indices 10, 12, 5 are stored as 10, 2, 249, since 5 - 12 = -7 wraps to 249.
                buffer[bufferPos++] = (byte) ((value & 0xff) - (prevValue & 0xFF));
                prevValue = value;
            }

            // write subtracts the batch from remaining only after this call returns, so zero here
            // means the row ends with this batch and the next row starts from 0.
            if (remaining - count == 0)
            {
                prevValue = 0;
            }
        }
    }

    /**
     * Writes one byte per sample: the palette index cut to its low 8 bits.
     */
    private static class Palette8Writer extends RowEncoder
    {
        private final Palette palette;

        public Palette8Writer(int width, int height, int planes, Palette palette)
        {
            super(width, height, planes, 8);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                byte value = (byte) palette.indexOf(samples[pos++]);
                buffer[bufferPos++] = value;
            }
        }
    }

    /**
     * Packs two 4-bit indices per byte, high nibble first; bitPos 7 marks the high nibble and
     * bitPos 3 the low one.
     */
    private static class Palette4Writer extends RowEncoder
    {
        private final Palette palette;

        public Palette4Writer(int width, int height, int planes, Palette palette)
        {
            super(width, height, planes, 4);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            while (count > 0)
            {
                // At bitPos 7 two nibbles fit in the current byte, at bitPos 3 only one.
                int batchSize = DurationMath.min((bitPos + 1) / 4, count);
                byte value = buffer[bufferPos];
                for(int k = 0; k < batchSize; k++) {
                    int palleteValue = palette.indexOf(samples[pos++]);
                    // shift is 4 for the high nibble and 0 for the low one. The nibble is cleared
                    // before the OR so that old buffer bits do not survive, e.g. indices 5 then 10
                    // give 0x5A.
                    int shift = bitPos - 3;
                    value = (byte) (value & (~(0xF << shift)));
                    value = (byte) (value | (palleteValue << shift));
                    bitPos -= 4;
                }

                buffer[bufferPos] = value;
                count -= batchSize;
                // After the low nibble bitPos is -1, so move on to the next byte's high nibble.
                if (bitPos < 0)
                {
                    bitPos = 7;
                    ++bufferPos;
                }
            }
        }
    }

    /**
     * Packs one bit per sample, most significant bit first; index 1 sets the bit and any other
     * index clears it.
     */
    private static class Palette1Writer extends RowEncoder
    {
        private final Palette palette;

        public Palette1Writer(int width, int height, int planes, Palette palette)
        {
            super(width, height, planes, 1);
            if (palette == null)
            {
                throw new ArgumentNullException("palette");
            }

            this.palette = palette;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            while (count > 0)
            {
                // Takes as many samples as there are bits left in the current byte, e.g. 8 at
                // bitPos 7.
                int batchSize = DurationMath.min(bitPos + 1, count);
                byte value = buffer[bufferPos];
                for(int k = 0; k < batchSize; k++) {
                    int palleteValue = palette.indexOf(samples[pos++]);
                    // E.g. indices 1, 0, 1 starting at bitPos 7 set bit 7, clear bit 6 and set bit
                    // 5.
                    int shift = 1 << bitPos;
                    if (palleteValue == 1)
                    {
                        value |= (byte) shift;
                    }
                    else
                    {
                        value &= (byte) (~shift & 0xFF);
                    }

                    bitPos--;
                }

                buffer[bufferPos] = value;
                count -= batchSize;
                if (bitPos < 0)
                {
                    bitPos = 7;
                    ++bufferPos;
                }
            }
        }
    }

    /**
     * Stores the R, G, B and A differences from the previous pixel in the row, each wrapping
     * modulo 256, and moves bytesPerPixel bytes per pixel.
     */
    private static class Rgba32DeltaWriter extends DeltaWriterBase
    {
        private final int bytesPerPixel;

        public Rgba32DeltaWriter(int width, int height, int bitsPerSample, int bytesPerPixel)
        {
            super(width, height, bitsPerSample);
            this.bytesPerPixel = bytesPerPixel;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                // Samples are packed ARGB ints with alpha in the top byte, but the bytes are
                // written in R, G, B, A order.
                long color = samples[pos++];
                byte a = (byte) (color >> 24);
                byte r = (byte) ((color >> 16) & 0xFF);
                byte g = (byte) ((color >> 8) & 0xFF);
                byte b = (byte) (color & 0xFF);
                buffer[bufferPos] = (byte) ((r & 0xff) - (prevRed & 0xFF));
                buffer[bufferPos + 1] = (byte) ((g & 0xff) - (prevGreen & 0xFF));
                buffer[bufferPos + 2] = (byte) ((b & 0xff) - (prevBlue & 0xFF));
                buffer[bufferPos + 3] = (byte) ((a & 0xff) - (prevAlpha & 0xFF));
                bufferPos += bytesPerPixel;
                prevAlpha = a;
                prevRed = r;
                prevGreen = g;
                prevBlue = b;
            }

            // Clears the previous values if this batch completes the row.
            resetAtRowEnd(count);
        }
    }

    /**
     * Same scheme as the RGBA delta writer but without alpha, three bytes per pixel, e.g. pixels
     * 0x102030 then 0x112233 give bytes 10 20 30 then 01 02 03 in hex.
     */
    private static class Rgb24DeltaWriter extends DeltaWriterBase
    {
        public Rgb24DeltaWriter(int width, int height)
        {
            super(width, height, 24);
        }

        @Override
        protected void encodeSamples(int[] color, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                long rgb = color[pos++];
                byte r = (byte) ((rgb >> 16) & 0xFF);
                byte g = (byte) ((rgb >> 8) & 0xFF);
                byte b = (byte) (rgb & 0xFF);
                buffer[bufferPos] = (byte) ((r & 0xff) - (prevRed & 0xFF));
                buffer[bufferPos + 1] = (byte) ((g & 0xff) - (prevGreen & 0xFF));
                buffer[bufferPos + 2] = (byte) ((b & 0xff) - (prevBlue & 0xFF));
                bufferPos += 3;
                prevRed = r;
                prevGreen = g;
                prevBlue = b;
            }

            resetAtRowEnd(count);
        }
    }

    /**
     * Keeps the previous pixel's channels for the delta writers, which always use a single plane.
     */
    private abstract static class DeltaWriterBase extends RowEncoder
    {
        protected byte prevRed;
        protected byte prevGreen;
        protected byte prevBlue;
        protected byte prevAlpha;

        protected DeltaWriterBase(int width, int height, int bitsPerSample)
        {
            super(width, height, 1, bitsPerSample);
            remaining = width;
        }

        // Clears the previous values when the current row is completed.
        protected void resetAtRowEnd(int count)
        {
            // count is the batch just encoded; write subtracts it from remaining only after
            // encodeSamples, so the test uses remaining - count.
            if (remaining - count == 0)
            {
                prevAlpha = prevRed = prevGreen = prevBlue = 0;
            }
        }
    }

    /**
     * Writes packed ARGB ints as R, G, B, A bytes and moves sampleCount bytes per pixel.
     */
    private static class RgbaWriter extends RowEncoder
    {
        private final int sampleCount;

        public RgbaWriter(int width, int height, int planes, int sampleCount, int bitsPerSample)
        {
            super(width, height, planes, bitsPerSample);
            this.sampleCount = sampleCount;
        }

        @Override
        protected void encodeSamples(int[] samples, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                long argb = samples[pos++];
                byte a = (byte) (argb >> 24);
                byte r = (byte) ((argb >> 16) & 0xFF);
                byte g = (byte) ((argb >> 8) & 0xFF);
                byte b = (byte) (argb & 0xFF);
                buffer[bufferPos] = r;
                buffer[bufferPos + 1] = g;
                buffer[bufferPos + 2] = b;
                buffer[bufferPos + 3] = a;
                bufferPos += sampleCount;
            }
        }
    }

    /**
     * Writes packed RGB ints as three bytes, R, G, B; the top byte is dropped.
     */
    private static class Rgb24Writer extends RowEncoder
    {
        public Rgb24Writer(int width, int height, int planes)
        {
            super(width, height, planes, 24);
        }

        @Override
        protected void encodeSamples(int[] color, int pos, int count)
        {
            for(int k = 0; k < count; k++) {
                long rgb = color[pos++];
                byte r = (byte) ((rgb >> 16) & 0xFF);
                byte g = (byte) ((rgb >> 8) & 0xFF);
                byte b = (byte) (rgb & 0xFF);
                buffer[bufferPos++] = r;
                buffer[bufferPos++] = g;
                buffer[bufferPos++] = b;
            }
        }
    }

    /**
     * Shares the batching among all encoders. buffer holds one row, or planes rows when rows end
     * on byte boundaries. Subclasses write into it at bufferPos, and at bitPos for sub-byte
     * widths, and write flushes it.
     */
    protected abstract static class RowEncoder
    {
        protected final int width;
        protected final byte[] buffer;
        private final int bitsPerSample;
        /**
         * Rows not yet flushed; lowered as each finished row group is written.
         */
        private int rowsLeft;
        /**
         * Samples still expected before the current row group ends.
         */
        protected int remaining;
        /**
         * Rows held per flush; forced to 1 for unaligned rows.
         */
        private int planes;
        protected int bufferPos;
        /**
         * Next free bit in buffer[bufferPos], 7 being the most significant; byte-aligned writers
         * leave it at 7.
         */
        protected int bitPos = 7;

        protected RowEncoder(int width, int height, int planes, int bitsPerSample)
        {
            this.bitsPerSample = bitsPerSample;
            this.width = width;
            this.planes = planes;
            rowsLeft = height;
            // Rows that do not end on a byte boundary are buffered one at a time.
            boolean unalignedRows = (width * bitsPerSample % 8) != 0;
            if (unalignedRows)
            {
                this.planes = 1;
            }

            this.remaining = this.planes * width;
            // Rounds each row up to whole bytes, e.g. width 10 at 1 bit needs 10 bits and so 2
            // bytes, and 2 planes at 8 bits and width 10 take 20 bytes.
            this.buffer = LargeArrays.allocateBytes((width * bitsPerSample + 7) / 8 * this.planes);
            int bitsCount = (buffer.length * 8) / bitsPerSample;
            // Zero only when the buffer is empty, e.g. for width 0.
            if (bitsCount == 0)
            {
                throw new IllegalStateException("The buffer allocated is too small. Cannot continue execution.");
            }
        }

        /**
         * A row may be split across calls, because bufferPos, bitPos and remaining carry over.
         * Once all rows are written remaining stays 0 and further samples are ignored. E.g. width
         * 3 at 8 bits with one plane: 5 samples give a batch of 3, a flush, then a batch of 2 for
         * the next row.
         */
        public void write(int[] samples, SeekableWriter os)
        {
            int pos = 0;
            int count = samples.length;
            int bufferLength = buffer.length;
            int batchSize = maxSamplesFor(count - pos);
            while (batchSize > 0)
            {
                encodeSamples(samples, pos, batchSize);
                pos += batchSize;
                remaining -= batchSize;
                // Free bits are the whole free bytes minus the bits already used in the partial
                // byte at bufferPos.
                int bits = ((bufferLength - bufferPos) * 8 - (7 - bitPos));
                batchSize = bits / bitsPerSample;
                // Flush when the row group is done or not one more sample fits.
                if (remaining == 0 || batchSize == 0)
                {
                    // A row ending mid-byte still owns that byte, so the flush includes it.
                    if (remaining == 0 && bitPos != 7)
                    {
                        ++bufferPos;
                    }

                    os.write(buffer, bufferPos);
                    int linesToSkip;
                    if (remaining == 0)
                    {
                        linesToSkip = DurationMath.min(rowsLeft, planes);
                        // Passes the number of rows just finished to seek, then sizes the next
                        // group from the rows left, e.g. height 5 with 2 planes gives groups of 2,
                        // 2 and 1 rows.
                        os.seek(linesToSkip);
                        rowsLeft -= linesToSkip;
                        remaining = width * DurationMath.min(rowsLeft, planes);
                        bitPos = 7;
                    }
                    else if (bufferPos > 0 && bufferPos < bufferLength && bitPos < 7)
                    {
                        // The buffer filled mid-row with a partly used byte that was not flushed,
                        // so that byte moves to the front and bitPos is kept to continue it.
                        buffer[0] = buffer[bufferPos];
                    }

                    bufferPos = 0;
                }

                batchSize = maxSamplesFor(count - pos);
            }
        }

        protected abstract void encodeSamples(int[] samples, int pos, int count);

        /**
         * The largest batch is bounded by the samples left in the input, the samples that fit in
         * the free buffer bits and the samples left in the row group.
         */
        private int maxSamplesFor(int count)
        {
            int bits = ((buffer.length - bufferPos) * 8 - (7 - bitPos));
            int samplesInBuffer = bits / bitsPerSample;

            int forCount = DurationMath.min(count, samplesInBuffer);
            int res = DurationMath.min(forCount, remaining);
            return res;
        }
    }
}
