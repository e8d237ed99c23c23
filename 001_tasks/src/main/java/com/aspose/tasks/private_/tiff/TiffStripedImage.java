/*
 * Decodes strip-based image data, read through LzwDecoderReader, into pixel blocks for a
 * DitherStep. encode passes the area to RegionProcessor with a StripDecoder, whose accept fills
 * one block at a time. It opens the strip that holds the current row, decompresses at most one
 * strip's bytes per pass, turns them into pixels through a CodecState and forwards the finished
 * block. When a strip fails to decode, it either throws or, if the color settings report a
 * non-zero index, fills the rows with the background color and resumes at a later row.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.LargeArrays;
import com.aspose.tasks.private_.dithering.LzwDecoderReader;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.PropertyItem;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

class TiffStripedImage extends com.aspose.tasks.private_.tiff.StripCodecBase {

    // pixel limit per block; zero disables the check
    private static int maxPixels;

    private final ColorSettings colorSettings;

    private int sampleCount;
    private int bitsPerSample;
    private int predictor;
    private int compression;

    private int photometric;

    public TiffStripedImage(ImageFileDirectory configuration, int width, int height, ColorSettings quantizeSettings) {
        super(configuration, width, height);
        this.colorSettings = quantizeSettings;
    }

    public void setSampleCount(int value) {
        sampleCount = value;
    }

    /**
     * Each new LzwDecoderReader receives this value when a strip is opened.
     */
    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public void setPredictor(int value) {
        predictor = value;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public void setPhotometric(int value) {
        photometric = value;
    }

    @Override
    public void encode(TiffDataReader reader, Rectangle2 area, DitherStep step) {
        // One StripDecoder serves every block of the area, so strip state carries over between
        // blocks.
        final StripDecoder dec = new StripDecoder(this, reader, step, area.copy());
        RegionProcessor.processArea(area.copy(), dec);
    }

    private static class StripDecoder implements com.aspose.tasks.private_.dithering.BlockVisitor {
        private final TiffStripedImage owner;
        private final com.aspose.tasks.private_.dithering.DitherStep sink;
        private final StreamDecoder stripReader;
        private final int samplesPerPixel;
        /**
         * A copy of the whole requested area, given to each new converter.
         */
        private final com.aspose.tasks.private_.dithering.Rectangle2 tile = new Rectangle2();
        private final int rowBytes;
        private final int[][] tables;
        private final ColorSettings pixelSink;
        /**
         * Rows above this value are filled with the background color after a tolerated decode
         * failure.
         */
        private int resumeRow;
        private CodecState lzwDecoder;
        private LzwDecoderReader decompressor;
        /**
         * Number of decoded bytes the current strip may yield; it starts at 0 so the first pass
         * opens a strip.
         */
        private int chunkLimit;
        private boolean needsRestart;

        public StripDecoder(TiffStripedImage owner, TiffDataReader input, DitherStep sink, Rectangle2 area) {
            area.copyTo(tile);
            this.sink = sink;
            this.owner = owner;
            long[] stripOffsets = owner.getOptions().getStripOffsets();
            //setup strip length
            samplesPerPixel = owner.getRowsPerStrip();
            int bitsPerSample = owner.getOptions().getBitsPerPixel();
            // Bytes per row, rounded up: a width of 10 at 12 bits gives (120 + 7) / 8 = 15.
            this.rowBytes = (owner.getWidth() * bitsPerSample + 7) / 8;
            // The stream decoder gets the image height, the strip count and the rows per strip so
            // it can map rows to strips.
            this.stripReader = new StreamDecoder(input.getBaseStream(), owner.getOptions(), owner.getHeight(), stripOffsets.length, samplesPerPixel);
            this.tables = TiffRawColorConverter.createLookupTable(owner.getOptions());
            this.pixelSink = owner.colorSettings;
        }

        @Override
        public void accept(Rectangle2 area) {
            // The pixel limit is checked before any allocation.
            int pixelCount = area.getWidth() * area.getHeight();
            if (maxPixels > 0 && pixelCount > maxPixels)
                throw new com.aspose.tasks.private_.Exceptions.LimitExceededException();
            int[] pixels = com.aspose.tasks.private_.dithering.ArrayUtil.createIntArray(pixelCount);
            int pos = 0;
            // The buffer holds one strip's worth of rows.
            byte[] buffer = LargeArrays.allocateBytes(rowBytes * samplesPerPixel);
            try {
                while (pos < pixelCount) {
                    int position = 0;
                    // Absolute row of the next pixel to fill: with width 100, top 20 and pos 250
                    // it is 22.
                    int row = pos / area.getWidth() + area.getTop();
                    // Rows being skipped: pixels the converter still holds are drained first, and
                    // the rest are filled with the background color.
                    if (row < resumeRow) {
                        if (lzwDecoder != null) {
                            int[] posHolder = new int[]{pos};
                            lzwDecoder.encodeInto(pixels, posHolder); // empty buffer
                            pos = posHolder[0];
                            if (pos == pixelCount) {
                                continue;
                            }
                        }
                        int background = pixelSink.getBackground();
                        // The fill runs up to the row decodeSymbol returns, or to the end of the
                        // block. With top 0, width 100, pos 250 and a result of 4, it fills
                        // min(400 - 250, remaining) = 150 pixels.
                        for (int k = 0, fillCount = DurationMath.min((stripReader.decodeSymbol(row) - area.getTop()) * area.getWidth() - pos, pixelCount - pos); k < fillCount; k++)
                            pixels[pos++] = background;
                        // The rows decoded next need a strip opened from scratch.
                        needsRestart = true;
                        continue;
                    }
                    boolean flag = false;
                    if (lzwDecoder != null) {
                        position = lzwDecoder.getPosition();
                        flag = lzwDecoder.hasMore();
                    }
                    // On the first pass there is no converter, so position 0 equals the initial
                    // chunkLimit of 0 and a strip is opened. Later a strip is reopened once its
                    // bytes are used up and the converter has nothing pending.
                    if (needsRestart || position == chunkLimit && !flag) {
                        // The strip for this row is selected, and a new reader and converter are
                        // built. The converter skips stripOffset, and chunkLimit becomes
                        // min(height - stripOffset, rows per strip) * rowBytes. For example,
                        // height 100, offset 96, 8 rows and 15 bytes give 4 * 15 = 60.
                        int stripOffset = stripReader.switchTable(row);
                        decompressor = new LzwDecoderReader(stripReader, owner.bitsPerSample);
                        decompressor.initialize();
                        lzwDecoder = owner.createConverter(owner.getOptions(), tables, tile.copy());
                         //restart sequence
                        // find offset of startRow from strip-start
                        lzwDecoder.skipBits(stripOffset);
                        // assume all uncompressed pixels' bytes: position to skip - position in data

                        chunkLimit = DurationMath.min(owner.getHeight() - stripOffset, samplesPerPixel) * rowBytes;
                        needsRestart = false;
                    }
                    int[] posHolder = new int[]{pos};
                    // Pixels the converter already holds are used before more bytes are
                    // decompressed.
                    lzwDecoder.encodeInto(pixels, posHolder); // empty buffer
                    pos = posHolder[0];
                    if (pos < pixelCount) {
                        // At most one buffer is read, and never past chunkLimit: at position 40
                        // with a 120-byte buffer and a limit of 60, only 20 bytes are read.
                        int chunk = DurationMath.min(lzwDecoder.getPosition() + SystemArray.wrap(buffer).getLength(), chunkLimit) - lzwDecoder.getPosition();
                        PropertyItem t = decompressor.decode(buffer, chunk);
                        int byteCount = t.count;
                        posHolder[0] = pos;
                        lzwDecoder.decodeInto(buffer, byteCount, pixels, posHolder); // fill with data
                        pos = posHolder[0];
                        // A false flag marks a failed decode; the t.count bytes that did decode
                        // have already become pixels.
                        if (!t.flag) {
                            if (pixelSink != null && pixelSink.getIndex() != 0) {
                                // Tolerant path: rows up to the one decodeSymbol returns become
                                // background, and decoding then restarts on a fresh strip.
                                resumeRow = stripReader.decodeSymbol(row);
                                needsRestart = true;
                                continue;
                            }
                            throw new IllegalStateException(StringConcat.concat(new String[]{"LzwCompressorException:The strip ", com.aspose.tasks.private_.ms.System.Int32Formatter.format(stripReader.getTableIndex()), " has corrupt data and cannot be decoded. Error: ", t.label}));
                        }
                    }
                }
                // The block goes to the sink only after all pixelCount pixels are filled.
                sink.dither(area.copy(), pixels, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
            } catch (OutOfMemoryError e) {
                // Rethrown with a "Fatal error:" prefix; only the message is kept.
                throw new java.lang.OutOfMemoryError("Fatal error:" + e.getMessage());
            }
        }
    }
}
