/*
 * Solid fill paint that holds one color. A null color is replaced by fully transparent black.
 */
package com.aspose.tasks.private_.av;

import java.awt.Color;

final class SolidColorPaint extends PaintBase {
    static Color TRANSPARENT = new Color(0, 0, 0, 0);

    Color color;

    public SolidColorPaint(Color color) {
        if (color == null) {
            color = TRANSPARENT;
        }
        this.color = color;
    }
}
