/*
 * Writes a baseline picked from a resource into a record and builds the id table t. b sets four
 * inherited numbers, installs qj as the layout, wraps e in an os and rebuilds t. b(Resource, sv)
 * stores the baseline's two numeric values under layout keys E and O and its two byte arrays under
 * ae and af. After each store it applies the matching kr to data.a(). qk reads the same keys back.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.bb;

class ql extends ph
{
    public ql(Project project, ks layoutOptions)
    {
        super(project, layoutOptions);
    }

    @Override
    protected void b()
    {
        // f, h and g receive 37, 50 and 172, the same three numbers, in the same order, that qg
        // passes to the ki built from w(); i gets 40.
        f = 37;
        g = 172;
        h = 50;

        i = 40;

        // b(Resource, sv) casts a to qj to reach o and p, so a must stay a qj.
        a = new qj();

        u = new os(e);

        // d() creates a new t each time, so running b twice rebuilds the table rather than adding
        // to it.
        d();
    }

    // Fills the map from field ids to their kr entries
    private void d()
    {
        // The table holds 130 distinct ids. 120 of them map to a single kr and 10 map to a
        // two-element kr array, and no position appears twice.
        t = new com.aspose.tasks.private_.y.e(140);
        // Ids here step by two, from 205521174 to 205521192, while the bit doubles from 32/1 to
        // 33/2; the odd ids between them have no entry.
        t.a(Integer.valueOf(205521174), new kr(32, 1));
        t.a(Integer.valueOf(205521176), new kr(32, 2));
        t.a(Integer.valueOf(205521178), new kr(32, 4));
        t.a(Integer.valueOf(205521180), new kr(32, 8));
        t.a(Integer.valueOf(205521182), new kr(32, 16));
        t.a(Integer.valueOf(205521184), new kr(32, 32));
        t.a(Integer.valueOf(205521186), new kr(32, 64));
        t.a(Integer.valueOf(205521188), new kr(32, 128));
        t.a(Integer.valueOf(205521190), new kr(33, 1));
        t.a(Integer.valueOf(205521192), new kr(33, 2));

        // 205521008 to 205521012 take the low five bits at 18; the three bits above belong to the
        // paired ids further down.
        t.a(Integer.valueOf(205521008), new kr(18, 1));
        t.a(Integer.valueOf(205521009), new kr(18, 2));
        t.a(Integer.valueOf(205521010), new kr(18, 4));
        t.a(Integer.valueOf(205521011), new kr(18, 8));
        t.a(Integer.valueOf(205521012), new kr(18, 16));

        // 26/1 is not set here; it belongs to 205521100 at the end of the table, and 205521101 to
        // 205521115 run from 26/2 through 27/128.
        t.a(Integer.valueOf(205521101), new kr(26, 2));
        t.a(Integer.valueOf(205521102), new kr(26, 4));
        t.a(Integer.valueOf(205521103), new kr(26, 8));
        t.a(Integer.valueOf(205521104), new kr(26, 16));
        t.a(Integer.valueOf(205521105), new kr(26, 32));
        t.a(Integer.valueOf(205521106), new kr(26, 64));
        t.a(Integer.valueOf(205521107), new kr(26, 128));

        t.a(Integer.valueOf(205521108), new kr(27, 1));
        t.a(Integer.valueOf(205521109), new kr(27, 2));
        t.a(Integer.valueOf(205521110), new kr(27, 4));
        t.a(Integer.valueOf(205521111), new kr(27, 8));
        t.a(Integer.valueOf(205521112), new kr(27, 16));
        t.a(Integer.valueOf(205521113), new kr(27, 32));
        t.a(Integer.valueOf(205521114), new kr(27, 64));
        t.a(Integer.valueOf(205521115), new kr(27, 128));

        // 205520998 to 205521002 cover 16/64 through 17/4; the same run continues at 205521003
        // below, after the 205521116 block.
        t.a(Integer.valueOf(205520998), new kr(16, 64));
        t.a(Integer.valueOf(205520999), new kr(16, 128));
        t.a(Integer.valueOf(205521000), new kr(17, 1));
        t.a(Integer.valueOf(205521001), new kr(17, 2));
        t.a(Integer.valueOf(205521002), new kr(17, 4));

        // 205521116 to 205521120 take 28/1 to 28/16; 28/32 onward goes to 205521121 further down.
        t.a(Integer.valueOf(205521116), new kr(28, 1));
        t.a(Integer.valueOf(205521117), new kr(28, 2));
        t.a(Integer.valueOf(205521118), new kr(28, 4));
        t.a(Integer.valueOf(205521119), new kr(28, 8));
        t.a(Integer.valueOf(205521120), new kr(28, 16));
        t.a(Integer.valueOf(205521003), new kr(17, 8));
        t.a(Integer.valueOf(205521004), new kr(17, 16));
        t.a(Integer.valueOf(205521005), new kr(17, 32));
        t.a(Integer.valueOf(205521006), new kr(17, 64));
        t.a(Integer.valueOf(205521007), new kr(17, 128));

        // 24/1 and 24/2 belong to the paired ids 205521084 and 205521085, and 24/128 to 205521091.
        t.a(Integer.valueOf(205521086), new kr(24, 4));
        t.a(Integer.valueOf(205521087), new kr(24, 8));
        t.a(Integer.valueOf(205521088), new kr(24, 16));
        t.a(Integer.valueOf(205521089), new kr(24, 32));
        t.a(Integer.valueOf(205521090), new kr(24, 64));

        // Values in t are therefore either one kr or a kr array of two. In these three, the second
        // bit is the first divided by 32: 32 gives 1, 64 gives 2 and 128 gives 4.
        t.a(Integer.valueOf(205521013), new kr[] { new kr(18, 32), new kr(19, 1) });
        t.a(Integer.valueOf(205521014), new kr[] { new kr(18, 64), new kr(19, 2) });
        t.a(Integer.valueOf(205521015), new kr[] { new kr(18, 128), new kr(19, 4) });

        // The first positions run from 23/8 to 24/2 while the second run from 31/2 to 31/128, one
        // bit further per id; 31/1 is the single entry of 205521140.
        t.a(Integer.valueOf(205521079), new kr[] { new kr(23, 8), new kr(31, 2) });
        t.a(Integer.valueOf(205521080), new kr[] { new kr(23, 16), new kr(31, 4) });
        t.a(Integer.valueOf(205521081), new kr[] { new kr(23, 32), new kr(31, 8) });
        t.a(Integer.valueOf(205521082), new kr[] { new kr(23, 64), new kr(31, 16) });
        t.a(Integer.valueOf(205521083), new kr[] { new kr(23, 128), new kr(31, 32) });
        t.a(Integer.valueOf(205521084), new kr[] { new kr(24, 1), new kr(31, 64) });
        t.a(Integer.valueOf(205521085), new kr[] { new kr(24, 2), new kr(31, 128) });

        // 19/8 to 19/32 sit between the paired bits 19/1 to 19/4 and the 19/64 and 19/128 entries
        // shared with qd.e.
        t.a(Integer.valueOf(205521019), new kr(19, 8));
        t.a(Integer.valueOf(205521020), new kr(19, 16));
        t.a(Integer.valueOf(205521021), new kr(19, 32));

        // Byte 21 starts at bit 4; no entry in this table uses 21/1 or 21/2.
        t.a(Integer.valueOf(205521062), new kr(21, 4));
        t.a(Integer.valueOf(205521063), new kr(21, 8));
        t.a(Integer.valueOf(205521064), new kr(21, 16));
        t.a(Integer.valueOf(205521065), new kr(21, 32));
        t.a(Integer.valueOf(205521066), new kr(21, 64));
        t.a(Integer.valueOf(205521067), new kr(21, 128));

        t.a(Integer.valueOf(205521068), new kr(22, 1));
        t.a(Integer.valueOf(205521069), new kr(22, 2));
        t.a(Integer.valueOf(205521070), new kr(22, 4));
        t.a(Integer.valueOf(205521071), new kr(22, 8));
        t.a(Integer.valueOf(205521072), new kr(22, 16));
        t.a(Integer.valueOf(205521073), new kr(22, 32));
        t.a(Integer.valueOf(205521074), new kr(22, 64));
        t.a(Integer.valueOf(205521075), new kr(22, 128));

        // 205521062 to 205521078 form one run from 21/4 through 23/4; 23/8 onward is taken by the
        // paired ids above.
        t.a(Integer.valueOf(205521076), new kr(23, 1));
        t.a(Integer.valueOf(205521077), new kr(23, 2));
        t.a(Integer.valueOf(205521078), new kr(23, 4));

        // Only 14/4, 14/8, 14/64, 14/128 and 15/1 are used here; qj's kr fields at 14 and 15 use
        // other bits, so no position is shared.
        t.a(Integer.valueOf(205520904), new kr(14, 4));
        t.a(Integer.valueOf(205520905), new kr(14, 8));
        t.a(Integer.valueOf(205520926), new kr(14, 64));
        t.a(Integer.valueOf(205520927), new kr(14, 128));

        t.a(Integer.valueOf(205520928), new kr(15, 1));
        // 16/1 has no entry; 205520993 to 205520997 lead straight into 205520998 at 16/64.
        t.a(Integer.valueOf(205520993), new kr(16, 2));
        t.a(Integer.valueOf(205520994), new kr(16, 4));
        t.a(Integer.valueOf(205520995), new kr(16, 8));
        t.a(Integer.valueOf(205520996), new kr(16, 16));
        t.a(Integer.valueOf(205520997), new kr(16, 32));

        // From here to 205521140, ids and bits run in step, from 28/32 to 31/1.
        t.a(Integer.valueOf(205521121), new kr(28, 32));
        t.a(Integer.valueOf(205521122), new kr(28, 64));
        t.a(Integer.valueOf(205521123), new kr(28, 128));

        t.a(Integer.valueOf(205521124), new kr(29, 1));
        t.a(Integer.valueOf(205521125), new kr(29, 2));
        t.a(Integer.valueOf(205521126), new kr(29, 4));
        t.a(Integer.valueOf(205521127), new kr(29, 8));
        t.a(Integer.valueOf(205521128), new kr(29, 16));
        t.a(Integer.valueOf(205521129), new kr(29, 32));
        t.a(Integer.valueOf(205521130), new kr(29, 64));
        t.a(Integer.valueOf(205521131), new kr(29, 128));

        t.a(Integer.valueOf(205521132), new kr(30, 1));
        t.a(Integer.valueOf(205521133), new kr(30, 2));
        t.a(Integer.valueOf(205521134), new kr(30, 4));
        t.a(Integer.valueOf(205521135), new kr(30, 8));
        t.a(Integer.valueOf(205521136), new kr(30, 16));
        t.a(Integer.valueOf(205521137), new kr(30, 32));
        t.a(Integer.valueOf(205521138), new kr(30, 64));
        t.a(Integer.valueOf(205521139), new kr(30, 128));

        t.a(Integer.valueOf(205521140), new kr(31, 1));

        // These ids match qd.e.
        t.a(Integer.valueOf(205521023), new kr(19, 128));
        t.a(Integer.valueOf(205521024), new kr(20, 1));
        t.a(Integer.valueOf(205521025), new kr(20, 2));
        t.a(Integer.valueOf(205521026), new kr(20, 4));
        t.a(Integer.valueOf(205521027), new kr(20, 8));
        t.a(Integer.valueOf(205521028), new kr(20, 16));
        t.a(Integer.valueOf(205521029), new kr(20, 32));
        t.a(Integer.valueOf(205521030), new kr(20, 64));
        t.a(Integer.valueOf(205521031), new kr(20, 128));

        // 205521022 is entered after 205521031, as in qd.e; with 205521023 it fills 19/64 and
        // 19/128.
        t.a(Integer.valueOf(205521022), new kr(19, 64));

        t.a(Integer.valueOf(205521091), new kr(24, 128));
        t.a(Integer.valueOf(205521092), new kr(25, 1));
        t.a(Integer.valueOf(205521093), new kr(25, 2));
        t.a(Integer.valueOf(205521094), new kr(25, 4));
        t.a(Integer.valueOf(205521095), new kr(25, 8));
        t.a(Integer.valueOf(205521096), new kr(25, 16));
        t.a(Integer.valueOf(205521097), new kr(25, 32));
        t.a(Integer.valueOf(205521098), new kr(25, 64));
        t.a(Integer.valueOf(205521099), new kr(25, 128));

        // 26/1 closes the run, so 205521100 and 205521101 are also neighbours in bit order.
        t.a(Integer.valueOf(205521100), new kr(26, 1));
    }

    @Override
    protected void b(Resource resource, sv data)
    {
        // The cast reaches qj's own fields o and p; the key fields E, O, ae, af, aG and aH are
        // read through a directly.
        qj layout = com.aspose.tasks.private_.ms.lang.c.a(a, qj.class);

        // A null or empty z() writes nothing at all.
        if (resource.z() != null && resource.z().size() > 0)
        {
            // ach.a picks from z() with a Baseline.a built from 0; if it yields null, nothing is
            // written.
            Baseline baseline = ach.a(resource.z(), new Baseline.a(0), Baseline.class);

            if (baseline != null)
            {
                // E is stored only when bb.e(e(), bb.c) holds, and o is then applied to data.a();
                // qk divides this value by 100.0 when reading it.
                if (bb.e(baseline.e(), bb.c))
                {
                    data.e().a(Integer.valueOf(a.E), to.a(baseline.e().m()));
                    layout.o.a(data.a());
                }

                // O holds f() times 100.0, so an f() that s.g turns into 12.5 is written as
                // 1250.0; p is then applied to data.a().
                if (com.aspose.tasks.private_.ms.System.s.i(baseline.f(), com.aspose.tasks.private_.ms.System.s.b(0)))
                {
                    data.e().a(Integer.valueOf(a.O), to.b(com.aspose.tasks.private_.ms.System.s.g(baseline.f()) * 100.0));
                    layout.p.a(data.a());
                }

                byte[] bytes = null;
                byte[] baseBytes = null;

                // Stored bytes are looked up in H() and I() by the baseline's number, whereas qk
                // stores what it reads under key 0.
                if (baseline.c_2 != null)
                    bytes = com.aspose.tasks.private_.ms.lang.c.a(resource.H().d(Integer.valueOf(baseline.getBaselineNumber())), byte[].class);
                if (baseline.b != null)
                    baseBytes = com.aspose.tasks.private_.ms.lang.c.a(resource.I().d(Integer.valueOf(baseline.getBaselineNumber())), byte[].class);

                // Without stored bytes the values are built from the resource's timephased data
                if (resource.F() != null && baseline.c_2 == null)
                {
                    // F() entries are selected with TimephasedData.a(7) here and (8) below. tn.a
                    // or tn.b turn a non-empty selection into bytes using the resource calendar;
                    // an empty selection leaves the array unchanged.
                    com.aspose.tasks.private_.z.k timephasedList = ach.a(resource.F(), new TimephasedData.a(7));

                    if (timephasedList.size() > 0)
                        bytes = tn.a(timephasedList, resource.getCalendar());
                }

                // This is checked apart from the block above, so bytes and baseBytes can come from
                // different sources.
                if (resource.F() != null && baseline.b == null)
                {
                    com.aspose.tasks.private_.z.k timephasedList = ach.a(resource.F(), new TimephasedData.a(8));

                    if (timephasedList.size() > 0)
                        baseBytes = tn.b(timephasedList, resource.getCalendar());
                }

                // Each array is written under ae or af, then aG or aH is applied to data.a(); a
                // null array skips both steps.
                if (bytes != null)
                {
                    data.e().a(Integer.valueOf(a.ae), bytes);
                    a.aG.a(data.a());
                }
                if (baseBytes != null)
                {
                    data.e().a(Integer.valueOf(a.af), baseBytes);
                    a.aH.a(data.a());
                }
            }
        }
    }
}
