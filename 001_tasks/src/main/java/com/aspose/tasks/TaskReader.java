package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * Reads task records from an MPP blob, mapping named fields to byte offsets through the table's
 * field definitions before parsing each record.
 */
class TaskReader extends TaskReaderBase
{
    public TaskReader(SummaryReader reader) {
        super(reader);

        // Load the blob stored under this table's key
        parseFields(com.aspose.tasks.private_.ms.lang.Cast.as(this.task.getProperties().getItem(findDataFieldId()), byte[].class));
    }

    /**
     * Each slot index is the field's identifier in the file and the second argument its data type
     * code; several fields share type codes, so the index, not the type, identifies the field.
     */
    @Override protected void initFields()
    {
        fieldDefs[7] = new FieldDef("ActualCost", 3);
        fieldDefs[28] = new FieldDef("ActualDuration", 6);
        fieldDefs[42] = new FieldDef("ActualFinish", 2);
        fieldDefs[169] = new FieldDef("ActualOvertimeCost", 3);
        fieldDefs[164] = new FieldDef("ActualOvertimeWork", 16);
        fieldDefs[41] = new FieldDef("ActualStart", 2);
        fieldDefs[2] = new FieldDef("ActualWork", 16);
        fieldDefs[120] = new FieldDef("Acwp", 5);
        fieldDefs[200] = new FieldDef("FixedCostAccrual", 9);
        fieldDefs[11] = new FieldDef("Bcwp", 3);
        fieldDefs[12] = new FieldDef("Bcws", 3);
        fieldDefs[402] = new FieldDef("CalendarUid", 17);
        fieldDefs[18] = new FieldDef("ConstraintDate", 2);
        fieldDefs[17] = new FieldDef("ConstraintType", 10);
        fieldDefs[112] = new FieldDef("Contact", 1);
        fieldDefs[5] = new FieldDef("Cost", 3);
        fieldDefs[93] = new FieldDef("CreateDate", 2);
        fieldDefs[83] = new FieldDef("Cv", 8);
        fieldDefs[437] = new FieldDef("Deadline", 2);
        fieldDefs[29] = new FieldDef("Duration", 6);
        // The name is spelled "Fromat" here; lookups go through this FieldDef object, so the
        // string only matters where fields are matched by name.
        fieldDefs[178] = new FieldDef("LevelingDelayFromat", 15);
        fieldDefs[20] = new FieldDef("LevelingDelay", 17);
        fieldDefs[36] = new FieldDef("Finish", 2);
        fieldDefs[46] = new FieldDef("FinishVariance", 17);
        fieldDefs[439] = new FieldDef("FinishSlack", 17);
        fieldDefs[21] = new FieldDef("FreeSlack", 17);
        fieldDefs[1143] = new FieldDef("GUID", 24);
        fieldDefs[38] = new FieldDef("EarlyFinish", 2);
        fieldDefs[37] = new FieldDef("EarlyStart", 2);
        fieldDefs[1122] = new FieldDef("EarnedValueMethod", 19);
        fieldDefs[40] = new FieldDef("LateFinish", 2);
        fieldDefs[39] = new FieldDef("LateStart", 2);
        fieldDefs[14] = new FieldDef("Name", 1);
        fieldDefs[15] = new FieldDef("Notes", 18);
        fieldDefs[102] = new FieldDef("OutlineNumber", 1);
        fieldDefs[249] = new FieldDef("OutlineLevel", 19);
        fieldDefs[32] = new FieldDef("PercentComplete", 19);
        fieldDefs[33] = new FieldDef("PercentWorkComplete", 19);
        fieldDefs[25] = new FieldDef("Priority", 12);
        fieldDefs[10] = new FieldDef("RemainingCost", 3);
        fieldDefs[31] = new FieldDef("RemainingDuration", 6);
        fieldDefs[170] = new FieldDef("RemainingOvertimeCost", 3);
        fieldDefs[165] = new FieldDef("RemainingOvertimeWork", 16);
        fieldDefs[4] = new FieldDef("RemainingWork", 16);
        fieldDefs[99] = new FieldDef("Resume", 2);
        fieldDefs[438] = new FieldDef("StartSlack", 17);
        fieldDefs[35] = new FieldDef("Start", 2);
        fieldDefs[45] = new FieldDef("StartVariance", 17);
        fieldDefs[100] = new FieldDef("Stop", 2);
        fieldDefs[3] = new FieldDef("WorkVariance", 6);
        fieldDefs[16] = new FieldDef("Wbs", 1);
        fieldDefs[0] = new FieldDef("Work", 16);
        fieldDefs[128] = new FieldDef("Type", 13);
    }

    /**
     * The layoutMap argument is not used; offsets are resolved from typeMap, so typeMap must
     * describe this file's layout.
     */
    @Override
    public void readTask(int uid, Task task, IntegerMap typeMap, byte[] data0, byte[] data1, byte[] data3, byte[] data9, Project parent, IntegerMap layoutMap)
    {
        // Offsets must be resolved before parsing, because the parser reads every field at the
        // positions held in taskFieldIds.
        TaskFieldIds taskFieldIds = new TaskFieldIds();
        fillFieldIds(taskFieldIds, typeMap);

        new TaskDataParser(parent, taskFieldIds).readTask(task, typeMap, data0, data1, this.task.getSummary());

        // Stop for records shorter than 16 bytes
        if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(data0).getLength() < 16)
        {
            return;
        }

        // Passing null for data1 means only the fixed data block feeds the common fields here.
        readCommonFields(uid, task, typeMap, data0, null);
        // Format codes are read as unsigned 16-bit values; a code missing from the map becomes -1
        // rather than failing.
        task.setDurationFormat(
            (Integer) BinaryUtil.getValueOrDefault(
                TaskReaderBase2.getDurationFormatMap(),
                BinaryUtil.readInt16(data0, taskFieldIds.durationFormat) & 0xFFFF,
                -1));

        // A NaN or otherwise invalid fixed cost is reset to zero so later cost sums stay numeric.
        if (com.aspose.tasks.private_.ms.System.NumberFormat.isInvalid(task.getFixedCost()))
        {
            task.setFixedCost(0.0);
        }

        // Normalisation runs last, after every raw value is in place, so it sees the complete
        // task.
        TaskReaderBase2.computeTotalSlack(task);
        TaskReaderBase2.recalcDates(task);
    }

    /**
     * Resolves each field's byte offset for the current layout; a field without a converter gets
     * whatever getOffset returns for null.
     */
    public void fillFieldIds(TaskFieldIds taskFieldIds, IntegerMap layoutMap)
    {
        taskFieldIds.actualCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[7]), FieldConverter.class), layoutMap);
        taskFieldIds.actualDuration = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[28]), FieldConverter.class), layoutMap);
        taskFieldIds.actualFinish = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[42]), FieldConverter.class), layoutMap);
        taskFieldIds.actualOvertimeCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[169]), FieldConverter.class), layoutMap);
        taskFieldIds.actualOvertimeWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[164]), FieldConverter.class), layoutMap);
        taskFieldIds.actualStart = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[41]), FieldConverter.class), layoutMap);
        taskFieldIds.actualWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[2]), FieldConverter.class), layoutMap);
        taskFieldIds.constraintDate = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[18]), FieldConverter.class), layoutMap);
        taskFieldIds.constraintType = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[17]), FieldConverter.class), layoutMap);
        taskFieldIds.contact = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[112]), FieldConverter.class), layoutMap);
        taskFieldIds.cost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[5]), FieldConverter.class), layoutMap);
        taskFieldIds.createDate = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[93]), FieldConverter.class), layoutMap);
        taskFieldIds.deadline = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[437]), FieldConverter.class), layoutMap);
        taskFieldIds.duration = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[29]), FieldConverter.class), layoutMap);
        // The duration format follows the duration value
        taskFieldIds.durationFormat = taskFieldIds.duration + 4;
        taskFieldIds.levelingDelayFormat = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[178]), FieldConverter.class), layoutMap);
        taskFieldIds.levelingDelay = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[20]), FieldConverter.class), layoutMap);
        taskFieldIds.finish = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[36]), FieldConverter.class), layoutMap);
        taskFieldIds.finishSlack = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[439]), FieldConverter.class), layoutMap);
        taskFieldIds.fixedCostAccrual = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[200]), FieldConverter.class), layoutMap);
        taskFieldIds.freeSlack = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[21]), FieldConverter.class), layoutMap);
        taskFieldIds.earlyFinish = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[38]), FieldConverter.class), layoutMap);
        taskFieldIds.earlyStart = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[37]), FieldConverter.class), layoutMap);
        taskFieldIds.lateFinish = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[40]), FieldConverter.class), layoutMap);
        taskFieldIds.lateStart = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[39]), FieldConverter.class), layoutMap);
        taskFieldIds.outlineLevel = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[249]), FieldConverter.class), layoutMap);
        taskFieldIds.percentComplete = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[32]), FieldConverter.class), layoutMap);
        taskFieldIds.percentWorkComplete = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[33]), FieldConverter.class), layoutMap);
        taskFieldIds.priority = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[25]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[10]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingDuration = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[31]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingOvertimeCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[170]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingOvertimeWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[165]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[4]), FieldConverter.class), layoutMap);
        taskFieldIds.resume = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[99]), FieldConverter.class), layoutMap);
        taskFieldIds.startSlack = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[438]), FieldConverter.class), layoutMap);
        taskFieldIds.start = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[35]), FieldConverter.class), layoutMap);
        taskFieldIds.stop = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[100]), FieldConverter.class), layoutMap);
        taskFieldIds.type = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[128]), FieldConverter.class), layoutMap);
        taskFieldIds.work = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[0]), FieldConverter.class), layoutMap);
        taskFieldIds.name = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[14]), FieldConverter.class), layoutMap);
        taskFieldIds.notes = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[15]), FieldConverter.class), layoutMap);

        // CalendarUid uses the converter's default offset directly instead of the layout map.
        final FieldConverter fieldCalendarUid = com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[402]), FieldConverter.class);
        if (fieldCalendarUid != null)
        {
            taskFieldIds.calendarUid = fieldCalendarUid.getOffset();
        }
        else
        {
            // Without a CalendarUid field, use the slot after LateFinish
            taskFieldIds.calendarUid = taskFieldIds.lateFinish + 8;
        }
    }
}
