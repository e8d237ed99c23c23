/*
 * Keeps fonts in a sorted map keyed by family name, using the shared string comparer. Subclasses
 * fill it through addFont or supply their own map. getFontEntries wraps each key as a FontFamily
 * bound back to this registry.
 */
package com.aspose.tasks.private_.font;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.StringComparer;

import java.awt.Font;
import java.util.TreeMap;

public abstract class FontRegistry implements IDisposable
{
    protected TreeMap<String, Font> fonts;

    protected FontRegistry()
    {
        fonts = new TreeMap<String, Font>(StringComparer.getComparer());
    }

    /**
     * Uses the given map directly, so entries added through this registry reach every holder of
     * that map.
     */
    protected FontRegistry(TreeMap<String, Font> fonts)
    {
        this.fonts = fonts;
    }

    public FontFamily[] getFontEntries()
    {
        if (fonts == null)
        {
            throw new ArgumentException("Parameter is not valid");
        }

        // Keys come out in comparator order, so the entries are sorted by family name.
        FontFamily[] result = new FontFamily[fonts.keySet().size()];
        final String[] keys = fonts.keySet().toArray(new String[fonts.size()]);
        for(int  i = 0; i < fonts.size(); ++i)
            result[i] = new FontFamily(keys[i], this);
        return result;
    }

    public Font getFont(String key)
    {
        return fonts.get(key);
    }

    public boolean hasFont(String key)
    {
        return fonts.containsKey(key);
    }

    protected void addFont(Font font)
    {
        // The key is the family, so of two faces of one family, such as bold and plain, only the
        // last one added is kept.
        fonts.put(font.getFamily(), font);
    }

    @Override
    public void dispose()
    {
    }
}
