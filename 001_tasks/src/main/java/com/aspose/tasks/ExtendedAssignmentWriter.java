package com.aspose.tasks;


import com.aspose.tasks.private_.ms.lang.Cast;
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
        dataOffset = 34;
        flagOffset = 142;
        extraOffset = 53;
        codeOffset = 48;

        flagMask = new ExtendedAssignmentData();

        ExtendedAssignmentFieldReader efr = Cast.as(context.getFieldReader(), ExtendedAssignmentFieldReader.class);
        // Extended fields are read only when a reader of the right type exists and is enabled.
        if(efr != null && efr.isEnabled())
        {
           efr.readExtendedFields(flagMask, null);
        }
    }
}
