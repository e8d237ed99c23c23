/*
 * Writes one resource as a sequence of XML child elements under a given node, in a fixed order.
 * Enumerated fields go through small integer-to-text maps filled in the constructor, and money
 * values are scaled by 100. Many elements are written only for certain resource types, for nonzero
 * values or for newer save versions. Nested lists go to their own writers through
 * XmlUtil.writeList, each only when the list exists and is not empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class ResourceXmlWriter implements FieldWriter
{
	/**
	 * Maps the resource type number to its XML text; entries 0 to 2 map to the same digits.
	 */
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

        accrueAtNames = new com.aspose.tasks.private_.collections.IntegerMap();
        // Not the identity: AccrueAt 0 writes "1", 2 writes "2", 1 writes "3" and 3 writes "4", so
        // swapping these lines changes the output.
        accrueAtNames.addEntry(0, "1");
        accrueAtNames.addEntry(2, "2");
        accrueAtNames.addEntry(1, "3");
        accrueAtNames.addEntry(3, "4");

        rateFormatNames = new com.aspose.tasks.private_.collections.IntegerMap();
        // Values 0 to 4 write "1" to "5", then 5 writes "7" and 6 writes "8", so no value writes
        // "6".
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

	
	@Override public void write(Object item, com.aspose.tasks.private_.xml.XmlElement xmlNode, int index)
	{
	    // The cast throws ClassCastException if the item is not a Resource.
	    Resource resource = (Resource)item;

        XmlUtil.writeElement(xmlNode, "UID", resource.getUid());
        XmlUtil.writeElement(xmlNode, "ID", resource.getId());

        XmlUtil.writeElement(xmlNode, "Name", resource.getName());

        // The same numeric type also drives several conditions below: type 0 drops MaxUnits, and
        // type 1 enables OvertimeRate and the overtime cost elements.
        XmlUtil.writeElement(xmlNode, "Type", (String)XmlUtil.lookup(typeNames, resource.getType()));
        XmlUtil.writeElement(xmlNode, "IsNull", resource.isNull);
        XmlUtil.writeElement(xmlNode, "Initials", resource.getInitials());
        XmlUtil.writeElement(xmlNode, "Phonetics", resource.getPhonetics());
        XmlUtil.writeElement(xmlNode, "NTAccount", resource.getNtAccount());
        XmlUtil.writeElement(xmlNode, "MaterialLabel", resource.getMaterialLabel());
        XmlUtil.writeElement(xmlNode, "Code", resource.getCode());
        XmlUtil.writeElement(xmlNode, "CostCenter", resource.getCostCenter());
        XmlUtil.writeElement(xmlNode, "Group", resource.getGroup());
        XmlUtil.writeElement(xmlNode, "WorkGroup", (String)XmlUtil.lookup(workGroupNames, resource.getWorkGroup()));
        XmlUtil.writeElement(xmlNode, "EmailAddress", resource.getEmailAddress());
        XmlUtil.writeElement(xmlNode, "Hyperlink", resource.getHyperlink());
        XmlUtil.writeElement(xmlNode, "HyperlinkAddress", resource.getHyperlinkAddress());
        XmlUtil.writeElement(xmlNode, "HyperlinkSubAddress", resource.getHyperlinkSubAddress());
        if (resource.getType() != 0)
        {
            XmlUtil.writeElement(xmlNode, "MaxUnits", resource.getMaxUnits());
        }
        XmlUtil.writeElement(xmlNode, "PeakUnits", resource.getPeakUnits());
        XmlUtil.writeElement(xmlNode, "OverAllocated", resource.overAllocated);
        XmlUtil.writeElement(xmlNode, "AvailableFrom", resource.getAvailableFromDate());
        XmlUtil.writeElement(xmlNode, "AvailableTo", resource.getAvailableToDate());
        XmlUtil.writeElement(xmlNode, "CanLevel", resource.canLevel);
        XmlUtil.writeElement(xmlNode, "AccrueAt", (String)XmlUtil.lookup(accrueAtNames, resource.getAccrueAt()));

        // For cost resources, Work, RegularWork, ActualWork, RemainingWork and StandardRate are
        // skipped; the overtime work elements between them are written for every resource.
        if (!resource.isCostResource())
        {
            XmlUtil.writeElement(xmlNode, "Work", resource.getWorkDuration().toXmlDuration());
            XmlUtil.writeElement(xmlNode, "RegularWork", resource.getRegularWorkDuration().toXmlDuration());
        }
        XmlUtil.writeElement(xmlNode, "OvertimeWork", resource.getOvertimeWorkDuration().toXmlDuration());
        if (!resource.isCostResource())
        {
            XmlUtil.writeElement(xmlNode, "ActualWork", resource.getActualWorkDuration().toXmlDuration());
            XmlUtil.writeElement(xmlNode, "RemainingWork", resource.getRemainingWorkDuration().toXmlDuration());
        }
        XmlUtil.writeElement(xmlNode, "ActualOvertimeWork", resource.getActualOvertimeWorkDuration().toXmlDuration());
        XmlUtil.writeElement(xmlNode, "RemainingOvertimeWork", resource.getRemainingOvertimeWorkDuration().toXmlDuration());
        XmlUtil.writeElement(xmlNode, "PercentWorkComplete", resource.getPercentWorkComplete());
        if (!resource.isCostResource())
        {
            XmlUtil.writeElement(xmlNode, "StandardRate", resource.getStandardRateValue().toDouble());
        }
        // A format of -1 writes no StandardRateFormat element; other values go through
        // rateFormatNames, e.g. 5 becomes "7".
        if (resource.getStandardRateFormat() != -1)
        {
            XmlUtil.writeElement(xmlNode, "StandardRateFormat", (String)XmlUtil.lookup(rateFormatNames, resource.getStandardRateFormat()));
        }
        // cost values are written multiplied by 100
        if (Decimal.notEquals(resource.getCostValue(), Decimal.ZERO))
        {
            // A zero cost writes nothing; otherwise a Cost of, say, 12.34 is multiplied by Decimal
            // 100 and written as 1234.0.
            XmlUtil.writeElement(xmlNode, "Cost", Decimal.multiply(resource.getCostValue(), new Decimal("100")).toDouble());
        }
        // OvertimeRate is written for every type 1 resource, even when zero, while
        // OvertimeRateFormat below depends only on the format not being -1.
        if (resource.getType() == 1)
        {
            XmlUtil.writeElement(xmlNode, "OvertimeRate", resource.getOvertimeRateValue().toDouble());
        }

        if (resource.getOvertimeRateFormat() != -1)
        {
            XmlUtil.writeElement(xmlNode, "OvertimeRateFormat", (String)XmlUtil.lookup(rateFormatNames, resource.getOvertimeRateFormat()));
        }
        // Overtime cost elements need both a nonzero value and type 1; CostPerUse instead needs a
        // nonzero value and a resource that is not a cost resource.
        if (Decimal.notEquals(resource.getOvertimeCostValue(), Decimal.ZERO) && resource.getType() == 1)
        {
            XmlUtil.writeElement(xmlNode, "OvertimeCost", Decimal.multiply(resource.getOvertimeCostValue(), new Decimal("100")).toDouble());
        }
        if (Decimal.notEquals(resource.getCostPerUseValue(), Decimal.ZERO) && !resource.isCostResource())
        {
            XmlUtil.writeElement(xmlNode, "CostPerUse", Decimal.multiply(resource.getCostPerUseValue(), new Decimal("100")).toDouble());
        }

        // ActualCost and RemainingCost depend only on being nonzero, whatever the resource type.
        if (Decimal.notEquals(resource.getActualCostValue(), Decimal.ZERO))
        {
            XmlUtil.writeElement(xmlNode, "ActualCost", Decimal.multiply(resource.getActualCostValue(), new Decimal("100")).toDouble());
        }
        if (Decimal.notEquals(resource.getActualOvertimeCostValue(), Decimal.ZERO) && resource.getType() == 1)
        {
            XmlUtil.writeElement(xmlNode, "ActualOvertimeCost", Decimal.multiply(resource.getActualOvertimeCostValue(), new Decimal("100")).toDouble());
        }
        if (Decimal.notEquals(resource.getRemainingCostValue(), Decimal.ZERO))
        {
            XmlUtil.writeElement(xmlNode, "RemainingCost", Decimal.multiply(resource.getRemainingCostValue(), new Decimal("100")).toDouble());
        }
        if (Decimal.notEquals(resource.getRemainingOvertimeCostValue(), Decimal.ZERO) && resource.getType() == 1)
        {
            XmlUtil.writeElement(xmlNode, "RemainingOvertimeCost", Decimal.multiply(resource.getRemainingOvertimeCostValue(), new Decimal("100")).toDouble());
        }
        // These variance and earned-value figures are always written, zero included; WorkVariance
        // and SV go out unchanged, while CostVariance, CV, ACWP, BCWS and BCWP are doubles
        // multiplied by 100, e.g. 2.5 becomes 250.0.
        XmlUtil.writeElement(xmlNode, "WorkVariance", resource.getWorkVariance());
        XmlUtil.writeElement(xmlNode, "CostVariance", resource.getCostVariance() * 100.0);
        XmlUtil.writeElement(xmlNode, "SV", resource.getSv());
        XmlUtil.writeElement(xmlNode, "CV", resource.getCv() * 100.0);
        XmlUtil.writeElement(xmlNode, "ACWP", resource.getAcwp() * 100.0);
        // CalendarUID is left out, not written empty, when no calendar is set.
        if (resource.getCalendar() != null)
        {
            XmlUtil.writeElement(xmlNode, "CalendarUID", resource.getCalendar().getUid());
        }
        XmlUtil.writeElement(xmlNode, "Notes", resource.getNotesText());
        XmlUtil.writeElement(xmlNode, "BCWS", resource.getBcws() * 100.0);
        XmlUtil.writeElement(xmlNode, "BCWP", resource.getBcwp() * 100.0);
        XmlUtil.writeElement(xmlNode, "IsGeneric", resource.isGeneric);
        XmlUtil.writeElement(xmlNode, "IsInactive", resource.isInactive);
        XmlUtil.writeElement(xmlNode, "IsEnterprise", resource.isEnterprise);
        XmlUtil.writeElement(xmlNode, "BookingType", (String)XmlUtil.lookup(bookingTypeNames, resource.getBookingType()));

        // The protected work durations are written only when they differ from a newly constructed
        // DurationSpan.
        if (DurationSpan.notEquals(resource.getActualWorkProtectedDuration(), new DurationSpan()))
        {
            XmlUtil.writeElement(xmlNode, "ActualWorkProtected", resource.getActualWorkProtectedDuration().toXmlDuration());
        }
        if (DurationSpan.notEquals(resource.getActualOvertimeWorkProtectedDuration(), new DurationSpan()))
        {
            XmlUtil.writeElement(xmlNode, "ActualOvertimeWorkProtected", resource.getActualOvertimeWorkProtectedDuration().toXmlDuration());
        }

        XmlUtil.writeElement(xmlNode, "ActiveDirectoryGUID", resource.getActiveDirectoryGuid());
        XmlUtil.writeElement(xmlNode, "CreationDate", resource.getCreationDateValue());
        
        // IsCostResource needs an attached project whose save version is 12 or above.
        if (resource.project != null && resource.project.getSaveVersion() >= 12)
        {
            XmlUtil.writeElement(xmlNode, "IsCostResource", resource.isCostResource);
        }

        XmlUtil.writeElement(xmlNode, "AssnOwner", resource.getAssignmentOwner());
        XmlUtil.writeElement(xmlNode, "AssnOwnerGuid", resource.getAssignmentOwnerGuid());

        // IsBudget uses the same version test but is also written when the resource has no
        // project, unlike IsCostResource.
        if ((resource.project != null && resource.project.getSaveVersion() >= 12) || resource.project == null)
        {
            XmlUtil.writeElement(xmlNode, "IsBudget", resource.isBudget);
        }
        
        // Extended attributes, baselines and outline codes are written straight under the resource
        // node, while availability periods and rates each get a wrapper element first.
        if (resource.getExtendedAttributeList() != null && resource.getExtendedAttributeList().size() > 0)
        {
            XmlUtil.writeList(
                    resource.getExtendedAttributeList(),
                    xmlNode,
                    new ExtendedAttributeWriter(),
                    "ExtendedAttribute");
        }

        if (resource.getBaselineList() != null && resource.getBaselineList().size() > 0)
        {
            XmlUtil.writeList(
                    resource.getBaselineList(),
                    xmlNode,
                    new BaselineFieldWriterHelper(),
                    "Baseline");
        }

        if (resource.getOutlineCodeList() != null && resource.getOutlineCodeList().size() > 0)
        {
            XmlUtil.writeList(
                    resource.getOutlineCodeList(),
                    xmlNode,
                    new OutlineCodeWriter(),
                    "OutlineCode");
        }

        if (resource.getAvailabilityPeriodList() != null && resource.getAvailabilityPeriodList().size() > 0)
        {
            // Each availability period element goes inside this wrapper rather than directly under
            // the resource node.
            com.aspose.tasks.private_.xml.XmlElement apNode = XmlUtil.addElement(xmlNode, "AvailabilityPeriods");
            XmlUtil.writeList(
                    resource.getAvailabilityPeriodList(),
                    apNode,
                    new AvailabilityPeriodWriter(),
                    "AvailabilityPeriod");    
        }

        if (resource.getRateList() != null && resource.getRateList().size() > 0)
        {
            com.aspose.tasks.private_.xml.XmlElement ratesNode = XmlUtil.addElement(xmlNode, "Rates");
            XmlUtil.writeList(
                    resource.getRateList(),
                    ratesNode,
                    new RateWriter(),
                    "Rate");    
        }

        // loadTimephasedData is called for the null check, the size check and the write, three
        // calls in all.
        if (resource.loadTimephasedData() != null && resource.loadTimephasedData().size() > 0)
        {
            TimephasedDataWriter writer = new TimephasedDataWriter();
            
            XmlUtil.writeList(
                    resource.loadTimephasedData(),
                    xmlNode,
                    writer,
                    "TimephasedData");
        }
	
	}

	/** The project XML helpers, under the name the writes above use. */
	private static final class XmlUtil extends BaselineConverter
	{
	}

	/** The decimal (cost) type, under the name the writes above use. */
	private static final class Decimal extends StreamRef
	{
		/**
		 * Passes the decimal text to the base; the writes above use it only for the scale factor
		 * "100".
		 */
		Decimal(String value)
		{
			super(value);
		}
	}
}
