/*
 * Image I/O writer that encodes GIF data to a ByteOutputStream, either as a single image through
 * write or as a multi-frame sequence. A sequence needs prepareWriteSequence, then writeToSequence
 * for each frame, then endWriteSequence, which writes the trailing extensions and the 0x3B trailer
 * and resets the sequence state. Frames carrying GifMetadata are written with the palettes,
 * descriptor and extension blocks taken from that metadata. Other images are quantized to an
 * indexed color model when needed and encoded as frames covering the whole image. The first
 * frame's palette, padded to a power of two, becomes the global color table.
 */
package com.aspose.tasks.private_.imageio2;

import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.dithering.ColorDecoder;
import com.aspose.tasks.private_.dithering.ColorUtils;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.gif.GifBlock;
import com.aspose.tasks.private_.gif.GifIoUtils;
import com.aspose.tasks.private_.gif.GraphicControlExtension;
import com.aspose.tasks.private_.gif.ImageDescriptor;
import com.aspose.tasks.private_.gif.LogicalScreenDescriptor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class GifImageWriter extends ImageWriter {
    /**
     * The destination; setOutput accepts only a ByteOutputStream.
     */
    private ByteOutputStream output = null;

    /**
     * True between prepareWriteSequence and endWriteSequence; writeToSequence throws while it is
     * false.
     */
    private boolean sequenceStarted = false;

    /**
     * Makes the first frame of a sequence write the logical screen descriptor and the global
     * table.
     */
    private boolean firstFrame = false;

    /**
     * Wrapper over output that every sequence write goes through; endWriteSequence closes it.
     */
    private OffsetStream encoder;

    /**
     * The first GifMetadata seen in the sequence; endWriteSequence replays trailing blocks from
     * its header.
     */
    private GifMetadata firstMetadata;

    /**
     * -1 means unset. It is taken from the first frame that supplies a value and is overwritten by
     * any graphic control extension replayed for a frame.
     */
    private byte transparentIndex = -1;

    /**
     * Zero-based index of the frame being written. It is incremented at the start of
     * writeToSequence, so it is -1 before the first frame.
     */
    private int frameIndex = -1;


    public GifImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object output) {
        // Any other value, including null, is ignored and leaves the previous output in place.
        if (output != null && output instanceof ByteOutputStream) {
            this.output = (ByteOutputStream)output;
        }
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
        // streamMetadata is ignored. The encoder wraps whatever output is set at this moment, so
        // setOutput must come first.
        sequenceStarted = true;
        firstFrame = true;
        encoder = new OffsetStream(output);
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
        // The counter is incremented before the checks below, so a call that throws still advances
        // frameIndex.
        frameIndex++;
        if (output == null) {
            throw new IllegalStateException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }
        if (image.hasRaster()) {
            throw new NotSupportedException("canWriteRasters() == false!");
        }
        if (!sequenceStarted)
            throw new IllegalStateException("prepareWriteSequence() was not invoked!");

        RenderedImage renderedImage = image.getRenderedImage();
        IIOMetadata sourceMetadata = image.getMetadata();
        GifMetadata metadata = null;
        byte colorResolution = 0;
        byte pixelAspectRatio = 0;
        byte backgroundColorIndex = -1;
        boolean interlaced = false;
        // Images that lack a single-band indexed model of at most 8 bits are quantized first, so
        // the IndexColorModel cast below holds.
        if (needsConversion(renderedImage)) {
            renderedImage = OctreeQuantizer.quantize(renderedImage);
        }
        Palette localPalette = null;
        final Palette globalPalette;
        byte transparentIndex;
        // With GifMetadata, the palettes, transparency and screen settings come from the source
        // file, and the first such metadata is remembered for endWriteSequence.
        if (sourceMetadata != null && sourceMetadata instanceof GifMetadata) {
            metadata = (GifMetadata)sourceMetadata;
            if (firstMetadata == null)
                firstMetadata = metadata;
            globalPalette = metadata.getHeader().getPalette();
            localPalette = metadata.getPalette().getPalette();
            transparentIndex = (byte)metadata.getBlockIndex();
            backgroundColorIndex = metadata.getDescriptor().getBackgroundColorIndex();
            colorResolution = metadata.getDescriptor().getColorResolution();
            pixelAspectRatio = metadata.getDescriptor().getPixelAspectRatio();
        } else {
            // Without it, the color model's map becomes the palette: alpha is 0 on the transparent
            // pixel's entry and 0xFF elsewhere. getTransparentPixel returns -1 when there is none,
            // which casts to byte -1.
            IndexColorModel colorModel = (IndexColorModel)renderedImage.getColorModel();
            transparentIndex = (byte)colorModel.getTransparentPixel();
            int[] colors = new int[colorModel.getMapSize()];
            for (int idx = 0; idx < colors.length; idx++) {
                int r = colorModel.getRed(idx);
                int g = colorModel.getGreen(idx);
                int b = colorModel.getBlue(idx);
                colors[idx] = ColorUtils.toPackedArgb(new Color(r, g, b, (colorModel.getTransparentPixel() == idx) ? 0 : 0xFF));
            }
            globalPalette = new ArrayPalette(colors);
        }
        // The field takes a frame's value only while it is still -1.
        if (this.transparentIndex == -1)
            this.transparentIndex = transparentIndex;
        int bitDepth = 0;
        // The starting bit depth of 0 is replaced whenever the palette is non-null; see
        // PaletteSizing.fitPalette.
        PaletteSizing sizing = new PaletteSizing((byte)bitDepth, globalPalette).fitPalette();
        final Palette palette = sizing.getPalette();
        bitDepth = sizing.getBitDepth();
        // Only the first frame writes the screen descriptor, sized to this image, and flags a
        // global table when a fitted palette exists.
        if (firstFrame) {
            byte packedFields = 0;
            if (palette == null) {
                packedFields = LogicalScreenDescriptor.packPackedFields(0, false, false, colorResolution);
            } else {
                packedFields = LogicalScreenDescriptor.packPackedFields(palette.size(), true, false, colorResolution);
            }

            final LogicalScreenDescriptor lsd = new LogicalScreenDescriptor(renderedImage.getWidth(),
                    renderedImage.getHeight(), packedFields, backgroundColorIndex, pixelAspectRatio);
            lsd.write(encoder);
            if (palette != null) {
                // Write color map for first frame
                GifIoUtils.writePalette(encoder, palette);
            }
            firstFrame = false;
        }

        // Extension blocks that come before this frame's descriptor in the source file are written
        // ahead of its image descriptor.
        writeSequenceExtensions(metadata);

        // Metadata frames reuse the source descriptor's position, size, flags and code size. The
        // local table is written only if the source descriptor had one, and the pixels are encoded
        // against the local palette or else the global one.
        if (metadata != null) {
            ImageDescriptor descriptor = metadata.getPalette();
            final byte packedFields = descriptor.getPackedFlags();
            byte iflags = descriptor.getCodeSize();
            final Rectangle2 bounds = new Rectangle2(descriptor.getLeft(), descriptor.getTop(), descriptor.getWidth(), descriptor.getHeight());
            ImageDescriptor.writeImageDescriptor(encoder, bounds, packedFields);
            if (descriptor.getPalette() != null) {
                GifIoUtils.writePalette(encoder, localPalette);
            }
            ImageDescriptor.writeFrame(descriptor, encoder, descriptor.getPalette() != null ? localPalette : globalPalette, iflags, descriptor.isInterlaced());
        } else {
            // A plain image becomes a frame at the origin covering the whole image, with no local
            // table, encoded against the fitted global palette.
            byte packedFields = ImageDescriptor.computePackedFlags(null, false, interlaced);
            ImageDescriptor.writeImageDescriptor(encoder, new Rectangle2(0, 0, renderedImage.getWidth(), renderedImage.getHeight()), packedFields);
            ColorDecoder frame = new ImageDescriptor(renderedImage.getMinX(), renderedImage.getMinY(),
                    renderedImage.getWidth(),
                    renderedImage.getHeight(),
                    palette, false, interlaced, (byte)bitDepth);

            // This cast relies on the image, quantized or not, being a BufferedImage.
            BufferedImage bufferedImage = (BufferedImage)renderedImage;
            // Pixels are copied row by row as ARGB at index x + y*width; for example, (3,2) in a
            // 10-wide image lands at entry 23.
            int[] pixels = new int[renderedImage.getWidth() * renderedImage.getHeight()];
            for (int y = 0; y < renderedImage.getHeight(); y++) {
                for (int x = 0; x < renderedImage.getWidth(); x++) {
                    final int packedArgb = bufferedImage.getRGB(x, y);
                    pixels[x + (y * renderedImage.getWidth())] = packedArgb;

                }
            }
            // The pixels are handed to the frame for its full rectangle before it is written with
            // the fitted palette and bit depth.
            frame.decodeInto(frame.getRectangle(), pixels);
            ImageDescriptor.writeFrame(frame, encoder, palette, (byte)bitDepth, interlaced);
        }
    }

    /**
     * Walks the source block list counting descriptors and writes the non-descriptor blocks that
     * lie after descriptor frameIndex-1 and before descriptor frameIndex. For frameIndex 0, these
     * are the blocks before the first descriptor (count -1); for frameIndex 1, the blocks between
     * the first and second descriptors. A graphic control extension among them sets
     * transparentIndex.
     */
    private void writeSequenceExtensions(GifMetadata metadata) throws IOException {
        if (metadata != null) {
            int extensionIndex = -1;
            GifBlock[] blocks = metadata.getHeader().getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                GifBlock block = blocks[i];
                if (block instanceof ImageDescriptor) {
                    extensionIndex++;
                    if (extensionIndex == frameIndex) {
                        break;
                    }
                } else {
                    if (extensionIndex == frameIndex - 1) {
                        block.write(encoder.getBaseStream());
                        if (block instanceof GraphicControlExtension) {
                            GraphicControlExtension c = (GraphicControlExtension)block;
                            transparentIndex = c.getTransparentIndex();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void endWriteSequence() throws IOException {
        // With source metadata, non-descriptor blocks that follow descriptor number frameIndex or
        // any later one are written. For example, after three frames (frameIndex 2), the blocks
        // after the third descriptor are written.
        int extIndex = -1;
        if (firstMetadata != null) {
            GifBlock[] firstFrameBlocks = firstMetadata.getHeader().getBlocks();
            for (GifBlock block : firstFrameBlocks) {
                if (block instanceof ImageDescriptor) {
                    extIndex++;
                } else {
                    if (extIndex >= frameIndex) {
                        block.write(encoder.getBaseStream());
                    }
                }
            }
        } else {
            // Without source metadata, one extension is written that flags transparency when an
            // index was recorded; its last argument is 2 for a non-negative index and 0 otherwise.
            GraphicControlExtension ext = new GraphicControlExtension(0, transparentIndex != -1, transparentIndex, false, transparentIndex >= 0 ? 2 : 0);
            ext.write(encoder.getBaseStream());
        }

        // 0x3B is the GIF trailer that ends the file.
        encoder.writeByte((byte)0x3B);
        encoder.seek(encoder.getPosition());
        if (encoder != null) {
            encoder.close();
        }
        // Clears the sequence state so that another sequence can start; firstFrame was already
        // cleared by the first frame.
        sequenceStarted = false;
        firstMetadata = null;
        transparentIndex = -1;
        frameIndex = -1;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new GifMetadata();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    /**
     * Single-image path; streamMetadata and param are ignored.
     */
    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null) {
            throw new IllegalStateException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("iioimage == null!");
        }
        if (image.hasRaster()) {
            throw new NotSupportedException("canWriteRasters() == false!");
        }
        RenderedImage renderedImage = image.getRenderedImage();
        IIOMetadata iioMetadata = image.getMetadata();
        // For GifMetadata images, the source header writes itself straight to output and the
        // rendered image is not encoded.
        if (iioMetadata instanceof GifMetadata) {
            GifMetadata metadata = (GifMetadata)iioMetadata;
            metadata.getHeader().writeTo(output);
            output.flush();
        } else {
            // No GIF metadata: encode the image as a single frame
            if (needsConversion(renderedImage)) {
                renderedImage = OctreeQuantizer.quantize(renderedImage);
            }
            IndexColorModel colorModel = (IndexColorModel)renderedImage.getColorModel();
            // Unlike the sequence path, every palette entry here is opaque; transparency is
            // carried only by the graphic control extension.
            transparentIndex = (byte)colorModel.getTransparentPixel();
            int[] colors = new int[colorModel.getMapSize()];
            for (int idx = 0; idx < colors.length; idx++) {
                int r = colorModel.getRed(idx);
                int g = colorModel.getGreen(idx);
                int b = colorModel.getBlue(idx);
                colors[idx] = ColorUtils.toPackedArgb(new Color(r, g, b, 0xFF));
            }
            final Palette globalPalette = new ArrayPalette(colors);
            OffsetStream encoder = new OffsetStream(output);
            try {
                // Finds the smallest power of two that is at least the palette size, capped at
                // 256. For example, 5 colors give paletteSize 8 and bitDepth 3, and 300 colors are
                // capped to 256 and 8.
                byte bitDepth = 1;
                int paletteSize = 2;
                while (paletteSize < globalPalette.size()) {
                    paletteSize = paletteSize << 1;
                    bitDepth++;
                }
                if ((bitDepth & 0xFF) > 8) {
                    bitDepth = 8;
                    paletteSize = 256;
                }
                final Palette palette;
                // Up to paletteSize entries are copied into a new array of that length; entries
                // past the source palette keep their initial values.
                if (paletteSize != globalPalette.size()) {
                    final int[] intColorArray = globalPalette.copyEntries();
                    final int[] intColors = ArrayUtil.createIntArray(paletteSize);
                    System.arraycopy(intColorArray, 0, intColors, 0, Math.min(intColors.length, intColorArray.length));
                    palette = new ArrayPalette(intColors);
                } else {
                    palette = globalPalette;
                }
                // The minimum of 2 bits is applied after sizing, so a 2-color palette keeps 2
                // table entries but is encoded with bitDepth 2.
                if ((bitDepth & 0xFF) < 2) {
                    bitDepth = 2;
                }
                // The screen descriptor gets the image size, the global table flag with the padded
                // palette size, background index -1 and aspect ratio 0.
                byte packedFields = LogicalScreenDescriptor.packPackedFields(palette.size(), true, false, (byte)0);
                final LogicalScreenDescriptor lsd = new LogicalScreenDescriptor(renderedImage.getWidth(), renderedImage.getHeight(), packedFields, (byte)-1, (byte)0);
                lsd.write(encoder);
                GifIoUtils.writePalette(encoder, palette);
                packedFields = ImageDescriptor.computePackedFlags(null, false, false);
                ImageDescriptor.writeImageDescriptor(encoder, new Rectangle2(0, 0, renderedImage.getWidth(), renderedImage.getHeight()), packedFields);
                final ColorDecoder frame = new ImageDescriptor(
                        renderedImage.getMinX(), renderedImage.getMinY(),
                        renderedImage.getWidth(),
                        renderedImage.getHeight(),
                        palette, false, false, bitDepth);
                int[] pixels = new int[renderedImage.getWidth() * renderedImage.getHeight()];
                boolean isTransparent = false;
                // Any pixel with alpha 0 marks the image as transparent for the extension written
                // after the frame.
                for (int y = 0; y < renderedImage.getHeight(); y++) {
                    for (int x = 0; x < renderedImage.getWidth(); x++) {
                        final int packedArgb = ((BufferedImage)renderedImage).getRGB(x, y);
                        pixels[x + (y * renderedImage.getWidth())] = packedArgb;
                        if (((packedArgb >> 24) & 0xFF) == 0) {
                            isTransparent = true;
                        }
                    }
                }
                frame.decodeInto(frame.getRectangle(), pixels);
                ImageDescriptor.writeFrame(frame, encoder, palette, bitDepth, false);
                // The extension follows the frame data, just before the trailer.
                GraphicControlExtension ext = new GraphicControlExtension(0, isTransparent, transparentIndex, false, transparentIndex >= 0 ? 2 : 0);
                ext.setTransparentIndex(transparentIndex);
                ext.write(encoder.getBaseStream());
                encoder.writeByte((byte)0x3B);
                encoder.seek(encoder.getPosition());
            } finally {
                if (encoder != null) {
                    encoder.close();
                }
            }
        }

    }

    /**
     * Returns false only for an IndexColorModel with one band whose sample size and first
     * component size are at most 8 bits. For example, a TYPE_INT_RGB image needs conversion and a
     * TYPE_BYTE_INDEXED one does not.
     */
    private boolean needsConversion(RenderedImage image) {
        SampleModel sampleModel = image.getSampleModel();
        ColorModel colorModel = image.getColorModel();
        return !(colorModel instanceof IndexColorModel) || sampleModel.getNumBands() != 1 ||
                sampleModel.getSampleSize()[0] > 8
                || colorModel.getComponentSize()[0] > 8;
    }

    @Override
    public void reset() {
        sequenceStarted = false;
        firstFrame = false;
        output = null;
    }

    /**
     * Pairs a palette with its GIF bit depth; fitPalette rounds the palette up to a power of two
     * with at most 256 entries.
     */
    private class PaletteSizing {
        public PaletteSizing(byte bitDepth, Palette palette) {
            this.bitDepth = bitDepth;
            this.palette = palette;
        }

        public byte getBitDepth() {
            return this.bitDepth;
        }

        public Palette getPalette() {
            return this.palette;
        }

        private byte bitDepth;
        private Palette palette;

        /**
         * Uses the same sizing as write. For example, 3 colors become a 4-entry palette at depth
         * 2, and 2 colors keep 2 entries while the depth rises from 1 to 2. A null palette leaves
         * the given bit depth unchanged.
         */
        public PaletteSizing fitPalette() {
            if (palette != null) {
                bitDepth = 1;
                int paletteSize = 2;
                while (paletteSize < palette.size()) {
                    paletteSize = paletteSize << 1;
                    bitDepth++;
                }
                if ((bitDepth & 0xFF) > 8) {
                    bitDepth = 8;
                    paletteSize = 256;
                }
                if (paletteSize != palette.size()) {
                    final int[] intColorArray = palette.copyEntries();
                    final int[] intColors = ArrayUtil.createIntArray(paletteSize);
                    System.arraycopy(intColorArray, 0, intColors, 0, Math.min(intColors.length, intColorArray.length));
                    palette = new ArrayPalette(intColors);
                }
                if ((bitDepth & 0xFF) < 2) {
                    bitDepth = 2;
                }
            }
            return this;
        }
    }
}
