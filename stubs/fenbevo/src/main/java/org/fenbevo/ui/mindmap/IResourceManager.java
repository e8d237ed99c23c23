/* Stand-in for the fenbevo host: the host's shared markers and themes. */
package org.fenbevo.ui.mindmap;

import org.fenbevo.core.marker.IMarkerSheet;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.style.IStyleSheet;

public interface IResourceManager {

    IMarkerSheet getSystemMarkerSheet();

    IStyleSheet getSystemThemeSheet();

    IStyleSheet getUserThemeSheet();

    IStyle getBlankTheme();
}
