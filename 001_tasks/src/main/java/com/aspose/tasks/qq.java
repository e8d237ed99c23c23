/*
 * pl subclass with a qp layout and a qd. a(task, data) reads six values from data, located by qp
 * fields S, U, V and av, aw, ax, and sets each one on the task.
 */
package com.aspose.tasks;

class qq extends pl
{
    public qq(Project project)
    {
        super(project);

        a(new qp());
        a = new qd(project);
    }

    @Override
    void a(Task task, byte[] data)
    {
        task.k(to.a(to.b(data, a().S)).m());
        task.c(to.a(to.b(data, a().U)).m());
        task.f(to.a(to.b(data, a().V)).m());

        task.a(to.o(data, a().av).m());
        task.l(to.o(data, a().aw).m());
        task.g(to.o(data, a().ax).m());
    }
}
