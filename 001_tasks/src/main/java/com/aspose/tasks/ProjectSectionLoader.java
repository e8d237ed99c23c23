package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemEnvironment;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectSectionLoader extends LayoutSequenceBase {

    @Override
    protected void loadTables() {
        // The table names begin with three spaces, which must be kept for the lookup to match.
        setPrimaryTables((ProjectTables) getRootTables().getChild("   112"));
        setSecondaryTables((ProjectTables) getRootTables().getChild("   212"));
        super.loadTables();
    }

    @Override
    protected void processCalendars() {
        runStep(new CalendarDataWriter(project, getCalendarTables()));
    }

    @Override
    protected void processSectionData() {
        runStep(new SectionDataWriter(project, getSectionTables()));
        ExtendedAttributeWriter3 writer = new BlobStoreWriter(project);
        writer.process();
        output.append(SystemEnvironment.newLine() + writer.getOutput());
    }

    @Override
    protected void processAssignments() {
        // Application-info value 4 selects a different assignment writer; resources check for 5
        // instead.
        runStep(project.fileInfo.getProjectApplicationInfo() == 4 ? new ProjectSettings(project, getAssignmentTables()) : new MppAssignmentWriter(project, getAssignmentTables()));
    }

    @Override
    protected void processResources() {
        runStep(project.fileInfo.getProjectApplicationInfo() == 5 ? new SecondaryLayoutBuilder(project, getResourceTables()) : new MppResourceDataWriter(project, getResourceTables()));
    }

    @Override
    protected void processTasks() {
        runStep(project.fileInfo.getProjectApplicationInfo() == 4 ? new MppTaskWriter(project, getTaskTables()) : new ProjectTaskBinaryWriter(project, getTaskTables()));
    }

    @Override
    protected void processResourceFields() {
        runStep(new ResourceFieldsReader(project, getResourceFieldTables()));
    }

    @Override
    protected void processTaskFields() {
        // Task fields come from the "CEdl" child of the secondary tables.
        ProjectTables parent = Cast.as(getRootTables().getChild("   212"), ProjectTables.class);
        runStep(new TaskFieldsReader(project, Cast.as(parent.getChild("CEdl"), ProjectTables.class)));
    }
}
