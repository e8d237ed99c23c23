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
class ProjectTaskBinaryWriter extends MPPTaskWriter
{
    protected KeyValueMap<Integer, Integer> idMappings = new KeyValueMap<>();

    public ProjectTaskBinaryWriter(Project project, ProjectTables layoutOptions)
    {
        super(project, layoutOptions);
        initIdMappings();
        initFieldDefinitions();
    }

    protected TaskFieldOffsets fieldOffsets;
    /**
     Initializes variables used for whole state.
     */
    protected void initState()
    {
        fixedIndexA = 47;
        fixedIndexB = 264;
        fixed2IndexA = 86;
        fixed2IndexB = 54;

        fieldOffsets = new TaskFieldOffsets();

        extendedAttributeWriter = new BlobStoreWriter(project);
    }

    @Override
    void writeTasks()
    {
        try
        {
            ChildTasksCollector collector = new ChildTasksCollector();
            TaskUtils.apply(project.getRootTask(), collector, 0);

            int recordCount = collector.getTasks().size() + 1;
            ViewColumnList fixedRecordList = new ViewColumnList(recordCount);
            ViewColumnList varRecordList = new ViewColumnList(recordCount);
            VarRecord varRecord = new SortedList(recordCount);

            collector.getTasks().sort(new Task.IdComparator());
            boolean nullIdFound = ValueUtils.findFirst(collector.getTasks(), new MPPTaskWriter.FindNullTask(), Task.class) != null;

            initState();
            int id = 0;
            for (Task t : collector.getTasks())
            {
                getBuffer().append(Environment.newLine + StringConcat.format("Writing task with UID='{0}' started.", new Object[] {t.getUid()}));

                byte[] flags = new byte[fixedIndexA];
                byte[] fixedData = new byte[fixedIndexB];
                SortedList recordVar = new SortedList();
                byte[] varBlock = new byte[fixed2IndexA];
                byte[] containerFixedData = new byte[fixed2IndexB];
                getBuffer().append(Environment.newLine + "Writing tasks fixed data started.");
                writeFixedData(t, fixedData, containerFixedData);

                if (!nullIdFound)
                {
                    ++id;
                    BinaryUtil.copyBytes(BinaryUtil.encodeDouble((double) id), containerFixedData, 16);
                }

                getBuffer().append(Environment.newLine + "Writing tasks fixed data finished.");

                byte[] extendedUnicodeVarExtraData = new byte[] {2};

                writeFlags(t, flags, extendedUnicodeVarExtraData);
                getBuffer().append(Environment.newLine + "Writing tasks variable data started.");
                writeVarData(t, flags, varBlock, recordVar, extendedUnicodeVarExtraData);
                writeOutlineCodes(t, flags, recordVar, extendedUnicodeVarExtraData);
                writeExtendedAttributes(t, flags, recordVar, extendedUnicodeVarExtraData);
                flags[2] = extendedUnicodeVarExtraData[0];
                getBuffer().append(Environment.newLine + "Writing task baselines started.");
                writeBaselines(t, flags, fixedData, recordVar);
                getBuffer().append(Environment.newLine + "Writing task baselines finished.");

                fixedRecordList.addItem(new FixedRecord(flags, fixedData));

                varRecordList.addItem(new FixedRecord(varBlock, containerFixedData));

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

            writeVarBlocks(varRecord);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedRecordList.toArray(Cast.typeOf(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(varRecordList.toArray(Cast.typeOf(FixedRecord.class))));
        }
        catch (RuntimeException ex)
        {
            getBuffer().append(StringConcat.concat(new String[] {Environment.newLine, ex.getMessage()}));
            throw new TasksWritingException(getBuffer().toString());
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
        if (!task.isNull())
        {
            BinaryUtil.copyBytes(fieldOffsets.notNullFlagValue, data, fieldOffsets.notNullFlagOffset);
        }
        else
        {
            fieldOffsets.nullTaskFlag.apply(data);
        }

        data[8] |= 2;
        data[8] |= 1;
        data[9] |= 2;

        if (task.isRecurring())
        {
            fieldOffsets.recurringFlag1.apply(data);
            fieldOffsets.recurringFlag2.apply(data);
            fieldOffsets.recurringFlag3.apply(data);
            extendedUnicode[0]++;
        }

        if (task.isNull())
        {
            fieldOffsets.nullTaskFlag.apply(data);
        }

        ObjectList rAssignments = project.getAssignments(task);
        if (rAssignments.size() > 0)
        {
            if (rAssignments.size() == 1)
            {
                ResourceAssignment resourceAssignment = (ResourceAssignment)rAssignments.get(0);
                if (resourceAssignment.getResource() != null && !resourceAssignment.pending)
                {
                    fieldOffsets.assignedFlag.apply(data);
                }
                else if (task.getSplitParts().getCount() == 1)
                {
                    fieldOffsets.unassignedFlag.apply(data);
                }
            }
            else
            {
                fieldOffsets.assignedFlag.apply(data);
            }
        }
        else
        {
            fieldOffsets.unassignedFlag.apply(data);
        }

        if (task.isCritical())
        {
            fieldOffsets.criticalFlag.apply(data);
        }

        if (task.isEffortDriven())
        {
            fieldOffsets.effortDrivenFlag.apply(data);
        }

        if (task.getIgnoreResourceCalendar())
        {
            fieldOffsets.ignoreResourceCalendarFlag.apply(data);
        }

        if (task.isLevelAssignments())
        {
            fieldOffsets.levelAssignmentsFlag.apply(data);
        }

        if (task.canLevelingSplit())
        {
            fieldOffsets.levelingCanSplitFlag.apply(data);
        }

        if (task.isMilestone())
        {
            fieldOffsets.milestoneFlag.apply(data);
        }

        if (task.isRollup())
        {
            fieldOffsets.rollupFlag.apply(data);
        }

        if (task.getHideBar())
        {
            fieldOffsets.hideBarFlag.apply(data);
        }

        if (task.getPercentComplete() > 0)
        {
            fieldOffsets.progressFlag1.apply(data);
            fieldOffsets.progressFlag2.apply(data);
        }

        if (task.isMarked())
        {
            fieldOffsets.markedFlag.apply(data);
        }

        if (task.isSummary())
        {
            fieldOffsets.summaryFlag.apply(data);
        }

        if (task.getUid() == 0)
        {
            data[8] = 67;
            fieldOffsets.rootTaskFlag.apply(data);

            fieldOffsets.unassignedFlag.apply(data);
        }

        if (task.isSubprojectReadOnly())
        {
            fieldOffsets.subprojectReadOnlyFlag.apply(data);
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
        BinaryUtil.writeInt32(task.getUid(), fixedData, fieldOffsets.uidOffset);
        BinaryUtil.writeInt32(task.getId(), fixedData, fieldOffsets.idOffset);
        writeDate(task.getEarlyStartValue().getRawValue(), fixedData, fieldOffsets.earlyStartOffset);
        writeDate(task.getStartValue().getRawValue(), fixedData, fieldOffsets.startOffset);
        writeDate(task.getFinishValue().getRawValue(), fixedData, fieldOffsets.finishOffset);
        BinaryUtil.writeInt32(task.getFreeSlack(), fixedData, fieldOffsets.freeSlackOffset);
        BinaryUtil.writeInt32(task.getStartSlack(), fixedData, fieldOffsets.startSlackOffset);
        BinaryUtil.writeInt32(task.getFinishSlack(), fixedData, fieldOffsets.finishSlackOffset);

        if (task.getParentTask() != null)
        {
            BinaryUtil.writeInt32(task.getParentTask().getUid(), fixedData, fieldOffsets.parentUidOffset);
        }
        else
        {
            BinaryUtil.writeInt32(-1, fixedData, fieldOffsets.parentUidOffset);
        }

        writeShort(task.getOutlineLevel(), fixedData, fieldOffsets.outlineLevelOffset);

        int durationFormat;
        if (task.getDurationFormat() != -1)
        {
            if (task.getDurationFormat() == 12)
            {
                durationFormat = task.isEstimated() ? 53 : 21;
            }
            else
            {
                durationFormat = typeMap.get(Integer.valueOf(task.getDurationFormat())).intValue();
            }

            writeShort(durationFormat, fixedData, fieldOffsets.durationFormatOffset);

            if (task.getRemainingDurationFormat() == -1 || task.getRemainingDurationFormat() == 0)
            {
                writeShort(durationFormat, fixedData, fieldOffsets.remainingDurationFormatOffset);
            }
        }

        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getActualWorkValue()), fixedData, fieldOffsets.actualWorkOffset);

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

            writeShort(durationFormat, fixedData, fieldOffsets.remainingDurationFormatOffset);
        }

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

            writeShort(durationFormat, fixedData, fieldOffsets.actualDurationFormatOffset);
        }

        writeShort(39, fixedData, fieldOffsets.actualDurationFormatOffset);

        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutes4(task.getActualDurationValue()), fixedData, fieldOffsets.actualDurationOffset);
        writeShort(task.getConstraintType(), fixedData, fieldOffsets.constraintTypeOffset);
        BinaryUtil.writeInt32(task.getLevelingDelay(), fixedData, fieldOffsets.levelingDelayOffset);

        if (task.getLevelingDelayFromat() != -1)
        {
            writeShort(typeMap.get(Integer.valueOf(task.getLevelingDelayFromat())).intValue(), fixedData, fieldOffsets.levelingDelayFormatOffset);
        }



        writeShort(task.getPriority(), fixedData, fieldOffsets.priorityOffset);
        writeShort(task.getPercentComplete(), fixedData, fieldOffsets.percentCompleteOffset);
        writeShort(task.getPercentWorkComplete(), fixedData, fieldOffsets.percentWorkCompleteOffset);
        writeShort(task.getType(), fixedData, fieldOffsets.typeOffset);

        if (task.getFixedCostAccrual() != -1)
        {
            writeShort(((Integer) fixedCostAccrualMap.get(Integer.valueOf(task.getFixedCostAccrual()))).intValue(), fixedData, fieldOffsets.fixedCostAccrualOffset);
        }
        else
        {
            writeShort(3, fixedData, fieldOffsets.fixedCostAccrualOffset);
        }

        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(task.getCostValue()) * 100.0), fixedData, fieldOffsets.costOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutes4(task.getDurationValue()), fixedData, fieldOffsets.durationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutes4(task.getRemainingDurationValue()), fixedData, fieldOffsets.remainingDurationOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getWorkValue()), fixedData, fieldOffsets.workOffset);

        // Commitment start, the variances, CV, the subassignment ratios and the number of
        // estimates have no slot in this 264-byte record and are not written.

        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(task.getFixedCost() * 100.0), fixedData, fieldOffsets.fixedCostOffset);

        BinaryUtil.writeInt32(task.getId(), resourceContainerData, 16);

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
    protected void writeVarData(Task task, byte[] data, byte[] varData, SortedList recordVar, byte[] extendedUnicode)
    {
        if (!StringConcat.areEqual(task.getWbs(), task.getOutlineNumber()) && !StringConcat.isNullOrEmpty(task.getWbs()))
        {
            recordVar.add(fieldOffsets.wbsVarId, BinaryUtil.encodeUnicode(task.getWbs()));
            fieldOffsets.wbsFlag.apply(data);
        }

        if (task.getName() != null)
        {
            recordVar.add(fieldOffsets.nameVarId, BinaryUtil.encodeUnicode(task.getName()));
            fieldOffsets.nameFlag.apply(data);
            extendedUnicode[0]++;
        }

        // if notes exist
        if (!StringConcat.isNullOrEmpty(task.getNotesText()))
        {
            NoteTextEncoder enc = new NoteTextEncoder();
            enc.setLangId(task.notesLangId);
            enc.setCharset(task.notesCodePage != 0 ? DefaultOptions.forCodepage(task.notesCodePage) : enc.getCharset());
            recordVar.add(fieldOffsets.notesVarId, enc.encode(task.getNotesText()));
            fieldOffsets.notesFlag1.apply(data);
            fieldOffsets.notesFlag2.apply(data);
            extendedUnicode[0]++;
        }

        if (task.getContact() != null)
        {
            recordVar.add(fieldOffsets.contactVarId, BinaryUtil.encodeUnicode(task.getContact()));
            fieldOffsets.contactFlag.apply(data);
            extendedUnicode[0]++;
        }

        if (task.getGUID() != null)
        {
            Guid converter = new Guid(task.getGUID());
            recordVar.add(fieldOffsets.guidVarId, converter.toByteArray());
        }

        if (task.getPhysicalPercentComplete() != 0)
        {
            recordVar.add(fieldOffsets.physicalPercentCompleteVarId, BinaryUtil.encodeInt16(task.getPhysicalPercentComplete()));
        }

        if (task.equals(project.getRootTask()))
        {
            // This value is stored in root task.
            if (DurationSpan.notEquals(task.getBudgetWorkRaw(), new DurationSpan()))
            {
                recordVar.add(fieldOffsets.projectWorkVarId, BinaryUtil.encodeDurationHours(task.getBudgetWorkRaw()));
                fieldOffsets.projectWorkFlag1.apply(varData);
                fieldOffsets.projectWorkFlag2.apply(varData);
            }
        }


        if (task.equals(project.getRootTask()))
        {
            // This value is stored in root task.
            if (StreamRef.greaterThan(task.getBudgetCostRaw(), StreamRef.fromInt(0)))
            {
                recordVar.add(fieldOffsets.projectCostVarId, BinaryUtil.encodeDouble(StreamRef.toDouble(task.getBudgetCostRaw()) * 100.0));
                fieldOffsets.projectCostFlag.apply(varData);
            }
        }

        if (task.getEarnedValueMethod() != 0)
        {
            recordVar.add(fieldOffsets.earnedValueMethodVarId, BinaryUtil.encodeInt16(task.getEarnedValueMethod()));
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

        if (StreamRef.notEquals(task.getOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.add(fieldOffsets.overtimeCostVarId, BinaryUtil.encodeDouble(StreamRef.toDouble(task.getOvertimeCostValue()) * 100.0));
        }

        if (StreamRef.notEquals(task.getActualOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.add(fieldOffsets.actualOvertimeCostVarId, BinaryUtil.encodeDouble(StreamRef.toDouble(task.getActualOvertimeCostValue()) * 100.0));
        }

        if (StreamRef.notEquals(task.getRemainingOvertimeCostValue(), StreamRef.fromInt(0)))
        {
            recordVar.add(fieldOffsets.remainingOvertimeCostVarId, BinaryUtil.encodeDouble(StreamRef.toDouble(task.getRemainingOvertimeCostValue()) * 100.0));
        }

        if (task.isExternalTask())
        {
            recordVar.add(fieldOffsets.externalIdVarId, BinaryUtil.encodeInt32(task.getExternalId()));
        }

        byte[] extraData = encodeExtraData(task);
        if (SystemArray.wrap(extraData).getLength() > 0)
        {
            recordVar.add(fieldOffsets.extraDataVarId, extraData);
            fieldOffsets.extraDataFlag1.apply(data);
            fieldOffsets.extraDataFlag2.apply(data);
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
    protected void writeBaselines(Task task, byte[] data, byte[] fixedData, SortedList recordVar)
    {
        if (task.getBaselineList() != null && task.getBaselineList().size() > 0)
        {
            TaskBaseline baseline = (TaskBaseline)ValueUtils.findFirst(task.getBaselineList(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
            if (baseline != null)
            {
                writeDate(baseline.getStartValue().getRawValue(), fixedData, fieldOffsets.baselineStartOffset);
                writeDate(baseline.getFinishValue().getRawValue(), fixedData, fieldOffsets.baselineFinishOffset);
                BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutes4(baseline.getDurationValue()), fixedData, fieldOffsets.baselineDurationOffset);
                BinaryUtil.copyBytes(BinaryUtil.encodeDouble(baseline.getFixedCost() * 100.0), fixedData, fieldOffsets.baselineFixedCostOffset);

                if (baseline.getDurationFormat() != -1)
                {
                    writeShort(typeMap.get(Integer.valueOf(baseline.getDurationFormat())).intValue(), fixedData, fieldOffsets.baselineDurationFormatOffset);
                }

                BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(baseline.getWorkRaw()), fixedData, fieldOffsets.baselineWorkOffset);
                BinaryUtil.copyBytes(BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostRaw()) * 100.0), fixedData, fieldOffsets.baselineCostOffset);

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

                if (baselineAbv != null)
                {
                    recordVar.add(fieldOffsets.baselineAbvVarId, baselineAbv);
                    fieldOffsets.baselineAbvFlag.apply(data);
                }

                if (baselineAbu != null)
                {
                    recordVar.add(fieldOffsets.baselineAbuVarId, baselineAbu);
                    fieldOffsets.baselineAbuFlag.apply(data);
                }
            }
            else
            {
                writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineStartOffset);
                writeDate(Duration.MIN_VALUE.getRawValue(), fixedData, fieldOffsets.baselineFinishOffset);
            }

            /* Baseline 1 to 10 */
            for (int index = 0; index < 10; index++)
            {
                int startIndex = 11 * index + (index > 4 ? 7 : 0);
                TaskBaseline i = (TaskBaseline)ValueUtils.findFirst(task.getBaselineList(), new Baseline.BaselineNumberCondition(index + 1), TaskBaseline.class);
                if (i != null)
                {
                    // Work
                    recordVar.add(fieldOffsets.baseline1WorkVarId + startIndex, BinaryUtil.encodeDurationHours(i.getWorkRaw()));
                    // Cost
                    recordVar.add(fieldOffsets.baseline1CostVarId + startIndex, BinaryUtil.encodeDouble(StreamRef.toDouble(i.getCostRaw())));
                    // Duration format
                    if (i.getDurationFormat() != -1)
                    {
                        recordVar.add(fieldOffsets.baseline1DurationFormatVarId + startIndex, BinaryUtil.encodeInt16(typeMap.get(Integer.valueOf(i.getDurationFormat())).intValue()));
                    }

                    // BaselineNStart
                    recordVar.add(fieldOffsets.baseline1StartVarId + startIndex, BinaryUtil.encodeTime(i.getStartValue()));
                    // BaselineNFinish
                    recordVar.add(fieldOffsets.baseline1FinishVarId + startIndex, BinaryUtil.encodeTime(i.getFinishValue()));
                    // BaselineNFixedCost
                    recordVar.add(fieldOffsets.baseline1FixedCostVarId + startIndex, BinaryUtil.encodeDouble(i.getFixedCost()));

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

                    if (abv != null)
                    {
                        recordVar.add(fieldOffsets.baseline1AbvVarId + startIndex, abv);
                    }

                    if (abu != null)
                    {
                        recordVar.add(fieldOffsets.baseline1AbuVarId + startIndex, abu);
                    }
                }
            }
        }
        else
        {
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
    protected void writeOutlineCodes(Task task, byte[] data, SortedList recordVar, byte[] extendedUnicode)
    {
        byte[] type = new byte[] {1, 7};

        if (task.getOutlineCodesRaw() != null)
        {
            for (OutlineCode oc : task.getOutlineCodesRaw())
            {
                if (oc.getFieldId() == null)
                {
                    continue;
                }

                byte[] v = new byte[26];
                int itemOffset = 0;
                BinaryUtil.copyBytes(type, v, itemOffset);
                itemOffset += 2;
                BinaryUtil.writeInt32(oc.getValueId(), v, itemOffset);
                itemOffset += 4;

                if (oc.getValueGuid() != null)
                {
                    BinaryUtil.copyBytes((new Guid(oc.getValueGuid())).toByteArray(), v, itemOffset);

                    try
                    {
                        int attributeId = Int32Formatter.parse(oc.getFieldId());

                        ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                        if (flag != null)
                        {
                            flag.apply(data);
                        }

                        recordVar.add(attributeId - 188743680 + 1, v);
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
    protected void writeExtendedAttributes(Task task, byte[] data, SortedList recordVar, byte[] extendedUnicode)
    {
        byte[] type = new byte[] {1, 7};

        if (task.getExtendedAttributeList() != null)
        {
            for (ExtendedAttribute ea : task.getExtendedAttributeList())
            {
                // Lets check if current extended attribute is valid.
                if (ea.getFieldId() == null || (StringConcat.isNullOrEmpty(ea.getValue()) && StringConcat.isNullOrEmpty(ea.getValueGuid())))
                {
                    continue;
                }

                byte[] v = new byte[26];
                int itemOffset = 0;
                BinaryUtil.copyBytes(type, v, itemOffset);
                itemOffset += 2;
                BinaryUtil.writeInt32(ea.getInternalValueId(), v, itemOffset);
                itemOffset += 4;

                if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 0)
                {
                    ea.getAttributeDefinition().setCfType(extendedAttributeWriter.lookupFieldId(ea.getFieldId()));
                }

                if (!(ea.getValueGuid() == null))
                {
                    BinaryUtil.copyBytes((new Guid(ea.getValueGuid())).toByteArray(), v, itemOffset);
                    try
                    {
                        int attributeId = Int32Formatter.parse(ea.getFieldId());

                        ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                        if (flag != null)
                        {
                            flag.apply(data);
                        }

                        int key = attributeId - 188743680;

                        if (!recordVar.containsKey(Integer.valueOf(key)))
                        {
                            recordVar.add(Integer.valueOf(key), v);
                        }

                        if (ea.getAttributeDefinition().getCfType() == 3)
                        {
                            recordVar.add(idMappings.get(Integer.valueOf(key)), new byte[] {});
                        }

                        extendedUnicode[0]++;
                    }
                    catch (FormatException ex)
                    {
                    }
                }
                else if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() != 5 && ea.getAttributeDefinition().getCfType() != 0)
                {
                    int attributeId = Int32Formatter.parse(ea.getFieldId());

                    ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                    if (flag != null)
                    {
                        flag.apply(data);
                    }

                    int key = attributeId - 188743680;

                    if (!recordVar.containsKey(Integer.valueOf(key)))
                    {
                        recordVar.add(Integer.valueOf(key), extendedAttributeWriter.encodeAttribute(ea));
                    }

                    if (ea.getAttributeDefinition().getCfType() == 3)
                    {
                        recordVar.add(idMappings.get(Integer.valueOf(key)), new byte[] {});
                    }

                    extendedUnicode[0]++;
                }

                // Only a flag is set for this field type when its value is "1".
                if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 5)
                {
                    if ("1".equals(ea.getValue()))
                    {
                        try
                        {
                            int attributeId = Int32Formatter.parse(ea.getFieldId());

                            ByteKeyPair flag = Cast.as(fieldDescriptors.get(Integer.valueOf(attributeId)), ByteKeyPair.class);
                            if (flag != null)
                            {
                                flag.apply(data);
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
        fieldDescriptors = new IntegerMap(160);
        fieldDescriptors.put(188744096, new ByteKeyPair(0, 36, 8));
        fieldDescriptors.put(188744098, new ByteKeyPair(0, 36, 16));
        fieldDescriptors.put(188744100, new ByteKeyPair(0, 36, 32));
        fieldDescriptors.put(188744102, new ByteKeyPair(0, 36, 64));
        fieldDescriptors.put(188744104, new ByteKeyPair(0, 36, 128));
        fieldDescriptors.put(188744106, new ByteKeyPair(0, 37, 1));
        fieldDescriptors.put(188744108, new ByteKeyPair(0, 37, 2));
        fieldDescriptors.put(188744110, new ByteKeyPair(0, 37, 4));
        fieldDescriptors.put(188744112, new ByteKeyPair(0, 37, 8));
        fieldDescriptors.put(188744114, new ByteKeyPair(0, 37, 16));
        fieldDescriptors.put(188743767, new ByteKeyPair(0, 26, 32));
        fieldDescriptors.put(188743768, new ByteKeyPair(0, 26, 64));
        fieldDescriptors.put(188743769, new ByteKeyPair(0, 26, 128));
        fieldDescriptors.put(188743770, new ByteKeyPair(0, 27, 1));
        fieldDescriptors.put(188743771, new ByteKeyPair(0, 27, 2));
        fieldDescriptors.put(188743982, new ByteKeyPair(0, 27, 4));
        fieldDescriptors.put(188743983, new ByteKeyPair(0, 27, 8));
        fieldDescriptors.put(188743984, new ByteKeyPair(0, 27, 16));
        fieldDescriptors.put(188743985, new ByteKeyPair(0, 27, 32));
        fieldDescriptors.put(188743986, new ByteKeyPair(0, 27, 64));
        fieldDescriptors.put(188743987, new ByteKeyPair(0, 34, 64));
        fieldDescriptors.put(188743988, new ByteKeyPair(0, 34, 128));
        fieldDescriptors.put(188743989, new ByteKeyPair(0, 35, 1));
        fieldDescriptors.put(188743990, new ByteKeyPair(0, 35, 2));
        fieldDescriptors.put(188743991, new ByteKeyPair(0, 35, 4));
        fieldDescriptors.put(188743992, new ByteKeyPair(0, 35, 8));
        fieldDescriptors.put(188743993, new ByteKeyPair(0, 35, 16));
        fieldDescriptors.put(188743994, new ByteKeyPair(0, 35, 32));
        fieldDescriptors.put(188743995, new ByteKeyPair(0, 35, 64));
        fieldDescriptors.put(188743996, new ByteKeyPair(0, 35, 128));
        fieldDescriptors.put(188743732, new ByteKeyPair(0, 24, 1));
        fieldDescriptors.put(188743735, new ByteKeyPair(0, 24, 4));
        fieldDescriptors.put(188743738, new ByteKeyPair(0, 24, 16));
        fieldDescriptors.put(188743741, new ByteKeyPair(0, 24, 64));
        fieldDescriptors.put(188743744, new ByteKeyPair(0, 25, 1));
        fieldDescriptors.put(188743962, new ByteKeyPair(0, 25, 4));
        fieldDescriptors.put(188743964, new ByteKeyPair(0, 25, 16));
        fieldDescriptors.put(188743966, new ByteKeyPair(0, 25, 64));
        fieldDescriptors.put(188743968, new ByteKeyPair(0, 26, 1));
        fieldDescriptors.put(188743970, new ByteKeyPair(0, 26, 4));
        fieldDescriptors.put(188743733, new ByteKeyPair(0, 24, 2));
        fieldDescriptors.put(188743736, new ByteKeyPair(0, 24, 8));
        fieldDescriptors.put(188743739, new ByteKeyPair(0, 24, 32));
        fieldDescriptors.put(188743742, new ByteKeyPair(0, 24, 128));
        fieldDescriptors.put(188743745, new ByteKeyPair(0, 25, 2));
        fieldDescriptors.put(188743963, new ByteKeyPair(0, 25, 8));
        fieldDescriptors.put(188743965, new ByteKeyPair(0, 25, 32));
        fieldDescriptors.put(188743967, new ByteKeyPair(0, 25, 128));
        fieldDescriptors.put(188743969, new ByteKeyPair(0, 26, 2));
        fieldDescriptors.put(188743971, new ByteKeyPair(0, 26, 8));
        fieldDescriptors.put(188743783, new ByteKeyPair(0, 27, 128));
        fieldDescriptors.put(188743784, new ByteKeyPair(0, 28, 2));
        fieldDescriptors.put(188743785, new ByteKeyPair(0, 28, 8));
        fieldDescriptors.put(188743955, new ByteKeyPair(0, 28, 32));
        fieldDescriptors.put(188743956, new ByteKeyPair(0, 28, 128));
        fieldDescriptors.put(188743957, new ByteKeyPair(0, 29, 2));
        fieldDescriptors.put(188743958, new ByteKeyPair(0, 29, 8));
        fieldDescriptors.put(188743959, new ByteKeyPair(0, 29, 32));
        fieldDescriptors.put(188743960, new ByteKeyPair(0, 29, 128));
        fieldDescriptors.put(188743961, new ByteKeyPair(0, 30, 2));
        fieldDescriptors.put(188743786, new ByteKeyPair(0, 42, 64));
        fieldDescriptors.put(188743787, new ByteKeyPair(0, 42, 128));
        fieldDescriptors.put(188743788, new ByteKeyPair(0, 43, 1));
        fieldDescriptors.put(188743938, new ByteKeyPair(0, 43, 2));
        fieldDescriptors.put(188743939, new ByteKeyPair(0, 43, 4));
        fieldDescriptors.put(188743940, new ByteKeyPair(0, 43, 8));
        fieldDescriptors.put(188743941, new ByteKeyPair(0, 43, 16));
        fieldDescriptors.put(188743942, new ByteKeyPair(0, 43, 32));
        fieldDescriptors.put(188743943, new ByteKeyPair(0, 43, 64));
        fieldDescriptors.put(188743944, new ByteKeyPair(0, 43, 128));
        fieldDescriptors.put(188743945, new ByteKeyPair(0, 31, 1));
        fieldDescriptors.put(188743946, new ByteKeyPair(0, 31, 2));
        fieldDescriptors.put(188743947, new ByteKeyPair(0, 31, 4));
        fieldDescriptors.put(188743948, new ByteKeyPair(0, 31, 8));
        fieldDescriptors.put(188743949, new ByteKeyPair(0, 31, 16));
        fieldDescriptors.put(188743950, new ByteKeyPair(0, 31, 32));
        fieldDescriptors.put(188743951, new ByteKeyPair(0, 31, 64));
        fieldDescriptors.put(188743952, new ByteKeyPair(0, 31, 128));
        fieldDescriptors.put(188743953, new ByteKeyPair(0, 32, 1));
        fieldDescriptors.put(188743954, new ByteKeyPair(0, 32, 2));
        fieldDescriptors.put(188743731, new ByteKeyPair(0, 22, 64));
        fieldDescriptors.put(188743734, new ByteKeyPair(0, 22, 128));
        fieldDescriptors.put(188743737, new ByteKeyPair(0, 23, 1));
        fieldDescriptors.put(188743740, new ByteKeyPair(0, 23, 2));
        fieldDescriptors.put(188743743, new ByteKeyPair(0, 23, 4));
        fieldDescriptors.put(188743746, new ByteKeyPair(0, 23, 8));
        fieldDescriptors.put(188743747, new ByteKeyPair(0, 23, 16));
        fieldDescriptors.put(188743748, new ByteKeyPair(0, 23, 32));
        fieldDescriptors.put(188743749, new ByteKeyPair(0, 23, 64));
        fieldDescriptors.put(188743750, new ByteKeyPair(0, 23, 128));
        fieldDescriptors.put(188743997, new ByteKeyPair(0, 32, 4));
        fieldDescriptors.put(188743998, new ByteKeyPair(0, 32, 8));
        fieldDescriptors.put(188743999, new ByteKeyPair(0, 32, 16));
        fieldDescriptors.put(188744000, new ByteKeyPair(0, 32, 32));
        fieldDescriptors.put(188744001, new ByteKeyPair(0, 32, 64));
        fieldDescriptors.put(188744002, new ByteKeyPair(0, 32, 128));
        fieldDescriptors.put(188744003, new ByteKeyPair(0, 33, 1));
        fieldDescriptors.put(188744004, new ByteKeyPair(0, 33, 2));
        fieldDescriptors.put(188744005, new ByteKeyPair(0, 33, 4));
        fieldDescriptors.put(188744006, new ByteKeyPair(0, 33, 8));
        fieldDescriptors.put(188744007, new ByteKeyPair(0, 33, 16));
        fieldDescriptors.put(188744008, new ByteKeyPair(0, 33, 32));
        fieldDescriptors.put(188744009, new ByteKeyPair(0, 33, 64));
        fieldDescriptors.put(188744010, new ByteKeyPair(0, 33, 128));
        fieldDescriptors.put(188744011, new ByteKeyPair(0, 34, 1));
        fieldDescriptors.put(188744012, new ByteKeyPair(0, 34, 2));
        fieldDescriptors.put(188744013, new ByteKeyPair(0, 34, 4));
        fieldDescriptors.put(188744014, new ByteKeyPair(0, 34, 8));
        fieldDescriptors.put(188744015, new ByteKeyPair(0, 34, 16));
        fieldDescriptors.put(188744016, new ByteKeyPair(0, 34, 32));
        fieldDescriptors.put(188743752, new ByteKeyPair(0, 37, 32));
        fieldDescriptors.put(188743753, new ByteKeyPair(0, 37, 64));
        fieldDescriptors.put(188743754, new ByteKeyPair(0, 37, 128));
        fieldDescriptors.put(188743755, new ByteKeyPair(0, 38, 1));
        fieldDescriptors.put(188743756, new ByteKeyPair(0, 38, 2));
        fieldDescriptors.put(188743757, new ByteKeyPair(0, 38, 4));
        fieldDescriptors.put(188743758, new ByteKeyPair(0, 38, 8));
        fieldDescriptors.put(188743759, new ByteKeyPair(0, 38, 16));
        fieldDescriptors.put(188743760, new ByteKeyPair(0, 38, 32));
        fieldDescriptors.put(188743761, new ByteKeyPair(0, 38, 64));
        fieldDescriptors.put(188743972, new ByteKeyPair(0, 38, 128));
        fieldDescriptors.put(188743973, new ByteKeyPair(0, 39, 1));
        fieldDescriptors.put(188743974, new ByteKeyPair(0, 39, 2));
        fieldDescriptors.put(188743975, new ByteKeyPair(0, 39, 4));
        fieldDescriptors.put(188743976, new ByteKeyPair(0, 39, 8));
        fieldDescriptors.put(188743977, new ByteKeyPair(0, 39, 16));
        fieldDescriptors.put(188743978, new ByteKeyPair(0, 39, 32));
        fieldDescriptors.put(188743979, new ByteKeyPair(0, 39, 64));
        fieldDescriptors.put(188743980, new ByteKeyPair(0, 39, 128));
        fieldDescriptors.put(188743981, new ByteKeyPair(0, 40, 1));
    }
}
