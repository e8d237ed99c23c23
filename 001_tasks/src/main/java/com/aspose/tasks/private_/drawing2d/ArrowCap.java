/*
 * Arrowhead line cap that stores length, width, notch depth and a filled flag, and keeps the
 * inherited ratio equal to width divided by length whenever either size changes. Drawing saves the
 * canvas state, moves the origin to the line's start point and rotates toward the line's angle. It
 * then either strokes two wings or fills a triangle or notched quadrilateral, with every size
 * scaled by the pen width.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.Pen;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;

public class ArrowCap extends LineCap implements IDisposable, DeepCloneable {
    private boolean filled;
    private float width;
    private float notch;
    private float length;

    /**
     * Copies the base cap fields first, then copies the arrow-specific fields only when the source
     * is itself an ArrowCap.
     */
    ArrowCap(LineCap source) {
        copyFields(source, this);
        if (source instanceof ArrowCap) {
            ArrowCap copyFrom = (ArrowCap) source;
            setLength(copyFrom.getLength());
            setWidth(copyFrom.getWidth());
            setFilled(copyFrom.isFilled());
            setNotch(copyFrom.getNotch());
        }
    }

    /**
     * resetDefaults runs first, then the arguments override length, width and filled, and ratio is
     * recomputed; for example, length 4 and width 2 give ratio 0.5. With length 0 the float
     * division gives Infinity, or NaN when width is also 0.
     */
    public ArrowCap(float arrowLength, float arrowWidth, boolean isFilled) {
        resetDefaults();
        length = arrowLength;
        width = arrowWidth;
        filled = isFilled;
        updateRatio();
    }

    private void updateRatio() {
        ratio = width / length;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Ratio is recomputed only when the new value differs from the stored one.
     */
    public void setWidth(float value) {
        if (value != width) {
            width = value;
            updateRatio();
        }
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean state) {
        filled = state;
    }

    public float getNotch() {
        return notch;
    }

    public void setNotch(float notchDepth) {
        notch = notchDepth;
    }

    public float getLength() {
        return length;
    }

    /**
     * As with setWidth, ratio changes only when the length actually changes.
     */
    public void setLength(float arrowLength) {
        if (arrowLength != length) {
            length = arrowLength;
            updateRatio();
        }
    }

    /**
     * Resets the inherited base state, then marks this cap as type 3 with ratio and scale factor
     * 1, filled, and all sizes zero.
     */
    void resetDefaults() {
        resetBase();
        capType = 3;
        ratio = 1.0f;
        scaleFactor = 1.0f;
        filled = true;
        notch = 0f;
        length = 0f;
        width = 0f;
    }

    @Override
    public boolean draw(CanvasGraphics canvas, Pen pen, float fromX, float fromY, float toX, float toY) {
        // Returns false without drawing when either the canvas or the pen is null.
        return canvas != null && pen != null && drawArrow(canvas, pen, fromX, fromY, toX, toY);
    }

    private boolean drawArrow(CanvasGraphics canvas, Pen pen, float fromX, float fromY, float toX, float toY) {
        if (canvas == null) return false;

        float lineWidth = pen.getWidth();
        // Half the length is the head's reach to each side of the line, and width is its depth
        // back from the tip; both are multiplied by the line width below.
        float _length = getLength() / 2;
        float _width = getWidth();
        double angle = angleBetween(fromX, fromY, toX, toY);
        // The state is saved before the translate and rotate, so the head is drawn in a local
        // frame with its tip at (0,0), and the saved state is handed back to the canvas once
        // drawing ends.
        SaveState state = canvas.saveStateNode();
        canvas.translate(fromX, fromY);
        canvas.rotate((float) Math.toDegrees(angle));
        if (!filled) {
            // Outline mode scales the stroke width by the cap's scale factor, and each wing is a
            // segment joining the tip to one back corner.
            lineWidth *= getScaleFactor();
            Pen strokePen = new Pen(pen.getBrush(), lineWidth);
            canvas.drawLineSegment(strokePen, 0, 0, -_length * lineWidth, -_width * lineWidth);
            canvas.drawLineSegment(strokePen, _length * lineWidth, -_width * lineWidth, 0, 0);
            // For strokes wider than 1, a triangle is filled at the tip on the +y side; with
            // half-length 2, width 3 and stroke 2, its corners sit about 1.20 to each side of the
            // tip and about 1.80 along y.
            if (strokePen.getWidth() > 1d) {
                new Pen(pen.getBrush());
                float factor = (float) Math.sqrt(_length * _length + _width * _width);
                canvas.fillPolygon(pen.getBrush(), new PointF[]{
                        new PointF(0, 0),
                        new PointF(factor * strokePen.getWidth() / (2 * _width), 0),
                        new PointF(0, factor * strokePen.getWidth() / (2 * _length)),
                        new PointF(-factor * strokePen.getWidth() / (2 * _width), 0),
                        new PointF(0, 0),
                });
            }
        } else {
            // Render filled arrow
            lineWidth = (float) Math.max(lineWidth * getScaleFactor(), 2d);
            // handle arrow notch
            if (getNotch() == 0) {
                // With length 4, width 3, pen width 2 and scale 1, the line width stays at the
                // minimum of 2 and the back corners land at (-4,-6) and (4,-6).
                canvas.fillPolygon(pen.getBrush(), new PointF[]{
                        new PointF(0, 0),
                        new PointF(-_length * lineWidth, -_width * lineWidth),
                        new PointF(_length * lineWidth, -_width * lineWidth),
                        new PointF(0, 0),
                });
            } else {
                // The extra middle vertex pulls the back edge toward the tip by notch times the
                // line width; with width 3, line width 2 and notch 1, it sits at y -4 instead of
                // -6.
                canvas.fillPolygon(pen.getBrush(), new PointF[]{
                        new PointF(0, 0),
                        new PointF(-_length * lineWidth, -_width * lineWidth),
                        new PointF(0, -_width * lineWidth + lineWidth * getNotch()),
                        new PointF(_length * lineWidth, -_width * lineWidth),
                        new PointF(0, 0),
                });
            }
        }
        canvas.fillColorRegion(state);
        return true;
    }

    @Override
    public Object deepClone() {
        // The constructor recomputes ratio from length and width, copyFields then copies the base
        // fields, and notch is set directly because the constructor takes no notch argument.
        ArrowCap arrow = new ArrowCap(length, width, filled);
        copyFields(this, arrow);
        arrow.notch = notch;
        return arrow;
    }
}
