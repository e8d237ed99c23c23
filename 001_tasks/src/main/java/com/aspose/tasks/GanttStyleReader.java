/*
 * Loads Gantt chart view styles from binary blocks. The constructor stores the config bytes, the
 * flag bytes and the block map. load records the target view and the font map, resets the block
 * ids and calls readAll, which looks up each block by id and hands it to the abstract readers that
 * subclasses implement. The protected parse helpers decode gridlines, text styles, font references
 * and table text styles at a byte offset, resolving font ids through styleMap, so they depend on
 * load having set it.
 */
package com.aspose.tasks;

abstract class GanttStyleReader
{
    protected GanttStyleReader(byte[] config, byte[] flags, com.aspose.tasks.private_.collections.IntegerMap res)
    {
        data = config;
        extraData = flags;
        source = res;
    }

    public void load(GanttChartView target, com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, com.aspose.tasks.private_.drawing.Font2> fontMap)
    {
        chartView = target;
        styleMap = fontMap;
        // resetIds runs on every load and can be overridden, so a subclass can point readAll at
        // other blocks.
        resetIds();
        readAll();
    }

    protected abstract void readGridlines(byte[] payload);

    protected abstract void readTextStyles(byte[] payload);

    protected abstract void readBarStyles(byte[] payload);

    protected abstract void readTableStyles(byte[] payload);

    protected abstract void readLayouts(byte[] payload);

    protected abstract void readFonts(byte[] payload);

    protected abstract void readColors(byte[] payload);

    protected abstract void readFlags(byte[] payload);

    protected void resetIds()
    {
        // The same values as the field initializers below.
        primaryStyleId = 574619656;
        secondaryStyleId = 574619678;
        tertiaryStyleId = 574619671;
        quaternaryStyleId = 574619669;
        quinaryStyleId = 574619660;
        senaryStyleId = 574619686;
    }

    protected void readAll()
    {
        // A block absent from the map skips only its own readers. The primary block feeds four
        // readers in a fixed order: gridlines, text, bars, then tables.
        byte[] styleData = com.aspose.tasks.private_.ms.lang.Cast.as(source.get(java.lang.Integer.valueOf(primaryStyleId)), byte[].class);
        if (styleData != null)
        {
            readGridlines(styleData);
            readTextStyles(styleData);
            readBarStyles(styleData);
            readTableStyles(styleData);
        }

        byte[] layoutData = com.aspose.tasks.private_.ms.lang.Cast.as(source.get(java.lang.Integer.valueOf(tertiaryStyleId)), byte[].class);
        if (layoutData != null)
            readLayouts(layoutData);
        byte[] fontData = com.aspose.tasks.private_.ms.lang.Cast.as(source.get(java.lang.Integer.valueOf(quaternaryStyleId)), byte[].class);
        if (fontData != null)
            readFonts(fontData);
        byte[] colorData = com.aspose.tasks.private_.ms.lang.Cast.as(source.get(java.lang.Integer.valueOf(quinaryStyleId)), byte[].class);
        if (colorData != null)
            readColors(colorData);
        byte[] flagData = com.aspose.tasks.private_.ms.lang.Cast.as(source.get(java.lang.Integer.valueOf(senaryStyleId)), byte[].class);
        if (flagData != null)
            readFlags(flagData);
    }

    /**
     * Reads a gridline entry at offset: byte 0 is the normal colour code, and bytes 3 to 6 hold
     * the normal pattern, interval, interval pattern and interval colour; bytes 1 and 2 are not
     * read. Only the interval is read signed, so bytes of 0x80 and above become negative.
     */
    protected Gridlines parseGridlines(byte[] data, int offset, int type)
    {
        Gridlines g = new Gridlines();
        g.setType(type);
        g.setNormalLineColor(TimeUnitMapper.fromCode((byte)(data[offset] & (0x000000ff & 0xff))).toColor());
        g.setNormalPattern(data[offset + 3] & (0x000000ff & 0xff));
        g.setInterval(data[offset + 4]);
        g.setIntervalPattern(data[offset + 5] & (0x000000ff & 0xff));
        g.setIntervalLineColor(TimeUnitMapper.fromCode((byte)(data[offset + 6] & (0x000000ff & 0xff))).toColor());
        return g;
    }

    /**
     * Returns null when byte 0 names a font id missing from styleMap. Otherwise the family name
     * and size come from the mapped font, byte 1 gives the style flags and byte 2 the colour code.
     */
    protected TextStyle parseTextStyle(byte[] data, int offset, int code)
    {
        TextStyle s = new TextStyle();
        s.setItemType(code);
        if (!styleMap.containsKey(java.lang.Integer.valueOf(data[offset] & (0x000000ff & 0xff))))
            return null;
        com.aspose.tasks.private_.drawing.Font2 f = styleMap.getItem(java.lang.Integer.valueOf(data[offset] & (0x000000ff & 0xff)));
        s.setFontFamily(new com.aspose.tasks.private_.drawing.FontFamily(f.getName()));
        s.setSizeInPoints(f.getSize());
        s.setFontStyle(BinaryUtil.normalizeFlags(data[offset + 1]));
        s.setTextColor(TimeUnitMapper.fromCode((byte)(data[offset + 2] & (0x000000ff & 0xff))).toColor());
        return s;
    }

    /**
     * Uses the same font lookup as parseTextStyle and returns a new Font2 built from the mapped
     * font and the style flags in byte 1, or null for an unknown id.
     */
    protected com.aspose.tasks.private_.drawing.Font2 parseStyleRef(byte[] data, int offset)
    {
        if (!styleMap.containsKey(java.lang.Integer.valueOf(data[offset] & (0x000000ff & 0xff))))
            return null;
        com.aspose.tasks.private_.drawing.Font2 mapped = styleMap.getItem(java.lang.Integer.valueOf(data[offset] & (0x000000ff & 0xff)));
        return new com.aspose.tasks.private_.drawing.Font2(mapped, BinaryUtil.normalizeFlags(data[offset + 1]));
    }

    /**
     * Keeps 0, 1 and 2; any other value, such as -1 or 3, becomes 1.
     */
    protected int clampLevel(int value)
    {
        return value <= 2 && value >= 0 ? value : 1;
    }

    /**
     * Layout: an int32 at offset goes to the constructor, and the unsigned word at +4 plus a fixed
     * base forms the field id. The font id is at +8, the style flags at +9 and the colour at +10.
     * With an unknown font id, only the constructor value and the field are set.
     */
    protected TableTextStyle parseTableStyle(byte[] data, int offset)
    {
        TableTextStyle s = new TableTextStyle(BinaryUtil.readInt32(data, offset));
        s.setField((BinaryUtil.readInt16(data, offset + 4) & 0xffff) + 188743680);
        int fontId = data[offset + 8] & (0x000000ff & 0xff);
        if (styleMap.containsKey(java.lang.Integer.valueOf(fontId)))
        {
            com.aspose.tasks.private_.drawing.Font2 f = new com.aspose.tasks.private_.drawing.Font2(styleMap.getItem(java.lang.Integer.valueOf(fontId)), BinaryUtil.normalizeFlags(data[offset + 9]));
            s.setTextColor(TimeUnitMapper.fromCode((byte)(data[offset + 10] & (0x000000ff & 0xff))).toColor());
            s.setFontFamily(f.getFontFamily());
            s.setFontStyle(f.getStyle());
            s.setSizeInPoints(f.getSize());
        }

        return s;
    }

    protected GanttChartView chartView;
    protected byte[] data;
    protected byte[] extraData;
    protected com.aspose.tasks.private_.collections.IntegerMap source;
    /**
     * Maps font id to font; set by load, and the helpers key it by an unsigned byte.
     */
    protected com.aspose.tasks.private_.collections.KeyValueMap<java.lang.Integer, com.aspose.tasks.private_.drawing.Font2> styleMap;
    /**
     * Map keys of the blocks that readAll loads; resetIds assigns them again on every load.
     */
    protected int primaryStyleId = 574619656;
    protected int secondaryStyleId = 574619678;
    protected int tertiaryStyleId = 574619671;
    protected int quaternaryStyleId = 574619669;
    protected int quinaryStyleId = 574619660;
    protected int senaryStyleId = 574619686;
}
