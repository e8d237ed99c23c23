/* Stand-in for the fenbevo host: an image figure whose image can be stretched to its bounds. */
package org.fenbevo.gef.draw2d;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class SizeableImageFigure extends Figure {

    private Image image;

    private boolean stretched;

    private boolean constrained;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
        revalidate();
        repaint();
    }

    /** The image's own size, or 0x0 without an image. */
    public Dimension getImageSize() {
        return image == null ? new Dimension() : new Dimension(image);
    }

    /** Stretched images fill the client area instead of keeping their own size. */
    public void setStretched(boolean stretched) {
        this.stretched = stretched;
        repaint();
    }

    /** Constrained images keep their aspect ratio when stretched. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
        repaint();
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        super.paintFigure(graphics);
        if (image == null || image.isDisposed())
            return;
        Rectangle area = getClientArea();
        Dimension size = getImageSize();
        Dimension target = size;
        if (stretched) {
            target = area.getSize();
            if (constrained) {
                double scale = Math.min((double) area.width / size.width,
                        (double) area.height / size.height);
                target = new Dimension((int) (size.width * scale),
                        (int) (size.height * scale));
            }
        }
        graphics.drawImage(image, 0, 0, size.width, size.height,
                area.x + (area.width - target.width) / 2,
                area.y + (area.height - target.height) / 2, target.width,
                target.height);
    }
}
