package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.Stroke;

/**
 * Receives the drawing calls of a metafile player. Coordinates are logical; the player's state
 * gives the pen, brush, font and transform in force.
 */
abstract class MetafileRecordHandler {
    /** Called once before the first record. */
    abstract void initialize();

    abstract void textOut(PointF origin, String text);

    abstract void extTextOut(PointF origin, String text);

    abstract void setPixel(PointF p, Color color);

    /** Draws a line from the current position to the point. */
    abstract void lineTo(PointF p);

    abstract void rectangle(RectangleF rect);

    abstract void fillRectangle(RectangleF rect);

    abstract void fillBackground(RectangleF rect);

    abstract void paintRegion(RegionData region, Stroke pen, Fill brush);

    abstract void polyline(PointF[] points);

    /**
     * The first point starts the curve, and each further three points make one segment.
     */
    abstract void polyBezier(PointF[] points);

    /**
     * Each array is its own line; none are joined to the others.
     */
    abstract void polyPolyline(PointF[][] segments);

    abstract void polygon(PointF[] points);

    /**
     * Each array is one closed figure, and all of them are filled together.
     */
    abstract void polyPolygon(PointF[][] segments);

    /** Draws the arc of the ellipse in bound from the radial through start to the one through end. */
    abstract void arc(RectangleF bound, PointF start, PointF end);

    abstract void ellipse(RectangleF bound);

    /**
     * Uses the same start and end radials as arc.
     */
    abstract void chord(RectangleF bound, PointF start, PointF end);

    abstract void pie(RectangleF bound, PointF start, PointF end);

    /**
     * The corners give the width and height of the ellipse that rounds each corner.
     */
    abstract void roundRect(RectangleF bound, SizeF corners);

    /** Draws encoded image data: the part in the first rectangle into the second one. */
    abstract void drawImage(RectangleF sourceRect, RectangleF destRect, byte[] data);

    abstract void drawTransformedImage(RectangleF sourceRect, RectangleF destRect, Transform matrix,
            Color bkcolor, int rop, byte[] data);

    abstract void setPolyFillMode(int mode);

    abstract void beginPath();

    abstract void endPath();

    abstract void closeFigure();

    abstract void flattenPath();

    /** Ends the figure being built, closed or open. */
    public abstract void finishFigure(boolean closed);

    abstract void fillPath();

    abstract void strokePath();

    abstract void strokeAndFillPath();

    /**
     * The mode tells how the path is combined with the current clip.
     */
    abstract void selectClipPath(int mode);

    abstract void saveState();

    /**
     * Each call matches an earlier saveState.
     */
    abstract void restoreState();

    abstract void excludeClipRect(RectangleF rect);

    abstract void intersectClipRect(RectangleF rect);

    /** Called before the clip changes. */
    abstract void updateClip();
}
