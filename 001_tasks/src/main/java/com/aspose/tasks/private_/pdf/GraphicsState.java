package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

/// <summary>Tracks the current transformation matrix of the page being written,
/// with the save (q) and restore (Q) stack.</summary>
public class GraphicsState {
    private float[] ctm = identity();
    /**
     * Holds copies of the matrices saved by "q", most recent first.
     */
    private final java.util.ArrayDeque<float[]> saved = new java.util.ArrayDeque<float[]>();

    private static float[] identity() {
        return new float[] {1f, 0f, 0f, 1f, 0f, 0f};
    }

    /// <summary>Goes back to the identity matrix with an empty stack.</summary>
    public void reset() {
        this.ctm = identity();
        this.saved.clear();
    }

    /// <summary>Saves the state and writes "q".</summary>
    public void save(ContentWriter contents) {
        // A copy is pushed, so the saved matrix does not share its array with the current one.
        this.saved.push(this.ctm.clone());
        contents.writeLine("q");
    }

    /// <summary>Restores the state and writes "Q".</summary>
    public void restore(ContentWriter contents) {
        // An unmatched restore leaves the matrix as it is but still writes "Q".
        if (!this.saved.isEmpty()) {
            this.ctm = this.saved.pop();
        }
        contents.writeLine("Q");
    }

    /// <summary>Writes the matrix with "cm" and concatenates it to the current one.</summary>
    public void applyTransform(com.aspose.tasks.private_.graphics.Matrix matrix, ContentWriter contents) {
        contents.writeMatrix(matrix);
        contents.writeLine(" cm");
        float a = matrix.getM11(), b = matrix.getM12(), c = matrix.getM21(), d = matrix.getM22();
        float e = matrix.getOffsetX(), f = matrix.getOffsetY();
        float[] m = this.ctm;
        // The new matrix is the given one times the current one, so it applies first. For a scale
        // of 2 after a translation of (10, 0), point (1, 0) maps to (2, 0) and then to (12, 0).
        this.ctm = new float[] {
            a * m[0] + b * m[2], a * m[1] + b * m[3],
            c * m[0] + d * m[2], c * m[1] + d * m[3],
            e * m[0] + f * m[2] + m[4], e * m[1] + f * m[3] + m[5]};
    }

    /// <summary>Maps a point to default page space.</summary>
    public PointF transform(PointF point) {
        float[] m = this.ctm;
        return new PointF(point.getX() * m[0] + point.getY() * m[2] + m[4],
            point.getX() * m[1] + point.getY() * m[3] + m[5]);
    }

    /// <summary>Maps a rectangle to default page space and returns the bounds of the
    /// mapped corners.</summary>
    public RectangleF transform(RectangleF rect) {
        PointF p1 = this.transform(new PointF(rect.getLeft(), rect.getTop()));
        PointF p2 = this.transform(new PointF(rect.getRight(), rect.getBottom()));
        PointF p3 = this.transform(new PointF(rect.getLeft(), rect.getBottom()));
        PointF p4 = this.transform(new PointF(rect.getRight(), rect.getTop()));
        // All four corners are mapped, because a rotation or flip can put any of them at the
        // extremes.
        float left = Math.min(Math.min(p1.getX(), p2.getX()), Math.min(p3.getX(), p4.getX()));
        float top = Math.min(Math.min(p1.getY(), p2.getY()), Math.min(p3.getY(), p4.getY()));
        float right = Math.max(Math.max(p1.getX(), p2.getX()), Math.max(p3.getX(), p4.getX()));
        float bottom = Math.max(Math.max(p1.getY(), p2.getY()), Math.max(p3.getY(), p4.getY()));
        // Min and max make the width and height non-negative. Under a y flip, a rectangle from 0
        // to 10 maps to -10..0 with height 10.
        return new RectangleF(left, top, right - left, bottom - top);
    }
}
