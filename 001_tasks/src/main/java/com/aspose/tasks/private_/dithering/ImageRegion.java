/*
 * Abstract base for a sized pixel region that carries a palette and can sit under a parent region.
 * Subclasses supply the width and height, and the size and rectangle are built from them after
 * calling checkNotDisposed. Palette changes go through setPalette, which brackets the assignment
 * with overridable before and after hooks. Static helpers clip a requested rectangle to the image
 * bounds and check that a pixel array is long enough for the clipped area.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;

public abstract class ImageRegion extends BufferedImageCodec {
    private ImageRegion parent;

    private boolean enabled = true;

    /**
     * Assigns the field directly, so neither palette hook runs for the initial palette.
     */
    protected ImageRegion(Palette palette) {
        this.palette = palette;
    }

    protected ImageRegion() {
    }

    public Rectangle2 getRectangle() {
        checkNotDisposed();
        // The region always starts at the origin and spans the current width and height.
        return new Rectangle2(Point2.getEmpty().copy(), getSize().copy());
    }

    public ImageRegion getParent() {
        return parent;
    }

    public abstract int getHeight();

    private Palette palette;

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        // This is a reference comparison, so passing the same instance (or null over null) fires
        // no hooks. The old palette is captured first so that both hooks receive the old and the
        // new values.
        if (this.palette != palette) {
            final Palette oldPalette = this.palette;
            beforePaletteChange(oldPalette, palette);
            this.palette = palette;
            afterPaletteChange(oldPalette, palette);
        }
    }

    public Size getSize() {
        checkNotDisposed();
        return new Size(getWidth(), getHeight());
    }

    public abstract int getWidth();

    /**
     * Intersects rect with the area (0,0,width,height) and rejects an empty result. For example,
     * rect (8,8) of size 4x4 on a 10x10 image gives a 2x2 area, while a rect starting at x 12
     * gives width 0 and throws ArgumentException.
     */
    public static Rectangle2 intersectArea(Rectangle2 rect, int width, int height)  {
        final Rectangle2 result = Rectangle2.intersect(rect.copy(), new Rectangle2(new Point2(), new Size(DurationMath.fromInt(width), DurationMath.fromInt(height)))).copy();
        if (result.getWidth() > 0 && result.getHeight() > 0)
            return result;
        throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
    }

    /**
     * Null pixels fail first. After that, the clipped area must fit in the array: a 3x2 clipped
     * area needs at least 6 entries, and longer arrays also pass.
     */
    public static Rectangle2 checkPixels(Rectangle2 rect, int[] pixels, int width, int height)  {
        if (pixels == null)
            throw new ArgumentNullException("pixels");
        final Rectangle2 result = intersectArea(rect.copy(), width, height).copy();
        if (pixels.length < result.getWidth() * result.getHeight())
            throw new ArgumentException(StringConcat.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", new Object[]{result.getWidth() * result.getHeight(), pixels.length}));
        return result;
    }

    public void setParent(ImageRegion parent) {
        this.parent = parent;
    }

    /**
     * These instance forms of the static checks use this region's own width and height.
     */
    protected Rectangle2 clipToBounds(Rectangle2 rect) {
        return intersectArea(rect.copy(), getWidth(), getHeight());
    }

    protected Rectangle2 clipPixelsToBounds(Rectangle2 rect, int[] pixels) {
        return checkPixels(rect.copy(), pixels, getWidth(), getHeight());
    }

    /**
     * Both hooks are empty by default. beforePaletteChange runs while the old palette is still
     * installed, and afterPaletteChange runs once the new one is in place.
     */
    protected void afterPaletteChange(Palette oldPalette, Palette newPalette) {
    }

    protected void beforePaletteChange(Palette oldPalette, Palette newPalette) {
    }

}
