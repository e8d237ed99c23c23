/*
 * Image I/O reader for GIF data that holds the whole input as bytes and parses it lazily the first
 * time it is queried. ensureParsed walks the block stream once. It collects each image descriptor
 * as a frame, records transparent indexes from graphic control extensions under the frame count at
 * that moment, and builds a GifImage summary holding the global palette. Size, type, metadata and
 * read calls all index into that frame list. read paints a frame's pixels onto a canvas the size
 * of the logical screen, using a 256-entry indexed color model built from the frame's local
 * palette or else the summary's palette.
 */
package com.aspose.tasks.private_.imageio2;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.gif.GenericExtension;
import com.aspose.tasks.private_.gif.GifBlock;
import com.aspose.tasks.private_.gif.GifBlockParser;
import com.aspose.tasks.private_.gif.GifBlockReader;
import com.aspose.tasks.private_.gif.GifImage;
import com.aspose.tasks.private_.gif.GifIoUtils;
import com.aspose.tasks.private_.gif.GraphicControlExtension;
import com.aspose.tasks.private_.gif.ImageDescriptor;
import com.aspose.tasks.private_.gif.LogicalScreenDescriptor;
import com.aspose.tasks.private_.collections.ObjectList;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class GifImageReader extends ImageReader {
    /**
     * The whole encoded file, either given directly or copied from an ImageInputStream; it is null
     * until setInput succeeds.
     */
    private ByteOutputStream input = null;

    /**
     * Set once ensureParsed has read the blocks, and cleared by setInput so that new input is
     * parsed again.
     */
    private boolean parsed = false;

    /**
     * Summary of the parsed file; its palette is used for frames that have no local one.
     */
    private GifImage globalInfo = null;

    private LogicalScreenDescriptor screenDescriptor;

    /**
     * Image descriptors in file order; a descriptor's position in this list is its image index.
     */
    private ObjectList<ImageDescriptor> frames = new ObjectList<ImageDescriptor>();

    /**
     * Count of descriptors parsed so far; during parsing it also serves as the index of the next
     * frame to come.
     */
    private int imageCount = 0;

    /**
     * Maps a frame index to its transparent palette index, taken from a graphic control extension
     * that precedes that frame's descriptor.
     */
    private Map<Integer, Byte> transparentIndexes = new HashMap<Integer, Byte>();

    public GifImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // All parse state is cleared before the new input is taken, so results from a previous
        // source are not mixed into the next.
        parsed = false;
        frames = new ObjectList<ImageDescriptor>();
        imageCount = 0;
        transparentIndexes.clear();
        if (input instanceof com.aspose.tasks.private_.io.ByteOutputStream) {
            this.input = (ByteOutputStream)input;
        } else if (input instanceof ImageInputStream) {
            try {
                // A stream is read to its end into memory; if reading fails, input stays null and
                // the exception below is thrown.
                this.input = readStreamBytes((ImageInputStream)input);
            } catch (IOException e) {
                this.input = null;
            }
        }
        // Any other input type, including null, is rejected.
        if (this.input == null)
            throw new IllegalArgumentException("Incorrect input type!");
    }

    /**
     * Copies the stream in 10240-byte chunks until read returns a negative count, then wraps the
     * bytes in a ByteArraySource.
     */
    private static ByteOutputStream readStreamBytes(ImageInputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[10240];
        int res = 0;
        while ((res = input.read(buf)) >= 0) {
            output.write(buf, 0, res);
        }
        output.close();
        byte[] bytes = output.toByteArray();
        output = null;
        return new ByteArraySource(bytes);
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        // allowSearch is ignored, because a full parse always gives the exact count.
        ensureParsed();
        return imageCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // checkIndex rejects only negative indexes. The width returned is the frame's own, not the
        // logical screen's.
        checkIndex(imageIndex);
        ensureParsed();
        return frames.getItem(imageIndex).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureParsed();
        return frames.getItem(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureParsed();
        List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
        final Palette palette;
        byte[] red = null, green = null, blue = null;
        {
            // A frame's local palette takes precedence over the summary's palette; if neither
            // exists, the call fails.
            if (frames.getItem(imageIndex).getPalette() != null) {
                palette = frames.getItem(imageIndex).getPalette();
            } else {
                palette = globalInfo.getPalette();
            }
        }
        if (palette == null) {
            throw new IllegalArgumentException("palette == null");
        }
        // The arrays are always 256 long, so the size branches below always choose 8 bits per
        // pixel, and entries past the palette's length stay zero (black).
        int size = 256;
        red = new byte[size];
        green = new byte[size];
        blue = new byte[size];
        for (int idx = 0; idx < palette.size(); idx++) {
            int packedArgb = palette.colorAt(idx);
            red[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getRed();
            green[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getGreen();
            blue[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getBlue();
        }
        final int bitCount;
        {
            if (size == 2) {
                bitCount = 1;
            } else if (size == 4) {
                bitCount = 2;
            } else if (size == 8) {
                bitCount = 4;
            } else if (size == 16) {
                bitCount = 4;
            } else {
                bitCount = 8;
            }
        }
        byte[] alpha = null;
        // When a transparent index is recorded, every entry is opaque except that one, which gets
        // alpha 0. The byte is masked with 0xFF, so a stored byte of -1 selects entry 255.
        if (transparentIndexes.containsKey(imageIndex)) {
            alpha = new byte[size];
            Arrays.fill(alpha, (byte)-1);
            int index = (transparentIndexes.containsKey(imageIndex) ? transparentIndexes.get(imageIndex).byteValue() : (byte)-1) & 0xFF;
            alpha[index] = 0;
        }
        list.add(ImageTypeSpecifier.createIndexed(red, green, blue, alpha, bitCount, java.awt.image.DataBuffer.TYPE_BYTE));
        return list.iterator();
    }

    /**
     * Builds the same 256-entry, 8-bit palette and alpha setup as getImageTypes, but as the
     * IndexColorModel that read uses for its canvas. It does not call ensureParsed, so callers
     * must parse first.
     */
    private IndexColorModel createColorModel(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        final Palette palette;
        byte[] red = null, green = null, blue = null;
        {
            if (frames.getItem(imageIndex).getPalette() != null) {
                palette = frames.getItem(imageIndex).getPalette();
            } else {
                palette = globalInfo.getPalette();
            }
        }
        if (palette == null) {
            throw new IllegalArgumentException("palette == null");
        }
        int size = 256;
        red = new byte[size];
        green = new byte[size];
        blue = new byte[size];
        for (int idx = 0; idx < palette.size(); idx++) {
            int packedArgb = palette.colorAt(idx);
            red[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getRed();
            green[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getGreen();
            blue[idx] = (byte)ColorUtils.fromPackedArgb(packedArgb).getBlue();
        }
        final int bitCount;
        {
            if (size == 2) {
                bitCount = 1;
            } else if (size == 4) {
                bitCount = 2;
            } else if (size == 8) {
                bitCount = 4;
            } else if (size == 16) {
                bitCount = 4;
            } else {
                bitCount = 8;
            }
        }
        byte[] alpha = null;
        if (transparentIndexes.containsKey(imageIndex)) {
            alpha = new byte[size];
            Arrays.fill(alpha, (byte)-1);
            int index = (transparentIndexes.containsKey(imageIndex) ? transparentIndexes.get(imageIndex).byteValue() : (byte)-1) & 0xFF;
            alpha[index] = 0;
        }
        return new IndexColorModel(bitCount, 256, red, green, blue, alpha);
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is offered; each frame's GifMetadata carries the screen
        // descriptor and the parsed file summary instead.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureParsed();
        final ImageDescriptor descriptor = frames.getItem(imageIndex);
        // (byte)-1 is passed when no transparent index was recorded for this frame.
        final byte transparentIndex = transparentIndexes.containsKey(imageIndex) ? transparentIndexes.get(imageIndex).byteValue() : (byte)-1;
        final GifMetadata metadata = new GifMetadata(transparentIndex, descriptor, screenDescriptor, globalInfo);
        return metadata;
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkIndex(imageIndex);
        ensureParsed();
        if (param == null) {
            param = getDefaultReadParam();
        }
        // An index past the last frame returns null rather than throwing.
        if (imageIndex >= frames.size()) {
            return null;
        }
        final ImageDescriptor descriptor = frames.getItem(imageIndex);
        // Pixels are laid out row by row at the frame's width, as the index arithmetic below
        // assumes, and are passed to setRGB as ARGB values.
        final int[] pixels = descriptor.decodePixels(descriptor.getRectangle());
        IndexColorModel colorModel = createColorModel(imageIndex);
        // The canvas has the logical screen's size, not the frame's, so the frame is placed at its
        // left and top offsets and every other pixel keeps raster value 0.
        final BufferedImage image = new BufferedImage(colorModel, colorModel.createCompatibleWritableRaster(screenDescriptor.getWidth(), screenDescriptor.getHeight()), false, null);

        final int topLeftY = descriptor.getTop();
        final int bottomRightY = descriptor.getHeight() + topLeftY;
        final int topLeftX = descriptor.getLeft();
        final int bottomRightX = descriptor.getWidth() + topLeftX;
        // The frame bounds are clipped to the canvas. For example, a 100x50 frame at left 60 on a
        // 120-wide screen paints only columns 60 to 119.
        final int startY = Math.max(topLeftY, 0);
        final int endY = Math.min(bottomRightY, image.getHeight());
        final int startX = Math.max(topLeftX, 0);
        final int endX = Math.min(bottomRightX, image.getWidth());
        for (int iy = startY; iy < endY; iy++) {
            for (int ix = startX; ix < endX; ix++) {
                // The offset is computed in long so the multiplication cannot overflow int. For
                // example, canvas point (65,12) for a frame at (60,10) with width 100 maps to 5 +
                // 2*100 = 205. Offsets outside a shorter decoded array are skipped.
                final long pixelIndex = (long)(ix - topLeftX) + ((long)(iy - topLeftY) * descriptor.getWidth());
                if (pixelIndex < 0 || pixelIndex >= pixels.length) {
                    continue;
                }
                // With an IndexColorModel, setRGB stores the palette index whose color is closest
                // to the given ARGB value.
                image.setRGB(ix, iy, pixels[(int)pixelIndex]);
            }
        }
        return image;
    }

    /**
     * Parses only once: the screen descriptor, the global table if the descriptor flags one, then
     * blocks until the bytes run out or an unrecognized sequence stops the loop.
     */
    private void ensureParsed() throws IOException {
        if (!parsed) {
            if (input == null)
                throw new IllegalArgumentException("input object was not set");
            OffsetStream stream = new OffsetStream(input);
            LogicalScreenDescriptor screenDescriptor = LogicalScreenDescriptor.read(stream, false);
            Palette globalTable = null;
            if (screenDescriptor.hasGlobalColorTable()) {
                globalTable = GifIoUtils.readPalette(stream, screenDescriptor.getGlobalColorTableSize());
            }
            final ObjectList<GifBlock> blocks = new ObjectList<GifBlock>();
            boolean isFullyRead = false;
            ImageDescriptor firstDescriptor = null;
            while (stream.getPosition() < stream.getLength()) {
                // With exactly one byte left, that byte is consumed, which also ends the loop.
                if (stream.getPosition() == stream.getLength() - 1) {
                    // the last byte is the trailer (0x3B) of a complete file
                    final int typeByte = stream.readByte();
                    isFullyRead = typeByte == 0x3B;
                    continue;
                }
                // The parser chooses a reader for the next block from the base stream; a null
                // result sends the bytes to the generic-extension path below.
                GifBlockReader readPredicate = GifBlockParser.readBlock(stream.getBaseStream());
                if (readPredicate != null) {
                    GifBlock block = readPredicate.read(stream, globalTable);
                    // The first descriptor is kept for the GifImage summary.
                    if (block instanceof ImageDescriptor && firstDescriptor == null) {
                        firstDescriptor = (ImageDescriptor)block;
                    }
                    blocks.addItem(block);
                    if (block instanceof ImageDescriptor) {
                        final ImageDescriptor descriptor = (ImageDescriptor)block;
                        frames.addItem(descriptor);
                        imageCount++;
                    } else if (block instanceof GraphicControlExtension) {
                        final GraphicControlExtension graphicControlExtension = (GraphicControlExtension)block;
                        if (graphicControlExtension.hasTransparency()) {
                            // The key is imageCount before the next descriptor increments it, so
                            // the extension applies to the frame that follows it. For example, an
                            // extension read after two descriptors is stored under index 2, which
                            // is the third frame.
                            transparentIndexes.put(imageCount, graphicControlExtension.getTransparentIndex());
                        }
                    }
                } else {
                    // GenericExtension
                    final byte[] id = new byte[2];
                    // The block must start with the introducer 0x21 followed by a label; anything
                    // else ends the parse with whatever has been collected so far.
                    final int n = stream.read(id);
                    if (n != 2 || id[0] != 0x21) {
                        break;
                    }
                    // The sub-block payload is kept as a generic extension, so the block list
                    // retains every extension read.
                    byte[] data = GifIoUtils.readDataSubBlocks(stream);
                    blocks.addItem(new GenericExtension(id[1], data));
                }
            }
            this.screenDescriptor = screenDescriptor;
            // The summary receives every block in order, the global table, whether the trailer was
            // seen, and the first descriptor.
            globalInfo = new GifImage(screenDescriptor, blocks.<GifBlock>toArray(new GifBlock[0]), globalTable, isFullyRead, firstDescriptor);
            parsed = true;
        }
    }

    /**
     * Only negative indexes are rejected here.
     */
    private void checkIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }
}
