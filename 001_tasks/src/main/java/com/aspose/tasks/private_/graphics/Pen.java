package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.paint.Stroke;

/**
 * Stroke of the rendering model: a brush, a width, a line cap (0 flat, 1 round, 2 square) and a
 * dash array in units of the width (null for solid lines).
 */
public class Pen extends Stroke {
    /**
     * Defaults to 0 (flat); stored without a range check.
     */
    private int cap;

    public Pen(Color2 color) {
        // Width 1 by default.
        this(color, 1f);
    }

    public Pen(Color2 color, float width) {
        this(new SolidColorBrush(color), width);
    }

    public Pen(com.aspose.tasks.private_.paint.Fill brush) {
        this(brush, 1f);
    }

    public Pen(com.aspose.tasks.private_.paint.Fill brush, float width) {
        super(brush, width);
    }

    /**
     * Returns the fill as passed in; it need not be a SolidColorBrush.
     */
    public com.aspose.tasks.private_.paint.Fill getBrush() {
        return getFill();
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int value) {
        cap = value;
    }

    public float[] getDashArray() {
        return getDashPattern();
    }

    public void setDashArray(float[] value) {
        setDashPattern(value);
    }
}
