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
 * Reads one resource element into a Resource. Coded enumeration fields go through the integer maps
 * built in the constructor, which translate file codes into the values the setters expect.
 */
class ResourceReader implements FieldReader {

    private IntegerMap typeValues;
    private IntegerMap workGroupValues;
    private IntegerMap accrueAtValues;
    private IntegerMap rateFormatValues;
    private IntegerMap bookingTypeValues;

    private Project project;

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
        // The keys are the codes as written in the file, and the values are what the setters
        // receive.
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
        // path[0] is a shared out-parameter. Each step sets it to the element being read, so a
        // failing parse leaves the path of the failing field in path[0]. It must be reset to
        // basePath before each nested list read.
        String basePath = path[0];
        Resource resource = (Resource) rec;

        path[0] = StringConcat.concat(new String[]{basePath, "\\UID"});
        resource.setUid(BaselineConverter.parseInt(BaselineConverter.getChildText(reader, "UID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ID"});
        resource.setId(BaselineConverter.parseInt(BaselineConverter.getChildText(reader, "ID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Name"});
        resource.setName(BaselineConverter.getChildText(reader, "Name"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Type"});
        // A missing or unknown Type falls back to 1, and a missing WorkGroup falls back to 0. The
        // other mapped fields fall back to -1.
        resource.setType((Integer) BaselineConverter.mapValue(this.typeValues, BaselineConverter.getChildText(reader, "Type"), 1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsNull"});
        resource.isNull.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsNull")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Initials"});
        resource.setInitials(BaselineConverter.getChildText(reader, "Initials"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Phonetics"});
        resource.setPhonetics(BaselineConverter.getChildText(reader, "Phonetics"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\NTAccount"});
        resource.setNtAccount(BaselineConverter.getChildText(reader, "NTAccount"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\MaterialLabel"});
        resource.setMaterialLabel(BaselineConverter.getChildText(reader, "MaterialLabel"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Code"});
        resource.setCode(BaselineConverter.getChildText(reader, "Code"));
        // CostCenter is read under the \Code path, so a failure here is reported as Code.
        resource.setCostCenter(BaselineConverter.getChildText(reader, "CostCenter"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Group"});
        resource.setGroup(BaselineConverter.getChildText(reader, "Group"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\WorkGroup"});
        resource.setWorkGroup((Integer) BaselineConverter.mapValue(this.workGroupValues, BaselineConverter.getChildText(reader, "WorkGroup"), 0));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EmailAddress"});
        resource.setEmailAddress(BaselineConverter.getChildText(reader, "EmailAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Hyperlink"});
        resource.setHyperlink(BaselineConverter.getChildText(reader, "Hyperlink"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkAddress"});
        resource.setHyperlinkAddress(BaselineConverter.getChildText(reader, "HyperlinkAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkSubAddress"});
        resource.setHyperlinkSubAddress(BaselineConverter.getChildText(reader, "HyperlinkSubAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\MaxUnits"});
        resource.setMaxUnits(BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "MaxUnits")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PeakUnits"});
        resource.setPeakUnits(BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "PeakUnits")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OverAllocated"});
        resource.overAllocated.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "OverAllocated")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AvailableFrom"});
        resource.setAvailableFromInternal(BaselineConverter.parseDateTime(BaselineConverter.getChildText(reader, "AvailableFrom")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\AvailableTo"});
        resource.setAvailableToInternal(BaselineConverter.parseDateTime(BaselineConverter.getChildText(reader, "AvailableTo")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\Start"});
        resource.setStartInternal(BaselineConverter.parseDateTime(BaselineConverter.getChildText(reader, "Start")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\Finish"});
        resource.setFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.getChildText(reader, "Finish")).toDate());

        path[0] = StringConcat.concat(new String[]{basePath, "\\CanLevel"});
        resource.canLevel.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "CanLevel")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AccrueAt"});
        // The file codes 1..4 do not map in order: "2" becomes 2 and "3" becomes 1, so both the
        // map and the file codes must stay as they are. An absent or unknown code gives -1.
        resource.setAccrueAt((Integer) BaselineConverter.mapValue(this.accrueAtValues, BaselineConverter.getChildText(reader, "AccrueAt"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Work"});
        resource.setWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "Work")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RegularWork"});
        resource.setRegularWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "RegularWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeWork"});
        resource.setOvertimeWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "OvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWork"});
        resource.setActualWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "ActualWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingWork"});
        resource.setRemainingWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "RemainingWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWork"});
        resource.setActualOvertimeWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "ActualOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeWork"});
        resource.setRemainingOvertimeWorkDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "RemainingOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PercentWorkComplete"});
        resource.setPercentWorkComplete(BaselineConverter.parseInt(BaselineConverter.getChildText(reader, "PercentWorkComplete")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\StandardRate"});
        resource.setStandardRateInternal(BaselineConverter.parseRate(BaselineConverter.getChildText(reader, "StandardRate")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\StandardRateFormat"});
        // The file skips code 6, so "7" maps to 5 and "8" maps to 6. Any code not in the map,
        // including "6", gives -1.
        resource.setStandardRateFormat((Integer) BaselineConverter.mapValue(this.rateFormatValues, BaselineConverter.getChildText(reader, "StandardRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Cost"});
        resource.setCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "Cost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeRate"});
        resource.setOvertimeRateInternal(BaselineConverter.parseRate(BaselineConverter.getChildText(reader, "OvertimeRate")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeRateFormat"});
        // This uses the same rate-format table as StandardRateFormat, so a change to that table
        // affects both fields.
        resource.setOvertimeRateFormat((Integer) BaselineConverter.mapValue(this.rateFormatValues, BaselineConverter.getChildText(reader, "OvertimeRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeCost"});
        resource.setOvertimeCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "OvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\CostPerUse"});
        resource.setCostPerUseInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "CostPerUse")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualCost"});
        resource.setActualCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "ActualCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeCost"});
        resource.setActualOvertimeCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "ActualOvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingCost"});
        resource.setRemainingCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "RemainingCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeCost"});
        resource.setRemainingOvertimeCostInternal(BaselineConverter.parseDecimal(BaselineConverter.getChildText(reader, "RemainingOvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\WorkVariance"});
        resource.setWorkVariance(BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "WorkVariance")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CostVariance"});
        // The stored value is divided by 100, so a file value of 1250 becomes 12.5. CV, ACWP, BCWS
        // and BCWP are scaled the same way, while WorkVariance and SV are stored as read.
        resource.setCostVariance((double) BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "CostVariance")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\SV"});
        resource.setSv(BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "SV")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CV"});
        resource.setCv((double) BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "CV")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\ACWP"});
        resource.setAcwp((double) BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "ACWP")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\CalendarUID"});
        // The calendar is found through the project by UID, so the project's calendars must be
        // loaded before resources are read.
        resource.setCalendar(project.getCalendarByUid(BaselineConverter.parseInt(BaselineConverter.getChildText(reader, "CalendarUID"))));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Notes"});
        resource.setNotes(BaselineConverter.getChildText(reader, "Notes"));
        // The same Notes text is given to both the notes and the plain-text notes setters.
        resource.setNotesText(BaselineConverter.getChildText(reader, "Notes"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWS"});
        resource.setBcws((double) BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "BCWS")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWP"});
        resource.setBcwp((double) BaselineConverter.parseDouble(BaselineConverter.getChildText(reader, "BCWP")) / 100);

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsGeneric"});
        resource.isGeneric.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsGeneric")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsInactive"});
        resource.isInactive.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsInactive")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsEnterprise"});
        resource.isEnterprise.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsEnterprise")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\BookingType"});
        resource.setBookingType((Integer) BaselineConverter.mapValue(this.bookingTypeValues, BaselineConverter.getChildText(reader, "BookingType"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWorkProtected"});
        resource.setActualWorkProtectedDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "ActualWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWorkProtected"});
        resource.setActualOvertimeWorkProtectedDuration(BaselineConverter.parseDuration(BaselineConverter.getChildText(reader, "ActualOvertimeWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActiveDirectoryGUID"});
        resource.setActiveDirectoryGuid(BaselineConverter.getChildText(reader, "ActiveDirectoryGUID"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CreationDate"});
        resource.setCreationDateInternal(BaselineConverter.parseDateTime(BaselineConverter.getChildText(reader, "CreationDate")).toDate());

        // Nested lists are read with basePath. readList is given the element name and receives
        // path so it can extend the path itself.
        path[0] = basePath;
        FieldReader extendedAttributeReader2 = new ExtendedAttributeReader();
        resource.setExtendedAttributesInternal(BaselineConverter.readList(reader.selectNodes("ExtendedAttribute"),
                extendedAttributeReader2, Cast.getTypeInfo(ExtendedAttribute.class), path[0], "ExtendedAttribute", path));

        // link each attribute to its project-level definition by field id
        if (project.extendedAttributeDefinitions() != null && project.extendedAttributeDefinitions().size() > 0
                && resource.extendedAttributes() != null && resource.extendedAttributes().size() > 0) {
            // This step needs the extended attributes read above and the project's definitions. If
            // either list is null or empty, no attribute gets a definition and no currency value
            // is normalized.
            for (ExtendedAttribute extendedAttribute : resource.extendedAttributes()) {
                String fieldId = extendedAttribute.getFieldId();
                // An attribute with a null or empty field id gets no definition and so is never
                // normalized. The first definition whose field id matches wins.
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

                    // Currency attribute values are parsed and written back in the invariant
                    // culture, so "12.50" stays in one fixed format. A null value becomes an empty
                    // string, and text that cannot be parsed is left as it was.
                    try {
                        extendedAttribute.setValue(BaselineConverter.parseDecimal(extendedAttribute.getValue())
                                .toString(CultureInfo.getInvariantCulture()));
                    } catch (ArgumentNullException ex) {
                        extendedAttribute.setValue("");
                    } catch (FormatException e) {
                    }
                }
            }
        }

        path[0] = basePath;
        FieldReader baselineReader = new BaselineFieldMapper();
        resource.setBaselinesInternal(BaselineConverter.readList(reader.selectNodes("Baseline"),
                baselineReader, Cast.getTypeInfo(Baseline.class), path[0], "Baseline", path));

        path[0] = basePath;
        FieldReader outlineCodeReader2 = new OutlineCodeReader2();
        resource.setOutlineCodesInternal(BaselineConverter.readList(reader.selectNodes("OutlineCode"),
                outlineCodeReader2, Cast.getTypeInfo(OutlineCode.class), path[0], "OutlineCode", path));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsCostResource"});
        resource.isCostResource.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsCostResource")));
        // IsCostResource is read after Type, so a cost resource always ends up with type 2,
        // whatever the Type element held.
        if (resource.isCostResource()) {
            resource.setType(2);
        }

        path[0] = StringConcat.concat(new String[]{basePath, "\\AssnOwner"});
        resource.setAssignmentOwner(BaselineConverter.getChildText(reader, "AssnOwner"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\AssnOwnerGuid"});
        resource.setAssignmentOwnerGuid(BaselineConverter.getChildText(reader, "AssnOwnerGuid"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsBudget"});
        resource.isBudget.setValue(BaselineConverter.parseBoolean(BaselineConverter.getChildText(reader, "IsBudget")));

        // Availability periods and rates are nested inside their own container element, and they
        // are read only when that container is present.
        final XmlElement availabilityPeriods = BaselineConverter.getChild(reader, "AvailabilityPeriods");
        if (availabilityPeriods != null) {
            path[0] = StringConcat.concat(new String[]{basePath, "\\AvailabilityPeriods"});
            final FieldReader availabilityPeriodFieldMapper = new AvailabilityPeriodReader();
            resource.setAvailabilityPeriodsInternal(BaselineConverter.readList(availabilityPeriods.selectNodes("AvailabilityPeriod"),
                    availabilityPeriodFieldMapper, Cast.getTypeInfo(AvailabilityPeriod.class), path[0], "AvailabilityPeriod", path));
        }

        final XmlElement rates = BaselineConverter.getChild(reader, "Rates");
        if (rates != null) {
            path[0] = StringConcat.concat(new String[]{basePath, "\\Rates"});
            final FieldReader rateReader = new RateReader();
            resource.setRatesInternal(BaselineConverter.readList(rates.selectNodes("Rate"),
                    rateReader, Cast.getTypeInfo(Rate.class), path[0], "Rate", path));
        }

        // TimephasedData elements sit directly under the resource, like ExtendedAttribute,
        // Baseline and OutlineCode.
        final XmlNodeList timephasedReader = reader.selectNodes("TimephasedData");
        if (timephasedReader != null) {
            path[0] = basePath;
            final FieldReader timephasedDataMapper = new TimephasedDataReader();
            resource.setTimephasedDataInternal(BaselineConverter.readList(timephasedReader,
                    timephasedDataMapper, Cast.getTypeInfo(TimephasedData.class), path[0], "TimephasedData", path));
        }
    }
}
