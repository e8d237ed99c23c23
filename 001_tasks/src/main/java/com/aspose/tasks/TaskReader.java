/*
 * Reads task records from binary blobs. The constructor loads field definitions through the base
 * class, which calls initFields, and then parses the blob found under findDataFieldId. readTask
 * builds a TaskFieldIds table of byte offsets with fillFieldIds and lets TaskDataParser read the
 * main values. It then applies the common fields, the duration format and a fixed-cost default,
 * and finally derives total slack and recalculated dates. The fieldDefs slots filled in initFields
 * are the keys that fillFieldIds later looks up in fieldItems.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

class TaskReader extends TaskReaderBase
{
    /**
     * By the time super returns, fieldDefs is allocated and initFields has run, so parseFields
     * sees the full table of definitions.
     */
    public TaskReader(SummaryReader reader) {
        super(reader);

        // Load the blob stored under this table's key
        parseFields(com.aspose.tasks.private_.ms.lang.Cast.as(this.task.getProperties().getItem(findDataFieldId()), byte[].class));
    }

    /**
     * Called from the TaskReaderBase constructor after fieldDefs gets its 1336 slots and before
     * this class's constructor body runs. So every index must stay below 1336, and this method
     * must not depend on anything set in TaskReader's constructor.
     */
    @Override protected void initFields()
    {
        FieldDef[] fields = fieldDefs;
        // Each slot index is a field id and the second argument is a type code; unassigned slots
        // stay null. fillFieldIds reads back the same indexes, so an index changed here must be
        // changed there too, or its lookup uses a null or different definition. Some slots, such
        // as 120, 11, 1143 and 1122, are defined here but get no offset in fillFieldIds.
        fields[7] = new FieldDef("ActualCost", 3);
        fields[28] = new FieldDef("ActualDuration", 6);
        fields[42] = new FieldDef("ActualFinish", 2);
        fields[169] = new FieldDef("ActualOvertimeCost", 3);
        fields[164] = new FieldDef("ActualOvertimeWork", 16);
        fields[41] = new FieldDef("ActualStart", 2);
        fields[2] = new FieldDef("ActualWork", 16);
        fields[120] = new FieldDef("Acwp", 5);
        fields[200] = new FieldDef("FixedCostAccrual", 9);
        fields[11] = new FieldDef("Bcwp", 3);
        fields[12] = new FieldDef("Bcws", 3);
        fields[402] = new FieldDef("CalendarUid", 17);
        fields[18] = new FieldDef("ConstraintDate", 2);
        fields[17] = new FieldDef("ConstraintType", 10);
        fields[112] = new FieldDef("Contact", 1);
        fields[5] = new FieldDef("Cost", 3);
        fields[93] = new FieldDef("CreateDate", 2);
        fields[83] = new FieldDef("Cv", 8);
        fields[437] = new FieldDef("Deadline", 2);
        fields[29] = new FieldDef("Duration", 6);
        fields[178] = new FieldDef("LevelingDelayFromat", 15);
        fields[20] = new FieldDef("LevelingDelay", 17);
        fields[36] = new FieldDef("Finish", 2);
        fields[46] = new FieldDef("FinishVariance", 17);
        fields[439] = new FieldDef("FinishSlack", 17);
        fields[21] = new FieldDef("FreeSlack", 17);
        fields[1143] = new FieldDef("GUID", 24);
        fields[38] = new FieldDef("EarlyFinish", 2);
        fields[37] = new FieldDef("EarlyStart", 2);
        fields[1122] = new FieldDef("EarnedValueMethod", 19);
        fields[40] = new FieldDef("LateFinish", 2);
        fields[39] = new FieldDef("LateStart", 2);
        fields[14] = new FieldDef("Name", 1);
        fields[15] = new FieldDef("Notes", 18);
        fields[102] = new FieldDef("OutlineNumber", 1);
        fields[249] = new FieldDef("OutlineLevel", 19);
        fields[32] = new FieldDef("PercentComplete", 19);
        fields[33] = new FieldDef("PercentWorkComplete", 19);
        fields[25] = new FieldDef("Priority", 12);
        fields[10] = new FieldDef("RemainingCost", 3);
        fields[31] = new FieldDef("RemainingDuration", 6);
        fields[170] = new FieldDef("RemainingOvertimeCost", 3);
        fields[165] = new FieldDef("RemainingOvertimeWork", 16);
        fields[4] = new FieldDef("RemainingWork", 16);
        fields[99] = new FieldDef("Resume", 2);
        fields[438] = new FieldDef("StartSlack", 17);
        fields[35] = new FieldDef("Start", 2);
        fields[45] = new FieldDef("StartVariance", 17);
        fields[100] = new FieldDef("Stop", 2);
        fields[3] = new FieldDef("WorkVariance", 6);
        fields[16] = new FieldDef("Wbs", 1);
        fields[0] = new FieldDef("Work", 16);
        fields[128] = new FieldDef("Type", 13);
    }

    @Override
    public void readTask(int uid, Task task, IntegerMap typeMap, byte[] data0, byte[] data1, byte[] data3, byte[] data9, Project parent, IntegerMap layoutMap)
    {
        TaskFieldIds taskFieldIds = new TaskFieldIds();
        // Offsets are resolved against typeMap, which is passed as fillFieldIds' layoutMap
        // argument.
        fillFieldIds(taskFieldIds, typeMap);

        // TaskDataParser reads data0 and data1 before any length check, so it runs even for short
        // records; the summary comes from the reader given to the constructor.
        new TaskDataParser(parent, taskFieldIds).readTask(task, typeMap, data0, data1, this.task.getSummary());

        // Stop for records shorter than 16 bytes
        if (com.aspose.tasks.private_.ms.System.SystemArray.wrap(data0).getLength() < 16)
        {
            return;
        }

        // readCommonFields also returns early for a 16-byte record. A record of exactly 16 bytes
        // therefore keeps only what TaskDataParser set, with no UID, ID or parent from
        // readCommonFields, yet still has its duration format read below. Records of 8 bytes
        // already stopped above.
        readCommonFields(uid, task, typeMap, data0, null);
        // The 16-bit value at durationFormat (the duration offset plus 4) is masked with 0xFFFF so
        // it is looked up as unsigned, so a raw -1 becomes 65535. Values absent from the map give
        // -1.
        task.setDurationFormat(
            (Integer) BinaryUtil.getValueOrDefault(
                TaskRecordReaderBase.getDurationFormatMap(),
                BinaryUtil.readInt16(data0, taskFieldIds.durationFormat) & 0xFFFF,
                -1));

        // A fixed cost that NumberFormat.isInvalid rejects is replaced by 0.0 before the slack and
        // date steps run.
        if (com.aspose.tasks.private_.ms.System.NumberFormat.isInvalid(task.getFixedCost()))
        {
            task.setFixedCost(0.0);
        }

        // Total slack is computed from the values as read, before recalcDates runs.
        TaskRecordReaderBase.computeTotalSlack(task);
        TaskRecordReaderBase.recalcDates(task);
    }

    /**
     * Fills each TaskFieldIds member with a byte offset: the FieldConverter registered in
     * fieldItems for the matching FieldDef is resolved through resolveIndex against layoutMap. The
     * indexes used here must match those assigned in initFields. durationFormat is derived from
     * duration rather than looked up, and calendarUid follows its own rule below.
     */
    public void fillFieldIds(TaskFieldIds taskFieldIds, IntegerMap layoutMap)
    {
        FieldDef[] fields = fieldDefs;
        IntegerMap fieldMap = fieldItems;
        taskFieldIds.actualCost = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[7]), FieldConverter.class), layoutMap);
        taskFieldIds.actualDuration = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[28]), FieldConverter.class), layoutMap);
        taskFieldIds.actualFinish = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[42]), FieldConverter.class), layoutMap);
        taskFieldIds.actualOvertimeCost = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[169]), FieldConverter.class), layoutMap);
        taskFieldIds.actualOvertimeWork = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[164]), FieldConverter.class), layoutMap);
        taskFieldIds.actualStart = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[41]), FieldConverter.class), layoutMap);
        taskFieldIds.actualWork = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[2]), FieldConverter.class), layoutMap);
        taskFieldIds.constraintDate = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[18]), FieldConverter.class), layoutMap);
        taskFieldIds.constraintType = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[17]), FieldConverter.class), layoutMap);
        taskFieldIds.contact = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[112]), FieldConverter.class), layoutMap);
        taskFieldIds.cost = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[5]), FieldConverter.class), layoutMap);
        taskFieldIds.createDate = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[93]), FieldConverter.class), layoutMap);
        taskFieldIds.deadline = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[437]), FieldConverter.class), layoutMap);
        taskFieldIds.duration = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[29]), FieldConverter.class), layoutMap);
        // The duration format follows the duration value
        taskFieldIds.durationFormat = taskFieldIds.duration + 4;
        taskFieldIds.levelingDelayFormat = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[178]), FieldConverter.class), layoutMap);
        taskFieldIds.levelingDelay = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[20]), FieldConverter.class), layoutMap);
        taskFieldIds.finish = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[36]), FieldConverter.class), layoutMap);
        taskFieldIds.finishSlack = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[439]), FieldConverter.class), layoutMap);
        taskFieldIds.fixedCostAccrual = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[200]), FieldConverter.class), layoutMap);
        taskFieldIds.freeSlack = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[21]), FieldConverter.class), layoutMap);
        taskFieldIds.earlyFinish = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[38]), FieldConverter.class), layoutMap);
        taskFieldIds.earlyStart = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[37]), FieldConverter.class), layoutMap);
        taskFieldIds.lateFinish = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[40]), FieldConverter.class), layoutMap);
        taskFieldIds.lateStart = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[39]), FieldConverter.class), layoutMap);
        taskFieldIds.outlineLevel = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[249]), FieldConverter.class), layoutMap);
        taskFieldIds.percentComplete = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[32]), FieldConverter.class), layoutMap);
        taskFieldIds.percentWorkComplete = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[33]), FieldConverter.class), layoutMap);
        taskFieldIds.priority = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[25]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingCost = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[10]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingDuration = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[31]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingOvertimeCost = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[170]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingOvertimeWork = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[165]), FieldConverter.class), layoutMap);
        taskFieldIds.remainingWork = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[4]), FieldConverter.class), layoutMap);
        taskFieldIds.resume = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[99]), FieldConverter.class), layoutMap);
        taskFieldIds.startSlack = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[438]), FieldConverter.class), layoutMap);
        taskFieldIds.start = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[35]), FieldConverter.class), layoutMap);
        taskFieldIds.stop = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[100]), FieldConverter.class), layoutMap);
        taskFieldIds.type = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[128]), FieldConverter.class), layoutMap);
        taskFieldIds.work = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[0]), FieldConverter.class), layoutMap);
        taskFieldIds.name = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[14]), FieldConverter.class), layoutMap);
        taskFieldIds.notes = getOffset(com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[15]), FieldConverter.class), layoutMap);

        // CalendarUid is the only field here whose converter is checked for null.
        final FieldConverter fieldCalendarUid = com.aspose.tasks.private_.ms.lang.Cast.as(fieldMap.get(fields[402]), FieldConverter.class);
        if (fieldCalendarUid != null)
        {
            // Uses the converter's own offset directly, without resolveIndex and layoutMap, unlike
            // the other fields above.
            taskFieldIds.calendarUid = fieldCalendarUid.getOffset();
        }
        else
        {
            // Without a CalendarUid field, use the slot after LateFinish
            taskFieldIds.calendarUid = taskFieldIds.lateFinish + 8;
        }
    }

    /**
     * Passes straight to the inherited resolveIndex, so every offset above except calendarUid's
     * comes from resolveIndex.
     */
    private int getOffset(FieldConverter fitem, IntegerMap layoutMap)
    {
        return resolveIndex(fitem, layoutMap);
    }
}
