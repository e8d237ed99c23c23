/*
 * Reads assignment records with the shared field table and reports where each basic field sits for
 * a given field map. The constructor parses the field description stored under findDataFieldId in
 * the summary reader's properties, so fieldItems is ready before readAssignment or readBasicFields
 * is called. readAssignment sets the key as Uid, runs BasicAssignmentResolver, applies the parsed
 * fields from the second block and then updates work; readBasicFields fills a BasicAssignmentData
 * with resolved indexes.
 */
package com.aspose.tasks;

class BasicAssignmentFieldReader extends AssignmentFieldReaderBase {
    public BasicAssignmentFieldReader(SummaryReader summaryReader) {
        super(summaryReader);
        // Runs after the base constructor has built fieldDefs, which parseFields needs; the
        // property value is cast to a byte array with Cast.as.
        parseFields(com.aspose.tasks.private_.ms.lang.Cast.as(this.task.getProperties().getItem(findDataFieldId()), byte[].class));
    }

    @Override
    public void readAssignment(int key, ResourceAssignment assignment, byte[] block1, byte[] block2, com.aspose.tasks.private_.collections.IntegerMap fieldMap, Project mpxj, com.aspose.tasks.private_.collections.KeyValueMap<Integer, Task> idTaskMap) {
        // The key becomes the Uid first, so every later step sees the final identifier.
        assignment.setUid(key);
        // The blocks go to the resolver as block2 then block1, the reverse of the parameter order,
        // and resolution happens before any field values are applied.
        new BasicAssignmentResolver(mpxj).resolve(assignment, fieldMap, block2, block1, idTaskMap);
        // Field values are taken from block2 only.
        readAssignmentFields(assignment, block2, fieldMap);
        // Work is updated last, after all fields have been set.
        ProjectReaderHelper.updateAssignmentWork(assignment);
    }

    /**
     * For each basic field the slot's FieldDef keys into fieldItems to get its parsed converter,
     * and resolveIndex maps that through fieldMap; result gets one value per field.
     */
    public void readBasicFields(BasicAssignmentData result, com.aspose.tasks.private_.collections.IntegerMap fieldMap) {
        // Slots 1 and 2 are the TaskUid and ResourceUid fields, which readExtendedFields in the
        // extended reader does not resolve.
        result.taskUid = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[1]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.resourceUid = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[2]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slots 20 and 21 are Start and Finish, the same slots used for the extended offsets.
        result.start = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[20]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.finish = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[21]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.units = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[7]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[12]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[28]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[10]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.cost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[26]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.delay = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[25]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slot 145 is LevelingDelay and slot 55 its format, matching initFieldTable.
        result.levelingDelay = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[145]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.levelingDelayFormat = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[55]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.work = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[8]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.overtimeWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[9]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.regularWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[11]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[13]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeWork = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[14]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[29]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[30]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeCost = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[31]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slot 71 is Notes; slots 24 and 264 below are Resume and Stop.
        result.notes = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[71]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.resume = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[24]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.stop = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[264]), FieldDescriptorBase.FieldConverter.class), fieldMap);
    }
}
