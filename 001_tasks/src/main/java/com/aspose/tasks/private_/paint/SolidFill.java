package com.aspose.tasks.private_.paint;

/**
 * Fill with one colour.
 */
public class SolidFill extends com.aspose.tasks.private_.graphics.Brush {
    private final Color color;

    public SolidFill(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public int getKind() {
        // Kind 0 is what lets writers cast to SolidFill and read the colour.
        return SOLID;
    }
}
