/*
 * Decodes one task's fixed-layout binary record and its keyed map of variable data into Task
 * fields and baselines, using an Mpp12TaskFieldOffsets layout. initOffsets installs that layout
 * through setOffsets, and readTaskFields reads every scalar field at the offsets returned by
 * getOffsets(). readBaselines clears the task's baseline list, then tryReadBaselines fills
 * baseline 0 and readNumberedBaselines fills baselines 1 to 10, updating the task's raw work and
 * cost maps as it goes. When the layout's baseline start key is missing and the default
 * TaskFieldOffsets layout gives a plausible baseline, the reader installs the default layout and
 * hands the whole baseline pass to the base class.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskFieldReader extends TaskDataReader {

    /**
     * The baseline methods read this layout directly rather than through getOffsets(), so their
     * keys stay those of this layout even if setOffsets installs another one.
     */
    private final Mpp12TaskFieldOffsets offsets;

    public TaskFieldReader(Project project)
    {
        super(project);
        offsets = new Mpp12TaskFieldOffsets();
    }

    /**
     * Uses the given offset layout instead of a fresh default one; initOffsets() installs whichever layout
     * this reader holds.
     */
    public TaskFieldReader(Project project, Mpp12TaskFieldOffsets offsets)
    {
        super(project);
        this.offsets = offsets;
    }

    @Override
    protected void initOffsets() {
        setOffsets(offsets);
    }

    @Override
    protected void readTaskFields(Task task, byte[] taskData)
    {
        // The offsets in use here are whatever setOffsets last installed, which is the default
        // layout once tryReadBaselines has switched to it.
        TaskFieldOffsets o = getOffsets();
        task.setCostValue(BinaryUtil.readCurrency(taskData, o.costOffset).copy());
        // Fixed cost is stored as a double scaled by 100, so a raw 12345.0 becomes 123.45.
        task.setFixedCost(BinaryUtil.readDouble(taskData, o.fixedCostOffset) / 100d);
        task.setActualCostValue(BinaryUtil.readCurrency(taskData, o.actualCostOffset).copy());
        task.setRemainingCostValue(BinaryUtil.readCurrency(taskData, o.remainingCostOffset).copy());
        // A NaN raw value is still NaN after the division, so this check resets it to 0.
        if (NumberFormat.isNaN(task.getFixedCost()))
            task.setFixedCost(0);

        // Duration units come from the 16-bit word at taskFlagsBlockOffset; & 0xffff turns the
        // signed short into 0..65535, so a raw -1 becomes 65535.
        task.setActualDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, o.actualDurationOffset), BinaryUtil.readInt16(taskData, o.taskFlagsBlockOffset) & 0xffff).copy());
        task.setActualFinishValue(BinaryUtil.readDateTime(taskData, o.actualFinishOffset).copy());
        task.setActualStartValue(BinaryUtil.readDateTime(taskData, o.actualStartOffset).copy());
        // Work is a double divided by 100 and truncated to long before conversion, so 4850.0
        // becomes 48.
        task.setActualWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(taskData, o.actualWorkOffset) / 100d), 5).copy());
        task.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(taskData, o.calendarUidOffset)));
        task.setConstraintDateValue(BinaryUtil.readDateTime(taskData, o.constraintDateOffset).copy());
        // Each enum lookup here falls back to -1 when the raw code is not a key of the map.
        task.setConstraintType((Integer) BinaryUtil.getValueOrDefault(getConstraintTypeMap(), BinaryUtil.readInt16(taskData, o.constraintTypeOffset) & 0xffff, -1));
        task.setCreatedValue(BinaryUtil.readDateTime(taskData, o.createdOffset).copy());
        task.setDeadlineValue(BinaryUtil.readDateTime(taskData, o.deadlineOffset).copy());

        task.setDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, o.durationOffset), BinaryUtil.readInt16(taskData, o.taskFlagsBlockOffset) & 0xffff).copy());
        task.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(taskData, o.durationFormatOffset) & 0xffff, -1));
        // The actual duration format is looked up from the same word that gives the duration
        // units, not from durationFormatOffset.
        task.setActualDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(taskData, o.taskFlagsBlockOffset) & 0xffff, -1));
        task.setBaselineDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(taskData, o.baselineDurationFormatOffset) & 0xffff, -1));

        // A recognised actual duration format overrides the format read from durationFormatOffset.
        if (task.getActualDurationFormat() != -1) {
            task.setDurationFormat(task.getActualDurationFormat());
        }

        task.setEarlyFinishValue(BinaryUtil.readDateTime(taskData, o.earlyFinishOffset).copy());
        task.setEarlyStartValue(BinaryUtil.readDateTime(taskData, o.earlyStartOffset).copy());
        // Bit 32 (0x20) of the duration format word marks the duration as estimated, so a raw 0x27
        // gives true and 0x07 gives false.
        task.isEstimated((BinaryUtil.readInt16(taskData, o.durationFormatOffset) & 0xffff & 32) != 0);
        task.setFinishValue(BinaryUtil.readDateTime(taskData, o.finishOffset).copy());
        task.setFixedCostAccrual((Integer) BinaryUtil.getValueOrDefault(getCostAccrualMap(), BinaryUtil.readInt16(taskData, o.fixedCostAccrualOffset) & 0xffff, -1));
        task.setFreeSlack(BinaryUtil.readInt32(taskData, o.freeSlackOffset));
        task.setStartSlack(BinaryUtil.readInt32(taskData, o.startSlackOffset));
        task.setFinishSlack(BinaryUtil.readInt32(taskData, o.finishSlackOffset));
        // Called only after the free, start and finish slack values of this record have been
        // stored on the task it receives.
        computeTotalSlack(task);
        task.setLateFinishValue(BinaryUtil.readDateTime(taskData, o.lateFinishOffset).copy());
        task.setLateStartValue(BinaryUtil.readDateTime(taskData, o.lateStartOffset).copy());
        // Integer division by 3 drops any remainder, so 4800 becomes 1600 and 10 becomes 3.
        task.setLevelingDelay(BinaryUtil.readInt32(taskData, o.levelingDelayOffset) / 3);
        task.setLevelingDelayFromat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(taskData, o.levelingDelayFormatOffset) & 0xffff, -1));

        // These 16-bit values are not masked, so a raw value above 32767 is read as negative.
        task.setOutlineLevel(BinaryUtil.readInt16(taskData, o.outlineLevelOffset));
        task.setPercentComplete(BinaryUtil.readInt16(taskData, o.percentCompleteOffset));
        task.setPercentWorkComplete(BinaryUtil.readInt16(taskData, o.percentWorkCompleteOffset));
        task.setPriority(BinaryUtil.readInt16(taskData, o.priorityOffset));

        task.setWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(taskData, o.workOffset) / 100d), 5).copy());
        task.setRemainingDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, o.remainingDurationOffset), BinaryUtil.readInt16(taskData, o.taskFlagsBlockOffset) & 0xffff).copy());
        task.setRemainingWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(taskData, o.remainingWorkOffset) / 100d), 5).copy());
        task.setResumeValue(BinaryUtil.readDateTime(taskData, o.resumeOffset).copy());
        task.setStartValue(BinaryUtil.readDateTime(taskData, o.startOffset).copy());
        task.setStopValue(BinaryUtil.readDateTime(taskData, o.stopOffset).copy());
        task.setType((Integer) BinaryUtil.getValueOrDefault(getTaskTypeMap(), BinaryUtil.readInt16(taskData, o.taskTypeOffset) & 0xffff, -1));
    }

    @Override
    protected void readBaselines(Task task, IntegerMap data, byte[] taskData)
    {
        // The list is reset before either path runs, so reading the same task again does not add
        // duplicate baselines.
        task.setBaselinesRaw(new ObjectList<TaskBaseline>());
        // The single-argument overload runs only when this layout handled the baselines itself.
        if (tryReadBaselines(task, data, taskData))
            readBaselines(task);
    }

    /**
     * Returns false when the record was handed to the default layout, which then did the whole
     * baseline pass.
     */
    private boolean tryReadBaselines(Task task, IntegerMap data, byte[] taskData)
    {
        TaskBaseline baseline = new TaskBaseline();
        baseline.setBaselineNumber(0);
        // The baseline start key is both the place of baseline 0's start and the test for whether
        // this layout stored baseline 0 at all.
        int FixedDataKey = offsets.baselineStartOffset;
        if (data.getItem(FixedDataKey) == null) {
            // Without a stored baseline start, switch to the default layout when it yields a plausible baseline
            TaskFieldOffsets defaultOffsets = new TaskFieldOffsets();

            Duration xdate = BinaryUtil.readDateTime(taskData, defaultOffsets.baselineStartOffset).copy();
            DurationSpan dur = BinaryUtil.readDuration(taskData, defaultOffsets.baselineDurationOffset).copy();

            // A baseline counts as plausible only when its start year is after 1983 and its
            // duration is not negative.
            if (xdate.getYear() > 1983 && dur.getTotalMilliseconds() >= 0) {
                // The default layout stays installed after this call, so later getOffsets() calls
                // return it.
                setOffsets(new TaskFieldOffsets());
                super.readBaselines(task, data, taskData);
                return false;
            }
        }

        IntegerMap work = task.getBaselinesWorkRawTD();
        IntegerMap cost = task.getBaselinesCostRawTD();
        // A missing start key can still reach this point when the default layout failed the
        // plausibility check; the else branch then parses baseline 0 from the extra blobs instead.
        if (data.getItem(FixedDataKey) != null) {
            baseline.setStartValue(BinaryUtil.readDateTime((byte[])data.getItem(FixedDataKey), 0).copy());

            byte[] buf = (byte[])data.getItem(offsets.baselineFinishOffset);
            if (buf != null)
                baseline.setFinishValue(BinaryUtil.readDateTime(buf, 0).copy());

            buf = (byte[])data.getItem(offsets.baselineCostOffset);
            if (buf != null)
                baseline.setCostRaw(BinaryUtil.readCurrency(buf, 0).copy());
            // When the fixed record holds almost no fixed cost (under 1e-7) and key 480 is
            // present, that key's double is used instead, so 2500.0 there gives 25.0.
            baseline.setFixedCost(BinaryUtil.readDouble(taskData, offsets.baselineFixedCostOffset) / 100.0d);
            if (baseline.getFixedCost() < 1e-07d && data.containsKey(480)) {
                baseline.setFixedCost(BinaryUtil.readDouble((byte[])data.getItem(480), 0) / 100d);
            }

            buf = (byte[])data.getItem(offsets.baselineWorkOffset);
            if (buf != null)
                baseline.setWorkRaw(BinaryUtil.readDurationHours(buf, 0).copy());

            buf = (byte[])data.getItem(offsets.baselineDurationOffset);
            if (buf != null)
                baseline.setDurationValue(BinaryUtil.readDuration(buf, 0).copy());

            buf = (byte[])data.getItem(offsets.baselineDurationFormatOffset);
            if (buf != null)
                baseline.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(buf, 0) & 0xffff, -1));

            task.getBaselinesRaw().add(baseline);
            // Entries at index 0 are removed first, so a stale blob does not remain when the
            // matching key is absent from this record.
            work.remove(0);
            cost.remove(0);
            buf = (byte[])data.getItem(offsets.baselinePrimaryExtraKey);
            if (buf != null)
                work.add(0, buf);
            buf = (byte[])data.getItem(offsets.baselineSecondaryExtraKey);
            if (buf != null)
                cost.add(0, buf);

        } else
            readBaseline(task, baseline, (byte[])data.getItem(offsets.baselinePrimaryExtraKey), (byte[])data.getItem(offsets.baselineSecondaryExtraKey));

        // Numbered baselines are read after baseline 0 whichever branch filled it.
        readNumberedBaselines(task, data);
        return true;
    }

    private void readNumberedBaselines(Task task, IntegerMap data)
    {
        IntegerMap work = task.getBaselinesWorkRawTD();
        IntegerMap cost = task.getBaselinesCostRawTD();
        for (int i = 0; i < 10; i++)
        {
            // Baselines 1-10: keys step by 11, with an extra gap of 7 after the fifth
            int shift = 11 * i + (i > 4 ? 7 : 0);
            // With the shift rule, i = 0 gives 0, i = 4 gives 44, i = 5 gives 62 and i = 9 gives
            // 106.
            TaskBaseline baseline = new TaskBaseline();
            baseline.setBaselineNumber(i+1);
            // The fixed-key path needs both a start and a duration entry; when either is missing,
            // the baseline is parsed from its extra blobs instead.
            if (data.containsKey(offsets.numberedBaselineStartKey + shift) && data.containsKey(offsets.numberedBaselineDurationKey + shift))
            {
                Duration xdate = BinaryUtil.readDateTime((byte[])data.getItem(offsets.numberedBaselineStartKey + shift), 0).copy();
                DurationSpan dur = BinaryUtil.readDuration((byte[])data.getItem(offsets.numberedBaselineDurationKey + shift), 0).copy();
                // Unlike the check on the default layout, this one needs a strictly positive
                // duration; a baseline that fails it is skipped, with no fallback to the extra
                // blobs.
                if (dur.getTotalMilliseconds() > 0 && xdate.getYear() > 1983) {

                    baseline.setStartValue(xdate.copy());
                    byte[] buf = (byte[])data.getItem(offsets.numberedBaselineFinishKey + shift);
                    if (buf != null)
                        baseline.setFinishValue(BinaryUtil.readDateTime(buf, 0).copy());
                    buf = (byte[])data.getItem(offsets.numberedBaselineCostKey + shift);
                    if (buf != null)
                        baseline.setCostRaw(BinaryUtil.readCurrency(buf, 0).copy());
                    buf = (byte[])data.getItem(offsets.numberedBaselineWorkKey + shift);
                    if (buf != null)
                        baseline.setWorkRaw(BinaryUtil.readDurationHours(buf, 0).copy());
                    baseline.setDurationValue(dur.copy());
                    // The format stays -1 unless a stored code is found in the duration format
                    // map.
                    baseline.setDurationFormat(-1);
                    buf = (byte[])data.getItem(offsets.baselineDurationFormatBase + shift);
                    if (buf != null) {
                        int fmt = BinaryUtil.readInt16(buf, 0) & 65535;
                        if (getDurationFormatMap().containsKey(fmt))
                            baseline.setDurationFormat((Integer)getDurationFormatMap().getItem(fmt));
                    }

                    buf = (byte[])data.getItem(offsets.numberedBaselineFixedCostKey + shift);
                    // Here the fixed cost is read as a currency value, not as a double divided by
                    // 100 as for baseline 0.
                    if (buf != null)
                        baseline.setFixedCost(StreamRef.toDouble(BinaryUtil.readCurrency(buf, 0)));
                    task.getBaselinesRaw().add(baseline);
                    // The work and cost maps are indexed by baseline number, which is i + 1.
                    work.remove(i + 1);
                    cost.remove(i + 1);

                    buf = (byte[])data.getItem(offsets.numberedBaselinePrimaryExtraKey + shift);
                    if (buf != null)
                        work.add(i + 1, buf);
                    buf = (byte[])data.getItem(offsets.numberedBaselineSecondaryExtraKey + shift);
                    if (buf != null)
                        cost.add(i + 1, buf);

                }
            } else {
                readBaseline(task, baseline, (byte[])data.getItem(offsets.numberedBaselinePrimaryExtraKey + shift), (byte[])data.getItem(offsets.numberedBaselineSecondaryExtraKey + shift));
            }
        }
    }

    /**
     * Builds a baseline from a parsed time-span blob; when CTemp is null nothing is added, so the
     * baseline is silently dropped.
     */
    private void readBaseline(Task task, TaskBaseline baseline, byte[] CTemp, byte[] CTempDetails)
    {
        if (CTemp == null)
            return;
        TimeSpanValue segment = BaselineParser.parseTimeSpans(CTemp);

        baseline.setStartValue(segment.startDuration.copy());
        baseline.setWorkRaw(segment.timeValue.copy());
        // The finish is the start of the last parsed entry plus its duration, and it stays unset
        // when the blob has no entries.
        if(segment.entries.size() > 0){
            TimeSpanValue lasttime = Cast.as(segment.entries.get(segment.entries.size() - 1), TimeSpanValue.class);

            baseline.setFinishValue(lasttime.startDuration.add(lasttime.duration));
        }
        task.getBaselinesRaw().add(baseline);

        // The raw work blob is stored at the baseline's own number, so baseline 3 goes to index 3.
        task.getBaselinesWorkRawTD().set(baseline.getBaselineNumber(), CTemp);
        // Without the details blob the baseline is kept, only with no cost set.
        if (CTempDetails == null)
            return;

        baseline.setCostRaw(StreamRef.fromDouble(BaselineParser.parseZeroUnits(CTempDetails).amount));
    }
}
