/* Stand-in for the fenbevo host: access to the host's images and shared resources. The stand-in ships no
 * icon files: its images are drawn when first asked for. */
package org.fenbevo.ui.mindmap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.fenbevo.core.internal.MarkerSheet;
import org.fenbevo.core.internal.StyleSheet;
import org.fenbevo.core.marker.IMarkerSheet;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.style.IStyleSheet;

public class MindMapUI {

    /** The host's images by path, e.g. "icons/misc/overview_preview.png". */
    public static class Images {

        /** A wizard banner (75x66) from the wizban folder. */
        public ImageDescriptor getWizBan(String name) {
            return draw(75, 66, true);
        }

        public ImageDescriptor get(String path) {
            return get(path, true);
        }

        /** Overview previews are 100x80 map pictures, other images 16x16 icons; grey when disabled. */
        public ImageDescriptor get(String path, boolean enabled) {
            return path.contains("overview") ? draw(100, 80, enabled) //$NON-NLS-1$
                    : draw(16, 16, enabled);
        }

        /** A central box with three branches to smaller boxes. */
        private static ImageDescriptor draw(final int w, final int h,
                final boolean enabled) {
            return ImageDescriptor.createFromImageDataProvider(zoom -> {
                ImageData data = new ImageData(w, h, 24, new PaletteData(
                        0xFF0000, 0xFF00, 0xFF));
                PaletteData p = data.palette;
                int line = p.getPixel(enabled ? new RGB(40, 90, 160) : new RGB(
                        150, 150, 150));
                for (int x = 0; x < w; x++)
                    for (int y = 0; y < h; y++)
                        data.setPixel(x, y, p.getPixel(new RGB(255, 255, 255)));
                int cx = w / 3, cy = h / 2;
                for (int i = 0; i < 3; i++) {
                    int ty = h * (i + 1) / 4;
                    for (int x = cx; x < w * 3 / 4; x++)
                        data.setPixel(x, cy + (ty - cy) * (x - cx) / (w * 3 / 4 - cx), line);
                    for (int x = w * 3 / 4; x < w - 1; x++)
                        for (int y = ty - h / 16; y <= ty + h / 16; y++)
                            data.setPixel(x, y, line);
                }
                for (int x = 1; x < cx + w / 8; x++)
                    for (int y = cy - h / 8; y <= cy + h / 8; y++)
                        data.setPixel(x, y, line);
                return data;
            });
        }
    }

    private static class ResourceManager implements IResourceManager {

        private final StyleSheet systemThemes = new StyleSheet();

        private final StyleSheet userThemes = new StyleSheet();

        private final IStyle blankTheme = systemThemes.createStyle("theme"); //$NON-NLS-1$

        ResourceManager() {
            blankTheme.setName("blank"); //$NON-NLS-1$
        }

        public IMarkerSheet getSystemMarkerSheet() {
            return MarkerSheet.getSystemSheet();
        }

        public IStyleSheet getSystemThemeSheet() {
            return systemThemes;
        }

        public IStyleSheet getUserThemeSheet() {
            return userThemes;
        }

        public IStyle getBlankTheme() {
            return blankTheme;
        }
    }

    private static final Images IMAGES = new Images();

    private static final IResourceManager RESOURCES = new ResourceManager();

    private MindMapUI() {
    }

    public static Images getImages() {
        return IMAGES;
    }

    public static IResourceManager getResourceManager() {
        return RESOURCES;
    }
}
