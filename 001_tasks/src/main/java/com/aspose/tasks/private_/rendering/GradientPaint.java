package com.aspose.tasks.private_.rendering;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Linear gradient from (x1, y1) to (x2, y2), scaled by (scaleX, scaleY), drawn by the AWT
 * LinearGradientPaint. Fewer than two usable stops, or equal end points, paint the last colour.
 */
public final class GradientPaint extends GradientPaintBase {
    private final Paint paint;

    public GradientPaint(float x1, float y1, float x2, float y2, float[] stops, Color[] colors, PaintSpread spread,
            float scaleX, float scaleY) {
        super(stops, colors, spread);
        // LinearGradientPaint rejects fewer than two stops and equal end points. A last stop above
        // 1 comes from nudging duplicates at 1, e.g. {0.5, 1, 1}.
        if (this.stops.length < 2 || this.stops[this.stops.length - 1] > 1f || (x1 == x2 && y1 == y2)) {
            // Without any colours the paint is transparent black.
            paint = this.colors.length > 0 ? this.colors[this.colors.length - 1] : new Color(0, 0, 0, 0);
        } else {
            // Any spread other than REFLECT and REPEAT, null included, pads with the end colours.
            MultipleGradientPaint.CycleMethod cycle = spread == PaintSpread.REFLECT
                    ? MultipleGradientPaint.CycleMethod.REFLECT
                    : spread == PaintSpread.REPEAT ? MultipleGradientPaint.CycleMethod.REPEAT
                    : MultipleGradientPaint.CycleMethod.NO_CYCLE;
            // The scale becomes the gradient's own transform, applied on top of the user
            // transform.
            paint = new LinearGradientPaint(new Point2D.Float(x1, y1), new Point2D.Float(x2, y2), this.stops,
                    this.colors, cycle, MultipleGradientPaint.ColorSpaceType.SRGB,
                    AffineTransform.getScaleInstance(scaleX, scaleY));
        }
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform xform, RenderingHints hints) {
        return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
    }
}
