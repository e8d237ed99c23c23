/*
 * Serializes every task of a project into three record sets: a fixed-size meta and data block per
 * task, a secondary fixed record per task, and a keyed variable-data list per task UID. writeTasks
 * drives the work. It first calls initWriters to create the BarLayoutConstants that supply every
 * offset, key and flag. Then, for each task in ID order, it calls writeFixedData, writeBaseline,
 * writeExtendedBaselines, writeFlags, writeVarData, writeOutlineCodes and writeExtendedAttributes.
 * The last four share a one-element counter array whose final value is stored in meta byte 1.
 * Field ids are resolved through two tables built in the constructor: fieldIdMap gives
 * variable-data keys, and fieldFlags, shared with the base class as fieldDescriptors, gives the
 * meta bits to set.
 */
package com.aspose.tasks;




import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;

class MppTaskDataWriter extends MPPTaskWriter {

    // extended attribute field id -> var data key (stored with an offset of 1048577000)
    private KeyValueMap<Integer, Integer> fieldIdMap = new KeyValueMap<>(100);
    // field id -> its flag (ByteKeyPair) or flags (ByteKeyPair[]) in meta; the same map as the
    // base class's fieldDescriptors
    private IntegerMap fieldFlags;
    // duration format of the model -> its code in the file (the base class's typeMap)
    private final KeyValueMap<Integer, Integer> durationFormatCodes = typeMap;

    /**
     * Fixes the per-task buffer sizes and fills both field tables; flags and
     * extendedAttributeWriter are left for initWriters, which writeTasks calls.
     */
    public MppTaskDataWriter(Project project, ProjectTables tables) {
        super(project, tables);
        // These four sizes become the arrays writeTasks allocates per task: a 47-byte meta,
        // 264-byte fixed data, 9-byte secondary meta and an empty secondary data array. The byte
        // indexes registered in mapFieldWriters go up to 43, inside the 47-byte meta.
        fixedIndexA = 47;
        fixedIndexB = 264;
        fixed2IndexA = 9;
        fixed2IndexB = 0;

        // Instance field initializers have already run when these execute, so fieldIdMap exists
        // here, and durationFormatCodes already holds the typeMap value the base constructor left.
        mapCustomFieldIds();
        mapFieldWriters();
    }

    /**
     * Source of every offset, key and flag used by the write methods; it is created by
     * initWriters, so each write method depends on that call having happened first.
     */
    protected BarLayoutConstants flags;

    /**
     * Makes a new flag-constant set and a new FieldTypeTable for the project on each call;
     * writeTasks calls it once, before its task loop.
     */
    protected void initWriters() {
        flags = new BarLayoutConstants();

        extendedAttributeWriter = new FieldTypeTable(project);
    }

    /**
     * Fills fieldIdMap with 100 extended attribute ids. Each value minus 1048577000 is the
     * variable-data key: for example 188743786 maps to 1048577134, which is key 134.
     */
    private void mapCustomFieldIds() {
        fieldIdMap.put(188743786, 1048577134);
        fieldIdMap.put(188743787, 1048577135);
        fieldIdMap.put(188743788, 1048577136);
        fieldIdMap.put(188743938, 1048577137);
        fieldIdMap.put(188743939, 1048577138);
        fieldIdMap.put(188743940, 1048577139);
        fieldIdMap.put(188743941, 1048577140);
        fieldIdMap.put(188743942, 1048577141);
        fieldIdMap.put(188743943, 1048577142);
        fieldIdMap.put(188743944, 1048577143);
        fieldIdMap.put(188743945, 1048577080);
        fieldIdMap.put(188743946, 1048577081);
        fieldIdMap.put(188743947, 1048577082);
        fieldIdMap.put(188743948, 1048577083);
        fieldIdMap.put(188743949, 1048577084);
        fieldIdMap.put(188743950, 1048577085);
        fieldIdMap.put(188743951, 1048577086);
        fieldIdMap.put(188743952, 1048577087);
        fieldIdMap.put(188743953, 1048577088);
        fieldIdMap.put(188743954, 1048577089);
        // Ids registered with two flags in mapFieldWriters get keys two apart (55, 57, 59 ... 73),
        // so key+1 stays unused by this table.
        fieldIdMap.put(188743783, 1048577055);
        fieldIdMap.put(188743784, 1048577057);
        fieldIdMap.put(188743785, 1048577059);
        fieldIdMap.put(188743955, 1048577061);
        fieldIdMap.put(188743956, 1048577063);
        fieldIdMap.put(188743957, 1048577065);
        fieldIdMap.put(188743958, 1048577067);
        fieldIdMap.put(188743959, 1048577069);
        fieldIdMap.put(188743960, 1048577071);
        fieldIdMap.put(188743961, 1048577073);
        fieldIdMap.put(188743733, 1048577025);
        fieldIdMap.put(188743736, 1048577027);
        fieldIdMap.put(188743739, 1048577029);
        fieldIdMap.put(188743742, 1048577031);
        fieldIdMap.put(188743745, 1048577033);
        fieldIdMap.put(188743963, 1048577035);
        fieldIdMap.put(188743965, 1048577037);
        fieldIdMap.put(188743967, 1048577039);
        fieldIdMap.put(188743969, 1048577041);
        fieldIdMap.put(188743971, 1048577043);
        fieldIdMap.put(188743767, 1048577045);
        fieldIdMap.put(188743768, 1048577046);
        fieldIdMap.put(188743769, 1048577047);
        fieldIdMap.put(188743770, 1048577048);
        fieldIdMap.put(188743771, 1048577049);
        fieldIdMap.put(188743982, 1048577050);
        fieldIdMap.put(188743983, 1048577051);
        fieldIdMap.put(188743984, 1048577052);
        fieldIdMap.put(188743985, 1048577053);
        fieldIdMap.put(188743986, 1048577054);
        fieldIdMap.put(188743987, 1048577110);
        fieldIdMap.put(188743988, 1048577111);
        fieldIdMap.put(188743989, 1048577112);
        fieldIdMap.put(188743990, 1048577113);
        fieldIdMap.put(188743991, 1048577114);
        fieldIdMap.put(188743992, 1048577115);
        fieldIdMap.put(188743993, 1048577116);
        fieldIdMap.put(188743994, 1048577117);
        fieldIdMap.put(188743995, 1048577118);
        fieldIdMap.put(188743996, 1048577119);
        fieldIdMap.put(188743732, 1048577024);
        fieldIdMap.put(188743735, 1048577026);
        fieldIdMap.put(188743738, 1048577028);
        fieldIdMap.put(188743741, 1048577030);
        fieldIdMap.put(188743744, 1048577032);
        fieldIdMap.put(188743962, 1048577034);
        fieldIdMap.put(188743964, 1048577036);
        fieldIdMap.put(188743966, 1048577038);
        fieldIdMap.put(188743968, 1048577040);
        fieldIdMap.put(188743970, 1048577042);
        fieldIdMap.put(188743731, 1048577014);
        fieldIdMap.put(188743734, 1048577015);
        fieldIdMap.put(188743737, 1048577016);
        fieldIdMap.put(188743740, 1048577017);
        fieldIdMap.put(188743743, 1048577018);
        fieldIdMap.put(188743746, 1048577019);
        fieldIdMap.put(188743747, 1048577020);
        fieldIdMap.put(188743748, 1048577021);
        fieldIdMap.put(188743749, 1048577022);
        fieldIdMap.put(188743750, 1048577023);
        fieldIdMap.put(188743997, 1048577090);
        fieldIdMap.put(188743998, 1048577091);
        fieldIdMap.put(188743999, 1048577092);
        fieldIdMap.put(188744000, 1048577093);
        fieldIdMap.put(188744001, 1048577094);
        fieldIdMap.put(188744002, 1048577095);
        fieldIdMap.put(188744003, 1048577096);
        fieldIdMap.put(188744004, 1048577097);
        fieldIdMap.put(188744005, 1048577098);
        fieldIdMap.put(188744006, 1048577099);
        fieldIdMap.put(188744007, 1048577100);
        fieldIdMap.put(188744008, 1048577101);
        fieldIdMap.put(188744009, 1048577102);
        fieldIdMap.put(188744010, 1048577103);
        fieldIdMap.put(188744011, 1048577104);
        fieldIdMap.put(188744012, 1048577105);
        fieldIdMap.put(188744013, 1048577106);
        fieldIdMap.put(188744014, 1048577107);
        fieldIdMap.put(188744015, 1048577108);
        fieldIdMap.put(188744016, 1048577109);
    }

    /**
     * Collects the tasks under the root, sorts them by ID and builds each task's fixed, secondary
     * and variable data before writing all three block sets. Nothing is written to the blocks
     * until every task has been processed.
     */
    @Override
    void writeTasks() {
        try {
            ChildTasksCollector collector = new ChildTasksCollector();
            TaskUtils.apply(project.getRootTask(), collector, 0);
            // Capacity hint only: one slot per collected task plus one.
            int allTasksCount = 1 + collector.getTasks().size();
            ViewColumnList fixedRecords = new ViewColumnList(allTasksCount);
            ViewColumnList secondaryRecords = new ViewColumnList(allTasksCount);
            VarRecord varRecords = new SortedList(allTasksCount);
            // Sorting here makes the fixed and secondary record arrays follow task ID order.
            collector.getTasks().sort(new Task.IdComparator());
            initWriters();
            for (Task task : collector.getTasks()) {
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
                        StringConcat.format("Writing task with UID='{0}' started.", new Object[]{Integer.valueOf(task.getUid())})}));
                // Fresh zero-filled buffers for each task. secondaryMeta and the zero-length
                // secondaryData are never written here, so each secondary record is all zero
                // bytes.
                byte[] meta = new byte[fixedIndexA];
                byte[] fixedData = new byte[fixedIndexB];
                byte[] secondaryMeta = new byte[fixed2IndexA];
                byte[] secondaryData = new byte[fixed2IndexB];
                SortedList varData = new SortedList();

                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing tasks fixed data started."}));
                writeFixedData(task, fixedData);
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing tasks fixed data finished."}));

                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing task baselines started."}));
                writeBaseline(task, meta, fixedData, varData);
                writeExtendedBaselines(task, varData);
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing task baselines finished."}));

                // A one-element array lets the called methods raise a shared counter. It starts at
                // 6, and writeFlags plus the three variable-data writers add to it. Example: a
                // recurring task with a name and notes, and with no extra data, outline codes or
                // extended attributes, ends at 6 + 1 + 1 + 1 = 9.
                byte[] lastByte = new byte[]{6};
                writeFlags(task, meta, lastByte);
                byte temp = lastByte[0];
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing tasks variable data started."}));
                lastByte[0] = temp;
                writeVarData(task, meta, varData, lastByte);
                temp = lastByte[0];
                lastByte[0] = temp;
                writeOutlineCodes(task, meta, varData, lastByte);
                temp = lastByte[0];
                lastByte[0] = temp;

                writeExtendedAttributes(task, meta, varData, lastByte);
                // Must follow writeExtendedAttributes, the last step that changes the counter.
                meta[1] = lastByte[0];
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing tasks variable data finished."}));
                fixedRecords.add(new FixedRecord(meta, fixedData));
                secondaryRecords.add(new FixedRecord(secondaryMeta, secondaryData));
                // A later task with the same UID replaces the earlier variable data. The fixed and
                // secondary lists still gain one record for every task.
                if (varRecords.contains(task.getUid())) {
                    varRecords.set(task.getUid(), varData);
                } else {
                    varRecords.add(task.getUid(), varData);
                }
            }
            // Reached only when every task succeeded; an exception in any task skips all three
            // block writes.
            writeVarBlocks(varRecords);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedRecords.toArray(Cast.typeOf(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(secondaryRecords.toArray(Cast.typeOf(FixedRecord.class))));
        } catch (RuntimeException ex) {
            getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, ex.getMessage()}));
            throw new TasksWritingException(getLog().toString());
        }
    }

    /**
     * Sets both meta bits for an id registered with a ByteKeyPair array in mapFieldWriters. When
     * the lookup yields no array, nothing is set. Only the first two elements are used, which
     * matches the two-element arrays registered there.
     */
    private void writeFieldData(int key, byte[] fd) {
        ByteKeyPair[] pairs = Cast.as(fieldFlags.get(key), ByteKeyPair[].class);
        if (pairs != null) {
            pairs[0].apply(fd);
            pairs[1].apply(fd);
        }
    }

    /**
     * Packs the variable records of all tasks at once: PackageWriter's data becomes varMeta and
     * its payload becomes var2Data.
     */
    @Override
    protected void writeVarBlocks(VarRecord records) {
        PackageWriter packageWriter = new PackageWriter(records);
        varMeta.setData(packageWriter.getData());
        var2Data.setData(packageWriter.getPayload());
    }

    /**
     * Sets meta bits from the task's boolean states and assignments. The counter is raised only
     * for a recurring task, and then by exactly one.
     */
    protected void writeFlags(Task task, byte[] meta, byte[] counter) {
        if (!task.isNull()) {
            // A non-null task gets the signature bytes copied into meta, while a null task gets
            // only nullTaskFlag; all the checks below run in both cases.
            BinaryUtil.copyBytes(flags.signatureBytes, meta, flags.signatureLength);
        } else {
            flags.nullTaskFlag.apply(meta);
        }

        if (task.isCritical()) {
            flags.criticalFlag.apply(meta);
        }

        if (task.isEffortDriven()) {
            flags.effortDrivenFlag.apply(meta);
        }

        if (task.getIgnoreResourceCalendar()) {
            flags.ignoreResourceCalendarFlag.apply(meta);
        }

        if (task.isLevelAssignments()) {
            flags.levelAssignmentsFlag.apply(meta);
        }

        if (task.canLevelingSplit()) {
            flags.levelingSplitFlag.apply(meta);
        }

        if (task.isMilestone()) {
            flags.milestoneFlag.apply(meta);
        }

        if (task.isRollup()) {
            flags.rollupFlag.apply(meta);
        }

        if (task.getHideBar()) {
            flags.hideBarFlag.apply(meta);
        }

        // Any progress above zero sets both flags; 0 percent sets neither.
        if (task.getPercentComplete() > 0) {
            flags.inProgressFlag.apply(meta);
            flags.hasProgressFlag.apply(meta);
        }

        if (task.isSummary()) {
            flags.summaryFlag.apply(meta);
        }

        // UID 0 has meta byte 8 overwritten with 67 and also gets the root and unassigned flags.
        if (task.getUid() == 0) {
            meta[8] = 67;
            flags.rootTaskFlag.apply(meta);
            flags.unassignedFlag.apply(meta);
        }

        if (task.isMarked()) {
            flags.markedFlag.apply(meta);
        }

        // Only the first assignment decides. With a resource that is not pending, the task is
        // marked assigned. Otherwise it is marked unassigned only when it has exactly one split
        // part, and it gets no flag for other split counts. A task with no assignments is always
        // marked unassigned.
        ObjectList assignments = project.getAssignments(task);
        if (assignments.size() > 0) {
            ResourceAssignment assignment = (ResourceAssignment) assignments.get(0);
            if (assignment.getResource() != null && !assignment.pending) {
                flags.assignedResourceFlag.apply(meta);
            } else if (task.getSplitParts().getCount() == 1) {
                flags.unassignedFlag.apply(meta);
            }
        } else {
            flags.unassignedFlag.apply(meta);
        }

        // Recurring tasks set three flags and raise the shared counter by one.
        if (task.isRecurring()) {
            flags.recurringFlag.apply(meta);
            flags.recurringPatternFlag.apply(meta);
            flags.recurringVarFlag.apply(meta);
            counter[0]++;
        }

        if (task.isSubprojectReadOnly()) {
            flags.subprojectReadOnlyFlag.apply(meta);
        }
    }

    /**
     * Writes the scalar task fields into the fixed data block at offsets taken from flags. Dates
     * go through writeDate, durations use a 32-bit minutes encoding, work uses the hours encoding,
     * and money is multiplied by 100.
     */
    protected void writeFixedData(Task task, byte[] db) {
        BinaryUtil.writeInt32(task.getUid(), db, flags.headerOffset);
        BinaryUtil.writeInt32(task.getId(), db, flags.idOffset);
        writeDate(task.startValue().getRawValue(), db, flags.startOffset);
        writeDate(task.finishValue().getRawValue(), db, flags.finishOffset);
        writeDate(task.earlyStartValue().getRawValue(), db, flags.earlyStartOffset);
        writeDate(task.earlyFinishValue().getRawValue(), db, flags.earlyFinishOffset);
        BinaryUtil.writeInt32(task.getFreeSlack(), db, flags.freeSlackOffset);
        BinaryUtil.writeInt32(task.getStartSlack(), db, flags.startSlackOffset);
        BinaryUtil.writeInt32(task.getFinishSlack(), db, flags.finishSlackOffset);
        // A task without a parent stores -1 as its parent UID.
        if (task.getParentTask() != null) {
            BinaryUtil.writeInt32(task.getParentTask().getUid(), db, flags.parentUidOffset);
        } else {
            BinaryUtil.writeInt32(-1, db, flags.parentUidOffset);
        }

        BinaryUtil.writeInt16(task.getOutlineLevel(), db, flags.outlineLevelOffset);

        // A format of -1 means unset, and the field is left zero. Format 12 is written directly as
        // 53 for an estimated task or 21 otherwise. Every other format is translated through
        // durationFormatCodes.
        if (task.getDurationFormat() != -1) {
            int ar;
            if (task.getDurationFormat() == 12) {
                ar = task.isEstimated() ? 53 : 21;
            } else {
                ar = durationFormatCodes.get(Integer.valueOf(task.getDurationFormat())).intValue();
            }
            BinaryUtil.writeInt16(ar, db, flags.durationFormatOffset);
        }

        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.durationValue()), db, flags.durationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getActualDurationValue()), db, flags.actualDurationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.remainingDurationValue()), db, flags.remainingDurationOffset);
        BinaryUtil.writeInt16(task.getConstraintType(), db, flags.constraintTypeOffset);
        BinaryUtil.writeInt32(task.getLevelingDelay(), db, flags.levelingDelayOffset);

        // Written only when set; it uses the same code table as the duration format.
        if (task.getLevelingDelayFromat() != -1) {
            BinaryUtil.writeInt16(durationFormatCodes.get(Integer.valueOf(task.getLevelingDelayFromat())).intValue(), db, flags.levelingDelayFormatOffset);
        }
        writeDate(task.lateStartValue().getRawValue(), db, flags.lateStartOffset);
        writeDate(task.lateFinishValue().getRawValue(), db, flags.lateFinishOffset);
        writeDate(task.actualStartValue().getRawValue(), db, flags.actualStartOffset);
        writeDate(task.actualFinishValue().getRawValue(), db, flags.actualFinishOffset);
        writeDate(task.constraintDateValue().getRawValue(), db, flags.constraintDateOffset);
        BinaryUtil.writeInt16(task.getPriority(), db, flags.priorityOffset);
        BinaryUtil.writeInt16(task.getPercentComplete(), db, flags.percentCompleteOffset);
        BinaryUtil.writeInt16(task.getPercentWorkComplete(), db, flags.percentWorkCompleteOffset);
        BinaryUtil.writeInt16(task.getType(), db, flags.typeOffset);
        // An unset accrual (-1) is written as 3; set values are translated through
        // fixedCostAccrualMap.
        if (task.getFixedCostAccrual() != -1) {
            BinaryUtil.writeInt16(((Integer) fixedCostAccrualMap.get(Integer.valueOf(task.getFixedCostAccrual()))).intValue(), db, flags.fixedCostAccrualOffset);
        } else {
            BinaryUtil.writeInt16(3, db, flags.fixedCostAccrualOffset);
        }
        writeDate(task.deadlineValue().getRawValue(), db, flags.deadlineOffset);
        writeDate(task.stopValue().getRawValue(), db, flags.stopOffset);
        writeDate(task.resumeValue().getRawValue(), db, flags.resumeOffset);
        writeDate(task.createdValue().getRawValue(), db, flags.createdOffset);
        BinaryUtil.writeInt32(task.getTotalSlack(), db, flags.totalSlackOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.workValue()), db, flags.workOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.actualWorkValue()), db, flags.actualWorkOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.remainingWorkValue()), db, flags.remainingWorkOffset);
        // Currency is scaled by 100 before double encoding, so a cost of 12.5 is stored as 1250.0.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(task.costValue()) * 100.0), db, flags.costOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(task.getFixedCost() * 100.0), db, flags.fixedCostOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(task.actualCostValue()) * 100.0), db, flags.actualCostOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(task.remainingCostValue()) * 100.0), db, flags.remainingCostOffset);
        // Early finish is written a second time, at its copy offset.
        writeDate(task.earlyFinishValue().getRawValue(), db, flags.earlyFinishCopyOffset);
        writeDate(task.preleveledStartValue().getRawValue(), db, flags.preleveledStartOffset);
        writeDate(task.preleveledFinishValue().getRawValue(), db, flags.preleveledFinishOffset);
    }

    /**
     * Adds the text fields and overtime values to the variable data. Only name, notes, contact and
     * additional data raise the counter. WBS sets its flag without counting, and overtime values
     * are stored with neither a flag nor a count.
     */
    protected void writeVarData(Task task, byte[] meta, SortedList varData, byte[] db) {

        if (!StringConcat.isNullOrEmpty(task.getWbs())) {
            varData.add(flags.wbsKey, BinaryUtil.encodeUnicode(task.getWbs()));
            flags.wbsFlag.apply(meta);
        }
        // An empty name is still written, unlike WBS, notes and contact, which are skipped when
        // null or empty.
        if (task.getName() != null) {
            varData.add(flags.nameKey, BinaryUtil.encodeUnicode(task.getName()));
            flags.nameFlag.apply(meta);
            db[0]++;
        }

        if (!StringConcat.isNullOrEmpty(task.getNotesText())) {
            NoteTextEncoder encoder = new NoteTextEncoder();
            encoder.setLangId(task.notesLangId);
            // A non-zero notes code page selects the charset; zero keeps the encoder's default
            // charset.
            encoder.setCharset(task.notesCodePage != 0 ? DefaultOptions.forCodepage(task.notesCodePage) : encoder.getCharset());
            varData.add(flags.notesKey, encoder.encode(task.getNotesText()));
            flags.notesFlag.apply(meta);
            flags.notesDataFlag.apply(meta);
            db[0]++;
        }
        if (!StringConcat.isNullOrEmpty(task.getContact())) {
            varData.add(flags.contactKey, BinaryUtil.encodeUnicode(task.getContact()));
            flags.contactFlag.apply(meta);
            db[0]++;
        }

        // A zero duration or zero cost is not written at all.
        if (DurationSpan.notEquals(task.overtimeWorkValue(), new DurationSpan())) {
            varData.add(flags.overtimeWorkKey, BinaryUtil.encodeDurationHours(task.overtimeWorkValue()));
        }
        if (DurationSpan.notEquals(task.remainingOvertimeWorkValue(), new DurationSpan())) {
            varData.add(flags.remainingOvertimeWorkKey, BinaryUtil.encodeDurationHours(task.remainingOvertimeWorkValue()));
        }

        if (StreamRef.notEquals(task.overtimeCostValue(), StreamRef.fromInt(0))) {
            varData.add(flags.overtimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(task.overtimeCostValue()) * 100.0));
        }
        if (StreamRef.notEquals(task.actualOvertimeCostValue(), StreamRef.fromInt(0))) {
            varData.add(flags.actualOvertimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(task.actualOvertimeCostValue()) * 100.0));
        }
        if (StreamRef.notEquals(task.remainingOvertimeCostValue(), StreamRef.fromInt(0))) {
            varData.add(flags.remainingOvertimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(task.remainingOvertimeCostValue()) * 100.0));
        }
        byte[] extraData = encodeExtraData(task);
        // Additional data is written only when encodeExtraData returns a non-empty array.
        if (SystemArray.wrap(extraData).getLength() > 0) {
            varData.add(flags.additionalDataKey, extraData);
            flags.additionalDataFlag.apply(meta);
            flags.additionalDataPresentFlag.apply(meta);
            db[0]++;
        }
    }

    /**
     * Writes baseline 0 into the fixed data, and its timephased work and cost bytes into the
     * variable data. Without baseline 0, start and finish are encoded from Duration.MIN_VALUE, and
     * only the task's duration format is recorded.
     */
    protected void writeBaseline(Task task, byte[] meta, byte[] db, SortedList varData) {
        TaskBaseline bl = ValueUtils.findFirst(task.getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
        if (bl != null) {
            BinaryUtil.copyBytes(BinaryUtil.encodeTime(bl.getStartValue()), db, flags.baselineStartOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeTime(bl.getFinishValue()), db, flags.baselineFinishOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(bl.getDurationValue()), db, flags.baselineDurationOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeDouble(bl.getFixedCost() * 100.0), db, flags.baselineFixedCostOffset);
            // The baseline's own format wins and the task's format is the fallback; nothing is
            // written when both are -1. Example: a baseline format of -1 with a task format of 3
            // writes the code mapped for 3.
            if (bl.getDurationFormat() != -1 || task.getDurationFormat() != -1) {
                BinaryUtil.writeInt16((bl.getDurationFormat() != -1 ? durationFormatCodes.get(Integer.valueOf(bl.getDurationFormat()))
                        : durationFormatCodes.get(Integer.valueOf(task.getDurationFormat()))).intValue(), db, flags.baselineDurationFormatOffset);
            }
            BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(bl.getWorkRaw()), db, flags.baselineWorkOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(bl.getCostRaw()) * 100.0), db, flags.baselineCostOffset);

            // Stored segment bytes take precedence; timephased entries are converted only when the
            // matching segment is null.
            byte[] workByte = null;
            byte[] costByte = null;
            if (bl.baselineStartTimephasedDataSeg0a != null) {
                workByte = bl.baselineStartTimephasedDataSeg0a;
            }
            if (bl.baselineStartTimephasedDataSeg0b != null) {
                costByte = bl.baselineStartTimephasedDataSeg0b;
            }
            if (bl.computeTimephasedData() != null && bl.baselineStartTimephasedDataSeg0a == null) {
                // Type 9 entries become work bytes and type 10 entries become cumulative cost
                // bytes. An empty filter result leaves the bytes null, so no key or flag is
                // written.
                ObjectList workList = ValueUtils.filter(bl.computeTimephasedData(), new TimephasedData.TypeCondition(9));
                if (workList.size() > 0) {
                    workByte = TimephasedBytes.toWorkBytes(workList, task.getCalendar());
                }
            }
            if (bl.computeTimephasedData() != null && bl.baselineStartTimephasedDataSeg0b == null) {
                ObjectList costList = ValueUtils.filter(bl.computeTimephasedData(), new TimephasedData.TypeCondition(10));
                if (costList.size() > 0) {
                    costByte = TimephasedBytes.toCumulativeBytes(costList, task.getCalendar());
                }
            }
            if (workByte != null) {
                varData.add(flags.baselineWorkDataKey, workByte);
                flags.baselineWorkFlag.apply(meta);
            }
            if (costByte != null) {
                varData.add(flags.baselineCostDataKey, costByte);
                flags.baselineCostFlag.apply(meta);
            }
        } else {
            BinaryUtil.copyBytes(BinaryUtil.encodeTime(Duration.MIN_VALUE), db, flags.baselineStartOffset);
            BinaryUtil.copyBytes(BinaryUtil.encodeTime(Duration.MIN_VALUE), db, flags.baselineFinishOffset);
            if (task.getDurationFormat() != -1) {
                BinaryUtil.writeInt16(durationFormatCodes.get(Integer.valueOf(task.getDurationFormat())).intValue(), db, flags.baselineDurationFormatOffset);
            }
        }
    }

    /**
     * Writes baselines 1 to 10 and two earned-value fields into a nested keyed list, which is
     * packed into one entry under extendedBaselinesKey. That entry is added on every call, even
     * when the nested list is empty, and no meta flag or counter is touched.
     */
    protected void writeExtendedBaselines(Task task, SortedList varData) {
        SortedList tempDbf = new SortedList();
        for (int i = 0; i < 10; i++) {
            // keys of baselines 6 to 10 are shifted by a further 7
            int max = i > 4 ? 7 : 0;
            // Examples: baseline 1 (i=0) uses offset 0 and baseline 5 (i=4) uses 44. Baseline 6
            // (i=5) uses 55+7=62 and baseline 10 (i=9) uses 99+7=106. Each baseline adds its
            // offset to seven base keys.
            int offset = i * 11 + max;

            TaskBaseline bl = ValueUtils.findFirst(task.getBaselinesRaw(), new Baseline.BaselineNumberCondition(i + 1), TaskBaseline.class);
            if (bl != null) {
                tempDbf.add(flags.extBaselineWorkKey + offset, BinaryUtil.encodeDurationHours(bl.getWorkRaw()));
                // The cost is stored times 100; the reader (readCurrency) divides it back.
                tempDbf.add(flags.extBaselineCostKey + offset, BinaryUtil.encodeDouble(StreamRef.toDouble(bl.getCostRaw()) * 100.0));
                tempDbf.add(flags.extBaselineStartKey + offset, BinaryUtil.encodeTime(bl.getStartValue()));
                tempDbf.add(flags.extBaselineFinishKey + offset, BinaryUtil.encodeTime(bl.getFinishValue()));
                tempDbf.add(flags.extBaselineDurationKey + offset, BinaryUtil.encodeDurationMinutesInt32(bl.getDurationValue()));

                byte[] workByte = null;
                byte[] costByte = null;
                if (bl.baselineStartTimephasedDataSeg0a != null) {
                    workByte = bl.baselineStartTimephasedDataSeg0a;
                }
                if (bl.baselineStartTimephasedDataSeg0b != null) {
                    costByte = bl.baselineStartTimephasedDataSeg0b;
                }
                // Unlike writeBaseline, this filters the task's own timephased data by a type from
                // FieldIdMapper and converts it even when the filter finds nothing. The cost bytes
                // use the getDurationOffset type.
                if (bl.computeTimephasedData() != null && bl.baselineStartTimephasedDataSeg0a == null) {
                    int type = FieldIdMapper.getWorkOffset(i + 1);
                    workByte = TimephasedBytes.toWorkBytes(ValueUtils.filter(task.getTimephasedDataRaw(), new TimephasedData.TypeCondition(type)), task.getCalendar());
                }
                if (bl.computeTimephasedData() != null && bl.baselineStartTimephasedDataSeg0b == null) {
                    int type = FieldIdMapper.getDurationOffset(i + 1);
                    costByte = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(task.getTimephasedDataRaw(), new TimephasedData.TypeCondition(type)), task.getCalendar());
                }
                if (workByte != null) {
                    tempDbf.add(flags.extBaselineWorkDataKey + offset, workByte);
                }
                if (costByte != null) {
                    tempDbf.add(flags.extBaselineCostDataKey + offset, costByte);
                }
            }
        }

        // A zero earned value method and a zero physical percent complete are both omitted.
        if (task.getEarnedValueMethod() != 0) {
            tempDbf.add(flags.earnedValueMethodKey, BinaryUtil.encodeInt16(task.getEarnedValueMethod()));
        }
        if (task.getPhysicalPercentComplete() != 0) {
            tempDbf.add(flags.physicalPercentCompleteKey, BinaryUtil.encodeInt16(task.getPhysicalPercentComplete()));
        }
        varData.add(flags.extendedBaselinesKey, new ByteArrayPacker(tempDbf).getData());
    }

    /**
     * Stores each outline code whose field id is one of ten known ids as a 4-byte value id under
     * keys 123 to 132. It also sets that field's single meta flag and counts it once.
     */
    protected void writeOutlineCodes(Task task, byte[] meta, SortedList varData, byte[] db) {
        if (task.getOutlineCodesRaw() == null || task.getOutlineCodesRaw().size() == 0)
            return;

        // Rebuilt on every call. The same ten ids are registered in fieldFlags with single flags
        // in meta bytes 36 and 37, and the cast below relies on that.
        KeyValueMap<Integer, Integer> map = new KeyValueMap<>();
        map.put(188744096, 123);
        map.put(188744098, 124);
        map.put(188744100, 125);
        map.put(188744102, 126);
        map.put(188744104, 127);
        map.put(188744106, 128);
        map.put(188744108, 129);
        map.put(188744110, 130);
        map.put(188744112, 131);
        map.put(188744114, 132);

        for (OutlineCode oc : task.getOutlineCodesRaw()) {
            if (oc.getFieldId() == null) continue;

            // An id that does not parse leaves 0, which is not in the map, so that outline code is
            // skipped.
            int fieldId = 0;
            try {
                fieldId = Int32Formatter.parse(oc.getFieldId());
            } catch (FormatException ex) {
            }
            // Example: field id 188744100 writes its value id under key 125 and sets mask 32 of
            // meta byte 36.
            if (map.containsKey(fieldId)) {
                byte[] vv = new byte[4];
                BinaryUtil.writeInt32(oc.getValueId(), vv, 0);
                varData.add(map.get(fieldId), vv);
                Cast.as(fieldFlags.get(fieldId), ByteKeyPair.class).apply(meta);
                db[0]++;
            }
        }
    }

    /**
     * Maps each extended attribute that has a field id and a value or value GUID into variable
     * data and meta flags. Ids in fieldIdMap store an encoded value. Ids found only in fieldFlags
     * set a flag when the value is exactly "1". All other ids are ignored.
     */
    protected void writeExtendedAttributes(Task task, byte[] meta, SortedList varData, byte[] db) {
        if (task.getExtendedAttributeList() == null)
            return;

        for (ExtendedAttribute attribute : task.getExtendedAttributeList()) {
            if (attribute.getFieldId() == null || (StringConcat.isNullOrEmpty(attribute.getValue()) && StringConcat.isNullOrEmpty(attribute.getValueGuid()))) {
                continue;
            }

            try {
                // A field id that does not parse is caught by the FormatException handler, and
                // nothing is written for that attribute.
                int fieldId = Int32Formatter.parse(attribute.getFieldId());

                // This changes the attribute's definition in the project model, not only the
                // output: any id in lookupFieldIds is forced to cfType 3.
                if (lookupFieldIds.contains(fieldId) && attribute.getAttributeDefinition().getCfType() != 3) {
                    attribute.getAttributeDefinition().setCfType(3);
                }

                if (fieldIdMap.containsKey(fieldId)) {
                    // Example: 188743783 maps to 1048577055, giving key 55.
                    int VarFieldKey = fieldIdMap.get(fieldId) - 1048577000;
                    varData.add(VarFieldKey, extendedAttributeWriter.encodeAttribute(attribute));

                    // For cfType 3, a second entry holding int16 7 goes to key+1, writeFieldData
                    // is called, the counter rises by two, and the single-flag path is skipped.
                    if (attribute.getAttributeDefinition().getCfType() == 3) {
                        varData.add(VarFieldKey + 1, BinaryUtil.encodeInt16(7));
                        writeFieldData(fieldId, meta);
                        db[0] += 2;
                        continue;
                    }

                    // Null when the id has no single ByteKeyPair entry, as with the two-flag ids.
                    // Both bits then go through writeFieldData and the counter rises by two. If
                    // that call throws a NullPointerException, the counter stays unchanged but the
                    // encoded value remains in varData.
                    ByteKeyPair byteKeyPair = Cast.as(fieldFlags.get(fieldId), ByteKeyPair.class);
                    if (byteKeyPair == null) {
                        try {
                            writeFieldData(fieldId, meta);
                            db[0] += 2;
                        } catch (NullPointerException ex) {
                        }
                        continue;
                    }
                    byteKeyPair.apply(meta);
                    db[0]++;
                    continue;
                } else if (fieldFlags.containsKey(fieldId) && "1".equals(attribute.getValue())) {
                    Cast.as(fieldFlags.get(fieldId), ByteKeyPair.class).apply(meta);
                    db[0]++;
                }
            } catch (FormatException ignored) {
            }
        }
    }

    /**
     * Builds the table from field id to meta flags. The same instance is shared with the base
     * class as fieldDescriptors, so entries added after the assignment are visible there too.
     */
    private void mapFieldWriters() {
        fieldFlags = new IntegerMap(160);
        fieldDescriptors = fieldFlags;
        // In every pair below, the second argument lies between 22 and 43 and the third is a
        // single-bit mask from 1 to 128. The ten outline code ids come first, at 36 and 37.
        fieldFlags.add(188744096, new ByteKeyPair(0, 36, 8));
        fieldFlags.add(188744098, new ByteKeyPair(0, 36, 16));
        fieldFlags.add(188744100, new ByteKeyPair(0, 36, 32));
        fieldFlags.add(188744102, new ByteKeyPair(0, 36, 64));
        fieldFlags.add(188744104, new ByteKeyPair(0, 36, 128));
        fieldFlags.add(188744106, new ByteKeyPair(0, 37, 1));
        fieldFlags.add(188744108, new ByteKeyPair(0, 37, 2));
        fieldFlags.add(188744110, new ByteKeyPair(0, 37, 4));
        fieldFlags.add(188744112, new ByteKeyPair(0, 37, 8));
        fieldFlags.add(188744114, new ByteKeyPair(0, 37, 16));
        fieldFlags.add(188743767, new ByteKeyPair(0, 26, 32));
        fieldFlags.add(188743768, new ByteKeyPair(0, 26, 64));
        fieldFlags.add(188743769, new ByteKeyPair(0, 26, 128));
        fieldFlags.add(188743770, new ByteKeyPair(0, 27, 1));
        fieldFlags.add(188743771, new ByteKeyPair(0, 27, 2));
        fieldFlags.add(188743982, new ByteKeyPair(0, 27, 4));
        fieldFlags.add(188743983, new ByteKeyPair(0, 27, 8));
        fieldFlags.add(188743984, new ByteKeyPair(0, 27, 16));
        fieldFlags.add(188743985, new ByteKeyPair(0, 27, 32));
        fieldFlags.add(188743986, new ByteKeyPair(0, 27, 64));
        fieldFlags.add(188743987, new ByteKeyPair(0, 34, 64));
        fieldFlags.add(188743988, new ByteKeyPair(0, 34, 128));
        fieldFlags.add(188743989, new ByteKeyPair(0, 35, 1));
        fieldFlags.add(188743990, new ByteKeyPair(0, 35, 2));
        fieldFlags.add(188743991, new ByteKeyPair(0, 35, 4));
        fieldFlags.add(188743992, new ByteKeyPair(0, 35, 8));
        fieldFlags.add(188743993, new ByteKeyPair(0, 35, 16));
        fieldFlags.add(188743994, new ByteKeyPair(0, 35, 32));
        fieldFlags.add(188743995, new ByteKeyPair(0, 35, 64));
        fieldFlags.add(188743996, new ByteKeyPair(0, 35, 128));
        fieldFlags.add(188743732, new ByteKeyPair(0, 24, 1));
        fieldFlags.add(188743735, new ByteKeyPair(0, 24, 4));
        fieldFlags.add(188743738, new ByteKeyPair(0, 24, 16));
        fieldFlags.add(188743741, new ByteKeyPair(0, 24, 64));
        fieldFlags.add(188743744, new ByteKeyPair(0, 25, 1));
        fieldFlags.add(188743962, new ByteKeyPair(0, 25, 4));
        fieldFlags.add(188743964, new ByteKeyPair(0, 25, 16));
        fieldFlags.add(188743966, new ByteKeyPair(0, 25, 64));
        fieldFlags.add(188743968, new ByteKeyPair(0, 26, 1));
        fieldFlags.add(188743970, new ByteKeyPair(0, 26, 4));
        fieldFlags.add(188743733, new ByteKeyPair(0, 24, 2));
        fieldFlags.add(188743736, new ByteKeyPair(0, 24, 8));
        fieldFlags.add(188743739, new ByteKeyPair(0, 24, 32));
        fieldFlags.add(188743742, new ByteKeyPair(0, 24, 128));
        fieldFlags.add(188743745, new ByteKeyPair(0, 25, 2));
        fieldFlags.add(188743963, new ByteKeyPair(0, 25, 8));
        fieldFlags.add(188743965, new ByteKeyPair(0, 25, 32));
        fieldFlags.add(188743967, new ByteKeyPair(0, 25, 128));
        fieldFlags.add(188743969, new ByteKeyPair(0, 26, 2));
        fieldFlags.add(188743971, new ByteKeyPair(0, 26, 8));
        // These ten ids register two pairs each, on consecutive bits such as 27/128 followed by
        // 28/1. writeFieldData sets both, and their fieldIdMap keys are two apart.
        fieldFlags.add(188743783, new ByteKeyPair[]{new ByteKeyPair(0, 27, 128), new ByteKeyPair(0, 28, 1)});
        fieldFlags.add(188743784, new ByteKeyPair[]{new ByteKeyPair(0, 28, 2), new ByteKeyPair(0, 28, 4)});
        fieldFlags.add(188743785, new ByteKeyPair[]{new ByteKeyPair(0, 28, 8), new ByteKeyPair(0, 28, 16)});
        fieldFlags.add(188743955, new ByteKeyPair[]{new ByteKeyPair(0, 28, 32), new ByteKeyPair(0, 28, 64)});
        fieldFlags.add(188743956, new ByteKeyPair[]{new ByteKeyPair(0, 28, 128), new ByteKeyPair(0, 29, 1)});
        fieldFlags.add(188743957, new ByteKeyPair[]{new ByteKeyPair(0, 29, 2), new ByteKeyPair(0, 29, 4)});
        fieldFlags.add(188743958, new ByteKeyPair[]{new ByteKeyPair(0, 29, 8), new ByteKeyPair(0, 29, 16)});
        fieldFlags.add(188743959, new ByteKeyPair[]{new ByteKeyPair(0, 29, 32), new ByteKeyPair(0, 29, 64)});
        fieldFlags.add(188743960, new ByteKeyPair[]{new ByteKeyPair(0, 29, 128), new ByteKeyPair(0, 30, 1)});
        fieldFlags.add(188743961, new ByteKeyPair[]{new ByteKeyPair(0, 30, 2), new ByteKeyPair(0, 30, 4)});
        fieldFlags.add(188743786, new ByteKeyPair(0, 42, 64));
        fieldFlags.add(188743787, new ByteKeyPair(0, 42, 128));
        fieldFlags.add(188743788, new ByteKeyPair(0, 43, 1));
        fieldFlags.add(188743938, new ByteKeyPair(0, 43, 2));
        fieldFlags.add(188743939, new ByteKeyPair(0, 43, 4));
        fieldFlags.add(188743940, new ByteKeyPair(0, 43, 8));
        fieldFlags.add(188743941, new ByteKeyPair(0, 43, 16));
        fieldFlags.add(188743942, new ByteKeyPair(0, 43, 32));
        fieldFlags.add(188743943, new ByteKeyPair(0, 43, 64));
        fieldFlags.add(188743944, new ByteKeyPair(0, 43, 128));
        fieldFlags.add(188743945, new ByteKeyPair(0, 31, 1));
        fieldFlags.add(188743946, new ByteKeyPair(0, 31, 2));
        fieldFlags.add(188743947, new ByteKeyPair(0, 31, 4));
        fieldFlags.add(188743948, new ByteKeyPair(0, 31, 8));
        fieldFlags.add(188743949, new ByteKeyPair(0, 31, 16));
        fieldFlags.add(188743950, new ByteKeyPair(0, 31, 32));
        fieldFlags.add(188743951, new ByteKeyPair(0, 31, 64));
        fieldFlags.add(188743952, new ByteKeyPair(0, 31, 128));
        fieldFlags.add(188743953, new ByteKeyPair(0, 32, 1));
        fieldFlags.add(188743954, new ByteKeyPair(0, 32, 2));
        fieldFlags.add(188743731, new ByteKeyPair(0, 22, 64));
        fieldFlags.add(188743734, new ByteKeyPair(0, 22, 128));
        fieldFlags.add(188743737, new ByteKeyPair(0, 23, 1));
        fieldFlags.add(188743740, new ByteKeyPair(0, 23, 2));
        fieldFlags.add(188743743, new ByteKeyPair(0, 23, 4));
        fieldFlags.add(188743746, new ByteKeyPair(0, 23, 8));
        fieldFlags.add(188743747, new ByteKeyPair(0, 23, 16));
        fieldFlags.add(188743748, new ByteKeyPair(0, 23, 32));
        fieldFlags.add(188743749, new ByteKeyPair(0, 23, 64));
        fieldFlags.add(188743750, new ByteKeyPair(0, 23, 128));
        fieldFlags.add(188743997, new ByteKeyPair(0, 32, 4));
        fieldFlags.add(188743998, new ByteKeyPair(0, 32, 8));
        fieldFlags.add(188743999, new ByteKeyPair(0, 32, 16));
        fieldFlags.add(188744000, new ByteKeyPair(0, 32, 32));
        fieldFlags.add(188744001, new ByteKeyPair(0, 32, 64));
        fieldFlags.add(188744002, new ByteKeyPair(0, 32, 128));
        fieldFlags.add(188744003, new ByteKeyPair(0, 33, 1));
        fieldFlags.add(188744004, new ByteKeyPair(0, 33, 2));
        fieldFlags.add(188744005, new ByteKeyPair(0, 33, 4));
        fieldFlags.add(188744006, new ByteKeyPair(0, 33, 8));
        fieldFlags.add(188744007, new ByteKeyPair(0, 33, 16));
        fieldFlags.add(188744008, new ByteKeyPair(0, 33, 32));
        fieldFlags.add(188744009, new ByteKeyPair(0, 33, 64));
        fieldFlags.add(188744010, new ByteKeyPair(0, 33, 128));
        fieldFlags.add(188744011, new ByteKeyPair(0, 34, 1));
        fieldFlags.add(188744012, new ByteKeyPair(0, 34, 2));
        fieldFlags.add(188744013, new ByteKeyPair(0, 34, 4));
        fieldFlags.add(188744014, new ByteKeyPair(0, 34, 8));
        fieldFlags.add(188744015, new ByteKeyPair(0, 34, 16));
        fieldFlags.add(188744016, new ByteKeyPair(0, 34, 32));
        // These 20 ids, 188743752 to 188743761 and 188743972 to 188743981, are not in fieldIdMap,
        // so writeExtendedAttributes sets their bit only when the attribute value is "1".
        fieldFlags.add(188743752, new ByteKeyPair(0, 37, 32));
        fieldFlags.add(188743753, new ByteKeyPair(0, 37, 64));
        fieldFlags.add(188743754, new ByteKeyPair(0, 37, 128));
        fieldFlags.add(188743755, new ByteKeyPair(0, 38, 1));
        fieldFlags.add(188743756, new ByteKeyPair(0, 38, 2));
        fieldFlags.add(188743757, new ByteKeyPair(0, 38, 4));
        fieldFlags.add(188743758, new ByteKeyPair(0, 38, 8));
        fieldFlags.add(188743759, new ByteKeyPair(0, 38, 16));
        fieldFlags.add(188743760, new ByteKeyPair(0, 38, 32));
        fieldFlags.add(188743761, new ByteKeyPair(0, 38, 64));
        fieldFlags.add(188743972, new ByteKeyPair(0, 38, 128));
        fieldFlags.add(188743973, new ByteKeyPair(0, 39, 1));
        fieldFlags.add(188743974, new ByteKeyPair(0, 39, 2));
        fieldFlags.add(188743975, new ByteKeyPair(0, 39, 4));
        fieldFlags.add(188743976, new ByteKeyPair(0, 39, 8));
        fieldFlags.add(188743977, new ByteKeyPair(0, 39, 16));
        fieldFlags.add(188743978, new ByteKeyPair(0, 39, 32));
        fieldFlags.add(188743979, new ByteKeyPair(0, 39, 64));
        fieldFlags.add(188743980, new ByteKeyPair(0, 39, 128));
        fieldFlags.add(188743981, new ByteKeyPair(0, 40, 1));
    }
}
