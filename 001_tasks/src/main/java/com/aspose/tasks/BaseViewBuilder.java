/*
 * Builds a View from two byte buffers and two lookup maps. buildView stores the inputs in fields
 * and then runs readFields, readCommonProperties, readStrings and readHighlight in that order.
 * Each step reads the shared fields and writes into view. Subclasses supply the field parsing and
 * the reader that loads Gantt chart settings.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.ms.lang.Cast;

abstract class BaseViewBuilder
{
    protected byte[] data;
    protected byte[] extraData;
    protected IntegerMap resourceMap;
    protected KeyValueMap<Integer, Font2> styleMap;
    protected IntegerMap stringTable;
    protected View view;

    public View buildView(byte[] data, byte[] extraData, IntegerMap resourceMap,
            KeyValueMap<Integer, Font2> styleMap)
    {
        view = new View();
        this.data = data;
        this.extraData = extraData;
        this.resourceMap = resourceMap;
        this.styleMap = styleMap;
        readFields();
        readCommonProperties();
        readStrings();
        readHighlight();
        return view;
    }

    /**
     * This step runs first and is the only one before readStrings. stringTable is never assigned
     * in buildView, so it must be non-null by the time readStrings dereferences it.
     */
    protected abstract void readFields();

    protected abstract GanttStyleReader createViewSettings();

    protected void readHighlight()
    {
        // If no byte array is found under this key, the highlight flag is left untouched.
        // Otherwise a non-zero byte 7 turns it on.
        byte[] highlightStatus = Cast.as(stringTable.get(Integer.valueOf(574619655)), byte[].class);
        if(highlightStatus != null)
        {
            view.setHighlightFilter((highlightStatus[7] != 0));
        }
    }

    protected void readCommonProperties()
    {
        view.setScreenCode( (BinaryUtil.readInt16(extraData, 0x70) & 0xFFFF));
        // screen 1 is read as a Gantt chart
        if (view.getScreen()==1)
        {
            // Any values set on the previous view before this swap, the screen code included, stay
            // on the discarded object and are lost.
            view = new GanttChartView();
            createViewSettings().load(Cast.as(view, GanttChartView.class), styleMap);
        }

        // Bit 3 (mask 8) of data byte 8 controls whether the view shows in the menu.
        view.setShowInMenu((data[8] & 0xFF & 8) != 0);
        view.setName(BinaryUtil.decodeUnicodeTail(extraData, 4));
    }

    protected void readStrings()
    {
        byte[] data;
        String filter;

        filter = BinaryUtil.decodeUnicodeString(Cast.as(stringTable.get(Integer.valueOf(574619658)), byte[].class));
        view.setFilterName(filter);

        data = Cast.as(stringTable.get(Integer.valueOf(574619659)), byte[].class);
        String highlightFilter= BinaryUtil.decodeUnicodeString(data);
        view.setHighlightFilterName(highlightFilter);

        data = Cast.as(stringTable.get(Integer.valueOf(574619672)), byte[].class);
        String groupBy= BinaryUtil.decodeUnicodeString(data);
        view.setGroupName(groupBy);

    }
}
