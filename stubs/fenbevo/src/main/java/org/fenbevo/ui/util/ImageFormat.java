/* Stand-in for the fenbevo host: image file formats the host writes. */
package org.fenbevo.ui.util;

import java.util.Arrays;
import java.util.List;

public enum ImageFormat {

    PNG("png", ".png"), JPEG("jpg", ".jpg", ".jpeg"), BMP("bmp", ".bmp"), GIF( //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            "gif", ".gif"); //$NON-NLS-1$ //$NON-NLS-2$

    private final String writerName;

    private final List<String> extensions;

    private ImageFormat(String writerName, String... extensions) {
        this.writerName = writerName;
        this.extensions = Arrays.asList(extensions);
    }

    /** The image writer's name, e.g. "png". */
    public String getWriterName() {
        return writerName;
    }

    /** With their dots, the usual one first. */
    public List<String> getExtensions() {
        return extensions;
    }

    /** The format for an extension like ".png", or null. */
    public static ImageFormat findByExtension(String extension) {
        for (ImageFormat format : values()) {
            if (format.extensions.contains(extension.toLowerCase()))
                return format;
        }
        return null;
    }
}
