package com.aspose.tasks.private_.converters;

import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.fonts.FontInfo;

/**
 * Makes drawing fonts (sizes in points) from the font descriptions of the render tree.
 */
public final class FontFactory {
    private FontFactory() {
    }

    /**
     * Style bits 1 bold, 2 italic, 4 underline and 8 strikeout are kept; a style the family lacks
     * falls back to regular.
     */
    public static Font2 create(FontInfo info, ResourceScope scope) {
        // Without a scope every call builds a new family, and an unknown name is not caught.
        FontFamily family = scope != null ? scope.getFamily(info.getFamily()) : new FontFamily(info.getFamily());
        // Bits above 8 are dropped: style 19 keeps 3 (bold italic).
        int style = info.getStyle() & 15;
        // The fallback clears every bit, so a bold underline the family lacks becomes plain
        // regular, not bold.
        if (!family.isStyleAvailable(style)) {
            style = 0;
        }
        return new Font2(family, info.getSize(), style, 3);
    }
}
