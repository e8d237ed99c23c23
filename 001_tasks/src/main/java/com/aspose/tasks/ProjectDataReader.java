/*
 * Fills a Project from the children of one XML element, reading each child's text by name through
 * BaselineConverter and storing the parsed value through the Project's setters, its load methods
 * or its public flag fields. Coded values go through string-keyed IntegerMap tables, which the
 * constructor builds once and read only looks up; they turn the codes found in the text into the
 * integers the Project setters take. The caller's row array serves as a progress marker: before
 * most fields, row[0] is rewritten to the starting prefix plus a backslash and a field name, so it
 * names the field in hand whenever a later call fails.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.IntegerMap;

/**
 * Implements FieldReader for the project-level element; the object argument must be a Project,
 * because read casts it without checking.
 */
class ProjectDataReader implements FieldReader {

    /**
     * Codes "1" to "12" shift down by one to 0..11, so the text "3" becomes 2.
     */
    private IntegerMap fiscalYearStartMap;

    /**
     * Identity table for "0" to "3"; the values equal the keys, so it only lists which codes have
     * an entry.
     */
    private IntegerMap currencySymbolPositionMap;

    /**
     * Identity table for "0" to "2".
     */
    private IntegerMap taskTypeMap;

    /**
     * The order is not kept: "1" maps to 0, "2" maps to 2 and "3" maps to 1, so the last two codes
     * trade places.
     */
    private IntegerMap fixedCostAccrualMap;

    /**
     * Codes 3..12 become 0..9, 19..21 become 10..12, 35..44 become 13..22, and 51 and 52 become 23
     * and 24; 53 maps to 12, the same result as 21, so two texts lead to one value.
     */
    private IntegerMap durationFormatMap;

    /**
     * Each code n from 1 to 5 becomes 2 × (n − 1), so "4" gives 6; this table never yields an odd
     * value.
     */
    private IntegerMap workFormatMap;

    /**
     * Shared by EarnedValueMethod and DefaultTaskEVMethod, which pass different third arguments to
     * mapValue.
     */
    private IntegerMap earnedValueMethodMap;

    // Maps day numbers 0..6 to 1..7
    private IntegerMap weekStartDayMap;

    /**
     * Identity table for "0" to "10"; it changes no value and only fixes which eleven codes have
     * an entry.
     */
    private IntegerMap baselineForEarnedValueMap;

    /**
     * Created where it is declared, unlike the other tables, which the constructor creates; all of
     * them are filled before read can run.
     */
    private IntegerMap newTaskStartDateMap = new IntegerMap();

    /**
     * Fills every table; keys are matched against the element text exactly as written, so a code
     * written as "01" or with spaces is not among the keys.
     */
    public ProjectDataReader() {
        newTaskStartDateMap.add("0", 0);
        newTaskStartDateMap.add("1", 1);
        baselineForEarnedValueMap = new IntegerMap();
        baselineForEarnedValueMap.add("0", 0);
        baselineForEarnedValueMap.add("1", 1);
        baselineForEarnedValueMap.add("2", 2);
        baselineForEarnedValueMap.add("3", 3);
        baselineForEarnedValueMap.add("4", 4);
        baselineForEarnedValueMap.add("5", 5);
        baselineForEarnedValueMap.add("6", 6);
        baselineForEarnedValueMap.add("7", 7);
        baselineForEarnedValueMap.add("8", 8);
        baselineForEarnedValueMap.add("9", 9);
        baselineForEarnedValueMap.add("10", 10);
        weekStartDayMap = new IntegerMap();
        weekStartDayMap.add("0", 1);
        weekStartDayMap.add("1", 2);
        weekStartDayMap.add("2", 3);
        weekStartDayMap.add("3", 4);
        weekStartDayMap.add("4", 5);
        weekStartDayMap.add("5", 6);
        weekStartDayMap.add("6", 7);
        earnedValueMethodMap = new IntegerMap();
        earnedValueMethodMap.add("0", 0);
        earnedValueMethodMap.add("1", 1);
        fiscalYearStartMap = new IntegerMap();
        fiscalYearStartMap.add("1", 0);
        fiscalYearStartMap.add("2", 1);
        fiscalYearStartMap.add("3", 2);
        fiscalYearStartMap.add("4", 3);
        fiscalYearStartMap.add("5", 4);
        fiscalYearStartMap.add("6", 5);
        fiscalYearStartMap.add("7", 6);
        fiscalYearStartMap.add("8", 7);
        fiscalYearStartMap.add("9", 8);
        fiscalYearStartMap.add("10", 9);
        fiscalYearStartMap.add("11", 10);
        fiscalYearStartMap.add("12", 11);
        currencySymbolPositionMap = new IntegerMap();
        currencySymbolPositionMap.add("0", 0);
        currencySymbolPositionMap.add("1", 1);
        currencySymbolPositionMap.add("2", 2);
        currencySymbolPositionMap.add("3", 3);
        taskTypeMap = new IntegerMap();
        taskTypeMap.add("0", 0);
        taskTypeMap.add("1", 1);
        taskTypeMap.add("2", 2);
        fixedCostAccrualMap = new IntegerMap();
        fixedCostAccrualMap.add("1", 0);
        fixedCostAccrualMap.add("2", 2);
        fixedCostAccrualMap.add("3", 1);
        durationFormatMap = new IntegerMap();
        durationFormatMap.add("3", 0);
        durationFormatMap.add("4", 1);
        durationFormatMap.add("5", 2);
        durationFormatMap.add("6", 3);
        durationFormatMap.add("7", 4);
        durationFormatMap.add("8", 5);
        durationFormatMap.add("9", 6);
        durationFormatMap.add("10", 7);
        durationFormatMap.add("11", 8);
        durationFormatMap.add("12", 9);
        durationFormatMap.add("19", 10);
        durationFormatMap.add("20", 11);
        durationFormatMap.add("21", 12);
        durationFormatMap.add("35", 13);
        durationFormatMap.add("36", 14);
        durationFormatMap.add("37", 15);
        durationFormatMap.add("38", 16);
        durationFormatMap.add("39", 17);
        durationFormatMap.add("40", 18);
        durationFormatMap.add("41", 19);
        durationFormatMap.add("42", 20);
        durationFormatMap.add("43", 21);
        durationFormatMap.add("44", 22);
        durationFormatMap.add("51", 23);
        durationFormatMap.add("52", 24);
        durationFormatMap.add("53", 12);
        workFormatMap = new IntegerMap();
        workFormatMap.add("1", 0);
        workFormatMap.add("2", 2);
        workFormatMap.add("3", 4);
        workFormatMap.add("4", 6);
        workFormatMap.add("5", 8);
    }

    @Override
    public void read(XmlElement element, Object object, String[] row) {
        // The prefix is captured once, so each path is built from the original prefix; appending
        // to row[0] itself would chain every earlier field name onto the path.
        String rowStart = row[0];
        // A non-Project object fails here with a ClassCastException before row[0] is changed.
        Project proj = (Project) object;
        row[0] = StringConcat.concat(new String[]{rowStart, "\\SaveVersion"});
        // SaveVersion goes through parseIntOrDefault with 0, while Revision and the other integer
        // fields below go through parseInt.
        proj.setSaveVersion(BaselineConverter.parseIntOrDefault(BaselineConverter.getElementText(element, "SaveVersion"), 0));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\UID"});
        proj.setUid(BaselineConverter.getElementText(element, "UID"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Name"});
        proj.setName(BaselineConverter.getElementText(element, "Name"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Title"});
        proj.setTitle(BaselineConverter.getElementText(element, "Title"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Subject"});
        proj.setSubject(BaselineConverter.getElementText(element, "Subject"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Category"});
        proj.setCategory(BaselineConverter.getElementText(element, "Category"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Company"});
        proj.setCompany(BaselineConverter.getElementText(element, "Company"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Manager"});
        proj.setManager(BaselineConverter.getElementText(element, "Manager"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Author"});
        proj.setAuthor(BaselineConverter.getElementText(element, "Author"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CreationDate"});
        // Each date field parses the text into a date-time, converts it with toDate and hands it
        // to a load method instead of a setter.
        proj.loadCreationDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "CreationDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Revision"});
        proj.setRevision(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "Revision")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\LastSaved"});
        proj.loadLastSaved(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "LastSaved")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\ScheduleFromStart"});
        // Each flag is parsed by parseFlag and assigned straight to a public field of Project, not
        // through a setter.
        proj.scheduleFromStart = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "ScheduleFromStart"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\StartDate"});
        proj.loadStartDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "StartDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\FinishDate"});
        proj.loadFinishDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "FinishDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\FYStartDate"});
        // Each mapped field passes the table, the raw text and a fallback of -1 to mapValue and
        // casts the result to Integer; the text "3" sets 2 here.
        proj.setFyStartDate((Integer) BaselineConverter.mapValue(fiscalYearStartMap, BaselineConverter.getElementText(element, "FYStartDate"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CriticalSlackLimit"});
        proj.setCriticalSlackLimit(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "CriticalSlackLimit")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CurrencyDigits"});
        proj.setCurrencyDigits(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "CurrencyDigits")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CurrencySymbol"});
        proj.setCurrencySymbol(BaselineConverter.getElementText(element, "CurrencySymbol"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CurrencyCode"});
        proj.setCurrencyCode(BaselineConverter.getElementText(element, "CurrencyCode"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CurrencySymbolPosition"});
        proj.setCurrencySymbolPosition((Integer) BaselineConverter.mapValue(currencySymbolPositionMap, BaselineConverter.getElementText(element, "CurrencySymbolPosition"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CalendarUID"});
        // The CalendarUID number is resolved against the calendars that proj holds at this moment,
        // and the calendar found is the one stored.
        proj.setCalendar(proj.getCalendarByUid(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "CalendarUID"))));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultStartTime"});
        proj.loadDefaultStartTime(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "DefaultStartTime")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultFinishTime"});
        proj.loadDefaultFinishTime(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "DefaultFinishTime")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MinutesPerDay"});
        proj.setMinutesPerDay(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "MinutesPerDay")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MinutesPerWeek"});
        proj.setMinutesPerWeek(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "MinutesPerWeek")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DaysPerMonth"});
        proj.setDaysPerMonth(BaselineConverter.parseInt(BaselineConverter.getElementText(element, "DaysPerMonth")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultTaskType"});
        proj.setDefaultTaskType((Integer) BaselineConverter.mapValue(taskTypeMap, BaselineConverter.getElementText(element, "DefaultTaskType"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultFixedCostAccrual"});
        // Through fixedCostAccrualMap the text "2" sets 2 and the text "3" sets 1.
        proj.setDefaultFixedCostAccrual((Integer) BaselineConverter.mapValue(fixedCostAccrualMap, BaselineConverter.getElementText(element, "DefaultFixedCostAccrual"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultStandartRate"});
        proj.setDefaultStandardRate(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "DefaultStandardRate")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultOvertimeRate"});
        proj.setDefaultOvertimeRate(BaselineConverter.parseDouble(BaselineConverter.getElementText(element, "DefaultOvertimeRate")));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\DurationFormat"});
        // The texts "21" and "53" both set 12, and "35" sets 13.
        proj.setDurationFormat((Integer) BaselineConverter.mapValue(durationFormatMap, BaselineConverter.getElementText(element, "DurationFormat"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\WorkFormat"});
        // The text "4" sets 6 and "1" sets 0.
        proj.setWorkFormat((Integer) BaselineConverter.mapValue(workFormatMap, BaselineConverter.getElementText(element, "WorkFormat"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\EditableActualCosts"});
        proj.editableActualCosts = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "EditableActualCosts"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\HonorConstraints"});
        // The parsed HonorConstraints flag is stored first, then replaced by a BooleanFlag that
        // inverts getValue() and passes hasValue() through unchanged, so only the truth value
        // flips.
        proj.ignoreConstraints = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "HonorConstraints"));
        // the flag is kept negated
        proj.ignoreConstraints = new BooleanFlag(!proj.ignoreConstraints.getValue(), proj.ignoreConstraints.hasValue());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\EarnedValueMethod"});
        // Passes 0 where most mapped fields pass -1; DefaultTaskEVMethod below uses the same table
        // with -1.
        proj.setEarnedValueMethod((Integer) BaselineConverter.mapValue(earnedValueMethodMap, BaselineConverter.getElementText(element, "EarnedValueMethod"), 0));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\InsertedProjectsLikeSummary"});
        proj.insertedProjectsLikeSummary = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "InsertedProjectsLikeSummary"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MultipleCriticalPaths"});
        proj.multipleCriticalPaths = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MultipleCriticalPaths"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\NewTasksEffortDriven"});
        proj.newTasksEffortDriven = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "NewTasksEffortDriven"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\NewTasksEstimated"});
        proj.newTasksEstimated = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "NewTasksEstimated"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\SplitsInProgressTasks"});
        proj.splitsInProgressTasks = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "SplitsInProgressTasks"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\SpreadActualCost"});
        proj.spreadActualCost = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "SpreadActualCost"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\SpreadPercentComplete"});
        proj.spreadPercentComplete = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "SpreadPercentComplete"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\TaskUpdatesResource"});
        proj.taskUpdatesResource = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "TaskUpdatesResource"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\FiscalYearStart"});
        proj.fiscalYearStart = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "FiscalYearStart"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\WeekStartDay"});
        // Passes 0 rather than -1 as the fallback; through the table the text "0" sets 1 and "6"
        // sets 7.
        proj.setWeekStartDay((Integer) BaselineConverter.mapValue(weekStartDayMap, BaselineConverter.getElementText(element, "WeekStartDay"), 0));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MoveCompletedEndsBack"});
        proj.moveCompletedEndsBack = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MoveCompletedEndsBack"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MoveRemainingStartsBack"});
        proj.moveRemainingStartsBack = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MoveRemainingStartsBack"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MoveRemainingStartsForward"});
        proj.moveRemainingStartsForward = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MoveRemainingStartsForward"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MoveCompletedEndsForward"});
        proj.moveCompletedEndsForward = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MoveCompletedEndsForward"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\BaselineForEarnedValue"});
        // Identity table, so the text "7" sets 7.
        proj.setBaselineForEarnedValue((Integer) BaselineConverter.mapValue(baselineForEarnedValueMap, BaselineConverter.getElementText(element, "BaselineForEarnedValue"), -1));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\AutoAddNewResourcesAndTasks"});
        proj.autoAddNewResourcesAndTasks = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "AutoAddNewResourcesAndTasks"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\StatusDate"});
        proj.loadStatusDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "StatusDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\CurrentDate"});
        proj.loadCurrentDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "CurrentDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\MicrosoftProjectServerURL"});
        proj.microsoftProjectServerUrl = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "MicrosoftProjectServerURL"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\Autolink"});
        proj.autolink = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "Autolink"));

        row[0] = StringConcat.concat(new String[]{rowStart, "\\NewTaskStartDate"});
        // Through the identity table only "0" and "1" have entries.
        proj.setNewTaskStartDate((Integer) BaselineConverter.mapValue(newTaskStartDateMap, BaselineConverter.getElementText(element, "NewTaskStartDate"), -1));

        row[0] = StringConcat.concat(new String[]{rowStart, "\\DefaultTaskEVMethod"});
        // Reuses earnedValueMethodMap, so "1" sets 1 here as it does for EarnedValueMethod.
        proj.setDefaultTaskEVMethod((Integer) BaselineConverter.mapValue(earnedValueMethodMap, BaselineConverter.getElementText(element, "DefaultTaskEVMethod"), -1));

        row[0] = StringConcat.concat(new String[]{rowStart, "\\ProjectExternallyEdited"});
        proj.projectExternallyEdited = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "ProjectExternallyEdited"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\ExtendedCreationDate"});
        proj.loadExtendedCreationDate(BaselineConverter.parseDateTime(BaselineConverter.getElementText(element, "ExtendedCreationDate")).toDate());
        row[0] = StringConcat.concat(new String[]{rowStart, "\\ActualsInSync"});
        proj.actualsInSync = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "ActualsInSync"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\RemoveFileProperties"});
        proj.removeFileProperties = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "RemoveFileProperties"));
        row[0] = StringConcat.concat(new String[]{rowStart, "\\AdminProject"});
        proj.adminProject = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "AdminProject"));

        // These last three reads leave row[0] alone, so while they run and after read returns,
        // row[0] still holds the prefix plus "\AdminProject".
        proj.newTasksAreManual = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "NewTasksAreManual"));
        proj.updateManuallyScheduledTasksWhenEditingLinks = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "UpdateManuallyScheduledTasksWhenEditingLinks"));
        proj.keepTaskOnNearestWorkingTimeWhenMadeAutoScheduled = BaselineConverter.parseFlag(BaselineConverter.getElementText(element, "KeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled"));
    }
}
