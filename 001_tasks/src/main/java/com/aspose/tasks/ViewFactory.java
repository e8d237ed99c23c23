package com.aspose.tasks;

/**
 * Supplies a ProjectRowView as the reader for the loader's project, source and data.
 */
class ViewFactory extends TableDataLoader
{
    @Override
    protected GanttStyleReader createReader()
    {
        return new ProjectRowView(project, source, data);
    }
}
