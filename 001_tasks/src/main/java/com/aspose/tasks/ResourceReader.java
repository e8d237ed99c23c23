/*
 * Fills a Resource from one resource XML element. Each child element is read by name, converted
 * into a number, duration, date, rate, cost, flag or mapped integer code, and passed to the
 * matching setter. A one-element path array is rewritten before each field, so the caller sees
 * which element was last attempted. Nested lists (extended attributes, baselines, outline codes,
 * availability periods, rates and timephased data) are handed to other FieldReader implementations
 * through readList. The Project given to the constructor supplies calendars by UID and the
 * extended attribute definitions linked to each attribute read.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNodeList;

/**
 * FieldReader for resource elements. One instance keeps the lookup tables and the project, so it
 * can be reused for every resource of that project.
 */
class ResourceReader implements FieldReader {

    /**
     * Type text codes "0" to "2", each mapped to the same integer, looked up by mapValue in read.
     */
    private IntegerMap typeValues;
    /**
     * WorkGroup codes "0" to "3", each mapped to the same integer.
     */
    private IntegerMap workGroupValues;
    /**
     * AccrueAt codes are not mapped to themselves. "2" becomes 2 and "4" becomes 3, but "1"
     * becomes 0 and "3" becomes 1, so a stored "3" is set as 1.
     */
    private IntegerMap accrueAtValues;
    /**
     * Rate format codes skip "6": "1" to "5" become 0 to 4, then "7" becomes 5 and "8" becomes 6.
     * Shared by StandardRateFormat and OvertimeRateFormat.
     */
    private IntegerMap rateFormatValues;
    /**
     * BookingType codes "0" and "1", each mapped to the same integer.
     */
    private IntegerMap bookingTypeValues;

    /**
     * Source of calendars looked up by CalendarUID and of the extended attribute definitions
     * matched against this resource's attributes.
     */
    private Project project;

    /**
     * Builds all five lookup tables once, up front, so every read call reuses them. The project is
     * stored without a null check, so a null project only shows up later, when read calls into it.
     */
    public ResourceReader(Project project) {
        this.project = project;

        typeValues = new IntegerMap();
        typeValues.add("0", 0);
        typeValues.add("1", 1);
        typeValues.add("2", 2);

        workGroupValues = new IntegerMap();
        workGroupValues.add("0", 0);
        workGroupValues.add("1", 1);
        workGroupValues.add("2", 2);
        workGroupValues.add("3", 3);

        accrueAtValues = new IntegerMap();
        accrueAtValues.add("1", 0);
        accrueAtValues.add("2", 2);
        accrueAtValues.add("3", 1);
        accrueAtValues.add("4", 3);

        rateFormatValues = new IntegerMap();
        rateFormatValues.add("1", 0);
        rateFormatValues.add("2", 1);
        rateFormatValues.add("3", 2);
        rateFormatValues.add("4", 3);
        rateFormatValues.add("5", 4);
        rateFormatValues.add("7", 5);
        rateFormatValues.add("8", 6);

        bookingTypeValues = new IntegerMap();
        bookingTypeValues.add("0", 0);
        bookingTypeValues.add("1", 1);
    }

    /**
     * Reads the resource from reader
     *
     * @param reader reader
     * @param rec    resource instance
     * @param path   path
     */
    @Override
    public void read(XmlElement reader, Object rec, String[] path) {
        // basePath is kept aside because path[0] is overwritten throughout. Each later path is
        // built from basePath, not from the current path[0], so suffixes never stack up. The path
        // array needs at least one element.
        String basePath = path[0];
        // rec must be a Resource; otherwise the cast throws ClassCastException before any field is
        // read.
        Resource resource = (Resource) rec;

        // Each field follows the same two steps: set path[0] to basePath plus a backslash and the
        // element name, then read and convert. The array is shared with the caller, so if a
        // conversion throws, path[0] still names the element being read, for example basePath +
        // "\\UID".
        path[0] = StringConcat.concat(new String[]{basePath, "\\UID"});
        resource.setUid(XmlUtil.parseInt(XmlUtil.getChildText(reader, "UID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ID"});
        resource.setId(XmlUtil.parseInt(XmlUtil.getChildText(reader, "ID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Name"});
        resource.setName(XmlUtil.getChildText(reader, "Name"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Type"});
        // The third mapValue argument differs per field: 1 here, 0 for WorkGroup, and -1 for
        // AccrueAt, both rate formats and BookingType. Type can be overwritten again further down
        // when IsCostResource is true.
        resource.setType((Integer) XmlUtil.mapValue(this.typeValues, XmlUtil.getChildText(reader, "Type"), 1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsNull"});
        // Flags are written into the resource's holder fields with setValue rather than through a
        // setter. IsNull, OverAllocated, CanLevel, IsGeneric, IsInactive, IsEnterprise,
        // IsCostResource and IsBudget all follow this pattern.
        resource.isNull.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsNull")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Initials"});
        resource.setInitials(XmlUtil.getChildText(reader, "Initials"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Phonetics"});
        resource.setPhonetics(XmlUtil.getChildText(reader, "Phonetics"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\NTAccount"});
        resource.setNtAccount(XmlUtil.getChildText(reader, "NTAccount"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\MaterialLabel"});
        resource.setMaterialLabel(XmlUtil.getChildText(reader, "MaterialLabel"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Code"});
        resource.setCode(XmlUtil.getChildText(reader, "Code"));
        // CostCenter has no path update of its own, so while it is read path[0] still ends in
        // "\\Code".
        resource.setCostCenter(XmlUtil.getChildText(reader, "CostCenter"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Group"});
        resource.setGroup(XmlUtil.getChildText(reader, "Group"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\WorkGroup"});
        resource.setWorkGroup((Integer) XmlUtil.mapValue(this.workGroupValues, XmlUtil.getChildText(reader, "WorkGroup"), 0));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EmailAddress"});
        resource.setEmailAddress(XmlUtil.getChildText(reader, "EmailAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Hyperlink"});
        resource.setHyperlink(XmlUtil.getChildText(reader, "Hyperlink"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkAddress"});
        resource.setHyperlinkAddress(XmlUtil.getChildText(reader, "HyperlinkAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkSubAddress"});
        resource.setHyperlinkSubAddress(XmlUtil.getChildText(reader, "HyperlinkSubAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\MaxUnits"});
        // MaxUnits and PeakUnits are stored as parsed doubles with no scaling, unlike the cost and
        // earned-value figures further down.
        resource.setMaxUnits(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "MaxUnits")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PeakUnits"});
        resource.setPeakUnits(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "PeakUnits")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OverAllocated"});
        resource.overAllocated.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "OverAllocated")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AvailableFrom"});
        // Dates go through parseDateTime and are converted with toDate before being stored through
        // the Internal setters, as are Start, Finish and CreationDate below.
        resource.setAvailableFromInternal(XmlUtil.parseDateTime(XmlUtil.getChildText(reader, "AvailableFrom")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\AvailableTo"});
        resource.setAvailableToInternal(XmlUtil.parseDateTime(XmlUtil.getChildText(reader, "AvailableTo")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\Start"});
        resource.setStartInternal(XmlUtil.parseDateTime(XmlUtil.getChildText(reader, "Start")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\Finish"});
        resource.setFinishInternal(XmlUtil.parseDateTime(XmlUtil.getChildText(reader, "Finish")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\CanLevel"});
        resource.canLevel.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "CanLevel")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AccrueAt"});
        // An AccrueAt text of "3" is looked up in accrueAtValues and set as 1, following the table
        // built in the constructor.
        resource.setAccrueAt((Integer) XmlUtil.mapValue(this.accrueAtValues, XmlUtil.getChildText(reader, "AccrueAt"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Work"});
        // Each work amount is stored as the object parseDuration returns, with no further
        // conversion step, unlike dates, rates and costs.
        resource.setWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "Work")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RegularWork"});
        resource.setRegularWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "RegularWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeWork"});
        resource.setOvertimeWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "OvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWork"});
        resource.setActualWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "ActualWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingWork"});
        resource.setRemainingWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "RemainingWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWork"});
        resource.setActualOvertimeWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "ActualOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeWork"});
        resource.setRemainingOvertimeWorkDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "RemainingOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PercentWorkComplete"});
        // PercentWorkComplete is a plain parsed int, neither mapped through a table nor scaled.
        resource.setPercentWorkComplete(XmlUtil.parseInt(XmlUtil.getChildText(reader, "PercentWorkComplete")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\StandardRate"});
        resource.setStandardRateInternal(XmlUtil.parseRate(XmlUtil.getChildText(reader, "StandardRate")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\StandardRateFormat"});
        // StandardRateFormat and OvertimeRateFormat share rateFormatValues, so a stored "7" gives
        // 5 for either field.
        resource.setStandardRateFormat((Integer) XmlUtil.mapValue(this.rateFormatValues, XmlUtil.getChildText(reader, "StandardRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Cost"});
        resource.setCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "Cost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeRate"});
        resource.setOvertimeRateInternal(XmlUtil.parseRate(XmlUtil.getChildText(reader, "OvertimeRate")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeRateFormat"});
        resource.setOvertimeRateFormat((Integer) XmlUtil.mapValue(this.rateFormatValues, XmlUtil.getChildText(reader, "OvertimeRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeCost"});
        resource.setOvertimeCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "OvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\CostPerUse"});
        resource.setCostPerUseInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "CostPerUse")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualCost"});
        resource.setActualCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "ActualCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeCost"});
        resource.setActualOvertimeCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "ActualOvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingCost"});
        resource.setRemainingCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "RemainingCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeCost"});
        resource.setRemainingOvertimeCostInternal(XmlUtil.parseCost(XmlUtil.getChildText(reader, "RemainingOvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\WorkVariance"});
        // WorkVariance and SV are stored as parsed, while CostVariance, CV, ACWP, BCWS and BCWP
        // are divided by 100; a stored CV of "1250" becomes 12.5.
        resource.setWorkVariance(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "WorkVariance")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CostVariance"});
        resource.setCostVariance(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "CostVariance")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\SV"});
        resource.setSv(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "SV")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CV"});
        resource.setCv(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "CV")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\ACWP"});
        resource.setAcwp(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "ACWP")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\CalendarUID"});
        // The calendar object comes from the project by the parsed UID, so what gets set depends
        // on the calendars the project holds when this call runs.
        resource.setCalendar(project.getCalendarByUid(XmlUtil.parseInt(XmlUtil.getChildText(reader, "CalendarUID"))));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Notes"});
        // The same Notes text is passed to both setNotes and setNotesText.
        resource.setNotes(XmlUtil.getChildText(reader, "Notes"));
        resource.setNotesText(XmlUtil.getChildText(reader, "Notes"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWS"});
        resource.setBcws(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "BCWS")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWP"});
        resource.setBcwp(XmlUtil.parseDouble(XmlUtil.getChildText(reader, "BCWP")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsGeneric"});
        resource.isGeneric.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsGeneric")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsInactive"});
        resource.isInactive.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsInactive")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsEnterprise"});
        resource.isEnterprise.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsEnterprise")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\BookingType"});
        resource.setBookingType((Integer) XmlUtil.mapValue(this.bookingTypeValues, XmlUtil.getChildText(reader, "BookingType"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWorkProtected"});
        resource.setActualWorkProtectedDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "ActualWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWorkProtected"});
        resource.setActualOvertimeWorkProtectedDuration(XmlUtil.parseDuration(XmlUtil.getChildText(reader, "ActualOvertimeWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActiveDirectoryGUID"});
        resource.setActiveDirectoryGuid(XmlUtil.getChildText(reader, "ActiveDirectoryGUID"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CreationDate"});
        resource.setCreationDateInternal(XmlUtil.parseDateTime(XmlUtil.getChildText(reader, "CreationDate")).toDate());

        // path[0] is reset to basePath before each nested list because readList receives both that
        // value and the array itself. Without the reset, the list would start from the last field
        // suffix, such as "\\CreationDate".
        path[0] = basePath;
        FieldReader extendedAttributeReader = new ExtendedAttributeReader();
        resource.setExtendedAttributesInternal(XmlUtil.readList(reader.selectNodes("ExtendedAttribute"),
                extendedAttributeReader, Cast.getTypeInfo(ExtendedAttribute.class), path[0], "ExtendedAttribute", path));

        // link each attribute to its project-level definition by field id
        if (project.extendedAttributeDefinitions() != null && project.extendedAttributeDefinitions().size() > 0
                && resource.extendedAttributes() != null && resource.extendedAttributes().size() > 0) {
            // Linear search: each attribute scans the definitions in order and takes the first
            // whose field id equals its own, so with duplicate field ids the earliest definition
            // wins. Attributes with a null or empty field id are not matched, but still reach the
            // check below with whatever definition they already had.
            for (ExtendedAttribute extendedAttribute : resource.extendedAttributes()) {
                String fieldId = extendedAttribute.getFieldId();
                if (fieldId != null && fieldId.length() > 0) {
                    for (ExtendedAttributeDefinition definition : project.extendedAttributeDefinitions()) {
                        if (StringConcat.areEqual(definition.getFieldId(), fieldId)) {
                            extendedAttribute.setAttributeDefinition(definition);
                            break;
                        }
                    }
                }
                // currency values are normalized to the invariant culture
                if (extendedAttribute.getAttributeDefinition() != null &&
                        extendedAttribute.getAttributeDefinition().getCfType() == 1) {

                    // The value parsed by parseDecimal is written back as text in the invariant
                    // culture's format. If parsing throws ArgumentNullException the value becomes
                    // an empty string, while a FormatException leaves the original text in place.
                    try {
                        extendedAttribute.setValue(XmlUtil.parseDecimal(extendedAttribute.getValue())
                                .toString(CultureInfo.getInvariantCulture()));
                    } catch (ArgumentNullException ex) {
                        extendedAttribute.setValue("");
                    } catch (FormatException e) {
                    }
                }
            }
        }

        path[0] = basePath;
        // Baselines, like outline codes after them, are selected directly under the resource
        // element, so readList starts from the plain basePath.
        FieldReader baselineReader = new BaselineFieldMapper();
        resource.setBaselinesInternal(XmlUtil.readList(reader.selectNodes("Baseline"),
                baselineReader, Cast.getTypeInfo(Baseline.class), path[0], "Baseline", path));

        path[0] = basePath;
        FieldReader outlineCodeReader = new OutlineCodeXmlReader();
        resource.setOutlineCodesInternal(XmlUtil.readList(reader.selectNodes("OutlineCode"),
                outlineCodeReader, Cast.getTypeInfo(OutlineCode.class), path[0], "OutlineCode", path));

        // Must come after the Type read: when IsCostResource is true, the type mapped from the
        // Type element is overwritten with 2, whatever it was.
        path[0] = StringConcat.concat(new String[]{basePath, "\\IsCostResource"});
        resource.isCostResource.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsCostResource")));
        if (resource.isCostResource()) {
            resource.setType(2);
        }

        path[0] = StringConcat.concat(new String[]{basePath, "\\AssnOwner"});
        // AssnOwner and AssnOwnerGuid are stored as raw text with no conversion.
        resource.setAssignmentOwner(XmlUtil.getChildText(reader, "AssnOwner"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AssnOwnerGuid"});
        resource.setAssignmentOwnerGuid(XmlUtil.getChildText(reader, "AssnOwnerGuid"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsBudget"});
        resource.isBudget.setValue(XmlUtil.parseBoolean(XmlUtil.getChildText(reader, "IsBudget")));

        // AvailabilityPeriods and Rates are wrapper elements. Their items are selected from the
        // wrapper, not from reader, and when the wrapper is absent the setter is not called at
        // all, so this method leaves the resource's list as it was.
        final XmlElement availabilityPeriods = XmlUtil.getChild(reader, "AvailabilityPeriods");
        if (availabilityPeriods != null) {
            // Unlike the earlier lists, the base passed to readList here includes the wrapper
            // name, basePath + "\\AvailabilityPeriods", as Rates does below with "\\Rates".
            path[0] = StringConcat.concat(new String[]{basePath, "\\AvailabilityPeriods"});
            final FieldReader availabilityPeriodFieldMapper = new AvailabilityPeriodReader();
            resource.setAvailabilityPeriodsInternal(XmlUtil.readList(availabilityPeriods.selectNodes("AvailabilityPeriod"),
                    availabilityPeriodFieldMapper, Cast.getTypeInfo(AvailabilityPeriod.class), path[0], "AvailabilityPeriod", path));
        }

        final XmlElement rates = XmlUtil.getChild(reader, "Rates");
        if (rates != null) {
            path[0] = StringConcat.concat(new String[]{basePath, "\\Rates"});
            final FieldReader rateReader = new RateReader();
            resource.setRatesInternal(XmlUtil.readList(rates.selectNodes("Rate"),
                    rateReader, Cast.getTypeInfo(Rate.class), path[0], "Rate", path));
        }

        // TimephasedData items sit directly under the resource element, so the plain basePath is
        // used, as for baselines and outline codes. The null check only guards a null result; an
        // empty node list is still passed to readList.
        final XmlNodeList timephasedReader = reader.selectNodes("TimephasedData");
        if (timephasedReader != null) {
            path[0] = basePath;
            final FieldReader timephasedDataMapper = new TimephasedDataReader();
            resource.setTimephasedDataInternal(XmlUtil.readList(timephasedReader,
                    timephasedDataMapper, Cast.getTypeInfo(TimephasedData.class), path[0], "TimephasedData", path));
        }
    }

    /** The project XML helpers, under the name the reads above use. */
    private static final class XmlUtil extends BaselineConverter {
    }
}
