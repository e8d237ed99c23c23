/*
 * oh subclass using qm; a(data) sets data[8] to 0xdd, so data needs at least nine bytes.
 */
package com.aspose.tasks;

class qo extends oh
{
    public qo(Project project, ks layoutOptions)
    {
        super(project, layoutOptions);
        a = new qm();
    }

    @Override
    protected void a(byte[] data)
    {
        data[8] = (byte)0xdd;
    }
}
