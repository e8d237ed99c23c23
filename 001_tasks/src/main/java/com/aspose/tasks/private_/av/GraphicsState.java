package com.aspose.tasks.private_.av;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * The Class GraphicsState.
 */
final class GraphicsState implements Cloneable {

    /**
     * Mutable drawing state. Copies are made by clone so that a saved state is unaffected by later
     * changes to the live one.
     */
    GeneralPath path = null;

    /**
     * The current stroke style.
     */
    StrokeStyle strokeStyle;

    /**
     * The fill style.
     */
    PaintBase fillStyle;

    TextStyle effectStyle;

    /**
     * The line cap.
     */
    int lineCap = 1;

    /**
     * The line join.
     */
    int lineJoin = 1;

    /**
     * The fill rule. 0=Evenodd, 1=Nonzero
     */
    int fillRule = GeneralPath.WIND_NON_ZERO;

    /**
     * The shadow x.
     */
    int shadowX = 0;

    /**
     * The shadow y.
     */
    int shadowY = 0;

    /**
     * The text size.
     */
    int fontSize = 13;

    /**
     * The pending flags.
     */
    int pendingFlags = 0;

    /**
     * The pending count.
     */
    int pendingCount = 0;

    /**
     * The background color.
     */
    Color backgroundColor = Color.WHITE;

    /**
     * The foreground color.
     */
    Color foregroundColor = Color.BLACK;

    /**
     * The transform.
     */
    AffineTransform transform;

    /**
     * The inverse transform.
     */
    AffineTransform inverseTransform;

    /**
     * The clip bounds.
     */
    Rectangle clipBounds;

    /**
     * The dirty bounds
     */
    Rectangle dirtyBounds;

    /**
     * The visibility flag.
     */
    boolean visible = true;

    /**
     * The clip shape.
     */
    Shape clipShape;

    /**
     * The hit shape.
     */
    Shape hitShape;

    /**
     * The outline shape.
     */
    Shape outlineShape;

    /**
     * Miter limit
     */
    float miterLimit = 10.0f;

    /**
     * The catch block cannot fire because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        GraphicsState s = null;
        try {
            s = (GraphicsState) super.clone();
            // Only path, transforms and bounds are copied. Stroke and fill styles, colors and
            // shapes stay shared between the original and the clone.
            s.deepCopyFields();
        } catch (CloneNotSupportedException e) {
        }
        return (s);
    }

    private void deepCopyFields() {
        if (path != null)
            path = (GeneralPath) path.clone();
        if (transform != null)
            transform = (AffineTransform) transform.clone();
        if (inverseTransform != null)
            inverseTransform = (AffineTransform) inverseTransform.clone();
        if (clipBounds != null)
            clipBounds = (Rectangle) clipBounds.clone();
        if (dirtyBounds != null)
            dirtyBounds = (Rectangle) dirtyBounds.clone();
    }
}
