package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;

import java.awt.Shape;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a clip shape (closed figures of straight lines, curves flattened) from a clip region. The
 * infinite region gives one very large rectangle.
 */
public final class ClipPathFactory {
    private ClipPathFactory() {
    }

    public static LineShape create(ClipRegion region) {
        Shape shape = region.getShape();
        if (shape == null) {
            // Example: the rectangle runs from -4194304 to 4194304 on both axes, 8388608 wide,
            // centred on the origin.
            shape = new Rectangle2D.Float(-4194304f, -4194304f, 8388608f, 8388608f);
        }
        LineShape result = new LineShape();
        result.setFillMode(0);
        List<PointF> points = new ArrayList<PointF>();
        float[] c = new float[6];
        // The flattening iterator yields only MOVETO, LINETO and CLOSE. Flatness 0.25 bounds how
        // far its lines may stray from the curves.
        for (PathIterator it = new FlatteningPathIterator(shape.getPathIterator(null), 0.25); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A move ends the figure so far before its own point starts the next one.
            if (type == PathIterator.SEG_MOVETO) {
                addFigure(result, points);
            }
            // CLOSE carries no coordinates, so it only ends the figure.
            if (type == PathIterator.SEG_CLOSE) {
                addFigure(result, points);
            } else {
                points.add(new PointF(c[0], c[1]));
            }
        }
        // An unclosed last figure is still added, and closed.
        addFigure(result, points);
        return result;
    }

    private static void addFigure(LineShape shape, List<PointF> points) {
        // A figure of a single point is dropped. Every added figure is closed, whether or not the
        // path closed it.
        if (points.size() > 1) {
            PolyLine figure = new PolyLine();
            figure.addLines(points.toArray(new PointF[0]));
            figure.setClosed(true);
            shape.addFigure(figure);
        }
        points.clear();
    }
}
