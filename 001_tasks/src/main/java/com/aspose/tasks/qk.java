/*
 * Reads a resource's baseline back from a decoded key map. b installs qj as the layout and a qd
 * built from b_3. a(...) reads the values under qj keys O and E into a new Baseline and adds it to
 * z() only if one of them is set. It then replaces the entries under key 0 in H() and I() with the
 * bytes stored under ae and af.
 */
package com.aspose.tasks;

class qk extends pg
{
    public qk(Project project)
    {
        super(project);
    }

    @Override
    protected void b()
    {
        a(new qj());
        a = new qd(b_3);
    }

    @Override
    protected void a(Resource resource, com.aspose.tasks.private_.y.e m, byte[] bytes, byte[] baseBytes)
    {
        qj layout = com.aspose.tasks.private_.ms.lang.c.a(a(), qj.class);

        Baseline baseline = new Baseline();

        if (m.containsKey(layout.O))
            baseline.a(to.l(com.aspose.tasks.private_.ms.lang.c.a(m.d(Integer.valueOf(layout.O)), byte[].class), 0).b());
        // The stored value is divided by 100.0 before the long cast, so 123456 becomes 1234.56 and
        // then 1234, which drops the fractional part.
        if (m.containsKey(layout.E))
            baseline.a(to.a((long) (to.j(com.aspose.tasks.private_.ms.lang.c.a(m.d(Integer.valueOf(layout.E)), byte[].class), 0) / 100.0), 5).m());

        // When neither test holds, the values read above are dropped and z() is left unchanged.
        if (com.aspose.tasks.private_.ms.System.s.i(baseline.f(), com.aspose.tasks.private_.ms.System.s.b(0)) || baseline.e().k() > 0.0)
        {
            resource.z().a(baseline);
        }

        // Removes any entries already stored under key 0 before storing the new ones
        if (resource.H().containsKey(0))
            resource.H().c(Integer.valueOf(0));
        if (resource.I().containsKey(0))
            resource.I().c(Integer.valueOf(0));

        // ae and af are layout keys; their values go under key 0, the key cleared just above.
        if (m.containsKey(layout.ae))
            resource.H().a(Integer.valueOf(0), m.d(Integer.valueOf(layout.ae)));

        if (m.containsKey(layout.af))
            resource.I().a(Integer.valueOf(0), m.d(Integer.valueOf(layout.af)));
    }
}
