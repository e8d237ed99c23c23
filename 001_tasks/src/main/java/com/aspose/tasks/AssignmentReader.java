package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Fills one resource assignment from its fixed record and var map, using offsets and keys from a
 * fresh BitFieldConstants.
 */
class AssignmentReader extends AssignmentReaderBase {
    private BitFieldConstants assignmentContext;

    BitFieldConstants getAssignmentContext() {
        return assignmentContext;
    }

    void setAssignmentContext(BitFieldConstants value) {
        assignmentContext = value;
    }

    public AssignmentReader(Project project) {
        super(project);
    }

    protected void resetContext() {
        // A new context is made for every assignment, so nothing carries over from one record to
        // the next.
        setAssignmentContext(new BitFieldConstants());
    }

    public void readAssignment(ResourceAssignment assignment, IntegerMap vfd2, byte[] fixedAssnData, byte[] fixedMeta, KeyValueMap<Integer, Task> taskMap) {
        resetContext();
        // Argument order is (var, fixed data, fixed meta); ProjectPropsReader passes meta third
        // and data fourth.
        assignment.setUid(BinaryUtil.readInt32(fixedAssnData, assignmentContext.uidOffset));
        int taskUid = BinaryUtil.readInt32(fixedAssnData, assignmentContext.taskUidOffset);
        int resUid = BinaryUtil.readInt32(fixedAssnData, assignmentContext.resourceUidOffset);
        // An unknown task UID leaves the task unset; the resource lookup result is set as is.
        if (taskMap.containsKey(taskUid))
            assignment.setTask(taskMap.get(taskUid));

        assignment.setResource(project.getResourceByUid(resUid));
        readAssignmentValues(assignment, fixedAssnData);
        readAssignmentExtras(assignment, fixedMeta, vfd2);
        // Baselines and derived fields need var data, so assignments without it get only the fixed
        // values.
        if (vfd2 != null) {
            readPrimaryBaseline(assignment, fixedAssnData, vfd2);
            readNumberedBaselines(assignment, vfd2);
            applyDerivedFields(assignment);
        }

        finalizeAssignment(assignment);
    }

    /**
     * fdAsg5 is the byte array read at the work-contour flag index.
     */
    protected void readAssignmentExtras(ResourceAssignment assignment, byte[] fdAsg5, IntegerMap vfd2) {
        if (vfd2 == null)
            return;

        if (vfd2.containsKey(assignmentContext.regularWorkKey))
            assignment.setRegularWork(BinaryUtil.readDurationHours((byte[]) vfd2.get(assignmentContext.regularWorkKey), 0).toWorkDuration());

        if (vfd2.containsKey(assignmentContext.overtimeWorkKey))
            assignment.setOvertimeWork(BinaryUtil.readDurationHours((byte[]) vfd2.get(assignmentContext.overtimeWorkKey), 0).toWorkDuration());

        if (vfd2.containsKey(assignmentContext.actualWorkProtectedKey))
            assignment.setActualWorkProtected(BinaryUtil.readDurationHours((byte[]) vfd2.get(assignmentContext.actualWorkProtectedKey), 0).toWorkDuration());

        if (vfd2.containsKey(assignmentContext.actualOvertimeWorkProtectedKey))
            assignment.setActualOvertimeWorkProtected(BinaryUtil.readDurationHours((byte[]) vfd2.get(assignmentContext.actualOvertimeWorkProtectedKey), 0).toWorkDuration());

        if (vfd2.containsKey(assignmentContext.overtimeCostKey))
            assignment.setOvertimeCost(BinaryUtil.readCurrency((byte[]) vfd2.get(assignmentContext.overtimeCostKey), 0).getValue());

        if (vfd2.containsKey(assignmentContext.remainingOvertimeCostKey))
            assignment.setRemainingOvertimeCost(BinaryUtil.readCurrency((byte[]) vfd2.get(assignmentContext.remainingOvertimeCostKey), 0).getValue());
        if (vfd2.containsKey(assignmentContext.creationDateKey))
            assignment.setCreationDate(BinaryUtil.readDateTime((byte[]) vfd2.get(assignmentContext.creationDateKey), 0).toDateTime());

        // The notes lookup runs only for a non-empty decoded label; its count and offset are kept
        // on the assignment.
        assignment.pendingLabel = BinaryUtil.decodeAnsiString((byte[]) vfd2.get(assignmentContext.notesKey));
        NodeHandler nodeHandler;
        if (!StringConcat.isNullOrEmpty(assignment.pendingLabel)) {
            nodeHandler = new NodeHandler();
            assignment.setNotes(nodeHandler.lookup(assignment.pendingLabel));
            assignment.pendingCount = nodeHandler.getCount();
            assignment.pendingOffset = nodeHandler.getEntry().getOffset();
        }

        byte[] bytes = Cast.cast(vfd2.get(assignmentContext.budgetWorkKey), byte[].class);
        if (bytes != null)
            assignment.setBudgetWork(BinaryUtil.readDurationHours(bytes, 0).toWorkDuration());

        bytes = Cast.cast(vfd2.get(assignmentContext.budgetCostKey), byte[].class);
        if (bytes != null)
            assignment.setBudgetCost(BinaryUtil.readCurrency(bytes, 0).getValue());

        byte[] startContourRaw = (byte[]) vfd2.get(assignmentContext.startContourKey);
        byte[] milestoneRaw = (byte[]) vfd2.get(assignmentContext.milestoneKey);
        byte[] editedRaw = (byte[]) vfd2.get(assignmentContext.editedKey);
        assignment.setWorkContour(0);
        // A set contour flag forces contour 8; otherwise the contour comes from the 16-bit value
        // at byte 28 of the start-contour blob, which needs at least 30 bytes, and unknown codes
        // map to 0.
        if (((fdAsg5[assignmentContext.workContourFlag.getIndex()] & 0xff) & assignmentContext.workContourFlag.getMask()) != 0)
            assignment.setWorkContour(8);
        else if (startContourRaw != null && SystemArray.wrap(startContourRaw).getLength() >= 30) {
            assignment.setWorkContour((Integer) BaselineConverter.lookup(workContourMap, BinaryUtil.readInt16(startContourRaw, 28) & 0xffff, 0));
        }

        this.readTimephasedSlices(project, assignment, milestoneRaw, startContourRaw, editedRaw);
    }

    protected void readAssignmentValues(ResourceAssignment assignment, byte[] fixedAssnData) {
        assignment.setActualCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.actualCostOffset).getValue());
        assignment.setRemainingCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.remainingCostOffset).getValue());
        // Stored work is divided by 100 and truncated to a long before conversion, e.g. 48000.0
        // becomes 480 in unit 5.
        assignment.setActualWork(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedAssnData, assignmentContext.actualWorkOffset) / (double) 100), 5).toWorkDuration());
        assignment.setCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.costOffset).getValue());
        assignment.setRemainingWork(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedAssnData, assignmentContext.remainingWorkOffset) / (double) 100), 5).toWorkDuration());
        assignment.setActualOvertimeWork(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedAssnData, assignmentContext.actualOvertimeWorkOffset) / (double) 100), 5).toWorkDuration());
        // Work variance is read at a fixed offset 78, not through the context.
        assignment.setWorkVariance(BinaryUtil.readDouble(fixedAssnData, 78));
        assignment.setDelay(BinaryUtil.readInt32(fixedAssnData, assignmentContext.delayOffset));
        assignment.setActualStart(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.actualStartOffset).toDateTime());
        assignment.setLevelingDelayFormat((Integer) BaselineConverter.lookup(levelingDelayMap, BinaryUtil.readInt16(fixedAssnData, assignmentContext.levelingDelayFormatOffset) & 0xffff, 0));
        assignment.setLevelingDelay(BinaryUtil.readInt32(fixedAssnData, assignmentContext.levelingDelayOffset));
        assignment.setStart(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.startOffset).toDateTime());
        assignment.setStop(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.stopOffset).toDateTime());
        assignment.setResume(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.resumeOffset).toDateTime());
        // Units are stored scaled by 10000, so 10000 gives 1.0.
        assignment.setUnits(BinaryUtil.readDouble(fixedAssnData, assignmentContext.unitsOffset) / (double) 10000);
        assignment.setCostRateTableType((Integer) BaselineConverter.lookup(costRateTableMap, BinaryUtil.readInt16(fixedAssnData, assignmentContext.costRateTableOffset) & 0xffff, 0));

    }

    protected void readPrimaryBaseline(ResourceAssignment assignment, byte[] fixedAssnData, IntegerMap vfd2) {
        DateTime borStart = BinaryUtil.readDateTime(fixedAssnData, assignmentContext.baselineStartOffset).toDateTime();
        DateTime borFinish = BinaryUtil.readDateTime(fixedAssnData, assignmentContext.baselineFinishOffset).toDateTime();
        // The primary baseline is built only when both dates are non-zero.
        if (DateTime.isNotEqual(borStart, DateTime.ZERO) && DateTime.isNotEqual(borFinish, DateTime.ZERO)) {
            AssignmentBaseline aBaseline = new AssignmentBaseline();
            aBaseline.setBaselineNumber(0);
            aBaseline.setStart(borStart.toDate());
            aBaseline.setFinish(borFinish.toDate());
            aBaseline.setWork(BinaryUtil.readDurationHours(fixedAssnData, assignmentContext.baselineWorkOffset).toWorkDuration());
            aBaseline.setCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.baselineCostOffset).getValue());
            aBaseline.setPercentComplete(BinaryUtil.readDouble(fixedAssnData, assignmentContext.baselinePercentCompleteOffset) / (double) 100);
            assignment.getBaselineList().add(aBaseline);
            // Old timeline entries for baseline 0 are removed first, so missing var keys leave no
            // stale data.
            if (assignment.secondaryTimelineGetter().containsKey(0))
                assignment.secondaryTimelineGetter().remove(0);

            if (assignment.primaryTimelineGetter().containsKey(0))
                assignment.primaryTimelineGetter().remove(0);

            if (vfd2.containsKey(assignmentContext.baselineSecondaryTimelineKey))
                assignment.secondaryTimelineGetter().put(0, vfd2.get(assignmentContext.baselineSecondaryTimelineKey));

            if (vfd2.containsKey(assignmentContext.baselinePrimaryTimelineKey))
                assignment.primaryTimelineGetter().put(0, vfd2.get(assignmentContext.baselinePrimaryTimelineKey));

        }

    }

    protected void readNumberedBaselines(ResourceAssignment assignment, IntegerMap vfd2) {
        // Baselines 1 to 10 use keys spaced baselineKeyStep apart; one is built only when start,
        // finish, work and cost keys are all present, and percent complete is optional.
        for (int i = 0; i < 10; i++)
            if (!(!vfd2.containsKey(assignmentContext.numberedBaselineStartKey + i * assignmentContext.baselineKeyStep) || !vfd2.containsKey(assignmentContext.numberedBaselineFinishKey + i * assignmentContext.baselineKeyStep) || !vfd2.containsKey(assignmentContext.numberedBaselineWorkKey + i * assignmentContext.baselineKeyStep) || !vfd2.containsKey(assignmentContext.numberedBaselineCostKey + i * assignmentContext.baselineKeyStep))) {
                AssignmentBaseline aBaseline = new AssignmentBaseline();
                int baseNum = i + 1;
                aBaseline.setBaselineNumber(baseNum);
                aBaseline.setStart(BinaryUtil.readDateTime((byte[]) vfd2.get(assignmentContext.numberedBaselineStartKey + i * assignmentContext.baselineKeyStep), 0).toDateTime());
                aBaseline.setFinish(BinaryUtil.readDateTime((byte[]) vfd2.get(assignmentContext.numberedBaselineFinishKey + i * assignmentContext.baselineKeyStep), 0).toDateTime());
                aBaseline.setWork(BinaryUtil.readDurationHours((byte[]) vfd2.get(assignmentContext.numberedBaselineWorkKey + i * assignmentContext.baselineKeyStep), 0).toWorkDuration());
                aBaseline.setCost(BinaryUtil.readCurrency((byte[]) vfd2.get(assignmentContext.numberedBaselineCostKey + i * assignmentContext.baselineKeyStep), 0).getValue());
                if (vfd2.containsKey(assignmentContext.numberedBaselinePercentCompleteKey + i * assignmentContext.baselineKeyStep))
                    aBaseline.setPercentComplete(BinaryUtil.readDouble((byte[]) vfd2.get(assignmentContext.numberedBaselinePercentCompleteKey + i * assignmentContext.baselineKeyStep), 0) / 100.0);

                assignment.getBaselineList().add(aBaseline);
                // As for baseline 0, old timeline entries for this number are cleared before fresh
                // ones are put.
                if (assignment.secondaryTimelineGetter().containsKey(baseNum))
                    assignment.secondaryTimelineGetter().remove(baseNum);

                if (assignment.primaryTimelineGetter().containsKey(baseNum))
                    assignment.primaryTimelineGetter().remove(baseNum);

                if (vfd2.containsKey(assignmentContext.numberedBaselineSecondaryTimelineKey + i * assignmentContext.baselineKeyStep))
                    assignment.secondaryTimelineGetter().put(baseNum, vfd2.get(assignmentContext.numberedBaselineSecondaryTimelineKey + i * assignmentContext.baselineKeyStep));

                if (vfd2.containsKey(assignmentContext.numberedBaselinePrimaryTimelineKey + i * assignmentContext.baselineKeyStep))
                    assignment.primaryTimelineGetter().put(baseNum, vfd2.get(assignmentContext.numberedBaselinePrimaryTimelineKey + i * assignmentContext.baselineKeyStep));

            }

    }
}
