/*
 * Turns one task's binary records into a Task: the fixed record, flag bytes, var data map, GUID
 * block, id map and name maps. readTask drives the whole read. It sets ids and flags, resolves the
 * GUID, then, only for non-null tasks with long enough records, calls readTaskFields,
 * readTaskStrings and readBaselines, adds extended attributes and recalculates dates. Every read
 * method takes its positions and keys from offsets, which readTask replaces through initOffsets at
 * the start of each call.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;

class TaskDataReader extends TaskRecordReaderBase {

    /**
     * The layout shared by all read methods. It is rebuilt by initOffsets on every readTask call.
     */
    private TaskFieldOffsets offsets;

    TaskFieldOffsets getOffsets() {
        return offsets;
    }

    void setOffsets(TaskFieldOffsets value) {
        offsets = value;
    }

    public TaskDataReader(Project project) {
        super(project);
    }

    /**
     * Protected so a subclass can supply another layout. readTask calls it first, so a value
     * passed to setOffsets is replaced on each readTask.
     */
    protected void initOffsets() {
        offsets = new TaskFieldOffsets();
    }

    public void readTask(Task task, IntegerMap varData, IntegerMap fixedDataCache,
                         byte[] fixedData, byte[] flagData, PropertyNameMaps baselineData, byte[] guidData, IntegerMap idMap) {
        // Must come first: every read below uses offsets.
        initOffsets();

        // A null map becomes an empty one so later key lookups have a map to query.
        if (varData == null) {
            varData = new IntegerMap();
        }

        // The id comes from offset 4 and the uid from headerOffset 0.
        task.setId(BinaryUtil.readInt32(fixedData, offsets.idOffset));
        task.setUid(BinaryUtil.readInt32(fixedData, offsets.headerOffset));

        // The map is keyed by uid, so the uid has to be set before this lookup.
        if (idMap != null)
            task.setReadingOrder(((int) idMap.get(task.getUid())));

        // Flags are read before the isNull checks below, which depend on them.
        readTaskFlags(task, flagData);
        // Default level 1; readTaskFields overwrites it when the record reaches 206 bytes.
        task.setOutlineLevel(1);

        // A GUID needs 16 bytes, so shorter or missing guidData leaves it unset here.
        if (guidData != null && SystemArray.wrap(guidData).getLength() >= 16) {
            task.setGUID(BinaryUtil.readGuid(guidData, 0));
        }

        // fall back to the GUID stored in the variable data when the fixed one is missing or empty
        if (task.getGUID() == null || StringConcat.areEqual(task.getGUID(), new Guid().toString())) {
            if (Cast.as(varData.get(offsets.guidFieldId), byte[].class) != null) {
                task.setGUID(BinaryUtil.readGuid(Cast.as(varData.get(1143), byte[].class), 0));
            }
        }

        // Defaults to the id. For a non-null task with at least 24 bytes of guidData it is
        // replaced by the double at byte 16, right after the 16-byte GUID.
        task.extraDouble = task.getId();
        if (!task.isNull()) {
            if (guidData != null && SystemArray.wrap(guidData).getLength() >= 24) {
                task.extraDouble = BinaryUtil.readDouble(guidData, 16);
            }
        }

        // Null tasks and records shorter than 206 bytes keep only the id, uid, flags, GUID and
        // extraDouble set above.
        if (SystemArray.wrap(fixedData).getLength() >= 206 && !task.isNull()) {
            readTaskFields(task, fixedData);
            readTaskStrings(task, varData);

            // The parent is a new Task with only the uid from parentUidOffset 36; no other parent
            // field is filled here.
            Task tmpTask = new Task();
            tmpTask.setUid(BinaryUtil.readInt32(fixedData, offsets.parentUidOffset));
            task.setParentTask(tmpTask);
            // Both name maps are keyed by task uid. A uid missing from them gives whatever get
            // returns for an absent key.
            task.setSubprojectName((String) baselineData.idNames.get(task.getUid()));
            task.setExternalTaskProject((String) baselineData.keyNames.get(task.getUid()));

            // The external uid is the first four bytes of var data key 255, read only for external
            // tasks that have that key.
            if (task.isExternalTask()) {
                if (varData.containsKey(offsets.externalTaskUidFieldId)) {
                    task.externalId = BinaryUtil.readInt32((byte[]) varData.get(offsets.externalTaskUidFieldId), 0);
                }
            }

            readBaselines(task, varData, fixedData);

            // Attributes from var data and from the flag bytes are both added to the existing list
            // rather than replacing it.
            ExtendedAttributeFieldTable fieldTable = new ExtendedAttributeFieldTable(project);
            task.getExtendedAttributeList().addRange((ValueSource) fieldTable.readExtendedAttributes(varData, 0xB400000));
            task.getExtendedAttributeList().addRange((ValueSource) fieldTable.readTaskFlagAttributes(flagData));
            // Runs last, after every date and duration has been set.
            recalcDates(task);
        }
    }

    /**
     * Builds the baseline list: baseline 0 from the fixed record, then baselines 1 to 10 from var
     * data. It stores the list on the task and finishes with the base readBaselines(task).
     */
    protected void readBaselines(Task task, IntegerMap varData, byte[] fixedData) {
        ObjectList<TaskBaseline> baselines = new ObjectList<TaskBaseline>();
        TaskBaseline baseline = new TaskBaseline();

        // Baseline 0 lives in the fixed record: duration at offset 74 and start at 104.
        DurationSpan value = BinaryUtil.readDuration(fixedData, offsets.baselineDurationOffset).copy();
        Duration dateValue = BinaryUtil.readDateTime(fixedData, offsets.baselineStartOffset).copy();

        // Either test is enough: a positive duration or a start year after 1983.
        if (value.getTotalMilliseconds() > 0 || dateValue.getYear() > 1983) {
            baseline.setBaselineNumber(0);
            baseline.setCostRaw(BinaryUtil.readCurrency(fixedData, offsets.baselineCostOffset).getValue());
            baseline.setDurationValue(value.copy());
            baseline.setDurationFormat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(fixedData, offsets.baselineDurationFormatOffset) & 0xFFFF, -1)));
            baseline.setFinishValue(BinaryUtil.readDateTime(fixedData, offsets.baselineFinishOffset).copy());
            baseline.setStartValue(dateValue.copy());
            // The double is divided by 100 and truncated to long before conversion with format 5;
            // 48000.0 becomes 480.
            baseline.setWorkRaw(BinaryUtil.toDuration((long) BinaryUtil.readDouble(fixedData, offsets.baselineWorkOffset) / 100L, 5).copy());
            baseline.setFixedCost(BinaryUtil.readDouble(fixedData, offsets.baselineFixedCostOffset) / 100);

            baselines.add(baseline);

            // Each timephased entry is removed and then re-added only if var data has key 173 or
            // 174. An entry left from an earlier read is dropped when the key is absent.
            if (task.getBaselinesWorkRawTD().containsKey(0)) {
                task.getBaselinesWorkRawTD().remove(0);
            }

            if (task.getBaselinesCostRawTD().containsKey(0)){
                task.getBaselinesCostRawTD().remove(0);
            }

            if (varData.containsKey(offsets.baselinePrimaryExtraKey)) {
                task.getBaselinesWorkRawTD().put(0, varData.get(offsets.baselinePrimaryExtraKey));
            }

            if (varData.containsKey(offsets.baselineSecondaryExtraKey)) {
                task.getBaselinesCostRawTD().put(0, varData.get(offsets.baselineSecondaryExtraKey));
            }
        }

        // i runs 0 to 9 for baselines 1 to 10. Each baseline's keys sit 11 above the previous
        // one's.
        for (int i = 0; i < 10; i++) {
            // baselines 6 to 10 are stored with keys shifted by 7
            int n = i > 4 ? 7 : 0;

            // Start and duration keys are required. For baseline 1 (i = 0) they are 482 and 487;
            // for baseline 6 (i = 5) they are 482 + 55 + 7 = 544 and 549.
            if (!varData.containsKey(offsets.numberedBaselineStartKey + 11 * i + n) || !varData.containsKey(offsets.numberedBaselineDurationKey + 11 * i + n)) {
                continue;
            }

            Duration date = BinaryUtil.readDateTime((byte[]) varData.get(offsets.numberedBaselineStartKey + 11 * i + n), 0).copy();
            DurationSpan duration = BinaryUtil.readDuration((byte[]) varData.get(offsets.numberedBaselineDurationKey + 11 * i + n), 0).copy();

            // Unlike baseline 0, both tests must hold here, so a zero duration skips the baseline
            // even with a valid start.
            if (!(duration.getTotalMilliseconds() > 0 && date.getYear() > 1983)) {
                continue;
            }

            TaskBaseline numberedBaseline = new TaskBaseline();

            numberedBaseline.setBaselineNumber(i + 1);
            numberedBaseline.setStartValue(date.copy());

            if (varData.containsKey(offsets.numberedBaselineFinishKey + 11 * i + n)) {
                numberedBaseline.setFinishValue(BinaryUtil.readDateTime((byte[]) varData.get(offsets.numberedBaselineFinishKey + 11 * i + n), 0).copy());
            }

            if (varData.containsKey(offsets.numberedBaselineCostKey + 11 * i + n)) {
                numberedBaseline.setCostRaw(BinaryUtil.readCurrency((byte[]) varData.get(offsets.numberedBaselineCostKey + 11 * i + n), 0).getValue());
            }

            if (varData.containsKey(offsets.numberedBaselineWorkKey + 11 * i + n)) {
                numberedBaseline.setWorkRaw(BinaryUtil.toDuration((long) BinaryUtil.readDouble((byte[]) varData.get(offsets.numberedBaselineWorkKey + 11 * i + n), 0) / 100L, 5).copy());
            }

            numberedBaseline.setDurationValue(duration.copy());

            // For baseline 6 the format key is 488 + 55 + 7 = 550.
            int durationFormatNumber = offsets.baselineDurationFormatBase + 11 * i + n;
            if (varData.containsKey(durationFormatNumber)) {
                numberedBaseline.setDurationFormat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16((byte[]) varData.get(durationFormatNumber), 0) & 0xFFFF, -1)));
            }

            if (varData.containsKey(offsets.numberedBaselineFixedCostKey + 11 * i + n)) {
                numberedBaseline.setFixedCost(BinaryUtil.readDouble(Cast.as(varData.get(offsets.numberedBaselineFixedCostKey + 11 * i + n), byte[].class), 0) / 100);
            }

            baselines.add(numberedBaseline);

            // Same clearing rule as baseline 0, keyed by the baseline number i + 1.
            if (task.getBaselinesWorkRawTD().containsKey(i + 1)) {
                task.getBaselinesWorkRawTD().remove(i + 1);
            }

            if (task.getBaselinesCostRawTD().containsKey(i + 1)) {
                task.getBaselinesCostRawTD().remove(i + 1);
            }

            if (varData.containsKey(offsets.numberedBaselinePrimaryExtraKey + 11 * i + n)) {
                task.getBaselinesWorkRawTD().put(i + 1, varData.get(offsets.numberedBaselinePrimaryExtraKey + 11 * i + n));
            }

            if (varData.containsKey(offsets.numberedBaselineSecondaryExtraKey + 11 * i + n)) {
                task.getBaselinesCostRawTD().put(i + 1, varData.get(offsets.numberedBaselineSecondaryExtraKey + 11 * i + n));
            }
        }

        // The base overload runs only after the raw list is stored on the task.
        task.setBaselinesRaw(baselines);
        readBaselines(task);
    }

    /**
     * Reads up to ten outline codes from the odd var data keys 417 to 435, each mapped to a field
     * number that is turned into the code's string field id.
     */
    private static void readOutlineCodes(Task task, IntegerMap varData) {
        KeyValueMap<Integer, Integer> outlineCodeMap = new KeyValueMap<Integer, Integer>();
        outlineCodeMap.put(417, 188744096);
        outlineCodeMap.put(419, 188744098);
        outlineCodeMap.put(421, 188744100);
        outlineCodeMap.put(423, 188744102);
        outlineCodeMap.put(425, 188744104);
        outlineCodeMap.put(427, 188744106);
        outlineCodeMap.put(429, 188744108);
        outlineCodeMap.put(431, 188744110);
        outlineCodeMap.put(433, 188744112);
        outlineCodeMap.put(435, 188744114);

        // i takes 417, 419, …, 435, the ten keys of the map; key 419 gives field 188744098.
        for (int i = 417; i < 436; i += 2) {
            if (varData.get(i) == null) {
                continue;
            }
            // 22 bytes are needed: the int32 value id at 2 ends at 6, and the 16-byte GUID at 6
            // ends at 22.
            if (SystemArray.wrap(varData.get(i)).getLength() < 22) {
                continue;
            }

            OutlineCode code = new OutlineCode();
            code.setFieldId(Int32Formatter.format((int) outlineCodeMap.get(i)));
            code.setValueId(BinaryUtil.readInt32((byte[]) varData.get(i), 2));
            code.setValueGuid(BinaryUtil.readGuid((byte[]) varData.get(i), 6));
            task.getOutlineCodesRaw().add(code);
        }
    }

    /**
     * Copies the scheduling, cost and work fields of the fixed record into the task. It only
     * handles records already checked to be at least 206 bytes.
     */
    protected void readTaskFields(Task task, byte[] fixedData) {
        // The cost block is read only when the record has at least 264 bytes; shorter records
        // leave the four cost values as they were.
        if (SystemArray.wrap(fixedData).getLength() > 263) {
            task.setCostValue(BinaryUtil.readCurrency(fixedData, offsets.costOffset).getValue());
            task.setFixedCost(BinaryUtil.readDouble(fixedData, offsets.fixedCostOffset) / 100.0);
            task.setActualCostValue(BinaryUtil.readCurrency(fixedData, offsets.actualCostOffset).getValue());
            task.setRemainingCostValue(BinaryUtil.readCurrency(fixedData, offsets.remainingCostOffset).getValue());
            // A NaN fixed cost is stored as 0.
            if (NumberFormat.isNaN(task.getFixedCost())) {
                task.setFixedCost(0);
            }
        }

        // The actual, planned and remaining durations all take their units from the 16-bit word at
        // taskFlagsBlockOffset 64.
        task.setActualDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.actualDurationOffset), BinaryUtil.readInt16(fixedData, offsets.taskFlagsBlockOffset) & 0xFFFF).copy());
        task.setActualFinishValue(BinaryUtil.readDateTime(fixedData, offsets.actualFinishOffset).copy());
        task.setActualStartValue(BinaryUtil.readDateTime(fixedData, offsets.actualStartOffset).copy());
        task.setActualWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, offsets.actualWorkOffset) / 100.0), 5).copy());
        task.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(fixedData, offsets.calendarUidOffset)));
        task.setConstraintDateValue(BinaryUtil.readDateTime(fixedData, offsets.constraintDateOffset).copy());
        task.setConstraintType((Integer) BinaryUtil.getValueOrDefault(getConstraintTypeMap(), BinaryUtil.readInt16(fixedData, offsets.constraintTypeOffset) & 0xFFFF, -1));
        task.setResumeValue(BinaryUtil.readDateTime(fixedData, offsets.resumeOffset).copy());
        task.setDeadlineValue(BinaryUtil.readDateTime(fixedData, offsets.deadlineOffset).copy());
        task.setDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.durationOffset), BinaryUtil.readInt16(fixedData, offsets.taskFlagsBlockOffset) & 0xFFFF).copy());
        task.setDurationFormat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(fixedData, offsets.durationFormatOffset) & 0xFFFF, -1)));
        task.setActualDurationFormat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(fixedData, offsets.taskFlagsBlockOffset) & 0xFFFF, -1)));
        task.setBaselineDurationFormat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(fixedData, offsets.baselineDurationFormatOffset) & 0xFFFF, -1)));
        // If the word at 64 maps to a known format, it replaces the format read at offset 58. An
        // unmapped word gives -1 and leaves offset 58's format in place.
        if (task.getActualDurationFormat() != -1) {
            task.setDurationFormat(task.getActualDurationFormat());
        }
        task.setEarlyStartValue(BinaryUtil.readDateTime(fixedData, offsets.earlyStartOffset).copy());
        task.setPreleveledFinishValue(BinaryUtil.readDateTime(fixedData, offsets.preleveledFinishOffset).copy());
        // Bit 0x20 of the same word at 64 marks the duration as estimated.
        task.isEstimated((BinaryUtil.readInt16(fixedData, offsets.taskFlagsBlockOffset) & 0xFFFF & 0x20) != 0);
        task.setFinishValue(BinaryUtil.readDateTime(fixedData, offsets.finishOffset).copy());
        task.setFixedCostAccrual((Integer) (BinaryUtil.getValueOrDefault(getCostAccrualMap(), BinaryUtil.readInt16(fixedData, offsets.fixedCostAccrualOffset) & 0xFFFF, -1)));
        task.setFreeSlack(BinaryUtil.readInt32(fixedData, offsets.freeSlackOffset));
        task.setStartSlack(BinaryUtil.readInt32(fixedData, offsets.startSlackOffset));
        task.setFinishSlack(BinaryUtil.readInt32(fixedData, offsets.finishSlackOffset));

        // Called only after free, start and finish slack have been set.
        computeTotalSlack(task);

        task.setCreatedValue(BinaryUtil.readDateTime(fixedData, offsets.createdOffset).copy());
        task.setEarlyFinishValue(BinaryUtil.readDateTime(fixedData, offsets.earlyFinishOffset).copy());
        // Integer division by 3: a stored 4800 gives 1600, and a remainder is dropped.
        task.setLevelingDelay(BinaryUtil.readInt32(fixedData, offsets.levelingDelayOffset) / 3);
        task.setLevelingDelayFromat((Integer) (BinaryUtil.getValueOrDefault(getDurationFormatMap(), BinaryUtil.readInt16(fixedData, offsets.levelingDelayFormatOffset) & 0xFFFF, -1)));
        // Replaces the default level 1 set in readTask.
        task.setOutlineLevel(BinaryUtil.readInt16(fixedData, offsets.outlineLevelOffset));
        task.setPercentComplete(BinaryUtil.readInt16(fixedData, offsets.percentCompleteOffset));
        task.setPercentWorkComplete(BinaryUtil.readInt16(fixedData, offsets.percentWorkCompleteOffset));
        task.setPreleveledStartValue(BinaryUtil.readDateTime(fixedData, offsets.preleveledStartOffset).copy());
        task.setStopValue(BinaryUtil.readDateTime(fixedData, offsets.stopOffset).copy());
        task.setPriority(BinaryUtil.readInt16(fixedData, offsets.priorityOffset));
        task.setWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, offsets.workOffset) / 100), 5).copy());
        task.setRemainingDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.remainingDurationOffset), BinaryUtil.readInt16(fixedData, offsets.taskFlagsBlockOffset) & 0xFFFF).copy());
        task.setRemainingWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, offsets.remainingWorkOffset) / 100), 5).copy());
        task.setLateFinishValue(BinaryUtil.readDateTime(fixedData, offsets.lateFinishOffset).copy());
        task.setStartValue(BinaryUtil.readDateTime(fixedData, offsets.startOffset).copy());
        task.setLateStartValue(BinaryUtil.readDateTime(fixedData, offsets.lateStartOffset).copy());
        task.setType((Integer) (BinaryUtil.getValueOrDefault(getTaskTypeMap(), BinaryUtil.readInt16(fixedData, offsets.taskTypeOffset) & 0xFFFF, -1)));
    }

    /**
     * Each flag is a bit test on flagData, so flagData must contain every byte index the layout
     * names.
     */
    protected void readTaskFlags(Task task, byte[] flagData) {
        task.isNull(offsets.nullTaskFlag.isSet(flagData));
        task.isCritical(offsets.criticalFlag.isSet(flagData));
        task.isEffortDriven(offsets.effortDrivenFlag.isSet(flagData));
        // Stored inverted: the task is active when the bit is clear.
        task.active = new BooleanFlag((flagData[offsets.activeFlagBit.getByteIndex()] & 0xFF & offsets.activeFlagBit.getMask()) == 0, true);
        task.setHideBar(offsets.hideBarFlag.isSet(flagData));
        task.setIgnoreResourceCalendar(offsets.ignoreResourceCalendarFlag.isSet(flagData));
        task.isLevelAssignments(offsets.levelAssignmentsFlag.isSet(flagData));
        task.canLevelingSplit(offsets.levelingCanSplitFlag.isSet(flagData));
        task.isMilestone(offsets.milestoneFlag.isSet(flagData));
        task.isRollup(offsets.rollupFlag.isSet(flagData));
        task.isMarked(offsets.markedFlag.isSet(flagData));
        task.isSubprojectReadOnly(offsets.subprojectReadOnlyFlag.isSet(flagData));
    }

    /**
     * Reads the var data fields: overtime costs and work, text fields, notes, hyperlinks, earned
     * value, physical percent, protected work, budget totals and outline codes.
     */
    protected void readTaskStrings(Task task, IntegerMap varData)
    {
        task.setOvertimeCostValue(BinaryUtil.readCurrency((byte[]) varData.get(offsets.overtimeCostKey), 0).getValue());
        // Overtime work uses the same rule as work: the double is divided by 100 and truncated
        // before conversion with format 5.
        task.setOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) varData.get(offsets.overtimeWorkKey), 0) / 100), 5).copy());
        task.setContact(BinaryUtil.decodeUnicodeString((byte[]) varData.get(offsets.contactKey)));
        task.setName(BinaryUtil.decodeUnicodeString((byte[])varData.get(offsets.nameKey)));
        task.setNotes(BinaryUtil.decodeUnicodeString((byte[])varData.get(offsets.notesKey)));
        // The same notes bytes are decoded twice, once as Unicode text and once as an ANSI string
        // that may hold RTF.
        task.notesRtf = BinaryUtil.decodeAnsiString((byte[])varData.get(offsets.notesKey));

        // RTF is parsed only when the ANSI decoding is non-empty. The parser then supplies the
        // plain text, language id and code page.
        if (!StringConcat.isNullOrEmpty(task.notesRtf))
        {
            NodeHandler handler = new NodeHandler();

            task.setNotesText(handler.toText(task.getNotesRTF()));
            task.notesLangId = handler.getDefLang();
            task.notesCodePage = handler.getCharset().getCodePage();
        }

        task.setActualOvertimeCostValue(BinaryUtil.readCurrency((byte[])varData.get(offsets.actualOvertimeCostKey), 0).getValue());
        // A task counts as recurring when key 203 is present, whatever its value.
        task.isRecurring(varData.get(offsets.recurringFieldId) != null);
        task.setRemainingOvertimeCostValue(BinaryUtil.readCurrency((byte[])varData.get(offsets.remainingOvertimeCostKey), 0).getValue());
        task.setActualOvertimeWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble((byte[])varData.get(offsets.actualOvertimeWorkKey), 0) / 100), 5).copy());
        task.setWbs(BinaryUtil.decodeUnicodeString((byte[])varData.get(offsets.wbsKey)));
        readHyperlinks(task, (byte[])varData.get(offsets.additionalDataKey));

        // Without key 1122 the project's default earned value method is used.
        if (varData.get(offsets.earnedValueMethodKey) != null)
        {
            task.setEarnedValueMethod(BinaryUtil.readInt16((byte[])varData.get(offsets.earnedValueMethodKey), 0));
        }
        else
        {
            task.setEarnedValueMethod(project.getDefaultTaskEVMethod());
        }

        if (varData.containsKey(offsets.physicalPercentCompleteKey))
        {
            byte[] physData = ((byte[])varData.get(offsets.physicalPercentCompleteKey));
            // Entries shorter than two bytes are ignored and the current value is kept.
            if (SystemArray.wrap(physData).getLength() >= 2)
                task.setPhysicalPercentComplete(BinaryUtil.readInt16(physData, 0));
        }

        byte[] startValue = Cast.as(varData.get(offsets.startVarianceFieldId), byte[].class);
        if (startValue != null)
        {
            task.setActualWorkProtectedValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(startValue, 0) / 100), 5).copy());
        }

        byte[] finishValue = Cast.as(varData.get(offsets.finishVarianceFieldId), byte[].class);
        if (finishValue != null)
        {
            task.setActualOvertimeWorkProtectedValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(finishValue, 0) / 100), 5).copy());
        }

        byte[] headerData = Cast.as(varData.get(offsets.timephasedWorkFieldId), byte[].class);
        if (headerData != null)
        {
            // The budget work total is copied into the task's existing object rather than
            // replacing it; the cost total below works the same way.
            BinaryUtil.readDurationHours(headerData, 0).copyTo(task.budgetWorkTotal);
        }

        headerData = Cast.as(varData.get(offsets.timephasedCostFieldId), byte[].class);
        if (headerData != null)
        {
            BinaryUtil.readCurrency(headerData, 0).assignTo(task.budgetCostTotal);
        }

        // Outline codes are added after all other var data fields.
        readOutlineCodes(task, varData);
    }
}
