/*
 * Decodes strip-organised pixel data row by row into int pixels and hands each decoded region to a
 * DitherStep. encode builds a StripDecodeTask for a strip rectangle and lets
 * RegionProcessor.processArea call its accept with regions of that rectangle. For each row, accept
 * finds the owning strip in an OffsetTable, computes the row's byte offset and decodes the bytes
 * with a CodecState. When ColorSettings is present with a non-zero index, decode errors fill rows
 * with a background colour instead of throwing.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.BlockVisitor;
import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionByteReader;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.dithering.StateSnapshot;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.awt.Color;

class TiffStripReader extends StripCodecBase {
    static class StripDecodeTask implements BlockVisitor {
        private final TiffDataReader dataStream;
        private final long[] stripOffsets;
        private final DitherStep target;
        private final int[][] tables;
        private final TiffRawColorConverter codecs;
        private final Rectangle2 strip = new Rectangle2();
        /**
         * The code treats get(i) as the first row of strip i and findIndex(row) as the strip that
         * holds that row.
         */
        private final OffsetTable stripIndex;
        private final long bytesPerRow;
        private final CodecState bitDecoder;
        private final ColorSettings fill;
        private int fillColor = ColorUtils.toPackedArgb(Color.WHITE);
        /**
         * Rows below this value were lost to a failed strip and are filled without reading. It
         * starts at 0, so no row is skipped until an error occurs.
         */
        private long decodedRows;

        public StripDecodeTask(TiffStripReader codecs, TiffDataReader dataStream, DitherStep target, Rectangle2 strip) {
            strip.copyTo(this.strip);
            this.target = target;
            this.dataStream = dataStream;
            stripOffsets = codecs.getOptions().getStripOffsets();
            stripIndex = new OffsetTable(codecs.getHeight(), SystemArray.wrap(stripOffsets).getLength(), codecs.getRowsPerStrip());
            tables = TiffRawColorConverter.createLookupTable(codecs.getOptions());
            this.codecs = codecs;
            this.bitDecoder = this.codecs.createConverter(codecs.getOptions(), tables, this.strip.copy());
            // Rounds the bits per row up to whole bytes. Example: 1 bit per pixel at width 10
            // gives (10 + 7) / 8 = 2 bytes.
            bytesPerRow = (codecs.getOptions().getBitsPerPixel() * codecs.getWidth() + 7 & 0xffffffffL) / 8;
            fill = codecs.colorSettings;
            // The same condition also turns decode errors into filled rows in accept.
            if (fill != null && fill.getIndex() != 0) {
                fillColor = fill.getBackground();
            }
        }

        @Override
        public void accept(Rectangle2 area) {
            int targetWidth = area.getWidth();
            int[] decodedBand = new int[targetWidth * area.getHeight()];
            // Bytes from the start of a row up to the area's right edge, rounded up. Example: 24
            // bits per pixel with a right edge of 100 gives 300 bytes.
            int bytesToRead = (codecs.getOptions().getBitsPerPixel() * area.getRight() + 7) / 8;
            int stripIndex = 0;
            if (area.getTop() > 0) {
                stripIndex = this.stripIndex.findIndex(area.getTop());
            }
            // Not reset per row: it grows across the whole band, and pixelsLeft is computed on the
            // same cumulative scale.
            int outputOffset = 0;
            for (long y = area.getTop(); (0xffffffffL & y) < area.getBottom(); y++) {
                // Reaching the next strip's first row moves to that strip, which relies on rows
                // being visited in increasing order.
                if ((0xffffffffL & y) == this.stripIndex.get(stripIndex + 1)) {
                    stripIndex++;
                }
                if ((0xffffffffL & y) < (0xffffffffL & decodedRows)) {
                    for (int p = 0; p < targetWidth; p++) {
                        decodedBand[outputOffset++] = fillColor;
                    }
                    continue;
                }
                bitDecoder.skipBits((int) (0xffffffffL & y));
                // Row offset = strip start + (rows into the strip) * bytesPerRow. Example: strip
                // start 8000, strip first row 16, y = 18 and bytesPerRow 300 give 8600.
                long offset = (0xffffffffL & stripOffsets[stripIndex]) + (((0xffffffffL & y) - (0xffffffffL & this.stripIndex.get(stripIndex))) * (0xffffffffL & bytesPerRow) & 0xffffffffL);
                // Band index just past this row. Example: top 10, width 50 and y = 12 give 150.
                long pixelsLeft = ((0xffffffffL & y) + 1 - area.getTop()) * area.getWidth();
                final RegionByteReader reader = new RegionByteReader(dataStream.getBaseStream(), offset & 0xffffffffL, bytesToRead);
                // Decode the strip band into the band buffer.
                for (; ; ) {
                    final StateSnapshot next = reader.readNext().duplicate();
                    // A snapshot of length 0 carries data to decode; any other length is treated
                    // as a failure described by next.text.
                    if (next.length == 0) {
                        // decodeInto advances the output position through this one-element array.
                        final int[] oo = {outputOffset};
                        bitDecoder.decodeInto(next.data, next.offset, decodedBand, oo);
                        outputOffset = oo[0];
                        if (outputOffset >= pixelsLeft) break;
                    } else if (fill == null || fill.getIndex() == 0) {
                        throw new IllegalStateException(StringConcat.concat(new String[]{"Failed to decode the image strip ", Int32Formatter.format(stripIndex), ". Details: ", next.text}));
                    } else {
                        // Marks the rest of this strip as lost, then pads the current row so later
                        // rows stay aligned in the band.
                        decodedRows = this.stripIndex.get(stripIndex + 1);
                        while (outputOffset < pixelsLeft) {
                            decodedBand[outputOffset++] = fillColor;
                        }
                        break;
                    }
                }
            }
            target.dither(area.copy(), decodedBand, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }
    }

    private final ColorSettings colorSettings;

    public TiffStripReader(ImageFileDirectory directory, int width, int height, ColorSettings colorSettings) {
        super(directory, width, height);
        this.colorSettings = colorSettings;
    }

    @Override
    public void encode(TiffDataReader dataReader, Rectangle2 strip, DitherStep ditherStep) {
        // The strip is copied for the task and copied again for processArea, so neither shares the
        // caller's rectangle.
        StripDecodeTask decodeStripBand = new StripDecodeTask(this, dataReader, ditherStep, strip.copy());
        RegionProcessor.processArea(strip.copy(), decodeStripBand);
    }
}
