package com.aspose.tasks.private_.util;

/**
 * Fonts whose glyphs are addressed by single-byte codes rather than Unicode text. Such codes are
 * mapped into the private use area U+F000..U+F0FF, where the cmaps of symbol fonts place them.
 */
public final class SymbolFonts
{
    private static final String[] NAMES = {
        "Symbol", "Wingdings", "Wingdings 2", "Wingdings 3", "Webdings", "Marlett", "MT Extra",
    };

    private SymbolFonts()
    {
    }

    public static boolean isSymbolFont(String faceName)
    {
        if (faceName == null)
        {
            return false;
        }
        for (String name : NAMES)
        {
            // Matching ignores case and surrounding spaces, so " wingdings " counts.
            if (name.equalsIgnoreCase(faceName.trim()))
            {
                return true;
            }
        }
        return false;
    }

    public static char toUnicode(char code)
    {
        // Codes below 0x100 move into the private use area, e.g. 0x41 becomes U+F041; others pass
        // through unchanged.
        return code < 0x100 ? (char) (0xF000 | code) : code;
    }
}
