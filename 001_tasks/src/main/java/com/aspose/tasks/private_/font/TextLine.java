/*
 * Wraps one laid-out line from TextLayoutEngine and turns its advance, ascent and descent into
 * drawing positions inside the engine's box. Every position method reads the owner's options and
 * live state, so results follow the engine's current segment rather than a snapshot. getAlignedX
 * and getAlignedY pick the start point from alignment and direction. draw and getOutline add the
 * box origin to that point.
 */
package com.aspose.tasks.private_.font;

import com.aspose.tasks.private_.ms.System.NumberFormatter;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

/**
 * Represents a single line of text in a text layout.
 */
public final class TextLine
{
    TextLayout layout;

    /**
     * Layout of the segment without its trailing char; it replaces layout for ascent and advance
     * while the owner's isCalibriTrailing holds.
     */
    TextLayout rotatedLayout;

    /**
     * The owner's usedHeight before this line, which is the top of the line within the box.
     */
    float offset;

    TextLayoutEngine owner;

    TextLine(TextLayout layout, TextLayout rotatedLayout, TextLayoutEngine owner, float offset)
    {
        this.layout = layout;
        this.rotatedLayout = rotatedLayout;
        this.owner = owner;
        this.offset = offset;
    }

    /**
     * Returns the text of this line.
     */
    public String getText()
    {
        // Returns the owner's whole current segment, not only this wrapped piece, and the value
        // changes once nextLine moves to another segment.
        return owner.currentLine;
    }

    /**
     * Returns a JDK TextLayout object for this line.
     */
    public TextLayout getLayout()
    {
        return layout;
    }

    /**
     * Returns the vertical offset of this line.
     */
    public float getOffset()
    {
        return offset;
    }

    /**
     * Returns the width of this line.
     */
    public float getWidth()
    {
        // Non-typographic widths are grown by scaleWidth.
        return owner.toWidth(getAdvance());
    }

    float getStartOffset()
    {
        // The glyph-size margin for the font size; the advance passed does not change the result.
        return owner.measureLine(getAdvance());
    }

    float getEndOffset()
    {
        // Half the non-typographic growth of the advance, or 0 when typographic.
        return owner.measureTrailing(getAdvance());
    }

    public float getAscent()
    {
        if (owner.isCalibriTrailing())
        {
            return rotatedLayout.getAscent();
        }
        return layout.getAscent();
    }

    /**
     * Returns the descent of the line.
     */
    public float getDescent()
    {
        return layout.getDescent();
    }

    /**
     * Returns the leading of the line.
     */
    public float getLeading()
    {
        return layout.getLeading();
    }

    /**
     * Gets the vertical aligned coordinate for this line
     */
    public float getAlignedY()
    {
        if (owner.getOptions().isVertical())
        {
            float height = owner.getHeight();
            // An unbounded height counts as 0, so centering gives -advance / 2.
            if (NumberFormatter.isNonFinite(height)) height = 0f;
            switch (owner.getOptions().getAlignment())
            {
                case 1:
                    return (height - getAdvance()) / 2;
                case 2:
                    // Bottom alignment ends the visible advance one end offset short of the box
                    // height.
                    return height - layout.getVisibleAdvance() - getEndOffset();
                default:
                    return getStartOffset();
            }
        }
        // Horizontal lines put the baseline one ascent below the line's top.
        return getOffset() + getAscent();
    }

    /**
     * Gets the horizontal aligned coordinate for this line
     */
    public float getAlignedX()
    {
        float width = owner.getWidth();

        if(NumberFormatter.isNonFinite(width))
        {
            width = 0f;
        }
        float x = 0f;
        if (owner.getOptions().isVertical())
        {
            // Vertical lines stack across the width; right-to-left lines stack from the right
            // edge.
            x = owner.getOptions().isRightToLeft()
                    ? width - getOffset() - getAscent()
                    : getOffset() + getLeading() + getDescent();
        }
        else
        {
            switch (owner.getOptions().getAlignment())
            {
                case 1:
                    // Centering example: width 200 and advance 80 give 60.
                    x = (width - getAdvance()) / 2;
                    break;
                case 2:
                    x = owner.getOptions().isRightToLeft()
                            ? getEndOffset()
                            : width - layout.getVisibleAdvance() - getStartOffset();
                    break;
                default:
                    // Kerned left-to-right lines start at 0, without the glyph-size margin.
                    x = owner.getOptions().isRightToLeft()
                            ? width - layout.getVisibleAdvance() - getStartOffset()
                            : (owner.isKerned()
                            ? 0
                            : getStartOffset());
                    break;
            }
        }

        return x;
    }

    private float getRotatedAdvance()
    {
        boolean rtl = owner.getOptions().isMeasureTrailingSpaces() && !(owner.getOptions().isRightToLeft() ^ owner.getOptions().getAlignment() == 2);
        return rtl ? rotatedLayout.getAdvance() : rotatedLayout.getVisibleAdvance();
    }

    public float getAdvance()
    {
        if (owner.isCalibriTrailing())
        {
            return getRotatedAdvance();
        }
        // Trailing spaces count only when measuring them is on and direction and alignment 2
        // agree. Left-to-right lines with another alignment, and right-to-left lines with
        // alignment 2, use the full advance; the other two cases use the visible advance.
        boolean rtl = owner.getOptions().isMeasureTrailingSpaces() && !(owner.getOptions().isRightToLeft() ^ owner.getOptions().getAlignment() == 2);
        return rtl ? layout.getAdvance() : layout.getVisibleAdvance();
    }

    /**
     * Draws this line on the canvas. The origin is the top-left corner of the containing TextBox.
     */
    public void draw(Graphics2D canvas, float x, float y)
    {
        if (owner.getOptions().isVertical())
        {
            // For vertical text the coordinates are swapped and the second is negated. Under the
            // 90-degree rotation of getTransform this lands at (x + alignedX, y + alignedY). draw
            // does not rotate the canvas itself, and typographic mode negates the aligned y.
            layout.draw(canvas, y + (owner.getOptions().isTypographic() ? -getAlignedY() : getAlignedY()) , -(x + getAlignedX()));
        }
        else
        {
            layout.draw(canvas, x + getAlignedX(), y + getAlignedY());
        }
    }

    /**
     * Returns the geometric outline of this line. The origin is the top-left corner of the containing TextBox.
     */
    public Shape getOutline(float x, float y)
    {
        // Cloned because getTransform may return the shared ROTATE_90, which translate would
        // otherwise modify.
        AffineTransform tx = (AffineTransform)owner.getTransform().clone();
        if (owner.getOptions().isVertical())
        {
            tx.translate(y + getAlignedY(), -(x + getAlignedX()));
        }
        else
        {
            tx.translate(x + getAlignedX(), y + getAlignedY());
        }

        return layout.getOutline(tx);
    }
}
