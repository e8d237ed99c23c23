/*
 * Runs the project section write sequence by picking one writer per section and passing it to
 * appendLogEntry. For assignments and tasks the writer depends on whether
 * getProjectApplicationInfo() returns 4, and for resources on whether it returns 5. loadTables
 * first takes two named children of the base table as the secondary and auxiliary tables, then
 * lets the base class load the rest.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectSectionLoader extends LayoutSequenceBase {

    @Override
    protected void loadTables() {
        // Both tables are set before super.loadTables runs, so they are in place when the base
        // loading starts.
        setSecondaryTable((ProjectTables) getBaseTable().getChild("   112"));
        setAuxTable((ProjectTables) getBaseTable().getChild("   212"));
        super.loadTables();
    }

    @Override
    protected void writeCalendars() {
        appendLogEntry(new CalendarDataWriter(project, getCalendarTable()));
    }

    @Override
    protected void writeOutlineCodes() {
        appendLogEntry(new OutlineCodeDefinitionBinaryWriter(project, getOutlineCodeTable()));
        // The blob store writer is prepared and its buffer appended straight to output after a
        // line break, instead of going through appendLogEntry.
        ExtendedAttributeWriterBase writer = new BlobStoreWriter(project);
        writer.prepare();
        output.append(Environment.newLine + writer.getBuffer());
    }

    @Override
    protected void writeResourceAssignments() {
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 4 ? new ExtendedAssignmentWriter(project, getAssignmentTable()) : new MppAssignmentWriter(project, getAssignmentTable()));
    }

    @Override
    protected void writeResources() {
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 5 ? new SecondaryLayoutBuilder(project, getResourceTable()) : new MppResourceDataWriter(project, getResourceTable()));
    }

    @Override
    protected void writeTasks() {
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 4 ? new Mpp9TaskRecordWriter(project, getTaskTable()) : new ProjectTaskBinaryWriter(project, getTaskTable()));
    }

    @Override
    protected void writeTaskLinks() {
        appendLogEntry(new ResourceFieldsReader(project, getConstraintTable()));
    }

    @Override
    protected void writeViewState() {
        // Looks up the same child used as the aux table and hands its "CEdl" child to the writer.
        ProjectTables parent = Cast.as(getBaseTable().getChild("   212"), ProjectTables.class);
        appendLogEntry(new TaskFieldsReader(project, Cast.as(parent.getChild("CEdl"), ProjectTables.class)));
    }
}
