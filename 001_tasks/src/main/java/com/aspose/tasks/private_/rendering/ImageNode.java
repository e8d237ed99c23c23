package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.effects.ImageEffect;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.imaging.ImageSettings;
import com.aspose.tasks.private_.imaging.MaskInfo;
import com.aspose.tasks.private_.metafile.MetafileConverter;
import com.aspose.tasks.private_.metafile.PlaybackOptions;
import com.aspose.tasks.private_.metafile.RenderState;
import com.aspose.tasks.private_.nodes.VisualNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encoded image (PNG, JPEG, BMP, ...) placed in a box, with an optional effect and colour key.
 */
public class ImageNode extends VisualNode {
    private final PointF location;
    private final SizeF size;
    private final byte[] data;
    private ImageEffect effect;
    private ColorKey colorKey;

    public ImageNode(PointF location, SizeF size, byte[] data) {
        this.location = location.copy();
        this.size = size.copy();
        this.data = data;
    }

    /**
     * Light grey image in the same box, drawn when the image data cannot be decoded.
     */
    public static ImageNode createFallback(ImageNode image) {
        // 1 by 1 pixel; the box it is drawn in stretches it to the image's size.
        BufferedImage placeholder = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        placeholder.setRGB(0, 0, 0xD3D3D3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(placeholder, "png", out);
        } catch (IOException e) {
            // Writing to memory is not expected to fail; any IOException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        ImageNode fallback = new ImageNode(image.location, image.size, out.toByteArray());
        // Keeps the transform and clip, so the placeholder sits exactly where the image would.
        fallback.setTransform(image.getTransform());
        fallback.setClip(image.getClip());
        return fallback;
    }

    public byte[] getData() {
        return data;
    }

    public RectangleF getBounds() {
        return new RectangleF(location, size);
    }

    public ImageEffect getEffect() {
        return effect;
    }

    public void setEffect(ImageEffect value) {
        effect = value;
    }

    public ColorKey getColorKey() {
        return colorKey;
    }

    public void setColorKey(ColorKey value) {
        colorKey = value;
    }

    /** The encoded image data; the same as getData. */
    public byte[] getImage() {
        return data;
    }

    /** The box of the image as a closed rectangle shape. */
    public LineShape getShape() {
        return LineShape.createRectangle(getBounds());
    }

    /** The settings the image is written with: the colour key as a mask, if any. */
    public ImageSettings getOptions() {
        if (colorKey == null) {
            return new ImageSettings(null);
        }
        // The colour key is handed over as a mask range from its low colour to its high colour.
        return new ImageSettings(new MaskInfo(colorKey.getLow().getColor().toColor(),
                colorKey.getHigh().getColor().toColor()));
    }

    /**
     * Gives the image as a writer of raster images can embed it. A WMF or EMF image is played into
     * the visitor as vector nodes instead, and null comes back, unless keepMetafile is set. A crop
     * effect is cut into the pixels, unless keepEffect is set; the cropped image is kept in the
     * cache, so each image is cropped once.
     */
    public ImageNode render(RenderElement visitor, RenderState cache, boolean keepMetafile, boolean keepEffect) {
        // Metafile bytes are recognised by their header, not by a format field.
        if (!keepMetafile && isMetafile(data)) {
            GroupNode group = new GroupNode();
            Matrix matrix = getTransform() == null ? new Matrix() : getTransform().copy();
            // The metafile is drawn from the origin, so the image location is added to the
            // transform.
            matrix.translate(location.getX(), location.getY());
            group.setTransform(matrix);
            group.setClip(getClip());
            try {
                // Converted before anything is visited, so a failed conversion leaves no partial
                // output in the visitor.
                group.addChild(MetafileConverter.convert(data, size, new PlaybackOptions()));
            } catch (RuntimeException e) {
                // a metafile that cannot be read or played is shown as the grey placeholder
                return createFallback(this);
            }
            group.accept(visitor);
            return null;
        }
        // Nothing to crop: the same node comes back uncached.
        if (keepEffect || ImageEffect.isEmpty(effect)) {
            return this;
        }
        // Keyed by this node, so a node that is rendered again reuses its first crop.
        ImageNode cropped = (ImageNode) cache.get(this);
        if (cropped == null) {
            cropped = crop();
            cache.put(this, cropped);
        }
        return cropped;
    }

    private ImageNode crop() {
        try {
            BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            // ImageIO returns null when no reader knows the data; the image is then left
            // uncropped.
            if (picture == null) {
                return this;
            }
            // The effect maps the full pixel rectangle to the part that is kept.
            RectangleF part = effect.applyTo(new RectangleF(0, 0, picture.getWidth(), picture.getHeight()));
            int x = Math.max(0, Math.round(part.getX()));
            int y = Math.max(0, Math.round(part.getY()));
            // Clamped to the picture, at least 1 pixel. For example, in a 100 by 50 picture, a
            // part of (-5, 10, 120, 30) keeps x 0, y 10, width 100 and height 30.
            BufferedImage kept = picture.getSubimage(x, y,
                    Math.max(1, Math.min(picture.getWidth() - x, Math.round(part.getWidth()))),
                    Math.max(1, Math.min(picture.getHeight() - y, Math.round(part.getHeight()))));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(kept, "png", out);
            // Same box as the original and no effect, so the cropped node is not cropped again.
            ImageNode result = new ImageNode(location, size, out.toByteArray());
            result.setTransform(getTransform());
            result.setClip(getClip());
            result.setColorKey(colorKey);
            result.setHyperlink(getHyperlink());
            return result;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EMF starts with record type 1 and has " EMF" at 40; WMF has its placeable key or header. */
    private static boolean isMetafile(byte[] bytes) {
        // Too short for any of the headers checked below.
        if (bytes == null || bytes.length < 18) {
            return false;
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // && binds tighter than ||, so this is three alternatives; the last one needs 44 bytes for
        // the read at offset 40.
        return b.getInt(0) == 0x9AC6CDD7 || (b.getShort(0) == 1 || b.getShort(0) == 2) && b.getShort(2) == 9
                || bytes.length >= 44 && b.getInt(0) == 1 && b.getInt(40) == 0x464D4520;
    }

    @Override
    public void accept(RenderElement visitor) {
        visitor.renderElement(this);
    }
}
