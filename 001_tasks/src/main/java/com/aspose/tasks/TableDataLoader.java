/*
 * readFields parses resource map entry 6 into stringTable, and createViewSettings passes that
 * table with data and extraData to the view reader. readFields must run first.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.ByteArraySource;

class TableDataLoader extends BaseViewBuilder {

    @Override
    protected void readFields() {
        SummaryReader rd = new SummaryReader(new ByteArraySource(Cast.as(resourceMap.get(6), byte[].class)));
        stringTable = rd.getProperties();
    }

    @Override
    protected GanttStyleReader createViewSettings() {
        return new ChartViewReader(data, extraData, stringTable);
    }
}
