package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Picks a writer for each column group; some choices depend on the application info code of the
 * project.
 */
class ViewSetup extends LayoutSequenceBase {
    @Override
    protected void initLists() {
        // Tables are looked up by their padded string names, and these lists must be set before
        // the base initialisation runs.
        a((ProjectTables) s().b("   19"));
        b((ProjectTables) s().b("   29"));
        super.initLists();
    }

    @Override
    protected void addHeaderColumns() {
        a(new CalendarDataWriter2(i, A()));
    }

    @Override
    protected void addResourceColumns() {
        a(new BaseTableWriter(i, z()));
    }

    @Override
    protected void addDurationColumns() {
        // Code 4 selects the baseline writer; any other value gets the block writer.
        a(i.x.getProjectApplicationInfo() == 4 ? new MppResourceAssignmentBaselineWriter(i, x()) : new ResourceAssignmentBlockWriter2(i, x()));
    }

    @Override
    protected void addCostColumns() {
        // The cost writer uses code 5, while the duration and work writers use code 4.
        a(i.x.getProjectApplicationInfo() == 5 ? new ExtendedLayoutBuilder(i, w()) : new MppResourceBlockWriter(i, w()));
    }

    @Override
    protected void addWorkColumns() {
        a(i.x.getProjectApplicationInfo() == 4 ? new TaskDataWriterV4(i, v()) : new MppTaskDataWriter(i, v()));
    }

    @Override
    protected void addNotesColumns() {
        a(new ExtendedChartSetup(i, y()));
    }

    @Override
    protected void addSummaryColumns() {
        // Summary columns use the nested table "CEdl" inside table "   29".
        ProjectTables projectTables = Cast.a(s().b("   29"), ProjectTables.class);
        a(new LoadedProjectTask(i, Cast.a(projectTables.b("CEdl"), ProjectTables.class)));
    }
}
