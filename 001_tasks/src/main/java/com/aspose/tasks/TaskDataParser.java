/*
 * Builds a Task from one stored record: a fixed byte block read at hard-coded offsets, a map of
 * variable entries keyed by number, and a flag byte array. Keys for text and overtime entries come
 * from a TaskFieldOffsets. readTask first sets the values taken from the variable entries, such as
 * names, notes, overtime values, hyperlinks and earned-value settings. It reads the fixed block
 * only when that block is at least 206 bytes and the task is not marked null. The fixed block
 * yields dates, durations, costs, the parent uid, attributes and slack. readBaselines combines
 * fixed bytes with an offset table into the baseline list. readOutlineCodes reads fields 138 to
 * 147 and falls back to Mpp9TaskReader when none are found.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskDataParser extends TaskRecordReaderBase {
    /**
     * Default keys; the second constructor replaces them with the caller's TaskFieldOffsets.
     */
    private TaskFieldOffsets mapping = new TaskFieldOffsets();

    public TaskDataParser(Project project) {
        super(project);
    }

    /**
     * Lets the caller supply field keys that differ from the default TaskFieldOffsets.
     */
    TaskDataParser(Project project, TaskFieldOffsets mapping) {
        super(project);
        this.mapping = mapping;
    }

    public void readTask(Task task, com.aspose.tasks.private_.collections.IntegerMap fieldMap, byte[] fixedData,
            byte[] flags, PropertyNameMaps externalNames) {
        // A null map becomes an empty one, so every lookup below returns nothing instead of
        // failing on null.
        if (fieldMap == null) {
            fieldMap = new com.aspose.tasks.private_.collections.IntegerMap();
        }

        // Id and uid are read before the length check on the fixed block, so even a null task
        // needs the first 8 bytes.
        task.setId(BinaryUtil.readInt32(fixedData, 4));
        task.setUid(BinaryUtil.readInt32(fixedData, 0));
        // A first flag byte of 4 marks a null task, and a null task skips the fixed-field block
        // below.
        task.isNull(flags[0] == 4);
        task.setName(
                BinaryUtil.decodeUnicodeString((byte[]) fieldMap.get(mapping.nameKey)));
        task.setNotes(
                BinaryUtil.decodeUnicodeString((byte[]) fieldMap.get(mapping.notesKey)));

        // The notes entry is decoded twice: as Unicode for the notes and as ANSI for the RTF. Only
        // non-empty RTF goes through NodeHandler, which supplies the plain text, the language id
        // and the code page.
        task.notesRtf = BinaryUtil.decodeAnsiString((byte[]) fieldMap.get(mapping.notesKey));
        if (!StringConcat.isNullOrEmpty(task.notesRtf)) {
            NodeHandler notesHandler = new NodeHandler();
            task.setNotesText(notesHandler.toText(task.getNotesRTF()));
            task.notesLangId = notesHandler.getDefLang();
            task.notesCodePage = notesHandler.getCharset().getCodePage();
        }

        task.setOvertimeCostInternal(BinaryUtil.readCurrency(
                (byte[]) fieldMap.get(mapping.overtimeCostKey), 0).toDouble());
        // Overtime work is a double in hundredths; the quotient is truncated to long and built
        // with format 5, so 48050.0 becomes 480.
        task.setOvertimeWorkInternal(BinaryUtil.toDuration((long)
                (BinaryUtil.readDouble((byte[]) fieldMap.get(mapping.overtimeWorkKey), 0) / 100.0),
                5)
                .copy());
        task.setActualOvertimeCostInternal(BinaryUtil.readCurrency(
                (byte[]) fieldMap.get(mapping.actualOvertimeCostKey), 0).toDouble());
        // Recurring depends only on whether the recurring entry is present, not on its bytes.
        task.isRecurring(fieldMap.get(mapping.recurringFieldId) != null);
        task.setRemainingOvertimeCostInternal(BinaryUtil.readCurrency(
                (byte[]) fieldMap.get(mapping.remainingOvertimeCostKey), 0).toDouble());
        task.setActualOvertimeWorkInternal(
                BinaryUtil
                        .toDuration((long) (BinaryUtil.readDouble((byte[]) fieldMap.get(mapping.actualOvertimeWorkKey), 0) / 100.0),
                                5)
                        .copy());
        task.setContact(BinaryUtil.decodeUnicodeString(
                (byte[]) fieldMap.get(mapping.contactKey)));
        task.setWbs(
                BinaryUtil.decodeUnicodeString((byte[]) fieldMap.get(mapping.wbsKey)));
        if (task.getWbs() == null)
            task.setWbs(BinaryUtil.decodeUnicodeString(
                    Cast.cast(fieldMap.get(mapping.wbsKey), byte[].class)));

        byte[] hyperlinkBytes = (byte[]) fieldMap.get(mapping.additionalDataKey);
        if (hyperlinkBytes == null) {
            hyperlinkBytes = (byte[]) fieldMap.get(mapping.additionalDataKey);
        }
        readHyperlinks(task, hyperlinkBytes);
        // Outline level starts at 1 and is replaced from the fixed block only when that block is
        // read.
        task.setOutlineLevel(1);
        task.isCritical(mapping.criticalFlag.isSet(flags));
        task.isMarked(mapping.markedFlag.isSet(flags));

        // Key 178 holds a pair table whose entries are offsets into the same bytes. An offset is
        // used only when two bytes fit after it, so offset 10 needs at least 12 bytes. A missing
        // earned-value method falls back to the project default; a physical percent complete that
        // does not fit is simply not set.
        if (fieldMap.get(178) != null) {
            byte[] evBytes = (byte[]) fieldMap.get(178);
            PairTable pairTable = new PairTable(evBytes);
            if (pairTable.getEntries().containsKey(188744802)) {
                int intValue = (Integer) pairTable.getEntries().get(188744802);
                if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(evBytes).getLength() >= intValue + 2)
                    task.setEarnedValueMethod(BinaryUtil.readInt16(evBytes, intValue));
                else
                    task.setEarnedValueMethod(project.getDefaultTaskEVMethod());
            }
            if (pairTable.getEntries().containsKey(188744799)) {
                int intValue = (Integer) pairTable.getEntries().get(188744799);
                if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(evBytes).getLength() >= intValue + 2)
                    task.setPhysicalPercentComplete(BinaryUtil.readInt16(evBytes, intValue));
            }
        }

        // Shorter records and null tasks keep only the values set above this point.
        if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(fixedData).getLength() >= 206 && !task.isNull()) {
            // Actual cost is stored in hundredths, so a stored 1250 becomes 12.5.
            task.setActualCostInternal((StreamRef.divide(BinaryUtil.readDecimal(fixedData, 166),
                    new StreamRef("100")))
                            .toDouble());
            // The 16-bit code at offset 46 is the format shared by duration, actual duration and
            // remaining duration.
            task.setActualDurationInternal(BinaryUtil.toDuration((long) BinaryUtil.readInt32(fixedData, 48),
                    BinaryUtil.readInt16(fixedData, 46) & 0xffff).copy());
            task.setActualFinishInternal(BinaryUtil.readDateTime(fixedData, 76).copy());
            task.setActualStartInternal(BinaryUtil.readDateTime(fixedData, 72).copy());
            task.setActualWorkInternal(BinaryUtil
                    .toDuration((long) (BinaryUtil.readDouble(fixedData, 134) / 100.0),
                            5)
                    .copy());
            task.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(fixedData, 118)));

            task.setConstraintDateInternal(BinaryUtil.readDateTime(fixedData, 80).copy());
            // Codes missing from the map become -1, which Mpp9TaskRecordWriter treats as unset.
            task.setConstraintType((Integer) BinaryUtil.getValueOrDefault(getConstraintTypeMap(),
                    BinaryUtil.readInt16(fixedData, 56) & 0xffff, -1));
            task.setCostInternal(BinaryUtil.readCurrency(fixedData, 150).toDouble());
            task.setCreatedInternal(BinaryUtil.readDateTime(fixedData, 98).copy());
            task.setDeadlineInternal(BinaryUtil.readDateTime(fixedData, 122).copy());
            task.setDurationInternal(BinaryUtil
                    .toDuration((long) BinaryUtil.readInt32(fixedData, 42),
                            BinaryUtil.readInt16(fixedData, 46) & 0xffff)
                    .copy());
            task.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(),
                    BinaryUtil.readInt16(fixedData, 46) & 0xffff, -1));
            task.setEarlyFinishInternal(BinaryUtil.readDateTime(fixedData, 8).copy());
            task.setEarlyStartInternal(BinaryUtil.readDateTime(fixedData, 106).copy());
            // Flag bits sit at fixed positions: effort driven is bit 16 of flags[11], and the task
            // is active when bit 2 of flags[12] is clear.
            task.isEffortDriven((flags[11] & 0xff & 16) != 0);
            task.active = new BooleanFlag((flags[12] & 0xff & 2) == 0, true);
            // Bit 32 of the duration format code marks an estimate: code 53 gives true, code 21
            // gives false.
            task.isEstimated(
                    ((BinaryUtil.readInt16(fixedData, 46) & 0xffff) & 32) != 0);
            task.setFinishInternal(BinaryUtil.readDateTime(fixedData, 68).copy());
            task.setFixedCost(BinaryUtil.readDouble(fixedData, 158)
                    / 100.0);
            task.setFixedCostAccrual((Integer) BinaryUtil.getValueOrDefault(getCostAccrualMap(),
                    BinaryUtil.readInt16(fixedData, 96) & 0xffff, -1));
            task.setHideBar((flags[10] & 0xff & 128) != 0);
            task.setIgnoreResourceCalendar(
                    (flags[10] & 0xff & 2) != 0);
            task.setLateFinishInternal(BinaryUtil.readDateTime(fixedData, 110).copy());
            task.setLateStartInternal(BinaryUtil.readDateTime(fixedData, 12).copy());
            task.isLevelAssignments((flags[13] & 0xff & 4) != 0);
            task.canLevelingSplit((flags[13] & 0xff & 2) != 0);
            // The stored delay is divided by 3 with integer division, so 4800 becomes 1600 and 10
            // becomes 3.
            task.setLevelingDelay(BinaryUtil.readInt32(fixedData, 58) / 3);
            task.setLevelingDelayFromat(
                    (Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(),
                            BinaryUtil.readInt16(fixedData, 62) & 0xffff, -1));
            task.isMilestone((flags[8] & 0xff & 32) != 0);
            task.setOutlineLevel(BinaryUtil.readInt16(fixedData, 55));
            task.setPercentComplete(BinaryUtil.readInt16(fixedData, 90));
            task.setPercentWorkComplete(BinaryUtil.readInt16(fixedData, 92));
            task.setPriority(BinaryUtil.readInt16(fixedData, 88));
            task.setRemainingCostInternal(BinaryUtil.readCurrency(fixedData, 174).toDouble());
            task.setWorkInternal(BinaryUtil.toDuration((long)
                    (BinaryUtil.readDouble(fixedData, 126) / 100.0),
                    5)
                    .copy());
            task.setRemainingDurationInternal(BinaryUtil.toDuration((long) BinaryUtil.readInt32(fixedData, 52),
                    BinaryUtil.readInt16(fixedData, 46) & 0xffff).copy());
            task.setRemainingWorkInternal(BinaryUtil.toDuration((long)
                    (BinaryUtil.readDouble(fixedData, 142) / 100.0),
                    5)
                    .copy());
            task.setResumeInternal(BinaryUtil.readDateTime(fixedData, 20).copy());
            task.isRollup((flags[10] & 0xff & 8) != 0);
            task.setStartInternal(BinaryUtil.readDateTime(fixedData, 64).copy());
            task.setStopInternal(BinaryUtil.readDateTime(fixedData, 16).copy());
            task.setType((Integer) BinaryUtil.getValueOrDefault(getTaskTypeMap(),
                    BinaryUtil.readInt16(fixedData, 94) & 0xffff, -1));

            // The parent is a new Task that carries only the uid read at offset 36.
            Task parentTask = new Task();
            parentTask.setUid(BinaryUtil.readInt32(fixedData, 36));
            task.setParentTask(parentTask);
            // externalNames must not be null here; both of its maps are looked up by the task uid.
            task.setSubprojectName((String) externalNames.idNames.get(task.getUid()));
            task.isSubprojectReadOnly(mapping.subprojectReadOnlyFlag.isSet(flags));
            task.setExternalTaskProject((String) externalNames.keyNames.get(task.getUid()));
            // The external id is read only for an external task that has entry 94.
            if (task.isExternalTask() && fieldMap.containsKey(94)) {
                task.externalId = BinaryUtil.readInt32((byte[]) fieldMap.get(94), 0);
            }

            // Extended attributes come from the field map and from the flag bits, and both sets
            // are appended to the task's existing list.
            MppExtendedAttributeMapper extAttrMapper = new MppExtendedAttributeMapper(project);
            task.getExtendedAttributeList().addRange((ValueSource) extAttrMapper.readExtendedAttributes(fieldMap,
                    1048576985));
            task.getExtendedAttributeList().addRange((ValueSource) extAttrMapper.readTaskFlagAttributes(flags));
            readBaselines(task, fieldMap, fixedData, flags);
            readOutlineCodes(task, fieldMap);
            // Free, start and finish slack are 32-bit values at offsets 24, 28 and 32.
            task.setFreeSlack(BinaryUtil.readInt32(fixedData, 24));
            task.setStartSlack(BinaryUtil.readInt32(fixedData, 28));
            task.setFinishSlack(BinaryUtil.readInt32(fixedData, 32));

            // Total slack is the finish slack when early start is MIN_VALUE. Otherwise it is the
            // smaller of start and finish slack, with a tie giving finish slack: start 480 and
            // finish 960 give 480.
            if (com.aspose.tasks.private_.ms.System.DateTime.areEqual(task.getEarlyStartInternal(),
                    com.aspose.tasks.private_.ms.System.DateTime.MIN_VALUE)) {
                task.setTotalSlack(task.getFinishSlack());
            } else if (task.getStartSlack() < task.getFinishSlack()) {
                task.setTotalSlack(task.getStartSlack());
            } else {
                task.setTotalSlack(task.getFinishSlack());
            }

            readBaselines(task);
            recalcDates(task);
        }
    }

    /**
     * Builds baseline 0 from the fixed block and baselines 1 to 10 from the offset table, and
     * refreshes the task's timephased raw entries for each number it handles. The resulting list
     * always replaces the task's baselines, even when it is empty.
     */
    private void readBaselines(Task task, com.aspose.tasks.private_.collections.IntegerMap fieldMap, byte[] fixedData,
            byte[] flags) {
        ObjectList<TaskBaseline> baselines = new ObjectList<TaskBaseline>();
        TaskBaseline baseline = new TaskBaseline();

        // Baseline 0 is kept when its duration at offset 74 is positive or its start at offset 104
        // falls after 1983.
        if (BinaryUtil.readDuration(fixedData, 74).toDouble() > 0.0
                || BinaryUtil.readDateTime(fixedData, 104).getYear() > 1983) {
            baseline.setBaselineNumber(0);
            baseline.setDurationValue(BinaryUtil.readDuration(fixedData, 74).copy());
            baseline.setFinishValue(BinaryUtil.readDateTime(fixedData, 108).copy());
            baseline.setStartValue(BinaryUtil.readDateTime(fixedData, 104).copy());
            // The work double is cast to long before dividing, so the division is integer: 48050.0
            // becomes 480.
            baseline.setWorkRaw(BinaryUtil
                    .toDuration((long) BinaryUtil.readDouble(fixedData, 176) / 100,
                            5)
                    .copy());
            baselines.add(baseline);
            // Old timephased entries for baseline 0 are cleared and then re-added from entries 156
            // and 157 when those exist. If baseline 0 is not kept, the old entries stay.
            if (task.getBaselinesWorkRawTD().containsKey(0))
                task.getBaselinesWorkRawTD().remove(0);
            if (task.getBaselinesCostRawTD().containsKey(0))
                task.getBaselinesCostRawTD().remove(0);
            if (fieldMap.containsKey(156))
                task.getBaselinesWorkRawTD().add(0, fieldMap.get(156));
            if (fieldMap.containsKey(157))
                task.getBaselinesCostRawTD().add(0, fieldMap.get(157));
        }

        // The same key-178 bytes used above for earned value are read here as an offset table. Key
        // 163, where the earlier format keeps this table, is the fallback.
        byte[] offsetBytes = (byte[]) fieldMap.get(178);
        if (offsetBytes == null) {
            offsetBytes = (byte[]) fieldMap.get(163);
        }
        if (offsetBytes != null) {
            OffsetTable offsetTable = new OffsetTable(offsetBytes);
            // numbered baselines 1-10 follow the same key pattern, with a gap after the fifth
            int base = 188744162;
            for (int index = 0; index < 10; index++) {
                // Key offsets step by 11 and jump by a further 7 from the sixth baseline. Index 0
                // uses keys 188744162 and 188744167; index 5 has offset 62 and uses 188744224 and
                // 188744229.
                int offset = 11 * index;
                if (index >= 5) {
                    offset += 7;
                }

                int baselineNumber = index + 1;
                // Old entries for each number are removed before the keys are checked, so a
                // baseline that is not kept also loses them.
                if (task.getBaselinesWorkRawTD().containsKey(baselineNumber))
                    task.getBaselinesWorkRawTD().remove(baselineNumber);
                if (task.getBaselinesCostRawTD().containsKey(baselineNumber))
                    task.getBaselinesCostRawTD().remove(baselineNumber);
                // Both the start (+0) and duration (+5) keys must exist. Finish (+1), cost (+2),
                // work (+3) and the timephased work (+9) and cost (+10) entries are optional.
                if (offsetTable.getEntries().containsKey(base + offset)
                        && offsetTable.getEntries().containsKey(base + offset + 5)) {
                    com.aspose.tasks.private_.ms.System.Duration startDate = BinaryUtil.readDateTime(
                            (byte[]) offsetTable.getEntries().get(base + offset), 0)
                            .copy();
                    DurationSpan durationValue = BinaryUtil.readDuration(
                            (byte[]) offsetTable.getEntries().get(base + offset + 5), 0)
                            .copy();
                    // Unlike baseline 0, both tests must pass: a positive duration and a start
                    // after 1983.
                    if (durationValue.toDouble() > 0.0 && startDate.getYear() > 1983) {
                        TaskBaseline numberedBaseline = new TaskBaseline();
                        numberedBaseline.setBaselineNumber(baselineNumber);
                        numberedBaseline.setStartValue(startDate.copy());
                        numberedBaseline.setDurationValue(durationValue.copy());
                        if (offsetTable.getEntries().containsKey(base + offset + 1)) {
                            numberedBaseline
                                    .setFinishValue(BinaryUtil
                                            .readDateTime(
                                                    (byte[]) offsetTable.getEntries().get(
                                                            base + offset + 1),
                                                    0)
                                            .copy());
                        }
                        if (offsetTable.getEntries().containsKey(base + offset + 2)) {
                            numberedBaseline.setCostRaw(BinaryUtil
                                    .readCurrency(
                                            (byte[]) offsetTable.getEntries().get(
                                                    base + offset + 2),
                                            0)
                                    .copy());
                        }
                        if (offsetTable.getEntries().containsKey(base + offset + 3)) {
                            numberedBaseline
                                    .setWorkRaw(BinaryUtil
                                            .readDurationHours(
                                                    (byte[]) offsetTable.getEntries().get(
                                                            base + offset + 3),
                                                    0)
                                            .copy());
                        }
                        baselines.add(numberedBaseline);
                        if (offsetTable.getEntries().containsKey(base + offset + 9)) {
                            task.getBaselinesWorkRawTD()
                                    .add(baselineNumber, offsetTable.getEntries().get(base + offset + 9));
                        }
                        if (offsetTable.getEntries().containsKey(base + offset + 10)) {
                            task.getBaselinesCostRawTD()
                                    .add(baselineNumber, offsetTable.getEntries().get(base + offset + 10));
                        }
                    }
                }
            }
        }

        task.setBaselinesRaw(baselines);
    }

    /**
     * Fields 138 to 147 map to ids that rise by 2 from 188744096, so field 140 gives 188744100;
     * each id is formatted with Int32Formatter.
     */
    private void readOutlineCodes(Task task, com.aspose.tasks.private_.collections.IntegerMap fieldMap) {
        com.aspose.tasks.private_.collections.IntegerMap idMap = new com.aspose.tasks.private_.collections.IntegerMap();
        idMap.add(138, 188744096);
        idMap.add(139, 188744098);
        idMap.add(140, 188744100);
        idMap.add(141, 188744102);
        idMap.add(142, 188744104);
        idMap.add(143, 188744106);
        idMap.add(144, 188744108);
        idMap.add(145, 188744110);
        idMap.add(146, 188744112);
        idMap.add(147, 188744114);
        for (int i = 138; i < 148; i++) {
            // Entries shorter than 22 bytes are skipped; the value id is the 32-bit value at the
            // start of the entry.
            if ((fieldMap.get(i) != null)
                    && com.aspose.tasks.private_.ms.System.SystemArray.wrap(fieldMap.get(i)).getLength() >= 22) {
                OutlineCode code = new OutlineCode();
                code.setFieldId(Int32Formatter.format((Integer) idMap.get(i)));
                code.setValueId(BinaryUtil.readInt32((byte[]) fieldMap.get(i), 0));
                task.getOutlineCodesRaw().add(code);
            }
        }

        // Mpp9TaskReader is tried only when the task has no outline codes at all, including any it
        // held before this call.
        if (task.getOutlineCodesRaw().size() == 0) {
            Mpp9TaskReader.readOutlineCodes(task, fieldMap);
        }
    }
}
