// Stand-in for the Words document library (package com.aspose.words): the shading behind text.
package com.aspose.words;

import java.awt.Color;

public class Shading {
    Color backgroundPatternColor;

    public void setBackgroundPatternColor(Color color) {
        this.backgroundPatternColor = color;
    }
}
