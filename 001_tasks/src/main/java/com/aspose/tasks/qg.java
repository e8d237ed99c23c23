/*
 * The g hook builds qn, qq, qk and qh objects over the inherited i and stores a qb. It then builds
 * two ki and one km from named FixedMeta and FixedData entries, and registers a qe last.
 */
package com.aspose.tasks;

class qg extends pc
{
    @Override
    protected void g()
    {
        a = new qn(i);
        b_4 = new qq(i);
        c_3 = new qk(i);
        d = new qh(i);

        g = new qb();

        e = new ki(a(v(), "FixedMeta"), a(v(), "FixedData"), a(v(), "Fixed2Meta"), a(v(), "Fixed2Data"), 47, 93, 202, 4);
        h = new km(a(A(), "FixedMeta"), a(A(), "FixedData"), 10, 12, 8);
        f = new ki(b(w(), "FixedMeta"), a(w(), "FixedData"), b(w(), "Fixed2Meta"), a(w(), "Fixed2Data"), 37, 50, 172, 4);

        a(new qe());
    }
}
