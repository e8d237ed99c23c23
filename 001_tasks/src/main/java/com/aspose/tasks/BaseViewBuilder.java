package com.aspose.tasks;

abstract class BaseViewBuilder
{
    protected byte[] data;
    protected byte[] extraData;
    protected com.aspose.tasks.private_.y.e resourceMap;
    protected com.aspose.tasks.private_.z.b<Integer, com.aspose.tasks.private_.ac.h> styleMap;
    protected com.aspose.tasks.private_.y.e stringTable;
    protected View view;

    public View buildView(byte[] data, byte[] extraData, com.aspose.tasks.private_.y.e resourceMap,
            com.aspose.tasks.private_.z.b<Integer, com.aspose.tasks.private_.ac.h> styleMap)
    {
        view = new View();
        this.data = data;
        this.extraData = extraData;
        this.resourceMap = resourceMap;
        this.styleMap = styleMap;
        // Order matters. readCommonProperties may replace view with a GanttChartView, so anything
        // set on view before it would be lost. Strings and highlight are set afterwards so they
        // land on the final object.
        readFields();
        readCommonProperties();
        readStrings();
        readHighlight();
        return view;
    }

    protected abstract void readFields();

    protected abstract GanttStyleReader createViewSettings();

    protected void readHighlight()
    {
        byte[] highlightStatus = com.aspose.tasks.private_.ms.lang.c.a(stringTable.d(Integer.valueOf(574619655)), byte[].class);
        if(highlightStatus != null)
        {
            // Byte 7 of the entry is the flag. If the entry is missing, the view keeps its
            // default.
            view.setHighlightFilter((highlightStatus[7] != 0));
        }
    }

    protected void readCommonProperties()
    {
        view.setScreenCode( (BinaryUtil.readInt16(extraData, 0x70) & 0xFFFF));
        // screen 1 is read as a Gantt chart
        if (view.getScreen()==1)
        {
            // Show-in-menu and name are set after this replacement, so they apply to the new view.
            view = new GanttChartView();
            createViewSettings().load(com.aspose.tasks.private_.ms.lang.c.a(view, GanttChartView.class), styleMap);
        }

        view.setShowInMenu((data[8] & 0xFF & 8) != 0);
        // The name starts at byte 4 of extraData and runs to a UTF-16 terminator or the end.
        view.setName(BinaryUtil.decodeUnicodeTail(extraData, 4));
    }

    protected void readStrings()
    {
        byte[] data;
        String filter;

        filter = BinaryUtil.decodeUnicodeString(com.aspose.tasks.private_.ms.lang.c.a(stringTable.d(Integer.valueOf(574619658)), byte[].class));
        view.setFilterName(filter);

        data = com.aspose.tasks.private_.ms.lang.c.a(stringTable.d(Integer.valueOf(574619659)), byte[].class);
        String highlightFilter= BinaryUtil.decodeUnicodeString(data);
        view.setHighlightFilterName(highlightFilter);

        data = com.aspose.tasks.private_.ms.lang.c.a(stringTable.d(Integer.valueOf(574619672)), byte[].class);
        String groupBy= BinaryUtil.decodeUnicodeString(data);
        view.setGroupName(groupBy);

    }
}
