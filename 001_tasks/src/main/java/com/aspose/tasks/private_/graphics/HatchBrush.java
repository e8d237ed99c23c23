package com.aspose.tasks.private_.graphics;

/**
 * Brush with a hatch pattern (the metafile hatch style number) drawn in a foreground colour over a
 * background colour.
 */
public class HatchBrush extends Brush {
    /**
     * Stored as given; no range check against the metafile styles.
     */
    private final int hatchStyle;
    private final Color2 foreColor;
    private final Color2 backColor;

    public HatchBrush(int hatchStyle, Color2 foreColor, Color2 backColor) {
        this.hatchStyle = hatchStyle;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    public int getHatchStyle() {
        return hatchStyle;
    }

    public Color2 getForeColor() {
        return foreColor;
    }

    public Color2 getBackColor() {
        return backColor;
    }

    @Override
    public int getKind() {
        // Kind 2, the hatch brush in Brush's numbering.
        return 2;
    }
}
