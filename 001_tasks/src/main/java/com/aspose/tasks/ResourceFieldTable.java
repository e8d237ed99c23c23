/*
 * Sets up a lookup table of resource field definitions, indexed by field number, with each entry
 * pairing a field name and a value type code. The constructor stores the reader, sizes the table
 * and fills it through registerFields before any subclass constructor body runs. A subclass such
 * as ResourceFieldInfo can therefore parse data against a complete table.
 */
package com.aspose.tasks;

abstract class ResourceFieldTable extends FieldDescriptorBase
{
    protected ResourceFieldTable(SummaryReader reader)
    {
        // The table needs a slot for every registered index; the largest used below is 803, so 809
        // slots are enough, and any index of 809 or more would throw
        // ArrayIndexOutOfBoundsException.
        int fieldCount = 809;
        candidateIds = new int[] { 131093, 50331669 };
        this.task = reader;
        // Slots that registerFields does not fill stay null, so code reading the table must handle
        // gaps, such as index 0.
        fieldDefs = new FieldDescriptorBase.FieldDef[fieldCount];
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers and constructor body.
        registerFields();
    }

    /**
     * Each entry pairs a field name with a type code, and fields of one kind share a code: work
     * fields such as Work, ActualWork and OvertimeWork use 16, cost fields such as Cost and
     * ActualCost use 3, and date fields such as Finish and CreationDate use 2. Assigning the same
     * index twice would keep only the later entry.
     */
    protected void registerFields()
    {
        FieldDescriptorBase.FieldDef[] fields = fieldDefs;
        fields[29] = new FieldDescriptorBase.FieldDef("PercentWorkComplete", 8);
        fields[19] = new FieldDescriptorBase.FieldDef("AccrueAt", 9);
        fields[11] = new FieldDescriptorBase.FieldDef("ActualCost", 3);
        fields[271] = new FieldDescriptorBase.FieldDef("ActualFinish", 2);
        fields[48] = new FieldDescriptorBase.FieldDef("ActualOvertimeCost", 3);
        fields[39] = new FieldDescriptorBase.FieldDef("ActualOvertimeWork", 16);
        fields[14] = new FieldDescriptorBase.FieldDef("ActualWork", 16);
        fields[53] = new FieldDescriptorBase.FieldDef("Acwp", 5);
        fields[803] = new FieldDescriptorBase.FieldDef("AssignmentOwner", 1);
        fields[57] = new FieldDescriptorBase.FieldDef("AvailableFrom", 2);
        fields[58] = new FieldDescriptorBase.FieldDef("AvailableTo", 2);
        fields[52] = new FieldDescriptorBase.FieldDef("Bcwp", 5);
        fields[51] = new FieldDescriptorBase.FieldDef("Bcws", 5);
        fields[699] = new FieldDescriptorBase.FieldDef("BookingType", 19);
        fields[10] = new FieldDescriptorBase.FieldDef("Code", 1);
        fields[12] = new FieldDescriptorBase.FieldDef("Cost", 3);
        fields[18] = new FieldDescriptorBase.FieldDef("CostPerUse", 3);
        fields[24] = new FieldDescriptorBase.FieldDef("CostVariance", 5);
        fields[726] = new FieldDescriptorBase.FieldDef("CreationDate", 2);
        fields[268] = new FieldDescriptorBase.FieldDef("Cv", 5);
        fields[35] = new FieldDescriptorBase.FieldDef("EmailAddress", 1);
        fields[262] = new FieldDescriptorBase.FieldDef("Finish", 2);
        fields[138] = new FieldDescriptorBase.FieldDef("Hyperlink", 1);
        fields[139] = new FieldDescriptorBase.FieldDef("HyperlinkAddress", 1);
        fields[140] = new FieldDescriptorBase.FieldDef("HyperlinkSubAddress", 1);
        fields[299] = new FieldDescriptorBase.FieldDef("MaterialLabel", 1);
        fields[4] = new FieldDescriptorBase.FieldDef("MaxUnits", 22);
        fields[1] = new FieldDescriptorBase.FieldDef("Name", 1);
        fields[25] = new FieldDescriptorBase.FieldDef("OverAllocated", 4);
        fields[47] = new FieldDescriptorBase.FieldDef("OvertimeCost", 3);
        fields[16] = new FieldDescriptorBase.FieldDef("OvertimeWork", 16);
        fields[26] = new FieldDescriptorBase.FieldDef("PeakUnits", 22);
        fields[252] = new FieldDescriptorBase.FieldDef("Phonetics", 1);
        fields[38] = new FieldDescriptorBase.FieldDef("RegularWork", 16);
        fields[21] = new FieldDescriptorBase.FieldDef("RemainingCost", 3);
        fields[49] = new FieldDescriptorBase.FieldDef("RemainingOvertimeCost", 3);
        fields[40] = new FieldDescriptorBase.FieldDef("RemainingOvertimeWork", 16);
        fields[22] = new FieldDescriptorBase.FieldDef("RemainingWork", 16);
        fields[54] = new FieldDescriptorBase.FieldDef("Sv", 5);
        fields[300] = new FieldDescriptorBase.FieldDef("Type", 14);
        fields[13] = new FieldDescriptorBase.FieldDef("Work", 16);
        fields[23] = new FieldDescriptorBase.FieldDef("WorkVariance", 5);
        fields[272] = new FieldDescriptorBase.FieldDef("WorkGroup", 26);
        fields[720] = new FieldDescriptorBase.FieldDef("ActualWorkProtected", 16);
        fields[721] = new FieldDescriptorBase.FieldDef("ActualOvertimeWorkProtected", 16);
    }
}
