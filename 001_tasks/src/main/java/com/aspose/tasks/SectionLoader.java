package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.lang.TypeCast;

/**
 * The "114" and "214" entry names keep their leading spaces because they are looked up verbatim.
 */
class SectionLoader extends LayoutSequenceBase
{
    @Override
    protected void loadSections()
    {
        setPrimaryLayout((LayoutOptions)getRoot().getEntry("   114"));
        setSecondaryLayout((LayoutOptions)getRoot().getEntry("   214"));
        // The layouts must be set before the base loader runs its sections.
        super.loadSections();
    }

    @Override
    protected void processCalendars()
    {
        execute(new CalendarDataWriter(project, getCalendarData()));
    }

    @Override
    protected void processDocumentSection()
    {
        execute(new DocumentSectionWriter(project, getDocumentData()));

        ExtendedAttributeWriter3 w = new ExtendedAttributeWriter2(project);
        w.run();
        // Adds the extended attribute writer's report to the log on a new line.
        log.append(Environment.getNewLine() + w.getReport());
    }

    @Override
    protected void processAssignments()
    {
        execute(new ResourceAssignmentBlockWriter(project, getAssignmentData()));
    }

    @Override
    protected void processResources()
    {
        execute(new ResourceDataWriter(project, getResourceData()));
    }

    @Override
    protected void processTasks()
    {
        execute(new MppTasksWriter(project, getTaskData()));
    }

    @Override
    protected void processResourceFields()
    {
        execute(new ResourceFieldsReader(project, getResourceFieldData()));
    }

    @Override
    protected void processTaskFields()
    {
        // obj is null if entry "214" is not LayoutOptions, and calling getEntry on it then throws.
        LayoutOptions obj = TypeCast.as(getRoot().getEntry("   214"), LayoutOptions.class);
        execute(new TaskFieldsReader(project, TypeCast.as(obj.getEntry("CEdl"), LayoutOptions.class)));
    }
}
