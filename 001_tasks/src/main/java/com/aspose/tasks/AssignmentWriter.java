package com.aspose.tasks;


import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * Writes one ResourceAssignment as a row of XML elements. Elements come out in the order of the
 * calls below, so moving a call changes the output order.
 */
class AssignmentWriter implements FieldWriter
{
	@Override
	public void write(Object value, XmlElement writer, int index)
	{
		// Any value other than a ResourceAssignment fails here with a ClassCastException.
		ResourceAssignment assignment = (ResourceAssignment)value;
		
		BaselineConverter.setInt(writer, "UID", assignment.getUid());

		// A missing task is written as TaskUID -1 rather than leaving the element out; ResourceUID
		// below follows the same rule.
		if(assignment.getTask() != null)
	    	BaselineConverter.setInt(writer, "TaskUID", assignment.getTask().getUid());
	    else
	    	BaselineConverter.setInt(writer, "TaskUID", -1);
	    
		if(assignment.getResource() != null)
	    	BaselineConverter.setInt(writer, "ResourceUID", assignment.getResource().getUid());
	    else
	    	BaselineConverter.setInt(writer, "ResourceUID", -1);
	    
		BaselineConverter.setInt(writer, "PercentWorkComplete", assignment.getPercentWorkComplete());

    	// Costs are multiplied by 100 before writing, so 12.5 becomes 1250. A zero cost writes no
    	// element at all.
    	if(StreamRef.isNonZero(assignment.actualCostInternal(), StreamRef.ZERO))
    		BaselineConverter.setDouble(writer, "ActualCost", StreamRef.multiply(assignment.actualCostInternal(), new StreamRef("100")).toDouble());
     
    	BaselineConverter.setDateTime(writer, "ActualFinish", assignment.actualFinishInternal());
    	
    	// overtime costs are written only for resources of type 1
    	if(StreamRef.isNonZero(assignment.actualOvertimeCostInternal(), StreamRef.ZERO))
    		if(assignment.getResource() != null && assignment.getResource().getType() == 1)
    			BaselineConverter.setDouble(writer, "ActualOvertimeCost", StreamRef.multiply(assignment.actualOvertimeCostInternal(), new StreamRef("100")).toDouble());
	       
    	BaselineConverter.setDuration(writer, "ActualOvertimeWork", assignment.actualOvertimeWorkInternal());
    	BaselineConverter.setDateTime(writer, "ActualStart", assignment.actualStartInternal());
    	BaselineConverter.setDuration(writer, "ActualWork", assignment.actualWorkInternal());
    	// ACWP is also multiplied by 100, but unlike the StreamRef costs it is written even
    	// when zero.
    	BaselineConverter.setDouble(writer, "ACWP", assignment.getAcwp() * 100);	
    	BaselineConverter.setNullableBoolean(writer, "Confirmed", assignment.confirmed);
	
    	if(StreamRef.isNonZero(assignment.costInternal(), StreamRef.ZERO))
    		BaselineConverter.setDouble(writer, "Cost", StreamRef.multiply(assignment.costInternal(), new StreamRef("100")).toDouble());

	    // -1 means no cost rate table and leaves the element out. Other values are looked up in
	    // costRateTableTypes, whose keys are 0 to 4.
	    if(assignment.getCostRateTableType() != -1)
	    	BaselineConverter.setElementText(writer, "CostRateTable", (String)BaselineConverter.getFromMap(costRateTableTypes, assignment.getCostRateTableType()));

    	BaselineConverter.setDouble(writer, "CostVariance", assignment.getCostVariance() * 100);
		BaselineConverter.setDouble(writer, "CV", assignment.getCv() * 100);
    	
	    // Integer.MIN_VALUE means no delay. Delay also needs a resource, and is skipped only when
	    // that resource is both type 2 and a cost resource.
	    if(assignment.getDelay() != Integer.MIN_VALUE)
	    	if(assignment.getResource() != null)
    		{
	    		if((assignment.getResource().getType() != 2) || (!assignment.getResource().isCostResource()))
    				BaselineConverter.setInt(writer, "Delay", assignment.getDelay());
    		}
    	BaselineConverter.setDateTime(writer, "Finish", assignment.finishInternal());
    	BaselineConverter.setDuration(writer, "FinishVariance", BinaryUtil.toDurationMinutes(assignment.getFinishVariance()));
	    BaselineConverter.setElementText(writer, "Hyperlink", assignment.getHyperlink());
	    BaselineConverter.setElementText(writer, "HyperlinkAddress", assignment.getHyperlinkAddress());
	    BaselineConverter.setElementText(writer, "HyperlinkSubAddress", assignment.getHyperlinkSubAddress());
	    // the work variance is kept in thousandths of a minute, as the work values of the files
	    BaselineConverter.setDuration(writer, "WorkVariance", new DurationSpan((long) (assignment.getWorkVariance() * 600000L)));
	    BaselineConverter.setNullableBoolean(writer, "HasFixedRateUnits", assignment.hasFixedRateUnits);
	    BaselineConverter.setNullableBoolean(writer, "FixedMaterial", assignment.fixedMaterial);
	    BaselineConverter.setDuration(writer, "LevelingDelay", BinaryUtil.toDurationMinutes(assignment.getLevelingDelay()));
	    
	    if(assignment.getLevelingDelayFormat() != -1)
	    	BaselineConverter.setElementText(writer, "LevelingDelayFormat", (String)BaselineConverter.getFromMap(levelingDelayFormats, assignment.getLevelingDelayFormat()));
	    
	    BaselineConverter.setNullableBoolean(writer, "LinkedFields", assignment.linkedFields);
    	BaselineConverter.setNullableBoolean(writer, "Milestone", assignment.milestone);
	    BaselineConverter.setElementText(writer, "Notes", assignment.getNotes());
	    BaselineConverter.setNullableBoolean(writer, "Overallocated", assignment.overallocated);

	    // Same resource-type rule as ActualOvertimeCost.
	    if(StreamRef.isNonZero(assignment.overtimeCostInternal(), StreamRef.ZERO))
	    	if(assignment.getResource() != null && assignment.getResource().getType() == 1)
	    		BaselineConverter.setDouble(writer, "OvertimeCost", StreamRef.multiply(assignment.overtimeCostInternal(), new StreamRef("100")).toDouble());
	    
	    BaselineConverter.setDuration(writer, "OvertimeWork", assignment.overtimeWorkInternal());
	    
	    if(assignment.getPeakUnits() != 0)
    		BaselineConverter.setDouble(writer, "PeakUnits", assignment.getPeakUnits());
 
	    BaselineConverter.setDuration(writer, "RegularWork", assignment.regularWorkInternal());

	    if(StreamRef.isNonZero(assignment.remainingCostInternal(), StreamRef.ZERO))
	    	BaselineConverter.setDouble(writer, "RemainingCost", StreamRef.multiply(assignment.remainingCostInternal(), new StreamRef("100")).toDouble());
	    
	    if(StreamRef.isNonZero(assignment.remainingOvertimeCostInternal(), StreamRef.ZERO))
	    	if(assignment.getResource() != null && assignment.getResource().getType() == 1)
	    		BaselineConverter.setDouble(writer, "RemainingOvertimeCost", StreamRef.multiply(assignment.remainingOvertimeCostInternal(), new StreamRef("100")).toDouble());
	    
	    BaselineConverter.setDuration(writer, "RemainingOvertimeWork", assignment.remainingOvertimeWorkInternal());
	    BaselineConverter.setDuration(writer, "RemainingWork", assignment.remainingWorkInternal());
	    BaselineConverter.setNullableBoolean(writer, "ResponsePending", assignment.responsePending);
	    BaselineConverter.setDateTime(writer, "Start", assignment.startInternal());

    	// && binds tighter than ||, so Stop and Resume are written when work is under way, or when
    	// the parent project saves as version 12 or lower.
    	if(assignment.getTask() != null)
	    {
	    	if(assignment.getPercentWorkComplete() > 0 
	    			|| assignment.getTask().getParentProject() != null 
	    			&& assignment.getTask().getParentProject().getSaveVersion() <= 12)
	    	{
				BaselineConverter.setDateTime(writer, "Stop", assignment.stopInternal());
	    		BaselineConverter.setDateTime(writer, "Resume", assignment.resumeInternal());
	    	}
	    }
		
	    BaselineConverter.setDuration(writer, "StartVariance", BinaryUtil.toDurationMinutes(assignment.getStartVariance()));
	    
	    if(assignment.getTask() != null)
		    if(assignment.getTask().isSummary())
		    	BaselineConverter.setNullableBoolean(writer, "Summary", assignment.summary);
	
	    // SV is left out when zero and, unlike the cost fields, is not multiplied by 100.
	    if (assignment.getSv() != 0)
	    	BaselineConverter.setDouble(writer, "SV", assignment.getSv());
	    
	    // Together with the next check, Units is left out only for resources of type 2.
	    if(assignment.getResource() != null)
	    	if(assignment.getResource().getType() != 2)
	    		BaselineConverter.setDouble(writer, "Units", assignment.getUnits());

	    if(assignment.getResource() == null)
	    	BaselineConverter.setDouble(writer, "Units", assignment.getUnits());
	    	
	    BaselineConverter.setNullableBoolean(writer, "UpdateNeeded", assignment.updateNeeded);
	    // VAC is written unscaled, unlike BCWS and BCWP below.
	    BaselineConverter.setDouble(writer, "VAC", assignment.getVac());
	    
	    BaselineConverter.setDuration(writer, "Work", assignment.workInternal());
	    
	    if(assignment.getWorkContour() != -1)
	    	BaselineConverter.setElementText(writer, "WorkContour", (String)BaselineConverter.getFromMap(workContours, assignment.getWorkContour()));
	    
	    BaselineConverter.setDouble(writer, "BCWS", assignment.getBcws() * 100);
	    BaselineConverter.setDouble(writer, "BCWP", assignment.getBcwp() * 100);
	
	    if(assignment.getBookingType() != -1)
	    	BaselineConverter.setElementText(writer, "BookingType", (String)BaselineConverter.getFromMap(bookingTypes, assignment.getBookingType()));
	
	    // Protected work is written only when strictly greater than a default DurationSpan.
	    if(DurationSpan.isGreater(assignment.actualWorkProtectedInternal(), new DurationSpan()))
		    BaselineConverter.setDuration(writer, "ActualWorkProtected", assignment.actualWorkProtectedInternal());

		if(DurationSpan.isGreater(assignment.actualOvertimeWorkProtectedInternal(), new DurationSpan()))
		    BaselineConverter.setDuration(writer, "ActualOvertimeWorkProtected", assignment.actualOvertimeWorkProtectedInternal());

	    BaselineConverter.setDateTime(writer, "CreationDate", assignment.creationDateInternal());
	    BaselineConverter.setElementText(writer, "AssnOwner", assignment.getAssnOwner());
	    BaselineConverter.setElementText(writer, "AssnOwnerGuid", assignment.getAssnOwnerGuid());

	    // Budget values apply only to budget resources. Cost resources get BudgetCost, and only
	    // when it is non-zero. All other resources get BudgetWork.
	    if(assignment.getResource() != null)	
	    	if(assignment.getResource().isBudget())
	    	{
	    		if(StreamRef.isNonZero(assignment.budgetCostInternal(), StreamRef.ZERO))
	    			if(assignment.getResource().isCostResource())
	    				BaselineConverter.setDouble(writer, "BudgetCost", StreamRef.multiply(assignment.budgetCostInternal(), new StreamRef("100")).toDouble());

	    		if(!assignment.getResource().isCostResource())
	    		    BaselineConverter.setDuration(writer, "BudgetWork", assignment.budgetWorkInternal());	
	    	}
		
	    // && binds tighter than ||, so RateScale is written when non-zero, or always when the
	    // project saves as version 14.
	    if(assignment.getRateScale() != 0 || assignment.getTask() != null && assignment.getTask().getParentProject() != null
	    		&& assignment.getTask().getParentProject().getSaveVersion() == 14)
	    	BaselineConverter.setInt(writer, "RateScale", assignment.getRateScale());

	    // Null or empty lists are skipped, so they produce no elements.
	    if(assignment.extendedAttributesInternal() != null && assignment.extendedAttributesInternal().size() > 0)
	    	BaselineConverter.writeList(assignment.extendedAttributesInternal(), writer, new ExtendedAttributeWriter(), "ExtendedAttribute");

		if(assignment.baselinesInternal() != null && assignment.baselinesInternal().size() > 0)
	    	BaselineConverter.writeList(assignment.baselinesInternal(), writer, new AssignmentBaselineWriter(), "Baseline");

		if(assignment.timephasedDataInternal() != null && assignment.timephasedDataInternal().size() > 0)
		{
			TimephasedDataWriter timephasedWriter = new TimephasedDataWriter();
	    	BaselineConverter.writeList(assignment.timephasedDataInternal(), writer, timephasedWriter, "TimephasedData");
		}
	}	
	
	/**
	 * workContours is filled at declaration and the other maps in the constructor. All are
	 * complete before writeCell can run.
	 */
	private IntegerMap levelingDelayFormats;
	private IntegerMap bookingTypes;
	private IntegerMap workContours = new IntegerMap();
	private IntegerMap costRateTableTypes;

	// maps the numeric property values to the codes written to the XML
	public AssignmentWriter()
	{
	  	workContours.add(0, "0");
	    workContours.add(1, "1");
	    workContours.add(2, "2");	    
	    workContours.add(3, "3");
	    workContours.add(4, "4");    
	    workContours.add(5, "5");    
	    workContours.add(6, "6");
	    workContours.add(7, "7");
	    workContours.add(8, "8");

	    bookingTypes = new IntegerMap();
	    bookingTypes.add(0, "0");
	    bookingTypes.add(1, "1");

	    levelingDelayFormats = new IntegerMap();
	    // Leveling delay codes are not the indices themselves. For example, 0 maps to "3" and 10
	    // maps to "19".
	    levelingDelayFormats.add(0, "3");
	    levelingDelayFormats.add(1, "4");
	    levelingDelayFormats.add(2, "5");
	    levelingDelayFormats.add(3, "6");
	    levelingDelayFormats.add(4, "7");
	    levelingDelayFormats.add(5, "8");
	    levelingDelayFormats.add(6, "9");
	    levelingDelayFormats.add(7, "10");
	    levelingDelayFormats.add(8, "11");
	    levelingDelayFormats.add(9, "12");
	    levelingDelayFormats.add(10, "19");
	    levelingDelayFormats.add(11, "20");
	    levelingDelayFormats.add(12, "21");
	    levelingDelayFormats.add(13, "35");
	    levelingDelayFormats.add(14, "36");
	    levelingDelayFormats.add(15, "37");
	    levelingDelayFormats.add(16, "38");
	    levelingDelayFormats.add(17, "39");
	    levelingDelayFormats.add(18, "40");
	    levelingDelayFormats.add(19, "41");
	    levelingDelayFormats.add(20, "42");
	    levelingDelayFormats.add(21, "43");
	    levelingDelayFormats.add(22, "44");
	    levelingDelayFormats.add(23, "51");
	    levelingDelayFormats.add(24, "52");

	    costRateTableTypes = new IntegerMap();
	    costRateTableTypes.add(0, "0");
	    costRateTableTypes.add(1, "1");
	    costRateTableTypes.add(2, "2");
	    costRateTableTypes.add(3, "3");
	    costRateTableTypes.add(4, "4");
	}
}
