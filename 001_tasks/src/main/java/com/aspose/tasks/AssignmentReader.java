/*
 * Fills a ResourceAssignment from one assignment record: a fixed byte block read at offsets held
 * in a BitFieldConstants context, plus an optional map of integer keys to variable-data byte
 * arrays. readAssignment resets the context, sets the uid, task and resource, then reads the fixed
 * values and the var-data extras. Only when var data exists does it also read baseline 0 and the
 * numbered baselines and call loadBaselines; updateAssignmentWork always runs last. Every offset
 * and key comes from assignmentContext, so resetContext has to run before any read, and the three
 * alias maps turn raw 16-bit codes into the integers stored on the assignment.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class AssignmentReader extends ProjectReaderHelper {
    /**
     * Holds the offsets and var keys for the current record; readAssignment replaces it through
     * resetContext on every call, so a context passed to the setter only lasts until the next
     * read.
     */
    private BitFieldConstants assignmentContext;
    // the value maps of the base reader, under the names the reads below use
    private final IntegerMap workContourMap = dayTypeMap, levelingDelayMap = calendarMap, costRateTableMap = shiftMap;

    BitFieldConstants getAssignmentContext() {
        return assignmentContext;
    }

    void setAssignmentContext(BitFieldConstants value) {
        assignmentContext = value;
    }

    public AssignmentReader(Project project) {
        super(project);
    }

    /**
     * Overridable hook: whatever context a subclass builds here supplies every offset and key used
     * by the reads that follow in readAssignment.
     */
    protected void resetContext() {
        setAssignmentContext(new BitFieldConstants());
    }

    /**
     * The order matters: the context must be fresh before the uid reads, and updateAssignmentWork
     * runs after all work and baseline values are in place so it sees the final figures.
     */
    public void readAssignment(ResourceAssignment assignment, IntegerMap varData, byte[] fixedAssnData, byte[] fixedMeta, KeyValueMap<Integer, Task> taskMap) {
        resetContext();
        assignment.setUid(BinaryUtil.readInt32(fixedAssnData, assignmentContext.uidOffset));
        int taskUid = BinaryUtil.readInt32(fixedAssnData, assignmentContext.taskUidOffset);
        int resUid = BinaryUtil.readInt32(fixedAssnData, assignmentContext.resourceUidOffset);
        // A task uid that is not in taskMap leaves the assignment's task unchanged instead of
        // failing; the resource, by contrast, is set from getResourceByUid whatever that returns.
        if (taskMap.containsKey(taskUid))
            assignment.setTask(taskMap.get(taskUid));

        assignment.setResource(project.getResourceByUid(resUid));
        readAssignmentValues(assignment, fixedAssnData);
        readAssignmentExtras(assignment, fixedMeta, varData);
        // Both baseline readers index into varData, so they are skipped together when there is no
        // var data; readAssignmentExtras checks for null on its own.
        if (varData != null) {
            readPrimaryBaseline(assignment, fixedAssnData, varData);
            readNumberedBaselines(assignment, varData);
            loadBaselines(assignment);
        }

        updateAssignmentWork(assignment);
    }

    /**
     * fixedMeta is the byte array read at the work-contour flag index.
     */
    protected void readAssignmentExtras(ResourceAssignment assignment, byte[] fixedMeta, IntegerMap varData) {
        // With no var data the method returns before the work contour is reset and before
        // readAssignmentCalendars runs, so both keep whatever the assignment already had.
        if (varData == null)
            return;

        // Each optional value is updated only when its key is present; the stored byte array is
        // parsed from offset 0, and a missing key leaves the assignment's current value.
        if (varData.containsKey(assignmentContext.regularWorkKey))
            assignment.updateRegularWork(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.regularWorkKey), 0).copy());

        if (varData.containsKey(assignmentContext.overtimeWorkKey))
            assignment.updateOvertimeWork(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.overtimeWorkKey), 0).copy());

        // The actual overtime work is kept in the var data, like the overtime work.
        if (varData.containsKey(assignmentContext.actualOvertimeWorkKey))
            assignment.updateActualOvertimeWork(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.actualOvertimeWorkKey), 0).copy());

        if (varData.containsKey(assignmentContext.actualWorkProtectedKey))
            assignment.updateActualWorkProtected(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.actualWorkProtectedKey), 0).copy());

        if (varData.containsKey(assignmentContext.actualOvertimeWorkProtectedKey))
            assignment.updateActualOvertimeWorkProtected(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.actualOvertimeWorkProtectedKey), 0).copy());

        if (varData.containsKey(assignmentContext.overtimeCostKey))
            assignment.updateOvertimeCost(BinaryUtil.readCurrency((byte[]) varData.get(assignmentContext.overtimeCostKey), 0).copy());

        if (varData.containsKey(assignmentContext.remainingOvertimeCostKey))
            assignment.updateRemainingOvertimeCost(BinaryUtil.readCurrency((byte[]) varData.get(assignmentContext.remainingOvertimeCostKey), 0).copy());
        // The creation date follows the same present-key rule as the work and cost values above.
        if (varData.containsKey(assignmentContext.creationDateKey))
            assignment.updateCreationDate(BinaryUtil.readDateTime((byte[]) varData.get(assignmentContext.creationDateKey), 0).copy());

        // The notes text is converted only when the stored RTF is not empty; its language and code
        // page are kept on the assignment.
        assignment.notesRtf = BinaryUtil.decodeAnsiString((byte[]) varData.get(assignmentContext.notesKey));
        NodeHandler nodeHandler;
        if (!StringConcat.isNullOrEmpty(assignment.notesRtf)) {
            // The language id and charset are read from the same handler after toText has parsed
            // this note, and a new handler is made for each non-empty note.
            nodeHandler = new NodeHandler();
            assignment.setNotes(nodeHandler.toText(assignment.notesRtf));
            assignment.notesLangId = nodeHandler.getDefLang();
            assignment.notesCodePage = nodeHandler.getCharset().getCodePage();
        }

        // The budget values are checked for null after Cast.cast rather than with containsKey, so
        // a key that is missing, or that holds null, skips the update.
        byte[] bytes = Cast.cast(varData.get(assignmentContext.budgetWorkKey), byte[].class);
        if (bytes != null)
            assignment.updateBudgetWork(BinaryUtil.readDurationHours(bytes, 0).copy());

        bytes = Cast.cast(varData.get(assignmentContext.budgetCostKey), byte[].class);
        if (bytes != null)
            assignment.updateBudgetCost(BinaryUtil.readCurrency(bytes, 0).copy());

        // Any of the three timephased arrays may be null; all three are passed on unchanged to
        // readAssignmentCalendars.
        byte[] startContourRaw = (byte[]) varData.get(assignmentContext.secondaryTimephasedKey);
        byte[] milestoneRaw = (byte[]) varData.get(assignmentContext.primaryTimephasedKey);
        byte[] editedRaw = (byte[]) varData.get(assignmentContext.tertiaryTimephasedKey);
        // The contour is first reset to 0, then the flag bit in fixedMeta forces 8; otherwise a
        // secondary array of at least 30 bytes supplies the 16-bit code at offset 28 (bytes 28 and
        // 29), looked up with default 0. A 29-byte array keeps 0, and & 0xff widens the signed
        // flag byte to 0..255 before masking.
        assignment.setWorkContour(0);
        if (((fixedMeta[assignmentContext.contourBits.getByteIndex()] & 0xff) & assignmentContext.contourBits.getMask()) != 0)
            assignment.setWorkContour(8);
        else if (startContourRaw != null && SystemArray.wrap(startContourRaw).getLength() >= 30) {
            assignment.setWorkContour((Integer) XmlUtil.lookup(workContourMap, BinaryUtil.readInt16(startContourRaw, 28) & 0xffff, 0));
        }

        // Runs for every assignment that has var data, even when all three arrays are null.
        this.readAssignmentCalendars(project, assignment, milestoneRaw, startContourRaw, editedRaw);
    }

    /**
     * Every value here comes from the fixed block, at context offsets except the work variance.
     * Unconditional updates mean a zero field still overwrites the assignment's value.
     */
    protected void readAssignmentValues(ResourceAssignment assignment, byte[] fixedAssnData) {
        assignment.updateActualCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.actualCostOffset).copy());
        assignment.updateRemainingCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.remainingCostOffset).copy());
        // The stored double is divided by 100 and truncated toward zero by the long cast before
        // toDuration, so 12345.0 becomes 123; the remaining work below uses the same steps.
        assignment.updateActualWork(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedAssnData, assignmentContext.actualWorkOffset) / (double) 100), 5).copy());
        assignment.updateCost(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.costOffset).copy());
        assignment.updateRemainingWork(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedAssnData, assignmentContext.remainingWorkOffset) / (double) 100), 5).copy());
        // This offset is a literal rather than a context field, so a different context does not
        // move it.
        assignment.setWorkVariance(BinaryUtil.readDouble(fixedAssnData, 78));
        assignment.setDelay(BinaryUtil.readInt32(fixedAssnData, assignmentContext.delayOffset));
        assignment.updateActualStart(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.actualStartOffset).copy());
        // The & 0xffff reads the code as unsigned 0..65535, so raw 0xFFFF looks up 65535 rather
        // than -1, and an unmapped code falls back to 0; the cost rate table type below works the
        // same way.
        assignment.setLevelingDelayFormat((Integer) XmlUtil.lookup(levelingDelayMap, BinaryUtil.readInt16(fixedAssnData, assignmentContext.levelingDelayFormatOffset) & 0xffff, 0));
        assignment.setLevelingDelay(BinaryUtil.readInt32(fixedAssnData, assignmentContext.levelingDelayOffset));
        assignment.updateStart(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.startOffset).copy());
        assignment.applyFinish(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.finishOffset).copy());
        assignment.updateStop(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.stopOffset).copy());
        assignment.updateResume(BinaryUtil.readDateTime(fixedAssnData, assignmentContext.resumeOffset).copy());
        // Units are stored scaled by 10000, so a raw 10000.0 gives 1.0 and 5000.0 gives 0.5.
        assignment.setUnits(BinaryUtil.readDouble(fixedAssnData, assignmentContext.unitsOffset) / (double) 10000);
        assignment.setCostRateTableType((Integer) XmlUtil.lookup(costRateTableMap, BinaryUtil.readInt16(fixedAssnData, assignmentContext.costRateTableOffset) & 0xffff, 0));

    }

    protected void readPrimaryBaseline(ResourceAssignment assignment, byte[] fixedAssnData, IntegerMap varData) {
        // A layout without a fixed baseline (offset -1, as CalendarFieldOffsets) keeps baseline 0
        // under var data keys, which this reader does not take.
        if (assignmentContext.baselineStartOffset < 0)
            return;
        DateTime borStart = BinaryUtil.readDateTime(fixedAssnData, assignmentContext.baselineStartOffset).copy();
        DateTime borFinish = BinaryUtil.readDateTime(fixedAssnData, assignmentContext.baselineFinishOffset).copy();
        // Baseline 0 is recorded only when both dates differ from DateTime.ZERO; a single set date
        // is not enough.
        if (DateTime.notEqual(borStart, DateTime.ZERO) && DateTime.notEqual(borFinish, DateTime.ZERO)) {
            AssignmentBaseline aBaseline = new AssignmentBaseline();
            aBaseline.setBaselineNumber(0);
            aBaseline.setStartRaw(borStart);
            aBaseline.setFinishRaw(borFinish);
            aBaseline.setWorkRaw(BinaryUtil.readDurationHours(fixedAssnData, assignmentContext.baselineWorkOffset).copy());
            aBaseline.setCostRaw(BinaryUtil.readCurrency(fixedAssnData, assignmentContext.baselineCostOffset).copy());
            // The value at baselineUnitsOffset, divided by 100, goes into the percent complete.
            aBaseline.setPercentComplete(BinaryUtil.readDouble(fixedAssnData, assignmentContext.baselineUnitsOffset) / (double) 100);
            assignment.baselineList().add(aBaseline);
            // Old entries under key 0 are removed first, so when var data lacks the timephased
            // keys no earlier data stays attached; work data goes to the secondary map and cost
            // data to the primary.
            if (assignment.secondaryTimelineGetter().containsKey(0))
                assignment.secondaryTimelineGetter().remove(0);

            if (assignment.primaryTimelineGetter().containsKey(0))
                assignment.primaryTimelineGetter().remove(0);

            if (varData.containsKey(assignmentContext.baselineWorkDataKey))
                assignment.secondaryTimelineGetter().put(0, varData.get(assignmentContext.baselineWorkDataKey));

            if (varData.containsKey(assignmentContext.baselineCostDataKey))
                assignment.primaryTimelineGetter().put(0, varData.get(assignmentContext.baselineCostDataKey));

        }

    }

    /**
     * Checks ten slots, i = 0..9, stored as baselines 1..10; each field key is its base key plus i
     * * baselineKeyStep, so for i = 2 baseline 3 reads its start from numberedBaselineStartKey + 2
     * * baselineKeyStep.
     */
    protected void readNumberedBaselines(ResourceAssignment assignment, IntegerMap varData) {
        // The doubly negated condition is true only when all four of start, finish, work and cost
        // are present; a slot missing any of them is skipped entirely.
        for (int i = 0; i < 10; i++)
            if (!(!varData.containsKey(assignmentContext.numberedBaselineStartKey + i * assignmentContext.baselineKeyStep) || !varData.containsKey(assignmentContext.numberedBaselineFinishKey + i * assignmentContext.baselineKeyStep) || !varData.containsKey(assignmentContext.numberedBaselineWorkKey + i * assignmentContext.baselineKeyStep) || !varData.containsKey(assignmentContext.numberedBaselineCostKey + i * assignmentContext.baselineKeyStep))) {
                AssignmentBaseline aBaseline = new AssignmentBaseline();
                int baseNum = i + 1;
                aBaseline.setBaselineNumber(baseNum);
                aBaseline.setStartRaw(BinaryUtil.readDateTime((byte[]) varData.get(assignmentContext.numberedBaselineStartKey + i * assignmentContext.baselineKeyStep), 0).copy());
                aBaseline.setFinishRaw(BinaryUtil.readDateTime((byte[]) varData.get(assignmentContext.numberedBaselineFinishKey + i * assignmentContext.baselineKeyStep), 0).copy());
                aBaseline.setWorkRaw(BinaryUtil.readDurationHours((byte[]) varData.get(assignmentContext.numberedBaselineWorkKey + i * assignmentContext.baselineKeyStep), 0).copy());
                aBaseline.setCostRaw(BinaryUtil.readCurrency((byte[]) varData.get(assignmentContext.numberedBaselineCostKey + i * assignmentContext.baselineKeyStep), 0).copy());
                // Percent complete is optional, unlike the four required fields, and is stored as
                // a double divided by 100.0.
                if (varData.containsKey(assignmentContext.numberedBaselinePercentKey + i * assignmentContext.baselineKeyStep))
                    aBaseline.setPercentComplete(BinaryUtil.readDouble((byte[]) varData.get(assignmentContext.numberedBaselinePercentKey + i * assignmentContext.baselineKeyStep), 0) / 100.0);

                assignment.baselineList().add(aBaseline);
                // The same remove-then-put step as baseline 0, keyed by the baseline number rather
                // than by the loop index.
                if (assignment.secondaryTimelineGetter().containsKey(baseNum))
                    assignment.secondaryTimelineGetter().remove(baseNum);

                if (assignment.primaryTimelineGetter().containsKey(baseNum))
                    assignment.primaryTimelineGetter().remove(baseNum);

                if (varData.containsKey(assignmentContext.numberedBaselineWorkDataKey + i * assignmentContext.baselineKeyStep))
                    assignment.secondaryTimelineGetter().put(baseNum, varData.get(assignmentContext.numberedBaselineWorkDataKey + i * assignmentContext.baselineKeyStep));

                if (varData.containsKey(assignmentContext.numberedBaselineCostDataKey + i * assignmentContext.baselineKeyStep))
                    assignment.primaryTimelineGetter().put(baseNum, varData.get(assignmentContext.numberedBaselineCostDataKey + i * assignmentContext.baselineKeyStep));

            }

    }

    /** The project XML helpers, under the name the reads above use. */
    private static final class XmlUtil extends BaselineConverter {
    }
}
