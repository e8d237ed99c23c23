/*
 * Reads task records whose field positions are described by a field table stored with the task,
 * not fixed in code. The constructor parses that table once. initFields supplies fieldDefs, the
 * definitions indexed by field id that mapFields looks up in fieldItems. For each record, readTask
 * turns those definitions into an Mpp12TaskFieldOffsets through mapFields, hands it to a
 * TaskFieldReader, and then calls readCommonFields.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * task, fieldDefs, fieldItems, resolveIndex, parseFields and readCommonFields are all inherited
 * through TaskReaderBase.
 */
class TaskFieldTable extends TaskReaderBase
{

    /**
     * The table is parsed once here and then reused by every readTask call on this instance.
     */
    public TaskFieldTable(SummaryReader summaryReader)
    {
        super(summaryReader);
        // Loads the field table stored under the first candidate id that holds one; the cast gives
        // null if the entry is not a byte array.
        parseFields(Cast.cast(task.getProperties().getItem(findDataFieldId()), byte[].class));
    }


    @Override
    protected void initFields()
    {
        // Fills the sparse fieldDefs array, indexed by field id, with each field's name and a type
        // code. Fields of the same kind share a code: every date field here uses 2 and every work
        // field uses 16. mapFields passes these same ids to fieldItems.get, so changing an id here
        // means changing it there too.
        fieldDefs[7] = new FieldDescriptorBase.FieldDef("ActualCost", 3);
        fieldDefs[28] = new FieldDescriptorBase.FieldDef("ActualDuration", 6);
        fieldDefs[42] = new FieldDescriptorBase.FieldDef("ActualFinish", 2);
        fieldDefs[169] = new FieldDescriptorBase.FieldDef("ActualOvertimeCost", 3);
        fieldDefs[164] = new FieldDescriptorBase.FieldDef("ActualOvertimeWork", 16);
        fieldDefs[41] = new FieldDescriptorBase.FieldDef("ActualStart", 2);
        fieldDefs[2] = new FieldDescriptorBase.FieldDef("ActualWork", 16);
        fieldDefs[120] = new FieldDescriptorBase.FieldDef("Acwp", 5);
        fieldDefs[11] = new FieldDescriptorBase.FieldDef("Bcwp", 3);
        fieldDefs[12] = new FieldDescriptorBase.FieldDef("Bcws", 3);
        fieldDefs[402] = new FieldDescriptorBase.FieldDef("CalendarUid", 17);
        fieldDefs[18] = new FieldDescriptorBase.FieldDef("ConstraintDate", 2);
        fieldDefs[17] = new FieldDescriptorBase.FieldDef("ConstraintType", 10);
        fieldDefs[5] = new FieldDescriptorBase.FieldDef("Cost", 3);
        fieldDefs[93] = new FieldDescriptorBase.FieldDef("CreateDate", 2);
        fieldDefs[83] = new FieldDescriptorBase.FieldDef("Cv", 8);
        fieldDefs[437] = new FieldDescriptorBase.FieldDef("Deadline", 2);
        fieldDefs[29] = new FieldDescriptorBase.FieldDef("Duration", 6);
        fieldDefs[178] = new FieldDescriptorBase.FieldDef("LevelingDelayFromat", 15);
        fieldDefs[20] = new FieldDescriptorBase.FieldDef("LevelingDelay", 17);
        fieldDefs[36] = new FieldDescriptorBase.FieldDef("Finish", 2);
        fieldDefs[46] = new FieldDescriptorBase.FieldDef("FinishVariance", 17);
        fieldDefs[439] = new FieldDescriptorBase.FieldDef("FinishSlack", 17);
        fieldDefs[200] = new FieldDescriptorBase.FieldDef("FixedCostAccrual", 9);
        fieldDefs[21] = new FieldDescriptorBase.FieldDef("FreeSlack", 17);
        // Ids are not contiguous and go up to 1143, so fieldDefs must hold at least 1144 slots.
        fieldDefs[1143] = new FieldDescriptorBase.FieldDef("GUID", 24);
        fieldDefs[38] = new FieldDescriptorBase.FieldDef("EarlyFinish", 2);
        fieldDefs[37] = new FieldDescriptorBase.FieldDef("EarlyStart", 2);
        fieldDefs[255] = new FieldDescriptorBase.FieldDef("ExternalId", 17);
        fieldDefs[1122] = new FieldDescriptorBase.FieldDef("EarnedValueMethod", 19);
        fieldDefs[40] = new FieldDescriptorBase.FieldDef("LateFinish", 2);
        fieldDefs[39] = new FieldDescriptorBase.FieldDef("LateStart", 2);
        fieldDefs[14] = new FieldDescriptorBase.FieldDef("Name", 1);
        fieldDefs[15] = new FieldDescriptorBase.FieldDef("Notes", 18);
        fieldDefs[102] = new FieldDescriptorBase.FieldDef("OutlineNumber", 1);
        fieldDefs[249] = new FieldDescriptorBase.FieldDef("OutlineLevel", 19);
        fieldDefs[32] = new FieldDescriptorBase.FieldDef("PercentComplete", 19);
        fieldDefs[33] = new FieldDescriptorBase.FieldDef("PercentWorkComplete", 19);
        fieldDefs[25] = new FieldDescriptorBase.FieldDef("Priority", 12);
        fieldDefs[10] = new FieldDescriptorBase.FieldDef("RemainingCost", 3);
        fieldDefs[31] = new FieldDescriptorBase.FieldDef("RemainingDuration", 6);
        fieldDefs[170] = new FieldDescriptorBase.FieldDef("RemainingOvertimeCost", 3);
        fieldDefs[165] = new FieldDescriptorBase.FieldDef("RemainingOvertimeWork", 16);
        fieldDefs[4] = new FieldDescriptorBase.FieldDef("RemainingWork", 16);
        fieldDefs[99] = new FieldDescriptorBase.FieldDef("Resume", 2);
        fieldDefs[438] = new FieldDescriptorBase.FieldDef("StartSlack", 17);
        fieldDefs[35] = new FieldDescriptorBase.FieldDef("Start", 2);
        fieldDefs[100] = new FieldDescriptorBase.FieldDef("Stop", 2);
        fieldDefs[128] = new FieldDescriptorBase.FieldDef("Type", 13);
        fieldDefs[3] = new FieldDescriptorBase.FieldDef("WorkVariance", 6);
        fieldDefs[16] = new FieldDescriptorBase.FieldDef("Wbs", 1);
        fieldDefs[0] = new FieldDescriptorBase.FieldDef("Work", 16);
    }


    /**
     * Fills the task from record bytes: fixed-offset fields first, then the remaining ones.
     */
    @Override
    public void readTask(int recNumber, Task task, IntegerMap tblFields, byte[] strBlock,
            byte[] crc, byte[] recordBuffer, byte[] block3, Project file, IntegerMap strTable)
    {
        // Each call builds its own offsets and TaskFieldReader, and nothing is cached between
        // records, so mapFields runs once per record.
        Mpp12TaskFieldOffsets offsets = new Mpp12TaskFieldOffsets();
        mapFields(offsets, tblFields);
        TaskFieldReader fieldReader = new TaskFieldReader(file, offsets);
        // The summary comes from this.task, the reader's own inherited task, not from the task
        // parameter being filled.
        fieldReader.readTask(task, tblFields, null, strBlock, crc, this.task.getSummary(), recordBuffer, strTable);
        readCommonFields(recNumber, task, tblFields, strBlock, recordBuffer);
    }

    /**
     * Resolves a position for each mapped field. It looks up the field's definition in fieldItems,
     * casts it to a FieldConverter, and lets resolveIndex place it within fieldTable. Only part of
     * the ids from initFields are mapped: Acwp, Bcwp, Bcws, Cv, FinishVariance, GUID, ExternalId,
     * EarnedValueMethod, OutlineNumber, WorkVariance and Wbs get no offset here, so a new offset
     * needs its own line. The method writes into the offsets it is given and keeps no state of its
     * own.
     */
    public void mapFields(Mpp12TaskFieldOffsets offsets, IntegerMap fieldTable)
    {

        offsets.actualCostOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[7]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualDurationOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[28]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualFinishOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[42]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        // Targets named Key or VarId, here and for name, notes and remaining overtime, are
        // resolved through resolveIndex exactly like the Offset targets.
        offsets.actualOvertimeCostKey = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[169]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualOvertimeWorkKey = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[164]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualStartOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[41]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualWorkOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[2]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.constraintDateOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[18]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.constraintTypeOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[17]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.costOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[5]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.createdOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[93]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.deadlineOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[437]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        // Must be set before the derived duration format offset just below. For example, a
        // duration at 20 puts its format at 24.
        offsets.durationOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[29]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        // stored 4 bytes after the duration
        offsets.durationFormatOffset = offsets.durationOffset + 4;
        offsets.levelingDelayFormatOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[178]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.levelingDelayOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[20]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.finishOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[36]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.finishSlackOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[439]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.fixedCostAccrualOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[200]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.freeSlackOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[21]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.earlyFinishOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[38]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.earlyStartOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[37]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        // lateFinishOffset is also the base of the calendar fallback at the end of the method, so
        // it must be assigned before that block.
        offsets.lateFinishOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[40]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.lateStartOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[39]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.outlineLevelOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[249]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.percentCompleteOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[32]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.percentWorkCompleteOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[33]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.priorityOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[25]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.remainingCostOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[10]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingDurationOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[31]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingOvertimeCostKey = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[170]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingOvertimeWorkVarId = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[165]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingWorkOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[4]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.resumeOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[99]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.startSlackOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[438]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.startOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[35]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.stopOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[100]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.taskTypeOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[128]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.workOffset = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[0]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.nameKey = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[14]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.notesKey = resolveIndex(Cast.cast(fieldItems.get(fieldDefs[15]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        // CalendarUid is the one field not passed through resolveIndex: when present, its
        // converter's own offset is used as is, without consulting fieldTable.
        FieldDescriptorBase.FieldConverter fc = Cast.cast(fieldItems.get(fieldDefs[402]),
                FieldDescriptorBase.FieldConverter.class);
        // Fallback example: with lateFinishOffset 100, the calendar uid is read from 108, two
        // 4-byte steps past the late finish.
        if (fc != null)
            offsets.calendarUidOffset = fc.getOffset();
        else
            // no calendar field in the table: assume it follows the late finish
            offsets.calendarUidOffset = offsets.lateFinishOffset + 4 + 4;

    }


}
