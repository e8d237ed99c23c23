/*
 * Describes one GIF frame, meaning its position, size, packed flags, LZW code size and optional
 * local palette, and writes it back out in GIF block order. Pixels come from a data reader; a
 * GifPixelDecoder reader is linked back to this frame so it can read the frame's settings, and
 * writing such a frame re-encodes the stored indices instead of mapping colors. writeData emits
 * the descriptor, the local color table when present, the code size and then the LZW stream that
 * FrameEncoder produces while RegionProcessor walks the frame. Packed flags are recomputed on
 * every palette change, and graphic control settings come from the block just before this one in
 * the parent GifImage.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.BlockVisitor;
import com.aspose.tasks.private_.dithering.ColorDecoder;
import com.aspose.tasks.private_.dithering.DisposableBase;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.LargeArrays;
import com.aspose.tasks.private_.dithering.LzwEncoder;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.PixelDecoder;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.dithering.SeekableWriter;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

public class ImageDescriptor extends PixelDecoder implements GifBlock {
    /**
     * LZW minimum code size, kept in 2..8 by initialize.
     */
    private byte codeSize;
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * Bit 7 marks a local color table, bit 6 interlacing, bit 5 sorting and bits 0-2 hold the
     * table size field; computePackedFlags derives them.
     */
    private byte packedFlags;
    /**
     * Palette entry that LzwFrameDecoder leaves out of its reduced palette when a color key is
     * set.
     */
    private int frameIndex;

    public ImageDescriptor(int left, int top, int width, int height, Palette imagePalette, boolean sort, boolean interlace, byte codeSize) {
        this(null, left, top, width, height, imagePalette, sort, interlace, codeSize);
    }

    /**
     * Width and height are masked to 16 bits, the size of those fields in a GIF descriptor.
     */
    public ImageDescriptor(GifPixelDecoder decoder, int left, int top, int width, int height, Palette imagePalette, boolean sort, boolean interlace, byte codeSize) {
        super(imagePalette);
        initialize(imagePalette, left, top, width & 0xffff, height & 0xffff, sort, interlace, codeSize);
        setDataReader(decoder);
        if (decoder != null) {
            // Gives the decoder a reference back to this frame; decoding reads the color key,
            // frame index and graphics control through it.
            decoder.setFrame(this);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean isInterlaced() {
        checkNotDisposed();
        return (packedFlags & 0xFF & 0x40) != 0;
    }

    public byte getCodeSize() {
        checkNotDisposed();
        return codeSize;
    }

    public int getLeft() {
        checkNotDisposed();
        return left;
    }

    public int getTop() {
        checkNotDisposed();
        return top;
    }

    public byte getPackedFlags() {
        checkNotDisposed();
        return packedFlags;
    }

    /**
     * Searches the parent GifImage's blocks by identity and returns the block just before this one
     * if it is a GraphicControlExtension. The result is null without a GifImage parent, when this
     * block is first or absent, or when the previous block is of another kind.
     */
    public GraphicControlExtension getGraphicsControl() {
        GraphicControlExtension extension = null;
        if (getParent() instanceof GifImage) {
            GifImage image = Cast.cast(getParent(), GifImage.class);
            GifBlock[] entries = image.getBlocks();
            for (int i = 0; i < SystemArray.wrap((Object[]) entries).getLength(); i++) {
                if (entries[i] == this) {
                    if (i > 0) {
                        GifBlock prev = entries[i - 1];
                        if (prev instanceof GraphicControlExtension) {
                            extension = (GraphicControlExtension) prev;
                        }
                    }
                    break;
                }
            }
        }
        return extension;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * The frame's local palette wins over the image palette; a GifException is thrown only when
     * both are null.
     */
    public static Palette resolvePalette(Palette framePalette, Palette imagePalette) {
        Palette result = null;
        if (framePalette != null) {
            result = framePalette;
        } else if (imagePalette != null) {
            result = imagePalette;
        }
        if (result == null) {
            throw new GifException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }
        return result;
    }

    /**
     * The size field holds log2(entries) minus 1. For 16 entries the loop halves 16 to 8, 4 and 2,
     * giving bits 3 and flags 0x83; a count such as 12 reaches the odd value 3 and is rejected.
     */
    public static byte computePackedFlags(Palette palette, boolean sort, boolean interlace) {
        byte packedFlags = 0;
        if (palette != null) {
            // A single entry must be rejected here, because the halving loop below never runs for
            // it; more than 256 entries would not fit in the 3 size bits.
            if (palette.size() == 1 || palette.size() > 256) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }
            byte bits = 0;
            int entriesCount = palette.size();
            while (entriesCount > 2) {
                int tw = entriesCount;
                entriesCount /= 2;
                if (tw % 2 != 0) {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }
                bits++;
            }
            packedFlags |= (byte) (bits | 1 << 7);
        }
        if (sort) {
            packedFlags |= 1 << 5;
        }
        if (interlace) {
            packedFlags |= 1 << 6;
        }
        return packedFlags;
    }

    /**
     * Writes the 0x2C separator followed by left, top, width and height, each in little-endian
     * order, and the packed flags byte.
     */
    public static void writeImageDescriptor(OffsetStream destination, Rectangle2 destinationRect, byte packedFlags) {
        destination.writeByte((byte) 0x2c);
        destination.write(ToLittleEndianHelper.getBytes(destinationRect.getLeft()));
        destination.write(ToLittleEndianHelper.getBytes(destinationRect.getTop()));
        destination.write(ToLittleEndianHelper.getBytes(destinationRect.getWidth()));
        destination.write(ToLittleEndianHelper.getBytes(destinationRect.getHeight()));
        destination.writeByte(packedFlags);
    }

    public static void writeFrame(ColorDecoder decoder, OffsetStream destination, Palette palette, byte codeSize, boolean interlace) {
        if (palette == null)
            throw new ArgumentNullException("palette");
        // The code size byte must come directly before the LZW data, which is where GifFrameParser
        // reads it.
        destination.writeByte(codeSize);
        writePixels(decoder, destination, palette, codeSize, interlace);
    }

    /**
     * Writes the frame as a GIF block.
     */
    @Override
    public void write(ByteOutputStream stream) {
        writeTo(stream);
    }

    @Override
    protected void writeData(ByteOutputStream destination) {
        checkNotDisposed();
        OffsetStream outputStream = new OffsetStream(destination);
        try {
            // Left and top are masked to 16 bits; width and height were already masked in the
            // constructor.
            writeImageDescriptor(outputStream, new Rectangle2(left & 0xffff, top & 0xffff, width, height), packedFlags);
            Palette palette = getPalette();
            // A color table is written only when the frame has its own palette, which is also the
            // case in which computePackedFlags set bit 7.
            if (palette != null) {
                GifIoUtils.writePalette(outputStream, palette);
            }
            // Pixels are encoded against the frame palette or, without one, the parent's palette.
            writeFrame(this, outputStream, resolveActivePalette(), codeSize, isInterlaced());
        } finally {
            if (outputStream != null)
                outputStream.close();
        }
    }

    @Override
    protected void afterPaletteChange(Palette oldPalette, Palette newPalette) {
        // Sort and interlace bits are carried over while the table flag and size are recomputed
        // from the new palette; an invalid palette size throws before the base class hook runs.
        this.packedFlags = computePackedFlags(newPalette, (this.packedFlags & 0xFF & 0x20) > 0, (this.packedFlags & 0xFF & 0x40) > 0);
        super.afterPaletteChange(oldPalette, newPalette);
    }

    /**
     * Interlaced frames use the RegionProcessor overload that also takes the frame width and
     * height.
     */
    private static void writePixels(ColorDecoder decoder, OffsetStream destination, Palette palette, byte codeSize, boolean interlace) {
        FrameEncoder lzwVisitor = new FrameEncoder(decoder, destination, palette, codeSize & 0xff, decoder.getWidth(), decoder.getHeight());
        try {
            if (interlace) {
                RegionProcessor.processArea(decoder.getRectangle().copy(), decoder.getWidth(), decoder.getHeight(), lzwVisitor);
            } else {
                RegionProcessor.processArea(decoder.getRectangle().copy(), lzwVisitor);
            }
        } finally {
            // Disposing the encoder closes its OffsetStream even when encoding throws.
            if (lzwVisitor != null)
                lzwVisitor.dispose();
        }
    }

    /**
     * The frame's own palette is preferred; the parent's palette is only the fallback.
     */
    private Palette resolveActivePalette() {
        Palette framePalette = null;
        if (getParent() != null) {
            framePalette = getParent().getPalette();
        }
        return resolvePalette(getPalette(), framePalette);
    }

    private void initialize(Palette palette, int left, int top, int width, int height, boolean sort, boolean interlace, byte codeSize) {
        this.packedFlags = computePackedFlags(palette, sort, interlace);
        this.left = left;
        this.top = top;
        // Values outside 2..8 are clamped, so 1 becomes 2 and 12 becomes 8; the mask makes a
        // negative byte such as (byte) 0x90 count as 144, which also becomes 8.
        if ((codeSize & 0xff) > 8) {
            this.codeSize = 8;
        } else if ((codeSize & 0xff) < 2) {
            this.codeSize = 2;
        } else {
            this.codeSize = codeSize;
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Receives frame pixels during region traversal and feeds them to the LZW encoder. The encoder
     * calls back write with its output. Decoded GIF frames pass raw indices through
     * writePixels; other sources deliver colors through dither, which maps them to palette
     * indices.
     */
    private static class FrameEncoder extends DisposableBase implements SeekableWriter, DitherStep, BlockVisitor, PixelWriter {
        private final OffsetStream outputStream;
        private final Palette palette;
        private final LzwEncoder lzwEncoder;
        private final int colorDepth;
        private byte[] buffer;
        private final ColorDecoder owner;
        private int bufferPos;
        private int remainingPixels;

        public FrameEncoder(ColorDecoder owner, OffsetStream destination, Palette palette, int initialCodeSize, int imageWidth, int imageHeight) {
            this.owner = owner;
            this.palette = palette;
            // Encoded bytes go through a separate OffsetStream on the destination's underlying
            // stream, which releaseResources closes.
            this.outputStream = new OffsetStream(destination.getBaseStream());
            this.outputStream.rewind();
            this.lzwEncoder = new LzwEncoder(this, initialCodeSize);
            // The encoder is handed this object as its writer, so its compressed output comes back
            // through write.
            this.lzwEncoder.startEncoding();
            // Holds the image height and is passed to flushCurrent once the last pixel has been
            // encoded.
            this.colorDepth = imageHeight;
            // Counts down as pixels arrive; reaching zero triggers the final encode and
            // flushCurrent, so the traversal must deliver exactly width*height pixels.
            this.remainingPixels = imageWidth * imageHeight;
            // frames decoded straight from GIF data pass palette indices through, so no buffer is needed
            if (!isDecodedFrame()) {
                // The buffer holds the whole frame, so dither usually fills it only with the last
                // pixels.
                buffer = LargeArrays.allocateBytes(remainingPixels);
            }
        }

        /**
         * Maps colors to indices in the buffer, encoding and resetting whenever it fills. With
         * buffer length 100, bufferPos 90 and 20 colors, 10 are copied, all 100 are encoded, and
         * the other 10 start a new buffer.
         */
        @Override
        public void dither(Rectangle2 bounds, int[] result, Point2 position, Point2 extents) {
            int offset = 0;
            int bytesToCopy = DurationMath.min(SystemArray.wrap(buffer).getLength() - bufferPos, SystemArray.wrap(result).getLength() - offset);
            // A do-while, so a call that can copy nothing still runs the full-buffer check once.
            do {
                for (int i = 0; i < bytesToCopy; i++) {
                    int tmp = result[offset++];
                    buffer[bufferPos++] = (byte) palette.indexOf(tmp);
                }
                if (SystemArray.wrap(buffer).getLength() - bufferPos == 0) {
                    lzwEncoder.encode(buffer, bufferPos);
                    bufferPos = 0;
                }
                bytesToCopy = DurationMath.min(SystemArray.wrap(buffer).getLength() - bufferPos, SystemArray.wrap(result).getLength() - offset);
            } while (bytesToCopy > 0);
            remainingPixels -= SystemArray.wrap(result).getLength();
            if (remainingPixels == 0) {
                // Whatever is still buffered is encoded before the final flush.
                lzwEncoder.encode(buffer, bufferPos);
                lzwEncoder.flushCurrent(colorDepth);
            }
        }

        @Override
        public void writePixels(Rectangle2 destiationRect, byte[] pixels, Point2 sourceLocation, Point2 bufferSize) {
            // Indices from a decoded frame are encoded as they arrive, without palette lookup or
            // buffering.
            lzwEncoder.encode(pixels, SystemArray.wrap(pixels).getLength());
            remainingPixels -= SystemArray.wrap(pixels).getLength();
            if (remainingPixels == 0) {
                lzwEncoder.flushCurrent(colorDepth);
            }
        }

        @Override
        public void write(byte[] source, int length) {
            outputStream.write(source, 0, length);
        }

        @Override
        public void flush() {
        }

        @Override
        public void seek(int offset) {
        }

        @Override
        public void accept(Rectangle2 area) {
            // A decoded frame re-decodes its own LZW data for the area and passes the indices to
            // writePixels; other sources decode the area and pass colors to dither.
            if (isDecodedFrame()) {
                ((GifPixelDecoder) ((ImageDescriptor) owner).getDataReader()).decodeImageData(area.copy(), (PixelWriter) this);
            } else {
                owner.decodeTo(area.copy(), this);
            }
        }

        @Override
        protected void releaseResources() {
            outputStream.close();
            super.releaseResources();
        }

        private boolean isDecodedFrame() {
            // True only when the owner is an ImageDescriptor whose data reader is a
            // GifPixelDecoder.
            return owner instanceof ImageDescriptor && Cast.cast(owner, ImageDescriptor.class).getDataReader() instanceof GifPixelDecoder;
        }
    }
}
