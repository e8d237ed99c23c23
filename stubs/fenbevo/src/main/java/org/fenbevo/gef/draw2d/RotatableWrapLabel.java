/* Stand-in for the fenbevo host: a label that wraps its text to its width. */
package org.fenbevo.gef.draw2d;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.TextStyle;

public class RotatableWrapLabel extends Figure {

    public static final int NORMAL = 0;

    private String text = ""; //$NON-NLS-1$

    private int textAlignment = PositionConstants.LEFT;

    private boolean underline;

    /** style is NORMAL; the stand-in draws no rotated text. */
    public RotatableWrapLabel(int style) {
        this.textAlignment = style == NORMAL ? PositionConstants.LEFT
                : PositionConstants.CENTER;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text; //$NON-NLS-1$
        revalidate();
        repaint();
    }

    /** PositionConstants.LEFT, CENTER or RIGHT. */
    public void setTextAlignment(int alignment) {
        this.textAlignment = alignment;
        repaint();
    }

    /** Takes the font, the foreground colour and the underline of the style. */
    public void setStyle(TextStyle style) {
        if (style.font != null)
            setFont(style.font);
        if (style.foreground != null)
            setForegroundColor(style.foreground);
        underline = style.underline;
        repaint();
    }

    /** The text broken into lines no wider than width (-1: only at line breaks). */
    private List<String> lines(int width) {
        List<String> lines = new ArrayList<String>();
        Font font = getFont();
        for (String paragraph : text.split("\\r\\n|\\r|\\n", -1)) { //$NON-NLS-1$
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) { //$NON-NLS-1$
                String next = line.length() == 0 ? word : line + " " + word; //$NON-NLS-1$
                if (width > 0 && line.length() > 0
                        && FigureUtilities.getTextWidth(next, font) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(next);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        if (prefSize != null)
            return prefSize;
        Font font = getFont();
        int width = 0;
        List<String> lines = lines(wHint - getInsets().getWidth());
        for (String line : lines)
            width = Math.max(width, FigureUtilities.getTextWidth(line, font));
        int height = lines.size() * FigureUtilities.getFontMetrics(font).getHeight();
        return new Dimension(width, height).expand(getInsets().getWidth(),
                getInsets().getHeight());
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        super.paintFigure(graphics);
        Rectangle area = getClientArea();
        Font font = getFont();
        int lineHeight = FigureUtilities.getFontMetrics(font).getHeight();
        int y = area.y;
        for (String line : lines(area.width)) {
            int w = FigureUtilities.getTextWidth(line, font);
            int x = area.x + (textAlignment == PositionConstants.CENTER ? (area.width - w) / 2
                    : textAlignment == PositionConstants.RIGHT ? area.width - w : 0);
            graphics.drawText(line, x, y);
            if (underline)
                graphics.drawLine(x, y + lineHeight - 1, x + w, y + lineHeight - 1);
            y += lineHeight;
        }
    }
}
