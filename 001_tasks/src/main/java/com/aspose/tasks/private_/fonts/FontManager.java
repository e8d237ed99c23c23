package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.font.SystemFontRegistry;
import com.aspose.tasks.private_.graphics.TrueTypeFontMetrics;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds installed fonts by face name and hands out their metrics; each face is opened once.
 */
public final class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private final SystemFontRegistry registry = new SystemFontRegistry();
    private final Map<String, TrueTypeFont> fonts = new HashMap<String, TrueTypeFont>();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /**
     * Metrics of faceName at size with style flags 1 bold and 2 italic; an unknown face falls
     * back to fallbackName, then to the default AWT font.
     */
    public synchronized TrueTypeFontMetrics createFont(String faceName, float size, int flags, String fallbackName) {
        // Size is left out and only the bold and italic bits are kept, so one opened font serves
        // every size of a face and style.
        String key = faceName + '|' + (flags & 3);
        TrueTypeFont font = fonts.get(key);
        if (font == null) {
            Font awt = registry.getFont(faceName);
            if (awt == null) {
                awt = registry.getFont(fallbackName);
            }
            if (awt == null) {
                // Size 1 here; the requested size goes to the metrics object instead.
                awt = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
            }
            int style = ((flags & 1) != 0 ? Font.BOLD : 0) | ((flags & 2) != 0 ? Font.ITALIC : 0);
            // The found font is restyled from flags, replacing whatever style it had.
            font = new TrueTypeFont(awt.deriveFont(style), 0);
            fonts.put(key, font);
        }
        // A new metrics object for each call, sharing the cached font.
        return new TrueTypeFontMetrics(size, flags, font);
    }
}
