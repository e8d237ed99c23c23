package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.nodes.VisualNode;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.Stroke;

/**
 * Run of text drawn with its baseline starting at the location. size is the measured extent of
 * the text; options holds the caller's text flags.
 */
public class TextNode extends VisualNode {
    private FontInfo font;
    private Fill fill;
    /**
     * The constructor does not set this, so it stays null until setStroke is called.
     */
    private Stroke stroke;
    private final Color background;
    private PointF location;
    private final String text;
    private final SizeF size;
    private final int options;

    public TextNode(FontInfo font, Fill fill, Color background, PointF location, String text, SizeF size,
            int options) {
        this.font = font;
        this.fill = fill;
        this.background = background;
        // location and size must not be null, because both go through copy() here. A null font is
        // allowed, and getBounds handles it.
        this.location = location.copy();
        this.text = text;
        this.size = size.copy();
        this.options = options;
    }

    public FontInfo getFont() {
        return font;
    }

    public void setFont(FontInfo value) {
        font = value;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill value) {
        fill = value;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke value) {
        stroke = value;
    }

    public Color getBackground() {
        return background;
    }

    /**
     * Returns the stored point itself, so changing it moves the text.
     */
    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF value) {
        location = value.copy();
    }

    public float getX() {
        return location.getX();
    }

    public float getY() {
        return location.getY();
    }

    public String getText() {
        return text;
    }

    public SizeF getSize() {
        return size;
    }

    public int getOptions() {
        return options;
    }

    /**
     * Box of the text: it starts one ascent above the baseline.
     */
    public RectangleF getBounds() {
        // Without a font the ascent counts as 0, and the box starts at the baseline. Example:
        // baseline y 100, ascent 12 and height 15 give a box from y 88 to 103.
        float ascent = font != null ? font.getAscent() : 0f;
        return new RectangleF(location.getX(), location.getY() - ascent, size.getWidth(), size.getHeight());
    }

    @Override
    public void accept(RenderElement visitor) {
        visitor.visitText(this);
    }
}
