/*
 * Assignment reader that overrides only resetContext, installing a new ExtendedAssignmentData as
 * the assignment context.
 */
package com.aspose.tasks;

class ResourceAssignmentBinaryReader extends AssignmentReader
{
    public ResourceAssignmentBinaryReader(Project project)
    {
        super(project);
    }

    @Override
    protected void resetContext()
    {
        this.setAssignmentContext(new ExtendedAssignmentData());
    }
}
