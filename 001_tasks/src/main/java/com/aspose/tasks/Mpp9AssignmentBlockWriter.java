/*
 * Serializes the project's resource assignments into three record sets. Each assignment yields a
 * fixed record that pairs a flag block with a data block, a second fixed record that pairs meta
 * bytes with an empty data array, and a var group of keyed byte arrays stored under the assignment
 * UID. writeAll drives each assignment through the field writers in a fixed order; they share the
 * flags array and a one-byte counter in flagValue that optional fields raise, and the counter's
 * final value is stored into the flag block. After the loop the var groups, both fixed record
 * lists and an empty property list are handed to the block writers. A RuntimeException during
 * writing is rethrown as a TasksWritingException whose message is the progress log.
 */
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

class Mpp9AssignmentBlockWriter extends MPPResourceAssignmentWriter {
    /**
     * Bit and offset table read by every writer method; it is null until initTypeMap runs, which
     * writeAll does first.
     */
    protected BitFieldConstants offsets;

    Mpp9AssignmentBlockWriter(Project project, ProjectTables layoutOptions) {
        super(project, layoutOptions);
    }

    /**
     * Sets the sizes of the arrays allocated per assignment in writeAll: the flag block (0x22 = 34
     * bytes), the fixed data (0x8e = 142 bytes), the meta bytes (0x13 = 19 bytes) and a
     * zero-length second data array; it also creates a fresh offset table on each call.
     */
    protected void initTypeMap() {
        this.fixedIndexA = 0x22;
        this.fixedIndexB = 0x8e;
        this.fixed2IndexA = 0x13;
        this.fixed2IndexB = 0;
        this.offsets = new BitFieldConstants();
    }

    @Override
    void writeAll() {
        try {
            initTypeMap();
            // The lists are sized by the full assignment count, including assignments the loop
            // then skips for lack of a task.
            int sampleSize = this.project.getResourceAssignmentList().size();
            ViewColumnList fixedCollection = new ViewColumnList(sampleSize);
            ViewColumnList varMetaDataCollection = new ViewColumnList(sampleSize);
            VarRecord varCollection = new SortedList(sampleSize);
            for (ResourceAssignment assignment : this.project.getResourceAssignmentList()) {
                // An assignment without a task cannot be written, since the fixed data writer
                // reads the task UID and the flag writer reads its percent complete.
                if (assignment.getTask() == null) continue;
                // The buffer serves as a progress log; on failure its text becomes the exception
                // message, so the last "started" line names the assignment being written.
                this.getBuffer().append(StringUtil.concat(new String[]{Environment.newLine,
                        StringUtil.format("Writing assignment with UID='{0}' started.",
                        new Object[]{Integer.valueOf(assignment.getUid())})}));
                byte[] flags = new byte[this.fixedIndexA];
                byte[] fixedData = new byte[this.fixedIndexB];
                byte[] varMetaData = new byte[this.fixed2IndexA];
                byte[] varData = new byte[this.fixed2IndexB];
                SortedList varGroup = new SortedList();
                this.writeAssignmentFixedData(assignment, fixedData);
                // The counter starts at 2 and is passed as a one-element array so each writer can
                // raise it in place; for example, a started assignment with a work contour other
                // than 0 or -1 and with notes ends at 2+1+1+1 = 5.
                byte[] flagValue = new byte[]{(byte)2};
                this.writeAssignmentFlags(assignment, flags, varMetaData, flagValue);
                this.writeAssignmentExtendedAttributes(assignment, flags, varGroup, flagValue);
                // The counter is passed here in the parameter named varMetaData, so baseline-0
                // timephased data raises it by 2 for work data and by 1 for cumulative data.
                this.writeAssignmentBaselineFields(assignment, flags, fixedData, varGroup, flagValue);
                // writeAssignmentBaselines does not take the counter, so the value read here is
                // already final.
                byte lastflag = flagValue[0];
                this.writeAssignmentBaselines(assignment, varGroup);
                // the counter accumulated by the writers above goes into the flag block
                flags[this.offsets.flagOffset] = lastflag;
                fixedCollection.add(new FixedRecord(flags, fixedData));
                varMetaDataCollection.add(new FixedRecord(varMetaData, varData));
                // A repeated UID replaces the earlier var group while both fixed records stay in
                // their lists, so there can then be fewer var groups than fixed records.
                if (varCollection.containsKey((Object)assignment.getUid())) {
                    varCollection.set((Object)assignment.getUid(), (Object)varGroup);
                } else {
                    varCollection.put((Object)assignment.getUid(), (Object)varGroup);
                }
                this.getBuffer().append(StringUtil.concat(new String[]{Environment.newLine,
                        StringUtil.format("Assignment with UID='{0}' was written successfully.",
                        new Object[]{Integer.valueOf(assignment.getUid())})}));
            }
            // writeProps gets an empty list.
            this.writeVarBlocks(varCollection);
            this.writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedCollection.toArray(Cast.typeOf(FixedRecord.class))));
            this.writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(varMetaDataCollection.toArray(Cast.typeOf(FixedRecord.class))));
            this.writeProps(new SortedList());
            return;
        }
        catch (RuntimeException ex) {
            // The message is the whole progress log, ending with the assignment whose write
            // started last.
            throw new TasksWritingException(this.getBuffer().toString());
        }
    }

    @Override
    protected void writeVarBlocks(VarRecord dictionary) {
        // PackageWriter packs the UID-keyed groups; its data goes into varMeta and its payload
        // into var2Data.
        PackageWriter varBlockWriter = new PackageWriter(dictionary);
        byte[] varData = varBlockWriter.getData();
        byte[] varMetaData = varBlockWriter.getPayload();
        this.varMeta.setData(varData);
        this.var2Data.setData(varMetaData);
    }

    /**
     * Sets status bits in the flag block and the meta bytes from progress, work contour, splits
     * and resource; three of its cases also raise the counter.
     */
    protected void writeAssignmentFlags(ResourceAssignment assignment, byte[] flags, byte[] varMetaData, byte[] flagValue) {
        // Because writeAll calls this before the other writers that set bits in flags, this copy
        // of the defaults cannot erase their bits.
        BinaryUtil.copyBytes(this.offsets.flagDefaults, flags, this.offsets.flagDefaultsOffset);
        // An assignment counts as started when its actual-start buffer exceeds a zero Duration or
        // its task is partly complete.
        if (Duration.isGreater(assignment.actualStartBuffer(), new Duration()) || assignment.getTask().getPercentComplete() > 0) {
            this.offsets.nullBits.set(flags);
            this.offsets.fixedBits.set(flags);
            ++flagValue[0];
        }
        if (assignment.getTask().getPercentComplete() == 100) {
            this.offsets.actualWorkBits.set(flags);
        }
        // Contour 8 sets the contour bits here, and the split check below sets the same bits for
        // split assignments with a nonzero contour; only the split case raises the counter.
        if (assignment.getWorkContour() == 8) {
            this.offsets.contourBits.set(flags);
        }
        // Any contour other than 0 or -1 sets bit 0x20 of flag byte 14 and raises the counter, so
        // contour 8 also passes this check.
        if (assignment.getWorkContour() != 0 && assignment.getWorkContour() != -1) {
            flags[14] |= 0x20;
            ++flagValue[0];
        }
        if (assignment.getSplitParts().getCount() > 1 && assignment.getWorkContour() != 0) {
            this.offsets.contourBits.set(flags);
            ++flagValue[0];
        }
        // Bit 0x01 of meta byte 8 is set for assignments with a resource or with any nonzero
        // contour, -1 included.
        if (assignment.getResource() != null || assignment.getWorkContour() != 0) {
            varMetaData[8] |= 1;
        }
    }

    /**
     * Writes identity, units, dates, delays, work and cost into the fixed data block at the
     * table's offsets; bytes not written stay zero from allocation.
     */
    protected void writeAssignmentFixedData(ResourceAssignment assignment, byte[] data) {
        BinaryUtil.writeInt32(assignment.getUid(), data, this.offsets.uidOffset);
        BinaryUtil.writeInt32(assignment.getTask().getUid(), data, this.offsets.taskUidOffset);
        // Without a resource, the UID slot gets the 16-bit value 1 and bytes 10 to 11 get -1
        // instead of a 32-bit UID.
        if (assignment.getResource() != null) {
            BinaryUtil.writeInt32(assignment.getResource().getUid(), data, this.offsets.resourceUidOffset);
        } else {
            BinaryUtil.writeInt16(1, data, this.offsets.resourceUidOffset);
            BinaryUtil.writeInt16(-1, data, 10);
        }
        // Units are scaled by 10000 before encoding, so 1.0 units is stored as 10000.0.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000.0), data, this.offsets.unitsOffset);
        this.writeNumber(assignment.getStartValue(), data, this.offsets.startOffset);
        this.writeNumber(assignment.getFinishValue(), data, this.offsets.finishOffset);
        this.writeNumber(assignment.getStopValue(), data, this.offsets.stopOffset);
        this.writeNumber(assignment.getResumeValue(), data, this.offsets.resumeOffset);
        BinaryUtil.writeInt32(assignment.getDelay(), data, this.offsets.delayOffset);
        // A format of -1 leaves the slot zero; any other format is translated through typeMap,
        // which must contain it or the intValue call fails.
        if (assignment.getLevelingDelayFormat() != -1) {
            BinaryUtil.writeInt16(this.typeMap.get(Integer.valueOf(assignment.getLevelingDelayFormat())).intValue(), data, this.offsets.levelingDelayFormatOffset);
        }
        BinaryUtil.writeInt32(assignment.getLevelingDelay(), data, this.offsets.levelingDelayOffset);
        this.writeTextField(assignment.getWorkValue(), data, this.offsets.workOffset);
        this.writeTextField(assignment.getActualWorkValue(), data, this.offsets.actualWorkOffset);
        this.writeTextField(assignment.getRemainingWorkValue(), data, this.offsets.remainingWorkOffset);
        this.writeTextField(assignment.getRegularWorkValue(), data, this.offsets.regularWorkOffset);
        this.writeScaledString(assignment.getCostValue(), data, this.offsets.costOffset, 100);
        this.writeScaledString(assignment.getActualCostValue(), data, this.offsets.actualCostOffset, 100);
        this.writeScaledString(assignment.getRemainingCostValue(), data, this.offsets.remainingCostOffset, 100);
        BinaryUtil.writeInt16((short)assignment.getCostRateTableType(), data, this.offsets.costRateTableOffset);
    }

    /**
     * Adds optional values to the var group under their own keys only when non-empty, so absent
     * fields leave no entry. Overtime work and notes also set flag bits and raise the counter, and
     * a tertiary timephased block sets bit 0x01 of flag byte 15.
     */
    protected void writeAssignmentExtendedAttributes(ResourceAssignment assignment, byte[] flags, SortedList varGroup, byte[] flagValue) {
        if (!ValueUtils.isEmptyDuration(assignment.getOvertimeWorkValue())) {
            varGroup.put((Object)this.offsets.overtimeWorkKey, (Object)BinaryUtil.encodeDurationHours(assignment.getOvertimeWorkValue()));
            this.offsets.overtimeWorkBits.set(flags);
            this.offsets.lastBits.set(flags);
            this.offsets.overtimeFlagBits.set(flags);
            ++flagValue[0];
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkValue())) {
            varGroup.put((Object)this.offsets.actualOvertimeWorkKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkValue()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getRemainingOvertimeWorkValue())) {
            varGroup.put((Object)this.offsets.remainingOvertimeWorkKey, (Object)BinaryUtil.encodeDurationHours(assignment.getRemainingOvertimeWorkValue()));
        }
        if (!ValueUtils.isEmptyCost(assignment.getOvertimeCostValue())) {
            // Costs are stored as doubles times 100, so 12.5 becomes 1250.0.
            varGroup.put((Object)this.offsets.overtimeCostKey, (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getOvertimeCostValue()) * 100.0));
        }
        if (!ValueUtils.isEmptyCost(assignment.getRemainingOvertimeCostValue())) {
            varGroup.put((Object)this.offsets.remainingOvertimeCostKey, (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getRemainingOvertimeCostValue()) * 100.0));
        }
        // Actual finish is written only when it is later than a zero Duration.
        if (Duration.isGreater(assignment.getActualFinishValue(), new Duration())) {
            varGroup.put((Object)this.offsets.actualFinishKey, (Object)BinaryUtil.encodeTime(assignment.getActualFinishValue()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualWorkProtectedValue())) {
            varGroup.put((Object)this.offsets.actualWorkProtectedKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualWorkProtectedValue()));
        }
        if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkProtectedValue())) {
            varGroup.put((Object)this.offsets.actualOvertimeWorkProtectedKey, (Object)BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkProtectedValue()));
        }
        if (!StringUtil.isNullOrEmpty(assignment.getNotes())) {
            // Notes use the assignment's stored language id; the charset comes from its code page
            // when that is nonzero, otherwise the encoder keeps its default.
            NoteTextEncoder enc = new NoteTextEncoder();
            enc.setLangId(assignment.notesLangId);
            enc.setCharset(assignment.notesCodePage != 0 ? DefaultOptions.forCodepage(assignment.notesCodePage) : enc.getCharset());
            varGroup.put((Object)this.offsets.notesKey, (Object)enc.encode(assignment.getNotes()));
            this.offsets.notesBits.set(flags);
            this.offsets.calendarBits.set(flags);
            ++flagValue[0];
        }
        // Timephased blocks are considered only for assignments with a resource or with computed
        // timephased data.
        if (assignment.getResource() != null || assignment.computeTimephasedData().size() > 0) {
            // When the matching node is present, its stored raw bytes are reused unchanged;
            // otherwise the data is encoded anew, and a null result adds no entry.
            byte[] bytes = assignment.nodeTwo != null ? assignment.firstRawData : this.encodeAssignmentPrimary(assignment);
            if (bytes != null) {
                varGroup.put((Object)this.offsets.primaryTimephasedKey, (Object)bytes);
            }
            if ((bytes = assignment.nodeOne != null ? assignment.secondRawData : this.encodeAssignmentSecondary(assignment)) != null) {
                varGroup.put((Object)this.offsets.secondaryTimephasedKey, (Object)bytes);
            }
            if ((bytes = assignment.nodeThree != null ? assignment.thirdRawData : this.encodeAssignmentTertiary(assignment)) != null) {
                varGroup.put((Object)this.offsets.tertiaryTimephasedKey, (Object)bytes);
                flags[15] |= 1;
            }
        }
    }

    /**
     * Writes baseline 0 into the fixed data and its timephased data into the var group. With no
     * baseline list nothing is written; with a list that lacks baseline 0, the start and finish
     * slots get Duration.MIN_VALUE.
     */
    protected void writeAssignmentBaselineFields(ResourceAssignment assignment, byte[] flags, byte[] fixedData, SortedList varGroup, byte[] varMetaData) {
        if (assignment.baselineList() != null) {
            AssignmentBaseline assnBaseline0 = ValueUtils.findFirst(assignment.baselineList(), new MPPResourceAssignmentWriter.FindByBaselineType(0), AssignmentBaseline.class);
            if (assnBaseline0 != null) {
                byte[] baselineTimephasedData;
                byte[] baselineTimephasedDataCumulative;
                this.writeNumber(assnBaseline0.getStartValue(), fixedData, this.offsets.baselineStartOffset);
                this.writeNumber(assnBaseline0.getFinishValue(), fixedData, this.offsets.baselineFinishOffset);
                this.writeTextField(assnBaseline0.getWorkRaw(), fixedData, this.offsets.baselineWorkOffset);
                this.writeScaledString(assnBaseline0.getCostValue(), fixedData, this.offsets.baselineCostOffset, 100);
                // Units are scaled by 100 here, not by the 10000 used for the assignment's own
                // units, so 1.0 units is stored as 100.0.
                this.writeBytes(BinaryUtil.encodeDouble(assnBaseline0.getUnitsValue() * 100.0), fixedData, this.offsets.baselineUnitsOffset);
                if (assnBaseline0.getTimephasedList() != null && assnBaseline0.getTimephasedList().size() > 0) {
                    // Only timephased entries of type 4 form the work data and of type 5 the
                    // cumulative data; a null conversion leaves the key, bits and counter
                    // untouched.
                    baselineTimephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(assnBaseline0.getTimephasedList(), new TimephasedData.ByType(4)), assignment.getWorkCalendar());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)this.offsets.baselineWorkDataKey, (Object)baselineTimephasedData);
                        this.offsets.baselineBits.set(flags);
                        this.offsets.timelineBitsA.set(flags);
                        // Sets bits 0x02 and 0x04 of flag byte 15.
                        flags[15] |= 6;
                        int index = 0;
                        // Byte 0 of this array is the shared counter passed by writeAll, raised by
                        // 2 here and by 1 for the cumulative data below; the & 0xFF reads it
                        // unsigned before adding.
                        varMetaData[index] = (byte)((varMetaData[index] & 0xFF) + 2);
                    }
                    baselineTimephasedDataCumulative = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(assnBaseline0.getTimephasedList(), new TimephasedData.ByType(5)), assignment.getWorkCalendar());
                    if (baselineTimephasedDataCumulative != null) {
                        varGroup.put((Object)this.offsets.baselineCostDataKey, (Object)baselineTimephasedDataCumulative);
                        int n = 0;
                        varMetaData[n] = (byte)((varMetaData[n] & 0xFF) + 1);
                    }
                }
            } else {
                this.writeNumber(Duration.MIN_VALUE, fixedData, this.offsets.baselineStartOffset);
                this.writeNumber(Duration.MIN_VALUE, fixedData, this.offsets.baselineFinishOffset);
            }
        }
    }

    /**
     * Writes numbered baselines 1 to 10 into the var group; baseline n adds (n-1)*8 to each key
     * base, so baseline 3 uses each base key plus 16. A baseline that is not found adds no keys.
     */
    protected void writeAssignmentBaselines(ResourceAssignment assignment, SortedList varGroup) {
        int i = 0;
        while (i < 10) {
            int index = i * 8;
            AssignmentBaseline baseline = ValueUtils.findFirst(assignment.baselineList(), new MPPResourceAssignmentWriter.FindByBaselineType(i + 1), AssignmentBaseline.class);
            if (baseline != null) {
                varGroup.put((Object)(this.offsets.numberedBaselineWorkKey + index), (Object)BinaryUtil.encodeDurationHours(baseline.getWorkRaw()));
                varGroup.put((Object)(this.offsets.numberedBaselineCostKey + index), (Object)BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostValue()) * 100.0));
                varGroup.put((Object)(this.offsets.numberedBaselineStartKey + index), (Object)BinaryUtil.encodeTime(baseline.getStartValue()));
                varGroup.put((Object)(this.offsets.numberedBaselineFinishKey + index), (Object)BinaryUtil.encodeTime(baseline.getFinishValue()));
                // Units are stored in hundredths, so 0.5 units becomes 50.0.
                double value = baseline.getUnitsValue() * 100.0;
                varGroup.put((Object)(this.offsets.numberedBaselinePercentKey + index), (Object)BinaryUtil.encodeDouble(value));
                if (baseline.getTimephasedList() != null && baseline.getTimephasedList().size() > 0) {
                    // FieldIdMapper gives the timephased type ids for this baseline number,
                    // separately for work and cost; a null conversion adds no entry.
                    int workType = FieldIdMapper.getWorkOffset(i + 1);
                    byte[] baselineTimephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(baseline.getTimephasedList(), new TimephasedData.ByType(workType)), assignment.getWorkCalendar());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)(this.offsets.numberedBaselineWorkDataKey + index), (Object)baselineTimephasedData);
                    }
                    int costType = FieldIdMapper.getCostOffset(i + 1);
                    baselineTimephasedData = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(baseline.getTimephasedList(), new TimephasedData.ByType(costType)), assignment.getWorkCalendar());
                    if (baselineTimephasedData != null) {
                        varGroup.put((Object)(this.offsets.numberedBaselineCostDataKey + index), (Object)baselineTimephasedData);
                    }
                }
            }
            ++i;
        }
    }
}
