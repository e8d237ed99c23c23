package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * Task table reader: maps table field ids to task fields and resolves where each field lies in a
 * record.
 */
class TaskFieldTable extends TaskReaderBase
{

    public TaskFieldTable(SummaryReader summaryReader)
    {
        super(summaryReader);
        // Loads the table bytes stored under this reader's table id; the cast gives null if the
        // entry is not a byte array.
        load(Cast.cast(summary.getTables().get(Integer.valueOf(getTableId())), byte[].class));
    }


    @Override
    protected void registerFields()
    {
        // Index is the field id in the table; the second argument is the value kind used to
        // convert the field.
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
     * Despite the name, this fills the task from record bytes: fixed-offset fields first, then the
     * remaining ones.
     */
    @Override
    public void writeTask(int recNumber, Task task, IntegerMap tblFields, byte[] strBlock,
            byte[] crc, byte[] recordBuffer, byte[] block3, Project file, IntegerMap strTable)
    {
        TaskFieldOffsets2 offsets = new TaskFieldOffsets2();
        mapFields(offsets, tblFields);
        TaskFieldReader fieldReader = new TaskFieldReader(file, offsets);
        // Offsets must be resolved by mapFields before reading, or fields are taken from the wrong
        // positions.
        fieldReader.readTask(task, tblFields, null, strBlock, crc, summary.getData(), recordBuffer, strTable);
        readRemainingFields(recNumber, task, tblFields, strBlock, recordBuffer);
    }

    /**
     * Fills every offset from the field table. Each lookup relies on its fieldDefs index being set
     * in registerFields.
     */
    public void mapFields(TaskFieldOffsets2 offsets, IntegerMap fieldTable)
    {

        offsets.actualCost = resolveOffset(Cast.cast(converters.get(fieldDefs[7]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualDuration = resolveOffset(Cast.cast(converters.get(fieldDefs[28]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualFinish = resolveOffset(Cast.cast(converters.get(fieldDefs[42]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualOvertimeCost = resolveOffset(Cast.cast(converters.get(fieldDefs[169]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualOvertimeWork = resolveOffset(Cast.cast(converters.get(fieldDefs[164]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualStart = resolveOffset(Cast.cast(converters.get(fieldDefs[41]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.actualWork = resolveOffset(Cast.cast(converters.get(fieldDefs[2]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.constraintDate = resolveOffset(Cast.cast(converters.get(fieldDefs[18]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.constraintType = resolveOffset(Cast.cast(converters.get(fieldDefs[17]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.cost = resolveOffset(Cast.cast(converters.get(fieldDefs[5]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.createDate = resolveOffset(Cast.cast(converters.get(fieldDefs[93]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.deadline = resolveOffset(Cast.cast(converters.get(fieldDefs[437]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.duration = resolveOffset(Cast.cast(converters.get(fieldDefs[29]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        // stored 4 bytes after the duration
        offsets.durationUnits = offsets.duration + 4;
        offsets.levelingDelayFormat = resolveOffset(Cast.cast(converters.get(fieldDefs[178]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.levelingDelay = resolveOffset(Cast.cast(converters.get(fieldDefs[20]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.finish = resolveOffset(Cast.cast(converters.get(fieldDefs[36]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.finishSlack = resolveOffset(Cast.cast(converters.get(fieldDefs[439]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.fixedCostAccrual = resolveOffset(Cast.cast(converters.get(fieldDefs[200]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.freeSlack = resolveOffset(Cast.cast(converters.get(fieldDefs[21]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.earlyFinish = resolveOffset(Cast.cast(converters.get(fieldDefs[38]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.earlyStart = resolveOffset(Cast.cast(converters.get(fieldDefs[37]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.lateFinish = resolveOffset(Cast.cast(converters.get(fieldDefs[40]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.lateStart = resolveOffset(Cast.cast(converters.get(fieldDefs[39]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.outlineLevel = resolveOffset(Cast.cast(converters.get(fieldDefs[249]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.percentComplete = resolveOffset(Cast.cast(converters.get(fieldDefs[32]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.percentWorkComplete = resolveOffset(Cast.cast(converters.get(fieldDefs[33]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.priority = resolveOffset(Cast.cast(converters.get(fieldDefs[25]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        offsets.remainingCost = resolveOffset(Cast.cast(converters.get(fieldDefs[10]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingDuration = resolveOffset(Cast.cast(converters.get(fieldDefs[31]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingOvertimeCost = resolveOffset(Cast.cast(converters.get(fieldDefs[170]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingOvertimeWork = resolveOffset(Cast.cast(converters.get(fieldDefs[165]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.remainingWork = resolveOffset(Cast.cast(converters.get(fieldDefs[4]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.resume = resolveOffset(Cast.cast(converters.get(fieldDefs[99]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.startSlack = resolveOffset(Cast.cast(converters.get(fieldDefs[438]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.start = resolveOffset(Cast.cast(converters.get(fieldDefs[35]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.stop = resolveOffset(Cast.cast(converters.get(fieldDefs[100]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.type = resolveOffset(Cast.cast(converters.get(fieldDefs[128]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.work = resolveOffset(Cast.cast(converters.get(fieldDefs[0]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.name = resolveOffset(Cast.cast(converters.get(fieldDefs[14]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);
        offsets.notes = resolveOffset(Cast.cast(converters.get(fieldDefs[15]), FieldDescriptorBase.FieldConverter.class),
                fieldTable);

        // The calendar field may be absent from the table, so it is looked up directly instead of
        // through resolveOffset.
        FieldDescriptorBase.FieldConverter fc = Cast.cast(converters.get(fieldDefs[402]),
                FieldDescriptorBase.FieldConverter.class);
        if (fc != null)
            offsets.calendarUid = fc.getOffset();
        else
            // no calendar field in the table: assume it follows the late finish
            offsets.calendarUid = offsets.lateFinish + 4 + 4;

    }


}
