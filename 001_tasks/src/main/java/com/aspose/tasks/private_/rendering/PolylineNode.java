package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Run of straight lines through its points, part of a figure.
 */
public class PolylineNode extends Shape2 {
    private final List<PointF> points = new ArrayList<>();

    public PolylineNode() {
    }

    /**
     * A null array or a null point throws NullPointerException.
     */
    public PolylineNode(PointF[] values) {
        for (PointF p : values) {
            points.add(p.copy());
        }
    }

    /**
     * Returns the live list: changes made through it change the node, and applyTransform relies on
     * that.
     */
    public List<PointF> getPoints() {
        return points;
    }

    @Override
    public void accept(RenderElement visitor) {
        visitor.visitPolyline(this);
    }
}
