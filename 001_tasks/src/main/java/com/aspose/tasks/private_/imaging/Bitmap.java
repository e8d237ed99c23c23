package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.drawing.BitmapImage;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.io.ByteOutputStream;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A raster page image of a given size, resolution and pixel format, saved with a codec code:
 * 5 PNG, 6 BMP, anything else JPEG.
 */
public class Bitmap
{
    private final BitmapImage image;

    public Bitmap(float width, float height, float horizontalResolution, float verticalResolution, int pixelFormat)
    {
        // Sizes are rounded up and kept at least 1 pixel, since an image cannot be empty: 10.2 by
        // 0 gives 11 by 1.
        image = new BitmapImage(Math.max(1, (int) Math.ceil(width)), Math.max(1, (int) Math.ceil(height)), pixelFormat);
        image.setResolution(horizontalResolution, verticalResolution);
    }

    public BitmapImage getImage()
    {
        return image;
    }

    /**
     * Draws the source rectangle of this bitmap into the target rectangle of another one.
     */
    public void copyTo(Rect source, Bitmap target, Rect destination)
    {
        BufferedImage from = image.getBufferedImage();
        Graphics2D g = target.image.getBufferedImage().createGraphics();
        try
        {
            // Both rectangles are given as corners, so a source and destination of different sizes
            // scale the pixels.
            g.drawImage(from,
                    destination.getX(), destination.getY(),
                    destination.getX() + destination.getWidth(), destination.getY() + destination.getHeight(),
                    source.getX(), source.getY(),
                    source.getX() + source.getWidth(), source.getY() + source.getHeight(), null);
        }
        finally
        {
            // The graphics is released even when drawing throws.
            g.dispose();
        }
    }

    public void save(ByteOutputStream stream, int formatCode)
    {
        switch (formatCode)
        {
            case 5:
                // PNG keeps alpha, so the image is saved as it is.
                image.saveAs(stream, ImageFormat.getPng());
                break;
            case 6:
                opaque().saveAs(stream, ImageFormat.getBmp());
                break;
            default:
                opaque().saveAs(stream, ImageFormat.getJpeg());
                break;
        }
    }

    /**
     * BMP and JPEG hold no alpha: an image with alpha is drawn onto an opaque 24-bit copy first.
     */
    private BitmapImage opaque()
    {
        BufferedImage from = image.getBufferedImage();
        // Images without alpha are saved directly, with no copy.
        if (!from.getColorModel().hasAlpha())
        {
            return image;
        }
        BitmapImage copy = new BitmapImage(from.getWidth(), from.getHeight(), PixelFormat.Format24bppRgb);
        // The copy keeps the resolution of the original.
        copy.setResolution(image.getDpiX(), image.getDpiY());
        Graphics2D g = copy.getBufferedImage().createGraphics();
        try
        {
            // Pixels are composited over white, so fully transparent areas come out white.
            g.drawImage(from, 0, 0, java.awt.Color.WHITE, null);
        }
        finally
        {
            g.dispose();
        }
        return copy;
    }

    public void dispose()
    {
        image.dispose();
    }
}
