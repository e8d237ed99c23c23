package com.aspose.tasks.private_.readers;

import com.aspose.tasks.private_.codec.EncodeResult;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.imaging.ImageProbe;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.DataFormatException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decodes an encoded image (PNG, JPEG, BMP, GIF, ...) and hands out its samples as a document
 * image needs them: colour type 0 gray, 1 palette indices, 2 RGB, always 8 bits per component.
 */
public class ImageReader {
    private final byte[] data;
    private BufferedImage image;
    private byte[] key;

    /**
     * @throws DataFormatException when the data is no image that can be decoded.
     */
    public ImageReader(byte[] data) {
        this.data = data;
        try {
            // ImageIO.read returns null when no installed reader recognises the data, and null
            // data gives null too; both end in the "not supported" exception below.
            this.image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            throw new DataFormatException("The image data cannot be decoded.", e);
        }
        if (this.image == null) {
            throw new DataFormatException("The image format is not supported.");
        }
    }

    /**
     * Sets the document key. With a key, decodeTo writes the image anew from its pixels, so that
     * nothing of the original file but the picture reaches an encrypted document.
     */
    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * The format decodeTo keeps: 4 for JPEG data, 5 (PNG) for any other.
     */
    public int getMode() {
        // Any value other than 4 from the probe, including unrecognised data, means the image is
        // kept as PNG.
        return ImageProbe.detectFilter(data) == 4 ? 4 : 5;
    }

    /**
     * Writes the image as JPEG (format 4) or PNG (any other format). Without a key the original
     * data is written unchanged.
     */
    public void decodeTo(ByteOutputStream output, int format) {
        // Without a key the format is ignored and the original bytes are copied as they are.
        if (key == null) {
            output.write(data, 0, data.length);
            return;
        }
        BufferedImage source = image;
        // JPEG holds no alpha, so the image is first painted on white.
        if (format == 4 && image.getColorModel().hasAlpha()) {
            source = flatten(image);
        }
        try {
            ImageIO.write(source, format == 4 ? "jpeg" : "png", output.toOutputStream());
        } catch (IOException e) {
            throw new DataFormatException("The image cannot be encoded.", e);
        }
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getBitsPerComponent() {
        return 8;
    }

    public int getColorComponents() {
        // Palette indices and gray take one component per pixel; RGB takes three.
        return getColorType() == 2 ? 3 : 1;
    }

    /**
     * 1 for a palette image without transparency, 0 for an opaque gray image, 2 otherwise.
     */
    public int getColorType() {
        if (image.getColorModel() instanceof IndexColorModel) {
            // A palette with alpha is handled as RGB so that alpha can become a soft mask.
            return image.getColorModel().hasAlpha() ? 2 : 1;
        }
        // Gray with alpha is also handled as RGB.
        if (image.getColorModel().getColorSpace().getType() == java.awt.color.ColorSpace.TYPE_GRAY
                && !image.getColorModel().hasAlpha()) {
            return 0;
        }
        return 2;
    }

    public Color2[] readPalette() {
        if (!(image.getColorModel() instanceof IndexColorModel)) {
            // An image without a palette gets an empty array, never null.
            return new Color2[0];
        }
        IndexColorModel model = (IndexColorModel) image.getColorModel();
        // There is one entry per map slot, even slots no pixel uses; palette alpha is not kept.
        Color2[] palette = new Color2[model.getMapSize()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = new Color2(model.getRed(i), model.getGreen(i), model.getBlue(i));
        }
        return palette;
    }

    /**
     * Returns the samples. Filtered samples are JPEG data (the original data of a JPEG image).
     * Otherwise they are one byte per component, row by row, for the colour type; alpha is either
     * dropped by painting the image on white (ignoreAlpha) or returned as soft-mask samples.
     */
    public EncodeResult encode(boolean filtered, boolean ignoreAlpha) {
        int colorType = getColorType();
        // A palette image reports 3 here; other types report their colour type.
        int colorInfo = colorType == 1 ? 3 : colorType;
        if (filtered) {
            byte[] jpeg = data;
            // Data that is not JPEG is painted on white and encoded as JPEG.
            if (getMode() != 4) {
                java.io.ByteArrayOutputStream sink = new java.io.ByteArrayOutputStream();
                try {
                    ImageIO.write(flatten(image), "jpeg", sink);
                } catch (IOException e) {
                    throw new DataFormatException("The image cannot be encoded.", e);
                }
                jpeg = sink.toByteArray();
            }
            // Colour info 0 applies only to gray images whose original JPEG is kept; re-encoded
            // data comes from opaque RGB, so it gets 2.
            return new EncodeResult(jpeg, 8, colorType == 0 && jpeg == data ? 0 : 2, null);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] smask = null;
        if (!ignoreAlpha && image.getColorModel().hasAlpha()) {
            // One byte per pixel, e.g. 100 x 50 pixels give 5000 mask bytes.
            smask = new byte[width * height];
            boolean translucent = false;
            for (int y = 0, i = 0; y < height; y++) {
                for (int x = 0; x < width; x++, i++) {
                    // getRGB returns default ARGB, so the top byte is alpha from 0 to 255.
                    int alpha = image.getRGB(x, y) >>> 24;
                    smask[i] = (byte) alpha;
                    translucent |= alpha != 255;
                }
            }
            // A fully opaque image needs no mask, so the mask is dropped.
            if (!translucent) {
                smask = null;
            }
        }
        byte[] samples;
        if (colorType == 1) {
            samples = new byte[width * height];
            java.awt.image.Raster raster = image.getRaster();
            for (int y = 0, i = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Band 0 of a palette image holds the index, which fits a byte for up to 256
                    // entries.
                    samples[i++] = (byte) raster.getSample(x, y, 0);
                }
            }
        } else {
            // Colour samples of an image with alpha are read from its copy painted on white.
            BufferedImage opaque = image.getColorModel().hasAlpha() ? flatten(image) : image;
            int components = colorType == 0 ? 1 : 3;
            // E.g. 16-bit gray gives 65535, so sample 32768 becomes 127; at 8 bits the factor is
            // 1.
            int grayMax = (1 << opaque.getSampleModel().getSampleSize(0)) - 1;
            samples = new byte[width * height * components];
            for (int y = 0, i = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (components == 1) {
                        // gray samples of any depth are scaled to 8 bits
                        samples[i++] = (byte) (opaque.getRaster().getSample(x, y, 0) * 255 / grayMax);
                    } else {
                        int rgb = opaque.getRGB(x, y);
                        // The alpha byte is dropped, leaving R, G and B in that order.
                        samples[i++] = (byte) (rgb >> 16);
                        samples[i++] = (byte) (rgb >> 8);
                        samples[i++] = (byte) rgb;
                    }
                }
            }
        }
        return new EncodeResult(samples, 8, colorInfo, smask);
    }

    /**
     * Writes the gray or RGB samples, without alpha, row by row. They are written unencoded, so the
     * stream's own filter does all the compressing; the level is not applied here.
     */
    public void writeTo(ByteOutputStream output, int compressionLevel) {
        // ignoreAlpha keeps the mask from being computed at all.
        byte[] samples = encode(false, true).getSamples();
        output.write(samples, 0, samples.length);
    }

    public void close() {
        // Calling close twice does nothing more.
        if (image != null) {
            image.flush();
            image = null;
        }
    }

    /** The image painted on white, as opaque RGB. */
    private static BufferedImage flatten(BufferedImage source) {
        // The result has no alpha; the white fill shows through wherever the source was
        // transparent.
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        try {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, source.getWidth(), source.getHeight());
            g.drawImage(source, 0, 0, null);
        } finally {
            // Disposing in finally releases the graphics even when drawing fails.
            g.dispose();
        }
        return result;
    }
}
