package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Writes a project back to a file of the 2003 format (storages "   19" and "   29"): picks a writer
 * for each part; some choices depend on the application info code of the project.
 */
class ViewSetup extends LayoutSequenceBase {
    @Override
    protected void loadTables() {
        // Tables are looked up by their padded string names, and these lists must be set before
        // the base initialisation runs.
        setSecondaryTable((ProjectTables) getBaseTable().getChild("   19"));
        setAuxTable((ProjectTables) getBaseTable().getChild("   29"));
        super.loadTables();
    }

    @Override
    protected void writeCalendars() {
        appendLogEntry(new Mpp9CalendarWriter(project, getCalendarTable()));
    }

    @Override
    protected void writeOutlineCodes() {
        appendLogEntry(new BaseTableWriter(project, getOutlineCodeTable()));
    }

    @Override
    protected void writeResourceAssignments() {
        // Code 4 selects the extended assignment writer; any other value gets the block writer.
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 4 ? new ExtendedAssignmentWriter(project, getAssignmentTable()) : new Mpp9AssignmentBlockWriter(project, getAssignmentTable()));
    }

    @Override
    protected void writeResources() {
        // The resource writer uses code 5, while the assignment and task writers use code 4.
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 5 ? new ExtendedLayoutBuilder(project, getResourceTable()) : new MppResourceBlockWriter(project, getResourceTable()));
    }

    @Override
    protected void writeTasks() {
        appendLogEntry(project.fileInfo.getProjectApplicationInfo() == 4 ? new Mpp9TaskRecordWriter(project, getTaskTable()) : new MppTaskDataWriter(project, getTaskTable()));
    }

    @Override
    protected void writeTaskLinks() {
        appendLogEntry(new ExtendedChartSetup(project, getConstraintTable()));
    }

    @Override
    protected void writeViewState() {
        // The view state uses the nested table "CEdl" inside table "   29".
        ProjectTables projectTables = Cast.as(getBaseTable().getChild("   29"), ProjectTables.class);
        appendLogEntry(new LoadedProjectTask(project, Cast.as(projectTables.getChild("CEdl"), ProjectTables.class)));
    }
}
