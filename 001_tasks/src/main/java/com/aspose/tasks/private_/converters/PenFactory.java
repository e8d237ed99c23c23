package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.drawing.Pen;
import com.aspose.tasks.private_.paint.Stroke;

/**
 * Makes drawing pens from the strokes of the render tree. A stroke's dash pattern is in units of
 * its width, as the pen's is; a cap of the rendering pen (0 flat, 1 round, 2 square) becomes the
 * matching line cap.
 */
public final class PenFactory {
    private PenFactory() {
    }

    public static Pen create(Stroke stroke) {
        Pen pen = new Pen(BrushFactory.create(stroke.getFill()), stroke.getWidth());
        float[] dashes = stroke.getDashPattern();
        // A pattern of one value, or with a zero, negative or NaN entry, is ignored and the pen
        // stays solid.
        if (dashes != null && dashes.length > 1 && allPositive(dashes)) {
            // Cloned so later changes to the stroke's array do not reach the pen.
            pen.setDashPattern(dashes.clone());
        }
        if (stroke instanceof com.aspose.tasks.private_.graphics.Pen) {
            int cap = ((com.aspose.tasks.private_.graphics.Pen) stroke).getCap();
            // The numbering differs: rendering cap 1 (round) becomes 2, 2 (square) becomes 1, and
            // anything else becomes 0 (flat).
            int lineCap = cap == 1 ? 2 : cap == 2 ? 1 : 0;
            pen.setStartCap(lineCap);
            pen.setEndCap(lineCap);
        }
        return pen;
    }

    private static boolean allPositive(float[] values) {
        for (float v : values) {
            // Written as !(v > 0) so that NaN fails too.
            if (!(v > 0f)) {
                return false;
            }
        }
        return true;
    }
}
