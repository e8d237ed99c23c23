/*
 * Decodes a GIF frame's LZW-compressed palette indices on demand, rereading them from the source
 * stream each time an area is requested. decodeImageData seeks to the start of the sub-blocks,
 * builds a fresh LzwDecoder and lets RegionProcessor walk the area, with LzwFrameDecoder decoding
 * one block of indices per visit. The indices go straight to a PixelWriter or, when the frame has
 * a color key, through a Ditherer and PaletteIndexSink back into indices. process wraps the
 * caller's DitherStep in RowDecodeSink, which turns indices into colors with transparency applied
 * and uses FrameRegionCopier to clip them to the requested area. setFrame must be called before
 * decoding, because LzwFrameDecoder reads the frame's color key.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.dithering.BlockVisitor;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.Ditherer;
import com.aspose.tasks.private_.dithering.LzwDecoder;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.PropertyItem;
import com.aspose.tasks.private_.dithering.QuantizeSettings;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.dithering.RegionReader;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class GifPixelDecoder implements RegionReader {
    private final OffsetStream dataStream;
    private final Palette palette;
    private final int width;
    private final int height;
    private final int codeSize;
    private final boolean interlaced;
    /**
     * Stream position just after the LZW code size byte, where the first sub-block length sits;
     * every decode seeks back here so the same data can be decoded any number of times.
     */
    private final long dataOffset;
    /**
     * Assigned by the ImageDescriptor constructor after this decoder is built; LzwFrameDecoder
     * dereferences it, so it must be set before any decode.
     */
    private ImageDescriptor frame;

    public GifPixelDecoder(OffsetStream loadPixelsDataStream, long dataOffset, boolean interlaced, Palette pixelsPalette, int width, int height, int codeSize) {
        if (loadPixelsDataStream == null)
            throw new ArgumentNullException("loadPixelsDataStream");
        if (pixelsPalette == null)
            throw new ArgumentNullException("pixelsPalette");
        this.dataOffset = dataOffset;
        this.dataStream = loadPixelsDataStream;
        this.palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.codeSize = codeSize;
        this.interlaced = interlaced;
    }

    public void setFrame(ImageDescriptor frame) {
        this.frame = frame;
    }

    @Override
    public void process(Rectangle2 area, DitherStep visitor) {
        RowDecodeSink originalLzwVisitor = new RowDecodeSink(area.copy(), this, visitor);
        decodeImageData(area.copy(), originalLzwVisitor);
    }

    /**
     * Each call restarts from the first sub-block with a new LzwDecoder, so any request decodes
     * the frame from its beginning. Only the interlaced path passes the frame width and height,
     * masked to 16 bits, to RegionProcessor.
     */
    public void decodeImageData(Rectangle2 area, PixelWriter lzwVisitor) {
        dataStream.seekFrom(dataOffset, 0);
        LzwDecoder lzwDecoder = new LzwDecoder(dataStream, codeSize);
        lzwDecoder.initialize();
        LzwFrameDecoder lzwFrameDecoder = new LzwFrameDecoder(palette, frame, lzwDecoder, lzwVisitor);
        if (interlaced) {
            RegionProcessor.processArea(area.copy(), width & 0xffff, height & 0xffff, lzwFrameDecoder);
        } else {
            RegionProcessor.processArea(area.copy(), lzwFrameDecoder);
        }
    }

    /**
     * Turns colors emitted by the Ditherer back into palette indices with indexOf, each cast to a
     * byte, and forwards them with the same bounds and clip values.
     */
    private static class PaletteIndexSink implements DitherStep {
        private final PixelWriter consumer;
        private final Palette palette;

        public PaletteIndexSink(PixelWriter consumer, Palette palette) {
            this.consumer = consumer;
            this.palette = palette;
        }

        @Override
        public void dither(Rectangle2 bounds, int[] paletteIndices, Point2 clipOffset, Point2 clipSize) {
            byte[] buffer = new byte[SystemArray.wrap(paletteIndices).getLength()];
            for (int i = 0; i < SystemArray.wrap(paletteIndices).getLength(); i++) {
                buffer[i] = (byte) palette.indexOf(paletteIndices[i]);
            }
            consumer.writePixels(bounds.copy(), buffer, clipOffset.copy(), clipSize.copy());
        }
    }

    /**
     * Receives decoded index blocks and converts them into colors for the DitherStep given to
     * process, restricted to the area that process was asked for.
     */
    private static class RowDecodeSink implements PixelWriter {
        private final DitherStep target;
        private final GifPixelDecoder decoder;
        private final Rectangle2 bounds = new Rectangle2();

        public RowDecodeSink(Rectangle2 area, GifPixelDecoder decoder, DitherStep visitor) {
            area.copyTo(this.bounds);
            this.decoder = decoder;
            this.target = visitor;
        }

        @Override
        public void writePixels(Rectangle2 areaRect, byte[] frameBuffer, Point2 framePixelsOffset, Point2 size) {
            // A new copy on every call, so zeroing the transparent entry never alters the
            // decoder's palette.
            int[] colorTable = decoder.palette.copyEntries();
            if (decoder.frame != null) {
                GraphicControlExtension gce = decoder.frame.getGraphicsControl();
                if (gce != null && gce.hasTransparency()) {
                    // The 0xff mask keeps the index in 0..255, so the upper bound check is what
                    // protects palettes with fewer than 256 entries.
                    int transparentColorIndex = gce.getTransparentIndex() & 0xff;
                    if (transparentColorIndex >= 0 && transparentColorIndex < SystemArray.wrap(colorTable).getLength()) {
                        colorTable[transparentColorIndex] = 0;
                    }
                }
            }
            FrameRegionCopier lzwVisitor = new FrameRegionCopier(frameBuffer, areaRect.copy(), colorTable, target);
            // Walks the requested area, not the decoded block; FrameRegionCopier clips each
            // visited block against the decoded one.
            RegionProcessor.processArea(bounds.copy(), lzwVisitor);
        }
    }

    private static class FrameRegionCopier implements BlockVisitor {
        private final byte[] buffer;
        private final DitherStep visitor;
        private final int[] colorTable;
        private Rectangle2 area = new Rectangle2();

        public FrameRegionCopier(byte[] buffer, Rectangle2 area, int[] colorTable, DitherStep visitor) {
            this.colorTable = colorTable;
            this.buffer = buffer;
            area.copyTo(this.area);
            this.visitor = visitor;
        }

        @Override
        public void accept(Rectangle2 areaRect) {
            // Only the overlap between the decoded block and the visited block is copied; with no
            // overlap nothing is sent on.
            Rectangle2 intersection = Rectangle2.intersect(area.copy(), areaRect.copy()).copy();
            if (!intersection.isEmpty()) {
                int[] result = ArrayUtil.createIntArray(intersection.getWidth() * intersection.getHeight());
                for (int y = intersection.getTop(); y < intersection.getBottom(); y++) {
                    // Buffer rows are area.getWidth() long. For a decoded area at (0,0) with width
                    // 10 and an overlap starting at left 2, row y=1 reads from offset 1*10+2=12
                    // and writes to offset 0.
                    int srcRowOffset = (y - area.getTop()) * area.getWidth() + (intersection.getLeft() - area.getLeft());
                    int dstRowOffset = (y - intersection.getTop()) * intersection.getWidth();
                    for (int x = 0; x < intersection.getWidth(); x++) {
                        result[x + dstRowOffset] = colorTable[buffer[x + srcRowOffset] & 0xff];
                    }
                }
                // The clip size argument is the overlap's right and bottom edges, not its width
                // and height.
                visitor.dither(intersection.copy(), result, intersection.getLocation().copy(), new Point2(intersection.getRight(), intersection.getBottom()));
            }
        }
    }

    private static class LzwFrameDecoder implements BlockVisitor {
        private final Palette palette;
        private final QuantizeSettings frameIndices;
        private final LzwDecoder lzwDecoder;
        private final PixelWriter writer;
        private int frameIndex;
        private int frameColor = 0;
        private Palette sourcePalette;

        /**
         * With a color key, a palette is built from the source entries minus the frameIndex entry
         * and, when transparency is set, minus the transparent index; for 4 entries, frame index 0
         * and transparent index 2, entries 1 and 3 remain.
         */
        public LzwFrameDecoder(Palette sourcePalette, ImageDescriptor frame, LzwDecoder lzwDecoder, PixelWriter writer) {
            this.frameIndices = frame.getColorKey();
            if (this.frameIndices != null) {
                this.sourcePalette = sourcePalette;
                this.frameIndex = frame.getFrameIndex();
                this.frameColor = sourcePalette.colorAt(frameIndex);
                boolean hasTransparency = frame.getGraphicsControl() != null && frame.getGraphicsControl().hasTransparency();
                ObjectList<Integer> newColors = new ObjectList<Integer>();
                for (int i = 0; i < sourcePalette.size(); i++) {
                    if (i != frame.getFrameIndex()) {
                        if (!hasTransparency || !((frame.getGraphicsControl().getTransparentIndex() & 0xff) == i)) {
                            newColors.add(sourcePalette.copyEntries()[i]);
                        }
                    }
                }
                Integer[] integers = newColors.toArray(new Integer[0]);
                int[] array = new int[integers.length];
                for (int i = 0; i < array.length; i++) {
                    array[i] = integers[i];
                }

                this.palette = new ArrayPalette(array);
            } else {
                this.palette = sourcePalette;
            }
            this.lzwDecoder = lzwDecoder;
            this.writer = writer;
        }

        @Override
        public void accept(Rectangle2 areaRect) {
            Ditherer ditherer = null;
            if (this.frameIndices != null) {
                // A new Ditherer for every block, sized to that block and writing through
                // PaletteIndexSink, so its output is expressed as indices into sourcePalette.
                ditherer = Ditherer.create(this.frameIndices.getWidth(), this.frameIndices.getHeight(), this.frameIndices.getPalette(), areaRect.getWidth(), areaRect.getHeight(), new PaletteIndexSink(writer, sourcePalette));
            }
            // Each visit takes exactly width*height indices from the ongoing LZW stream, so the
            // traversal must visit blocks in the order the pixels were encoded.
            byte[] buffer = new byte[areaRect.getWidth() * areaRect.getHeight()];
            PropertyItem decodeResult = lzwDecoder.decode(buffer, buffer.length).copy();
            int pixelsCount = decodeResult.count;
            // count holds the decoded count and flag holds success. A short read or a failed
            // decode throws GifException.
            if (SystemArray.wrap(buffer).getLength() != pixelsCount || !decodeResult.flag) {
                throw new GifException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            if (this.frameIndices != null && ditherer != null) {
                int[] indices = new int[areaRect.getWidth() * areaRect.getHeight()];
                for (int i = 0; i < SystemArray.wrap(buffer).getLength(); i++) {
                    // Indices are turned into colors of the source palette so the Ditherer can
                    // requantize them against the color key's palette.
                    indices[i] = sourcePalette.colorAt(buffer[i] & 0xff);
                }
                ditherer.dither(areaRect.copy(), indices, areaRect.getLocation().copy(), new Point2(areaRect.getRight(), areaRect.getBottom()));
            } else {
                // Without a color key the raw indices go straight to the writer; the last argument
                // here is the block width and height.
                writer.writePixels(areaRect.copy(), buffer, areaRect.getLocation().copy(), new Point2(areaRect.getWidth(), areaRect.getHeight()));
            }
        }
    }
}
