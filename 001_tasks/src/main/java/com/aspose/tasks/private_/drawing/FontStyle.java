package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.System.EnumRegistry;

/**
 * Holds no values itself; it exists so that style bits can be turned into names through the enum
 * registry.
 */
public final class FontStyle {
    // registers the names of the style flags for enum lookups
    static {
        // The style bits here match the ones used by Font2.applyStyle and Font2.getStyle.
        EnumRegistry.register(new EnumRegistry.Definition(FontStyle.class, Integer.class) {{
            addValue("Bold", 1L);
            addValue("Italic", 2L);
            addValue("Regular", 0L);
            addValue("Strikeout", 8L);
            addValue("Underline", 4L);
        }});
    }
}
