package com.aspose.tasks;

class BasicAssignmentFieldReader extends AssignmentFieldReaderBase {
    public BasicAssignmentFieldReader(SummaryReader summaryReader) {
        super(summaryReader);
        setData(com.aspose.tasks.private_.ms.lang.Cast.asType(this.summaryReader.getBlocks().get(getBlockId()), byte[].class));
    }

    @Override
    public void readAssignment(int key, ResourceAssignment assignment, byte[] block1, byte[] block2, com.aspose.tasks.private_.store.IntegerMap fieldMap, Project mpxj, com.aspose.tasks.private_.collections.KeyValueMap<Integer, Task> idTaskMap) {
        assignment.setUid(key);
        // Same order as the extended reader: the uid is set, the resolver runs, then fields are
        // read, then the assignment is normalized.
        new BasicAssignmentResolver(mpxj).resolve(assignment, fieldMap, block2, block1, idTaskMap);
        readAssignmentFields(assignment, block2, fieldMap);
        AssignmentNormalizer.normalize(assignment);
    }

    public void readBasicFields(BasicAssignmentData result, com.aspose.tasks.private_.store.IntegerMap fieldMap) {
        // Unlike the extended set, this also reads the task and resource uids, but not the
        // protected, creation-date or budget fields.
        result.taskUid = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[1]), FieldDescriptorBase.FieldConverter.class), fieldMap);
        result.resourceUid = readValue(com.aspose.tasks.private_.ms.lang.Cast.asType(fieldValues.get(fieldDefs[2]), FieldDescriptorBase.FieldConverter.class), fieldMap);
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
    }
}
