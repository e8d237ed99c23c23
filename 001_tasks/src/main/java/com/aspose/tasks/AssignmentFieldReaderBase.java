/*
 * Holds the field table shared by the assignment readers: a sparse array of 715 slots in which
 * selected indexes get a field name and a type code. The base constructor fills the table before
 * any subclass constructor body runs, so subclasses can parse field data against it. Subclasses
 * implement readAssignment and look fields up by the same slot indexes, and readAssignmentFields
 * applies parsed field values from a byte block to an assignment.
 */
package com.aspose.tasks;

abstract class AssignmentFieldReaderBase extends FieldDescriptorBase {
    protected AssignmentFieldReaderBase(SummaryReader summaryReader) {
        candidateIds = new int[]{131095, 50331671};
        this.task = summaryReader;
        // Slots not assigned in initFieldTable stay null; a field is identified by its slot index,
        // so subclasses must use exactly the numbers set here.
        fieldDefs = new FieldDef[715];
        initFieldTable();
    }

    /**
     * Slots are filled out of numeric order because only the index matters; a new field needs a
     * free slot below 715.
     */
    private void initFieldTable() {
        fieldDefs[0] = new FieldDef("Uid", 17);
        fieldDefs[1] = new FieldDef("TaskUid", 17);
        fieldDefs[2] = new FieldDef("ResourceUid", 17);
        fieldDefs[20] = new FieldDef("Start", 2);
        fieldDefs[21] = new FieldDef("Finish", 2);
        fieldDefs[7] = new FieldDef("Units", 22);
        fieldDefs[12] = new FieldDef("RemainingWork", 16);
        fieldDefs[28] = new FieldDef("ActualCost", 3);
        fieldDefs[10] = new FieldDef("ActualWork", 16);
        fieldDefs[26] = new FieldDef("Cost", 3);
        fieldDefs[25] = new FieldDef("Delay", 17);
        fieldDefs[145] = new FieldDef("LevelingDelay", 17);
        fieldDefs[55] = new FieldDef("LevelingDelayFormat", 15);
        fieldDefs[8] = new FieldDef("Work", 16);
        fieldDefs[9] = new FieldDef("OvertimeWork", 16);
        fieldDefs[11] = new FieldDef("RegularWork", 16);
        fieldDefs[13] = new FieldDef("ActualOvertimeWork", 16);
        fieldDefs[14] = new FieldDef("RemainingOvertimeWork", 16);
        fieldDefs[19] = new FieldDef("PeakUnits", 7);
        fieldDefs[22] = new FieldDef("ActualStart", 2);
        fieldDefs[23] = new FieldDef("ActualFinish", 2);
        fieldDefs[27] = new FieldDef("OvertimeCost", 3);
        fieldDefs[29] = new FieldDef("RemainingCost", 3);
        fieldDefs[30] = new FieldDef("ActualOvertimeCost", 3);
        fieldDefs[31] = new FieldDef("RemainingOvertimeCost", 3);
        fieldDefs[39] = new FieldDef("WorkContour", 19);
        fieldDefs[43] = new FieldDef("PercentWorkComplete", 8);
        fieldDefs[71] = new FieldDef("Notes", 18);
        fieldDefs[72] = new FieldDef("Confirmed", 4);
        fieldDefs[73] = new FieldDef("ResponsePending", 4);
        fieldDefs[74] = new FieldDef("UpdateNeeded", 4);
        fieldDefs[146] = new FieldDef("BaselineStart", 2);
        fieldDefs[147] = new FieldDef("BaselineFinish", 2);
        fieldDefs[286] = new FieldDef("Wbs", 1);
        fieldDefs[630] = new FieldDef("ActualWorkProtected", 16);
        fieldDefs[631] = new FieldDef("ActualOvertimeWorkProtected", 16);
        fieldDefs[634] = new FieldDef("CreationDate", 2);
        fieldDefs[668] = new FieldDef("AssnOwner", 1);
        fieldDefs[669] = new FieldDef("BudgetWork", 16);
        fieldDefs[670] = new FieldDef("BudgetCost", 3);
        fieldDefs[24] = new FieldDef("Resume", 2);
        fieldDefs[264] = new FieldDef("Stop", 2);
    }

    public abstract void readAssignment(int key, ResourceAssignment assignment, byte[] block1, byte[] block2, com.aspose.tasks.private_.collections.IntegerMap fieldMap, Project mpxj, com.aspose.tasks.private_.collections.KeyValueMap<Integer, Task> idTaskMap);

    protected void readAssignmentFields(ResourceAssignment assignment, byte[] data, com.aspose.tasks.private_.collections.IntegerMap fields) {
        // Applies the parsed fields listed in fields to the assignment from data, passing null as
        // the last argument.
        applyFields(assignment, fields, data, null);
    }
}
