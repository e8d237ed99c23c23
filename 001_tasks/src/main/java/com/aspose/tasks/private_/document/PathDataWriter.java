/*
 * Converts a LineShape into path-data text by acting as the visitor that shape.accept drives.
 * buildPathData starts a fresh buffer for each call, then receives beginFigure, segment visits and
 * endFigure callbacks in turn. The first point of each figure is written as a move (M), later
 * points as lines (L) and curves as C with three points; a closed figure ends with Z. The
 * atFigureStart flag, shared across callbacks, depends on beginFigure arriving before a figure's
 * segments.
 */
package com.aspose.tasks.private_.document;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.serialization.HexEncoder;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Writes vector segments into SVG-style path data ("M x,y L ... C ...").
 */
public class PathDataWriter extends RenderElement {

    private TextBuilder buffer;
    /**
     * beginFigure sets this flag, and it is cleared once a figure's first point is written, which
     * is what chooses M over L.
     */
    private boolean atFigureStart;

    public String buildPathData(LineShape shape) {
        buffer = new TextBuilder();
        // Fill rule 1 adds an F 1 prefix before any figure data.
        if (shape.getFillRule() == 1) {
            buffer.append("F 1 ");
        }
        shape.accept(this);
        return buffer.toString();
    }

    @Override
    public void beginFigure(PolyLine path) {
        atFigureStart = true;
    }

    @Override
    public void endFigure(PolyLine path) {
        if (path.isClosed()) {
            buffer.append("Z");
        }
    }

    @Override
    public void visitPolyline(PolylineNode pl) {
        // An empty polyline writes nothing and leaves atFigureStart set, so the next segment still
        // opens with M.
        if (pl.getPoints().size() <= 0)
            return;

        int fromIndex = 0;
        if (atFigureStart) {
            writeMove(pl.getPoints().get(fromIndex).copy());
            fromIndex++;
            atFigureStart = false;
        }
        for (int i = fromIndex; i < pl.getPoints().size(); i++)
            writeLine(pl.getPoints().get(i).copy().copy());
    }

    @Override
    public void visitBezier(PathSegment segment) {
        // The curve's start becomes an M at a figure's start and an L otherwise, so the C always
        // follows a point at the curve start.
        if (atFigureStart) {
            writeMove(segment.getCurve().getStart().copy());
            atFigureStart = false;
        } else {
            writeLine(segment.getCurve().getStart().copy());
        }
        PointF[] pathPoints = (PointF[]) SystemArray
                .unwrap(SystemArray.newArray(Cast.typeOf(PointF.class), 3));
        segment.getCurve().getControl1().copyTo(pathPoints[0]);
        segment.getCurve().getControl2().copyTo(pathPoints[1]);
        segment.getCurve().getEnd().copyTo(pathPoints[2]);
        // The C command takes control1, then control2, then end.
        writeCurve(pathPoints);
    }

    private void writeMove(PointF pt) {
        buffer.append("M");
        writePoint(pt.copy());
    }

    private void writeLine(PointF pt) {
        buffer.append("L");
        writePoint(pt.copy());
    }

    private void writeCurve(PointF[] pts) {
        buffer.append("C");
        for (int i = 0; i < SystemArray.wrap((Object) pts).getLength(); i++)
            writePoint(pts[i].copy());
    }

    /**
     * Each point is written as x,y followed by a space, so a figure reads like Mx,y Lx,y Z, with
     * the numbers in the form HexEncoder produces.
     */
    private void writePoint(PointF pt) {
        buffer.append(HexEncoder.encode(pt.getX()));
        buffer.append(",");
        buffer.append(HexEncoder.encode(pt.getY()));
        buffer.append(" ");
    }

}
