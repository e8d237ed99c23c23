package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Writes tasks as 264-byte fixed records, record version 9, at offsets taken from the mapping.
 */
class TaskWriter2 extends MppTaskDataWriter {
    public TaskWriter2(Project project, ProjectTables tables) {
        super(project, tables);
    }

    @Override
    protected void initWriters() {
        this.metaDataSize = 47;
        this.fixedDataSize = 264;
        this.recordVersion = 9;
        this.startOffset = 0;
        this.mapping = new TaskFieldMapping();

        // When the tables' reader is a TaskReader holding a field map, the mapping is adjusted so
        // the keys written match those that were read.
        TaskReader taskReader = Cast.cast(this.tables.getReader(), TaskReader.class);
        if (taskReader != null && taskReader.hasFieldMap()) {
            taskReader.applyFieldMap((TaskFieldMapping) this.mapping, null);
        }
        this.fieldTypes = new FieldTypeTable(this.tables);
    }

    @Override
    protected void writeFixedData(Task task, byte[] bs) {
        BinaryUtil.writeInt32(task.getUid(), bs, this.mapping.uidOffset);
        BinaryUtil.writeInt32(task.getId(), bs, this.mapping.idOffset);
        this.writeDateTime(task.getEarlyFinishInternal().copy(), bs, this.mapping.earlyFinishOffset);
        this.writeDateTime(task.getLateStartInternal().copy(), bs, this.mapping.lateStartOffset);
        this.writeDateTime(task.getStopInternal().copy(), bs, this.mapping.stopOffset);
        this.writeDateTime(task.getResumeInternal().copy(), bs, this.mapping.resumeOffset);
        BinaryUtil.writeInt32(task.getFreeSlack(), bs, this.mapping.freeSlackOffset);
        BinaryUtil.writeInt32(task.getStartSlack(), bs, this.mapping.startSlackOffset);
        BinaryUtil.writeInt32(task.getFinishSlack(), bs, this.mapping.finishSlackOffset);
        // A task without a parent gets -1 as its parent uid.
        if (task.getParentTask() != null) {
            BinaryUtil.writeInt32(task.getParentTask().getUid(), bs, this.mapping.parentUidOffset);
        } else {
            BinaryUtil.writeInt32(-1, bs, this.mapping.parentUidOffset);
        }
        BinaryUtil.writeInt16(task.getOutlineLevel(), bs, this.mapping.outlineLevelOffset);
        // -1 means the duration format is unset, and its slot is then not written. Format 12
        // writes 53 when estimated and 21 otherwise. 53 is 21 with bit 32 set, the bit
        // TaskDataParser reads as estimated.
        int i = -1;
        if (task.getDurationFormat() != i) {
            int durationCode;
            if (task.getDurationFormat() == 12) {
                durationCode = task.isEstimated() ? 53 : 21;
            } else {
                durationCode = this.durationFormatCodes.lookup(task.getDurationFormat());
            }
            BinaryUtil.writeInt16(durationCode, bs, this.mapping.durationFormatOffset);
        }
        BinaryUtil.writeInt16(BinaryUtil.encodeDurationMinutes4(task.getDurationInternal().copy()), bs,
                this.mapping.durationOffset);
        BinaryUtil.writeInt16(BinaryUtil.encodeDurationMinutes4(task.getActualDurationInternal().copy()), bs,
                this.mapping.actualDurationOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDurationMinutes4(task.getRemainingDurationInternal().copy()), bs,
                this.mapping.remainingDurationOffset);
        BinaryUtil.writeInt16(task.getConstraintType(), bs, this.mapping.constraintTypeOffset);
        BinaryUtil.writeInt32(task.getLevelingDelay(), bs, this.mapping.levelingDelayOffset);
        // The leveling delay format slot is written only when the format is set.
        if (task.getLevelingDelayFromat() != -1)
            BinaryUtil.writeInt16(
                    this.durationFormatCodes.lookup(task.getLevelingDelayFromat()), bs,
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
        // An unset accrual (-1) is written as code 3.
        if (task.getFixedCostAccrual() != -1)
            BinaryUtil.writeInt16(
                    (Integer) this.fixedCostAccrualCodes.get(task.getFixedCostAccrual()),
                    bs, this.mapping.fixedCostAccrualOffset);
        else
            BinaryUtil.writeInt16(3, bs, this.mapping.fixedCostAccrualOffset);
        this.writeDateTime(task.getActualStartInternal().copy(), bs, this.mapping.actualStartOffset);
        this.writeDateTime(task.getActualFinishInternal().copy(), bs, this.mapping.actualFinishOffset);
        this.writeDateTime(task.getCreatedInternal().copy(), bs, this.mapping.createdOffset);
        this.writeDateTime(task.getDeadlineInternal().copy(), bs, this.mapping.deadlineOffset);
        BinaryUtil.writeInt32(task.getCalendarUidInternal(), bs, this.mapping.calendarUidOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDurationMinutes2(task.getWorkInternal().copy()), bs, this.mapping.workOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDurationMinutes2(task.getActualWorkInternal().copy()), bs,
                this.mapping.actualWorkOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDurationMinutes2(task.getRemainingWorkInternal().copy()), bs,
                this.mapping.remainingWorkOffset);
        // Costs are scaled by 100 before encoding, matching the division by 100 on read.
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getCostInternal()) * 100.0),
                bs, this.mapping.costOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDouble(task.getFixedCost() * 100.0), bs,
                this.mapping.fixedCostOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getActualCostInternal()) * 100.0), bs,
                this.mapping.actualCostOffset);
        BinaryUtil.writeInt16(
                BinaryUtil.encodeDouble(StreamRef.toDouble(task.getRemainingCostInternal()) * 100.0), bs,
                this.mapping.remainingCostOffset);
        // Resume is written to two offsets.
        this.writeDateTime(task.getResumeInternal().copy(), bs, this.mapping.secondaryResumeOffset);
    }

    @Override
    protected void writeTextFields(Task task, byte[] bs,
            com.aspose.tasks.private_.io.SortedList output, byte[] flags) {
        // The superclass text fields are added first, then preleveled start and finish under the
        // mapping's keys.
        super.writeTextFields(task, bs, output, flags);
        output.add(this.mapping.preleveledStartKey,
                BinaryUtil.encodeDateTime(task.getPreleveledStartInternal().copy()));
        output.add(this.mapping.preleveledFinishKey,
                BinaryUtil.encodeDateTime(task.getPreleveledFinishInternal().copy()));
    }

    /**
     * Only baseline 0 is written.
     */
    @Override
    protected void writeBaselineData(Task task, byte[] bs, byte[] flags,
            com.aspose.tasks.private_.io.SortedList output) {
        TaskBaseline baseline = ValueUtils.findFirst(task.getBaselineList(),
                new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
        if (baseline != null) {
            output.add(this.mapping.baselineDurationKey,
                    BinaryUtil.encodeDurationMinutes2(baseline.getDurationValue().copy()));
            output.add(this.mapping.baselineCostKey,
                    BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostValue())));
            output.add(this.mapping.baselineStartKey,
                    BinaryUtil.encodeDateTime(baseline.getStartValue().copy()));
            output.add(this.mapping.baselineFinishKey,
                    BinaryUtil.encodeDateTime(baseline.getFinishValue().copy()));
            output.add(this.mapping.baselineWorkKey,
                    BinaryUtil.encodeDurationMinutes4(baseline.getWorkValue().copy()));
            byte[] workBytes = null;
            byte[] costBytes = null;
            // Raw bytes stored on the task for this baseline number win. Timephased values are
            // converted only when the baseline has no raw data: type 9 becomes work bytes and type
            // 10 becomes cumulative cost bytes.
            if (baseline.rawWorkData != null) {
                workBytes = Cast.cast(
                        task.getBaselineWorkData().get(baseline.getBaselineNumber()), byte[].class);
            }
            if (baseline.rawCostData != null) {
                costBytes = Cast.cast(
                        task.getBaselineCostData().get(baseline.getBaselineNumber()), byte[].class);
            }
            if (baseline.getTimephasedValues() != null && baseline.rawWorkData == null) {
                ItemList<TimephasedData> timephasedValues = ValueUtils.filter(
                        baseline.getTimephasedValues(),
                        new TimephasedData.TypeCondition(9));
                if (timephasedValues.size() > 0) {
                    workBytes = TimephasedBytes.toWorkBytes(timephasedValues,
                            task.getCalendar());
                }
            }
            if (baseline.getTimephasedValues() != null && baseline.rawCostData == null) {
                ItemList<TimephasedData> timephasedValues = ValueUtils.filter(
                        baseline.getTimephasedValues(),
                        new TimephasedData.TypeCondition(10));
                if (timephasedValues.size() > 0) {
                    costBytes = TimephasedBytes.toCumulativeBytes(
                            timephasedValues, task.getCalendar());
                }
            }
            // Bits 16 and 32 of bs[45] record that baseline work and cost data were written.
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
