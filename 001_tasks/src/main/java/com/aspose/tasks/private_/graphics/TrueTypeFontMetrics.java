/*
 * Measures text in a TrueTypeFont at one point size, with style flags and a measuring mode. The
 * constructor scales the font's ascender, descender and line gap to that size once and stores
 * them, so setSize changes only later width measurements and not these vertical metrics. Width
 * queries go to the font's own width methods. In mode 2 the text is upper-cased first and its
 * width is multiplied by a factor taken from the font's cap height and x-height.
 */
package com.aspose.tasks.private_.graphics;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.TrueTypeFont;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.ms.System.StringConcat;

public class TrueTypeFontMetrics
{
    private TrueTypeFont font;
    private float size;

    public TrueTypeFont getFont() { return font; }

    private int flags;

    public int getFlags() { return flags; }

    /**
     * Bit 0 of flags marks italic and bit 1 marks bold, so flags 3 means both.
     */
    public boolean isItalic() { return ((flags & 1) != 0 ? true : false); }
    public boolean isBold() { return ((flags & 2) != 0 ? true : false); }

    private float ascender;
    private float descender;
    private float lineGap;
    private int mode;
    private float scale;

    public int getMode() { return mode; }

    public float getScale()
    {
        return scale;
    }

    public String getName()
    {
        return font.getName();
    }

    public float getSize() { return size; }

    public void setSize(float size)
    {
        this.size = size;
    }

    public float getAscender() { return ascender; }

    public float getDescender() { return descender; }

    /**
     * The line gap is not included, so this height is ascender plus descender only.
     */
    public float getHeight() { return ascender + descender; }

    public TrueTypeFontMetrics(float size, int flags, TrueTypeFont font, int mode)
    {
        if (font == null)
            throw new ArgumentNullException("trueTypeFont");
        this.font = font;
        this.size = size;
        this.flags = flags;
        // All three vertical metrics use the size given here; later calls to setSize do not
        // recompute them.
        this.ascender = this.font.scaleToSize(this.font.getAscender(), this.size);
        this.descender = this.font.scaleToSize(this.font.getDescender(), this.size);
        this.lineGap = this.font.scaleToSize(this.font.getLineGap(), this.size);
        this.mode = mode;

        // in mode 2 text is measured upper-cased and multiplied by this factor
        if (this.mode == 2)
        {
            float w = this.font.getCapHeight() * 1000, h = this.font.getXHeight() * 1000;
            // The factor is x-height plus ten percent over cap height; for example cap height 0.7
            // and x-height 0.5 give (500 + 50) / 700, about 0.786. In any other mode scale keeps
            // its default of 0.
            this.scale = (h + h * 0.1f) / w;
        }
    }

    public TrueTypeFontMetrics(float size, int flags, TrueTypeFont font)
    {
        this(size, flags, font, 1);
    }

    public float measureChar(char ch)
    {
        if (this.mode != 2)
        {
            return this.font.getCharWidth(ch, this.size);
        }
        else
        {
            ch = Char.toUpper(ch);
            // Multiplying by 1000 and then dividing by 1000 leaves the upper-case width times
            // scale, the same result as measureString gives for one character.
            return this.font.getCharWidth(ch, this.size) * 1000 * this.scale / 1000;
        }
    }

    public float measureString(String str)
    {
        if (this.mode != 2)
        {
            return this.font.getStringWidth(str, this.size);
        }
        else {
            str = StringConcat.toUpper(str);
            return this.font.getStringWidth(str, this.size) * 1000 * this.scale / 1000;
        }
    }

    public SizeF getExtent(String str)
    {
        // The height is the same for every string, because it comes from the font metrics and not
        // from the text.
        return new SizeF(this.measureString(str), this.getHeight());
    }
}
