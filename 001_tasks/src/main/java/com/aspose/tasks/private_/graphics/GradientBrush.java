package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.drawing.PointF;

/**
 * Linear gradient from startColor at the start point to endColor at the end point, with an
 * optional transform (null when none).
 */
public class GradientBrush extends Brush {
    private final PointF start;
    private final PointF end;
    private final Color2 startColor;
    private final Color2 endColor;
    /**
     * Null until setTransform is called; consumers treat null as no transform.
     */
    private Transform transform;

    public GradientBrush(PointF start, PointF end, Color2 startColor, Color2 endColor) {
        this.start = start.copy();
        this.end = end.copy();
        // Colours are stored as references, not copied.
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Start point of the gradient line.
     */
    public PointF getLine() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    public Color2 getStartColor() {
        return startColor;
    }

    public Color2 getEndColor() {
        return endColor;
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform value) {
        transform = value;
    }

    @Override
    public int getKind() {
        // Kind 1, the linear gradient in Brush's numbering.
        return 1;
    }
}
