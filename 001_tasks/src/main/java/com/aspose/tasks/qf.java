/*
 * pb subclass whose b hook installs a new qe in field a.
 */
package com.aspose.tasks;

class qf extends pb
{
    public qf(Project project, ks layoutOptions)
    {
        super(project, layoutOptions);
    }

    @Override
    protected void b()
    {
        a = new qe();
    }
}
