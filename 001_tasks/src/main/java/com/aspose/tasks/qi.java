/*
 * pe subclass whose b hook stores a new pz in field a.
 */
package com.aspose.tasks;

class qi extends pe
{
    public qi(Project project, ks layoutOptions)
    {
        super(project, layoutOptions);
    }

    @Override
    protected void b()
    {
        a = new pz();
    }
}
