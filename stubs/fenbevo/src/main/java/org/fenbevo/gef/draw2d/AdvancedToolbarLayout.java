/* Stand-in for the fenbevo host: lays children in a row or column, aligned on both axes. */
package org.fenbevo.gef.draw2d;

import java.util.List;

import org.eclipse.draw2d.AbstractHintLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class AdvancedToolbarLayout extends AbstractHintLayout {

    public static final int ALIGN_CENTER = 0;

    public static final int ALIGN_TOPLEFT = 1;

    public static final int ALIGN_BOTTOMRIGHT = 2;

    private final boolean horizontal;

    private int majorAlignment = ALIGN_TOPLEFT;

    private int minorAlignment = ALIGN_TOPLEFT;

    private int innerMinorAlignment = ALIGN_CENTER;

    private int spacing;

    public AdvancedToolbarLayout(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setMajorAlignment(int alignment) {
        this.majorAlignment = alignment;
    }

    /** Where the band of children sits across the major axis. */
    public void setMinorAlignment(int alignment) {
        this.minorAlignment = alignment;
    }

    /** Where each child sits inside the band, which is as thick as the thickest child. */
    public void setInnerMinorAlignment(int alignment) {
        this.innerMinorAlignment = alignment;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    private Dimension[] sizes(IFigure container, int wHint) {
        List<?> children = container.getChildren();
        Dimension[] sizes = new Dimension[children.size()];
        for (int i = 0; i < sizes.length; i++) {
            IFigure child = (IFigure) children.get(i);
            Dimension d = child.isVisible() ? child.getPreferredSize(
                    horizontal ? -1 : wHint, -1) : new Dimension();
            sizes[i] = horizontal ? d.getCopy() : d.getTransposed();
        }
        return sizes;
    }

    @Override
    protected Dimension calculatePreferredSize(IFigure container, int wHint,
            int hHint) {
        int major = 0, minor = 0;
        Dimension[] sizes = sizes(container, wHint);
        for (Dimension d : sizes) {
            major += d.width;
            minor = Math.max(minor, d.height);
        }
        major += Math.max(0, sizes.length - 1) * spacing;
        Dimension size = horizontal ? new Dimension(major, minor)
                : new Dimension(minor, major);
        return size.expand(container.getInsets().getWidth(),
                container.getInsets().getHeight());
    }

    private static int align(int alignment, int free) {
        return alignment == ALIGN_CENTER ? free / 2
                : alignment == ALIGN_BOTTOMRIGHT ? free : 0;
    }

    public void layout(IFigure container) {
        Rectangle area = container.getClientArea();
        if (!horizontal)
            area = area.getTransposed();
        Dimension[] sizes = sizes(container, container.getClientArea().width);
        int total = Math.max(0, sizes.length - 1) * spacing, band = 0;
        for (Dimension d : sizes) {
            total += d.width;
            band = Math.max(band, d.height);
        }
        int x = area.x + align(majorAlignment, area.width - total);
        int bandY = area.y + align(minorAlignment, area.height - band);
        for (int i = 0; i < sizes.length; i++) {
            Rectangle r = new Rectangle(x, bandY + align(innerMinorAlignment,
                    band - sizes[i].height), sizes[i].width, sizes[i].height);
            ((IFigure) container.getChildren().get(i)).setBounds(
                    horizontal ? r : r.getTransposed());
            x += sizes[i].width + spacing;
        }
    }
}
