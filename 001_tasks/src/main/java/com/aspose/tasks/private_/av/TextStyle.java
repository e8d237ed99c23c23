package com.aspose.tasks.private_.av;

import java.awt.Color;
import java.awt.Font;

/**
 * Text settings of a drawing state: the font and the text colour.
 */
final class TextStyle {
    /**
     * The font starts null; the colour is black unless set.
     */
    Font font;
    Color color = Color.BLACK;
}
