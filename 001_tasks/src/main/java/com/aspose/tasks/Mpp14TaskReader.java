/*
 * Decodes one stored task record into a Task. readTask receives fixed-layout byte blocks, a map of
 * variable fields keyed by field number, flag bytes and lookup tables, and fills the task through
 * its setters. Most byte positions and map keys come from the replaceable offsets settings.
 * Identity, GUID, manual-schedule flags and a sort value are read for every record. The full field
 * set is read only for a non-null task whose fixed block is long enough. The full read runs flags,
 * fixed fields, times, baselines, extended attributes, manual dates, text fields and then date
 * recalculation, so later steps can overwrite values set by earlier ones.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class Mpp14TaskReader extends TaskRecordReaderBase
{
    /**
     * Positions and keys for every lookup in this reader; replacing it through setOffsets changes
     * where all later reads look, so it must be set before readTask is called.
     */
    private RecordLayoutSettings offsets = new RecordLayoutSettings();
    RecordLayoutSettings getOffsets()
    {
        return offsets;
    }
    void setOffsets(RecordLayoutSettings value)
    {
        offsets = value;
    }

    /**
     * Reads the extended attributes and task-flag attributes appended near the end of the full
     * read.
     */
    protected ExtendedAttributeFieldReader baseReader;

    public Mpp14TaskReader(Project project)
    {
        super(project);
        baseReader = new ExtendedAttributeFieldReader(project);
    }

    /**
     * f is the variable-field map, _varData is the flag byte block, and fixedData and fixedData2
     * are the two fixed blocks. _hyperlinkRefs must be non-null once the full read runs, and
     * _idByUid may be null.
     */
    public void readTask(Task task, IntegerMap f, IntegerMap vf, byte[] fixedData, byte[] _varData, PropertyNameMaps _hyperlinkRefs, byte[] fixedData2, byte[] _flagsBlockForManualScheduleCache, IntegerMap _idByUid)
    {
        // A missing map is swapped for an empty one, so every later key lookup simply finds
        // nothing instead of working against null.
        IntegerMap varData = f != null ? f : new IntegerMap();

        task.setId(BinaryUtil.readInt32(fixedData, offsets.offsetI));
        task.setUid(BinaryUtil.readInt32(fixedData, offsets.offsetH));

        // The null flag decides, below, whether anything beyond identity and a few header values
        // is read.
        task.isNull(offsets.nullFlag.isSet(_varData));

        // Reading order is set only when a UID-to-ID table is supplied; otherwise it is left as
        // the task already had it.
        if(_idByUid != null)
        {
           task.setReadingOrder((Integer)_idByUid.getItem((task.getUid())));
        }

        //if outline level is missing, set it to one
        task.setOutlineLevel(1);
        // The GUID is read from the second fixed block only when that block holds at least 16
        // bytes. It can be overwritten later by a 16-byte GUID field in the variable map.
        if(fixedData2 != null && SystemArray.wrap(fixedData2).getLength() >= 16)
        {
           task.setGUID(BinaryUtil.readGuid(fixedData2,offsets.paramStartA));
        }

        // These manual-schedule flags come from their own block and are applied even to null
        // tasks, before the full read starts.
        if(_flagsBlockForManualScheduleCache != null)
        {
            task.manualStartFlag = new BooleanFlag(offsets.keyPairC.isSet(_flagsBlockForManualScheduleCache), true);
            task.isManual(offsets.keyPairD.isSet(_flagsBlockForManualScheduleCache));
            task.manualDurationFlag = new BooleanFlag(offsets.blockPairBH.isSet(_flagsBlockForManualScheduleCache), true);
            task.setIgnoreWarnings(offsets.keyPairE.isSet(_flagsBlockForManualScheduleCache));
        }

        // The sort value defaults to the task ID and is replaced by a double from fixedData2 only
        // for a non-null task whose block has at least 24 bytes.
        task.extraDouble = task.getId();
        if(task.isNull() == false && fixedData2 != null && SystemArray.wrap(fixedData2).getLength() >= 24)
        {
           task.extraDouble = BinaryUtil.readDouble(fixedData2,offsets.paramStartB);
        }

        // Records with 201 bytes or fewer in the fixed block, and null tasks, stop here with only
        // ID, UID, outline level 1 and the header values above.
        if(!task.isNull() && SystemArray.wrap(fixedData).getLength() > 201)
        {
            readTaskFlags(task, _varData);

            task.setActualCostValue(BinaryUtil.readCurrency(fixedData, offsets.offsetAA).copy());
            task.setActualFinishValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAe).copy());
            task.setActualStartValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAd).copy());
            task.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(fixedData, offsets.offsetAt)));
            task.setConstraintDateValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAh).copy());
            // The 16-bit code is masked to unsigned before lookup, so a stored -1 is looked up as
            // 65535. Any code missing from the map yields -1.
            task.setConstraintType((int)BinaryUtil.getValueOrDefault(this.getConstraintTypeMap(), (BinaryUtil.readInt16(fixedData, offsets.offsetY) & 0xFFFF), -1));
            task.setCostValue(BinaryUtil.readCurrency(fixedData, offsets.offsetAy).copy());
            task.setCreatedValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAo).copy());
            task.setDeadlineValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAu).copy());
            task.setDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.offsetS), 0).copy());
            // The lookup uses the whole units word, including the 0x20 bit that the next read
            // treats as the estimated marker, so the map must hold keys with that bit set.
            task.setDurationFormat((int)BinaryUtil.getValueOrDefault(getDurationFormatMap(), (BinaryUtil.readInt16(fixedData, offsets.offsetT) & 0xFFFF), -1));
            task.setEarlyFinishValue(BinaryUtil.readDateTime(fixedData, offsets.offsetJ).copy());
            task.setEarlyStartValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAr).copy());
            // For example, a units word of 0x27 marks the duration as estimated, while a word of
            // 0x07 does not.
            task.isEstimated((BinaryUtil.readInt16(fixedData, offsets.offsetT) & 0xFFFF & 0x20) != 0);
            task.setFinishValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAc).copy());
            task.setFixedCostAccrual((int)BinaryUtil.getValueOrDefault(this.getCostAccrualMap(), (BinaryUtil.readInt16(fixedData, offsets.offsetAn) & 0xFFFF), -1));
            // Fixed cost is stored multiplied by 100, so a stored 12345.0 becomes 123.45. A NaN in
            // the record is reset to 0 below.
            task.setFixedCost(BinaryUtil.readDouble(fixedData, offsets.offsetAz) / 100);
            if (NumberFormat.isNaN(task.getFixedCost()))
            {
               task.setFixedCost(0);
            }
            task.setFreeSlack(BinaryUtil.readInt32(fixedData, offsets.offsetN));
            task.setStartSlack(BinaryUtil.readInt32(fixedData, offsets.offsetO));
            task.setFinishSlack(BinaryUtil.readInt32(fixedData, offsets.offsetP));

            // Called only after free, start and finish slack have been set on the task.
            computeTotalSlack(task);

            task.setLateFinishValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAs).copy());
            task.setLateStartValue(BinaryUtil.readDateTime(fixedData, offsets.offsetK).copy());

            // The stored delay is divided by 3 with integer division, so 30 and 31 both become 10.
            task.setLevelingDelay(BinaryUtil.readInt32(fixedData, offsets.offsetZ) / 3);
            task.setLevelingDelayFromat((int)BinaryUtil.getValueOrDefault(this.getDurationFormatMap(), (BinaryUtil.readInt16(fixedData, offsets.offsetAa) & 0xFFFF), -1));
            // Replaces the default outline level of 1 set before the length check.
            task.setOutlineLevel(BinaryUtil.readInt16(fixedData, offsets.offsetR));
            task.setPercentWorkComplete(BinaryUtil.readInt16(fixedData, offsets.offsetAl));
            task.setPriority(BinaryUtil.readInt16(fixedData, offsets.offsetAj));
            task.setPercentComplete(BinaryUtil.readInt16(fixedData, offsets.offsetAk));

            task.setRemainingCostValue(BinaryUtil.readCurrency(fixedData, offsets.offsetAB).copy());
            task.setResumeValue(BinaryUtil.readDateTime(fixedData, offsets.offsetM).copy());

            readTaskTimes(task, fixedData);

            task.setStartValue(BinaryUtil.readDateTime(fixedData, offsets.offsetAb).copy());
            task.setStopValue(BinaryUtil.readDateTime(fixedData, offsets.offsetL).copy());
            task.setType((int)BinaryUtil.getValueOrDefault(this.getTaskTypeMap(), (BinaryUtil.readInt16(fixedData, offsets.offsetAm) & 0xFFFF), -1));

            // The parent is attached as a new Task that carries only the parent UID; no other
            // field of it is filled here.
            Task t = new Task();
            t.setUid(BinaryUtil.readInt32(fixedData, offsets.offsetQ));
            task.setParentTask(t);

            // The subproject and external project names are looked up by this task's UID and stay
            // null when the UID has no entry.
            task.setSubprojectName(_hyperlinkRefs.idNames.getItem(task.getUid()) != null ? (String)_hyperlinkRefs.idNames.getItem(task.getUid()): null);
            task.setExternalTaskProject(_hyperlinkRefs.keyNames.getItem(task.getUid()) != null ? (String)_hyperlinkRefs.keyNames.getItem(task.getUid()): null);

            readTaskBaselines(task, varData, _varData, fixedData);

            // The numeric argument is passed to the extended attribute reader unchanged.
            // Attributes from both sources are appended to the task's list.
            task.getExtendedAttributeList().addRange((ValueSource<ExtendedAttribute>)baseReader.readExtendedAttributes(varData, 188743680));
            task.getExtendedAttributeList().addRange((ValueSource<ExtendedAttribute>)baseReader.readTaskFlagAttributes(fixedData2));

            // For save versions below 14, readManualTask is not called, so the manual start,
            // finish and duration values are not set by this method.
            if(project.getSaveVersion() >= 14)
            {
               readManualTask(task, fixedData, fixedData2);
            }

            // Must come after readTaskBaselines: recalcDates works out the variances against baseline 0.
            readTaskText(task, varData);
            // Runs last, after the dates and baselines above have been read.
            recalcDates(task);
        }
    }

    /**
     * Actual and remaining durations take their unit code from the 16-bit word 4 bytes after their
     * value. Work values are doubles scaled by 100 and truncated toward zero; for example, 48000.0
     * becomes 480 before conversion with unit code 5.
     */
    void readTaskTimes(Task task, byte[] fixedData )
    {
        task.setDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.offsetS), 0).copy());
        task.setActualDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.offsetU), BinaryUtil.readInt16(fixedData, offsets.offsetU + 4) & 0xFFFF).copy());
        task.setRemainingDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData, offsets.offsetV), BinaryUtil.readInt16(fixedData, offsets.offsetV + 4) & 0xFFFF).copy());
        task.setActualWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(fixedData, offsets.offsetAw) / 100), 5).copy());
        task.setRemainingWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(fixedData, offsets.offsetAx) / 100), 5).copy());
        task.setWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(fixedData, offsets.offsetAv) / 100), 5).copy());
    }

    // Reading data for manually scheduled tasks
    private void readManualTask(Task task, byte[] _variableDataBlock, byte[] fixedData2)
    {
        // Manual values are read only for a manual task whose second fixed block has at least 64
        // bytes. Any other task copies its computed start, finish and duration.
        if(task.isManual() && SystemArray.wrap(fixedData2).getLength() >= 64)
        {
            task.setManualStartValue(BinaryUtil.readDateTime(fixedData2, offsets.paramStartC).copy());
            // A manual date equal to DateTime.minValue leaves the scheduled start unchanged; only
            // a real date replaces it.
            if(DateTime.notEquals(task.getManualStartValue(), DateTime.minValue))
            {
                task.setStartValue(task.getManualStartValue().copy());
            }

            task.setManualFinishValue(BinaryUtil.readDateTime(fixedData2, offsets.paramStartD).copy());
            if(DateTime.notEquals(task.getManualFinishValue(), DateTime.minValue))
            {
                task.setFinishValue(task.getManualFinishValue().copy());
            }

            // The unit word is read from fixedData2, at paramStartE +
            // 4.
            task.setManualDurationValue(BinaryUtil.toDuration(BinaryUtil.readInt32(fixedData2, offsets.paramStartE), BinaryUtil.readInt16(fixedData2, offsets.paramStartE + 4) & 0xFFFF).copy());
            // A zero manual duration keeps the duration read from the fixed block.
            if(DurationSpan.notEquals(task.getManualDurationValue(), DurationSpan.zero))
            {
                task.setDurationValue(task.getManualDurationValue().copy());
            }
        }
        else
        {
            // Use existing values for auto-scheduled task
            task.setManualStartValue(task.getStartValue().copy());
            // These copies mean manual values always exist after the full read for version 14 and
            // later, whether or not the task is manual.
            task.setManualFinishValue(task.getFinishValue().copy());
            task.setManualDurationValue(task.getDurationValue().copy());
        }
    }

    /**
     * Each flag is one bit in the flag block; its position is given by a byte index and mask in
     * the offsets settings.
     */
    private void readTaskFlags(Task task, byte[] _variableDataBlock)
    {
       task.isCritical(offsets.criticalFlag.isSet(_variableDataBlock));
       task.setHideBar(offsets.hideBarFlag.isSet(_variableDataBlock));
       task.setIgnoreResourceCalendar(offsets.ignoreResourceCalendarFlag.isSet(_variableDataBlock));
       task.isRollup(offsets.rollupFlag.isSet(_variableDataBlock));
       task.isEffortDriven(offsets.effortDrivenFlag.isSet(_variableDataBlock));
       // The active flag is inverted: the task is active when its bit is clear. For example, a
       // byte of 0x04 with mask 0x04 gives an inactive task.
       task.active = new BooleanFlag((_variableDataBlock[offsets.activeFlagBit.getByteIndex()] & 0xFF & offsets.activeFlagBit.getMask()) == 0, true);
       task.isLevelAssignments(offsets.levelAssignmentsFlag.isSet(_variableDataBlock));
       task.canLevelingSplit(offsets.levelingCanSplitFlag.isSet(_variableDataBlock));
       task.isMilestone(offsets.milestoneFlag.isSet(_variableDataBlock));
       task.isMarked(offsets.markedFlag.isSet(_variableDataBlock));
       task.isSubprojectReadOnly(offsets.subprojectReadOnlyFlag.isSet(_variableDataBlock));
    }

    /**
     * Every value comes from the variable map f by key. Fields whose presence is tested first are
     * left untouched when their key is absent.
     */
    private void readTaskText(Task task, IntegerMap f)
    {
        task.setActualOvertimeCostValue(BinaryUtil.readCurrency((byte[])f.getItem(offsets.codeAI), 0).copy());
        task.setActualOvertimeWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble((byte[])f.getItem(offsets.codeAF), 0) / 100), 5).copy());

        task.setContact(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.sizeAM)));

        task.setName(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.sizeAL)));

        task.setNotes(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.sizeAO)));

        // The same notes bytes are decoded twice: as Unicode for the notes and as ANSI for the RTF
        // copy. Only a non-empty RTF string is parsed for its plain text, default language and
        // code page.
        task.notesRtf = BinaryUtil.decodeAnsiString((byte[])f.getItem(offsets.sizeAO));
        if (!StringConcat.isNullOrEmpty(task.notesRtf))
        {
            NodeHandler nodeHandler = new NodeHandler();
            task.setNotesText(nodeHandler.toText(task.getNotesRTF()));
            task.notesLangId = nodeHandler.getDefLang();
            task.notesCodePage = nodeHandler.getCharset().getCodePage();
        }

        task.setOvertimeCostValue(BinaryUtil.readCurrency((byte[])f.getItem(offsets.codeAH), 0).copy());

        // Recurrence is marked by the key merely being present in the map; its contents are not
        // read.
        task.isRecurring(f.getItem(offsets.maskF) != null);

        task.setRemainingOvertimeCostValue(BinaryUtil.readCurrency((byte[])f.getItem(offsets.codeAJ), 0).copy());
        task.setRemainingOvertimeWorkValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble((byte[])f.getItem(offsets.codeAG), 0) / 100), 5).copy());
        // Overtime work is not read directly; it is the sum of the actual and remaining overtime
        // work read above.
        task.setOvertimeWorkValue(DurationSpan.add(task.getActualOvertimeWorkValue(), task.getRemainingOvertimeWorkValue()).copy());

        task.setWbs(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.sizeAK)));
        readHyperlinks(task, (byte[])f.getItem(offsets.sizeAN));

        // When the record has no earned value method field, the project's default method is used.
        if (f.getItem(offsets.codeBc) != null)
        {
            task.setEarnedValueMethod(BinaryUtil.readInt16((byte[])f.getItem(offsets.codeBc), 0));
        }
        else
        {
            task.setEarnedValueMethod(project.getDefaultTaskEVMethod());
        }
        // The external ID is read only for external tasks, from the first 4 bytes of its field.
        if (task.isExternalTask() && f.containsKey(offsets.maskE))
        {
            task.externalId = BinaryUtil.readInt32((byte[])f.getItem(offsets.maskE), 0);
        }

        readOutlineCodes(task, f);

        if (f.containsKey(offsets.recordTypeA))
         {
             task.setStartText(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.recordTypeA)));
         }
         if (f.containsKey(offsets.recordTypeB))
         {
             task.setFinishText(BinaryUtil.decodeUnicodeString((byte[])f.getItem(offsets.recordTypeB)));
         }

         if (f.containsKey(offsets.codeBd))
         {
             byte[] flags = (byte[])f.getItem(offsets.codeBd);
             // Physical percent complete is read only when its field holds at least 2 bytes.
             if (SystemArray.wrap(flags).getLength() >= 2)
             {
                 task.setPhysicalPercentComplete(BinaryUtil.readInt16(flags, 0));
             }
         }

         if (f.containsKey(offsets.codeJ))
         {
             byte[] flags = Cast.as(f.getItem(offsets.codeJ), byte[].class);
             // Only a field of exactly 16 bytes replaces the GUID taken from fixedData2.
             if ((flags != null) && SystemArray.wrap(flags).getLength() == 16)
             {
                 task.setGUID(BinaryUtil.readGuid(flags, 0));
             }
         }
         if (f.containsKey(offsets.codeAp))
         {
             task.setPreleveledStartValue(BinaryUtil.readDateTime(Cast.as(f.getItem(offsets.codeAp), byte[].class), 0).copy());
         }

         if (f.containsKey(offsets.codeAq))
         {
             task.setPreleveledFinishValue(BinaryUtil.readDateTime(Cast.as(f.getItem(offsets.codeAq), byte[].class), 0).copy());
         }

         // Both protected work values need at least 8 bytes and are stored multiplied by 100, like
         // the other work values.
         if (f.containsKey(offsets.codeH) && SystemArray.wrap(f.getItem(offsets.codeH)).getLength() >= 8)
         {
             task.setActualWorkProtectedValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(Cast.as(f.getItem(offsets.codeH), byte[].class), 0)/ 100), 5).copy());
         }
         if (f.containsKey(offsets.codeI) && SystemArray.wrap(f.getItem(offsets.codeI)).getLength() >= 8)
         {
             task.setActualOvertimeWorkProtectedValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(Cast.as(f.getItem(offsets.codeI), byte[].class), 0)/ 100), 5).copy());
         }

         byte[] actualWorkBytes = Cast.as(f.getItem(offsets.codeK), byte[].class);
         if (actualWorkBytes != null)
         {
             // Budget totals are copied into objects the task already holds, rather than set
             // through a setter.
             BinaryUtil.readDurationHours(actualWorkBytes, 0).copyTo(task.budgetWorkTotal);
         }
         byte[] overtimeWorkBytes = Cast.as(f.getItem(offsets.codeL), byte[].class);
         if (overtimeWorkBytes !=null)
         {
             BinaryUtil.readCurrency(overtimeWorkBytes, 0).copyTo(task.budgetCostTotal);
         }
    }

    /**
     * The baseline list is reset first, so a repeated read does not add duplicates. Baseline 0 is
     * read before the numbered ones, and readBaselines runs on the filled list.
     */
    private void readTaskBaselines(Task task, IntegerMap f, byte[] _varData, byte[] fix)
    {
        task.setBaselinesRaw(new ObjectList<TaskBaseline>());

        readBaseline(task, f, fix);

        readNumberedBaselines(task, f);

        readBaselines(task);
    }

    /**
     * Baseline 0 is recorded only when its start field exists. Finish, cost, work, duration and
     * format are each optional after that.
     */
    private void readBaseline(Task task, IntegerMap f, byte[] fix)
    {
        // the first baseline
        TaskBaseline bl = new TaskBaseline();

        if (f.getItem(offsets.sizeAf) != null)
        {
            bl.setBaselineNumber(0);

            bl.setStartValue(BinaryUtil.readDateTime((byte[])f.getItem(offsets.sizeAf), 0).copy());

            byte[] baselineEstimatedFinish = (byte[])f.getItem(offsets.sizeAg);
            if (baselineEstimatedFinish != null)
            {
                bl.setFinishValue(BinaryUtil.readDateTime(baselineEstimatedFinish, 0).copy());
            }

            byte[] blCost = (byte[])f.getItem(offsets.flagAC);
            if (blCost != null)
            {
                bl.setCostRaw(BinaryUtil.readCurrency(blCost, 0).copy());
            }

            bl.setFixedCost(BinaryUtil.readDouble(fix, offsets.offsetAD) / 100);
            // A fixed-block value below 0.0000001, which covers zero and negative values, falls
            // back to map key 480 when present. That value is also divided by 100.
            if (bl.getFixedCost() < 0.0000001 && f.containsKey(480))
            {
                bl.setFixedCost(BinaryUtil.readDouble((byte[])f.getItem(480), 0) / 100);
            }

            byte[] blWork = (byte[])f.getItem(offsets.flagAE);
            if (blWork != null)
            {
                bl.setWorkRaw(BinaryUtil.readDurationHours(blWork, 0).copy());
            }

            byte[] blDur = (byte[])f.getItem(offsets.sizeW);
            if (blDur != null)
            {
                bl.setDurationValue(BinaryUtil.readDuration(blDur, 0).copy());
            }

            byte[] blBas = (byte[])f.getItem(offsets.sizeX);
            if (blBas != null)
            {
                // Units missing from the format map give -1.
                bl.setDurationFormat((int)BinaryUtil.getValueOrDefault(getDurationFormatMap(), (BinaryUtil.readInt16(blBas, 0) & 0xFFFF), -1));
            }

            // add the baseline to the list
            task.getBaselinesRaw().add(bl);

            // Old time-phased entries for baseline 0 are removed before new data is added. If the
            // record has no such data, the entry stays removed.
            if(task.getBaselinesWorkRawTD().containsKey(0))
            {
               task.getBaselinesWorkRawTD().remove(0);
            }

            if(task.getBaselinesCostRawTD().containsKey(0))
            {
               task.getBaselinesCostRawTD().remove(0);
            }

            byte[] customData = (byte[])f.getItem(offsets.codeAR);
            if (customData != null)
            {
                task.getBaselinesWorkRawTD().add(0, customData);
            }
            byte[] extendedData = (byte[])f.getItem(offsets.codeAS);
            if (extendedData != null)
            {
                task.getBaselinesCostRawTD().add(0, extendedData);
            }
        }
    }

    private void readNumberedBaselines(Task task, IntegerMap f)
    {
        // Loop indexes 0 to 9 become baseline numbers 1 to 10. Each key is a base key plus 11 per
        // baseline, with an extra 7 from the sixth baseline on. For example, loop 4 adds 44 and
        // loop 5 adds 62.
        for (int loop = 0; loop < 10; loop++)
        {
            int offsetName = (loop > 4 ? 7 : 0);
            offsetName += (loop * 11);

            // only process baselines for which we have start & duration data
            if (f.containsKey(offsets.codeAU + offsetName) && f.containsKey(offsets.codeAW + offsetName))
            {
                Duration start = BinaryUtil.readDateTime((byte[])f.getItem(offsets.codeAU + offsetName), 0).copy();
                DurationSpan duration = BinaryUtil.readDuration((byte[])f.getItem(offsets.codeAW + offsetName), 0).copy();
                // A baseline is kept only if its duration is positive and its start year is after
                // 1983; otherwise all its other fields are ignored.
                if (duration.getTotalMilliseconds() > 0 && start.getYear() > 1983)
                {
                    TaskBaseline bl = new TaskBaseline();
                    bl.setBaselineNumber(loop + 1);
                    bl.setStartValue(start.copy());

                    byte[] baselineFinish = (byte[])f.getItem(offsets.codeAV + offsetName);
                    if (baselineFinish != null)
                    {
                        bl.setFinishValue(BinaryUtil.readDateTime(baselineFinish, 0).copy());
                    }

                    byte[] baselineCost = (byte[])f.getItem(offsets.codeAZ + offsetName);
                    if (baselineCost != null)
                    {
                        bl.setCostRaw(BinaryUtil.readCurrency(baselineCost, 0).copy());
                    }

                    byte[] baselineWork = (byte[])f.getItem(offsets.codeAY + offsetName);
                    if (baselineWork != null)
                    {
                        bl.setWorkRaw(BinaryUtil.readDurationHours(baselineWork, 0).copy());
                    }

                    bl.setDurationValue(duration.copy());
                    // The format stays -1 unless a units field exists and the format map has that
                    // code.
                    bl.setDurationFormat(-1);

                    byte[] blBas = (byte[])f.getItem(offsets.maskG + offsetName);
                    if (blBas != null)
                    {
                        int units = BinaryUtil.readInt16(blBas, 0) & 0xFFFF;
                        if (getDurationFormatMap().containsKey(units))
                        {
                            bl.setDurationFormat((int)getDurationFormatMap().getItem(units));
                        }
                    }

                    byte[] baselineFixedCost = (byte[])f.getItem(offsets.codeAX + offsetName);
                    if (baselineFixedCost != null)
                    {
                        // Unlike baseline 0, which divides a double by 100, the numbered fixed
                        // cost is read as a currency value and converted to a double.
                        bl.setFixedCost(StreamRef.toDouble(BinaryUtil.readCurrency(baselineFixedCost, 0)));
                    }

                    // add the baseline to the list
                    int base_ = loop + 1;
                    task.getBaselinesRaw().add(bl);

                    // As with baseline 0, any previous time-phased entry for this baseline number
                    // is cleared before the optional new data is added.
                    if(task.getBaselinesWorkRawTD().containsKey(base_))
                    {
                       task.getBaselinesWorkRawTD().remove(base_);
                    }

                    if(task.getBaselinesCostRawTD().containsKey(base_))
                    {
                       task.getBaselinesCostRawTD().remove(base_);
                    }

                    byte[] customData = (byte[])f.getItem(offsets.codeBa + offsetName);
                    if (customData != null)
                    {
                        task.getBaselinesWorkRawTD().add(base_, customData);
                    }
                    byte[] extendedData = (byte[])f.getItem(offsets.codeBb + offsetName);
                    if (extendedData != null)
                    {
                        task.getBaselinesCostRawTD().add(base_, extendedData);
                    }
                }
            }
        }
    }


    /**
     * Outline code values sit under the ten odd keys from 417 to 435. Each key is paired in the
     * table below with the field ID that is stored, formatted as a string.
     */
    private static void readOutlineCodes(Task task, IntegerMap custom)
    {
        KeyValueMap<Integer, Integer> outlineCodes = new KeyValueMap<Integer, Integer>();
        outlineCodes.add((Integer)417, (Integer)188744096);
        outlineCodes.add((Integer)419, (Integer)188744098);
        outlineCodes.add((Integer)421, (Integer)188744100);
        outlineCodes.add((Integer)423, (Integer)188744102);
        outlineCodes.add((Integer)425, (Integer)188744104);
        outlineCodes.add((Integer)427, (Integer)188744106);
        outlineCodes.add((Integer)429, (Integer)188744108);
        outlineCodes.add((Integer)431, (Integer)188744110);
        outlineCodes.add((Integer)433, (Integer)188744112);
        outlineCodes.add((Integer)435, (Integer)188744114);

        for (int code = 417; code < 436; code += 2)
        {
            byte[] flags = (byte[])custom.getItem(code);
            // A value needs 22 bytes: a 4-byte value ID at byte 2 and a 16-byte GUID at byte 6 end
            // at byte 22. Shorter or missing entries are skipped.
            if (flags != null && SystemArray.wrap(flags).getLength() >= 20 + 2)
            {
                OutlineCode oc = new OutlineCode();
                oc.setFieldId(Int32Formatter.format((int)outlineCodes.getItem(code)));

                oc.setValueId(BinaryUtil.readInt32(flags, 2));
                oc.setValueGuid(BinaryUtil.readGuid(flags, 6));
                task.getOutlineCodesRaw().add(oc);
            }
        }
    }
}
