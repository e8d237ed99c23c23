package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.drawing.CanvasGraphics;

/**
 * A drawing canvas over a Bitmap; dispose releases it.
 */
public class BitmapGraphics
{
    private final CanvasGraphics graphics;

    public BitmapGraphics(Bitmap bitmap)
    {
        // The canvas is made once and kept until dispose.
        graphics = CanvasGraphics.forImage(bitmap.getImage());
    }

    public CanvasGraphics getGraphics()
    {
        return graphics;
    }

    public void dispose()
    {
        // Only the canvas is released here, not the bitmap.
        graphics.dispose();
    }
}
