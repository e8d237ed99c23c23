/*
 * tj subclass that registers a new qm through a(...) when constructed.
 */
package com.aspose.tasks;

class qn extends tj
{
    public qn(Project project)
    {
        super(project);

        a(new qm());
    }
}
