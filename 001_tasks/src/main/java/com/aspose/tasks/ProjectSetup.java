/*
 * Builds Gantt view settings. readFields loads stringTable from entry 1 of the resource map
 * through SummaryReader, and createViewSettings passes data, extraData and that table to
 * GanttChartReader, so readFields must run first.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectSetup extends BaseViewBuilder {
    @Override
    protected void readFields() {
        stringTable = new SummaryReader(new ByteArraySource(Cast.as(resourceMap.get(1), byte[].class))).getProperties();
    }

    @Override
    protected GanttStyleReader createViewSettings() {
        return new GanttChartReader(data, extraData, stringTable);
    }
}
