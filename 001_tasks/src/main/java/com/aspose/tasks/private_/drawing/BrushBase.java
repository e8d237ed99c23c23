/*
 * Provides the base class for brushes that act as a java.awt.Paint by delegating to a Paint that
 * each subclass supplies. Each brush also keeps its own Matrix transform and a disposed flag.
 * createContext combines the brush transform with the device transform, then asks either the
 * subclass paint or, for ColorPaint instances, a TextureBrush built over the texture image.
 * Transform changes go through methods that reject null or non-invertible matrices. Clones get
 * their own copy of the transform, so a clone and its source do not share one Matrix.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.drawing2d.ColorPaint;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public abstract class BrushBase implements IDisposable, DeepCloneable, Paint, Cloneable {
    /**
     * The brush's own transform. It starts as a new Matrix and is changed only through the
     * protected methods below and applyTransform.
     */
    private Matrix transform = new Matrix();
    protected boolean disposed = false;

    protected abstract Paint getPaint();

    @Override
    public PaintContext createContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return this.createPaintContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    protected PaintContext createPaintContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The brush transform is combined with xform through Matrix.multiply only when it is
        // invertible; otherwise xform is used as given.
        if (this.getTransform().isInvertible()) {
            Matrix.multiply(xform, this.transform.getAffineTransform(), 1);
        }

        // ColorPaint brushes do not paint through their own getPaint. Their texture image is
        // wrapped in a wrap-mode-0 TextureBrush that covers the whole image, from 0,0 to its width
        // and height.
        if (this instanceof ColorPaint) {
            ImageSaver bmp = ((ColorPaint) this).getTextureImage();
            return (new TextureBrush(bmp, 0, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()))).getPaint().createContext(colorModel, deviceBounds, userBounds, xform, hints);
        } else {
            return this.getPaint().createContext(colorModel, deviceBounds, userBounds, xform, hints);
        }
    }

    protected boolean isDisposed() {
        return this.disposed;
    }

    protected void markDisposed() {
        this.disposed = true;
    }

    @Override
    public int getTransparency() {
        // A disposed brush reports 1, the java.awt.Transparency value for OPAQUE, without touching
        // getPaint.
        return this.isDisposed() ? 1 : this.getPaint().getTransparency();
    }

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose() {
        // onDisposing is empty here and nothing in this method sets the disposed flag. A subclass
        // must call markDisposed itself, as TextureBrush does.
        this.onDisposing(true);
    }

    protected void onDisposing(boolean disposing) {
    }

    protected BrushBase copyWithTransform() {
        // Object.clone gives a field-by-field copy, which would still share the transform Matrix.
        // The next line replaces it with transform.copy().
        BrushBase c = (BrushBase) this.cloneObject();
        c.transform = this.transform.copy();
        return c;
    }

    public Matrix getTransform() {
        // Callers get transform.copy(), not the field itself. Changes must go through
        // applyTransform or the protected methods.
        return this.transform.copy();
    }

    /**
     * Replaces the transform instead of combining with it: the matrix's values are copied into the
     * existing field. Null and non-invertible matrices are rejected before anything is written.
     */
    public void applyTransform(Matrix matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("Value cannot be null");
        } else if (!matrix.isInvertible()) {
            throw new ArgumentException("Value is not valid");
        } else {
            matrix.copyTo(this.transform);
        }
    }

    protected void translate(float dx, float dy) {
        this.translate(dx, dy, 0);
    }

    /**
     * order is passed through to Matrix unchanged. The two-argument overloads pass 0.
     */
    protected void translate(float dx, float dy, int order) {
        this.transform.translate(dx, dy, order);
    }

    protected void scale(float sx, float sy) {
        this.scale(sx, sy, 0);
    }

    protected void scale(float sx, float sy, int order) {
        this.transform.scale(sx, sy, order);
    }

    protected void prependTransform(Matrix matrix) {
        this.concatenateTransform(matrix, 0);
    }

    /**
     * Works on a copy of the argument, so the caller's matrix is not modified. With order 0 the
     * result is m times the current transform through AffineTransform.concatenate, so the current
     * transform acts on points first. Any other order gives the current transform times m.
     */
    protected void concatenateTransform(Matrix matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        } else if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        } else {
            Matrix m = matrix.copy();
            if (order == 0) {
                m.getAffineTransform().concatenate(this.transform.getAffineTransform());
                this.transform.getAffineTransform().setTransform(m.getAffineTransform());
            } else {
                this.transform.getAffineTransform().concatenate(m.getAffineTransform());
            }

        }
    }

    /**
     * BrushBase implements Cloneable, so Object.clone does not throw here. A
     * CloneNotSupportedException is rethrown unchecked as IllegalStateException.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
