/*
 * Fills a ResourceAssignment from one assignment XML element. It first resolves the task and
 * resource by UID against the owning project, then passes each scalar child element through a
 * BaselineConverter parser into the assignment's setters or fields. Enumerated fields go through
 * string-to-int lookup tables built once in the constructor, so one reader can serve many
 * elements. Before each field is read, path[0] is set to the shared prefix plus that field's name,
 * and it is restored to the prefix before each nested list. Nested ExtendedAttribute, Baseline and
 * TimephasedData children are read last by their own readers; attributes are then linked to
 * project definitions and baselines to their assignment.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;

import java.util.Iterator;

/**
 * The lookup maps and project reference are set only in the constructor and are not reassigned by
 * read, so read can be called repeatedly with different elements and items.
 */
class AssignmentXmlReader implements FieldReader {
    /**
     * Each map keys the exact XML element text to the int code handed to the matching assignment
     * setter; read passes -1 as the fallback for text that is not a key.
     */
    private IntegerMap levelingDelayFormats;
    private IntegerMap bookingTypes;
    private IntegerMap workContourTypes;
    private IntegerMap costRateTableTypes;
    /**
     * Holds the tasks, resources and extended attribute definitions that read resolves UIDs and
     * field ids against.
     */
    private Project project;

    /**
     * Creates a reader that resolves tasks and resources against the given project.
     *
     * @param parentProject Project
     */
    public AssignmentXmlReader(Project parentProject) {
        project = parentProject;

        // Lookups from the XML values to the internal enum values.
        workContourTypes = new IntegerMap();
        // Work contour, booking type and cost rate table codes map each key to the same number, so
        // they act as allow-lists: "2" becomes 2, while "9" is not a key here and takes the -1
        // fallback.
        workContourTypes.add("0", 0);
        workContourTypes.add("1", 1);
        workContourTypes.add("2", 2);
        workContourTypes.add("3", 3);
        workContourTypes.add("4", 4);
        workContourTypes.add("5", 5);
        workContourTypes.add("6", 6);
        workContourTypes.add("7", 7);
        workContourTypes.add("8", 8);
        bookingTypes = new IntegerMap();
        bookingTypes.add("0", 0);
        bookingTypes.add("1", 1);
        levelingDelayFormats = new IntegerMap();
        // Leveling delay format codes are not an identity mapping: the XML values are sparse (3 to
        // 12, 19 to 21, 35 to 44, 51 to 53) and are packed onto 0 to 24. For example, "3" becomes
        // 0, "19" becomes 10 and "35" becomes 13.
        levelingDelayFormats.add("3", 0);
        levelingDelayFormats.add("4", 1);
        levelingDelayFormats.add("5", 2);
        levelingDelayFormats.add("6", 3);
        levelingDelayFormats.add("7", 4);
        levelingDelayFormats.add("8", 5);
        levelingDelayFormats.add("9", 6);
        levelingDelayFormats.add("10", 7);
        levelingDelayFormats.add("11", 8);
        levelingDelayFormats.add("12", 9);
        levelingDelayFormats.add("19", 10);
        levelingDelayFormats.add("20", 11);
        levelingDelayFormats.add("21", 12);
        levelingDelayFormats.add("35", 13);
        levelingDelayFormats.add("36", 14);
        levelingDelayFormats.add("37", 15);
        levelingDelayFormats.add("38", 16);
        levelingDelayFormats.add("39", 17);
        levelingDelayFormats.add("40", 18);
        levelingDelayFormats.add("41", 19);
        levelingDelayFormats.add("42", 20);
        levelingDelayFormats.add("43", 21);
        levelingDelayFormats.add("44", 22);
        levelingDelayFormats.add("51", 23);
        levelingDelayFormats.add("52", 24);
        // This entry reuses an existing code, so "21" and "53" both load as 12 and cannot be told
        // apart afterwards.
        levelingDelayFormats.add("53", 12);
        costRateTableTypes = new IntegerMap();
        costRateTableTypes.add("0", 0);
        costRateTableTypes.add("1", 1);
        costRateTableTypes.add("2", 2);
        costRateTableTypes.add("3", 3);
        costRateTableTypes.add("4", 4);
    }

    /**
     * Fills a resource assignment from its XML element; path[0] tracks the element being read.
     *
     * @param element XmlElement
     * @param item Object
     * @param path String[]
     */
    @Override
    public void read(XmlElement element, Object item, String[] path) {
        // Keep the caller's prefix. Each field below overwrites path[0] with the prefix plus a
        // backslash and the field name, so a prefix P gives P\TaskUID, and path[0] is only
        // restored to P after RateScale. If a parser throws, path[0] therefore still names the
        // field being read.
        String strmaxVarPrefix = path[0];
        // The cast requires item to be a ResourceAssignment; anything else fails here with
        // ClassCastException before path[0] is touched.
        ResourceAssignment assignment = (ResourceAssignment) item;
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\TaskUID"});
        int taskUid = BaselineConverter.parseInt(BaselineConverter.getElementText(element, "TaskUID"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ResourceUID"});
        int resourceUid = BaselineConverter.parseInt(BaselineConverter.getElementText(element, "ResourceUID"));

        // Task and resource are looked up and attached before every other field, using only what
        // the project holds at the moment this element is read.
        Task task = project.getTaskByUid(taskUid);
        Resource resource = project.getResourceByUid(resourceUid);
        assignment.setTask(task);
        assignment.setResource(resource);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\UID"});
        // The assignment's own UID is parsed separately from TaskUID and ResourceUID, after the
        // task and resource are already attached.
        assignment.setUid(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "UID")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\PercentWorkComplete"});
        assignment.setPercentWorkComplete(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "PercentWorkComplete")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualCost"});
        // Money values go through parsePercent and then toDecimalValue, dates through
        // parseDateTime and toDate, and durations through parseDuration and toTimeSpan.
        assignment.setActualCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "ActualCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualFinish"});
        assignment.setActualFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "ActualFinish")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualOvertimeCost"});
        assignment.setActualOvertimeCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "ActualOvertimeCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualOvertimeWork"});
        assignment.setActualOvertimeWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "ActualOvertimeWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualStart"});
        assignment.setActualStartInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "ActualStart")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualWork"});
        assignment.setActualWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "ActualWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ACWP"});
        // The parsed number is divided by 100.0 before storing, so element text 12345 is stored as
        // 123.45. CostVariance, CV, BCWS and BCWP follow the same rule.
        assignment.setAcwp(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "ACWP")) / 100.0);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Confirmed"});
        // Confirmed and the other flags are assigned straight to fields as the nullable boolean
        // result rather than through setters, so no setter code runs for them.
        assignment.confirmed = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "Confirmed"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Cost"});
        assignment.setCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "Cost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\CostRateTable"});
        // The Integer cast holds because every map value and the -1 fallback are ints.
        // CostRateTable text other than 0 to 4 is stored as -1.
        assignment.setCostRateTableType((Integer) BaselineConverter.getFromMapOr(costRateTableTypes,
                BaselineConverter.getElementText(element, "CostRateTable"), -1));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\CostVariance"});
        assignment.setCostVariance(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "CostVariance")) / 100.0);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\CV"});
        assignment.setCv(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "CV")) / 100.0);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Delay"});
        assignment.setDelay(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "Delay")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Finish"});
        assignment.setFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "Finish")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\FinishVariance"});
        assignment.setFinishVariance(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "FinishVariance")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Hyperlink"});
        // Hyperlink, its address and sub-address, Notes, AssnOwner and AssnOwnerGuid are stored as
        // the element text returned, with no parsing.
        assignment.setHyperlink(BaselineConverter.getElementText(element, "Hyperlink"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\HyperlinkAddress"});
        assignment.setHyperlinkAddress(BaselineConverter.getElementText(element, "HyperlinkAddress"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\HyperlinkSubAddress"});
        assignment.setHyperlinkSubAddress(BaselineConverter.getElementText(element, "HyperlinkSubAddress"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\WorkVariance"});
        // WorkVariance, PeakUnits, SV, Units and VAC are stored as the parsed double without the
        // division by 100.0 applied to ACWP and BCWS, so text 250 stays 250.0.
        assignment.setWorkVariance(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "WorkVariance")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\HasFixedRateUnits"});
        assignment.hasFixedRateUnits = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "HasFixedRateUnits"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\FixedMaterial"});
        assignment.fixedMaterial = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "FixedMaterial"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\LevelingDelay"});
        assignment.setLevelingDelay(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "LevelingDelay")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\LevelingDelayFormat"});
        // Goes through the remapping table, so text 20 is stored as 11 and text 13, which is not a
        // key, is stored as -1.
        assignment.setLevelingDelayFormat((Integer) BaselineConverter.getFromMapOr(levelingDelayFormats,
                BaselineConverter.getElementText(element, "LevelingDelayFormat"), -1));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\LinkedFields"});
        assignment.linkedFields = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "LinkedFields"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Milestone"});
        assignment.milestone = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "Milestone"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Notes"});
        assignment.setNotes(BaselineConverter.getElementText(element, "Notes"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Overallocated"});
        assignment.overallocated = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "Overallocated"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\OvertimeCost"});
        assignment.setOvertimeCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "OvertimeCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\OvertimeWork"});
        assignment.setOvertimeWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "OvertimeWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\PeakUnits"});
        assignment.setPeakUnits(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "PeakUnits")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RegularWork"});
        assignment.setRegularWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "RegularWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RemainingCost"});
        assignment.setRemainingCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "RemainingCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RemainingOvertimeCost"});
        assignment.setRemainingOvertimeCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "RemainingOvertimeCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RemainingOvertimeWork"});
        assignment.setRemainingOvertimeWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "RemainingOvertimeWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RemainingWork"});
        assignment.setRemainingWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "RemainingWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ResponsePending"});
        assignment.responsePending = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "ResponsePending"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Start"});
        assignment.setStartInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "Start")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Stop"});
        assignment.setStopInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "Stop")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Resume"});
        assignment.setResumeInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "Resume")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\StartVariance"});
        assignment.setStartVariance(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "StartVariance")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Summary"});
        assignment.summary = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "Summary"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\SV"});
        assignment.setSv(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "SV")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Units"});
        assignment.setUnits(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "Units")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\UpdateNeeded"});
        assignment.updateNeeded = BaselineConverter.parseNullableBoolean(BaselineConverter.getElementText(element, "UpdateNeeded"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\VAC"});
        assignment.setVac(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "VAC")));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\Work"});
        assignment.setWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "Work")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\WorkContour"});
        // Any WorkContour text other than 0 to 8 is stored as -1.
        assignment.setWorkContour((Integer) BaselineConverter.getFromMapOr(workContourTypes,
                BaselineConverter.getElementText(element, "WorkContour"), -1));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\BCWS"});
        assignment.setBcws(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "BCWS")) / 100.0);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\BCWP"});
        assignment.setBcwp(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "BCWP")) / 100.0);
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\BookingType"});
        // Only 0 and 1 are keys, so any other BookingType text is stored as -1.
        assignment.setBookingType((Integer) BaselineConverter.getFromMapOr(bookingTypes,
                BaselineConverter.getElementText(element, "BookingType"), -1));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualWorkProtected"});
        assignment.setActualWorkProtectedInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "ActualWorkProtected")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\ActualOvertimeWorkProtected"});
        assignment.setActualOvertimeWorkProtectedInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "ActualOvertimeWorkProtected")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\CreationDate"});
        assignment.setCreationDateInternal(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "CreationDate")).toDate());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\AssnOwner"});
        assignment.setAssnOwner(BaselineConverter.getElementText(element, "AssnOwner"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\AssnOwnerGuid"});
        assignment.setAssnOwnerGuid(BaselineConverter.getElementText(element, "AssnOwnerGuid"));
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\BudgetCost"});
        assignment.setBudgetCostInternal(BaselineConverter.parsePercent(BaselineConverter.getElementText(element, "BudgetCost")).toDecimalValue());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\BudgetWork"});
        assignment.setBudgetWorkInternal(BaselineConverter.parseDuration(BaselineConverter.getElementText(element, "BudgetWork")).toTimeSpan());
        path[0] = StringConcat.concat(new String[]{strmaxVarPrefix, "\\RateScale"});
        assignment.setRateScale(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "RateScale")));
        // Restoring the prefix here means the nested readers receive the assignment's own path, P,
        // rather than the last scalar field's path, P\RateScale.
        path[0] = strmaxVarPrefix;

        // readItems receives the current prefix, the child tag name, a fresh reader, an empty
        // prototype used only for its type, and the shared path array. Its result is passed to
        // updateExtendedAttributeList.
        assignment.updateExtendedAttributeList(BaselineConverter.readItems(
                element.selectNodes("ExtendedAttribute"), new ExtendedAttributeReader(),
                ObjectUtil.getType(new ExtendedAttribute()), path[0], "ExtendedAttribute", path));
        // Resolve the extended attribute definitions for the assignment's attributes.
        if ((project.getExtendedAttributeList() != null) && (project.getExtendedAttributeList().size() > 0) &&
                (assignment.extendedAttributeList() != null) && (assignment.extendedAttributeList().size() > 0)) {
            // Linking runs only when both the project's definitions and the assignment's
            // attributes are non-null and non-empty; otherwise attributes stay unlinked. Each
            // attribute is scanned against every definition in order, so the cost grows with
            // attributes times definitions.
            Iterator<ExtendedAttribute> enumInstance = assignment.extendedAttributeList().iterator();

            while (enumInstance.hasNext()) {
                ExtendedAttribute currentEa = enumInstance.next();
                String currentEaid = currentEa.getFieldId();
                // Attributes with a null or empty field id are skipped and get no definition from
                // this step.
                if (!StringConcat.isNullOrEmpty(currentEaid)) {
                    Iterator<ExtendedAttributeDefinition> definitions = project.getExtendedAttributeList().iterator();

                    while (definitions.hasNext()) {
                        ExtendedAttributeDefinition curDef = definitions.next();
                        // The first definition whose field id matches wins, and break stops the
                        // inner scan so later duplicates are ignored.
                        if (StringConcat.areEqual(curDef.getFieldId(), currentEaid)) {
                            currentEa.setAttributeDefinition(curDef);
                            break;
                        }
                    }
                }
            }
        }

        // Reset again because readItems was given the same array, so the baselines must start from
        // the assignment prefix rather than from whatever value the extended attribute pass left
        // in path[0].
        path[0] = strmaxVarPrefix;

        assignment.updateBaselineList(BaselineConverter.readItems(
                element.selectNodes("Baseline"), new AssignmentBaselineReader(),
                ObjectUtil.getType(new AssignmentBaseline()), path[0], "Baseline", path));
        // Each baseline gets a back-reference to this assignment through its owner field. A null
        // list skips this step, and an empty list loops zero times.
        if (assignment.baselineList() != null) {
            Iterator enumInstance = assignment.baselineList().iterator();

            while (enumInstance.hasNext()) {
                AssignmentBaseline ab = (AssignmentBaseline) enumInstance.next();
                ab.owner = assignment;
            }
        }

        // Same reset before the final timephased data pass, so that reader also starts from the
        // assignment's own prefix.
        path[0] = strmaxVarPrefix;

        // Timephased items are handed to updateTimephasedData as read; unlike baselines and
        // extended attributes, no owner or definition links are set on them here.
        assignment.updateTimephasedData(BaselineConverter.readItems(
                element.selectNodes("TimephasedData"), new TimephasedDataReader(),
                ObjectUtil.getType(new TimephasedData()), path[0], "TimephasedData", path));
    }
}
