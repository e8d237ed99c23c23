package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.TextFormat;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Path of figures built from lines, arcs and rectangles, kept as a Path2D. Angles are in
 * degrees, measured clockwise from the x axis as on a y-down page.
 */
public class GraphicsPath {
    private final Path2D.Float path;
    private boolean figureOpen;

    public GraphicsPath() {
        this(0);
    }

    /**
     * fillMode 0 is alternate (even-odd), 1 winding.
     */
    /**
     * A path through the points; a point type of 0 starts a new figure, any other type draws a
     * line to the point.
     */
    public GraphicsPath(com.aspose.tasks.private_.drawing.Point2[] points, byte[] types) {
        this();
        for (int i = 0; i < points.length; i++) {
            // The first point always starts a figure, whatever its type; types must be at least as
            // long as points.
            if (i == 0 || types[i] == 0) {
                path.moveTo(points[i].getX(), points[i].getY());
            } else {
                path.lineTo(points[i].getX(), points[i].getY());
            }
        }
        // The last figure stays open, so a following add or addArc continues it.
        figureOpen = points.length > 0;
    }

    /**
     * Any fillMode other than 1 gives even-odd.
     */
    public GraphicsPath(int fillMode) {
        path = new Path2D.Float(fillMode == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
    }

    public Shape getShape() {
        return path;
    }

    /**
     * Continues the open figure with a line to point, or starts a figure there.
     */
    public void add(PointF point) {
        if (figureOpen) {
            path.lineTo(point.getX(), point.getY());
        } else {
            path.moveTo(point.getX(), point.getY());
            figureOpen = true;
        }
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        add(new PointF(x1, y1));
        // Through add, a second line joins the first with a segment from its end to this start.
        path.lineTo(x2, y2);
    }

    public void addLine(com.aspose.tasks.private_.drawing.Point2 start, com.aspose.tasks.private_.drawing.Point2 end) {
        addLine(start.getX(), start.getY(), end.getX(), end.getY());
    }

    /**
     * Appends another path; with connect its first figure continues the open figure.
     */
    public void addPath(GraphicsPath other, boolean connect) {
        // Marks a figure open even when other is empty.
        path.append(other.path, connect);
        figureOpen = true;
    }

    /**
     * Adds a cubic Bezier curve, joined to the open figure by a line from its end to start.
     */
    public void addBezier(PointF start, PointF control1, PointF control2, PointF end) {
        add(start);
        path.curveTo(control1.getX(), control1.getY(), control2.getX(), control2.getY(), end.getX(), end.getY());
    }

    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Arc2D counts angles counter-clockwise, hence the negated angles.
        path.append(new Arc2D.Float(x, y, width, height, -startAngle, -sweepAngle, Arc2D.OPEN), figureOpen);
        figureOpen = true;
    }

    public void addRectangle(float x, float y, float width, float height) {
        // Always a separate closed figure; the next point starts a new one.
        path.append(new Rectangle2D.Float(x, y, width, height), false);
        figureOpen = false;
    }

    public void addShape(Shape shape) {
        path.append(shape, false);
        figureOpen = false;
    }

    /**
     * Adds the outlines of text's glyphs, size em high, with the top-left of the text at origin.
     * style bits: 1 bold, 2 italic.
     */
    public void addString(String text, FontFamily family, int style, float size, PointF origin, TextFormat format) {
        // Built at size 1 then derived, since the Font constructor takes only an int size; style &
        // 3 keeps just bold and italic.
        Font font = new Font(family.getFamilyName(), style & 3, 1).deriveFont(size);
        // No transform, antialiased; fractional metrics only when the format is not typographic.
        FontRenderContext frc = new FontRenderContext(null, true, format == null || !format.isTypographic());
        // Outlines are placed by baseline, so ascent 9 at origin y 0 puts the baseline at 9 and
        // the text top at 0.
        float ascent = font.getLineMetrics(text, frc).getAscent();
        path.append(font.createGlyphVector(frc, text).getOutline(origin.getX(), origin.getY() + ascent), false);
        figureOpen = false;
    }

    /**
     * Ends the open figure without closing it; the next point starts a new figure.
     */
    public void startFigure() {
        figureOpen = false;
    }

    /**
     * Does nothing without an open figure, so repeated calls add no extra close segments.
     */
    public void closeFigure() {
        if (figureOpen) {
            path.closePath();
            figureOpen = false;
        }
    }

    public void reset() {
        // Keeps the fill mode chosen at construction.
        path.reset();
        figureOpen = false;
    }
}
