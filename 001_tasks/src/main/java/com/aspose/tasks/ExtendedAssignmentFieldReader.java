/*
 * Reads assignment records with the shared field table in the same way as the basic reader, and
 * reports the resolved positions of a wider set of fields for a given field map. The constructor
 * parses the field description stored under findDataFieldId, so fieldItems is ready before any
 * read. readAssignment follows the same order as the basic reader: Uid from the key,
 * BasicAssignmentResolver, field values from the second block, then the work update.
 * readExtendedFields adds the protected actual work, creation date and budget fields but leaves
 * out the TaskUid and ResourceUid slots.
 */
package com.aspose.tasks;

class ExtendedAssignmentFieldReader extends AssignmentFieldReaderBase {
    public ExtendedAssignmentFieldReader(SummaryReader summaryReader) {
        super(summaryReader);
        // Depends on the fieldDefs table built by the base constructor; the property bytes come
        // from the summary reader through Cast.as.
        parseFields(com.aspose.tasks.private_.ms.lang.Cast.as(this.task.getProperties().getItem(findDataFieldId()), byte[].class));
    }

    @Override
    public void readAssignment(int key, ResourceAssignment assignment, byte[] block1, byte[] block2, com.aspose.tasks.private_.collections.IntegerMap fieldMap, Project mpxj, com.aspose.tasks.private_.collections.KeyValueMap<Integer, Task> idTaskMap) {
        // The key is stored as Uid before resolution, so the resolver and field reads see the
        // final identifier.
        assignment.setUid(key);
        // block2 is passed before block1, and the resolver runs before readAssignmentFields so its
        // results are in place when field values are applied.
        new BasicAssignmentResolver(mpxj).resolve(assignment, fieldMap, block2, block1, idTaskMap);
        readAssignmentFields(assignment, block2, fieldMap);
        // Work is updated after every field has been set.
        ProjectReaderHelper.updateAssignmentWork(assignment);
    }

    /**
     * Each line fetches the converter parsed for one fieldDefs slot from fieldItems and lets
     * resolveIndex map it through fieldMap; members ending in Offset and in Key are filled the
     * same way.
     */
    public void readExtendedFields(ExtendedAssignmentData result, com.aspose.tasks.private_.collections.IntegerMap fieldMap) {
        // Slots 20 and 21 are Start and Finish, and slot 7 below is Units.
        result.startOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[20]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.finishOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[21]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.unitsOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[7]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingWorkOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[12]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualCostOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[28]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualWorkOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[10]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.costOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[26]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.delayOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[25]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.levelingDelayOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[145]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.levelingDelayFormatOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[55]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.workOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[8]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slots 9, 13 and 14 are OvertimeWork, ActualOvertimeWork and RemainingOvertimeWork.
        result.overtimeWorkKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[9]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.regularWorkOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[11]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeWorkKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[13]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeWorkKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[14]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingCostOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[29]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slots 30 and 31 are ActualOvertimeCost and RemainingOvertimeCost.
        result.actualOvertimeCostKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[30]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeCostKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[31]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.notesKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[71]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.resumeOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[24]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.stopOffset = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[264]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slots 630 and 631 are the protected actual work fields, which readBasicFields does not
        // resolve.
        result.actualWorkProtectedKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[630]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeWorkProtectedKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[631]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        // Slot 634 is CreationDate, and 669 and 670 below are BudgetWork and BudgetCost, none of
        // which readBasicFields covers.
        result.creationDateKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[634]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.budgetWorkKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[669]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.budgetCostKey = resolveIndex(com.aspose.tasks.private_.ms.lang.Cast.as(fieldItems.get(fieldDefs[670]), FieldDescriptorBase.FieldConverter.class), fieldMap);
    }
}
