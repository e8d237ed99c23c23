/*
 * Provides an image brush. Construction checks its inputs, crops the source bitmap to the
 * destination rectangle, and for wrap modes 1 to 3 tiles the crop with mirrored copies. The result
 * is wrapped in a TexturePaint, and then the first-frame color matrix of the optional ImageFrames
 * is applied directly to that paint's pixels. For wrap mode 4, createContext draws the transformed
 * image into a fresh bitmap and paints from a new brush built on it; for every other mode it
 * rebuilds the paint and hands off to BrushBase. Most public members throw once the brush is
 * disposed. saveState and restoreState form a pair that swaps five CanvasGraphics settings out and
 * back in.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.InvalidEnumArgumentException;
import com.aspose.tasks.private_.Exceptions.OutOfMemoryException;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.drawing2d.WrapMode;
import com.aspose.tasks.private_.imaging.ColorTransform;
import com.aspose.tasks.private_.imaging.ImageFrames;
import com.aspose.tasks.private_.ms.System.EnumUtils;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public final class TextureBrush extends BrushBase {
    /**
     * Package-private and replaced by refreshPaint on each non-mode-4 createContext call. It is
     * null after dispose.
     */
    TexturePaint paint;
    /**
     * Copied from dstRect in the constructor and never reassigned. tileImage uses its truncated
     * width and height as the tile size.
     */
    private final RectangleF bounds;
    private ImageSaver image;
    private int wrapMode;
    private ImageFrames colorTransform;
    /**
     * savedMode through savedCompose hold the five CanvasGraphics settings that saveState reads,
     * in the order antialias, text antialias, alpha, composite and interpolation. Until saveState
     * runs, they hold 3 and four zeros.
     */
    private int savedMode;
    private int savedStart;
    private int savedFlags;
    private int savedColor;
    private int savedCompose;

    @Override
    public Paint getPaint() {
        this.checkNotDisposed();
        return this.paint;
    }

    public TextureBrush(ImageSaver image, RectangleF bounds, ImageFrames attrs) {
        // Non-null attrs select wrap mode 4, and null selects 0. The bounds are copied first, so a
        // null bounds throws NullPointerException here, before the main constructor's checks.
        this(image, attrs != null ? 4 : 0, bounds.copy(), attrs);
    }

    public TextureBrush(ImageSaver image, int wrapMode, Rect dstRect) {
        // Converts the integer rectangle to a RectangleF with the same x, y, width and height.
        this(image, wrapMode, new RectangleF(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()));
    }

    /**
     * Gives the image's own area, from 0,0 to its width and height. It serves as the default
     * destination rectangle and as the area dstRect must lie within.
     */
    private static RectangleF imageBounds(ImageSaver image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        } else {
            return new RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight());
        }
    }

    public TextureBrush(ImageSaver image, int wrapMode) {
        this(image, wrapMode, imageBounds(image));
    }

    public TextureBrush(ImageSaver image, int wrapMode, RectangleF dstRect) {
        this(image, wrapMode, dstRect, null);
    }

    /**
     * Requires a non-null image and dstRect, a non-empty dstRect inside the image's own bounds,
     * and a wrap mode defined in WrapMode. An empty or overflowing rectangle raises
     * OutOfMemoryException instead of ArgumentException.
     */
    private TextureBrush(ImageSaver image, int wrapMode, RectangleF dstRect, ImageFrames attrs) {
        this.bounds = new RectangleF();
        this.image = null;
        this.colorTransform = null;
        this.savedMode = 3;
        this.savedStart = 0;
        this.savedFlags = 0;
        this.savedColor = 0;
        this.savedCompose = 0;
        if (image == null) {
            throw new ArgumentNullException("image");
        } else if (dstRect == null) {
            throw new ArgumentNullException("image");
        } else if (!dstRect.isEmpty() && imageBounds(image).contains(dstRect)) {
            if (!EnumUtils.isDefined(WrapMode.class, wrapMode)) {
                throw new InvalidEnumArgumentException("wrapMode");
            } else {
                dstRect.copyTo(this.bounds);
                Rect src = Rect.fromRectangleF(dstRect);
                // The image must really be a BitmapImage; any other ImageSaver type fails this
                // cast. Cropping uses the rectangle converted to integer coordinates.
                this.image = ((BitmapImage) image).crop(src);
                this.wrapMode = wrapMode;
                // The constructor skips tiling for wrap mode 0. tileImage itself returns the image
                // unchanged for mode 4.
                ImageSaver flipped = wrapMode != 0 ? tileImage(this.image, wrapMode, this.bounds) : this.image;
                this.colorTransform = attrs;
                // The anchor rectangle starts at 0,0 and has the tile's pixel size, so one tile
                // repeats every width by height units in user space.
                this.paint = new TexturePaint((BufferedImage) flipped.getFrames().getNativeFormat().getNativeImage(), new Rectangle2D.Double(0.0D, 0.0D, flipped.getWidth(), flipped.getHeight()));
                // Must run after paint is set, because it edits the pixels of paint's image in
                // place.
                this.applyColorMatrix();
            }
        } else {
            throw new OutOfMemoryException("Out of memory");
        }
    }

    private void refreshPaint() {
        // Rebuilds the image through copyImage, then repeats the constructor's tiling, paint
        // creation and color-matrix steps using the current wrapMode. That is how setWrapMode
        // takes effect on the next createContext call.
        BitmapImage bmp = (BitmapImage) ((BitmapImage) this.image).deepClone();
        this.image = copyImage((BitmapImage) this.image);
        ImageSaver flipped = this.wrapMode != 0 ? tileImage(this.image, this.wrapMode, this.bounds) : this.image;
        this.paint = new TexturePaint((BufferedImage) flipped.getFrames().getNativeFormat().getNativeImage(), new Rectangle2D.Double(0.0D, 0.0D, flipped.getWidth(), flipped.getHeight()));
        this.applyColorMatrix();
    }

    private static BitmapImage copyImage(BitmapImage image) {
        // Interpolation type 2 is TYPE_BILINEAR. With an identity transform and a null
        // destination, filter returns a new BufferedImage with the same pixels. The color space is
        // carried over to the new BitmapImage.
        AffineTransformOp atop = new AffineTransformOp(new AffineTransform(), 2);
        BufferedImage color = atop.filter(BitmapImage.toBufferedImage(image), null);
        return new BitmapImage(color, image.getColorSpace());
    }

    void applyColorMatrix() {
        // Returns without changes when the attributes, the paint, its image, frame 1 or that
        // frame's colorMatrix is missing.
        if (this.colorTransform != null && this.paint != null && this.paint.getImage() != null) {
            ImageFrames.Frame frame = this.colorTransform.getFrame(1);
            if (frame == null) {
                return;
            }

            ColorTransform colorMatrix = frame.colorMatrix;
            if (colorMatrix == null) {
                return;
            }

            // Reads and writes through getImage and setRGB, so the TexturePaint's own image is
            // changed in place and no new paint is created.
            BufferedImage bmpCopy = this.paint.getImage();

            for (int x = 0; x < bmpCopy.getWidth(); ++x) {
                for (int y = 0; y < bmpCopy.getHeight(); ++y) {
                    int pixel = this.paint.getImage().getRGB(x, y);
                    // getRGB returns default sRGB ARGB, unpacked here into alpha, red, green and
                    // blue in bits 31-24, 23-16, 15-8 and 7-0.
                    int alpha = pixel >> 24 & 255;
                    int red = pixel >> 16 & 255;
                    int grn = pixel >> 8 & 255;
                    int blu = pixel >> 0 & 255;
                    // Each output channel is fed from a different input channel and a different
                    // scale or offset: red to alpha, green to red, blue to green and alpha to
                    // blue. Negative scales and offsets lower a channel, and every final result is
                    // clamped to the range 0 to 255. For example, red 200 with red scale 1.5 gives
                    // 300, capped to 255.
                    float scale = 1.0F;
                    int newAlpha = (int) (colorMatrix.getRedScale() * scale * red);
                    int newRed = (int) (colorMatrix.getGreenScale() * scale * grn);
                    int newGrn = (int) (colorMatrix.getBlueScale() * scale * blu);
                    int newBlu = (int) (colorMatrix.getAlphaScale() * scale * alpha);
                    int clampedAlpha = (int) Math.max(0.0F, Math.min(255.0F, newAlpha + colorMatrix.getRedOffset() * scale));
                    int clampedRed = (int) Math.max(0.0F, Math.min(255.0F, newRed + colorMatrix.getGreenOffset() * scale));
                    int clampedGrn = (int) Math.max(0.0F, Math.min(255.0F, newGrn + colorMatrix.getBlueOffset() * scale));
                    float clampedBlu = Math.max(0.0F, Math.min(255.0F, newBlu + colorMatrix.getAlphaOffset() * scale));
                    // The repacking puts the channels back in ARGB order, which undoes the shuffle
                    // above. For example, with every scale 1 and every offset 0, pixel 0x80FF4020
                    // yields clampedBlu 128, clampedAlpha 255, clampedRed 64 and clampedGrn 32,
                    // which is written back as 0x80FF4020 unchanged.
                    this.paint.getImage().setRGB(x, y, ((int) clampedBlu & 255) << 24 | (clampedAlpha & 255) << 16 | (clampedRed & 255) << 8 | (clampedGrn & 255) << 0);
                }
            }

        }
    }

    /**
     * Mode 1 doubles the width and adds a horizontal mirror, mode 2 doubles the height and adds a
     * vertical mirror, and mode 3 does both plus a copy flipped on both axes. Mode 4 and any other
     * value return the input image itself. A dimension of exactly 1 is not doubled and gets no
     * mirror on that axis. The size comes from clip and is truncated to int.
     */
    public static ImageSaver tileImage(ImageSaver image, int wrapMode, RectangleF clip) {
        BitmapImage img = null;
        CanvasGraphics g = null;
        int width = (int) clip.getWidth();
        int height = (int) clip.getHeight();
        switch (wrapMode) {
            case 1:
                width = width != 1 ? 2 * width : width;
                img = new BitmapImage(width, height);
                g = CanvasGraphics.forImage(img);
                g.drawImageTransformed(image, new Matrix());
                if (width != 1) {
                    // Width is already doubled here, so the matrix maps x to width - x. For a
                    // 10-pixel clip the bitmap is 20 wide and the mirror lands in the right half.
                    // Drawing it again at width - 1 shifts it one pixel left, so both draws cover
                    // the right half.
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, (float) width, 0.0F));
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, (float) (width - 1), 0.0F));
                }
                break;
            case 2:
                height = height != 1 ? 2 * height : height;
                img = new BitmapImage(width, height);
                g = CanvasGraphics.forImage(img);
                g.drawImageTransformed(image, new Matrix());
                if (height != 1) {
                    // Same scheme as the horizontal case, applied to y with the doubled height.
                    g.drawImageTransformed(image, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) height));
                    g.drawImageTransformed(image, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) (height - 1)));
                }
                break;
            case 3:
                width = width != 1 ? 2 * width : width;
                height = height != 1 ? 2 * height : height;
                img = new BitmapImage(width, height);
                g = CanvasGraphics.forImage(img);
                g.drawImageTransformed(image, new Matrix());
                if (width != 1) {
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, (float) width, 0.0F));
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, 1.0F, (float) (width - 1), 0.0F));
                }

                if (height != 1) {
                    g.drawImageTransformed(image, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) height));
                    g.drawImageTransformed(image, new Matrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) (height - 1)));
                }

                if (width != 1 && height != 1) {
                    // Fills the bottom-right quadrant with a copy flipped on both axes. This
                    // happens only when neither dimension is 1, since otherwise that quadrant does
                    // not exist.
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, -1.0F, (float) width, (float) height));
                    g.drawImageTransformed(image, new Matrix(-1.0F, 0.0F, 0.0F, -1.0F, (float) (width - 1), (float) (height - 1)));
                }
                break;
            case 4:
            default:
                return image;
        }

        return img;
    }

    @Override
    public PaintContext createContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // In mode 4 the brush transform is combined with xform, the image is drawn through it into
        // a bitmap sized by userBounds' truncated max x and max y, and a new mode-4 brush paints
        // that bitmap. An identity transform is passed on because the transform is already drawn
        // into the pixels.
        if (this.getWrapMode() == 4) {
            if (this.getTransform().isInvertible()) {
                Matrix.multiply(xform, this.getTransform().getAffineTransform(), 1);
            }

            BitmapImage bmp = new BitmapImage((int) userBounds.getMaxX(), (int) userBounds.getMaxY());
            CanvasGraphics g = CanvasGraphics.forImage(bmp);
            g.drawImageTransformed(this.getImage(), Matrix.fromAffineTransform(xform));
            return (new TextureBrush(bmp, this.getWrapMode())).getPaint().createContext(colorModel, deviceBounds, userBounds, new AffineTransform(), hints);
        } else {
            // Every non-mode-4 context first rebuilds the paint, then lets BrushBase combine the
            // transform.
            this.refreshPaint();
            return super.createContext(colorModel, deviceBounds, userBounds, xform, hints);
        }
    }

    public ImageSaver getImage() {
        this.checkNotDisposed();
        // Returns a deep clone, so changes by the caller do not reach the brush's image.
        return (ImageSaver) this.image.deepClone();
    }

    public Matrix getTransformChecked() {
        this.checkNotDisposed();
        return this.getTransform();
    }

    /**
     * Replaces the transform through applyTransform, with the same null and invertibility checks,
     * instead of multiplying into it.
     */
    public void setTransform(Matrix matrix) {
        this.checkNotDisposed();
        this.applyTransform(matrix);
    }

    public int getWrapMode() {
        this.checkNotDisposed();
        return this.wrapMode;
    }

    public void setWrapMode(int wrapMode) {
        this.checkNotDisposed();
        // Only the number is stored here. The paint is rebuilt with the new mode on the next
        // createContext call.
        if (!EnumUtils.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("wrapMode");
        } else {
            this.wrapMode = wrapMode;
        }
    }

    private void checkNotDisposed() {
        if (this.isDisposed()) {
            // Used by most public members here, so using a disposed brush raises
            // ArgumentException.
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    @Override
    public Object deepClone() {
        this.checkNotDisposed();
        // copyWithTransform gives the copy its own transform. The image is then deep-cloned, while
        // paint, bounds and colorTransform stay shared with the original.
        TextureBrush copy = (TextureBrush) this.copyWithTransform();
        if (this.image != null) {
            copy.image = (ImageSaver) this.image.deepClone();
        }

        return copy;
    }

    /**
     * Goes through concatenateTransform with order 0, so the existing transform acts on points
     * before matrix.
     */
    public void prependMatrix(Matrix matrix) {
        this.checkNotDisposed();
        super.prependTransform(matrix);
    }

    public void scaleBy(float sx, float sy) {
        this.checkNotDisposed();
        super.scale(sx, sy);
    }

    public void scaleByOrder(float sx, float sy, int order) {
        this.checkNotDisposed();
        super.scale(sx, sy, order);
    }

    @Override
    public void dispose() {
        this.paint = null;
        this.image = null;
        this.markDisposed();
    }

    /**
     * Must be called before restoreState on the same CanvasGraphics. A second call overwrites the
     * saved values, so nested save and restore pairs are not supported.
     */
    public void saveState(CanvasGraphics g) {
        this.savedMode = g.getAntialiasMode();
        this.savedStart = g.getTextAntialias();
        this.savedFlags = g.getAlphaMode();
        this.savedColor = g.getCompositeMode();
        this.savedCompose = g.getInterpolationMode();
        g.setAntialiasMode(3);
        g.setTextAntialias(0);
        g.setAlphaMode(0);
        g.setCompositeMode(0);
        g.setInterpolationMode(0);
    }

    public void restoreState(CanvasGraphics g) {
        // Writes back whatever saveState stored. Without an earlier saveState it writes the
        // defaults set in the constructor.
        g.setAntialiasMode(this.savedMode);
        g.setTextAntialias(this.savedStart);
        g.setAlphaMode(this.savedFlags);
        g.setCompositeMode(this.savedColor);
        g.setInterpolationMode(this.savedCompose);
    }
}
