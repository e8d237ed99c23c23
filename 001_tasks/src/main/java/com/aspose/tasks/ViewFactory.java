package com.aspose.tasks;

/**
 * Supplies the Gantt chart view reader for the loaded view data and string table.
 */
class ViewFactory extends TableDataLoader
{
    @Override
    protected GanttStyleReader createViewSettings()
    {
        return new ChartViewReader(data, extraData, stringTable);
    }
}
