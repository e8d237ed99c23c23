package com.aspose.tasks.private_.paint;

/**
 * How a line is painted: its fill, width and dash pattern (null for solid lines).
 */
public class Stroke {
    private final Fill fill;
    private float width;
    /**
     * Null until set, meaning a solid line.
     */
    private float[] dashPattern;

    public Stroke(Color color) {
        // A colour alone gives a solid stroke one unit wide.
        this(new SolidFill(color), 1f);
    }

    public Stroke(Fill fill, float width) {
        this.fill = fill;
        this.width = width;
    }

    public Fill getFill() {
        return fill;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float[] getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(float[] value) {
        // The array is stored as given, not copied.
        dashPattern = value;
    }
}
