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
import com.aspose.tasks.private_.z.ValueSource;

/**
 * Reads one task record from three sources: a fixed-layout block (taskData), a flag block
 * (flagData) and a map of variable-length values keyed by field number.
 */
class TaskReader3 extends TaskReaderBase2 {
    public TaskReader3(Project project) {
        super(project);
    }

    /**
     * A null integerMap is replaced by an empty map, so every optional lookup below returns null
     * and the decoders get null input.
     */
    public void readTask(Task task, IntegerMap integerMap, byte[] taskData, byte[] flagData, SubprojectLinks subprojects) {
        if (integerMap == null) {
            integerMap = new IntegerMap();
        }
        task.setId(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetI));
        task.setUid(BinaryUtil.readInt32(taskData, this.baselineSource.headerOffset));
        // A first flag byte of 4 marks a null (blank) task; such a task keeps only id, uid, the
        // map-based fields and outline level 1.
        task.isNull(flagData[0] == 4);
        task.setName(BinaryUtil.decodeUnicodeString((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAL))));
        task.setNotes(BinaryUtil.decodeUnicodeString((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAO))));
        // Notes are read twice from the same key, once as Unicode text and once as a plain string
        // kept in task.r; only a non-empty task.r triggers the parse below.
        task.r = BinaryUtil.decodeString((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAO)));
        if (!StringHelper.isNullOrEmpty(task.r)) {
            NodeHandler nodeHandler = new NodeHandler();
            task.setNotesText(nodeHandler.a(task.getNotesRTF()));
            task.A = nodeHandler.b();
            task.z = nodeHandler.a().h();
        }
        task.f(BinaryUtil.readCurrency((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAI)), 0).b());
        // Stored durations are scaled by 100, so a stored 48000.0 becomes 480 before conversion
        // with format 5. The cast to long drops any fraction.
        task.d(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAF)), 0) / 100.0d), 5).m());
        task.b(BinaryUtil.readCurrency((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAH)), 0).b());
        task.isRecurring(integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAP)) != null);
        task.e(BinaryUtil.readCurrency((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAJ)), 0).b());
        task.h(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAG)), 0) / 100.0d), 5).m());
        task.setContact(BinaryUtil.decodeUnicodeString((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAM))));
        task.setWbs(BinaryUtil.decodeUnicodeString((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAK))));
        c(task, (byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAN)));
        // Default for records too short for the fixed block, and for null tasks; it is overwritten
        // from taskData when the block is read.
        task.setOutlineLevel(1);
        task.isCritical(this.baselineSource.pairFlagsBh.b(flagData));
        task.isMarked(this.baselineSource.pairFlagsBI.b(flagData));
        if (integerMap.d(Integer.valueOf(163)) != null) {
            byte[] extraData = (byte[]) integerMap.d(Integer.valueOf(163));
            PairTable pairTable = new PairTable(extraData);
            // The pair table maps a field id to a byte offset inside extraData; each value is read
            // only when the two bytes at that offset are fully inside the array.
            if (pairTable.getEntries().containsKey(188744802)) {
                int evMethodOffset = ((Integer) pairTable.getEntries().d(Integer.valueOf(188744802))).intValue();
                SystemArray array = SystemArray.a(extraData);
                if (array.g() >= evMethodOffset + 2) {
                    task.setEarnedValueMethod(BinaryUtil.readInt16(extraData, evMethodOffset));
                } else {
                    task.setEarnedValueMethod(this.project.getDefaultTaskEVMethod());
                }
            }
            if (pairTable.getEntries().containsKey(188744799)) {
                int physicalPercentOffset = ((Integer) pairTable.getEntries().d(Integer.valueOf(188744799))).intValue();
                SystemArray array = SystemArray.a(extraData);
                if (array.g() >= physicalPercentOffset + 2) {
                    task.setPhysicalPercentComplete(BinaryUtil.readInt16(extraData, physicalPercentOffset));
                }
            }
        }
        // The fixed-layout fields are read only when taskData is longer than 263 bytes and the
        // task is not null; shorter or null records keep only the fields set above.
        if (SystemArray.a(taskData).g() > 263 && !task.isNull()) {
            // Percent is stored scaled by 100 and divided back, so a stored 2500 becomes 25.
            task.c(StreamRef.f(BinaryUtil.readDecimal(taskData, this.baselineSource.fieldOffsetAA), new StreamRef("100")).b());
            // The duration format is read from the two bytes right after the 32-bit duration
            // value.
            task.c(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetU), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetU + 2) & 65535).m());
            task.k(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAe).v());
            task.j(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAd).v());
            task.l(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAw) / 100.0d), 5).m());
            task.setCalendar(this.project.getCalendarByUid(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetAt)));
            task.l(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAh).v());
            // Raw enum codes are mapped through a lookup table; a code that is not in the table
            // becomes -1.
            task.setConstraintType((Integer) BinaryUtil.getValueOrDefault(e(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetY) & 65535), -1));
            task.a(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetAy).b());
            task.b(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAo).v());
            task.m(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAu).v());
            task.k(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetS), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535).m());
            task.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(c(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535), -1));
            task.g(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetJ).v());
            task.f(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAr).v());
            task.isEffortDriven((flagData[11] & 255 & 16) != 0);
            // Bit 2 of flag byte 12 is inverted: a clear bit means true.
            task.q = new BooleanFlag((flagData[12] & 255 & 2) == 0, true);
            task.isEstimated((BinaryUtil.readInt16(taskData, 64) & 65535 & 32) != 0);
            task.c(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAc).v());
            task.setFixedCost(BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetAz) / 100.0d);
            task.setFixedCostAccrual((Integer) BinaryUtil.getValueOrDefault(f(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetAn) & 65535), -1));
            task.setHideBar((flagData[10] & 255 & 128) != 0);
            task.setIgnoreResourceCalendar((flagData[10] & 255 & 2) != 0);
            task.i(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetAs).v());
            task.h(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetK).v());
            task.isLevelAssignments((flagData[13] & 255 & 4) != 0);
            task.canLevelingSplit((flagData[13] & 255 & 2) != 0);
            // The stored leveling delay is divided by 3 with integer division, so 2400 becomes 800
            // and any remainder is dropped.
            task.setLevelingDelay(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetZ) / 3);
            task.setLevelingDelayFromat((Integer) BinaryUtil.getValueOrDefault(c(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetaa) & 65535), -1));
            task.isMilestone((flagData[8] & 255 & 32) != 0);
            task.setOutlineLevel(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetR));
            task.setPercentComplete(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetak));
            task.setPercentWorkComplete(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetal));
            task.o(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetaq).v());
            task.n(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetap).v());
            task.setPriority(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetaj));
            task.a(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetav) / 100.0d), 5).m());
            task.d(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetAB).b());
            task.f(BinaryUtil.toDuration((long) BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetV), BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetT) & 65535).m());
            task.g(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetax) / 100.0d), 5).m());
            task.e(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetM).v());
            task.isRollup((flagData[10] & 255 & 8) != 0);
            task.r(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetab).v());
            task.d(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetL).v());
            task.setType((Integer) BinaryUtil.getValueOrDefault(d(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetam) & 65535), -1));
            // Only the parent uid is known at this point, so a placeholder Task carrying that uid
            // stands in for the parent.
            Task parentTask = new Task();
            parentTask.setUid(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetQ));
            task.setParentTask(parentTask);
            // Subproject and external project names are looked up by this task's uid; a uid with
            // no entry gives null.
            task.setSubprojectName((String) subprojects.subprojectNames.d(Integer.valueOf(task.getUid())));
            task.isSubprojectReadOnly(this.baselineSource.pairFlagsBo.b(flagData));
            task.setExternalTaskProject((String) subprojects.externalTaskProjects.d(Integer.valueOf(task.getUid())));
            // The external id is read only for external tasks that have that key in the map.
            if (task.isExternalTask() && integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAQ))) {
                task.externalId = BinaryUtil.readInt32((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAQ)), 0);
            }
            MppExtendedAttributeMapper attributeMapper = new MppExtendedAttributeMapper(this.project);
            task.V().a((ValueSource) attributeMapper.readExtendedAttributes(integerMap, this.baselineSource.fieldValueBe));
            task.V().a((ValueSource) attributeMapper.readFlags1(flagData));
            readBaselines(task, integerMap, taskData, flagData);
            readOutlineCodes(task, integerMap);
            task.setFreeSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetN));
            task.setStartSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetO));
            task.setFinishSlack(BinaryUtil.readInt32(taskData, this.baselineSource.fieldOffsetP));
            // These three calls run last, after slack, baselines and outline codes have been set.
            b(task);
            a(task);
            c(task);
        }
    }

    private BarLayoutConstants baselineSource = new BarLayoutConstants();

    /**
     * Builds the baseline list: baseline 0 comes from the fixed block, baselines 1 to 10 come from
     * an offset table in the map.
     */
    void readBaselines(Task task, IntegerMap integerMap, byte[] taskData, byte[] flagData) {
        ObjectList baselines = new ObjectList();
        TaskBaseline taskBaseline = new TaskBaseline();
        // Baseline 0 exists only when its duration is positive or its start year is after 1983;
        // earlier years count as unset dates.
        if (BinaryUtil.readDuration(taskData, this.baselineSource.fieldOffsetW).j() > 0.0d || BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetaf).o() > 1983) {
            taskBaseline.setBaselineNumber(0);
            taskBaseline.a(BinaryUtil.readCurrency(taskData, this.baselineSource.fieldOffsetaC).b());
            taskBaseline.setFixedCost(BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetaD) / 100.0d);
            taskBaseline.b(BinaryUtil.readDuration(taskData, this.baselineSource.fieldOffsetW).m());
            taskBaseline.setDurationFormat((Integer) BinaryUtil.getValueOrDefault(c(), Integer.valueOf(BinaryUtil.readInt16(taskData, this.baselineSource.fieldOffsetX) & 65535), -1));
            taskBaseline.b(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetag).v());
            taskBaseline.a(BinaryUtil.readDateTime(taskData, this.baselineSource.fieldOffsetaf).v());
            // Here the double is cast to long before dividing by 100L, so the fraction is dropped
            // first and the division is on integers.
            taskBaseline.a(BinaryUtil.toDuration((long) BinaryUtil.readDouble(taskData, this.baselineSource.fieldOffsetaE) / 100L, 5).m());
            baselines.a(taskBaseline);
            // Any old entries for this baseline number are cleared before new ones are stored, so
            // reading a task again leaves no stale values.
            if (task.af().containsKey(0)) {
                task.af().c(0);
            }
            if (task.ag().containsKey(0)) {
                task.ag().c(0);
            }
            if (integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAR))) {
                task.af().a(0, integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAR)));
            }
            if (integerMap.containsKey(Integer.valueOf(this.baselineSource.fieldValueAS))) {
                task.ag().a(0, integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAS)));
            }
        }
        if (integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAT)) != null) {
            OffsetTable offsetTable = new OffsetTable((byte[]) integerMap.d(Integer.valueOf(this.baselineSource.fieldValueAT)));
            // Key offsets: baselines 1 to 5 use 11*i (0, 11, ..., 44), baselines 6 to 10 use
            // 11*i+7 (62, ..., 106).
            for (int i = 0; i < 10; i++) {
                // entries for baselines 6-10 start 7 keys further on
                int offset = 11 * i;
                if (i >= 5) {
                    offset += 7;
                }
                int baselineNumber = i + 1;
                if (task.af().containsKey(baselineNumber)) {
                    task.af().c(baselineNumber);
                }
                if (task.ag().containsKey(baselineNumber)) {
                    task.ag().c(baselineNumber);
                }
                if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAU + offset)) && offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAW + offset))) {
                    Duration start = BinaryUtil.readDateTime((byte[]) offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueAU + offset)), 0).v();
                    DurationSpan span = BinaryUtil.readDuration((byte[]) offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueAW + offset)), 0).m();
                    // Both a positive duration and a start year after 1983 are required; without
                    // them the slot is skipped, and its map entries stay cleared.
                    if (span.j() > 0.0d && start.o() > 1983) {
                        TaskBaseline taskBaseline2 = new TaskBaseline();
                        taskBaseline2.setBaselineNumber(baselineNumber);
                        taskBaseline2.a(start.v());
                        taskBaseline2.b(span.m());
                        // The presence check uses key AU+offset+1 but the value is read from key
                        // AV+offset.
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAU + offset + 1))) {
                            taskBaseline2.b(BinaryUtil.readDateTime((byte[]) offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueAV + offset)), 0).v());
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAZ + offset))) {
                            taskBaseline2.a(BinaryUtil.readCurrency((byte[]) offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueAZ + offset)), 0).b());
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueAY + offset))) {
                            taskBaseline2.a(BinaryUtil.readDurationHours((byte[]) offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueAY + offset)), 0).m());
                        }
                        baselines.a(taskBaseline2);
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueBa + offset))) {
                            task.af().a(baselineNumber, offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueBa + offset)));
                        }
                        if (offsetTable.getEntries().containsKey(Integer.valueOf(this.baselineSource.fieldValueBb + offset))) {
                            task.ag().a(baselineNumber, offsetTable.getEntries().d(Integer.valueOf(this.baselineSource.fieldValueBb + offset)));
                        }
                    }
                }
            }
        }
        // The list replaces the task's baselines even when it is empty.
        task.e(baselines);
    }

    /**
     * Map keys 123 to 132 hold outline code values. Each one found gives an OutlineCode whose
     * field id comes from the table below, and keys with no value are skipped.
     */
    static void readOutlineCodes(Task task, IntegerMap integerMap) {
        KeyValueMap fieldIds = new KeyValueMap();
        fieldIds.b(123, 188744096);
        fieldIds.b(124, 188744098);
        fieldIds.b(125, 188744100);
        fieldIds.b(126, 188744102);
        fieldIds.b(127, 188744104);
        fieldIds.b(128, 188744106);
        fieldIds.b(129, 188744108);
        fieldIds.b(130, 188744110);
        fieldIds.b(131, 188744112);
        fieldIds.b(132, 188744114);
        for (int i = 123; i < 133; i++) {
            if (integerMap.d(Integer.valueOf(i)) != null) {
                OutlineCode projectOutlineCode = new OutlineCode();
                // The field id is stored as the decimal string of the mapped number.
                projectOutlineCode.setFieldId(Int32Formatter.a(((Integer) fieldIds.a(Integer.valueOf(i))).intValue()));
                projectOutlineCode.setValueId(BinaryUtil.readInt32((byte[]) integerMap.d(Integer.valueOf(i)), 0));
                task.getOutlineCodesRaw().a(projectOutlineCode);
            }
        }
    }
}
