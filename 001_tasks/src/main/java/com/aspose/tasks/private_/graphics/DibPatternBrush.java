package com.aspose.tasks.private_.graphics;

/**
 * Brush tiling a device-independent bitmap. usage is the metafile colour-usage value (0 RGB
 * colours, 1 palette indices). init takes the colours for monochrome patterns from the context.
 */
public class DibPatternBrush extends Brush {
    private final byte[] data;
    private final int usage;
    /**
     * These defaults stay until init gets a non-null context.
     */
    private Color2 foreColor = Color2.BLACK;
    private Color2 backColor = Color2.WHITE;

    public DibPatternBrush(byte[] data, int usage) {
        // The array is kept, not copied, so later changes by the caller show through getData.
        this.data = data;
        this.usage = usage;
    }

    public void init(RenderContext context) {
        // A null context keeps the current colours.
        if (context != null) {
            foreColor = context.getTextColor();
            backColor = context.getBackgroundColor();
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getUsage() {
        return usage;
    }

    public Color2 getForeColor() {
        return foreColor;
    }

    public Color2 getBackColor() {
        return backColor;
    }

    @Override
    public int getKind() {
        // Kind 3, the DIB pattern in Brush's numbering.
        return 3;
    }
}
