/*
 * Fills a Task from one task XML element: each child element is read by name, its text is
 * converted, and the result goes to a setter or field on the Task. One read call works through the
 * scalar fields in a fixed order. It then hands the repeated child elements (Baseline,
 * ExtendedAttribute, TimephasedData, OutlineCode) to other FieldReader instances through
 * BaselineConverter.readList. During read, the project passed to the constructor supplies the
 * task's calendar and the extended attribute definitions, and the four maps built in the
 * constructor turn stored code strings into the integers Task's setters take. The one-element path
 * array is shared with the nested readers, and read rewrites it before each field so that it names
 * the element being read.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;
import com.aspose.tasks.private_.xml.XmlNodeList;

/**
 * Holds only the project and four code maps, and read changes none of them, so one instance can
 * read many tasks of the same project one after another.
 */
class TaskXmlReader implements FieldReader {
    /**
     * Consulted during read, not at construction, to resolve CalendarUID and to find extended
     * attribute definitions, so what a task gets depends on what the project holds at the moment
     * read runs.
     */
    private com.aspose.tasks.Project project;


    /**
     * Builds the code maps once per reader instead of once per task; after the constructor
     * returns, no shown code adds to or removes from them.
     */
    public TaskXmlReader(com.aspose.tasks.Project logicalProject) {
        this.project = logicalProject;

        // Codes stored in the XML mapped to the enumeration values used by Task
        this.typeValues = new com.aspose.tasks.private_.collections.IntegerMap();
        // Identity mapping: "0", "1" and "2" yield 0, 1 and 2, and any other code string is not a
        // key of this map.
        this.typeValues.add("0", Integer.valueOf(0));
        this.typeValues.add("1", Integer.valueOf(1));
        this.typeValues.add("2", Integer.valueOf(2));

        // The keys are not in value order: "1" yields 0, "3" yields 1 and "2" yields 2, so for the
        // first two entries the stored code and the value handed to Task differ.
        this.fixedCostAccrualValues = new com.aspose.tasks.private_.collections.IntegerMap();
        this.fixedCostAccrualValues.add("1", Integer.valueOf(0));
        this.fixedCostAccrualValues.add("3", Integer.valueOf(1));
        this.fixedCostAccrualValues.add("2", Integer.valueOf(2));

        // Eight codes "0" to "7", each mapped to the same number.
        this.constraintTypeValues = new com.aspose.tasks.private_.collections.IntegerMap();
        this.constraintTypeValues.add("0", Integer.valueOf(0));
        this.constraintTypeValues.add("1", Integer.valueOf(1));
        this.constraintTypeValues.add("2", Integer.valueOf(2));
        this.constraintTypeValues.add("3", Integer.valueOf(3));
        this.constraintTypeValues.add("4", Integer.valueOf(4));
        this.constraintTypeValues.add("5", Integer.valueOf(5));
        this.constraintTypeValues.add("6", Integer.valueOf(6));
        this.constraintTypeValues.add("7", Integer.valueOf(7));

        // The stored codes come in blocks with gaps (3 to 12, 19 to 21, 35 to 44, 51 to 53), while
        // the values count up from 0 with no gaps; for example "19" yields 10 and "44" yields 22.
        this.durationFormatValues = new com.aspose.tasks.private_.collections.IntegerMap();
        this.durationFormatValues.add("3", Integer.valueOf(0));
        this.durationFormatValues.add("4", Integer.valueOf(1));
        this.durationFormatValues.add("5", Integer.valueOf(2));
        this.durationFormatValues.add("6", Integer.valueOf(3));
        this.durationFormatValues.add("7", Integer.valueOf(4));
        this.durationFormatValues.add("8", Integer.valueOf(5));
        this.durationFormatValues.add("9", Integer.valueOf(6));
        this.durationFormatValues.add("10", Integer.valueOf(7));
        this.durationFormatValues.add("11", Integer.valueOf(8));
        this.durationFormatValues.add("12", Integer.valueOf(9));
        this.durationFormatValues.add("19", Integer.valueOf(10));
        this.durationFormatValues.add("20", Integer.valueOf(11));
        this.durationFormatValues.add("21", Integer.valueOf(12));
        this.durationFormatValues.add("35", Integer.valueOf(13));
        this.durationFormatValues.add("36", Integer.valueOf(14));
        this.durationFormatValues.add("37", Integer.valueOf(15));
        this.durationFormatValues.add("38", Integer.valueOf(16));
        this.durationFormatValues.add("39", Integer.valueOf(17));
        this.durationFormatValues.add("40", Integer.valueOf(18));
        this.durationFormatValues.add("41", Integer.valueOf(19));
        this.durationFormatValues.add("42", Integer.valueOf(20));
        this.durationFormatValues.add("43", Integer.valueOf(21));
        this.durationFormatValues.add("44", Integer.valueOf(22));
        this.durationFormatValues.add("51", Integer.valueOf(23));
        this.durationFormatValues.add("52", Integer.valueOf(24));
        // "53" maps to 12, the same value as "21", so both stored codes read back as one value,
        // and the value alone cannot tell which code was in the file.
        this.durationFormatValues.add("53", Integer.valueOf(12));
    }

    /**
     * Used by read for the Type element only.
     */
    private com.aspose.tasks.private_.collections.IntegerMap typeValues;
    /**
     * Used by read for the FixedCostAccrual element only.
     */
    private com.aspose.tasks.private_.collections.IntegerMap fixedCostAccrualValues;
    /**
     * Used by read for the ConstraintType element only.
     */
    private com.aspose.tasks.private_.collections.IntegerMap constraintTypeValues;
    /**
     * Shared by DurationFormat and LevelingDelayFormat, so both get the same code gaps and the
     * shared value 12.
     */
    private com.aspose.tasks.private_.collections.IntegerMap durationFormatValues;

    /**
     * Each step first points path[0] at the base path plus the element name, then reads and
     * converts. If a conversion throws, path[0] still names the element that failed, and the Task
     * keeps every field set before it, because read undoes nothing. After a normal return, path[0]
     * is back to the base path.
     */
    @Override
    public void read(final XmlElement xmlReader, Object objectToStore, String[] path) {
        // Captured once so each field path is built from the same base rather than piling suffixes
        // onto one another; the caller must pass an array of at least one element holding the
        // task's path.
        String basePath = path[0];
        // A non-Task objectToStore fails here with ClassCastException, before path[0] or any field
        // has been touched.
        Task logicalTask = (Task)objectToStore;

        // For example, with a base of Tasks\Task, path[0] becomes Tasks\Task\UID; the Java literal
        // "\\UID" holds a single backslash.
        path[0] = StringConcat.concat(new String[]{basePath, "\\UID"});
        // UID is the first value read, so if its conversion throws, the task is left with no field
        // set and path[0] ends in \UID.
        logicalTask.setUid(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "UID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ID"});
        logicalTask.setId(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "ID")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Name"});
        logicalTask.setName(BaselineConverter.readString(xmlReader, "Name"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Manual"});
        // Manual, and the other flags below that are written straight into Task fields, go through
        // parseFlag, while IsNull, IsSubprojectReadOnly and IsPublished go through toBoolean and a
        // method call.
        logicalTask.manual = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Manual"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Type"});
        // The int cast unboxes lookup's result; -1 lies outside typeValues' values 0 to 2, so it
        // cannot be mistaken for a mapped type.
        logicalTask.setType((int)BaselineConverter.lookup(this.typeValues, BaselineConverter.readString(xmlReader, "Type"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsNull"});
        // IsNull is applied through the isNull method with a toBoolean value, not by assigning a
        // field as the parseFlag flags are.
        logicalTask.isNull(BaselineConverter.toBoolean(BaselineConverter.readString(xmlReader, "IsNull")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CreateDate"});
        // Dates go through parseDateTime into the Internal setters, as do Start, Finish and the
        // other date values below.
        logicalTask.setCreateDateInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "CreateDate")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Contact"});
        logicalTask.setContact(BaselineConverter.readString(xmlReader, "Contact"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\WBS"});
        logicalTask.setWbs(BaselineConverter.readString(xmlReader, "WBS"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\WBSLevel"});
        // WBSLevel is passed on as raw text, while OutlineLevel a few steps later is converted
        // with toInt.
        logicalTask.setWbsLevel(BaselineConverter.readString(xmlReader, "WBSLevel"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OutlineNumber"});
        logicalTask.setOutlineNumber(BaselineConverter.readString(xmlReader, "OutlineNumber"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OutlineLevel"});
        logicalTask.setOutlineLevel(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "OutlineLevel")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Priority"});
        logicalTask.setPriority(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "Priority")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Start"});
        logicalTask.setStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "Start")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Finish"});
        logicalTask.setFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "Finish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Duration"});
        // Duration, and every work and duration value read below, is parsed with parseTimeSpan
        // before it reaches its Internal setter.
        logicalTask.setDurationInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "Duration")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\DurationFormat"});
        // An unmapped code gives -1, which differs from every durationFormatValues value from 0 to
        // 24.
        logicalTask.setDurationFormat((int)BaselineConverter.lookup(this.durationFormatValues, BaselineConverter.readString(xmlReader, "DurationFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Work"});
        logicalTask.setWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "Work")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Stop"});
        logicalTask.setStopInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "Stop")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Resume"});
        logicalTask.setResumeInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "Resume")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ResumeValid"});
        // ResumeValid, EffortDriven, Recurring, OverAllocated, Estimated, Milestone and Critical
        // are all assigned straight to Task fields through parseFlag, with no setter in between.
        logicalTask.resumeValid = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "ResumeValid"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EffortDriven"});
        logicalTask.effortDriven = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "EffortDriven"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Recurring"});
        logicalTask.recurring = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Recurring"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OverAllocated"});
        logicalTask.overAllocated = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "OverAllocated"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Estimated"});
        logicalTask.estimated = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Estimated"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Milestone"});
        logicalTask.milestone = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Milestone"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Critical"});
        logicalTask.critical = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Critical"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsSubprojectReadOnly"});
        // Uses toBoolean and a method call, the same pattern as IsNull.
        logicalTask.isSubprojectReadOnly(BaselineConverter.toBoolean(BaselineConverter.readString(xmlReader, "IsSubprojectReadOnly")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\SubprojectName"});
        logicalTask.setSubprojectName(BaselineConverter.readString(xmlReader, "SubprojectName"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ExternalTaskProject"});
        logicalTask.setExternalTaskProject(BaselineConverter.readString(xmlReader, "ExternalTaskProject"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EarlyStart"});
        // Early and late starts and finishes go through parseDateTime into Internal setters, like
        // Start and Finish.
        logicalTask.setEarlyStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "EarlyStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EarlyFinish"});
        logicalTask.setEarlyFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "EarlyFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LateStart"});
        logicalTask.setLateStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "LateStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LateFinish"});
        logicalTask.setLateFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "LateFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\StartVariance"});
        // Start and finish variance, free slack and total slack use toInt; WorkVariance between
        // them is parsed as a double instead.
        logicalTask.setStartVariance(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "StartVariance")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\FinishVariance"});
        logicalTask.setFinishVariance(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "FinishVariance")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\WorkVariance"});
        // WorkVariance is parsed with parseDouble but, unlike FixedCost, ACWP, CV, BCWS and BCWP,
        // it is not divided by 100.
        logicalTask.setWorkVariance(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "WorkVariance")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\FreeSlack"});
        logicalTask.setFreeSlack(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "FreeSlack")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\TotalSlack"});
        logicalTask.setTotalSlack(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "TotalSlack")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\FixedCost"});
        // The stored number is divided by 100, so 12345 becomes 123.45. ACWP, CV, BCWS and BCWP
        // are scaled the same way, and so are Cost, OvertimeCost, ActualCost and the remaining
        // costs (parseCost), as the writer multiplies them all by 100.
        logicalTask.setFixedCost(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "FixedCost")) / 100.0);

        path[0] = StringConcat.concat(new String[]{basePath, "\\FixedCostAccrual"});
        // Goes through the reordered map, so a stored "3" becomes 1 and a stored "1" becomes 0.
        logicalTask.setFixedCostAccrual((int)BaselineConverter.lookup(this.fixedCostAccrualValues, BaselineConverter.readString(xmlReader, "FixedCostAccrual"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PercentComplete"});
        // Percentages are converted with toInt and passed on as stored; no range check is made
        // here.
        logicalTask.setPercentComplete(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "PercentComplete")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PercentWorkComplete"});
        logicalTask.setPercentWorkComplete(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "PercentWorkComplete")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Cost"});
        logicalTask.setCostInternal((BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "Cost")).toDouble()));

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeCost"});
        logicalTask.setOvertimeCostInternal(BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "OvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\OvertimeWork"});
        logicalTask.setOvertimeWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "OvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualStart"});
        logicalTask.setActualStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "ActualStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualFinish"});
        logicalTask.setActualFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "ActualFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualDuration"});
        logicalTask.setActualDurationInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ActualDuration")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualCost"});
        logicalTask.setActualCostInternal(BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "ActualCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeCost"});
        logicalTask.setActualOvertimeCostInternal(BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "ActualOvertimeCost")).toDouble());

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWork"});
        logicalTask.setActualWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ActualWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWork"});
        logicalTask.setActualOvertimeWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ActualOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RegularWork"});
        logicalTask.setRegularWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "RegularWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingDuration"});
        logicalTask.setRemainingDurationInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "RemainingDuration")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingCost"});
        logicalTask.setRemainingCostInternal((BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "RemainingCost")).toDouble()));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingWork"});
        logicalTask.setRemainingWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "RemainingWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeCost"});
        logicalTask.setRemainingOvertimeCostInternal((BaselineConverter.parseCost(BaselineConverter.readString(xmlReader, "RemainingOvertimeCost")).toDouble()));

        path[0] = StringConcat.concat(new String[]{basePath, "\\RemainingOvertimeWork"});
        logicalTask.setRemainingOvertimeWorkInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "RemainingOvertimeWork")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ACWP"});
        // Example of the /100.0 scaling: a stored 250050 becomes 2500.5; CV, BCWS and BCWP follow
        // the same rule.
        logicalTask.setAcwp(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "ACWP")) / 100.0);

        path[0] = StringConcat.concat(new String[]{basePath, "\\CV"});
        logicalTask.setCv(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "CV")) / 100.0);

        path[0] = StringConcat.concat(new String[]{basePath, "\\ConstraintType"});
        // Constraint codes map to themselves, and a code outside "0" to "7" yields the -1 passed
        // as the third argument.
        logicalTask.setConstraintType((int)BaselineConverter.lookup(constraintTypeValues, BaselineConverter.readString(xmlReader, "ConstraintType"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CalendarUID"});
        // The UID is converted with toInt and resolved through the project, so the calendars the
        // project holds when read runs decide which Calendar, if any, the task gets.
        logicalTask.setCalendar(project.getCalendarByUid(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "CalendarUID"))));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ConstraintDate"});
        logicalTask.setConstraintDateInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "ConstraintDate")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Deadline"});
        logicalTask.setDeadlineInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "Deadline")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LevelAssignments"});
        // LevelAssignments, LevelingCanSplit, IgnoreResourceCalendar, HideBar, Rollup and
        // DisplayAsSummary use parseFlag and direct field assignment, like Manual.
        logicalTask.levelAssignments = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "LevelAssignments"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LevelingCanSplit"});
        logicalTask.canLevelingSplit = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "LevelingCanSplit"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LevelingDelay"});
        // The leveling delay is an int from toInt, while its format below goes through the
        // duration format map.
        logicalTask.setLevelingDelay(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "LevelingDelay")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\LevelingDelayFormat"});
        // Uses durationFormatValues again, so a stored "53" and a stored "21" both give 12 here
        // too.
        logicalTask.setLevelingDelayFromat((int)BaselineConverter.lookup(this.durationFormatValues, BaselineConverter.readString(xmlReader, "LevelingDelayFormat"), -1));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PreLeveledStart"});
        logicalTask.setPreLeveledStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "PreLeveledStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\PreLeveledFinish"});
        logicalTask.setPreLeveledFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "PreLeveledFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Hyperlink"});
        // The hyperlink text and both address parts are stored as read, with no conversion.
        logicalTask.setHyperlink(BaselineConverter.readString(xmlReader, "Hyperlink"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkAddress"});
        logicalTask.setHyperlinkAddress(BaselineConverter.readString(xmlReader, "HyperlinkAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HyperlinkSubAddress"});
        logicalTask.setHyperlinkSubAddress(BaselineConverter.readString(xmlReader, "HyperlinkSubAddress"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IgnoreResourceCalendar"});
        logicalTask.ignoreResourceCalendar = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "IgnoreResourceCalendar"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Notes"});
        // Notes is read twice from the same element and stored through both setNotes and
        // setNotesText, so both start out holding the same string.
        logicalTask.setNotes(BaselineConverter.readString(xmlReader, "Notes"));
        logicalTask.setNotesText(BaselineConverter.readString(xmlReader, "Notes"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\HideBar"});
        logicalTask.hideBar = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "HideBar"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Rollup"});
        logicalTask.rollup = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "Rollup"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWS"});
        logicalTask.setBcws(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "BCWS")) / 100.0);

        path[0] = StringConcat.concat(new String[]{basePath, "\\BCWP"});
        logicalTask.setBcwp(BaselineConverter.parseDouble(BaselineConverter.readString(xmlReader, "BCWP")) / 100.0);

        path[0] = StringConcat.concat(new String[]{basePath, "\\PhysicalPercentComplete"});
        // PhysicalPercentComplete and EarnedValueMethod use plain toInt; EarnedValueMethod does
        // not go through a code map.
        logicalTask.setPhysicalPercentComplete(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "PhysicalPercentComplete")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\EarnedValueMethod"});
        logicalTask.setEarnedValueMethod(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "EarnedValueMethod")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualWorkProtected"});
        logicalTask.setActualWorkProtectedInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ActualWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ActualOvertimeWorkProtected"});
        logicalTask.setActualOvertimeWorkProtectedInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ActualOvertimeWorkProtected")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\IsPublished"});
        // Like IsNull and IsSubprojectReadOnly, this uses toBoolean and a method call rather than
        // parseFlag.
        logicalTask.isPublished(BaselineConverter.toBoolean(BaselineConverter.readString(xmlReader, "IsPublished")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\StatusManager"});
        logicalTask.setStatusManager(BaselineConverter.readString(xmlReader, "StatusManager"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CommitmentStart"});
        logicalTask.setCommitmentStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "CommitmentStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CommitmentFinish"});
        logicalTask.setCommitmentFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "CommitmentFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\CommitmentType"});
        // CommitmentType is an int from toInt, not a value from one of the code maps.
        logicalTask.setCommitmentType(BaselineConverter.toInt(BaselineConverter.readString(xmlReader, "CommitmentType")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ManualStart"});
        // Manual start, finish and duration use the same date and time span converters as their
        // scheduled counterparts.
        logicalTask.setManualStartInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "ManualStart")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ManualFinish"});
        logicalTask.setManualFinishInternal(BaselineConverter.parseDateTime(BaselineConverter.readString(xmlReader, "ManualFinish")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\ManualDuration"});
        logicalTask.setManualDurationInternal(BaselineConverter.parseTimeSpan(BaselineConverter.readString(xmlReader, "ManualDuration")));

        path[0] = StringConcat.concat(new String[]{basePath, "\\DisplayAsSummary"});
        logicalTask.displayAsSummary = BaselineConverter.parseFlag(BaselineConverter.readString(xmlReader, "DisplayAsSummary"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\StartSlack"});
        // StartSlack and FinishSlack use toIntOrDefault with 0, unlike FreeSlack and TotalSlack,
        // which use plain toInt.
        logicalTask.setStartSlack(BaselineConverter.toIntOrDefault(BaselineConverter.readString(xmlReader, "StartSlack"), 0));

        path[0] = StringConcat.concat(new String[]{basePath, "\\FinishSlack"});
        logicalTask.setFinishSlack(BaselineConverter.toIntOrDefault(BaselineConverter.readString(xmlReader, "FinishSlack"), 0));

        path[0] = StringConcat.concat(new String[]{basePath, "\\Active"});
        // Active is the only value read through parseNullableBooleanOr, with true as the
        // alternative argument.
        logicalTask.active = BaselineConverter.parseNullableBooleanOr(BaselineConverter.readString(xmlReader, "Active"), true);

        path[0] = StringConcat.concat(new String[]{basePath, "\\StartText"});
        // Start and finish texts are stored as raw strings alongside the parsed Start and Finish
        // dates.
        logicalTask.setStartText(BaselineConverter.readString(xmlReader, "StartText"));

        path[0] = StringConcat.concat(new String[]{basePath, "\\FinishText"});
        logicalTask.setFinishText(BaselineConverter.readString(xmlReader, "FinishText"));

        // Each Baseline child is handed to a BaselineReader created for this call; readList also
        // receives the shared path array.
        XmlNodeList baselineNodeList = xmlReader.selectNodes("Baseline");
        FieldReader baselineTypeReader = new BaselineReader();
        // Set after the nodes are selected, so both the prefix passed to readList and path[0] end
        // in \Baselines.
        path[0] = StringConcat.concat(new String[]{basePath, "\\Baselines"});
        // The baselines are stored whole through setBaselinesRaw; the task's baseline list comes
        // entirely from this call.
        logicalTask.setBaselinesRaw(BaselineConverter.readList(baselineNodeList, baselineTypeReader, Cast.typeOf(TaskBaseline.class), path[0], "Baseline", path));
        // Resets path[0] to the base, because readList was given the array and the code here does
        // not rely on what it holds afterwards.
        path[0] = basePath;

        // The task's extended attributes must be in place before the linking block below, which
        // iterates the list returned by getExtendedAttributeList.
        path[0] = StringConcat.concat(new String[]{basePath, "\\ExtendedAttributes"});
        logicalTask.setExtendedAttributeList(BaselineConverter.readList(xmlReader.selectNodes("ExtendedAttribute"), new ExtendedAttributeReader(),
            Cast.typeOf(ExtendedAttribute.class), path[0], "ExtendedAttribute", path));

        // Link each attribute to its project definition and normalise number values
        if (project.getExtendedAttributeList() != null && project.getExtendedAttributeList().size() > 0 && logicalTask.getExtendedAttributeList() != null && logicalTask.getExtendedAttributeList().size() > 0)
        {

            // Runs only when both the project and the task have at least one extended attribute;
            // otherwise no attribute is linked and no value is rewritten.
            for (ExtendedAttribute extAttr : logicalTask.getExtendedAttributeList())
            {
                String fieldIdStr = extAttr.getFieldId();

                // An attribute with a null or empty field id is not matched, but it still reaches
                // the number check below with whatever definition it already had.
                if (!StringConcat.isNullOrEmpty(fieldIdStr))
                {
                    // Linear search per attribute, so the work is the number of task attributes
                    // times the number of project definitions.
                    for (ExtendedAttributeDefinition extAttrDef : project.getExtendedAttributeList())
                    {
                        // The first definition with an equal field id wins, and the break stops
                        // the search, so later definitions with the same id are never used.
                        if (StringConcat.areEqual(extAttrDef.getFieldId(), fieldIdStr))
                        {
                            extAttr.setAttributeDefinition(extAttrDef);
                            break;
                        }
                    }
                }

                // Only attributes linked to a definition whose getCfType returns 1 have their
                // value rewritten; all others keep their text unchanged.
                if (extAttr.getAttributeDefinition() != null && extAttr.getAttributeDefinition().getCfType() == 1)
                {
                    try
                    {
                        // The text is parsed as a decimal and written back through toString with
                        // CultureInfo.getCulture(), so the stored string takes that culture's
                        // number format.
                        extAttr.setValue(BaselineConverter.parseDecimal(extAttr.getValue()).toString(CultureInfo.getCulture()));
                    }
                    catch (ArgumentNullException ex)
                    {
                    	// When parsing throws ArgumentNullException, the value is replaced with an
                    	// empty string instead of being left as it was.
                    	extAttr.setValue("");
                    }
                    catch (FormatException er)
                    {
                    	// a value that is not a number is kept as it is
                    }
                }
            }
        }

        // The base path is restored before the timephased data; unlike the baselines, readList
        // gets basePath itself as its prefix, with no suffix for this list.
        path[0] = basePath;
        XmlNodeList timephasedDataList = xmlReader.selectNodes("TimephasedData");
        FieldReader timephasedDataTypeReader = new TimephasedDataReader();
        // The timephased list is stored through setTimephasedDataRaw, using a TimephasedDataReader
        // created for this call.
        logicalTask.setTimephasedDataRaw(BaselineConverter.readList(timephasedDataList, timephasedDataTypeReader, Cast.typeOf(TimephasedData.class), path[0], "TimephasedData", path));

        // This reset is overwritten two lines later, so the outline code list's prefix is the base
        // path plus \OutlineCodes.
        path[0] = basePath;
        XmlNodeList outlineCodesNodeList = xmlReader.selectNodes("OutlineCode");
        path[0] = StringConcat.concat(new String[]{basePath, "\\OutlineCodes"});
        FieldReader outlineCodeTypeReader = new OutlineCodeXmlReader();
        // The element type comes from a new OutlineCode instance through ObjectHelper.getType, not
        // from Cast.typeOf as with the other lists.
        logicalTask.setOutlineCodeList(BaselineConverter.readList(outlineCodesNodeList, outlineCodeTypeReader, ObjectHelper.getType(new OutlineCode()), path[0], "OutlineCode", path));
        // Leaves path[0] equal to the original base path when read returns normally, so the
        // caller's array ends as it began.
        path[0] = basePath;
    }
}
