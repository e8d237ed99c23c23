package com.aspose.tasks.private_.nodes;

import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.Shape2;

/**
 * Render node with an optional transform and an optional clip shape (both null when absent).
 */
public abstract class VisualNode extends Shape2 {
    private Matrix transform;
    private LineShape clip;
    private Hyperlink hyperlink;

    /**
     * Returns the node's own transform object, so changes made to it apply to the node.
     */
    public Matrix getTransform() {
        return transform;
    }

    /**
     * Keeps value itself when it is a Matrix, otherwise a Matrix with its elements.
     */
    public void setTransform(Transform value) {
        if (value == null || value instanceof Matrix) {
            // Null clears the transform. A Matrix is kept as the same object, so changes to it
            // reach the node.
            transform = (Matrix) value;
        } else {
            // Any other Transform kind is turned into a Matrix built from its affine transform.
            transform = new Matrix(value.getAffineTransform());
        }
    }

    public LineShape getClip() {
        return clip;
    }

    public void setClip(LineShape value) {
        // Null removes the clip.
        clip = value;
    }

    /**
     * The link of the node, or null; output formats that support links make the link's area
     * react to it.
     */
    public Hyperlink getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(Hyperlink value) {
        hyperlink = value;
    }
}
