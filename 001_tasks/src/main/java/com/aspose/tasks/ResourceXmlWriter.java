package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * Writes one resource's fields as child elements of an XML node, in a fixed element order; lookups
 * translate internal integer codes to the text written out.
 */
class ResourceXmlWriter implements FieldWriter
{
	private com.aspose.tasks.private_.collections.IntegerMap typeNames = new com.aspose.tasks.private_.collections.IntegerMap();
	private com.aspose.tasks.private_.collections.IntegerMap workGroupNames;
	private com.aspose.tasks.private_.collections.IntegerMap accrueAtNames;

	private com.aspose.tasks.private_.collections.IntegerMap rateFormatNames;
	private com.aspose.tasks.private_.collections.IntegerMap bookingTypeNames;
	
    public ResourceXmlWriter()
	{
		typeNames.addEntry(0, "0");
		typeNames.addEntry(1, "1");
		typeNames.addEntry(2, "2");

        workGroupNames = new com.aspose.tasks.private_.collections.IntegerMap();
        workGroupNames.addEntry(0, "0");
        workGroupNames.addEntry(1, "1");
        workGroupNames.addEntry(2, "2");
        workGroupNames.addEntry(3, "3");

        // Not an identity map: internal codes 1 and 2 swap places here, so code 1 is written as
        // "3" and code 2 as "2".
        accrueAtNames = new com.aspose.tasks.private_.collections.IntegerMap();
        accrueAtNames.addEntry(0, "1");
        accrueAtNames.addEntry(2, "2");
        accrueAtNames.addEntry(1, "3");
        accrueAtNames.addEntry(3, "4");

        // Rate formats skip "6": internal 5 and 6 map to "7" and "8".
        rateFormatNames = new com.aspose.tasks.private_.collections.IntegerMap();
        rateFormatNames.addEntry(0, "1");
        rateFormatNames.addEntry(1, "2");
        rateFormatNames.addEntry(2, "3");
        rateFormatNames.addEntry(3, "4");
        rateFormatNames.addEntry(4, "5");
        rateFormatNames.addEntry(5, "7");
        rateFormatNames.addEntry(6, "8");

        bookingTypeNames = new com.aspose.tasks.private_.collections.IntegerMap();
        bookingTypeNames.addEntry(0, "0");
        bookingTypeNames.addEntry(1, "1");
    }

	
	/**
	 * The item must be a Resource or the cast throws; index is not used.
	 */
	@Override public void write(Object item, com.aspose.tasks.private_.xml.XmlElement xmlNode, int index)
	{
	    Resource resource = (Resource)item;

        BaselineConverter.writeElement(xmlNode, "UID", resource.getUid());
        BaselineConverter.writeElement(xmlNode, "ID", resource.getId());

        BaselineConverter.writeElement(xmlNode, "Name", resource.getName());

        // The looked-up value is cast to String, so every type code passed in must have an entry
        // in the map.
        BaselineConverter.writeElement(xmlNode, "Type", (String)BaselineConverter.lookup(typeNames, resource.getType()));
        BaselineConverter.writeElement(xmlNode, "IsNull", resource.isNull);
        BaselineConverter.writeElement(xmlNode, "Initials", resource.getInitials());
        BaselineConverter.writeElement(xmlNode, "Phonetics", resource.getPhonetics());
        BaselineConverter.writeElement(xmlNode, "NTAccount", resource.getNtAccount());
        BaselineConverter.writeElement(xmlNode, "MaterialLabel", resource.getMaterialLabel());
        BaselineConverter.writeElement(xmlNode, "Code", resource.getCode());
        BaselineConverter.writeElement(xmlNode, "CostCenter", resource.getCostCenter());
        BaselineConverter.writeElement(xmlNode, "Group", resource.getGroup());
        BaselineConverter.writeElement(xmlNode, "WorkGroup", (String)BaselineConverter.lookup(workGroupNames, resource.getWorkGroup()));
        BaselineConverter.writeElement(xmlNode, "EmailAddress", resource.getEmailAddress());
        BaselineConverter.writeElement(xmlNode, "Hyperlink", resource.getHyperlink());
        BaselineConverter.writeElement(xmlNode, "HyperlinkAddress", resource.getHyperlinkAddress());
        BaselineConverter.writeElement(xmlNode, "HyperlinkSubAddress", resource.getHyperlinkSubAddress());
        // MaxUnits is left out for resource type 0.
        if (resource.getType() != 0)
        {
            BaselineConverter.writeElement(xmlNode, "MaxUnits", resource.getMaxUnits());
        }
        BaselineConverter.writeElement(xmlNode, "PeakUnits", resource.getPeakUnits());
        BaselineConverter.writeElement(xmlNode, "OverAllocated", resource.overAllocated);
        BaselineConverter.writeElement(xmlNode, "AvailableFrom", resource.getAvailableFromDate());
        BaselineConverter.writeElement(xmlNode, "AvailableTo", resource.getAvailableToDate());
        BaselineConverter.writeElement(xmlNode, "CanLevel", resource.canLevel);
        BaselineConverter.writeElement(xmlNode, "AccrueAt", (String)BaselineConverter.lookup(accrueAtNames, resource.getAccrueAt()));

        // Cost resources omit Work and RegularWork, but OvertimeWork is still written for every
        // resource.
        if (!resource.isCostResource())
        {
            BaselineConverter.writeElement(xmlNode, "Work", resource.getWorkDuration().toXmlDuration());
            BaselineConverter.writeElement(xmlNode, "RegularWork", resource.getRegularWorkDuration().toXmlDuration());
        }
        BaselineConverter.writeElement(xmlNode, "OvertimeWork", resource.getOvertimeWorkDuration().toXmlDuration());
        if (!resource.isCostResource())
        {
            BaselineConverter.writeElement(xmlNode, "ActualWork", resource.getActualWorkDuration().toXmlDuration());
            BaselineConverter.writeElement(xmlNode, "RemainingWork", resource.getRemainingWorkDuration().toXmlDuration());
        }
        BaselineConverter.writeElement(xmlNode, "ActualOvertimeWork", resource.getActualOvertimeWorkDuration().toXmlDuration());
        BaselineConverter.writeElement(xmlNode, "RemainingOvertimeWork", resource.getRemainingOvertimeWorkDuration().toXmlDuration());
        BaselineConverter.writeElement(xmlNode, "PercentWorkComplete", resource.getPercentWorkComplete());
        if (!resource.isCostResource())
        {
            BaselineConverter.writeElement(xmlNode, "StandardRate", resource.getStandardRateValue().toDouble());
        }
        // A format of -1 means unset and the element is omitted; any other value must be a key in
        // rateFormatNames.
        if (resource.getStandardRateFormat() != -1)
        {
            BaselineConverter.writeElement(xmlNode, "StandardRateFormat", (String)BaselineConverter.lookup(rateFormatNames, resource.getStandardRateFormat()));
        }
        // cost values are written multiplied by 100
        if (StreamRef.notEquals(resource.getCostValue(), StreamRef.ZERO))
        {
            BaselineConverter.writeElement(xmlNode, "Cost", StreamRef.multiply(resource.getCostValue(), new StreamRef("100")).toDouble());
        }
        // Overtime rate and overtime costs are written only for type 1 resources.
        if (resource.getType() == 1)
        {
            BaselineConverter.writeElement(xmlNode, "OvertimeRate", resource.getOvertimeRateValue().toDouble());
        }

        if (resource.getOvertimeRateFormat() != -1)
        {
            BaselineConverter.writeElement(xmlNode, "OvertimeRateFormat", (String)BaselineConverter.lookup(rateFormatNames, resource.getOvertimeRateFormat()));
        }
        // Both a nonzero value and type 1 are required; either alone skips the element.
        if (StreamRef.notEquals(resource.getOvertimeCostValue(), StreamRef.ZERO) && resource.getType() == 1)
        {
            BaselineConverter.writeElement(xmlNode, "OvertimeCost", StreamRef.multiply(resource.getOvertimeCostValue(), new StreamRef("100")).toDouble());
        }
        if (StreamRef.notEquals(resource.getCostPerUseValue(), StreamRef.ZERO) && !resource.isCostResource())
        {
            BaselineConverter.writeElement(xmlNode, "CostPerUse", StreamRef.multiply(resource.getCostPerUseValue(), new StreamRef("100")).toDouble());
        }

        if (StreamRef.notEquals(resource.getActualCostValue(), StreamRef.ZERO))
        {
            BaselineConverter.writeElement(xmlNode, "ActualCost", StreamRef.multiply(resource.getActualCostValue(), new StreamRef("100")).toDouble());
        }
        if (StreamRef.notEquals(resource.getActualOvertimeCostValue(), StreamRef.ZERO) && resource.getType() == 1)
        {
            BaselineConverter.writeElement(xmlNode, "ActualOvertimeCost", StreamRef.multiply(resource.getActualOvertimeCostValue(), new StreamRef("100")).toDouble());
        }
        if (StreamRef.notEquals(resource.getRemainingCostValue(), StreamRef.ZERO))
        {
            BaselineConverter.writeElement(xmlNode, "RemainingCost", StreamRef.multiply(resource.getRemainingCostValue(), new StreamRef("100")).toDouble());
        }
        if (StreamRef.notEquals(resource.getRemainingOvertimeCostValue(), StreamRef.ZERO) && resource.getType() == 1)
        {
            BaselineConverter.writeElement(xmlNode, "RemainingOvertimeCost", StreamRef.multiply(resource.getRemainingOvertimeCostValue(), new StreamRef("100")).toDouble());
        }
        // Work and schedule variances are written unscaled, while cost-like variances, CV, ACWP,
        // BCWS and BCWP are multiplied by 100 like the costs above.
        BaselineConverter.writeElement(xmlNode, "WorkVariance", resource.getWorkVariance());
        BaselineConverter.writeElement(xmlNode, "CostVariance", resource.getCostVariance() * 100.0);
        BaselineConverter.writeElement(xmlNode, "SV", resource.getSv());
        BaselineConverter.writeElement(xmlNode, "CV", resource.getCv() * 100.0);
        BaselineConverter.writeElement(xmlNode, "ACWP", resource.getAcwp() * 100.0);
        if (resource.getCalendar() != null)
        {
            BaselineConverter.writeElement(xmlNode, "CalendarUID", resource.getCalendar().getUid());
        }
        BaselineConverter.writeElement(xmlNode, "Notes", resource.getNotesText());
        BaselineConverter.writeElement(xmlNode, "BCWS", resource.getBcws() * 100.0);
        BaselineConverter.writeElement(xmlNode, "BCWP", resource.getBcwp() * 100.0);
        BaselineConverter.writeElement(xmlNode, "IsGeneric", resource.isGeneric);
        BaselineConverter.writeElement(xmlNode, "IsInactive", resource.isInactive);
        BaselineConverter.writeElement(xmlNode, "IsEnterprise", resource.isEnterprise);
        BaselineConverter.writeElement(xmlNode, "BookingType", (String)BaselineConverter.lookup(bookingTypeNames, resource.getBookingType()));

        // A protected duration equal to an empty DurationSpan is treated as unset and omitted.
        if (DurationSpan.notEquals(resource.getActualWorkProtectedDuration(), new DurationSpan()))
        {
            BaselineConverter.writeElement(xmlNode, "ActualWorkProtected", resource.getActualWorkProtectedDuration().toXmlDuration());
        }
        if (DurationSpan.notEquals(resource.getActualOvertimeWorkProtectedDuration(), new DurationSpan()))
        {
            BaselineConverter.writeElement(xmlNode, "ActualOvertimeWorkProtected", resource.getActualOvertimeWorkProtectedDuration().toXmlDuration());
        }

        BaselineConverter.writeElement(xmlNode, "ActiveDirectoryGUID", resource.getActiveDirectoryGuid());
        BaselineConverter.writeElement(xmlNode, "CreationDate", resource.getCreationDateValue());
        
        // IsCostResource needs a project with save version 12 or later; a resource without a
        // project omits it.
        if (resource.project != null && resource.project.getSaveVersion() >= 12)
        {
            BaselineConverter.writeElement(xmlNode, "IsCostResource", resource.isCostResource);
        }

        BaselineConverter.writeElement(xmlNode, "AssnOwner", resource.getAssignmentOwner());
        BaselineConverter.writeElement(xmlNode, "AssnOwnerGuid", resource.getAssignmentOwnerGuid());

        // Unlike IsCostResource, IsBudget is also written when the resource has no project.
        if ((resource.project != null && resource.project.getSaveVersion() >= 12) || resource.project == null)
        {
            BaselineConverter.writeElement(xmlNode, "IsBudget", resource.isBudget);
        }
        
        // Each list is written only when present and non-empty, so no empty wrapper elements
        // appear.
        if (resource.getExtendedAttributeList() != null && resource.getExtendedAttributeList().size() > 0)
        {
            BaselineConverter.writeList(
                    resource.getExtendedAttributeList(),
                    xmlNode,
                    new ExtendedAttributeWriter(),
                    "ExtendedAttribute");
        }

        if (resource.getBaselineList() != null && resource.getBaselineList().size() > 0)
        {
            BaselineConverter.writeList(
                    resource.getBaselineList(),
                    xmlNode,
                    new BaselineFieldWriterHelper(),
                    "Baseline");
        }

        if (resource.getOutlineCodeList() != null && resource.getOutlineCodeList().size() > 0)
        {
            BaselineConverter.writeList(
                    resource.getOutlineCodeList(),
                    xmlNode,
                    new OutlineCodeWriter(),
                    "OutlineCode");
        }

        // Availability periods and rates get a wrapper element; extended attributes, baselines,
        // outline codes and timephased data are written directly under the resource node.
        if (resource.getAvailabilityPeriodList() != null && resource.getAvailabilityPeriodList().size() > 0)
        {
            com.aspose.tasks.private_.xml.XmlElement apNode = BaselineConverter.addElement(xmlNode, "AvailabilityPeriods");
            BaselineConverter.writeList(
                    resource.getAvailabilityPeriodList(),
                    apNode,
                    new AvailabilityPeriodWriter(),
                    "AvailabilityPeriod");    
        }

        if (resource.getRateList() != null && resource.getRateList().size() > 0)
        {
            com.aspose.tasks.private_.xml.XmlElement ratesNode = BaselineConverter.addElement(xmlNode, "Rates");
            BaselineConverter.writeList(
                    resource.getRateList(),
                    ratesNode,
                    new RateWriter(),
                    "Rate");    
        }

        // loadTimephasedData is called up to three times here.
        if (resource.loadTimephasedData() != null && resource.loadTimephasedData().size() > 0)
        {
            TimephasedDataWriter writer = new TimephasedDataWriter();
            
            BaselineConverter.writeList(
                    resource.loadTimephasedData(),
                    xmlNode,
                    writer,
                    "TimephasedData");
        }
	
	}
}
