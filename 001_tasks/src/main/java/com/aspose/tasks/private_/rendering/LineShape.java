package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.graphics.Brush;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.nodes.VisualNode;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.Stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Vector shape: a list of figures outlined with a stroke and/or painted with a fill. The fill
 * rule is 0 for even-odd (alternate) and 1 for non-zero winding.
 */
public class LineShape extends VisualNode {
    /**
     * Only PolyLine figures are added, which getBounds relies on when it casts.
     */
    private final List<Shape2> figures = new ArrayList<>();
    private Stroke stroke;
    private Fill fill;
    /**
     * Defaults to 0, even-odd.
     */
    private int fillRule;

    public LineShape() {
    }

    public LineShape(Stroke stroke) {
        this.stroke = stroke;
    }

    public static LineShape createLine(PointF from, PointF to) {
        LineShape shape = new LineShape();
        PolyLine figure = new PolyLine();
        // A single open figure of one segment.
        figure.addLines(new PointF[] {from, to});
        shape.addFigure(figure);
        return shape;
    }

    public static LineShape createRectangle(RectangleF rect) {
        LineShape shape = new LineShape();
        shape.addFigure(PolyLine.createRectangle(rect));
        return shape;
    }

    /**
     * The horizontal line through the vertical middle of rect; drawn with a pen as wide as rect is
     * high, it fills rect.
     */
    public static LineShape fromRectangle(RectangleF rect) {
        // For example, rect (10, 20, 100, 8) gives a line from (10, 24) to (110, 24).
        float y = rect.getY() + rect.getHeight() / 2;
        return createLine(new PointF(rect.getX(), y), new PointF(rect.getX() + rect.getWidth(), y));
    }

    public void addFigure(PolyLine figure) {
        // The figure is attached to this shape before it is listed.
        Shape2.attach(figure, this);
        figures.add(figure);
    }

    /**
     * Same as addFigure.
     */
    public void add(PolyLine figure) {
        addFigure(figure);
    }

    public int getFigureCount() {
        return figures.size();
    }

    public int getElementCount() {
        // Counts figures, not the elements inside them.
        return figures.size();
    }

    public Shape2 getElement(int index) {
        return figures.get(index);
    }

    /**
     * Hands every figure to the writer, which turns it into path operators.
     */
    public void write(RenderElement writer) {
        for (Shape2 figure : figures) {
            figure.accept(writer);
        }
    }

    /**
     * The smallest rectangle holding every point of the figures (curve control points included);
     * empty when there are none.
     */
    public RectangleF getBounds() {
        // Starts inverted, so the first point sets the box; if no point is seen, left stays above
        // right.
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Shape2 figure : figures) {
            PolyLine polyLine = (PolyLine) figure;
            for (int i = 0; i < polyLine.getElementCount(); i++) {
                Shape2 e = polyLine.getElement(i);
                if (e instanceof PolylineNode) {
                    for (PointF p : ((PolylineNode) e).getPoints()) {
                        extend(box, p);
                    }
                } else if (e instanceof PathSegment) {
                    PathSegment s = (PathSegment) e;
                    extend(box, s.getStart());
                    extend(box, s.getControl1());
                    extend(box, s.getControl2());
                    extend(box, s.getEnd());
                }
            }
        }
        // A shape with no figures, or only empty figures, gives an empty rectangle.
        return box[0] > box[2] ? new RectangleF() : RectangleF.fromLTRB(box[0], box[1], box[2], box[3]);
    }

    private static void extend(float[] box, PointF p) {
        box[0] = Math.min(box[0], p.getX());
        box[1] = Math.min(box[1], p.getY());
        box[2] = Math.max(box[2], p.getX());
        box[3] = Math.max(box[3], p.getY());
    }

    /**
     * True when the last figure is closed.
     */
    public boolean isClosed() {
        // Only the last figure is checked; earlier figures may be open.
        return !figures.isEmpty() && figures.get(figures.size() - 1) instanceof PolyLine
                && ((PolyLine) figures.get(figures.size() - 1)).isClosed();
    }

    /**
     * Maps the points of every figure through transform.
     */
    public void applyTransform(Transform transform) {
        for (Shape2 figure : figures) {
            if (figure instanceof PolyLine) {
                ((PolyLine) figure).applyTransform(transform);
            }
        }
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke value) {
        stroke = value;
    }

    public void setPen(Pen value) {
        stroke = value;
    }

    /**
     * The stroke as a Pen, or null when there is no stroke.
     */
    public Pen getPen() {
        // A Pen, or no stroke, is returned as it is.
        if (stroke == null || stroke instanceof Pen) {
            return (Pen) stroke;
        }
        // A new Pen is built on each call from the stroke's fill, width and dash pattern; changes
        // to it do not reach the shape.
        Pen pen = new Pen(stroke.getFill(), stroke.getWidth());
        pen.setDashArray(stroke.getDashPattern());
        return pen;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill value) {
        fill = value;
    }

    public Brush getBrush() {
        // Fills that are not a Brush give null rather than an exception.
        return fill instanceof Brush ? (Brush) fill : null;
    }

    public int getFillRule() {
        return fillRule;
    }

    /**
     * 0 is even-odd and 1 is non-zero winding, as getFillRule returns.
     */
    public void setFillMode(int value) {
        fillRule = value;
    }

    @Override
    public void accept(RenderElement visitor) {
        // Shape callbacks enclose every figure, which StyleStack relies on to open and close a
        // path.
        visitor.beginShape(this);
        for (Shape2 figure : figures) {
            figure.accept(visitor);
        }
        visitor.endShape(this);
    }
}
