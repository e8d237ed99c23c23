/*
 * Writes a Task as a fixed byte record plus keyed variable entries, at the positions and keys of a
 * TaskFieldOffsets that initWriters creates. writeFixedData stores ids, dates, slack, durations,
 * codes, work and costs into the record. It maps format and accrual codes through the inherited
 * typeMap and fixedCostAccrualMap. writeVarData adds the preleveled dates after the inherited
 * entries. writeBaseline adds the values of baseline 0 and its timephased work and cost blocks,
 * and marks each block in byte 45 of the record. initWriters must run before any write method,
 * because the others read the positions it creates.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

class Mpp9TaskRecordWriter extends MppTaskDataWriter {
    /**
     * Null until initWriters runs; every write method reads its positions and keys from here.
     */
    private TaskFieldOffsets mapping;

    public Mpp9TaskRecordWriter(Project project, ProjectTables tables) {
        super(project, tables);
    }

    @Override
    protected void initWriters() {
        this.fixedIndexA = 47;
        this.fixedIndexB = 264;
        // The records are written at the default positions of the file version; the positions a
        // reader resolved from the file's field table are not kept with the project.
        super.initWriters();
        // Created after the base initialization, so this field is still null while
        // super.initWriters runs.
        this.mapping = new TaskFieldOffsets();
    }

    /** Writes a date as the packed value of project files (see writeNumber). */
    private void writeDateTime(com.aspose.tasks.private_.ms.System.DateTime value, byte[] bs, int offset) {
        this.writeNumber(value, bs, offset);
    }

    @Override
    protected void writeFixedData(Task task, byte[] bs) {
        BinaryUtil.writeInt32(task.getUid(), bs, this.mapping.uidOffset);
        BinaryUtil.writeInt32(task.getId(), bs, this.mapping.idOffset);
        // Each date goes through writeDateTime, which passes the copy() result on to writeNumber.
        this.writeDateTime(task.getEarlyFinishInternal().copy(), bs, this.mapping.earlyFinishOffset);
        this.writeDateTime(task.getLateStartInternal().copy(), bs, this.mapping.lateStartOffset);
        this.writeDateTime(task.getStopInternal().copy(), bs, this.mapping.stopOffset);
        this.writeDateTime(task.getResumeInternal().copy(), bs, this.mapping.resumeOffset);
        BinaryUtil.writeInt32(task.getFreeSlack(), bs, this.mapping.freeSlackOffset);
        BinaryUtil.writeInt32(task.getStartSlack(), bs, this.mapping.startSlackOffset);
        BinaryUtil.writeInt32(task.getFinishSlack(), bs, this.mapping.finishSlackOffset);
        // A task with no parent gets -1 in the parent position.
        if (task.getParentTask() != null) {
            BinaryUtil.writeInt32(task.getParentTask().getUid(), bs, this.mapping.parentUidOffset);
        } else {
            BinaryUtil.writeInt32(-1, bs, this.mapping.parentUidOffset);
        }
        BinaryUtil.writeInt16(task.getOutlineLevel(), bs, this.mapping.outlineLevelOffset);
        // A format of -1 means unset, and the format position then keeps whatever bs already held.
        // Format 12 has its own codes: 53 for an estimated task and 21 otherwise. TaskDataParser
        // tests bit 32 of this code, so 53 reads back as estimated and 21 does not. All other
        // formats go through typeMap.
        int i = -1;
        if (task.getDurationFormat() != i) {
            int durationCode;
            if (task.getDurationFormat() == 12) {
                durationCode = task.isEstimated() ? 53 : 21;
            } else {
                durationCode = this.typeMap.get(Integer.valueOf(task.getDurationFormat())).intValue();
            }
            BinaryUtil.writeInt16(durationCode, bs, this.mapping.durationFormatOffset);
        }
        // Duration, actual duration and remaining duration share the 32-bit minute encoding; the
        // work values below use the Int16 encoder instead.
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getDurationInternal().copy()), bs,
                this.mapping.durationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getActualDurationInternal().copy()), bs,
                this.mapping.actualDurationOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDurationMinutesInt32(task.getRemainingDurationInternal().copy()), bs,
                this.mapping.remainingDurationOffset);
        BinaryUtil.writeInt16(task.getConstraintType(), bs, this.mapping.constraintTypeOffset);
        BinaryUtil.writeInt32(task.getLevelingDelay(), bs, this.mapping.levelingDelayOffset);
        // As with the duration format, a leveling delay format of -1 leaves its position
        // unwritten.
        if (task.getLevelingDelayFromat() != -1)
            BinaryUtil.writeInt16(
                    this.typeMap.get(Integer.valueOf(task.getLevelingDelayFromat())).intValue(), bs,
                    this.mapping.levelingDelayFormatOffset);
        this.writeDateTime(task.getStartInternal().copy(), bs, this.mapping.startOffset);
        this.writeDateTime(task.getFinishInternal().copy(), bs, this.mapping.finishOffset);
        this.writeDateTime(task.getEarlyStartInternal().copy(), bs, this.mapping.earlyStartOffset);
        this.writeDateTime(task.getLateFinishInternal().copy(), bs, this.mapping.lateFinishOffset);
        this.writeDateTime(task.getConstraintDateInternal().copy(), bs, this.mapping.constraintDateOffset);
        BinaryUtil.writeInt16(task.getPriority(), bs, this.mapping.priorityOffset);
        BinaryUtil.writeInt16(task.getPercentComplete(), bs, this.mapping.percentCompleteOffset);
        BinaryUtil.writeInt16(task.getPercentWorkComplete(), bs, this.mapping.percentWorkCompleteOffset);
        BinaryUtil.writeInt16(task.getType(), bs, this.mapping.typeOffset);
        // An unset accrual (-1) is written as code 3; any other value is translated through
        // fixedCostAccrualMap.
        if (task.getFixedCostAccrual() != -1)
            BinaryUtil.writeInt16(
                    ((Integer) this.fixedCostAccrualMap.get(Integer.valueOf(task.getFixedCostAccrual()))).intValue(),
                    bs, this.mapping.fixedCostAccrualOffset);
        else
            BinaryUtil.writeInt16(3, bs, this.mapping.fixedCostAccrualOffset);
        this.writeDateTime(task.getActualStartInternal().copy(), bs, this.mapping.actualStartOffset);
        this.writeDateTime(task.getActualFinishInternal().copy(), bs, this.mapping.actualFinishOffset);
        this.writeDateTime(task.getCreatedInternal().copy(), bs, this.mapping.createdOffset);
        this.writeDateTime(task.getDeadlineInternal().copy(), bs, this.mapping.deadlineOffset);
        // -1 is written in the calendar position when the task has no calendar.
        BinaryUtil.writeInt32(task.getCalendar() != null ? task.getCalendar().getUid() : -1, bs, this.mapping.calendarUidOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDurationMinutesInt16(task.getWorkInternal().copy()), bs, this.mapping.workOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDurationMinutesInt16(task.getActualWorkInternal().copy()), bs,
                this.mapping.actualWorkOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDurationMinutesInt16(task.getRemainingWorkInternal().copy()), bs,
                this.mapping.remainingWorkOffset);
        // Money values are multiplied by 100 before encoding, so a cost of 12.5 is stored as
        // 1250.0. TaskDataParser divides the fixed cost read at its offset by 100 again.
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getCostInternal()) * 100.0),
                bs, this.mapping.costOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDouble(task.getFixedCost() * 100.0), bs,
                this.mapping.fixedCostOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getActualCostInternal()) * 100.0), bs,
                this.mapping.actualCostOffset);
        BinaryUtil.copyBytes(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getRemainingCostInternal()) * 100.0), bs,
                this.mapping.remainingCostOffset);
        // The resume date is written a second time, at secondaryResumeOffset.
        this.writeDateTime(task.getResumeInternal().copy(), bs, this.mapping.secondaryResumeOffset);
    }

    @Override
    protected void writeVarData(Task task, byte[] bs,
            com.aspose.tasks.private_.io.SortedList output, byte[] flags) {
        // The inherited entries are added first, then the preleveled start and finish under their
        // own keys.
        super.writeVarData(task, bs, output, flags);
        output.add(this.mapping.preleveledStartKey,
                BinaryUtil.encodeDateTime(task.getPreleveledStartInternal().copy()));
        output.add(this.mapping.preleveledFinishKey,
                BinaryUtil.encodeDateTime(task.getPreleveledFinishInternal().copy()));
    }

    @Override
    protected void writeBaseline(Task task, byte[] bs, byte[] flags,
            com.aspose.tasks.private_.io.SortedList output) {
        // Only baseline number 0 is written here; when the task has none, nothing is added and bs
        // is unchanged.
        TaskBaseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
        if (baseline != null) {
            output.add(this.mapping.baselineDurationKey,
                    BinaryUtil.encodeDurationMinutesInt16(baseline.getDurationValue().copy()));
            // The baseline cost is encoded without the multiplication by 100 that writeFixedData
            // applies to task costs.
            output.add(this.mapping.baselineCostKey,
                    BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostRaw())));
            output.add(this.mapping.baselineStartKey,
                    BinaryUtil.encodeDateTime(baseline.getStartValue().copy()));
            output.add(this.mapping.baselineFinishKey,
                    BinaryUtil.encodeDateTime(baseline.getFinishValue().copy()));
            output.add(this.mapping.baselineWorkKey,
                    BinaryUtil.encodeDurationMinutesInt32(baseline.getWorkRaw().copy()));
            // Timephased blocks already stored on the baseline are written as they are; a block is
            // rebuilt from timephased data only when its stored copy is null.
            byte[] workBytes = null;
            byte[] costBytes = null;
            if (baseline.baselineStartTimephasedDataSeg0a != null) {
                workBytes = baseline.baselineStartTimephasedDataSeg0a;
            }
            if (baseline.baselineStartTimephasedDataSeg0b != null) {
                costBytes = baseline.baselineStartTimephasedDataSeg0b;
            }
            if (baseline.computeTimephasedData() != null && baseline.baselineStartTimephasedDataSeg0a == null) {
                // Type 9 entries become the work block, built with the task calendar. An empty
                // filter result leaves workBytes null, so no work entry is written.
                ObjectList<TimephasedData> timephasedValues = ValueUtils.filter(
                        baseline.computeTimephasedData(),
                        new TimephasedData.TypeCondition(9));
                if (timephasedValues.size() > 0) {
                    workBytes = TimephasedBytes.toWorkBytes(timephasedValues,
                            task.getCalendar());
                }
            }
            if (baseline.computeTimephasedData() != null && baseline.baselineStartTimephasedDataSeg0b == null) {
                // Type 10 entries become a cumulative cost block; as with work, an empty result
                // writes nothing.
                ObjectList<TimephasedData> timephasedValues = ValueUtils.filter(
                        baseline.computeTimephasedData(),
                        new TimephasedData.TypeCondition(10));
                if (timephasedValues.size() > 0) {
                    costBytes = TimephasedBytes.toCumulativeBytes(
                            timephasedValues, task.getCalendar());
                }
            }
            // Each block that is written also sets its bit in bs[45]: 16 for work, 32 for cost.
            // The OR keeps the other bits, and bs must be at least 46 bytes long.
            if (workBytes != null) {
                output.add(this.mapping.baselineWorkDataKey, workBytes);
                bs[45] |= 16;
            }
            if (costBytes != null) {
                output.add(this.mapping.baselineCostDataKey, costBytes);
                bs[45] |= 32;
            }
        }
    }

}
