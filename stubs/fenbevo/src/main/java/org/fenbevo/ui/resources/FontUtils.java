/* Stand-in for the fenbevo host: fonts derived from the JFace font registry. */
package org.fenbevo.ui.resources;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public class FontUtils {

    private FontUtils() {
    }

    private static FontDescriptor descriptor(String fontKey) {
        return JFaceResources.getFontRegistry().getDescriptor(fontKey);
    }

    private static Font create(FontDescriptor descriptor) {
        return JFaceResources.getResources().createFont(descriptor);
    }

    /** The registry font of fontKey at the given height in points. */
    public static Font getNewHeight(String fontKey, int height) {
        return create(descriptor(fontKey).setHeight(height));
    }

    public static Font getBold(String fontKey) {
        return JFaceResources.getFontRegistry().getBold(fontKey);
    }

    /** Bold, and delta points higher (lower when negative). */
    public static Font getBoldRelative(String fontKey, int delta) {
        return create(descriptor(fontKey).setStyle(SWT.BOLD).increaseHeight(delta));
    }

    public static Font getRelativeHeight(String fontKey, int delta) {
        return create(descriptor(fontKey).increaseHeight(delta));
    }
}
