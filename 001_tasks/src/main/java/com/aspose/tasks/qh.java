/*
 * pd subclass whose a hook registers a new pz through a(...).
 */
package com.aspose.tasks;

class qh extends pd
{
    public qh(Project project)
    {
        super(project);
    }

    @Override
    protected void a()
    {
        a(new pz());
    }
}
