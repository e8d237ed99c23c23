package com.aspose.tasks;

/**
 * Maps resource field indices to names and type codes; the array is sized 809 so the highest index
 * used, 803, fits.
 */
abstract class ResourceFieldTable extends FieldDescriptorBase
{
    protected ResourceFieldTable(SummaryReader reader)
    {
        int fieldCount = 809;
        candidateIds = new int[] { 131093, 50331669 };
        this.task = reader;
        fieldDefs = new FieldDescriptorBase.FieldDef[fieldCount];
        registerFields();
    }

    /**
     * Indices not listed stay null. Any new index must be below fieldCount or the assignment
     * throws.
     */
    protected void registerFields()
    {
        fieldDefs[29] = new FieldDescriptorBase.FieldDef("PercentWorkComplete", 8);
        fieldDefs[19] = new FieldDescriptorBase.FieldDef("AccrueAt", 9);
        fieldDefs[11] = new FieldDescriptorBase.FieldDef("ActualCost", 3);
        fieldDefs[271] = new FieldDescriptorBase.FieldDef("ActualFinish", 2);
        fieldDefs[48] = new FieldDescriptorBase.FieldDef("ActualOvertimeCost", 3);
        fieldDefs[39] = new FieldDescriptorBase.FieldDef("ActualOvertimeWork", 16);
        fieldDefs[14] = new FieldDescriptorBase.FieldDef("ActualWork", 16);
        fieldDefs[53] = new FieldDescriptorBase.FieldDef("Acwp", 5);
        fieldDefs[803] = new FieldDescriptorBase.FieldDef("AssignmentOwner", 1);
        fieldDefs[57] = new FieldDescriptorBase.FieldDef("AvailableFrom", 2);
        fieldDefs[58] = new FieldDescriptorBase.FieldDef("AvailableTo", 2);
        fieldDefs[52] = new FieldDescriptorBase.FieldDef("Bcwp", 5);
        fieldDefs[51] = new FieldDescriptorBase.FieldDef("Bcws", 5);
        fieldDefs[699] = new FieldDescriptorBase.FieldDef("BookingType", 19);
        fieldDefs[10] = new FieldDescriptorBase.FieldDef("Code", 1);
        fieldDefs[12] = new FieldDescriptorBase.FieldDef("Cost", 3);
        fieldDefs[18] = new FieldDescriptorBase.FieldDef("CostPerUse", 3);
        fieldDefs[24] = new FieldDescriptorBase.FieldDef("CostVariance", 5);
        fieldDefs[726] = new FieldDescriptorBase.FieldDef("CreationDate", 2);
        fieldDefs[268] = new FieldDescriptorBase.FieldDef("Cv", 5);
        fieldDefs[35] = new FieldDescriptorBase.FieldDef("EmailAddress", 1);
        fieldDefs[262] = new FieldDescriptorBase.FieldDef("Finish", 2);
        fieldDefs[138] = new FieldDescriptorBase.FieldDef("Hyperlink", 1);
        fieldDefs[139] = new FieldDescriptorBase.FieldDef("HyperlinkAddress", 1);
        fieldDefs[140] = new FieldDescriptorBase.FieldDef("HyperlinkSubAddress", 1);
        fieldDefs[299] = new FieldDescriptorBase.FieldDef("MaterialLabel", 1);
        fieldDefs[4] = new FieldDescriptorBase.FieldDef("MaxUnits", 22);
        fieldDefs[1] = new FieldDescriptorBase.FieldDef("Name", 1);
        fieldDefs[25] = new FieldDescriptorBase.FieldDef("OverAllocated", 4);
        fieldDefs[47] = new FieldDescriptorBase.FieldDef("OvertimeCost", 3);
        fieldDefs[16] = new FieldDescriptorBase.FieldDef("OvertimeWork", 16);
        fieldDefs[26] = new FieldDescriptorBase.FieldDef("PeakUnits", 22);
        fieldDefs[252] = new FieldDescriptorBase.FieldDef("Phonetics", 1);
        fieldDefs[38] = new FieldDescriptorBase.FieldDef("RegularWork", 16);
        fieldDefs[21] = new FieldDescriptorBase.FieldDef("RemainingCost", 3);
        fieldDefs[49] = new FieldDescriptorBase.FieldDef("RemainingOvertimeCost", 3);
        fieldDefs[40] = new FieldDescriptorBase.FieldDef("RemainingOvertimeWork", 16);
        fieldDefs[22] = new FieldDescriptorBase.FieldDef("RemainingWork", 16);
        fieldDefs[54] = new FieldDescriptorBase.FieldDef("Sv", 5);
        fieldDefs[300] = new FieldDescriptorBase.FieldDef("Type", 14);
        fieldDefs[13] = new FieldDescriptorBase.FieldDef("Work", 16);
        fieldDefs[23] = new FieldDescriptorBase.FieldDef("WorkVariance", 5);
        fieldDefs[272] = new FieldDescriptorBase.FieldDef("WorkGroup", 26);
        fieldDefs[720] = new FieldDescriptorBase.FieldDef("ActualWorkProtected", 16);
        fieldDefs[721] = new FieldDescriptorBase.FieldDef("ActualOvertimeWorkProtected", 16);
    }
}
