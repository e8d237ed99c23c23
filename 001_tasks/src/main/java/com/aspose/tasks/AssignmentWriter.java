/*
 * Writes one resource assignment as child elements of the given XML element. The write method
 * reads each property from the ResourceAssignment and passes it to the XmlUtil or
 * BaselineConverter helpers. Decimal costs (BuiltInStream) are skipped when zero and scaled by 100
 * otherwise. Enumerated properties become text codes through the four IntegerMap tables that the
 * constructor fills. Several elements depend on the linked resource's type and cost flags, on
 * whether the task is a summary, and on the parent project's save version. Extended attributes,
 * baselines and timephased data are written at the end as nested lists, each by its own
 * FieldWriter.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class AssignmentWriter implements FieldWriter
{
	@Override
	public void write(Object value, XmlElement writer, int index)
	{
		ResourceAssignment assignment = (ResourceAssignment)value;
		
		XmlUtil.setInt(writer, "UID", assignment.getUid());

		// A missing task or resource is written as UID -1. Both branches write, so TaskUID and
		// ResourceUID are present in every output.
		if(assignment.getTask() != null)
	    	XmlUtil.setInt(writer, "TaskUID", assignment.getTask().getUid());
	    else
	    	XmlUtil.setInt(writer, "TaskUID", -1);
	    
		if(assignment.getResource() != null)
	    	XmlUtil.setInt(writer, "ResourceUID", assignment.getResource().getUid());
	    else
	    	XmlUtil.setInt(writer, "ResourceUID", -1);
	    
		XmlUtil.setInt(writer, "PercentWorkComplete", assignment.getPercentWorkComplete());

    	// Decimal costs equal to zero are left out. Non-zero costs are multiplied by 100 before
    	// conversion to double, so a cost of 12.5 is written as 1250.0.
    	if(BuiltInStream.isNonZero(assignment.actualCostInternal(), BuiltInStream.ZERO))
    		XmlUtil.setDouble(writer, "ActualCost", BuiltInStream.multiply(assignment.actualCostInternal(), new BuiltInStream("100")).toDouble());
     
    	BaselineConverter.setDateTime(writer, "ActualFinish", assignment.actualFinishInternal());
    	
    	// overtime costs are written only for resources of type 1
    	if(BuiltInStream.isNonZero(assignment.actualOvertimeCostInternal(), BuiltInStream.ZERO))
    		if(assignment.getResource() != null && assignment.getResource().getType() == 1)
    			XmlUtil.setDouble(writer, "ActualOvertimeCost", BuiltInStream.multiply(assignment.actualOvertimeCostInternal(), new BuiltInStream("100")).toDouble());
	       
    	BaselineConverter.setDuration(writer, "ActualOvertimeWork", assignment.actualOvertimeWorkInternal());
    	BaselineConverter.setDateTime(writer, "ActualStart", assignment.actualStartInternal());
    	BaselineConverter.setDuration(writer, "ActualWork", assignment.actualWorkInternal());
    	// ACWP is a plain double. Like CostVariance, CV, BCWS and BCWP further down, it is scaled
    	// by 100 and written even when it is zero, unlike the decimal costs.
    	XmlUtil.setDouble(writer, "ACWP", assignment.getAcwp() * 100);
    	BaselineConverter.setNullableBoolean(writer, "Confirmed", assignment.confirmed);
	
    	if(BuiltInStream.isNonZero(assignment.costInternal(), BuiltInStream.ZERO))
    		XmlUtil.setDouble(writer, "Cost", BuiltInStream.multiply(assignment.costInternal(), new BuiltInStream("100")).toDouble());

	    // A type of -1 suppresses the element. Any other value is looked up in costRateTableTypes,
	    // which holds keys 0 to 4.
	    if(assignment.getCostRateTableType() != -1)
	    	XmlUtil.setElementText(writer, "CostRateTable", (String)XmlUtil.getFromMap(costRateTableTypes, assignment.getCostRateTableType()));

    	XmlUtil.setDouble(writer, "CostVariance", assignment.getCostVariance() * 100);
		XmlUtil.setDouble(writer, "CV", assignment.getCv() * 100);
    	
	    // Integer.MIN_VALUE suppresses Delay. Otherwise Delay needs an attached resource that is
	    // not both of type 2 and a cost resource. With no resource the element is left out even
	    // when a delay is set.
	    if(assignment.getDelay() != Integer.MIN_VALUE)
	    	if(assignment.getResource() != null)
    		{
	    		if((assignment.getResource().getType() != 2) || (!assignment.getResource().isCostResource()))
    				XmlUtil.setInt(writer, "Delay", assignment.getDelay());
    		}
    	BaselineConverter.setDateTime(writer, "Finish", assignment.finishInternal());
    	BaselineConverter.setInt(writer, "FinishVariance", assignment.getFinishVariance());
	    XmlUtil.setElementText(writer, "Hyperlink", assignment.getHyperlink());
	    XmlUtil.setElementText(writer, "HyperlinkAddress", assignment.getHyperlinkAddress());
	    XmlUtil.setElementText(writer, "HyperlinkSubAddress", assignment.getHyperlinkSubAddress());
	    // the variances are numbers in the schema (the start and finish ones integers), as the
	    // reader reads them
	    BaselineConverter.setDouble(writer, "WorkVariance", assignment.getWorkVariance());
	    BaselineConverter.setNullableBoolean(writer, "HasFixedRateUnits", assignment.hasFixedRateUnits);
	    BaselineConverter.setNullableBoolean(writer, "FixedMaterial", assignment.fixedMaterial);
	    BaselineConverter.setInt(writer, "LevelingDelay", assignment.getLevelingDelay());
	    
	    // A format of -1 suppresses the element. Other formats are renumbered through
	    // levelingDelayFormats, so format 10 is written as "19".
	    if(assignment.getLevelingDelayFormat() != -1)
	    	XmlUtil.setElementText(writer, "LevelingDelayFormat", (String)XmlUtil.getFromMap(levelingDelayFormats, assignment.getLevelingDelayFormat()));
	    
	    BaselineConverter.setNullableBoolean(writer, "LinkedFields", assignment.linkedFields);
    	BaselineConverter.setNullableBoolean(writer, "Milestone", assignment.milestone);
	    XmlUtil.setElementText(writer, "Notes", assignment.getNotes());
	    BaselineConverter.setNullableBoolean(writer, "Overallocated", assignment.overallocated);

	    // OvertimeCost and RemainingOvertimeCost follow the same two checks as ActualOvertimeCost:
	    // a non-zero amount, then a resource of type 1.
	    if(BuiltInStream.isNonZero(assignment.overtimeCostInternal(), BuiltInStream.ZERO))
	    	if(assignment.getResource() != null && assignment.getResource().getType() == 1)
	    		XmlUtil.setDouble(writer, "OvertimeCost", BuiltInStream.multiply(assignment.overtimeCostInternal(), new BuiltInStream("100")).toDouble());
	    
	    BaselineConverter.setDuration(writer, "OvertimeWork", assignment.overtimeWorkInternal());
	    
	    // A PeakUnits value of exactly 0 is omitted.
	    if(assignment.getPeakUnits() != 0)
    		XmlUtil.setDouble(writer, "PeakUnits", assignment.getPeakUnits());
 
	    BaselineConverter.setDuration(writer, "RegularWork", assignment.regularWorkInternal());

	    if(BuiltInStream.isNonZero(assignment.remainingCostInternal(), BuiltInStream.ZERO))
	    	XmlUtil.setDouble(writer, "RemainingCost", BuiltInStream.multiply(assignment.remainingCostInternal(), new BuiltInStream("100")).toDouble());
	    
	    if(BuiltInStream.isNonZero(assignment.remainingOvertimeCostInternal(), BuiltInStream.ZERO))
	    	if(assignment.getResource() != null && assignment.getResource().getType() == 1)
	    		XmlUtil.setDouble(writer, "RemainingOvertimeCost", BuiltInStream.multiply(assignment.remainingOvertimeCostInternal(), new BuiltInStream("100")).toDouble());
	    
	    BaselineConverter.setDuration(writer, "RemainingOvertimeWork", assignment.remainingOvertimeWorkInternal());
	    BaselineConverter.setDuration(writer, "RemainingWork", assignment.remainingWorkInternal());
	    BaselineConverter.setNullableBoolean(writer, "ResponsePending", assignment.responsePending);
	    BaselineConverter.setDateTime(writer, "Start", assignment.startInternal());

    	if(assignment.getTask() != null)
	    {
	    	// Because && binds tighter than ||, Stop and Resume are written when any work is
	    	// complete, or when the parent project's save version is 12 or lower. With a null
	    	// parent project only the first test applies. Nothing is written when the task is
	    	// null.
	    	if(assignment.getPercentWorkComplete() > 0 
	    			|| assignment.getTask().getParentProject() != null 
	    			&& assignment.getTask().getParentProject().getSaveVersion() <= 12)
	    	{
				BaselineConverter.setDateTime(writer, "Stop", assignment.stopInternal());
	    		BaselineConverter.setDateTime(writer, "Resume", assignment.resumeInternal());
	    	}
	    }
		
	    BaselineConverter.setInt(writer, "StartVariance", assignment.getStartVariance());
	    
	    // Summary is written only when the assignment's task is a summary task.
	    if(assignment.getTask() != null)
		    if(assignment.getTask().isSummary())
		    	BaselineConverter.setNullableBoolean(writer, "Summary", assignment.summary);
	
	    // SV is omitted when exactly 0 and, unlike the variances above, is not scaled by 100. VAC
	    // below is also unscaled but is always written.
	    if (assignment.getSv() != 0)
	    	XmlUtil.setDouble(writer, "SV", assignment.getSv());
	    
	    // Units is skipped for a resource of type 2 but written when no resource is attached.
	    // These two checks therefore emit at most one Units element.
	    if(assignment.getResource() != null)
	    	if(assignment.getResource().getType() != 2)
	    		XmlUtil.setDouble(writer, "Units", assignment.getUnits());

	    if(assignment.getResource() == null)
	    	XmlUtil.setDouble(writer, "Units", assignment.getUnits());
	    	
	    BaselineConverter.setNullableBoolean(writer, "UpdateNeeded", assignment.updateNeeded);
	    XmlUtil.setDouble(writer, "VAC", assignment.getVac());
	    
	    BaselineConverter.setDuration(writer, "Work", assignment.workInternal());
	    
	    // -1 suppresses the element. Contours 0 to 8 are written as the same digits.
	    if(assignment.getWorkContour() != -1)
	    	XmlUtil.setElementText(writer, "WorkContour", (String)XmlUtil.getFromMap(workContours, assignment.getWorkContour()));
	    
	    XmlUtil.setDouble(writer, "BCWS", assignment.getBcws() * 100);
	    XmlUtil.setDouble(writer, "BCWP", assignment.getBcwp() * 100);
	
	    if(assignment.getBookingType() != -1)
	    	XmlUtil.setElementText(writer, "BookingType", (String)XmlUtil.getFromMap(bookingTypes, assignment.getBookingType()));
	
	    // The protected actual work values are written only when longer than a default-constructed
	    // DurationSpan, so that value or anything shorter is dropped.
	    if(DurationSpan.isGreater(assignment.actualWorkProtectedInternal(), new DurationSpan()))
		    BaselineConverter.setDuration(writer, "ActualWorkProtected", assignment.actualWorkProtectedInternal());

		if(DurationSpan.isGreater(assignment.actualOvertimeWorkProtectedInternal(), new DurationSpan()))
		    BaselineConverter.setDuration(writer, "ActualOvertimeWorkProtected", assignment.actualOvertimeWorkProtectedInternal());

	    BaselineConverter.setDateTime(writer, "CreationDate", assignment.creationDateInternal());
	    XmlUtil.setElementText(writer, "AssnOwner", assignment.getAssnOwner());
	    XmlUtil.setElementText(writer, "AssnOwnerGuid", assignment.getAssnOwnerGuid());

	    // Budget elements apply only to budget resources. BudgetCost needs a cost resource and a
	    // non-zero amount, scaled by 100 like the other costs. BudgetWork is written only for
	    // non-cost resources, so a budget resource gets at most one of the two.
	    if(assignment.getResource() != null)	
	    	if(assignment.getResource().isBudget())
	    	{
	    		if(BuiltInStream.isNonZero(assignment.budgetCostInternal(), BuiltInStream.ZERO))
	    			if(assignment.getResource().isCostResource())
	    				XmlUtil.setDouble(writer, "BudgetCost", BuiltInStream.multiply(assignment.budgetCostInternal(), new BuiltInStream("100")).toDouble());

	    		if(!assignment.getResource().isCostResource())
	    		    BaselineConverter.setDuration(writer, "BudgetWork", assignment.budgetWorkInternal());	
	    	}
		
	    // RateScale is written when it is non-zero. It is also written when it is 0 if the task's
	    // parent project has save version exactly 14; precedence makes the && chain one
	    // alternative of the ||.
	    if(assignment.getRateScale() != 0 || assignment.getTask() != null && assignment.getTask().getParentProject() != null
	    		&& assignment.getTask().getParentProject().getSaveVersion() == 14)
	    	XmlUtil.setInt(writer, "RateScale", assignment.getRateScale());

	    // Each collection is written only when it is non-null and non-empty, using a new writer
	    // per call and the given element name for each entry.
	    if(assignment.extendedAttributesInternal() != null && assignment.extendedAttributesInternal().size() > 0)
	    	XmlUtil.writeList(assignment.extendedAttributesInternal(), writer, new ExtendedAttributeWriter(), "ExtendedAttribute");

		if(assignment.baselinesInternal() != null && assignment.baselinesInternal().size() > 0)
	    	XmlUtil.writeList(assignment.baselinesInternal(), writer, new AssignmentBaselineWriter(), "Baseline");

		if(assignment.timephasedDataInternal() != null && assignment.timephasedDataInternal().size() > 0)
		{
			TimephasedDataWriter timephasedWriter = new TimephasedDataWriter();
	    	XmlUtil.writeList(assignment.timephasedDataInternal(), writer, timephasedWriter, "TimephasedData");
		}
	}	
	
	/**
	 * write reads each table through XmlUtil.getFromMap, using the assignment's raw property value
	 * as the key.
	 */
	private IntegerMap levelingDelayFormats;
	private IntegerMap bookingTypes;
	private IntegerMap workContours = new IntegerMap();
	private IntegerMap costRateTableTypes;

	// maps the numeric property values to the codes written to the XML
	public AssignmentWriter()
	{
	  	// Contours 0 to 8, booking types 0 and 1 and cost rate tables 0 to 4 are written as the
	  	// same digits. Only the leveling delay formats are renumbered.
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
	    // Leveling delay formats 0 to 24 map to codes that jump in places: 9 gives "12" but 10
	    // gives "19", and 22 gives "44" but 23 gives "51".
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

	/** The project XML helpers, under the name the writes above use. */
	private static final class XmlUtil extends BaselineConverter
	{
	}

	/** The decimal (cost) type, under the name the writes above use. */
	private static final class BuiltInStream extends StreamRef
	{
		/**
		 * Builds the decimal from its string form, as done for the constant 100 in the cost
		 * scaling.
		 */
		BuiltInStream(String value)
		{
			super(value);
		}
	}
}
