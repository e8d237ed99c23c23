package com.aspose.tasks;


class ExtendedAssignmentWriter extends MppAssignmentWriter
{
    ExtendedAssignmentWriter(Project file, ProjectTables layout)
    {
        super(file, layout);
    }

    @Override
    protected void initTypeMap()
    {
        // Fixed offsets used by this assignment layout; initTypeMap sets them before the field
        // reader runs.
        fixedIndexA = 34;
        fixedIndexB = 142;
        fixed2IndexA = 53;
        fixed2IndexB = 48;

        // The positions a reader resolves from the file's field table are not kept with the
        // project, so the default positions of the layout stand.
        flagMask = new ExtendedAssignmentData();
    }
}
