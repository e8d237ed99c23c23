/*
 * Exposes the fonts installed in the local graphics environment, collected once into a static map
 * shared by every instance. When a key is missing, it falls back to constructing a font by that
 * name. The fallback is kept only if AWT resolves the name to a family different from the one it
 * gives an empty name. A kept fallback is added to the shared map, so later lookups find it
 * directly.
 */
package com.aspose.tasks.private_.font;

import com.aspose.tasks.private_.ms.System.StringComparer;
import com.aspose.tasks.private_.ms.System.StringHelper;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.TreeMap;

public final class SystemFontRegistry extends FontRegistry
{
    static TreeMap<String, Font> SYSTEM_FONTS = new TreeMap<String, Font>(StringComparer.getComparer());

    static
    {
        final Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        for (Font font : fonts)
        {
            final String fontFamily = font.getFamily();
            // Only the first font seen for each family is kept; later faces of that family are
            // skipped.
            if (false == SYSTEM_FONTS.containsKey(fontFamily))
                SYSTEM_FONTS.put(fontFamily, font);
        }
    }
    private static Font probeFont;

    public SystemFontRegistry()
    {
        // All instances share SYSTEM_FONTS, so a fallback entry added by one instance is seen by
        // all.
        super(SystemFontRegistry.SYSTEM_FONTS);
    }

    @Override
    public Font getFont(String key)
    {
        Font result = super.getFont(key);
        if (result == null)
        {
            result = loadFallbackFont(key);
        }
        return result;
    }

    @Override
    public boolean hasFont(String key)
    {
        boolean result = super.hasFont(key);
        if (!result)
        {
            result = loadFallbackFont(key) != null;
        }
        return result;
    }

    private Font loadFallbackFont(String key)
    {
        // Size 1 is enough because only the resolved family name is compared.
        Font result = new Font(key, Font.PLAIN, 1);
        // On failure substitute font with some standard system font
        if (StringHelper.areEqual(result.getFamily(), SystemFontRegistry.probeFont.getFamily()))
        {
            result = null;
        }
        else
        {
            fonts.put(key, result);
        }

        return result;
    }

    /**
     * Static initializers run in order, so probeFont is set before class initialization ends and
     * before any instance can call loadFallbackFont.
     */
    static
    {
        SystemFontRegistry.probeFont = new Font("", Font.PLAIN, 1);
    }
}
