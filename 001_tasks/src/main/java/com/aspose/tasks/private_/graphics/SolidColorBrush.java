package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.paint.SolidFill;

/**
 * Brush painting one colour.
 */
public class SolidColorBrush extends SolidFill {
    public SolidColorBrush(Color2 color) {
        super(color);
    }

    @Override
    public Color2 getColor() {
        // The cast relies on the colour still being the Color2 the constructor took.
        return (Color2) super.getColor();
    }
}
