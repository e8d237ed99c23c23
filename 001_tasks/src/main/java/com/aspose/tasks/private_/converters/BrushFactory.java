package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.drawing.BrushBase;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.SolidBrush;
import com.aspose.tasks.private_.drawing2d.ColorPaint;
import com.aspose.tasks.private_.drawing2d.LinearGradientBrush;
import com.aspose.tasks.private_.graphics.DibPatternBrush;
import com.aspose.tasks.private_.graphics.GradientBrush;
import com.aspose.tasks.private_.graphics.HatchBrush;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;

/**
 * Makes drawing brushes from the fills of the render tree: solid fills give solid brushes,
 * gradients linear gradient brushes and hatches pattern brushes. A pattern from a device
 * independent bitmap is painted in its foreground colour.
 */
public final class BrushFactory {
    private BrushFactory() {
    }

    /**
     * Goes through packed ARGB, so alpha is carried over.
     */
    static Color2 toColor2(Color color) {
        return Color2.fromArgb(color.toArgb());
    }

    public static BrushBase create(Fill fill) {
        // A fill matching none of the types is cast to SolidFill, which throws ClassCastException
        // for any other kind.
        if (fill instanceof GradientBrush) {
            GradientBrush g = (GradientBrush) fill;
            LinearGradientBrush brush = new LinearGradientBrush(g.getLine(), g.getEnd(), toColor2(g.getStartColor()),
                    toColor2(g.getEndColor()));
            // A missing or non-invertible transform is left out and the gradient is drawn
            // untransformed.
            if (g.getTransform() != null && g.getTransform().isInvertible()) {
                brush.multiplyTransform(new Matrix(g.getTransform().getAffineTransform()));
            }
            return brush;
        }
        if (fill instanceof HatchBrush) {
            HatchBrush h = (HatchBrush) fill;
            return new ColorPaint(h.getHatchStyle(), toColor2(h.getForeColor()), toColor2(h.getBackColor()));
        }
        if (fill instanceof DibPatternBrush) {
            // Only the foreground colour is used. The bitmap pattern itself is not painted.
            return new SolidBrush(toColor2(((DibPatternBrush) fill).getForeColor()));
        }
        return new SolidBrush(toColor2(((SolidFill) fill).getColor()));
    }
}
