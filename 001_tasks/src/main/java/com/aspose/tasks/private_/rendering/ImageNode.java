package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.effects.ImageEffect;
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
        BufferedImage placeholder = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        placeholder.setRGB(0, 0, 0xD3D3D3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(placeholder, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ImageNode fallback = new ImageNode(image.location, image.size, out.toByteArray());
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

    @Override
    public void accept(RenderElement visitor) {
        visitor.renderElement(this);
    }
}
