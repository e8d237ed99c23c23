/* Stand-in for the fenbevo host: margins and spacing of a gallery's frames. */
package org.fenbevo.ui.gallery;

import org.eclipse.draw2d.geometry.Insets;

public class GalleryLayout {

    private Insets margins = new Insets(5);

    private int majorSpacing = 5;

    private int minorSpacing = 5;

    public GalleryLayout margins(int margin) {
        this.margins = new Insets(margin);
        return this;
    }

    public GalleryLayout spacing(int majorSpacing, int minorSpacing) {
        this.majorSpacing = majorSpacing;
        this.minorSpacing = minorSpacing;
        return this;
    }

    public Insets getMargins() {
        return margins;
    }

    public int getMajorSpacing() {
        return majorSpacing;
    }

    public int getMinorSpacing() {
        return minorSpacing;
    }
}
