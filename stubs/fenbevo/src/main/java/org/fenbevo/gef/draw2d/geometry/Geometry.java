/* Stand-in for the fenbevo host: geometry helpers. */
package org.fenbevo.gef.draw2d.geometry;

import org.eclipse.draw2d.geometry.Dimension;

public class Geometry {

    private Geometry() {
    }

    /** size scaled down, keeping its aspect ratio, to fit in constraint; a size that fits is kept. */
    public static Dimension getScaledConstrainedSize(Dimension size,
            Dimension constraint) {
        if (size.width <= constraint.width && size.height <= constraint.height)
            return new Dimension(size);
        double scale = Math.min((double) constraint.width / size.width,
                (double) constraint.height / size.height);
        return new Dimension((int) (size.width * scale),
                (int) (size.height * scale));
    }
}
