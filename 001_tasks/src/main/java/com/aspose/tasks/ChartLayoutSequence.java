package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.lang.Cast;

class ChartLayoutSequence extends LayoutSequenceBase {

    /**
     * Both child table names must exist under the root; the casts give no fallback when a name is
     * missing.
     */
    @Override
    protected void loadSettings() {
        // load settings from the file
        setPrimaryTables((ProjectTables)getRootTables().getChild("   114"));
        setSecondaryTables((ProjectTables)getRootTables().getChild("   214"));

        // The base settings are loaded after the primary and secondary tables are set, so they can
        // read them.
        super.loadSettings();
    }

    @Override
    protected void addHeaderStep() {
        addStep(new ProjectSettingsLayout(super.project, getProjectSettingsTables()));
    }

    @Override
    protected void addFooterStep() {
        // The extended attribute buffer is prepared here and appended after a line break, so it
        // lands after every step added before the footer.
        addStep(new ExtendedAttributeLayout(super.project, this.getExtendedAttributeTables()));
        ExtendedAttributeWriter3 extendedAttributeWriter = new ExtendedAttributeWriter2(super.project);
        extendedAttributeWriter.prepare();
        super.output.append(Environment.newLine() + extendedAttributeWriter.getBuffer());
    }

    @Override
    protected void addRowStep() {
        addStep(new FixedDataLayout(super.project, this.getFixedDataTables()));
    }

    @Override
    protected void addColumnStep() {
        addStep(new TaskBaselineWriter(super.project, this.getTaskBaselineTables()));
    }

    @Override
    protected void addTaskStep() {
        addStep(new BitFlagTable(super.project, this.getBitFlagTables()));
    }

    @Override
    protected void addNoteStep() {
        addStep(new ResourceFixedDataLayout(super.project, this.getResourceFixedDataTables()));
    }

    @Override
    protected void addLinkStep() {
        // The link step looks up the same child as the secondary tables, then its "CEdl" child;
        // Cast.as yields null on a type mismatch, which would fail at getChild.
        ProjectTables projectTables = Cast.as(getRootTables().getChild("   214"), ProjectTables.class);
        addStep(new TaskFieldsReader(super.project, Cast.as(projectTables.getChild("CEdl"), ProjectTables.class)));
    }
}
