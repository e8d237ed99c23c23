/*
 * Stroke settings used when drawing: a Stroke and its paint, built by a factory that reads packed
 * style bits, plus a flag for strokes wider than one unit.
 */
package com.aspose.tasks.private_.av;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

final class StrokeStyle {
    static final float dashLong[] = {18, 6};
    static final float dashDot[] = {9, 6, 3, 6};
    static final float dashDotDot[] = {9, 3, 3, 3, 3, 3};
    static final float dashShort[] = {3, 3};
    static final Stroke hairlineStroke = new BasicStroke(0);
    static final Color transparentColor = new Color(0, 0, 0, 0);

    Stroke stroke;

    Paint paint;
    PaintBase paintSource = null;

    boolean thickStroke = false;

    /**
     * The low 4 bits choose the dash: 1 long, 2 short, 3 dash-dot, 4 dash-dot-dot, and 5 an empty
     * stroke. Bits 0x0f00 choose the cap and bits 0xf000 the join, with round used for any other
     * value.
     */
    static Stroke createStroke(int dwStyle, int width) {
        float dash[] = null;
        int cap;
        switch (dwStyle & 0x000f) {
            case 1:
                // The pattern is cloned because it is scaled in place below, which would otherwise
                // alter the shared static arrays.
                dash = dashLong.clone();
                break;
            case 2:
                dash = dashShort.clone();
                break;
            case 3:
                dash = dashDot.clone();
                break;
            case 4:
                dash = dashDotDot.clone();
                break;
            case 5:
                return new EmptyStroke();
            default:
        }
        switch (dwStyle & 0x0f00) {
            case 256:
                cap = BasicStroke.CAP_SQUARE;
                break;
            case 0x0200:
                cap = BasicStroke.CAP_BUTT;
                break;
            default:
                cap = BasicStroke.CAP_ROUND;
        }
        int join;
        switch (dwStyle & 0xf000) {
            case 0x1000:
                join = BasicStroke.JOIN_BEVEL;
                break;
            case 0x2000:
                join = BasicStroke.JOIN_MITER;
                break;
            default:
                join = BasicStroke.JOIN_ROUND;
        }
        // A width of 0 is treated as 1, so the dash lengths scale by at least 1.
        if (width == 0)
            width = 1;

        if (dash != null) {
            // Dash lengths scale with the width: at width 2, dashLong {18, 6} becomes {36, 12}.
            for (int i = 0; i < dash.length; ++i)
                dash[i] *= width;
        }
        return new BasicStroke(width, cap, join, 10f, dash, 0);
    }

    public StrokeStyle(Stroke stroke, Color c) {
        if (stroke instanceof EmptyStroke)
            paint = transparentColor;
        else if (stroke instanceof BasicStroke) {
            // Only a BasicStroke wider than 1 sets thickStroke; other stroke types leave it false.
            if (((BasicStroke) stroke).getLineWidth() > 1)
                thickStroke = true;
        }
        this.stroke = stroke;
        paint = c;
    }
}
