/*
 * Sets up the project's table sequence and fills its sections. Before the base loading runs, it
 * binds the child tables "   114" and "   214" as the secondary and auxiliary tables. Each section
 * step builds a writer or reader from the project and the matching table and passes it to
 * appendLogEntry. The outline-code step also prepares an extended-attribute properties writer and
 * appends its buffer to the output on a new line.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.Environment;
class SectionLoader extends LayoutSequenceBase
{
    @Override
    protected void loadTables()
    {
        // Both child tables are bound before the base loading runs.
        setSecondaryTable((ProjectTables)getBaseTable().getChild("   114"));
        setAuxTable((ProjectTables)getBaseTable().getChild("   214"));
        super.loadTables();
    }

    @Override
    protected void writeCalendars()
    {
        appendLogEntry(new CalendarDataWriter(project, getCalendarTable()));
    }

    @Override
    protected void writeOutlineCodes()
    {
        appendLogEntry(new OutlineCodeVarDataWriter(project, getOutlineCodeTable()));

        ExtendedAttributeWriterBase w = new ExtendedAttributePropsWriter(project);
        // prepare must run before getBuffer so the buffer holds the prepared text that is
        // appended.
        w.prepare();
        output.append(Environment.newLine + w.getBuffer());
    }

    @Override
    protected void writeResourceAssignments()
    {
        appendLogEntry(new ResourceAssignmentBlockWriter(project, getAssignmentTable()));
    }

    @Override
    protected void writeResources()
    {
        appendLogEntry(new ResourceDataWriter(project, getResourceTable()));
    }

    @Override
    protected void writeTasks()
    {
        appendLogEntry(new MppTasksWriter(project, getTaskTable()));
    }

    @Override
    protected void writeTaskLinks()
    {
        appendLogEntry(new ResourceFieldsReader(project, getConstraintTable()));
    }

    @Override
    protected void writeViewState()
    {
        // tables is null if entry "214" is not ProjectTables, and calling getEntry on it then throws.
        ProjectTables tables = Cast.as(getBaseTable().getChild("   214"), ProjectTables.class);
        // The inner "CEdl" child is cast the same way, so the reader receives null when that child
        // is not a ProjectTables.
        appendLogEntry(new TaskFieldsReader(project, Cast.as(tables.getChild("CEdl"), ProjectTables.class)));
    }
}
