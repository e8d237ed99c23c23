package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.bb;

/**
 * Reads task fields from fixed byte offsets in a task record plus optional variable-data entries,
 * filling the task and its baselines 0 through 11.
 */
class TaskFieldReader extends oj {

    private final pq offsets;

    public TaskFieldReader(Project project)
    {
        super(project);
        offsets = new pq();
    }

    /**
     * Uses the given offset layout instead of a fresh default one; b() installs whichever layout
     * this reader holds.
     */
    public TaskFieldReader(Project project, pq offsets)
    {
        super(project);
        this.offsets = offsets;
    }

    @Override
    protected void b() {
        a(offsets);
    }

    @Override
    protected void a(Task task, byte[] taskData)
    {
        task.a(to.l(taskData, a().ay).b());
        task.setFixedCost(to.j(taskData, a().az) / 100d);
        task.c(to.l(taskData, a().aA).b());
        task.d(to.l(taskData, a().aB).b());
        // A NaN fixed cost read from the record is replaced by zero so later arithmetic stays
        // numeric.
        if (com.aspose.tasks.private_.ms.System.u.b(task.getFixedCost()))
            task.setFixedCost(0);

        task.c(to.a((long) to.b(taskData, a().U), to.e(taskData, a().a) & 0xffff).m());
        task.k(to.h(taskData, a().ae).v());
        task.j(to.h(taskData, a().ad).v());
        // Stored value is in hundredths, so 12345 becomes 123 after dividing by 100 and truncating
        // to long.
        task.l(to.a((long)(to.j(taskData, a().aw) / 100d), 5).m());
        task.setCalendar(b_3.getCalendarByUid(to.b(taskData, a().at)));
        task.l(to.h(taskData, a().ah).v());
        // Unknown raw codes map to -1 rather than failing; the value is masked to an unsigned
        // 16-bit range first.
        task.setConstraintType((Integer) to.a(e(), to.e(taskData, a().Y) & 0xffff, -1));
        task.b(to.h(taskData, a().ao).v());
        task.m(to.h(taskData, a().au).v());

        task.k(to.a((long) to.b(taskData, a().S), to.e(taskData, a().a) & 0xffff).m());
        task.setDurationFormat((Integer) to.a(c(), to.e(taskData, a().T) & 0xffff, -1));
        task.b((Integer) to.a(c(), to.e(taskData, a().a) & 0xffff, -1));
        task.c((Integer) to.a(c(), to.e(taskData, a().X) & 0xffff, -1));

        // A valid value set on the previous line overrides the duration format read just before
        // it.
        if (task.T() != -1) {
            task.setDurationFormat(task.T());
        }

        task.g(to.h(taskData, a().J).v());
        task.f(to.h(taskData, a().ar).v());
        // Bit 32 of the duration-format word marks an estimated duration, so 0x0025 gives true.
        task.isEstimated((to.e(taskData, a().T) & 0xffff & 32) != 0);
        task.c(to.h(taskData, a().ac).v());
        task.setFixedCostAccrual((Integer) to.a(f(), to.e(taskData, a().an) & 0xffff, -1));
        task.setFreeSlack(to.b(taskData, a().N));
        task.setStartSlack(to.b(taskData, a().O));
        task.setFinishSlack(to.b(taskData, a().P));
        b(task);
        task.i(to.h(taskData, 152).v());
        task.h(to.h(taskData, 12).v());
        // The stored leveling delay is three times the value kept on the task, e.g. 1440 becomes
        // 480.
        task.setLevelingDelay(to.b(taskData, a().Z) / 3);
        task.setLevelingDelayFromat((Integer) to.a(c(), to.e(taskData, a().aa) & 0xffff, -1));

        task.setOutlineLevel(to.e(taskData, a().R));
        task.setPercentComplete(to.e(taskData, a().ak));
        task.setPercentWorkComplete(to.e(taskData, a().al));
        task.setPriority(to.e(taskData, a().aj));

        task.a(to.a((long)(to.j(taskData, a().av) / 100d), 5).m());
        task.f(to.a((long) to.b(taskData, a().V), to.e(taskData, a().a) & 0xffff).m());
        task.g(to.a((long)(to.j(taskData, a().ax) / 100d), 5).m());
        task.e(to.h(taskData, a().M).v());
        task.r(to.h(taskData, a().ab).v());
        task.d(to.h(taskData, a().L).v());
        task.setType((Integer) to.a(d(), to.e(taskData, a().am) & 0xffff, -1));
    }

    @Override
    protected void a(Task task, com.aspose.tasks.private_.y.e data, byte[] taskData)
    {
        task.e(new com.aspose.tasks.private_.z.k<TaskBaseline>());
        // Baselines are rebuilt from scratch for every task, so the list is replaced before
        // reading.
        readBaselines2(task, data, taskData);
        a(task);
    }

    private void readBaselines2(Task task, com.aspose.tasks.private_.y.e data, byte[] taskData)
    {
        TaskBaseline baseline = new TaskBaseline();
        baseline.setBaselineNumber(0);
        int FixedDataKey = offsets.af;
        // When the active layout lacks a baseline start entry, the record may use the default
        // layout instead.
        if (data.d(FixedDataKey) == null) {
            // Without a stored baseline start, switch to the default layout when it yields a plausible baseline
            oi defaultOffsets = new oi();

            com.aspose.tasks.private_.ms.System.n xdate = to.h(taskData, defaultOffsets.af).v();
            bb dur = to.m(taskData, defaultOffsets.W).m();

            // A year after 1983 and a non-negative duration are taken as evidence the default
            // layout fits; the task is then reread with it and this pass ends.
            if (xdate.o() > 1983 && dur.j() >= 0) {
                a(new oi());
                super.a(task, data, taskData);
                return;
            }
        }

        if (data.d(FixedDataKey) != null) {
            baseline.a(to.h((byte[])data.d(FixedDataKey), 0).v());

            byte[] buf = (byte[])data.d(a().ag);
            if (buf != null)
                baseline.b(to.h(buf, 0).v());

            buf = (byte[])data.d(a().aC);
            if (buf != null)
                baseline.a(to.l(buf, 0).b());
            baseline.setFixedCost(to.j(taskData, a().aD) / 100.0d);
            // A near-zero fixed cost in the fixed data falls back to entry 480, also stored in
            // hundredths.
            if (baseline.getFixedCost() < 1e-07d && data.containsKey(480)) {
                baseline.setFixedCost(to.j((byte[])data.d(480), 0) / 100d);
            }

            buf = (byte[])data.d(a().aE);
            if (buf != null)
                baseline.a(to.o(buf, 0).m());

            buf = (byte[])data.d(a().W);
            if (buf != null)
                baseline.b(to.m(buf, 0).m());

            buf = (byte[])data.d(a().X);
            if (buf != null)
                baseline.setDurationFormat((Integer) to.a(c(), to.e(buf, 0) & 0xffff, -1));

            task.ab().a(baseline);
            // Existing entries for baseline 0 are removed so stale data never survives alongside
            // the new buffers.
            if (task.af().containsKey(0))
                task.af().c(0);
            if (task.ag().containsKey(0))
                task.ag().c(0);
            buf = (byte[])data.d(a().aR);
            if (buf != null)
                task.af().a(0, buf);
            buf = (byte[])data.d(a().aS);
            if (buf != null)
                task.ag().a(0, buf);

        } else
            readBaseline(task, baseline, (byte[])data.d(a().aR), (byte[])data.d(a().aS));

        readOutlineCodes(task, data);

    }

    private void readOutlineCodes(Task task, com.aspose.tasks.private_.y.e data)
    {
        // Reads numbered baselines 1 to 10 from keys offset by a per-baseline shift.
        for (int i = 0; i < 10; i++)
        {
            // Baselines 1-10: keys step by 11, with an extra gap of 7 after the fifth
            int shift = 11 * i + (i > 4 ? 7 : 0);
            TaskBaseline baseline = new TaskBaseline();
            baseline.setBaselineNumber(i+1);
            if (data.containsKey(offsets.aU + shift) && data.containsKey(offsets.aW + shift))
            {
                com.aspose.tasks.private_.ms.System.n xdate = to.h((byte[])data.d(offsets.aU + shift), 0).v();
                bb dur = to.m((byte[])data.d(offsets.aW + shift), 0).m();
                // Only a baseline with a positive duration and a start after 1983 is kept;
                // otherwise nothing is added for this index.
                if (dur.j() > 0 && xdate.o() > 1983) {

                    baseline.a(xdate.v());
                    byte[] buf = (byte[])data.d(offsets.aV + shift);
                    if (buf != null)
                        baseline.b(to.h(buf, 0).v());
                    buf = (byte[])data.d(offsets.aZ + shift);
                    if (buf != null)
                        baseline.a(to.l(buf, 0).b());
                    buf = (byte[])data.d(offsets.aY + shift);
                    if (buf != null)
                        baseline.a(to.o(buf, 0).m());
                    baseline.b(dur.m());
                    // Defaults to -1 and is replaced only when the stored code is known.
                    baseline.setDurationFormat(-1);
                    buf = (byte[])data.d(offsets.g + shift);
                    if (buf != null) {
                        int fmt = to.e(buf, 0) & 65535;
                        if (c().containsKey(fmt))
                            baseline.setDurationFormat((Integer)c().d(fmt));
                    }

                    buf = (byte[])data.d(offsets.aX + shift);
                    if (buf != null)
                        baseline.setFixedCost(com.aspose.tasks.private_.ms.System.s.f(to.l(buf, 0)));
                    task.ab().a(baseline);
                    if (task.af().containsKey(i + 1))
                        task.af().c(i + 1);
                    if (task.ag().containsKey(i + 1))
                        task.ag().c(i + 1);

                    buf = (byte[])data.d(offsets.ba + shift);
                    if (buf != null)
                        task.af().a(i + 1, buf);
                    buf = (byte[])data.d(offsets.bb + shift);
                    if (buf != null)
                        task.ag().a(i + 1, buf);

                }
            } else {
                // Without start and duration entries the baseline is decoded from the packed
                // buffer, if any.
                readBaseline(task, baseline, (byte[])data.d(offsets.ba + shift), (byte[])data.d(offsets.bb + shift));
            }
        }
    }

    /**
     * Decodes a baseline from a packed buffer; does nothing when the buffer is null and skips the
     * detail step when the details buffer is null.
     */
    private void readBaseline(Task task, TaskBaseline baseline, byte[] CTemp, byte[] CTempDetails)
    {
        if (CTemp == null)
            return;
        abv segment = tm.a(CTemp);

        baseline.a(segment.c_2.v());
        baseline.a(segment.a.m());
        // The finish is the last segment's start plus its length; with no segments the finish
        // stays unset.
        if(segment.d.size() > 0){
            abv lasttime = com.aspose.tasks.private_.ms.lang.c.a(segment.d.a(segment.d.size() - 1), abv.class);

            baseline.b(lasttime.c_2.a(lasttime.b.m()).v());
        }
        task.ab().a(baseline);

        // The raw buffer is kept under the baseline number so it can be written back unchanged.
        task.af().a(baseline.getBaselineNumber(), CTemp);
        if (CTempDetails == null)
            return;

        baseline.a(com.aspose.tasks.private_.ms.System.s.b(tm.b(CTempDetails).a).b());
    }
}
