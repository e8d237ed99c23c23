package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.graphics.Transform;

/**
 * Makes a drawing matrix of its own from a node transform.
 */
public final class MatrixFactory {
    private MatrixFactory() {
    }

    public static Matrix create(Transform transform) {
        // A null transform throws NullPointerException.
        return new Matrix(transform.getAffineTransform());
    }
}
