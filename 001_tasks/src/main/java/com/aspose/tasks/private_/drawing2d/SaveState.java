/*
 * Snapshot of a canvas's drawing settings: the constructor reads them from the CanvasGraphics and
 * restore writes them back. Snapshots can link through a parent reference to form a chain of
 * nested saves. When asked, the constructor also resets the canvas to fixed defaults and rebuilds
 * its transform from the saved matrix plus a supplied one, so drawing after the save starts from a
 * known state.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.graphics.Matrix;

import java.awt.Shape;

public final class SaveState {
    int posX;
    int posY;
    ClipRegion brush;
    Shape clip;
    int strokeCap;
    float lineWidth;
    int strokeJoin;
    int miterLimit;
    Point2 dashPattern = new Point2();
    int fillRule;
    int smoothing;
    int hintMode;
    Matrix startArrow;
    Matrix endArrow;

    /**
     * Set only through setParent; the constructor leaves it null.
     */
    private SaveState parent = null;

    public SaveState getParent() {
        return parent;
    }

    public void setParent(SaveState value) {
        parent = value;
    }

    public SaveState(CanvasGraphics g, Matrix prevState, boolean clipIt) {
        posX = g.getCompositeMode();
        posY = g.getAlphaMode();
        brush = g.getClip();
        // The underlying graphics clip is kept apart from the canvas clip setting, and restore
        // writes it back last, after every other setting.
        clip = g.getGraphics().getClip();
        strokeCap = g.getInterpolationMode();
        lineWidth = g.getScale();
        strokeJoin = g.getUnit();
        miterLimit = g.getRenderMode();
        dashPattern = g.getCurrentPoint();
        fillRule = g.getAntialiasMode();
        startArrow = g.getMatrix();
        endArrow = g.getTransform();
        smoothing = g.getLineQuality();
        hintMode = g.getTextAntialias();

        // The reset runs only after every setting has been captured, so restore still brings back
        // the values the canvas had before.
        if (clipIt)
            this.applyClipState(g, prevState);
    }

    public void restore(CanvasGraphics g) {
        g.setCompositeMode(posX);
        g.setAlphaMode(posY);
        g.setClip(brush);
        g.setInterpolationMode(strokeCap);
        g.setScale(lineWidth);
        g.setUnit(strokeJoin);
        g.setRenderMode(miterLimit);
        g.setCurrentPoint(dashPattern);
        g.setAntialiasMode(fillRule);
        g.setMatrix(startArrow);
        g.setTransformMatrix(endArrow);
        g.setLineQuality(smoothing);
        g.setTextAntialias(hintMode);

        g.getGraphics().setClip(clip);
    }

    private void applyClipState(CanvasGraphics g, Matrix transform) {
        // Clip to the canvas bounds when no clip was set
        if (clip == null) {
            g.clipShape(g.getBounds());
        }

        // Reset to default options that may have been changed
        g.setCompositeMode(0);
        g.setAlphaMode(0);
        g.setClip(ClipRegion.REPLACE);
        g.setInterpolationMode(3);
        g.setScale(1.0f);             // Scale of 1
        g.setUnit(1);
        g.setRenderMode(0);
        g.setAntialiasMode(3);
        // Clearing the transform first means the two transforms applied next make up the whole new
        // frame instead of being stacked on the caller's current transform.
        g.resetTransform();

        // Apply the saved matrix scaled by unit and scale, then the given transform
        g.applyTransform(CanvasGraphics.scaleTransform(this.startArrow.toAffineTransform(), this.strokeJoin, this.lineWidth));
        // The supplied transform is dereferenced here, so callers passing clipIt as true must also
        // pass a non-null prevState.
        g.applyTransform(transform.toAffineTransform());

        // Apply new options
        g.setLineQuality(4);
        g.setTextAntialias(0);
    }

    /**
     * Writes back only the underlying graphics clip and leaves every other canvas setting as it
     * is.
     */
    public void restoreClip(CanvasGraphics g) {
        g.getGraphics().setClip(clip);
    }
}
