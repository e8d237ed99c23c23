/*
 * Fills a Task from one stored task record, using three inputs: a fixed-layout byte array, a flag
 * byte array, and an integer-keyed map of variable-length items. readTask reads fields at the
 * offsets and keys held in baselineSource. It first takes the ID, UID, name, notes, overtime
 * values and hyperlinks. Only for records longer than 263 bytes that are not null tasks does it go
 * on to read dates, durations, costs, flags, the parent UID, subproject names, extended
 * attributes, baselines, outline codes and slack. It finishes by calling the base class's slack,
 * baseline and date routines on the filled task.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringHelper;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Each reader instance creates its own layout constants object, so all offsets and keys come from
 * that one field.
 */
class Mpp9TaskReader extends TaskRecordReaderBase {
    public Mpp9TaskReader(Project project) {
        super(project);
    }

    /**
     * Writes directly onto task; flagData must hold at least 14 bytes for a full record, because
     * bytes 0 and 8 to 13 are indexed without length checks.
     */
    public void readTask(Task task, IntegerMap integerMap, byte[] taskData, byte[] flagData, PropertyNameMaps subprojects) {
        // A null map is swapped for an empty one, so every later getItem lookup finds nothing
        // instead of failing on null.
        if (integerMap == null) {
            integerMap = new IntegerMap();
        }
        task.setId(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetI));
        task.setUid(BinaryUtil.readInt32(taskData, this.baselineSource.headerOffset));
        // A task whose first flag byte is 4 counts as a null task; it keeps only the header fields
        // read before the length check below.
        task.isNull(flagData[0] == 4);
        task.setName(BinaryUtil.decodeUnicodeString((byte[]) integerMap.getItem(this.baselineSource.fieldValueAL)));
        task.setNotes(BinaryUtil.decodeUnicodeString((byte[]) integerMap.getItem(this.baselineSource.fieldValueAO)));
        // The notes item is decoded a second time as ANSI text and kept as the raw RTF source,
        // while setNotes holds the Unicode decoding of the same bytes.
        task.notesRtf = BinaryUtil.decodeAnsiString((byte[]) integerMap.getItem(this.baselineSource.fieldValueAO));
        // Only non-empty RTF is parsed; from it come the plain notes text, the default language
        // and the code page.
        if (!StringHelper.isNullOrEmpty(task.notesRtf)) {
            NodeHandler nodeHandler = new NodeHandler();
            task.setNotesText(nodeHandler.toText(task.getNotesRTF()));
            task.notesLangId = nodeHandler.getDefLang();
            task.notesCodePage = nodeHandler.getCharset().getCodePage();
        }
        task.setActualOvertimeCostValue(BinaryUtil.readCurrency((byte[]) integerMap.getItem(this.baselineSource.fieldValueAI), 0).copy());
        // Work values are stored as doubles scaled by 100 and truncated to a long before
        // conversion with format code 5; for example 12345.0 becomes 123.
        task.setActualOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) integerMap.getItem(this.baselineSource.fieldValueAF), 0) / 100.0d), 5).copy());
        task.setOvertimeCostValue(BinaryUtil.readCurrency((byte[]) integerMap.getItem(this.baselineSource.fieldValueAH), 0).copy());
        // Recurrence is decided only by whether the item exists; its content is not read.
        task.isRecurring(integerMap.getItem(this.baselineSource.fieldValueAP) != null);
        task.setRemainingOvertimeCostValue(BinaryUtil.readCurrency((byte[]) integerMap.getItem(this.baselineSource.fieldValueAJ), 0).copy());
        task.setRemainingOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) integerMap.getItem(this.baselineSource.fieldValueAG), 0) / 100.0d), 5).copy());
        task.setContact(BinaryUtil.decodeUnicodeString((byte[]) integerMap.getItem(this.baselineSource.fieldValueAM)));
        task.setWbs(BinaryUtil.decodeUnicodeString((byte[]) integerMap.getItem(this.baselineSource.fieldValueAK)));
        readHyperlinks(task, (byte[]) integerMap.getItem(this.baselineSource.fieldValueAN));
        // Level 1 is a default that only full records replace, with the stored level at the
        // outline offset.
        task.setOutlineLevel(1);
        task.isCritical(this.baselineSource.pairFlagsBh.isFlagSet(flagData));
        task.isMarked(this.baselineSource.pairFlagsBI.isFlagSet(flagData));
        // Item 163 is a pair table that maps keys to byte offsets inside the same item's bytes;
        // each value found this way is a 16-bit number.
        if (integerMap.getItem(163) != null) {
            byte[] extraData = (byte[]) integerMap.getItem(163);
            PairTable pairTable = new PairTable(extraData);
            if (pairTable.getEntries().containsKey(188744802)) {
                int evMethodOffset = ((Integer) pairTable.getEntries().getItem(188744802)).intValue();
                SystemArray array = SystemArray.wrap(extraData);
                // The check needs two bytes at the offset; for example, an offset of 10 requires a
                // length of at least 12, or else the project's default earned value method is
                // used.
                if (array.getLength() >= evMethodOffset + 2) {
                    task.setEarnedValueMethod(BinaryUtil.readInt16(extraData, evMethodOffset));
                } else {
                    task.setEarnedValueMethod(this.project.getDefaultTaskEVMethod());
                }
            }
            if (pairTable.getEntries().containsKey(188744799)) {
                int physicalPercentOffset = ((Integer) pairTable.getEntries().getItem(188744799)).intValue();
                SystemArray array = SystemArray.wrap(extraData);
                // Unlike the earned value method, physical percent complete has no fallback and
                // stays unset when the offset is out of range.
                if (array.getLength() >= physicalPercentOffset + 2) {
                    task.setPhysicalPercentComplete(BinaryUtil.readInt16(extraData, physicalPercentOffset));
                }
            }
        }
        // Every field in this block, and all the baseline, outline code and slack processing,
        // depends on the record being long enough and on the task not being null.
        if (SystemArray.wrap(taskData).getLength() > 263 && !task.isNull()) {
            // Actual cost is a stored decimal divided by 100; for example 250000 becomes 2500.
            task.setActualCostValue(StreamRef.divide(BinaryUtil.readDecimal(taskData, this.baselineSource.fieldOffsetAA), new StreamRef("100")).copy());
            // A duration is built from a 32-bit amount and the 16-bit format code stored two bytes
            // after it; masking with 65535 reads that code as unsigned.
            task.setActualDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetU), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetU + 2) & 65535).copy());
            task.setActualFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAe).copy());
            task.setActualStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAd).copy());
            task.setActualWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAw) / 100.0d), 5).copy());
            task.setCalendar(this.project.getCalendarByUid(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetAt)));
            task.setConstraintDateValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAh).copy());
            // Stored codes are mapped to values through lookup maps; a code that is missing from
            // the map becomes -1.
            task.setConstraintType((Integer) BinaryUtil.getValueOrDefault(getConstraintTypeMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetY) & 65535), -1));
            task.setCostValue(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetAy).copy());
            task.setCreatedValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAo).copy());
            task.setDeadlineValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAu).copy());
            // Duration and remaining duration both take their format from the code at
            // fieldOffsetT, which also sets the duration format on the next line.
            task.setDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetS), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535).copy());
            task.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535), -1));
            task.setEarlyFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetJ).copy());
            task.setEarlyStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAr).copy());
            task.isEffortDriven((flagData[11] & 255 & 16) != 0);
            // The active flag is the inverse of bit 2 in flag byte 12, so the task is active when
            // that bit is clear.
            task.active = new BooleanFlag((flagData[12] & 255 & 2) == 0, true);
            // The estimated bit is read from a fixed offset of 64 in the task data, not from an
            // offset in baselineSource.
            task.isEstimated((BinaryUtil.readInt16(taskData, 64) & 65535 & 32) != 0);
            task.setFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAc).copy());
            task.setFixedCost(BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAz) / 100.0d);
            task.setFixedCostAccrual((Integer) BinaryUtil.getValueOrDefault(getCostAccrualMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAn) & 65535), -1));
            task.setHideBar((flagData[10] & 255 & 128) != 0);
            task.setIgnoreResourceCalendar((flagData[10] & 255 & 2) != 0);
            task.setLateFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAs).copy());
            task.setLateStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetK).copy());
            task.isLevelAssignments((flagData[13] & 255 & 4) != 0);
            task.canLevelingSplit((flagData[13] & 255 & 2) != 0);
            // The stored leveling delay is divided by 3 using integer division; for example 4800
            // becomes 1600 and 10 becomes 3.
            task.setLevelingDelay(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetZ) / 3);
            task.setLevelingDelayFromat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAa) & 65535), -1));
            task.isMilestone((flagData[8] & 255 & 32) != 0);
            task.setOutlineLevel(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetR));
            task.setPercentComplete(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAk));
            task.setPercentWorkComplete(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAl));
            task.setPreleveledFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAq).copy());
            task.setPreleveledStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAp).copy());
            task.setPriority(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAj));
            task.setWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAv) / 100.0d), 5).copy());
            task.setRemainingCostValue(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetAB).copy());
            task.setRemainingDurationValue(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetV), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535).copy());
            task.setRemainingWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAx) / 100.0d), 5).copy());
            task.setResumeValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetM).copy());
            task.isRollup((flagData[10] & 255 & 8) != 0);
            task.setStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAb).copy());
            task.setStopValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetL).copy());
            task.setType((Integer) BinaryUtil.getValueOrDefault(getTaskTypeMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAm) & 65535), -1));
            // The parent is a new placeholder Task that carries only the parent UID read from the
            // record.
            Task parentTask = new Task();
            parentTask.setUid(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetQ));
            task.setParentTask(parentTask);
            // Subproject name and external project are both looked up by this task's UID, which
            // was set near the top.
            task.setSubprojectName((String) subprojects.idNames.get(Integer.valueOf(task.getUid())));
            task.isSubprojectReadOnly(this.baselineSource.pairFlagsBo.isFlagSet(flagData));
            task.setExternalTaskProject((String) subprojects.keyNames.get(Integer.valueOf(task.getUid())));
            // An external ID is read only for tasks that isExternalTask reports as external, and
            // only when the item is present.
            if (task.isExternalTask() && integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAQ))) {
                task.externalId = BinaryUtil.readInt32((byte[]) integerMap.getItem(this.baselineSource.fieldValueAQ), 0);
            }
            MppExtendedAttributeMapper attributeMapper = new MppExtendedAttributeMapper(this.project);
            // Extended attributes come from two sources: the variable items under key
            // fieldValueBe, and the flag bytes.
            task.getExtendedAttributeList().addRange(attributeMapper.readExtendedAttributes(integerMap, this.baselineSource.fieldValueBe));
            task.getExtendedAttributeList().addRange(attributeMapper.readTaskFlagAttributes(flagData));
            readBaselines(task, integerMap, taskData, flagData);
            readOutlineCodes(task, integerMap);
            task.setFreeSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetN));
            task.setStartSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetO));
            // The three slack values must be set before computeTotalSlack runs; the base-class
            // baseline and date routines then run on the fully filled task.
            task.setFinishSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetP));
            computeTotalSlack(task);
            readBaselines(task);
            recalcDates(task);
        }
    }

    /**
     * Holds the offsets into taskData, the keys into the item map, and the flag pairs that every
     * read in this class uses.
     */
    private BarLayoutConstants baselineSource = new BarLayoutConstants();

    /**
     * Builds the full baseline list: baseline 0 comes from fixed offsets in taskData, and
     * baselines 1 to 10 come from an offset table item. It replaces both the task's baseline list
     * and the raw work and cost entries for each number it handles.
     */
    void readBaselines(Task task, IntegerMap integerMap, byte[] taskData, byte[] flagData) {
        ObjectList<TaskBaseline> baselines = new ObjectList<TaskBaseline>();
        TaskBaseline taskBaseline = new TaskBaseline();
        // Baseline 0 is kept only if its duration is positive or its start falls after 1983;
        // otherwise it is left out of the list and its raw map entries are not touched.
        if (BinaryUtil.readDuration(taskData, this.baselineSource.fieldOffsetW).getTotalMilliseconds() > 0.0d || BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAf).getYear() > 1983) {
            taskBaseline.setBaselineNumber(0);
            taskBaseline.setCostRaw(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetAC).copy());
            taskBaseline.setFixedCost(BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAD) / 100.0d);
            taskBaseline.setDurationValue(BinaryUtil.readDuration(taskData, this.baselineSource.fieldOffsetW).copy());
            taskBaseline.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(getDurationFormatMap(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetX) & 65535), -1));
            taskBaseline.setFinishValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAg).copy());
            taskBaseline.setStartValue(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAf).copy());
            // The double is truncated to a long before an integer division by 100; for example
            // 12345.7 becomes 12345 and then 123.
            taskBaseline.setWorkRaw(BinaryUtil.toDuration((long) BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAE) / 100L, 5).copy());
            baselines.add(taskBaseline);
            // Old raw entries for number 0 are removed first, so a value from an earlier read does
            // not remain when the map no longer has that item.
            if (task.getBaselinesWorkRawTD().containsKey(0)) {
                task.getBaselinesWorkRawTD().remove(0);
            }
            if (task.getBaselinesCostRawTD().containsKey(0)) {
                task.getBaselinesCostRawTD().remove(0);
            }
            if (integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAR))) {
                task.getBaselinesWorkRawTD().add(0, integerMap.getItem(this.baselineSource.fieldValueAR));
            }
            if (integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAS))) {
                task.getBaselinesCostRawTD().add(0, integerMap.getItem(this.baselineSource.fieldValueAS));
            }
        }
        // Baselines 1 to 10 are read only when the offset table item exists; without it, the list
        // holds at most baseline 0.
        if (integerMap.getItem(this.baselineSource.fieldValueAT) != null) {
            OffsetTable offsetTable = new OffsetTable((byte[]) integerMap.getItem(this.baselineSource.fieldValueAT));
            // Each baseline's keys are shifted by an offset; for example i=0 gives 0, i=4 gives
            // 44, i=5 gives 62, and i=9 gives 106.
            for (int i = 0; i < 10; i++) {
                // entries for baselines 6-10 start 7 keys further on
                int offset = 11 * i;
                if (i >= 5) {
                    offset += 7;
                }
                int baselineNumber = i + 1;
                // Raw entries for this number are removed on every pass, even when no baseline is
                // then added, so stale values are cleared.
                if (task.getBaselinesWorkRawTD().containsKey(baselineNumber)) {
                    task.getBaselinesWorkRawTD().remove(baselineNumber);
                }
                if (task.getBaselinesCostRawTD().containsKey(baselineNumber)) {
                    task.getBaselinesCostRawTD().remove(baselineNumber);
                }
                // A numbered baseline needs both a start entry and a duration entry.
                if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAU + offset)) && offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAW + offset))) {
                    Duration start = BinaryUtil.readDateTime((byte[]) offsetTable.getEntries().getItem(this.baselineSource.fieldValueAU + offset), 0).copy();
                    DurationSpan span = BinaryUtil.readDuration((byte[]) offsetTable.getEntries().getItem(this.baselineSource.fieldValueAW + offset), 0).copy();
                    // As with baseline 0, a numbered baseline is kept only if its duration is
                    // positive and its year is after 1983, but here both conditions must hold.
                    if (span.getTotalMilliseconds() > 0.0d && start.getYear() > 1983) {
                        TaskBaseline numberedBaseline = new TaskBaseline();
                        numberedBaseline.setBaselineNumber(baselineNumber);
                        numberedBaseline.setStartValue(start.copy());
                        numberedBaseline.setDurationValue(span.copy());
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAU + offset + 1))) {
                            numberedBaseline.setFinishValue(BinaryUtil.readDateTime((byte[]) offsetTable.getEntries().getItem(this.baselineSource.fieldValueAV + offset), 0).copy());
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAZ + offset))) {
                            numberedBaseline.setCostRaw(BinaryUtil.readCurrency((byte[]) offsetTable.getEntries().getItem(this.baselineSource.fieldValueAZ + offset), 0).copy());
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAY + offset))) {
                            // Numbered baselines read work as hours through readDurationHours,
                            // rather than through the scaled double that baseline 0 uses.
                            numberedBaseline.setWorkRaw(BinaryUtil.readDurationHours((byte[]) offsetTable.getEntries().getItem(this.baselineSource.fieldValueAY + offset), 0).copy());
                        }
                        baselines.add(numberedBaseline);
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueBa + offset))) {
                            task.getBaselinesWorkRawTD().add(baselineNumber, offsetTable.getEntries().getItem(this.baselineSource.fieldValueBa + offset));
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueBb + offset))) {
                            task.getBaselinesCostRawTD().add(baselineNumber, offsetTable.getEntries().getItem(this.baselineSource.fieldValueBb + offset));
                        }
                    }
                }
            }
        }
        // The list is set even when it is empty, so any earlier baselines on the task are
        // replaced.
        task.setBaselinesRaw(baselines);
    }

    /**
     * Turns items 123 to 132 into outline codes. Each key is paired with a field ID that grows by
     * 2; for example key 125 gives field ID 188744100. The value ID comes from the first four
     * bytes of the item.
     */
    static void readOutlineCodes(Task task, IntegerMap integerMap) {
        KeyValueMap<Integer, Integer> fieldIds = new KeyValueMap<Integer, Integer>();
        fieldIds.add(123, 188744096);
        fieldIds.add(124, 188744098);
        fieldIds.add(125, 188744100);
        fieldIds.add(126, 188744102);
        fieldIds.add(127, 188744104);
        fieldIds.add(128, 188744106);
        fieldIds.add(129, 188744108);
        fieldIds.add(130, 188744110);
        fieldIds.add(131, 188744112);
        fieldIds.add(132, 188744114);
        // The loop bound of 133 matches the ten keys added above, so fieldIds.getItem always finds
        // an entry.
        for (int i = 123; i < 133; i++) {
            if (integerMap.getItem(i) != null) {
                OutlineCode projectOutlineCode = new OutlineCode();
                projectOutlineCode.setFieldId(Int32Formatter.format(fieldIds.getItem(i)));
                projectOutlineCode.setValueId(BinaryUtil.readInt32((byte[]) integerMap.getItem(i), 0));
                // Codes are appended to the existing raw list and nothing is cleared first, so
                // calling this again adds the entries a second time.
                task.getOutlineCodesRaw().add(projectOutlineCode);
            }
        }
    }
}
