/*
 * Copies a project's settings out of a map of raw binary property values, keyed by integer ids,
 * into a Project. The constructor fills lookup tables that turn small stored codes into the values
 * the project setters take. applyProperties then decodes each property's bytes through BinaryUtil
 * as strings, 16- or 32-bit integers, doubles, dates or times and passes each result to the
 * matching setter. It ends with applyCustomFields for a run of date values. Most optional settings
 * follow one pattern: assign a default, then override it only when the id is present and, for
 * coded values, when the decoded code is a key of its table.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Keeps one lookup table per coded setting, each mapping a raw stored code to the value handed to
 * the project. The tables are filled once in the constructor and only read afterwards, so one
 * loader can serve several calls. In the guarded reads, a code missing from its table leaves that
 * setting at its default.
 */
class ProjectPropertiesLoader
{
    private IntegerMap fyStartDateMap;
    private IntegerMap currencySymbolPositionMap;
    private IntegerMap defaultTaskTypeMap;
    private IntegerMap defaultFixedCostAccrualMap;
    private IntegerMap durationFormatMap;
    private IntegerMap workFormatMap;
    private IntegerMap defaultTaskEvMethodMap;
    private IntegerMap weekStartDayMap;
    private IntegerMap baselineForEarnedValueMap;
    /**
     * Unlike the other tables, this one is created at its declaration, so the constructor only
     * needs to fill it.
     */
    private IntegerMap newTaskStartDateMap = new IntegerMap();


    public ProjectPropertiesLoader()
    {
        newTaskStartDateMap.add(0, 0);
        newTaskStartDateMap.add(1, 1);

        baselineForEarnedValueMap = new IntegerMap();
        // Raw 0 maps to -1, the same value used as the default when the property is absent. Raw 2
        // to 11 are not keys, so a stored 5 also leaves -1, while 12 to 21 map to 1 to 10.
        baselineForEarnedValueMap.add(0, -1);
        baselineForEarnedValueMap.add(1, 0);
        baselineForEarnedValueMap.add(12, 1);
        baselineForEarnedValueMap.add(13, 2);
        baselineForEarnedValueMap.add(14, 3);
        baselineForEarnedValueMap.add(15, 4);
        baselineForEarnedValueMap.add(16, 5);
        baselineForEarnedValueMap.add(17, 6);
        baselineForEarnedValueMap.add(18, 7);
        baselineForEarnedValueMap.add(19, 8);
        baselineForEarnedValueMap.add(20, 9);
        baselineForEarnedValueMap.add(21, 10);

        weekStartDayMap = new IntegerMap();
        // Shifts by one: a raw 3 becomes 4. The default of 1 set in applyProperties equals the
        // mapping of raw 0.
        weekStartDayMap.add(0, 1);
        weekStartDayMap.add(1, 2);
        weekStartDayMap.add(2, 3);
        weekStartDayMap.add(3, 4);
        weekStartDayMap.add(4, 5);
        weekStartDayMap.add(5, 6);
        weekStartDayMap.add(6, 7);

        defaultTaskEvMethodMap = new IntegerMap();
        defaultTaskEvMethodMap.add(0, 0);
        defaultTaskEvMethodMap.add(1, 1);

        fyStartDateMap = new IntegerMap();
        // Maps raw 1 to 12 onto 0 to 11. A raw 0 is not a key, so it keeps the default of -1.
        fyStartDateMap.add(1, 0);
        fyStartDateMap.add(2, 1);
        fyStartDateMap.add(3, 2);
        fyStartDateMap.add(4, 3);
        fyStartDateMap.add(5, 4);
        fyStartDateMap.add(6, 5);
        fyStartDateMap.add(7, 6);
        fyStartDateMap.add(8, 7);
        fyStartDateMap.add(9, 8);
        fyStartDateMap.add(10, 9);
        fyStartDateMap.add(11, 10);
        fyStartDateMap.add(12, 11);

        currencySymbolPositionMap = new IntegerMap();
        currencySymbolPositionMap.add(0, 0);
        currencySymbolPositionMap.add(1, 1);
        currencySymbolPositionMap.add(2, 2);
        currencySymbolPositionMap.add(3, 3);

        defaultTaskTypeMap = new IntegerMap();
        defaultTaskTypeMap.add(0, 0);
        defaultTaskTypeMap.add(1, 1);
        defaultTaskTypeMap.add(2, 2);

        defaultFixedCostAccrualMap = new IntegerMap();
        // Raw codes 2 and 3 do not keep their order: 2 maps to 2 and 3 maps to 1, while raw 0
        // gives the -1 default value.
        defaultFixedCostAccrualMap.add(0, -1);
        defaultFixedCostAccrualMap.add(1, 0);
        defaultFixedCostAccrualMap.add(2, 2);
        defaultFixedCostAccrualMap.add(3, 1);

        durationFormatMap = new IntegerMap();
        // The raw codes fall in four runs, 3 to 12, 19 to 21, 35 to 44 and 51 to 53, and are
        // packed into outputs 0 to 24. Both 21 and 53 yield 12, so that output cannot be traced
        // back to a single raw code.
        durationFormatMap.add(3, 0);
        durationFormatMap.add(4, 1);
        durationFormatMap.add(5, 2);
        durationFormatMap.add(6, 3);
        durationFormatMap.add(7, 4);
        durationFormatMap.add(8, 5);
        durationFormatMap.add(9, 6);
        durationFormatMap.add(10, 7);
        durationFormatMap.add(11, 8);
        durationFormatMap.add(12, 9);
        durationFormatMap.add(19, 10);
        durationFormatMap.add(20, 11);
        durationFormatMap.add(21, 12);
        durationFormatMap.add(35, 13);
        durationFormatMap.add(36, 14);
        durationFormatMap.add(37, 15);
        durationFormatMap.add(38, 16);
        durationFormatMap.add(39, 17);
        durationFormatMap.add(40, 18);
        durationFormatMap.add(41, 19);
        durationFormatMap.add(42, 20);
        durationFormatMap.add(43, 21);
        durationFormatMap.add(44, 22);
        durationFormatMap.add(51, 23);
        durationFormatMap.add(52, 24);
        durationFormatMap.add(53, 12);

        workFormatMap = new IntegerMap();
        // For raw 1 to 5 the output is 2n−2, so 1 gives 0 and 4 gives 6. Raw 0 is an extra key
        // that gives the same 2 as raw 2.
        workFormatMap.add(0, 2);
        workFormatMap.add(1, 0);
        workFormatMap.add(2, 2);
        workFormatMap.add(3, 4);
        workFormatMap.add(4, 6);
        workFormatMap.add(5, 8);
    }


    /**
     * Every value in properties is cast to byte[] before decoding. Ids read without a containsKey
     * check must be present in the map for the read to work. Ids read after such a check are
     * optional and fall back to the default assigned just before.
     */
    public void applyProperties(Project project, IntegerMap properties, byte[] taskData, byte[] resourceData)
    {
        // Name and title are both decoded from the same property id, so they always start out
        // equal.
        project.setName(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748744)));
        project.setTitle(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748744)));
        project.setSubject(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748745)));
        project.setCategory(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748809)));
        project.setCompany(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748736)));
        project.setManager(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748737)));
        project.setAuthor(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748748)));

        // No default is assigned when this id is absent, so the project keeps whatever autolink
        // value it already had.
        if (properties.containsKey(37748763))
        {
            // Masking with 65535 makes the 16-bit read unsigned, so a stored -1 becomes 65535.
            // Only exactly 1 counts as true, so any other code gives false.
            project.setAutolink((BinaryUtil.readInt16((byte[]) properties.get(37748763), 0) & 65535) == 1);
        }

        // The current, start and finish dates and the schedule-from-start flag have no presence
        // check, so these ids are required.
        project.setCurrentDate(BinaryUtil.readDateTime((byte[]) properties.get(37748743), 0).cloneValue());
        project.isScheduleFromStart((BinaryUtil.readInt16((byte[]) properties.get(37748740), 0) & 65535) == 1);
        project.setStartDate(BinaryUtil.readDateTime((byte[]) properties.get(37748738), 0).cloneValue());
        project.setFinishDate(BinaryUtil.readDateTime((byte[]) properties.get(37748739), 0).cloneValue());

        // The default is assigned first so that an absent id or an unmapped code still leaves a
        // defined value. A raw 12 gives 11, a raw 0 stays -1.
        project.setFyStartDate(-1);
        if (properties.containsKey(37748780))
        {
            int value = BinaryUtil.readInt16((byte[]) properties.get(37748780), 0) & 65535;
            if (fyStartDateMap.containsKey(value))
            {
                project.setFyStartDate((Integer) fyStartDateMap.get(value));
            }
        }

        project.setCriticalSlackLimit(BinaryUtil.readInt32((byte[]) properties.get(37748756), 0));
        project.setCurrencyDigits(BinaryUtil.readInt16((byte[]) properties.get(37748754), 0));
        project.setCurrencySymbol(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748752)));
        project.setCurrencyCode(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37753787)));
        // There is no containsKey guard here, so the stored code must be one of the table's keys 0
        // to 3.
        project.setCurrencySymbolPosition((Integer) currencySymbolPositionMap
            .get(BinaryUtil.readInt16((byte[]) properties.get(37748753), 0) & 65535));
        // The name is resolved through the project's own calendar lookup, so the result depends on
        // which calendars the project holds when this runs.
        project.setCalendar(project
            .getCalendarByName(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748750))));
        project.setDefaultStartTime(BinaryUtil.readTime((byte[]) properties.get(37748764), 0).cloneValue());
        project.setDefaultFinishTime(BinaryUtil.readTime((byte[]) properties.get(37748769), 0).cloneValue());
        project.setMinutesPerDay(BinaryUtil.readInt32((byte[]) properties.get(37748765), 0));
        project.setMinutesPerWeek(BinaryUtil.readInt32((byte[]) properties.get(37748766), 0));
        // Days per month is read as a 16-bit value, while minutes per day and per week above are
        // read as 32-bit values.
        project.setDaysPerMonth(BinaryUtil.readInt16((byte[]) properties.get(37753743), 0));

        project.setDefaultTaskType(-1);
        if (properties.containsKey(37748785))
        {
            int value = BinaryUtil.readInt16((byte[]) properties.get(37748785), 0) & 65535;
            if (defaultTaskTypeMap.containsKey(value))
            {
                project.setDefaultTaskType(((Integer) defaultTaskTypeMap.get(value)).intValue());
            }
        }

        project.setDefaultFixedCostAccrual(-1);

        if (properties.containsKey(37748807))
        {
            int value = BinaryUtil.readInt16((byte[]) properties.get(37748807), 0) & 65535;
            if (defaultFixedCostAccrualMap.containsKey(value))
            {
                project.setDefaultFixedCostAccrual(((Integer) defaultFixedCostAccrualMap.get(value)).intValue());
            }
        }

        project.setDefaultStandardRate(BinaryUtil.readDouble((byte[]) properties.get(37748767), 0));
        project.setDefaultOvertimeRate(BinaryUtil.readDouble((byte[]) properties.get(37748768), 0));
        // Both format codes are looked up without a guard, so they must be keys of their tables.
        // For example, a stored duration code of 35 yields 13, and a work code of 3 yields 4.
        project.setDurationFormat((Integer) durationFormatMap
            .get(BinaryUtil.readInt16((byte[]) properties.get(37748757), 0) & 65535));
        project.setWorkFormat((Integer) workFormatMap
            .get(BinaryUtil.readInt16((byte[]) properties.get(37748758), 0) & 65535));
        project.setAreEditableActualCosts(false);

        if (properties.containsKey(37748802))
        {
            project.setAreEditableActualCosts((BinaryUtil.readInt16((byte[]) properties.get(37748802), 0) & 65535) == 1);
        }

        project.setHonorConstraints(true);

        if (properties.containsKey(37748794))
        {
            // The sense is inverted here: a stored 0 means constraints are honored. A stored 1
            // turns the setting off, and an absent id keeps the true default.
            project.setHonorConstraints((BinaryUtil.readInt16((byte[]) properties.get(37748794), 0) & 65535) == 0);
        }

        project.isInsertedProjectsLikeSummary(true);

        if (properties.containsKey(37753741))
        {
            project.isInsertedProjectsLikeSummary((BinaryUtil.readInt16((byte[]) properties.get(37753741), 0) & 65535) == 1);
        }

        project.setMultipleCriticalPaths(false);

        if (properties.containsKey(37748793))
        {
            project.setMultipleCriticalPaths((BinaryUtil.readInt16((byte[]) properties.get(37748793), 0) & 65535) == 1);
        }

        project.setAreNewTasksEffortDriven(true);

        if (properties.containsKey(37748786))
        {
            project.setAreNewTasksEffortDriven((BinaryUtil.readInt16((byte[]) properties.get(37748786), 0) & 65535) == 1);
        }

        project.setAreNewTasksEstimated(true);

        if (properties.containsKey(37753738))
        {
            project.setAreNewTasksEstimated((BinaryUtil.readInt16((byte[]) properties.get(37753738), 0) & 65535) == 1);
        }

        // Unlike its neighbours, this flag and the task-updates-resource flag below have no
        // presence check or default.
        project.canSplitsInProgressTasks((BinaryUtil.readInt16((byte[]) properties.get(37748762), 0) & 65535) == 1);

        project.isSpreadActualCost(false);

        if (properties.containsKey(37748804))
        {
            project.isSpreadActualCost((BinaryUtil.readInt16((byte[]) properties.get(37748804), 0) & 65535) == 1);
        }

        project.isSpreadPercentComplete(false);

        if (properties.containsKey(37748803))
        {
            project.isSpreadPercentComplete((BinaryUtil.readInt16((byte[]) properties.get(37748803), 0) & 65535) == 1);
        }

        project.setTaskUpdatesResource((BinaryUtil.readInt16((byte[]) properties.get(37748761), 0) & 65535) == 1);
        project.setFiscalYearStart(false);

        if (properties.containsKey(37748801))
        {
            project.setFiscalYearStart((BinaryUtil.readInt16((byte[]) properties.get(37748801), 0) & 65535) == 1);
        }

        // A default of 1 matches what a stored 0 would map to, so an absent id and a stored 0 give
        // the same result.
        project.setWeekStartDay(1);

        if (properties.containsKey(37748773))
        {
            // Codes 7 and above are not keys, so they leave the start day at 1.
            Integer value = Integer.valueOf(BinaryUtil.readInt16((byte[]) properties.get(37748773), 0) & 65535);
            if (weekStartDayMap.containsKey(value))
            {
                project.setWeekStartDay(((Integer) weekStartDayMap.get(value)).intValue());
            }
        }

        project.setMoveCompletedEndsBack(false);
        if (properties.containsKey(37753760))
        {
            project.setMoveCompletedEndsBack((BinaryUtil.readInt16((byte[]) properties.get(37753760), 0) & 65535) == 1);
        }

        project.setMoveRemainingStartsBack(false);
        if (properties.containsKey(37753761))
        {
            project.setMoveRemainingStartsBack((BinaryUtil.readInt16((byte[]) properties.get(37753761), 0) & 65535) == 1);
        }

        project.setMoveRemainingStartsForward(false);
        if (properties.containsKey(37753762))
        {
            project.setMoveRemainingStartsForward((BinaryUtil.readInt16((byte[]) properties.get(37753762), 0) & 65535) == 1);
        }

        project.setMoveCompletedEndsForward(false);
        if (properties.containsKey(37753763))
        {
            project.setMoveCompletedEndsForward((BinaryUtil.readInt16((byte[]) properties.get(37753763), 0) & 65535) == 1);
        }

        // Only codes 0, 1 and 12 to 21 change this setting. Codes 2 to 11 and anything larger keep
        // the -1 default.
        project.setBaselineForEarnedValue(-1);
        if (properties.containsKey(37753774))
        {
            Integer value = Integer.valueOf(BinaryUtil.readInt16((byte[]) properties.get(37753774), 0) & 65535);
            if (baselineForEarnedValueMap.containsKey(value))
            {
                project.setBaselineForEarnedValue(((Integer) baselineForEarnedValueMap
                    .get(value)).intValue());
            }
        }

        project.setAutoAddNewResourcesAndTasks(true);
        if (properties.containsKey(37748779))
        {
            project.setAutoAddNewResourcesAndTasks((BinaryUtil.readInt16((byte[]) properties.get(37748779), 0) & 65535) == 1);
        }

        // This read is unguarded, and it has to come before the next statement because the
        // time-of-day variant is built from the value stored here.
        project.setStatusDateValue(BinaryUtil.readDateTime((byte[]) properties.get(37748805), 0).cloneValue());
        // Same calendar day as the value just read, at 08:00:00
        project.setStatusDateWithTime(new DateTime(project.getStatusDateValue().getYear(), project.getStatusDateValue().getMonth(),
                project.getStatusDateValue().getDay(), 8, 0, 0));

        // Only codes 0 and 1 are accepted, and each is passed through unchanged. Any other code
        // leaves -1.
        project.setNewTaskStartDate(-1);
        if (properties.containsKey(37748759))
        {
            int value = BinaryUtil.readInt16((byte[]) properties.get(37748759), 0) & 65535;
            if (newTaskStartDateMap.containsKey(value))
            {
                project.setNewTaskStartDate(((Integer) newTaskStartDateMap.get(value)).intValue());
            }
        }

        project.setDefaultTaskEVMethod(-1);
        if (properties.containsKey(37753769))
        {
            int value = BinaryUtil.readInt16((byte[]) properties.get(37753769), 0) & 65535;
            if (defaultTaskEvMethodMap.containsKey(value))
            {
                project.setDefaultTaskEVMethod(((Integer) defaultTaskEvMethodMap.get(value)).intValue());
            }
        }

        // Comments and keywords are decoded after this block without presence checks, like the
        // other text fields.
        project.setRemoveFileProperties(false);
        if (properties.containsKey(37753782))
        {
            project.setRemoveFileProperties((BinaryUtil.readInt16((byte[]) properties.get(37753782), 0) & 65535) == 1);
        }

        project.setComments(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748741)));
        project.setKeywords(BinaryUtil.decodeUnicodeString((byte[]) properties.get(37748749)));

        // These three flags get no default, so when an id is missing the project's existing value
        // is left as it is.
        if (properties.containsKey(37753800))
        {
            project.setNewTasksAreManual((BinaryUtil.readInt16((byte[]) properties.get(37753800), 0) & 65535) == 1);
        }
        if (properties.containsKey(37753805))
        {
            project.setUpdateManuallyScheduledTasksWhenEditingLinks((BinaryUtil.readInt16((byte[]) properties.get(37753805), 0) & 65535) == 1);
        }
        if (properties.containsKey(37753807))
        {
            project.setKeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled((BinaryUtil.readInt16((byte[]) properties.get(37753807), 0) & 65535) == 1);
        }

        // Runs last and only adds entries to the project's custom date list, without touching any
        // setting assigned above.
        applyCustomFields(project, properties);
    }


    // Reads up to 11 optional date values stored under consecutive property ids
    private void applyCustomFields(Project project, IntegerMap properties)
    {
        // Checks ids 37753749 through 37753759, one per index. For example, i = 3 looks at
        // 37753752 and, if it is usable, inserts at position 3.
        for (int i = 0; i < 11; i++)
        {
            // Missing ids are skipped, so no entry is added for that index.
            if (properties.containsKey(37753749 + i))
            {
                byte[] value = (byte[]) properties.get(37753749 + i);
                // Values shorter than 4 bytes are skipped rather than decoded, and they also
                // produce no entry.
                if (SystemArray.wrap(value).getLength() >= 4)
                {
                    // The element is inserted at index i rather than appended, so the loop index
                    // decides where the date lands in the list.
                    project.customDates.add(i, BinaryUtil.readDateTime(value, 0).cloneValue());
                }
            }
        }
    }
}
