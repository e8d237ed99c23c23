/*
 * Serializes every task of a project into binary records: a flags array paired with a fixed data
 * array, a second pair holding a var block and container data such as the task GUID and ID, and a
 * var data map keyed by task UID. writeTasks drives the work. It collects and sorts the tasks,
 * calls initState to size the per-task arrays and create fieldOffsets, then calls writeFixedData,
 * writeFlags, writeVarData, writeOutlineCodes, writeExtendedAttributes and writeBaselines for each
 * task in that order, and finally hands the collected records to the base class's block writers. A
 * one-element byte array is passed through the flag and var data methods as a shared counter and
 * ends up in byte 2 of the flags. The constructor fills idMappings and fieldDescriptors, which the
 * custom field methods use to pick var data ids and flag bits.
 */
package com.aspose.tasks;







import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
/**
 * Task writer whose per-task arrays, offsets and flag positions are set up by initState and the
 * constructor; the write methods all depend on fieldOffsets, so they can only run after initState
 * has been called from writeTasks.
 */
class ProjectTaskBinaryWriter extends MPPTaskWriter
{
    /**
     * Maps a custom field var data key to a second var data id; writeExtendedAttributes adds an
     * empty entry under the mapped id for attributes whose definition has cfType 3, for example
     * key 103 gives id 183.
     */
    protected KeyValueMap<Integer, Integer> idMappings = new KeyValueMap<>();

    public ProjectTaskBinaryWriter(Project project, ProjectTables layoutOptions)
    {
        // Field initializers for idMappings and m_project run right after this call returns, so
        // both are ready before initIdMappings fills the map.
        super(project, layoutOptions);
        // Both tables are filled once per writer and are only read afterwards, so a writer can run
        // writeTasks more than once without rebuilding them.
        initIdMappings();
        initFieldDefinitions();
    }

    /**
     * Stays null until initState runs; every offset, var data id and flag object that the write
     * methods use is read from this instance.
     */
    protected TaskFieldOffsets fieldOffsets;
    /** The project written (the base class's project). */
    private final Project m_project = project;
    /**
     Initializes variables used for whole state.
     */
    protected void initState()
    {
        // These four sizes set the lengths of the arrays allocated for each task in writeTasks: 47
        // bytes of flags, 264 bytes of fixed data, an 86-byte var block and 54 bytes of container
        // data.
        fixedIndexA = 47;
        fixedIndexB = 264;
        fixed2IndexA = 86;
        fixed2IndexB = 54;

        // A new offsets table and a new attribute writer are created on every writeTasks call, so
        // nothing carries over between two runs.
        fieldOffsets = new TaskFieldOffsets();

        // Used by writeExtendedAttributes both to resolve a missing cfType from a field id and to
        // encode attribute values that have no GUID.
        extendedAttributeWriter = new BlobStoreWriter(project);
    }

    @Override
    void writeTasks()
    {
        try
        {
            // Walks the task tree from the root task and gathers the tasks into the collector's
            // list, which supplies both the record count and the order in which the tasks are
            // written.
            ChildTasksCollector collector = new ChildTasksCollector();
            TaskUtils.apply(m_project.getRootTask(), collector, 0);

            // Capacity is one more than the number of collected tasks; it is only an initial size
            // for the three collections and does not limit how many records are added.
            int recordCount = collector.getTasks().size() + 1;
            ViewColumnList fixedRecordList = new ViewColumnList(recordCount);
            ViewColumnList varRecordList = new ViewColumnList(recordCount);
            // The var data of every task, keyed by UID; each value is the EntryMap that the
            // per-task methods fill.
            VarRecord varRecord = new EntryMap(recordCount);

            // Sorting by ID comes before the counter below, so when that counter is used it
            // numbers the tasks 1, 2, 3 in ID order.
            collector.getTasks().sort(new Task.IdComparator());
            // True when any collected task matches FindNullTask; in that case the task IDs that
            // writeFixedData stores in the container data are kept as they are.
            boolean nullIdFound = ValueUtils.findFirst(collector.getTasks(), new MPPTaskWriter.FindNullTask(), Task.class) != null;

            // Must run before the loop because the array lengths and fieldOffsets read inside it
            // are set there.
            initState();
            int id = 0;
            for (Task t : collector.getTasks())
            {
                // Progress messages go into the base class buffer; they are what the caller sees
                // in the exception text if writing fails.
                getBuffer().append(Environment.newLine + StringConcat.format("Writing task with UID='{0}' started.", new Object[] {t.getUid()}));

                // Fresh arrays for every task, so a flag or field that is not written stays zero
                // rather than keeping the previous task's value.
                byte[] flags = new byte[fixedIndexA];
                byte[] fixedData = new byte[fixedIndexB];
                EntryMap recordVar = new EntryMap();
                byte[] varBlock = new byte[fixed2IndexA];
                byte[] containerFixedData = new byte[fixed2IndexB];
                getBuffer().append(Environment.newLine + "Writing tasks fixed data started.");
                // Runs before the counter step because it writes task.getId() at offset 16 of the
                // container data, the same offset the counter overwrites.
                writeFixedData(t, fixedData, containerFixedData);

                // With no null task found, the container ID becomes the task's 1-based position in
                // sort order, written as an encoded double over the integer from writeFixedData;
                // the third task written gets 3.0.
                if (!nullIdFound)
                {
                    ++id;
                    FieldCodec.write(FieldCodec.encodeNumber((double) id), containerFixedData, 16);
                }

                getBuffer().append(Environment.newLine + "Writing tasks fixed data finished.");

                // One-element array so the called methods can increment it in place; it starts at
                // 2 and each recurring flag, name, notes, contact, extra data, outline code or
                // custom field that is written adds one.
                byte[] extendedUnicodeVarExtraData = new byte[] {2};

                // writeFlags must come before writeVarData and the custom field methods, because
                // writeFlags also adds to the counter and those methods set further bits in the
                // same flags array.
                writeFlags(t, flags, extendedUnicodeVarExtraData);
                getBuffer().append(Environment.newLine + "Writing tasks variable data started.");
                writeVarData(t, flags, varBlock, recordVar, extendedUnicodeVarExtraData);
                writeOutlineCodes(t, flags, recordVar, extendedUnicodeVarExtraData);
                writeExtendedAttributes(t, flags, recordVar, extendedUnicodeVarExtraData);
                // The counter is stored only after every method that increments it has run; as a
                // Java byte it wraps from 127 to -128 if more than 125 items are counted.
                flags[2] = extendedUnicodeVarExtraData[0];
                getBuffer().append(Environment.newLine + "Writing task baselines started.");
                // Runs after the counter has been stored and never touches it; it adds baseline
                // fields to the fixed data and baseline entries to the var data.
                writeBaselines(t, flags, fixedData, recordVar);
                getBuffer().append(Environment.newLine + "Writing task baselines finished.");

                // Flags and fixed data form one record and the var block and container data
                // another, so entry N of both lists belongs to the same task.
                fixedRecordList.addItem(new FixedRecord(flags, fixedData));

                varRecordList.addItem(new FixedRecord(varBlock, containerFixedData));

                // With a duplicate UID, the later task's var data replaces the earlier one in the
                // map, while both tasks still get their own fixed records.
                if (varRecord.containsKey(Integer.valueOf(t.getUid())))
                {
                    varRecord.setItem(t.getUid(), recordVar);
                }
                else
                {
                    varRecord.add(Integer.valueOf(t.getUid()), recordVar);
                }

                getBuffer().append(Environment.newLine + StringConcat.format("Task with UID='{0}' was written successfully.", new Object[] {t.getUid()}));
            }

            // Each block writer receives its records in the sorted task order, and the var data
            // map additionally sorted by UID.
            writeVarBlocks(varRecord);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedRecordList.toArray(Cast.typeOf(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(varRecordList.toArray(Cast.typeOf(FixedRecord.class))));
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure in the loop or in the block writers is appended to the buffer
            // and replaced by a TasksWritingException carrying the log text; the original
            // exception is not attached as its cause.
            getBuffer().append(StringConcat.concat(new String[] {Environment.newLine, ex.getMessage()}));
            throw new TasksWritingException(getLog().toString());
        }
    }

    /**
     Writes task flags into appropriate record.
     @param task Task that flags are created for.
     @param data Byte array with flags.
     @param extendedUnicode Number of var data items.
     */
    protected void writeFlags(Task task, byte[] data, byte[] extendedUnicode)
    {
        // A real task gets its not-null value written as a 16-bit field; a null task gets the null
        // flag instead, which is set again further down.
        if (!task.isNull())
        {
            FieldCodec.write(fieldOffsets.notNullFlagValue, data, fieldOffsets.notNullFlagOffset);
        }
        else
        {
            fieldOffsets.nullTaskFlag.setFlag(data);
        }

        // Bits 1 and 2 of byte 8 and bit 2 of byte 9 are set for every task; the root task later
        // overwrites byte 8 as a whole.
        data[8] |= 2;
        data[8] |= 1;
        data[9] |= 2;

        // A recurring task sets three flags and counts as one extra item in the shared counter.
        if (task.isRecurring())
        {
            fieldOffsets.recurringFlag1.setFlag(data);
            fieldOffsets.recurringFlag2.setFlag(data);
            fieldOffsets.recurringFlag3.setFlag(data);
            extendedUnicode[0]++;
        }

        if (task.isNull())
        {
            fieldOffsets.nullTaskFlag.setFlag(data);
        }

        // Without assignments the task is flagged unassigned; with one assignment it is flagged
        // assigned if that assignment has a resource and is not pending, otherwise unassigned only
        // when the task has exactly one split part; with two or more it is always flagged
        // assigned.
        ObjectList rAssignments = m_project.getAssignments(task);
        if (rAssignments.size() > 0)
        {
            if (rAssignments.size() == 1)
            {
                ResourceAssignment resourceAssignment = (ResourceAssignment)rAssignments.get(0);
                if (resourceAssignment.getResource() != null && !resourceAssignment.pending)
                {
                    fieldOffsets.assignedFlag.setFlag(data);
                }
                else if (task.getSplitParts().getCount() == 1)
                {
                    fieldOffsets.unassignedFlag.setFlag(data);
                }
            }
            else
            {
                fieldOffsets.assignedFlag.setFlag(data);
            }
        }
        else
        {
            fieldOffsets.unassignedFlag.setFlag(data);
        }

        if (task.isCritical())
        {
            fieldOffsets.criticalFlag.setFlag(data);
        }

        if (task.isEffortDriven())
        {
            fieldOffsets.effortDrivenFlag.setFlag(data);
        }

        if (task.getIgnoreResourceCalendar())
        {
            fieldOffsets.ignoreResourceCalendarFlag.setFlag(data);
        }

        if (task.isLevelAssignments())
        {
            fieldOffsets.levelAssignmentsFlag.setFlag(data);
        }

        if (task.canLevelingSplit())
        {
            fieldOffsets.levelingCanSplitFlag.setFlag(data);
        }

        if (task.isMilestone())
        {
            fieldOffsets.milestoneFlag.setFlag(data);
        }

        if (task.isRollup())
        {
            fieldOffsets.rollupFlag.setFlag(data);
        }

        if (task.getHideBar())
        {
            fieldOffsets.hideBarFlag.setFlag(data);
        }

        // Both progress flags are set as soon as any percent complete is recorded; a task at 0
        // percent sets neither.
        if (task.getPercentComplete() > 0)
        {
            fieldOffsets.progressFlag1.setFlag(data);
            fieldOffsets.progressFlag2.setFlag(data);
        }

        if (task.isMarked())
        {
            fieldOffsets.markedFlag.setFlag(data);
        }

        if (task.isSummary())
        {
            fieldOffsets.summaryFlag.setFlag(data);
        }

        // UID 0 marks the root task; byte 8 becomes 67, which keeps bits 1 and 2 from above, adds
        // bit 64 and clears any other bit an earlier flag placed in that byte. The root task is
        // always flagged unassigned as well.
        if (task.getUid() == 0)
        {
            data[8] = 67;
            fieldOffsets.rootTaskFlag.setFlag(data);

            fieldOffsets.unassignedFlag.setFlag(data);
        }

        if (task.isSubprojectReadOnly())
        {
            fieldOffsets.subprojectReadOnlyFlag.setFlag(data);
        }
    }


    /**
     Writes fixed data for task.
     @param task Task that fixed data are created for.
     @param fixedData Task fixed data.
     @param resourceContainerData Container data with GUID and ID of the task.
     */
    protected void writeFixedData(Task task, byte[] fixedData, byte[] resourceContainerData)
    {
        // UID and ID are 32-bit fields at their offsets in the 264-byte fixed data; dates go
        // through the base class writeDate using the raw values of the start and finish fields.
        FieldCodec.writeInt(task.getUid(), fixedData, fieldOffsets.uidOffset);
        FieldCodec.writeInt(task.getId(), fixedData, fieldOffsets.idOffset);
        writeDate(task.getEarlyStartValue().getRawValue(), fixedData, fieldOffsets.earlyStartOffset);
        writeDate(task.getStartValue().getRawValue(), fixedData, fieldOffsets.startOffset);
        writeDate(task.getFinishValue().getRawValue(), fixedData, fieldOffsets.finishOffset);
        FieldCodec.writeInt(task.getFreeSlack(), fixedData, fieldOffsets.freeSlackOffset);
        FieldCodec.writeInt(task.getStartSlack(), fixedData, fieldOffsets.startSlackOffset);
        FieldCodec.writeInt(task.getFinishSlack(), fixedData, fieldOffsets.finishSlackOffset);

        // A task without a parent, such as the root, stores -1 as its parent UID.
        if (task.getParentTask() != null)
        {
            FieldCodec.writeInt(task.getParentTask().getUid(), fixedData, fieldOffsets.parentUidOffset);
        }
        else
        {
            FieldCodec.writeInt(-1, fixedData, fieldOffsets.parentUidOffset);
        }

        // Outline level is written as a 16-bit value and skipped entirely if its offset is
        // negative.
        FieldCodec.write(task.getOutlineLevel(), fixedData, fieldOffsets.outlineLevelOffset);

        // A duration format of -1 means unset, and then neither the duration format nor the copied
        // remaining format is written here.
        int durationFormat;
        if (task.getDurationFormat() != -1)
        {
            if (task.getDurationFormat() == 12)
            {
                // Format 12 does not go through typeMap: it becomes 53 for an estimated task and
                // 21 otherwise, the same rule used for the remaining and actual formats below.
                durationFormat = task.isEstimated() ? 53 : 21;
            }
            else
            {
                durationFormat = typeMap.get(Integer.valueOf(task.getDurationFormat())).intValue();
            }

            FieldCodec.write(durationFormat, fixedData, fieldOffsets.durationFormatOffset);

            // When the remaining format is unset (-1) or 0, it inherits the duration format just
            // written; a set remaining format is written separately further down and takes that
            // slot instead.
            if (task.getRemainingDurationFormat() == -1 || task.getRemainingDurationFormat() == 0)
            {
                FieldCodec.write(durationFormat, fixedData, fieldOffsets.remainingDurationFormatOffset);
            }
        }

        // Actual work is stored as encoded hours, while durations below are stored as 32-bit
        // minutes.
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getActualWorkValue()), fixedData, fieldOffsets.actualWorkOffset);

        // Mirrors the test above with the opposite outcome, so exactly one of the two steps fills
        // the remaining format slot when the duration format is set.
        if (task.getRemainingDurationFormat() != -1 && task.getRemainingDurationFormat() != 0)
        {
            if (task.getRemainingDurationFormat() == 12)
            {
                durationFormat = task.isEstimated() ? 53 : 21;
            }
            else
            {
                durationFormat = typeMap.get(Integer.valueOf(task.getRemainingDurationFormat())).intValue();
            }

            FieldCodec.write(durationFormat, fixedData, fieldOffsets.remainingDurationFormatOffset);
        }

        // An unset actual duration format falls back to 39 rather than to the task's duration
        // format.
        if (task.getActualDurationFormat() != -1)
        {
            if (task.getActualDurationFormat() == 12)
            {
                durationFormat = task.isEstimated() ? 53 : 21;
            }
            else
            {
                durationFormat = typeMap.get(Integer.valueOf(task.getActualDurationFormat())).intValue();
            }

            FieldCodec.write(durationFormat, fixedData, fieldOffsets.actualDurationFormatOffset);
        }
        else
        {
            FieldCodec.write(39, fixedData, fieldOffsets.actualDurationFormatOffset);
        }

        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getActualDurationValue()), fixedData, fieldOffsets.actualDurationOffset);
        FieldCodec.write(task.getConstraintType(), fixedData, fieldOffsets.constraintTypeOffset);
        FieldCodec.writeInt(task.getLevelingDelay(), fixedData, fieldOffsets.levelingDelayOffset);

        // Leveling delay format is written only when set; otherwise the slot keeps its zero bytes.
        if (task.getLevelingDelayFromat() != -1)
        {
            writeShort(typeMap.get(Integer.valueOf(task.getLevelingDelayFromat())).intValue(), fixedData, fieldOffsets.levelingDelayFormatOffset);
        }



        FieldCodec.write(task.getPriority(), fixedData, fieldOffsets.priorityOffset);
        FieldCodec.write(task.getPercentComplete(), fixedData, fieldOffsets.percentCompleteOffset);
        FieldCodec.write(task.getPercentWorkComplete(), fixedData, fieldOffsets.percentWorkCompleteOffset);
        FieldCodec.write(task.getType(), fixedData, fieldOffsets.typeOffset);

        // Accrual values go through fixedCostAccrualMap; an unset accrual (-1) is written as 3.
        if (task.getFixedCostAccrual() != -1)
        {
            writeShort(((Integer) fixedCostAccrualMap.get(Integer.valueOf(task.getFixedCostAccrual()))).intValue(), fixedData, fieldOffsets.fixedCostAccrualOffset);
        }
        else
        {
            FieldCodec.write(3, fixedData, fieldOffsets.fixedCostAccrualOffset);
        }

        // Costs are stored as doubles scaled by 100, so a cost of 12.34 becomes 1234.0; fixed cost
        // and the baseline costs use the same scaling.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(task.getCostValue()) * 100.0), fixedData, fieldOffsets.costOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getDurationValue()), fixedData, fieldOffsets.durationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getRemainingDurationValue()), fixedData, fieldOffsets.remainingDurationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getWorkValue()), fixedData, fieldOffsets.workOffset);

        // Commitment start, the variances, CV, the subassignment ratios and the number of
        // estimates have no slot in this 264-byte record and are not written.

        FieldCodec.write(FieldCodec.encodeNumber(task.getFixedCost() * 100.0), fixedData, fieldOffsets.fixedCostOffset);

        // Task ID as a 32-bit value at offset 16 of the container data; writeTasks may overwrite
        // it with the sequential counter.
        FieldCodec.writeInt(task.getId(), resourceContainerData, 16);

        // The GUID bytes go to offset 0 of the container data only when the GUID string is
        // non-empty; otherwise those bytes stay zero.
        if (!StringConcat.isNullOrEmpty(task.getGUID()))
            BinaryUtil.copyBytes((new Guid(task.getGUID())).toByteArray(), resourceContainerData, 0);
    }

    /**
     Writes var data items for task.
     @param task Task to process.
     @param data Array of flags.
     @param varData Array that contains varData items.
     @param recordVar A map which contains IDs of items
     assigned to their byte arrays.
     @param extendedUnicode Extended unicode var data flag.
     */
    protected void writeVarData(Task task, byte[] data, byte[] varData, EntryMap recordVar, byte[] extendedUnicode)
    {
        // WBS is written only when it differs from the outline number and is non-empty, so a WBS
        // equal to the outline number sets no flag and adds no entry.
        if (!StringConcat.areEqual(task.getWbs(), task.getOutlineNumber()) && !StringConcat.isNullOrEmpty(task.getWbs()))
        {
            recordVar.addEntry(fieldOffsets.wbsVarId, FieldCodec.encode(task.getWbs()));
            fieldOffsets.wbsFlag.setFlag(data);
        }

        // A name is written whenever it is non-null, including an empty string, and counts toward
        // the shared counter.
        if (task.getName() != null)
        {
            recordVar.addEntry(fieldOffsets.nameVarId, FieldCodec.encode(task.getName()));
            fieldOffsets.nameFlag.setFlag(data);
            extendedUnicode[0]++;
        }

        // if notes exist
        if (!StringConcat.isNullOrEmpty(task.getNotesText()))
        {
            // Notes use the task's language id, and a non-zero code page replaces the encoder's
            // default charset; code page 0 keeps the default.
            NoteTextEncoder enc = new NoteTextEncoder();
            enc.setLangId(task.notesLangId);
            enc.setCharset(task.notesCodePage != 0 ? DefaultOptions.forCodepage(task.notesCodePage) : enc.getCharset());
            recordVar.addEntry(fieldOffsets.notesVarId, enc.encode(task.getNotesText()));
            fieldOffsets.notesFlag1.setFlag(data);
            fieldOffsets.notesFlag2.setFlag(data);
            extendedUnicode[0]++;
        }

        if (task.getContact() != null)
        {
            recordVar.addEntry(fieldOffsets.contactVarId, FieldCodec.encode(task.getContact()));
            fieldOffsets.contactFlag.setFlag(data);
            extendedUnicode[0]++;
        }

        // The GUID is stored in the var data as well as in the container data written by
        // writeFixedData.
        if (task.getGUID() != null)
        {
            Guid converter = new Guid(task.getGUID());
            recordVar.addEntry(fieldOffsets.guidVarId, converter.toByteArray());
        }

        // Physical percent complete is written as a 16-bit entry only when non-zero.
        if (task.getPhysicalPercentComplete() != 0)
        {
            recordVar.addEntry(fieldOffsets.physicalPercentCompleteVarId, FieldCodec.encodeShort(task.getPhysicalPercentComplete()));
        }

        // Budget work is written only for the root task and only when it is non-zero; its two
        // flags go into the var block, not into the flags array.
        if (task.equals(m_project.getRootTask()))
        {
            // This value is stored in root task.
            if (DurationSpan.notEquals(task.getBudgetWorkRaw(), new DurationSpan()))
            {
                recordVar.add(fieldOffsets.projectWorkVarId, BinaryUtil.encodeDurationHours(task.getBudgetWorkRaw()));
                fieldOffsets.projectWorkFlag1.setFlag(varData);
                fieldOffsets.projectWorkFlag2.setFlag(varData);
            }
        }


        if (task.equals(m_project.getRootTask()))
        {
            // This value is stored in root task.
            if (StreamRef.greaterThan(task.getBudgetCostRaw(), StreamRef.fromInt(0)))
            {
                recordVar.add(fieldOffsets.projectCostVarId, BinaryUtil.encodeDouble(StreamRef.toDouble(task.getBudgetCostRaw()) * 100.0));
                fieldOffsets.projectCostFlag.setFlag(varData);
            }
        }

        // Each remaining field is written only when it differs from zero or its default, so a task
        // with no overtime adds none of these entries.
        if (task.getEarnedValueMethod() != 0)
        {
            recordVar.addEntry(fieldOffsets.earnedValueMethodVarId, FieldCodec.encodeShort(task.getEarnedValueMethod()));
        }

        if (DurationSpan.notEquals(task.getOvertimeWorkValue(), new DurationSpan()))
        {
            recordVar.add(fieldOffsets.overtimeWorkVarId, BinaryUtil.encodeDurationHours(task.getOvertimeWorkValue()));
        }

        if (DurationSpan.notEquals(task.getActualOvertimeWorkValue(), new DurationSpan()))
        {
            recordVar.add(fieldOffsets.actualOvertimeWorkVarId, BinaryUtil.encodeDurationHours(task.getActualOvertimeWorkValue()));
        }

        if (DurationSpan.notEquals(task.getRemainingOvertimeWorkValue(), new DurationSpan()))
        {
            recordVar.add(fieldOffsets.remainingOvertimeWorkVarId, BinaryUtil.encodeDurationHours(task.getRemainingOvertimeWorkValue()));
        }

        if (DurationSpan.notEquals(task.getRegularWorkValue(), new DurationSpan()))
        {
            recordVar.add(fieldOffsets.regularWorkVarId, BinaryUtil.encodeDurationHours(task.getRegularWorkValue()));
        }

        // Overtime costs are doubles scaled by 100, as in the fixed data.
        if (StreamRef.notEquals(task.getOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.addEntry(fieldOffsets.overtimeCostVarId, FieldCodec.encodeNumber(StreamRef.toDouble(task.getOvertimeCostValue()) * 100.0));
        }

        if (StreamRef.notEquals(task.getActualOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.addEntry(fieldOffsets.actualOvertimeCostVarId, FieldCodec.encodeNumber(StreamRef.toDouble(task.getActualOvertimeCostValue()) * 100.0));
        }

        if (StreamRef.notEquals(task.getRemainingOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.addEntry(fieldOffsets.remainingOvertimeCostVarId, FieldCodec.encodeNumber(StreamRef.toDouble(task.getRemainingOvertimeCostValue()) * 100.0));
        }

        // The external ID is added only for external tasks, as a 32-bit value.
        if (task.isExternalTask())
        {
            recordVar.add(fieldOffsets.externalIdVarId, BinaryUtil.encodeInt32(task.getExternalId()));
        }

        // Extra data comes from the base class encodeExtraData; an empty result adds no entry, no
        // flags and no count.
        byte[] extraData = encodeExtraData(task);
        if (SystemArray.wrap(extraData).getLength() > 0)
        {
            recordVar.addEntry(fieldOffsets.extraDataVarId, extraData);
            fieldOffsets.extraDataFlag1.setFlag(data);
            fieldOffsets.extraDataFlag2.setFlag(data);
            extendedUnicode[0]++;
        }

    }

    /**
     Writes baseline fixed and var data.
     @param task Task which baseline are created for.
     @param data Byte array with flags.
     @param fixedData Task fixed data.
     @param recordVar Map with var data id enumeratorKey-value pairs.
     */
    protected void writeBaselines(Task task, byte[] data, byte[] fixedData, EntryMap recordVar)
    {
        // A null or empty baseline list leaves all baseline fields unset except the two dates,
        // which get Duration.MIN_VALUE.
        if (task.getBaselineList() != null && task.getBaselineList().size() > 0)
        {
            // Baseline number 0 fills fields of the fixed data; baselines 1 to 10 below go into
            // the var data only.
            TaskBaseline baseline = ValueUtils.findFirst(task.getBaselineList(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
            if (baseline != null)
            {
                writeDate(baseline.getStartValue().getRawValue(), fixedData, fieldOffsets.baselineStartOffset);
                writeDate(baseline.getFinishValue().getRawValue(), fixedData, fieldOffsets.baselineFinishOffset);
                BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(baseline.getDurationValue()), fixedData, fieldOffsets.baselineDurationOffset);
                FieldCodec.write(FieldCodec.encodeNumber(baseline.getFixedCost() * 100.0), fixedData, fieldOffsets.baselineFixedCostOffset);

                // The baseline duration format is written only when set, mapped through typeMap
                // without the special case for 12.
                if (baseline.getDurationFormat() != -1)
                {
                    writeShort(typeMap.get(Integer.valueOf(baseline.getDurationFormat())).intValue(), fixedData, fieldOffsets.baselineDurationFormatOffset);
                }

                BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(baseline.getWorkRaw()), fixedData, fieldOffsets.baselineWorkOffset);
                FieldCodec.write(FieldCodec.encodeNumber(StreamRef.toDouble(baseline.getCostRaw()) * 100.0), fixedData, fieldOffsets.baselineCostOffset);

                // Stored timephased segment bytes take precedence; bytes are computed from the
                // baseline's timephased data only for a segment that has no stored bytes.
                byte[] baselineAbv = null;
                byte[] baselineAbu = null;

                if (baseline.baselineStartTimephasedDataSeg0a != null)
                {
                    baselineAbv = baseline.baselineStartTimephasedDataSeg0a;
                }

                if (baseline.baselineStartTimephasedDataSeg0b != null)
                {
                    baselineAbu = baseline.baselineStartTimephasedDataSeg0b;
                }

                // Computed work bytes come from timephased items of type 9 and cumulative bytes
                // from items of type 10; a segment with no matching items stays null and is not
                // written.
                if (baseline.computeTimephasedData() != null)
                {
                    if (baseline.baselineStartTimephasedDataSeg0a == null)
                    {
                        ObjectList byteData = ValueUtils.filter(baseline.computeTimephasedData(), new TimephasedData.TypeCondition(9));
                        if (byteData.size() > 0)
                        {
                            baselineAbv = TimephasedBytes.toWorkBytes(byteData, task.getCalendar());
                        }
                    }

                    if (baseline.baselineStartTimephasedDataSeg0b == null)
                    {
                        ObjectList byteData = ValueUtils.filter(baseline.computeTimephasedData(), new TimephasedData.TypeCondition(10));
                        if (byteData.size() > 0)
                        {
                            baselineAbu = TimephasedBytes.toCumulativeBytes(byteData, task.getCalendar());
                        }
                    }
                }

                // Each segment that ends up non-null is added to the var data and marked by its
                // flag.
                if (baselineAbv != null)
                {
                    recordVar.addEntry(fieldOffsets.baselineAbvVarId, baselineAbv);
                    fieldOffsets.baselineAbvFlag.setFlag(data);
                }

                if (baselineAbu != null)
                {
                    recordVar.addEntry(fieldOffsets.baselineAbuVarId, baselineAbu);
                    fieldOffsets.baselineAbuFlag.setFlag(data);
                }
            }
            else
            {
                // With a baseline list that has no baseline 0, the dates still get
                // Duration.MIN_VALUE, and the numbered baselines below are processed anyway.
                writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineStartOffset);
                writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineFinishOffset);
            }

            /* Baseline 1 to 10 */
            for (int index = 0; index < 10; index++)
            {
                // Offset of baseline index+1 from the baseline-1 var ids: 11 per baseline plus 7
                // more from baseline 6 on, so baseline 1 uses 0, baseline 5 uses 44 and baseline 6
                // uses 55 + 7 = 62.
                int startIndex = 11 * index + (index > 4 ? 7 : 0);
                // A missing numbered baseline is skipped, so none of its entries are added.
                TaskBaseline i = ValueUtils.findFirst(task.getBaselineList(), new Baseline.BaselineNumberCondition(index + 1), TaskBaseline.class);
                if (i != null)
                {
                    // Work
                    recordVar.add(fieldOffsets.baseline1WorkVarId + startIndex, BinaryUtil.encodeDurationHours(i.getWorkRaw()));
                    // Cost
                    recordVar.addEntry(fieldOffsets.baseline1CostVarId + startIndex, FieldCodec.encodeNumber(StreamRef.toDouble(i.getCostRaw()) * 100.0));
                    // Duration format
                    if (i.getDurationFormat() != -1)
                    {
                        // Duration format is added only when set; the other fields of a found
                        // baseline are always added, including zero work and cost.
                        recordVar.add(fieldOffsets.baseline1DurationFormatVarId + startIndex, BinaryUtil.encodeInt16(typeMap.get(Integer.valueOf(i.getDurationFormat())).intValue()));
                    }

                    // BaselineNStart
                    recordVar.add(fieldOffsets.baseline1StartVarId + startIndex, BinaryUtil.encodeTime(i.getStartValue()));
                    // BaselineNFinish
                    recordVar.add(fieldOffsets.baseline1FinishVarId + startIndex, BinaryUtil.encodeTime(i.getFinishValue()));
                    // BaselineNDuration, without which the readers skip the baseline
                    recordVar.add(fieldOffsets.numberedBaselineDurationKey + startIndex, BinaryUtil.encodeDurationMinutesInt32(i.getDurationValue()));
                    // BaselineNFixedCost
                    recordVar.addEntry(fieldOffsets.baseline1FixedCostVarId + startIndex, FieldCodec.encodeNumber(i.getFixedCost() * 100.0));

                    // As for baseline 0, stored segment bytes take precedence over computed ones.
                    byte[] abv = null;
                    byte[] abu = null;

                    if (i.baselineStartTimephasedDataSeg0a != null)
                    {
                        abv = i.baselineStartTimephasedDataSeg0a;
                    }

                    if (i.baselineStartTimephasedDataSeg0b != null)
                    {
                        abu = i.baselineStartTimephasedDataSeg0b;
                    }

                    // Computed segments for a numbered baseline are filtered from the task's raw
                    // timephased data by the type ids FieldIdMapper gives for that baseline
                    // number; the baseline's own computed data is only tested for null.
                    if (i.computeTimephasedData() != null)
                    {
                        if (i.baselineStartTimephasedDataSeg0a == null)
                        {
                            int baselineVarDataId = FieldIdMapper.getWorkOffset(index + 1);
                            abv = TimephasedBytes.toWorkBytes(ValueUtils.filter(task.getTimephasedDataRaw(), new TimephasedData.TypeCondition(baselineVarDataId)), task.getCalendar());
                        }

                        if (i.baselineStartTimephasedDataSeg0b == null)
                        {
                            int baselineVarDataId = FieldIdMapper.getDurationOffset(index + 1);
                            abu = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(task.getTimephasedDataRaw(), new TimephasedData.TypeCondition(baselineVarDataId)), task.getCalendar());
                        }
                    }

                    // Numbered baseline segments are added to the var data without setting any
                    // flag.
                    if (abv != null)
                    {
                        recordVar.addEntry(fieldOffsets.baseline1AbvVarId + startIndex, abv);
                    }

                    if (abu != null)
                    {
                        recordVar.addEntry(fieldOffsets.baseline1AbuVarId + startIndex, abu);
                    }
                }
            }
        }
        else
        {
            // Same fallback dates as for a list without baseline 0.
            writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineStartOffset);
            writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineFinishOffset);
        }
    }

    /**
     Writes outline codes of task.
     @param task Task to read data from.
     @param data Array of flags.
     @param recordVar Map with task var data.
     @param extendedUnicode Number of var data items.
     */
    protected void writeOutlineCodes(Task task, byte[] data, EntryMap recordVar, byte[] extendedUnicode)
    {
        // Two-byte type prefix shared by every 26-byte outline code item.
        byte[] type = new byte[] {1, 7};

        if (task.getOutlineCodesRaw() != null)
        {
            for (OutlineCode oc : task.getOutlineCodesRaw())
            {
                // An outline code without a field id is skipped before any bytes are built.
                if (oc.getFieldId() == null)
                {
                    continue;
                }

                // Item layout: the type prefix at 0, the 32-bit value id at 2 and the GUID bytes
                // from 6 on, with the remaining bytes left zero.
                byte[] v = new byte[26];
                int itemOffset = 0;
                FieldCodec.write(type, v, itemOffset);
                itemOffset += 2;
                FieldCodec.writeInt(oc.getValueId(), v, itemOffset);
                itemOffset += 4;

                // Without a value GUID the item is dropped, so no entry, flag or count is added
                // for that outline code.
                if (oc.getValueGuid() != null)
                {
                    BinaryUtil.copyBytes((new Guid(oc.getValueGuid())).toByteArray(), v, itemOffset);

                    try
                    {
                        // A field id that does not parse as an integer raises FormatException,
                        // which is caught below, so the code is skipped before any flag is set.
                        int attributeId = Int32Formatter.parse(oc.getFieldId());

                        ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                        if (flag != null)
                        {
                            flag.setFlag(data);
                        }

                        // The var data id is the field id minus 188743680, plus one; a field id of
                        // 188743731 gives 51 + 1 = 52.
                        recordVar.addEntry(attributeId - 188743680 + 1, v);
                        extendedUnicode[0]++;
                    }
                    catch (FormatException ex)
                    {
                    }
                }
            }
        }
    }

    /**
     Writes extended attributes of task.
     @param task Task which extended attributes are processed.
     @param data Data with flags.
     @param recordVar Map with varData enumeratorKey-value pairs.
     @param extendedUnicode Number of var data items.
     */
    protected void writeExtendedAttributes(Task task, byte[] data, EntryMap recordVar, byte[] extendedUnicode)
    {
        // Same two-byte prefix and 26-byte item layout as writeOutlineCodes, with the internal
        // value id at offset 2.
        byte[] type = new byte[] {1, 7};

        if (task.getExtendedAttributeList() != null)
        {
            for (ExtendedAttribute ea : task.getExtendedAttributeList())
            {
                // Lets check if current extended attribute is valid.
                if (ea.getFieldId() == null || (StringConcat.isNullOrEmpty(ea.getValue()) && StringConcat.isNullOrEmpty(ea.getValueGuid())))
                {
                    // An attribute needs a field id and at least a value or a value GUID; anything
                    // else adds nothing.
                    continue;
                }

                byte[] v = new byte[26];
                int itemOffset = 0;
                FieldCodec.write(type, v, itemOffset);
                itemOffset += 2;
                BinaryUtil.writeInt32(ea.getInternalValueId(), v, itemOffset);
                itemOffset += 4;

                // A definition whose cfType is still 0 gets its type from the attribute writer,
                // and the change stays on the definition object for later attributes and later
                // runs.
                if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 0)
                {
                    ea.getAttributeDefinition().setCfType(extendedAttributeWriter.lookupFieldId(ea.getFieldId()));
                }

                // Three cases follow: an attribute with a value GUID is written as a GUID item;
                // otherwise one whose type is neither 0 nor 5 is encoded by the attribute writer;
                // and type 5 is handled on its own below.
                if (!StringConcat.isNullOrEmpty(ea.getValueGuid()))
                {
                    BinaryUtil.copyBytes((new Guid(ea.getValueGuid())).toByteArray(), v, itemOffset);
                    try
                    {
                        int attributeId = Int32Formatter.parse(ea.getFieldId());

                        ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                        if (flag != null)
                        {
                            flag.setFlag(data);
                        }

                        // Unlike outline codes there is no +1, so field id 188743783 gives key
                        // 103.
                        int key = attributeId - 188743680;

                        // The first attribute written for a key wins; a later attribute with the
                        // same field id still sets its flag and adds to the count but keeps the
                        // earlier entry.
                        if (!recordVar.hasKey(Integer.valueOf(key)))
                        {
                            recordVar.addEntry(Integer.valueOf(key), v);
                        }

                        // Type 3 attributes also get an empty entry under the id from idMappings,
                        // for example key 103 maps to 183.
                        if (ea.getAttributeDefinition().getCfType() == 3)
                        {
                            recordVar.addEntry(idMappings.get(Integer.valueOf(key)), new byte[] {});
                        }

                        extendedUnicode[0]++;
                    }
                    catch (FormatException ex)
                    {
                    }
                }
                else if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() != 5 && ea.getAttributeDefinition().getCfType() != 0)
                {
                    // This parse is not inside a try block, so a non-numeric field id raises
                    // FormatException out of this method.
                    int attributeId = Int32Formatter.parse(ea.getFieldId());

                    ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                    if (flag != null)
                    {
                        flag.setFlag(data);
                    }

                    int key = attributeId - 188743680;

                    if (!recordVar.hasKey(Integer.valueOf(key)))
                    {
                        // The value bytes come from the attribute writer's encodeAttribute instead
                        // of the 26-byte item built above, which this branch does not use.
                        recordVar.add(Integer.valueOf(key), extendedAttributeWriter.encodeAttribute(ea));
                    }

                    if (ea.getAttributeDefinition().getCfType() == 3)
                    {
                        recordVar.addEntry(idMappings.get(Integer.valueOf(key)), new byte[] {});
                    }

                    extendedUnicode[0]++;
                }

                // Only a flag is set for this field type when its value is "1".
                if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 5)
                {
                    // Only the exact string "1" sets the flag; type 5 attributes add no var data
                    // entry, just the flag and one count.
                    if ("1".equals(ea.getValue()))
                    {
                        try
                        {
                            int attributeId = Int32Formatter.parse(ea.getFieldId());

                            ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                            if (flag != null)
                            {
                                flag.setFlag(data);
                            }

                            extendedUnicode[0]++;

                        }
                        catch (FormatException ex)
                        {
                        }
                    }
                }
            }
        }

    }

    /** Initializes the var data id mappings used for boolean custom fields. */
    private void initIdMappings()
    {
        // Keys 103 to 105 and 275 to 281 map to ids 183 to 185 and 337 to 343 in order; a key gets
        // an extra entry only if it is listed here and its attribute has cfType 3.
        idMappings.add(103, 183);
        idMappings.add(104, 184);
        idMappings.add(105, 185);
        idMappings.add(275, 337);
        idMappings.add(276, 338);
        idMappings.add(277, 339);
        idMappings.add(278, 340);
        idMappings.add(279, 341);
        idMappings.add(280, 342);
        idMappings.add(281, 343);
    }

    /** Initializes fixed and extended fields locations and lengths. */
    private void initFieldDefinitions()
    {
        // Fills fieldDescriptors with 130 entries, keyed by custom field id, within the initial
        // capacity of 160; the custom field methods look an id up and set its flag only if the
        // entry casts to ByteKeyPair.
        IntegerMap m_fieldDescriptorMap = fieldDescriptors = new IntegerMap(160);
        // In every entry the first argument is 0, the second lies between 22 and 43, and the third
        // is a single power of two from 1 to 128.
        m_fieldDescriptorMap.put(188744096, new FieldDescriptor(0, 36, 8));
        m_fieldDescriptorMap.put(188744098, new FieldDescriptor(0, 36, 16));
        m_fieldDescriptorMap.put(188744100, new FieldDescriptor(0, 36, 32));
        m_fieldDescriptorMap.put(188744102, new FieldDescriptor(0, 36, 64));
        m_fieldDescriptorMap.put(188744104, new FieldDescriptor(0, 36, 128));
        m_fieldDescriptorMap.put(188744106, new FieldDescriptor(0, 37, 1));
        m_fieldDescriptorMap.put(188744108, new FieldDescriptor(0, 37, 2));
        m_fieldDescriptorMap.put(188744110, new FieldDescriptor(0, 37, 4));
        m_fieldDescriptorMap.put(188744112, new FieldDescriptor(0, 37, 8));
        m_fieldDescriptorMap.put(188744114, new FieldDescriptor(0, 37, 16));
        m_fieldDescriptorMap.put(188743767, new FieldDescriptor(0, 26, 32));
        m_fieldDescriptorMap.put(188743768, new FieldDescriptor(0, 26, 64));
        m_fieldDescriptorMap.put(188743769, new FieldDescriptor(0, 26, 128));
        m_fieldDescriptorMap.put(188743770, new FieldDescriptor(0, 27, 1));
        m_fieldDescriptorMap.put(188743771, new FieldDescriptor(0, 27, 2));
        m_fieldDescriptorMap.put(188743982, new FieldDescriptor(0, 27, 4));
        m_fieldDescriptorMap.put(188743983, new FieldDescriptor(0, 27, 8));
        m_fieldDescriptorMap.put(188743984, new FieldDescriptor(0, 27, 16));
        m_fieldDescriptorMap.put(188743985, new FieldDescriptor(0, 27, 32));
        m_fieldDescriptorMap.put(188743986, new FieldDescriptor(0, 27, 64));
        m_fieldDescriptorMap.put(188743987, new FieldDescriptor(0, 34, 64));
        m_fieldDescriptorMap.put(188743988, new FieldDescriptor(0, 34, 128));
        m_fieldDescriptorMap.put(188743989, new FieldDescriptor(0, 35, 1));
        m_fieldDescriptorMap.put(188743990, new FieldDescriptor(0, 35, 2));
        m_fieldDescriptorMap.put(188743991, new FieldDescriptor(0, 35, 4));
        m_fieldDescriptorMap.put(188743992, new FieldDescriptor(0, 35, 8));
        m_fieldDescriptorMap.put(188743993, new FieldDescriptor(0, 35, 16));
        m_fieldDescriptorMap.put(188743994, new FieldDescriptor(0, 35, 32));
        m_fieldDescriptorMap.put(188743995, new FieldDescriptor(0, 35, 64));
        m_fieldDescriptorMap.put(188743996, new FieldDescriptor(0, 35, 128));
        m_fieldDescriptorMap.put(188743732, new FieldDescriptor(0, 24, 1));
        m_fieldDescriptorMap.put(188743735, new FieldDescriptor(0, 24, 4));
        m_fieldDescriptorMap.put(188743738, new FieldDescriptor(0, 24, 16));
        m_fieldDescriptorMap.put(188743741, new FieldDescriptor(0, 24, 64));
        m_fieldDescriptorMap.put(188743744, new FieldDescriptor(0, 25, 1));
        m_fieldDescriptorMap.put(188743962, new FieldDescriptor(0, 25, 4));
        m_fieldDescriptorMap.put(188743964, new FieldDescriptor(0, 25, 16));
        m_fieldDescriptorMap.put(188743966, new FieldDescriptor(0, 25, 64));
        m_fieldDescriptorMap.put(188743968, new FieldDescriptor(0, 26, 1));
        m_fieldDescriptorMap.put(188743970, new FieldDescriptor(0, 26, 4));
        m_fieldDescriptorMap.put(188743733, new FieldDescriptor(0, 24, 2));
        m_fieldDescriptorMap.put(188743736, new FieldDescriptor(0, 24, 8));
        m_fieldDescriptorMap.put(188743739, new FieldDescriptor(0, 24, 32));
        m_fieldDescriptorMap.put(188743742, new FieldDescriptor(0, 24, 128));
        m_fieldDescriptorMap.put(188743745, new FieldDescriptor(0, 25, 2));
        m_fieldDescriptorMap.put(188743963, new FieldDescriptor(0, 25, 8));
        m_fieldDescriptorMap.put(188743965, new FieldDescriptor(0, 25, 32));
        m_fieldDescriptorMap.put(188743967, new FieldDescriptor(0, 25, 128));
        m_fieldDescriptorMap.put(188743969, new FieldDescriptor(0, 26, 2));
        m_fieldDescriptorMap.put(188743971, new FieldDescriptor(0, 26, 8));
        m_fieldDescriptorMap.put(188743783, new FieldDescriptor(0, 27, 128));
        m_fieldDescriptorMap.put(188743784, new FieldDescriptor(0, 28, 2));
        m_fieldDescriptorMap.put(188743785, new FieldDescriptor(0, 28, 8));
        m_fieldDescriptorMap.put(188743955, new FieldDescriptor(0, 28, 32));
        m_fieldDescriptorMap.put(188743956, new FieldDescriptor(0, 28, 128));
        m_fieldDescriptorMap.put(188743957, new FieldDescriptor(0, 29, 2));
        m_fieldDescriptorMap.put(188743958, new FieldDescriptor(0, 29, 8));
        m_fieldDescriptorMap.put(188743959, new FieldDescriptor(0, 29, 32));
        m_fieldDescriptorMap.put(188743960, new FieldDescriptor(0, 29, 128));
        m_fieldDescriptorMap.put(188743961, new FieldDescriptor(0, 30, 2));
        m_fieldDescriptorMap.put(188743786, new FieldDescriptor(0, 42, 64));
        m_fieldDescriptorMap.put(188743787, new FieldDescriptor(0, 42, 128));
        m_fieldDescriptorMap.put(188743788, new FieldDescriptor(0, 43, 1));
        m_fieldDescriptorMap.put(188743938, new FieldDescriptor(0, 43, 2));
        m_fieldDescriptorMap.put(188743939, new FieldDescriptor(0, 43, 4));
        m_fieldDescriptorMap.put(188743940, new FieldDescriptor(0, 43, 8));
        m_fieldDescriptorMap.put(188743941, new FieldDescriptor(0, 43, 16));
        m_fieldDescriptorMap.put(188743942, new FieldDescriptor(0, 43, 32));
        m_fieldDescriptorMap.put(188743943, new FieldDescriptor(0, 43, 64));
        m_fieldDescriptorMap.put(188743944, new FieldDescriptor(0, 43, 128));
        m_fieldDescriptorMap.put(188743945, new FieldDescriptor(0, 31, 1));
        m_fieldDescriptorMap.put(188743946, new FieldDescriptor(0, 31, 2));
        m_fieldDescriptorMap.put(188743947, new FieldDescriptor(0, 31, 4));
        m_fieldDescriptorMap.put(188743948, new FieldDescriptor(0, 31, 8));
        m_fieldDescriptorMap.put(188743949, new FieldDescriptor(0, 31, 16));
        m_fieldDescriptorMap.put(188743950, new FieldDescriptor(0, 31, 32));
        m_fieldDescriptorMap.put(188743951, new FieldDescriptor(0, 31, 64));
        m_fieldDescriptorMap.put(188743952, new FieldDescriptor(0, 31, 128));
        m_fieldDescriptorMap.put(188743953, new FieldDescriptor(0, 32, 1));
        m_fieldDescriptorMap.put(188743954, new FieldDescriptor(0, 32, 2));
        m_fieldDescriptorMap.put(188743731, new FieldDescriptor(0, 22, 64));
        m_fieldDescriptorMap.put(188743734, new FieldDescriptor(0, 22, 128));
        m_fieldDescriptorMap.put(188743737, new FieldDescriptor(0, 23, 1));
        m_fieldDescriptorMap.put(188743740, new FieldDescriptor(0, 23, 2));
        m_fieldDescriptorMap.put(188743743, new FieldDescriptor(0, 23, 4));
        m_fieldDescriptorMap.put(188743746, new FieldDescriptor(0, 23, 8));
        m_fieldDescriptorMap.put(188743747, new FieldDescriptor(0, 23, 16));
        m_fieldDescriptorMap.put(188743748, new FieldDescriptor(0, 23, 32));
        m_fieldDescriptorMap.put(188743749, new FieldDescriptor(0, 23, 64));
        m_fieldDescriptorMap.put(188743750, new FieldDescriptor(0, 23, 128));
        m_fieldDescriptorMap.put(188743997, new FieldDescriptor(0, 32, 4));
        m_fieldDescriptorMap.put(188743998, new FieldDescriptor(0, 32, 8));
        m_fieldDescriptorMap.put(188743999, new FieldDescriptor(0, 32, 16));
        m_fieldDescriptorMap.put(188744000, new FieldDescriptor(0, 32, 32));
        m_fieldDescriptorMap.put(188744001, new FieldDescriptor(0, 32, 64));
        m_fieldDescriptorMap.put(188744002, new FieldDescriptor(0, 32, 128));
        m_fieldDescriptorMap.put(188744003, new FieldDescriptor(0, 33, 1));
        m_fieldDescriptorMap.put(188744004, new FieldDescriptor(0, 33, 2));
        m_fieldDescriptorMap.put(188744005, new FieldDescriptor(0, 33, 4));
        m_fieldDescriptorMap.put(188744006, new FieldDescriptor(0, 33, 8));
        m_fieldDescriptorMap.put(188744007, new FieldDescriptor(0, 33, 16));
        m_fieldDescriptorMap.put(188744008, new FieldDescriptor(0, 33, 32));
        m_fieldDescriptorMap.put(188744009, new FieldDescriptor(0, 33, 64));
        m_fieldDescriptorMap.put(188744010, new FieldDescriptor(0, 33, 128));
        m_fieldDescriptorMap.put(188744011, new FieldDescriptor(0, 34, 1));
        m_fieldDescriptorMap.put(188744012, new FieldDescriptor(0, 34, 2));
        m_fieldDescriptorMap.put(188744013, new FieldDescriptor(0, 34, 4));
        m_fieldDescriptorMap.put(188744014, new FieldDescriptor(0, 34, 8));
        m_fieldDescriptorMap.put(188744015, new FieldDescriptor(0, 34, 16));
        m_fieldDescriptorMap.put(188744016, new FieldDescriptor(0, 34, 32));
        m_fieldDescriptorMap.put(188743752, new FieldDescriptor(0, 37, 32));
        m_fieldDescriptorMap.put(188743753, new FieldDescriptor(0, 37, 64));
        m_fieldDescriptorMap.put(188743754, new FieldDescriptor(0, 37, 128));
        m_fieldDescriptorMap.put(188743755, new FieldDescriptor(0, 38, 1));
        m_fieldDescriptorMap.put(188743756, new FieldDescriptor(0, 38, 2));
        m_fieldDescriptorMap.put(188743757, new FieldDescriptor(0, 38, 4));
        m_fieldDescriptorMap.put(188743758, new FieldDescriptor(0, 38, 8));
        m_fieldDescriptorMap.put(188743759, new FieldDescriptor(0, 38, 16));
        m_fieldDescriptorMap.put(188743760, new FieldDescriptor(0, 38, 32));
        m_fieldDescriptorMap.put(188743761, new FieldDescriptor(0, 38, 64));
        m_fieldDescriptorMap.put(188743972, new FieldDescriptor(0, 38, 128));
        m_fieldDescriptorMap.put(188743973, new FieldDescriptor(0, 39, 1));
        m_fieldDescriptorMap.put(188743974, new FieldDescriptor(0, 39, 2));
        m_fieldDescriptorMap.put(188743975, new FieldDescriptor(0, 39, 4));
        m_fieldDescriptorMap.put(188743976, new FieldDescriptor(0, 39, 8));
        m_fieldDescriptorMap.put(188743977, new FieldDescriptor(0, 39, 16));
        m_fieldDescriptorMap.put(188743978, new FieldDescriptor(0, 39, 32));
        m_fieldDescriptorMap.put(188743979, new FieldDescriptor(0, 39, 64));
        m_fieldDescriptorMap.put(188743980, new FieldDescriptor(0, 39, 128));
        m_fieldDescriptorMap.put(188743981, new FieldDescriptor(0, 40, 1));
    }

    /**
     Encoders of the record fields; write(int, ...) writes a 16-bit value and, like writeShort,
     leaves a field with a negative offset out.
     */
    static final class FieldCodec
    {
        /**
         * A negative offset marks a field with no slot, and the write is skipped.
         */
        static void write(int value, byte[] data, int offset)
        {
            if (offset >= 0)
                BinaryUtil.writeInt16(value, data, offset);
        }

        /**
         * Copies the whole array at the offset without checking the offset; used for encoded
         * doubles and the two-byte type prefix.
         */
        static void write(byte[] value, byte[] data, int offset)
        {
            BinaryUtil.copyBytes(value, data, offset);
        }

        /**
         * Writes 32 bits with no negative-offset check, unlike the 16-bit write.
         */
        static void writeInt(int value, byte[] data, int offset)
        {
            BinaryUtil.writeInt32(value, data, offset);
        }

        /**
         * Callers scale monetary values by 100 before passing them in.
         */
        static byte[] encodeNumber(double value)
        {
            return BinaryUtil.encodeDouble(value);
        }

        static byte[] encodeShort(int value)
        {
            return BinaryUtil.encodeInt16(value);
        }

        /**
         * Used for task names, contacts and WBS; notes go through NoteTextEncoder instead.
         */
        static byte[] encode(String value)
        {
            return BinaryUtil.encodeUnicode(value);
        }
    }

    /** The var data of one task: var data id to its bytes, sorted by id. */
    static final class EntryMap extends SortedList
    {
        /**
         * Per-task map, created empty for each task in writeTasks.
         */
        EntryMap()
        {
        }

        /**
         * Capacity form, used once in writeTasks for the map of all tasks keyed by UID.
         */
        EntryMap(int capacity)
        {
            super(capacity);
        }

        /**
         * Same as add; both names are used by the write methods for the same operation.
         */
        void addEntry(Object key, Object value)
        {
            add(key, value);
        }

        /**
         * Same as containsKey; writeExtendedAttributes uses it so that the first entry for a key
         * is the one kept.
         */
        boolean hasKey(Object key)
        {
            return containsKey(key);
        }
    }
}
