package com.aspose.tasks;

class ExtendedAssignmentFieldReader extends AssignmentFieldReaderBase {
    public ExtendedAssignmentFieldReader(SummaryReader summaryReader) {
        super(summaryReader);
        // The data block is looked up by this reader's block id in the summary blocks. When the
        // entry is missing or not a byte array, null is stored.
        setData(com.aspose.tasks.private_.ms.lang.Cast.asType(this.summaryReader.getBlocks().get(getBlockId()), byte[].class));
    }

    @Override
    public void readAssignment(int key, ResourceAssignment assignment, byte[] block1, byte[] block2, com.aspose.tasks.private_.store.IntegerMap fieldMap, Project mpxj, com.aspose.tasks.private_.collections.KeyValueMap<Integer, Task> idTaskMap) {
        assignment.setUid(key);
        // The resolver runs before the field read, with block2 and block1 passed in the order it
        // expects. Normalizing comes last, after all fields are set.
        new ExtendedAssignmentResolver(mpxj).resolve(assignment, fieldMap, block2, block1, idTaskMap);
        readAssignmentFields(assignment, block2, fieldMap);
        AssignmentNormalizer.normalize(assignment);
    }

    public void readExtendedFields(ExtendedAssignmentData result, com.aspose.tasks.private_.store.IntegerMap fieldMap) {
        // Each index must match one filled in by initFieldTable; an index that is never filled
        // yields a null def. This reads the basic set plus the protected work fields, the creation
        // date and the budget fields.
        result.start = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[20]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.finish = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[21]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.units = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[7]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[12]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualCost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[28]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[10]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.cost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[26]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.delay = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[25]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.levelingDelay = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[145]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.levelingDelayFormat = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[55]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.work = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[8]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.overtimeWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[9]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.regularWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[11]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[13]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[14]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingCost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[29]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeCost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[30]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.remainingOvertimeCost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[31]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.notes = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[71]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.resume = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[24]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.stop = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[264]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualWorkProtected = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[630]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.actualOvertimeWorkProtected = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[631]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.creationDate = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[634]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.budgetWork = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[669]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.budgetCost = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[670]), FieldDescriptorBase.FieldConverter.class), fieldMap);
    }
}
