/*
 * Runs one write pass over a project's tables. loadTables takes the secondary and aux tables from
 * child storages of the base table, and each write step wraps a writer for one table in
 * appendLogEntry. The outline code step also prepares an extended attribute writer and appends its
 * buffer straight to output. The view state step goes from the "   214" child down into its "CEdl"
 * child.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.lang.Cast;

class ChartLayoutSequence extends LayoutSequenceBase {

    @Override
    protected void loadTables() {
        // load settings from the file
        setSecondaryTable((ProjectTables)getBaseTable().getChild("   114"));
        setAuxTable((ProjectTables)getBaseTable().getChild("   214"));

        // Runs only after both setters, so both tables are already set when the base step begins.
        super.loadTables();
    }

    @Override
    protected void writeCalendars() {
        appendLogEntry(new CalendarFormat(super.project, getCalendarTable()));
    }

    @Override
    protected void writeOutlineCodes() {
        appendLogEntry(new OutlineCodeVarDataWriter(super.project, this.getOutlineCodeTable()));
        ExtendedAttributeWriterBase extendedAttributeWriter = new ExtendedAttributePropsWriter(super.project);
        // prepare is called before the buffer is read; the buffer then goes to output after a line
        // break instead of through appendLogEntry.
        extendedAttributeWriter.prepare();
        super.output.append(Environment.newLine + extendedAttributeWriter.getBuffer());
    }

    @Override
    protected void writeResourceAssignments() {
        appendLogEntry(new MppAssignmentWriter(super.project, this.getAssignmentTable()));
    }

    @Override
    protected void writeResources() {
        appendLogEntry(new MppResourceDataWriter(super.project, this.getResourceTable()));
    }

    @Override
    protected void writeTasks() {
        appendLogEntry(new BitFlagTable(super.project, this.getTaskTable()));
    }

    @Override
    protected void writeTaskLinks() {
        appendLogEntry(new ResourceFieldsReader(super.project, this.getConstraintTable()));
    }

    @Override
    protected void writeViewState() {
        // The view state step looks up the same child as the aux tables, then its "CEdl" child;
        // Cast.as yields null on a type mismatch, which would fail at getChild.
        ProjectTables projectTables = Cast.as(getBaseTable().getChild("   214"), ProjectTables.class);
        appendLogEntry(new TaskFieldsReader(super.project, Cast.as(projectTables.getChild("CEdl"), ProjectTables.class)));
    }
}
