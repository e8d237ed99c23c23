package com.aspose.tasks;



import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;

class ResourceAssignmentBlockWriter2 extends MPPResourceAssignmentWriter {
    protected BitFieldConstants offsets;

    ResourceAssignmentBlockWriter2(Project project, ProjectTables layoutOptions) {
        super(project, layoutOptions);
    }

    /**
     * These sizes fix the byte length of each per-assignment record; the offsets used by the
     * writers must fall inside them, and no variable data bytes are reserved.
     */
    protected void initTypeMap() {
        this.flagSize = 0x22;
        this.fixedSize = 0x8e;
        this.varMetaSize = 0x13;
        this.fixed2IndexA = 0;
        this.offsets = new BitFieldConstants();
    }

    @Override
    void writeAll() {
        try {
            initTypeMap();
            int sampleSize = this.project.getResourceAssignmentList().size();
            ViewColumnList fixedCollection = new ViewColumnList(sampleSize);
            ViewColumnList varMetaDataCollection = new ViewColumnList(sampleSize);
            VarRecord varCollection = new SortedList(sampleSize);
            for (ResourceAssignment assignment : this.project.getResourceAssignmentList()) {
                // Assignments without a task are skipped entirely, because the fixed data needs
                // the task UID and the flag writer reads the task's percent complete.
                if (assignment.getTask() == null) continue;
                this.getBuffer().append(StringUtil.concat(new String[]{Environment.newLine,
                        StringUtil.format("Writing assignment with UID='{0}' started.",
                        new Object[]{Integer.valueOf(assignment.getUid())})}));
                byte[] flags = new byte[this.flagSize];
                byte[] fixedData = new byte[this.fixedSize];
                byte[] varMetaData = new byte[this.varMetaSize];
                byte[] varData = new byte[this.fixed2IndexA];
                SortedList varGroup = new SortedList();
                this.writeAssignmentFixedData(assignment, fixedData);
                // This one-element array is a mutable counter shared by the flag writers, starting
                // at 2; each optional section that gets written increments it.
                byte[] flagValue = new byte[]{(byte)2};
                this.writeAssignmentFlags(assignment, flags, varMetaData, flagValue);
                this.writeAssignmentExtendedAttributes(assignment, flags, varGroup, flagValue);
                // flagValue is passed as the varMetaData parameter, so the baseline timephased
                // additions (+2 and +1) go into the same counter rather than into the varMetaData
                // block.
                this.writeAssignmentBaselineFields(assignment, flags, fixedData, varGroup, flagValue);
                byte lastflag = flagValue[0];
                this.writeAssignmentBaselines(assignment, varGroup);
                // the counter accumulated by the writers above goes into the flag block
                flags[this.offsets.flagOffset] = lastflag;
                fixedCollection.add(new FixedRecord(flags, fixedData));
                varMetaDataCollection.add(new FixedRecord(varMetaData, varData));
                // A repeated UID replaces the earlier variable group, so only the last assignment
                // with that UID keeps its variable data, while both still get fixed records.
                if (varCollection.containsKey((Object)assignment.getUid())) {
                    varCollection.replace((Object)assignment.getUid(), (Object)varGroup);
                } else {
                    varCollection.put((Object)assignment.getUid(), (Object)varGroup);
                }
                this.getBuffer().append(StringUtil.concat(new String[]{Environment.newLine,
                        StringUtil.format("Assignment with UID='{0}' was written successfully.",
                        new Object[]{Integer.valueOf(assignment.getUid())})}));
            }
            // The variable blocks are written before the fixed blocks; the two fixed lists stay
            // parallel, with one entry per written assignment in list order.
            this.writeVarBlocks(varCollection);
            this.writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedCollection.toArray(Cast.typeOf(FixedRecord.class))));
            this.writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(varMetaDataCollection.toArray(Cast.typeOf(FixedRecord.class))));
            this.writeProps(new SortedList());
            return;
        }
        catch (RuntimeException ex) {
            throw new TasksWritingException(this.getBuffer().toString());
        }
    }

    @Override
    protected void writeVarBlocks(VarRecord dictionary) {
        PackageWriter varBlockWriter = new PackageWriter(dictionary);
        byte[] varData = varBlockWriter.getData();
        byte[] varMetaData = varBlockWriter.getPayload();
        this.varBlocks.add(varData);
        this.var2Blocks.add(varMetaData);
    }

    /**
     * The defaults are copied in first so that the bit setters below only add bits on top of a
     * known base. Each optional feature bumps flagValue by one.
     */
    protected void writeAssignmentFlags(ResourceAssignment assignment, byte[] flags, byte[] varMetaData, byte[] flagValue) {
        BinaryUtil.copyBytes(this.offsets.flagDefaults, flags, this.offsets.flagDefaultsOffset);
        if (Duration.isGreater(assignment.actualStartBuffer(), new Duration()) || assignment.getTask().getPercentComplete() > 0) {
            this.offsets.nullBits.set(flags);
            this.offsets.fixedBits.set(flags);
            ++flagValue[0];
        }
        if (assignment.getTask().getPercentComplete() == 100) {
            this.offsets.actualWorkBits.set(flags);
        }
        if (assignment.getWorkContour() == 8) {
            this.offsets.contourBits.set(flags);
        }
        // Contour values 0 and -1 count as no contour; any other value sets bit 0x20 in flag byte
        // 14.
        if (assignment.getWorkContour() != 0 && assignment.getWorkContour() != -1) {
            flags[14] |= 0x20;
            ++flagValue[0];
        }
        // A split assignment is marked only when it also has a contour, and it raises the counter
        // separately from the contour check above.
        if (assignment.getSplitParts().getCount() > 1 && assignment.getWorkContour() != 0) {
            this.offsets.contourBits.set(flags);
            ++flagValue[0];
        }
        if (assignment.getResource() != null || assignment.getWorkContour() != 0) {
            varMetaData[8] |= 1;
        }
    }

    /**
     * Fixed data holds identifiers, units, dates, durations and costs at positions taken from the
     * offsets table.
     */
    protected void writeAssignmentFixedData(ResourceAssignment assignment, byte[] data) {
        BinaryUtil.writeInt32(assignment.getUid(), (byte[]) data, this.offsets.idOffset);
        BinaryUtil.writeInt32(assignment.getTask().getUid(), (byte[]) data, this.offsets.taskUidOffset);
        if (assignment.getResource() != null) {
            BinaryUtil.writeInt32(assignment.getResource().getUid(), (byte[]) data, this.offsets.resourceUidOffset);
        } else {
            BinaryUtil.writeInt16((int) 1, (byte[]) data, this.offsets.resourceUidOffset);
            BinaryUtil.writeInt16((int) -1, (byte[]) data, 10);
        }
        // Units are stored scaled by 10000, so 1.0 units is stored as 10000.0.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000.0), data, this.offsets.workOffset);
        this.writeInt64Field(assignment.getStartValue().getValue(), data, this.offsets.actualCostOffset);
        this.writeInt64Field(assignment.getFinishValue().getValue(), data, this.offsets.baselineCostRawOffset);
        this.writeInt64Field(assignment.getStopValue().getValue(), data, this.offsets.baselineValueOffset);
        this.writeInt64Field(assignment.getResumeValue().getValue(), data, this.offsets.baselineWorkOffset);
        BinaryUtil.writeInt32(assignment.getDelay(), data, this.offsets.rateOffset);
        // A leveling delay format of -1 leaves its slot as zero; any other value must have an
        // entry in durationUnitMapper, or the intValue call fails.
        if (assignment.getLevelingDelayFormat() != -1) {
            BinaryUtil.writeInt16(this.durationUnitMapper.get(Integer.valueOf(assignment.getLevelingDelayFormat())).intValue(), data, this.offsets.levelingDelayFormatOffset);
        }
        BinaryUtil.writeInt32(assignment.getLevelingDelay(), data, this.offsets.levelingDelayOffset);
        this.writeDurationField(assignment.getWorkValue().getDuration(), data, this.offsets.remainingOvertimeCostOffset);
        this.writeDurationField(assignment.getActualWorkValue().getDuration(), data, this.offsets.remainingWorkOffset);
        this.writeDurationField(assignment.getRemainingWorkValue().getDuration(), data, this.offsets.remainingCostOffset);
        this.writeDurationField(assignment.getRegularWorkValue().getDuration(), data, this.offsets.actualWorkOffset);
        // Costs are written with a scale factor of 100.
        this.writeCurrencyField(assignment.getCostValue().getCost(), data, this.offsets.regularCostOffset, 100);
        this.writeCurrencyField(assignment.getActualCostValue().getCost(), data, this.offsets.remainingOvertimeWorkOffset, 100);
        this.writeCurrencyField(assignment.getRemainingCostValue().getCost(), data, this.offsets.remainingWorkCostOffset, 100);
        BinaryUtil.writeInt16((short)assignment.getCostRateTableType(), data, this.offsets.costRateOffset);
    }

    /**
     * Each non-empty value becomes a keyed entry in the variable group; empty values add no key,
     * so a reader finds nothing for them.
     */
    protected void writeAssignmentExtendedAttributes(ResourceAssignment assignment, byte[] flags, SortedList varGroup, byte[] flagValue) {
        if (!ValueUtils.isEmptyDuration(assignment.getOvertimeWorkValue().getDuration())) {
            varGroup.put((Object)this.offsets.accrueOffset, (Object)BinaryUtil.encodeDurationHours(assignment.getOvertimeWorkValue().getDuration()));
            this.offsets.overtimeWorkBits.set(flags);
            this.offsets.lastBits.set(flags);
            this.offsets.overtimeFlagBits.set(flags);
            ++flagValue[0];
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkValue().getDuration())) {
            varGroup.put((Object)this.offsets.groupKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkValue().getDuration()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getRemainingOvertimeWorkValue().getDuration())) {
            varGroup.put((Object)this.offsets.emailKey, (Object)BinaryUtil.encodeDurationHours(assignment.getRemainingOvertimeWorkValue().getDuration()));
        }
        if (!ValueUtils.isEmptyCost(assignment.getOvertimeCostValue().getCost())) {
            // Overtime costs are stored as doubles scaled by 100, so 12.5 is stored as 1250.0.
            varGroup.put((Object)this.offsets.phoneticsKey, (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getOvertimeCostValue()) * 100.0));
        }
        if (!ValueUtils.isEmptyCost(assignment.getRemainingOvertimeCostValue().getCost())) {
            varGroup.put((Object)this.offsets.materialKey, (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getRemainingOvertimeCostValue()) * 100.0));
        }
        if (Duration.isGreater(assignment.getActualFinishValue(), new Duration())) {
            varGroup.put((Object)this.offsets.actualFinishKey, (Object)BinaryUtil.encodeDouble(assignment.getActualFinishValue().getValue()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualWorkProtectedValue().getDuration())) {
            varGroup.put((Object)this.offsets.actualWorkProtectedKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualWorkProtectedValue().getDuration()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkProtectedValue().getDuration())) {
            varGroup.put((Object)this.offsets.actualOvertimeWorkKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkProtectedValue().getDuration()));
        }
        if (!StringUtil.isNullOrEmpty(assignment.getNotes())) {
            NoteTextEncoder enc = new NoteTextEncoder();
            enc.setSource(assignment.noteSource);
            enc.setTarget(DefaultOptions.of(assignment.noteTarget));
            varGroup.put((Object)this.offsets.notesKey, (Object)enc.encode(assignment.getNotes()));
            this.offsets.notesBits.set(flags);
            this.offsets.calendarBits.set(flags);
            ++flagValue[0];
        }
        if (assignment.getResource() != null || assignment.getTimephasedDataList().size() > 0) {
            // Bytes already attached to the assignment are used as they are; they are encoded only
            // when no source is recorded. A null result adds no entry.
            byte[] bytes = assignment.primarySource != null ? assignment.primaryBytes : this.encodeAssignmentPrimary(assignment);
            if (bytes != null) {
                varGroup.put((Object)this.offsets.extendedDataKey, (Object)bytes);
            }
            if ((bytes = assignment.secondarySource != null ? assignment.secondaryBytes : this.encodeAssignmentSecondary(assignment)) != null) {
                varGroup.put((Object)this.offsets.reservedKey, (Object)bytes);
            }
            if ((bytes = assignment.tertiarySource != null ? assignment.tertiaryBytes : this.encodeAssignmentTertiary(assignment)) != null) {
                varGroup.put((Object)this.offsets.tertiaryDataKey, (Object)bytes);
                flags[15] |= 1;
            }
        }
    }

    /**
     * The last parameter receives the shared flag counter from writeAll, not the varMetaData
     * block.
     */
    protected void writeAssignmentBaselineFields(ResourceAssignment assignment, byte[] flags, byte[] fixedData, SortedList varGroup, byte[] varMetaData) {
        if (assignment.getBaselines() != null) {
            AssignmentBaseline assnBaseline0 = ValueUtils.findFirst(assignment.getBaselines(), new MPPResourceAssignmentWriter.FindByBaselineType(0), AssignmentBaseline.class);
            if (assnBaseline0 != null) {
                byte[] baselineTimephasedData;
                byte[] baselineTimephasedDataCumulative;
                this.writeInt64Field(assnBaseline0.getStartValue().getValue(), fixedData, this.offsets.baselineStartOffset);
                this.writeInt64Field(assnBaseline0.getFinishValue().getValue(), fixedData, this.offsets.baselineFinishOffset);
                this.writeDurationField(assnBaseline0.getWorkValue().getDuration(), fixedData, this.offsets.baselineWorkValueOffset);
                this.writeCurrencyField(assnBaseline0.getCostValue().getCost(), fixedData, this.offsets.baselineCostOffset, 100);
                BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assnBaseline0.getUnitsValue() * 100.0), fixedData, this.offsets.overtimeRateOffset);
                if (assnBaseline0.getTimephasedList() != null && assnBaseline0.getTimephasedList().size() > 0) {
                    baselineTimephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(assnBaseline0.getTimephasedList(), new TimephasedData.ByType(4)), assignment.getTimephasedContext());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)this.offsets.baselineTimephasedKey, (Object)baselineTimephasedData);
                        this.offsets.baselineBits.set(flags);
                        this.offsets.timelineBitsA.set(flags);
                        flags[15] |= 6;
                        int n2 = 0;
                        varMetaData[n2] = (byte)((varMetaData[n2] & 0xFF) + 2);
                    }
                    baselineTimephasedDataCumulative = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(assnBaseline0.getTimephasedList(), new TimephasedData.ByType(5)), assignment.getTimephasedContext());
                    if (baselineTimephasedDataCumulative != null) {
                        varGroup.put((Object)this.offsets.baselineTimephasedAltKey, (Object)baselineTimephasedDataCumulative);
                        int n = 0;
                        varMetaData[n] = (byte)((varMetaData[n] & 0xFF) + 1);
                    }
                }
            } else {
                this.writeInt64Field(Duration.MIN_VALUE.getValue(), fixedData, this.offsets.baselineStartOffset);
                this.writeInt64Field(Duration.MIN_VALUE.getValue(), fixedData, this.offsets.baselineFinishOffset);
            }
        }
    }

    /**
     * Baselines 1 to 10 use keys spaced 8 apart, so baseline 3 (i = 2) uses key + 16. Missing
     * baselines add no keys.
     */
    protected void writeAssignmentBaselines(ResourceAssignment assignment, SortedList varGroup) {
        int i = 0;
        while (i < 10) {
            int index = i * 8;
            AssignmentBaseline baseline = ValueUtils.findFirst(assignment.getBaselines(), new MPPResourceAssignmentWriter.FindByBaselineType(i + 1), AssignmentBaseline.class);
            if (baseline != null) {
                varGroup.put((Object)(this.offsets.baselineStartKey + index), (Object)BinaryUtil.encodeDurationHours(baseline.getWorkValue().getDuration()));
                varGroup.put((Object)(this.offsets.baselinePercentKey + index), (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostValue()) * 100.0));
                varGroup.put((Object)(this.offsets.baselineWorkKey + index), (Object)BinaryUtil.encodeDouble(baseline.getStartValue().getValue()));
                varGroup.put((Object)(this.offsets.baselineCostKey + index), (Object)BinaryUtil.encodeDouble(baseline.getFinishValue().getValue()));
                // Baseline units are scaled by 100 here, unlike the factor of 10000 used for
                // assignment units.
                double value = baseline.getUnitsValue() * 100.0;
                varGroup.put((Object)(this.offsets.baselineDurationKey + index), (Object)BinaryUtil.encodeDouble(value));
                if (baseline.getTimephasedList() != null && baseline.getTimephasedList().size() > 0) {
                    int workType = FieldIdMapper.getWorkOffset(i + 1);
                    byte[] baselineTimephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(baseline.getTimephasedList(), new TimephasedData.ByType(workType)), assignment.getTimephasedContext());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)(this.offsets.baselineEvKey + index), (Object)baselineTimephasedData);
                    }
                    int costType = FieldIdMapper.getCostOffset(i + 1);
                    baselineTimephasedData = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(baseline.getTimephasedList(), new TimephasedData.ByType(costType)), assignment.getTimephasedContext());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)(this.offsets.baselineCostTdKey + index), (Object)baselineTimephasedData);
                    }
                }
            }
            ++i;
        }
    }
}
