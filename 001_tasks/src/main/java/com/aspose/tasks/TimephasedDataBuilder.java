package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;

/**
 Provides methods for computing timephased data of assignments, tasks and resources.
 */
class TimephasedDataBuilder {
    private ResourceAssignment assignment;
    private boolean hasBaseCalendar;

    /**
     Initializes a new instance of the TimephasedDataBuilder class.
     @param assignment The assignment.
     */
    public TimephasedDataBuilder(ResourceAssignment assignment) {
        this.assignment = assignment;
        // This is true only when a work calendar exists and is a 24-hour calendar. It decides how
        // the day walk in getTimephasedWorkByDay advances.
        this.hasBaseCalendar = (assignment.getWorkCalendar() != null)
                && assignment.getWorkCalendar().is24HourCalendar();
    }

    /**
     Returns total timephased work.
     @param cumulative Is timephased work cumulative.
     @return Timephased work.
     */

    public ObjectList<TimephasedData> getTimephasedWork(boolean cumulative) {
        // Copies are passed so the walk cannot alter the assignment's stored start and work.
        return getTimephasedWorkAt(assignment.startBuffer().copy(), assignment.workBuffer().copy(),
                cumulative);
    }

    /**
     Calculates scheduled or remaining work from.
     @param startDate The start date.
     @param duration The duration.
     @param unit Period unit type.
     @param cumulative Is timephased work cumulative.
     @return Timephased work.
     */
    public ObjectList<TimephasedData> getTimephasedWorkFrom(
            Duration startDate, DurationSpan duration, int unit,
            boolean cumulative) {
        // A zero duration short-circuits to an empty list before any calendar work is done.
        if (DurationSpan.areEqual(duration, new DurationSpan())) {
            return new ObjectList<TimephasedData>();
        }

        ObjectList<TimephasedData> values = getTimephasedWorkByDay(startDate.copy(), unit,
                duration.copy());
        return values;
    }

    /**
     Calculates scheduled or remaining work from start.
     @param start The start.
     @param duration The duration.
     @param cumulative Is timephased work cumulative.
     @return Timephased work.
     */

    public ObjectList<TimephasedData> getTimephasedWorkAt(Duration start, DurationSpan duration,
                                                          boolean cumulative) {
        if (DurationSpan.areEqual(duration, new DurationSpan())) {
            return new ObjectList<TimephasedData>();
        }

        // The fixed unit code is used for all work requests made through this path.
        return getTimephasedWorkFrom(start.copy(),
                duration.copy(), 81,
                cumulative);
    }

    /**
     Returns total cost of timephased work.
     @param cumulative Is timephased work cumulative.
     @return Timephased work cost.
     */

    public ObjectList<TimephasedData> getTimephasedCost(boolean cumulative) {
        ObjectList<TimephasedData> values = getTimephasedWork(cumulative);

        ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();

        for (TimephasedData data : values) {
            // set up work values
            TimephasedData slice = data;
            // Each item from the work list is reused and relabelled in place rather than copied.
            slice.setTimephasedDataType(82);

            // set up cost values
            if (assignment.getResource() != null) {
                // Cost is the rate cost for the item's work, divided by 100 and printed with the
                // invariant culture, so the decimal separator does not depend on the locale.
                // Without a resource the value is the empty string.
                slice.setValue(StreamRef.divide(
                        assignment.calcRateCost(false, data.getWorkSpan().copy()),
                        StreamRef.fromInt(100)).toString(CultureInfo.getInvariantCulture()));
            } else {
                slice.setValue("");
            }

            // update the collection
            result.addItem(slice);
        }
        return result;
    }

    /**
     Returns scheduled or remaining cost from.
     @param startDate The start date.
     @param duration The duration.
     @param unit Time units.
     @param cumulative Is timephased work cumulative.
     @return Timephased work cost.
     */
    public ObjectList<TimephasedData> getTimephasedCostFrom(Duration startDate,
                                                            DurationSpan duration, int unit, boolean cumulative) {
        // get work values
        ObjectList<TimephasedData> values = getTimephasedWorkAt(
                startDate.copy(), duration.copy(), cumulative);
        ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();

        // Without a resource nothing accrues: every value is the empty string, as in
        // getTimephasedCost.
        int accrue = assignment.getResource() != null ? assignment.getResource().getAccrueAt() : Integer.MIN_VALUE;

        for (TimephasedData data : values) {
            // set up work values
            TimephasedData slice = data;
            slice.setTimephasedDataType(unit);

            // set up cost values
            if ((accrue == 1) || (accrue == -1)) {
                slice.setValue(StreamRef.divide(
                        assignment.calcRateCost(false, data.getWorkSpan().copy()),
                        StreamRef.fromInt(100)).toString(CultureInfo.getInvariantCulture()));
            } else {
                slice.setValue("");
            }

            // update the collection
            result.addItem(slice);
        }

        // This is the total cost for the whole duration, placed entirely on one record for start
        // or end accrual.
        String cost = StreamRef.divide(
                assignment.calcRateCost(false, duration.copy()),
                StreamRef.fromInt(100)).toString(CultureInfo.getInvariantCulture());

        // Start accrual puts the full cost on the first record. An empty list is left unchanged.
        if (accrue == 0) //set to actual value the first record
        {
            if (result.size() > 0) {
                result.getItem(0).setValue(cost);
            }
        }

        // End accrual puts the full cost on the last record.
        if (accrue == 2) //set to actual value the last record
        {
            if (result.size() > 0) {
                result.getItem(result.size() - 1).setValue(cost);
            }
        }

        return result;
    }

    /**
     Returns scheduled or remaining cost from.
     @param start The start.
     @param duration The duration.
     @param cumulative Is timephased work cumulative.
     @return Timephased work cost.
     */
    public ObjectList<TimephasedData> getTimephasedCostAt(Duration start,
                                                          DurationSpan duration, boolean cumulative) {
        return getTimephasedCostFrom(start.copy(), duration.copy(),
                82, cumulative);
    }

    /**
     Returns timephased work for calendars.
     Proceeds only when start and finish of the assignment are set.
     @param startDate Start date.
     @param duration Duration.
     @param unit Period unit type.
     @param cumulative Is timephased work cumulative.
     @return Timephased work.
     */
    public ObjectList<TimephasedData> getTimephasedWorkForCalendar(
            Duration startDate, DurationSpan duration, int unit,
            boolean cumulative) {
        if (assignment == null) {
            return new ObjectList<TimephasedData>();
        }
        // A missing calendar is resolved from the resource's project, falling back to the task's
        // project. With neither available, nothing can be computed.
        if (assignment.getWorkCalendar() == null) {
            if ((assignment.getResource() == null)
                    && (assignment.getTask() == null)) {
                return new ObjectList<TimephasedData>();
            }
            assignment
                    .resolveCalendar((assignment.getResource() != null) ? assignment
                            .getResource().project : assignment.getTask()
                            .getParentProject());
        }

        // Work is distributed only when both start and finish are set and a calendar could be
        // found.
        if ((!Duration.areEqual(assignment.startBuffer(),
                new Duration()))
                && (!Duration.areEqual(assignment.finishBuffer(),
                new Duration()))
                && (assignment.getWorkCalendar() != null)) {
            return getTimephasedWorkInCalendar(startDate.copy(),
                    assignment.getWorkCalendar(),
                    duration.copy(), unit, cumulative);
        }

        return new ObjectList<TimephasedData>();
    }

    /**
     Returns Timephased Data To Be Added To Existing Calendars
     @param startDate Start date.
     @param calendar Calendar.
     @param duration Duration.
     @param unit Period unit type.
     @param cumulative Is timephased work cumulative.
     @return Timephased work.
     */
    ObjectList<TimephasedData> getTimephasedWorkInCalendar(
            Duration startDate, Calendar calendar, DurationSpan duration,
            int unit, boolean cumulative) {
        ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();

        // Empty or minimum durations and non-positive units produce an empty list. So do start
        // dates that are unset or at either extreme.
        if (!DurationSpan.areEqual(duration, DurationSpan.MIN_VALUE)
                && !DurationSpan.areEqual(duration, new DurationSpan())
                && (!(assignment.getUnits() <= 0))) {
            if (Duration.areEqual(startDate, Duration.MIN_VALUE)
                    || Duration.areEqual(startDate,
                    Duration.MAX_VALUE)
                    || Duration.areEqual(startDate,
                    new Duration())) {
                return timephasedData;
            }

            // The rate is the ratio of the remaining span to the duration. A rate of zero or
            // below, meaning the finish is at or under the duration, yields no entries.
            double workingRate =
                    DurationSpan.subtract(assignment.startToFinishSpan(),
                            duration).getTotalSeconds() / duration.getTotalSeconds();
            if (workingRate <= 0) {
                return timephasedData;
            }

            DurationSpan actualAssignmentWork = new DurationSpan();
            // Distribution begins at the first working moment at or after the start date.
            Duration currentDate = !calendar.isWorkingDate(startDate
                    .copy()) ? calendar.getNextWorkingTime(startDate.copy())
                    : startDate.copy();
            while (DurationSpan.isLess(actualAssignmentWork,
                    duration)) {
                Duration nextDate = calendar
                        .getNextDate(currentDate.copy()).copy();
                WorkUnit calendarPrevious = calendar.getWorkUnit(currentDate.copy(),
                        nextDate.copy());
                // The day's working minutes are divided by the rate. For example, 480 minutes at a
                // rate of 2 gives 240 minutes of work for that day.
                DurationSpan scheduledValueActual = new DurationSpan(0,
                        (int) (calendarPrevious.getWorkTime().getTotalMinutes()
                                / workingRate), 0);
                // The day that completes the duration receives only the remainder, and the current
                // date moves to where that remainder ends so the finish can be applied.
                if ((DurationSpan.greaterOrEqual(
                        DurationSpan.add(scheduledValueActual, actualAssignmentWork),
                        duration)) && calendar.isWorkingDate(currentDate.copy())) {
                    DurationSpan scheduledValueRemaining =
                            DurationSpan.subtract(duration,
                                    actualAssignmentWork).copy();
                    timephasedData.addItem(createTimephasedWork(currentDate.copy(),
                            calendar.addWorkingTime(currentDate.copy(),
                                    calendarPrevious.getWorkTime().copy()).copy(),
                            scheduledValueRemaining.copy(), 4,
                            unit));
                    calendar.addWorkingTime(currentDate.copy(),
                            scheduledValueRemaining.copy()).copyTo(currentDate);
                    break;
                }

                if (calendar.isWorkingDate(currentDate.copy())) {
                    // A working day that yields zero work would never advance the total, so the
                    // method returns here to avoid looping forever.
                    if (DurationSpan.areEqual(scheduledValueActual,
                            new DurationSpan())) {
                        return timephasedData;
                    }
                    timephasedData.addItem(createTimephasedWork(currentDate.copy(),
                            nextDate.copy(), scheduledValueActual.copy(), 4,
                            unit));
                } else {
                    timephasedData.addItem(createTimephasedWork(calendarPrevious.getStartDateTime().copy(),
                            calendarPrevious.getFinishDateTime().copy(), new DurationSpan(),
                            4, unit));
                }

                nextDate.copyTo(currentDate);
                DurationSpan.add(actualAssignmentWork,
                        scheduledValueActual).copyTo(actualAssignmentWork);
            }

            // Only cumulative requests write the computed finish back to the assignment.
            if (cumulative) {
                assignment.applyFinish(currentDate.copy());
            }
            return timephasedData;
        }

        return timephasedData;
    }

    /**
     Returns scheduled or remaining work for duration.
     @param startDate Start date.
     @param finishDate Finish date.
     @param duration Duration.
     @param timeUnit The time units.
     @param type Timephased data type.
     @return Timephased work.
     */
    TimephasedData createTimephasedWork(Duration startDate,
                                        Duration finishDate, DurationSpan duration, int timeUnit,
                                        int type) {
        com.aspose.tasks.TimephasedData timephasedData = new com.aspose.tasks.TimephasedData();
        // Dates are rebuilt from their fields down to whole seconds, so any fraction of a second
        // is dropped.
        timephasedData.setStartDateTime(new Duration(startDate.getYear(),
                startDate.getMonth(), startDate.getDay(), startDate.getHour(),
                startDate.getMinute(), startDate.getSecond()));
        timephasedData.setFinishDateTime(new Duration(finishDate.getYear(),
                finishDate.getMonth(), finishDate.getDay(), finishDate.getHour(),
                finishDate.getMinute(), finishDate.getSecond()));
        timephasedData.setUid(assignment.getUid());
        timephasedData.setType(type);
        timephasedData.setUnit(timeUnit);

        // The value is written as an ISO-8601-style duration. Hours are floored total hours, so
        // days fold into hours. For example, 1 day and 2 h 30 min gives PT26H30M0S.
        timephasedData.setValue(StringConcat.concat(new Object[]{"PT",
                Integer.valueOf((int) DurationMath.floor(duration.getTotalHours())),
                "H", Integer.valueOf(duration.getMinutes()), "M", Integer.valueOf(duration.getSeconds()), "S"}));

        timephasedData.setTimephasedDataType(type);
        return timephasedData;
    }

    /**
     Returns cost for duration.
     @param startDate The start date.
     @param finishDate Finish Date.
     @param value The value .
     @param timeUnit The Time units.
     @param type Timephased Data Type.
     @return Timephased data.
     */
    TimephasedData createTimephasedCost(Duration startDate,
                                        Duration finishDate, double value, int timeUnit, int type) {
        com.aspose.tasks.TimephasedData timephasedData = new com.aspose.tasks.TimephasedData();
        timephasedData.setStartDateTime(new Duration(startDate.getYear(),
                startDate.getMonth(), startDate.getDay(), startDate.getHour(),
                startDate.getMinute(), startDate.getSecond()));
        timephasedData.setFinishDateTime(new Duration(finishDate.getYear(),
                finishDate.getMonth(), finishDate.getDay(), finishDate.getHour(),
                finishDate.getMinute(), finishDate.getSecond()));
        timephasedData.setUid(assignment.getUid());
        timephasedData.setType(type);
        timephasedData.setUnit(timeUnit);
        // Cost values are stored as formatted numbers rather than duration strings.
        timephasedData.setValue(NumberFormat
                .format(value));
        timephasedData.setTimephasedDataType(type);
        return timephasedData;
    }

    /**
     Returns timephased work for task.
     @param uid The uid.
     @param startDate The start date.
     @param finishDate Finish Date.
     @param duration The duration.
     @param timeUnit The Time units.
     @param type Timephased Data Type.
     @return Timephased data.
     */
    static TimephasedData createUidTimephasedWork(int uid,
                                                  Duration startDate, Duration finishDate,
                                                  DurationSpan duration, int timeUnit, int type) {
        com.aspose.tasks.TimephasedData timephasedData = new com.aspose.tasks.TimephasedData();
        timephasedData.setStartDateTime(new Duration(startDate.getYear(),
                startDate.getMonth(), startDate.getDay(), startDate.getHour(),
                startDate.getMinute(), startDate.getSecond()));
        timephasedData.setFinishDateTime(new Duration(finishDate.getYear(),
                finishDate.getMonth(), finishDate.getDay(), finishDate.getHour(),
                finishDate.getMinute(), finishDate.getSecond()));
        timephasedData.setUid(uid);
        timephasedData.setType(type);
        timephasedData.setUnit(timeUnit);

        // This uses the same duration text format as createTimephasedWork, but the uid comes from
        // the caller.
        timephasedData.setValue(StringConcat.concat(new Object[]{"PT",
                Integer.valueOf((int) DurationMath.floor(duration.getTotalHours())),
                "H", Integer.valueOf(duration.getMinutes()), "M", Integer.valueOf(duration.getSeconds()), "S"}));

        timephasedData.setTimephasedDataType(type);
        return timephasedData;
    }

    /**
     Returns timephased cost for task.
     @param uid The uid.
     @param startDate The start date.
     @param finishDate Finish Date.
     @param value The value .
     @param timeUnit The Time units.
     @param type Timephased Data Type.
     @return Timephased cost.
     */
    static TimephasedData createUidTimephasedCost(int uid,
                                                  Duration startDate, Duration finishDate, double value,
                                                  int timeUnit, int type) {
        com.aspose.tasks.TimephasedData timephasedData = new com.aspose.tasks.TimephasedData();
        timephasedData.setStartDateTime(new Duration(startDate.getYear(),
                startDate.getMonth(), startDate.getDay(), startDate.getHour(),
                startDate.getMinute(), startDate.getSecond()));
        timephasedData.setFinishDateTime(new Duration(finishDate.getYear(),
                finishDate.getMonth(), finishDate.getDay(), finishDate.getHour(),
                finishDate.getMinute(), finishDate.getSecond()));
        timephasedData.setUid(uid);
        timephasedData.setType(type);
        timephasedData.setUnit(timeUnit);
        timephasedData.setValue(NumberFormat
                .format(value));
        timephasedData.setTimephasedDataType(type);
        return timephasedData;
    }

    /**
     Returns assignment work for duration.
     @param assignment The assignment.
     @param duration The Duration .
     @return Assignment work duration.
     */
    static DurationSpan getAssignmentWorkForDuration(
            ResourceAssignment assignment, DurationSpan duration) {
        // Work is minutes times units times the contour factor, truncated to whole minutes. For
        // example, 600 minutes at 1 unit with factor 0.6 gives 360 minutes.
        double timephasedFactor = contourFactors
                .getItem(assignment.getWorkContour());
        return DurationSpan.fromMinutes(
                (int) (duration.getTotalMinutes() * assignment
                        .getUnits() * timephasedFactor));
    }

    /**
     Returns work of the specified assignment.
     @param assignment The assignment.
     @return Assignment work.
     */
    static DurationSpan getAssignmentWork(ResourceAssignment assignment) {
        // Units below a tiny threshold count as zero. This also guards the division by units
        // further down.
        if (assignment.getUnits() < 0.0000001) {
            return DurationSpan.ZERO;
        }
        DurationSpan assignmentWork;
        // Regular work is preferred. Total work is used only when regular work is zero.
        if (DurationSpan.areEqual(
                assignment.regularWorkBuffer(), DurationSpan.ZERO)) {
            assignmentWork = assignment.workBuffer();
        } else {
            assignmentWork = assignment.regularWorkBuffer()
                    .copy();
        }

        // This contour bypasses the factor table and returns the work unchanged.
        if (assignment.getWorkContour() == 8) {
            return assignmentWork;
        }

        double timephasedFactor = contourFactors
                .getItem(assignment.getWorkContour());
        // This is the inverse of getAssignmentWorkForDuration. For example, 360 minutes at 1 unit
        // with factor 0.6 gives 600 minutes.
        return DurationSpan.fromMinutes(
                assignmentWork.getTotalMinutes() / assignment.getUnits()
                        / timephasedFactor);
    }

    /**
     Returns scheduled or remaining work by day from.
     @param startDate The start date.
     @param unit Time units.
     @param duration The duration.
     @return Timephased work.
     */
    ObjectList<TimephasedData> getTimephasedWorkByDay(Duration startDate, int unit,
                                                          DurationSpan duration) {
        // This contour uses the assignment's own timephased data
        if (assignment.getWorkContour() == 8) {
            // This contour returns the assignment's own timephased data unchanged and ignores the
            // start, unit and duration.
            return assignment.computeTimephasedData();
        }

        // Get scheduled work. Only positive values are valid.
        DurationSpan scheduledWork = getAssignmentWork(assignment).copy();

        // Get the working calendar of the assignment
        Calendar calendar = assignment.getWorkCalendar();

        // A missing calendar is resolved from the task's project. An assignment with no task
        // cannot be resolved and throws.
        if (calendar == null) {
            if (assignment.getTask() == null) {
                throw new TasksException(StringConcat.concatStrings(new String[]{
                        "Assignment task cannot be null. Assignment uid == ",
                        Int32Formatter.format(assignment.getUid())}));
            }
            assignment
                    .resolveCalendar(assignment.getTask().getParentProject());
            calendar = assignment.getWorkCalendar();
        }

        // Get the distribution percentages corresponding to the work contour
        double[] weights = contourPercentages.getItem(assignment.getWorkContour());

        ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();

        // Calculate the maximum portion of assignment work to be assigned to a timephased data entry
        int portionMaxLimit = (int) DurationMath.round(scheduledWork.getTotalMinutes() / 10.0);

        // Initialize the first startDate of the next time-phased data entry
        DurationSpan currentScheduledWork = new DurationSpan();
        // Shaped contours always start distributing at the assignment start so that the weights
        // line up with the first entry. Flat contours start at the requested date.
        Duration currentStart = ((assignment
                .getWorkContour() != 0) && (assignment
                .getWorkContour() != -1)) ? assignment
                .startBuffer().copy() : startDate;

        // This will hold the portion of work assigned to the current timephased data entry
        int assignmentWork = 0;

        // Initialize indices for out data entries and percentages
        int entryIndex = 0;

        // Partial work assigned from days ignored because of the non-working time
        int partialWork = 0;

        double units = assignment.getUnits();

        // For this task type the portion limit is recomputed from the requested duration rather
        // than the stored work. Peak units are used when positive, otherwise plain units. For
        // example, 960 minutes at 2 units with factor 0.5 gives 960 entries, so the limit is 96
        // minutes.
        if (assignment.getTask().getType() == 1) {
            units = assignment.getPeakUnits() > 0 ? assignment.getPeakUnits() : assignment.getUnits();
            double timephasedFactor = contourFactors.getItem(assignment.getWorkContour());
            portionMaxLimit = (int) DurationMath.round(
                    DurationSpan.fromMinutes(duration.getTotalMinutes() / units / timephasedFactor)
                            .getTotalMinutes() / 10.0);
        }

        // Iterate through the working days
        while ((entryIndex < 10) && DurationSpan.isLess(currentScheduledWork, duration)) {
            // Get the parts of the current working day
            Duration currentFinish = (calendar.isWorkingTime(currentStart.copy())) ? currentStart.addDays(1.0)
                    : calendar.getNextDate(currentStart.copy()).copy();

            // A start that falls between stop and resume jumps straight to resume without emitting
            // anything. The loop then re-evaluates from the resumed date.
            if (Duration.isAfter(currentStart, assignment.stopBuffer())
                    && Duration.isBefore(currentStart, assignment.resumeBuffer())) {
                assignment.resumeBuffer().copyTo(currentStart);
                continue;
            }

            WorkUnit dataPrevious = calendar.getWorkUnit(currentStart.copy(), currentFinish.copy());

            // This test uses the assignment's own calendar, which may differ from the local
            // calendar resolved above. A non-working day yields a zero-work entry only once the
            // start date is reached, then advances.
            if (!assignment.getWorkCalendar().isWorkingDate(currentStart.copy())) {
                if (Duration.isAfterOrSame(currentStart, startDate)) {
                    timephasedData.addItem(createTimephasedWork(dataPrevious.getStartDateTime().copy(),
                            dataPrevious.getFinishDateTime().copy(), new DurationSpan(), 4,
                            unit));
                }
                currentFinish.copyTo(currentStart);
                continue;
            }

            // Get the total length of the working day
            int workingDayMinutes = (int) (dataPrevious.getWorkTime().getTotalMinutes());

            // The scheduled work for the current timephased data entry will hold the remaining incomplete work from
            // the previous iteration of the loop and the work for the current day
            DurationSpan scheduledWorkMinutes = new DurationSpan();

            // A day that fits into the portion limit adds to the current entry; a longer day is split
            // across several entries, except for the flat contours
            if (workingDayMinutes <= portionMaxLimit) {
                assignmentWork += workingDayMinutes;
                if (assignmentWork > portionMaxLimit) {
                    // The one-element array is the out slot for the remainder returned by divRem.
                    // It is seeded with the previous partial work, and only the remainder is used
                    // afterwards.
                    int[] yi = new int[1];
                    yi[0] = partialWork;
                    DurationMath.divRem(
                            (portionMaxLimit - workingDayMinutes)
                                    * (entryIndex + 1), workingDayMinutes, yi);
                    int assignmentWorkMinutes = yi[0];
                    DurationSpan.fromMinutes((int) (weights[entryIndex] * assignmentWorkMinutes * units))
                            .copyTo(scheduledWorkMinutes);
                    assignmentWork = assignmentWorkMinutes;
                    entryIndex += 1;
                    partialWork = workingDayMinutes - assignmentWorkMinutes;

                    // Check if the next timephased data entry already have some work. If this is the case, we should add a portion of the
                    // partial work of the current day to the next timephased data entry.
                    if (entryIndex < 10) {
                        DurationSpan.add(scheduledWorkMinutes, DurationSpan.fromMinutes(
                                (int) (weights[entryIndex] * partialWork * units)).copy()).copyTo(scheduledWorkMinutes);
                        assignmentWork = workingDayMinutes - assignmentWork;
                    }
                } else {
                    partialWork = workingDayMinutes;
                    DurationSpan.fromMinutes(((int) (weights[entryIndex] * partialWork * units)))
                            .copyTo(scheduledWorkMinutes);
                }
            } else if ((assignment.getWorkContour() != 0)
                    && (assignment.getWorkContour() != -1)) {
                int assignmentWorkMinutes = 0;
                while ((assignmentWorkMinutes < workingDayMinutes) && (entryIndex < 10)) {
                    int entryStartMinutes = 0;
                    if (assignmentWorkMinutes == 0) {
                        assignmentWorkMinutes += (portionMaxLimit - assignmentWork);
                    } else // Start to work with a whole new entry
                    {
                        entryStartMinutes = (entryStartMinutes == 0) ? assignmentWork
                                : entryStartMinutes + assignmentWorkMinutes;
                        assignmentWorkMinutes += portionMaxLimit;
                    }

                    // A slice that would run past the end of the day stops the slicing. The
                    // minutes already used by whole slices are remembered so the remainder can
                    // carry into the next entry.
                    if (assignmentWorkMinutes > workingDayMinutes) {
                        assignmentWork = assignmentWorkMinutes - portionMaxLimit;
                        break;
                    }

                    DurationSpan.add(scheduledWorkMinutes, DurationSpan.fromMinutes((int) (weights[entryIndex]
                            * (assignmentWorkMinutes - entryStartMinutes) * units)))
                            .copyTo(scheduledWorkMinutes);
                    entryIndex++;
                    assignmentWork = assignmentWorkMinutes;
                }

                // The remainder of the day carries into the next entry. If nothing was sliced, the
                // remainder equals the full day and is reset to zero, so the day is not counted
                // twice.
                assignmentWork = workingDayMinutes - assignmentWork;
                if (assignmentWork == workingDayMinutes) {
                    assignmentWork = 0;
                }
                if (entryIndex < 10) {
                    DurationSpan partialDuration = DurationSpan.fromMinutes(
                            (int) (weights[entryIndex] * assignmentWork * units)).copy();

                    // The partial slice is added only if it keeps the total below the requested
                    // duration. This stops the leftover from overshooting on the final day.
                    if (DurationSpan.isLess(DurationSpan.add(currentScheduledWork, partialDuration), duration)) {
                        DurationSpan.add(scheduledWorkMinutes, partialDuration).copyTo(scheduledWorkMinutes);
                    }
                }
            } else {
                DurationSpan.fromMinutes(dataPrevious.getWorkTime().getTotalMinutes() * units)
                        .copyTo(scheduledWorkMinutes);
            }

            // Check if the scheduled work for the current day exceeds the assigned work from the scheduling.
            if (!DurationSpan.lessOrEqual(DurationSpan.add(currentScheduledWork, scheduledWorkMinutes), duration)) {
                break;
            }

            // Get the next working data start date
            Duration nextStart = calendar.shiftByWorkingTime(currentStart.copy(), scheduledWorkMinutes
                            .copy(), true, false).copy();

            // Days before the requested start are still walked so that the contour entry index
            // advances, but they are neither emitted nor counted toward the duration.
            if (Duration.isAfterOrSame(currentStart, startDate)) {
                // The entry that exactly completes the duration ends at the work unit's finish.
                // Other entries run to the end of the day step.
                if (DurationSpan.areEqual(
                        DurationSpan.add(currentScheduledWork, scheduledWorkMinutes),
                        duration)) {
                    timephasedData.addItem(createTimephasedWork(dataPrevious
                                    .getStartDateTime().copy(), dataPrevious.getFinishDateTime().copy(),
                            scheduledWorkMinutes.copy(), 4,
                            unit));
                } else {
                    timephasedData.addItem(createTimephasedWork(dataPrevious.getStartDateTime().copy(),
                            currentFinish.copy(),
                            scheduledWorkMinutes.copy(),
                            4, unit));
                }
            }

            // Update the current scheduled work by adding the current work
            if (Duration.isAfterOrSame(currentStart, startDate)) {
                DurationSpan.add(currentScheduledWork, scheduledWorkMinutes).copyTo(currentScheduledWork);
            }

            // Set the new start
            if (hasBaseCalendar) {
                nextStart.copyTo(currentStart);
            } else {
                currentFinish.copyTo(currentStart);
            }
        }

        // Any duration left after the loop becomes one final entry. It spans the working time
        // needed from the current start, and its work is scaled by units.
        DurationSpan actualDuration = DurationSpan.subtract(duration, currentScheduledWork).copy();
        if (actualDuration.getTotalMinutes() > 0) {
            WorkUnit dataPrevious = calendar.getWorkUnit(currentStart.copy(),
                    calendar.addWorkingTime(currentStart.copy(), actualDuration.copy()).copy());
            timephasedData.addItem(createTimephasedWork(dataPrevious.getStartDateTime().copy(),
                    dataPrevious.getFinishDateTime().copy(),
                    DurationSpan.fromMinutes((int) (actualDuration.getTotalMinutes() * units)).copy(), 4, unit));
        }

        return timephasedData;
    }

    /**
     Returns sum of scheduled or remaining work.
     @param task The task.
     @param startDate Start date.
     @param finishDate Finish Date.
     @param periodUnits Period units type.
     @return Timephased work.
     */
    static ObjectList<TimephasedData> getTaskTimephasedWork(
            Task task, Duration startDate, Duration finishDate,
            int periodUnits) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();
        if (task.getParentProject() == null) {
            return sums;
        }
        ObjectList<ResourceAssignment> assignments = task.getParentProject()
                .getTaskAssignments(task);
        if (assignments.size() == 0) {
            return sums;
        }

        boolean reachedFinish = false;

        // Starting at a non-working moment snaps the start forward to the next working time. The
        // caller's start date object is overwritten in place.
        if (!task.getCalendar().isWorkingTime(startDate.copy())) {
            Duration d = task.getCalendar()
                    .getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        // The walk goes in one-day steps. The step that passes the finish is clipped to that day's
        // finish and ends the loop.
        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = task.getCalendar()
                        .getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }

            // If day is non-work then just move to the next time unit
            if (!task.getCalendar().isWorkingDate(startDate.copy())) {
                sums.addItem(new TimephasedData(task.getUid(), startDate.copy(), stopDate.copy(), (String) null,
                        4, periodUnits));
            } else {
                // One entry is added per assignment per day, so the result is not merged across
                // assignments. Both filtered kinds are summed into that entry.
                for (ResourceAssignment assignment : assignments) {
                    ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                    timephasedData.addRange((ValueSource<TimephasedData>)
                            ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeRangeFilter(2,
                                    startDate.getDate().copy(), stopDate.copy())));
                    timephasedData.addRange((ValueSource<TimephasedData>)
                            ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeRangeFilter(1,
                                    startDate.getDate().copy(), stopDate.copy())));

                    sums.addItem(createUidTimephasedWork(task.getUid(),
                            startDate.copy(), stopDate.copy(), sumWork(timephasedData)
                                    .copy(), 4, periodUnits)
                    );
                }
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns sum of the given timephased work.
     */
    private static DurationSpan sumWork(
            ValueSource<TimephasedData> timephasedData) {
        DurationSpan result = new DurationSpan();
        for (TimephasedData td : timephasedData) {
            // The sum starts at zero, so an empty source gives a zero span.
            DurationSpan.add(result, td.getWorkSpan()).copyTo(result);
        }
        return result;
    }

    /**
     Returns sum of scheduled work for dates assigned.
     @param task The task.
     @param startDate Start date.
     @param finishDate Finish date.
     @param periodUnits Period units type.
     @param type Type.
     @return Timephased work.
     */
    static ObjectList<TimephasedData> getTaskTimephasedWorkByType(
            Task task, Duration startDate, Duration finishDate,
            int periodUnits, int type) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();
        if (task.getParentProject() == null) {
            return sums;
        }
        ObjectList<ResourceAssignment> assignments = task.getParentProject()
                .getTaskAssignments(task);

        boolean reachedFinish = false;

        if (!task.getCalendar().isWorkingTime(startDate.copy())) {
            Duration d = task.getCalendar()
                    .getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = task.getCalendar()
                        .getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }

            // Unlike the work walk, non-working days are not special-cased here. Every day gets
            // one cost entry per assignment.
            for (ResourceAssignment assignment : assignments) {
                ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                timephasedData.addRange((ValueSource<TimephasedData>)
                        ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeRangeFilter(type,
                                startDate.getDate().copy(), stopDate.copy())));

                sums.addItem(createUidTimephasedCost(task.getUid(),
                        startDate.copy(), stopDate.copy(), sumTimephasedValues(timephasedData),
                        4, periodUnits));
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns sum of the values of the given timephased data.
     */
    private static double sumTimephasedValues(ValueSource<TimephasedData> timephasedData) {
        double result = 0;
        // The total starts at zero. Each value is read through getValueAsDouble.
        for (TimephasedData td : timephasedData) {
            result += td.getValueAsDouble();
        }
        return result;
    }

    /**
     Returns sum of scheduled work of child tasks
     @param parentTask The parent task.
     @param startDate Start date.
     @param finishDate Finish date.
     @param periodUnits Period units type.
     @return Timephased work.
     */
    static ObjectList<TimephasedData> getTaskChildrenTimephasedWork(
            Task parentTask, Duration startDate, Duration finishDate,
            int periodUnits) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();
        // A task without a project or without children yields an empty list.
        if ((parentTask.getParentProject() == null)
                || (parentTask.getChildTasks().size() == 0)) {
            return sums;
        }

        boolean reachedFinish = false;
        if (!parentTask.getCalendar().isWorkingTime(startDate.copy())) {
            Duration d = parentTask.getCalendar()
                    .getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = parentTask.getCalendar()
                        .getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }
            //for each child we will able to get one resulting timephased data item per time unit
            //so we need to sum them for resulting item
            for (Task task : parentTask.getChildTasks()) {
                ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                timephasedData.addRange((ValueSource<TimephasedData>)
                        ValueUtils.filter(task.getAllTimephasedData(), new TimephasedData.TypeRangeFilter(
                                periodUnits,
                                startDate.getDate().copy(), stopDate.copy())));

                sums.addItem(createUidTimephasedWork(parentTask.getUid(),
                        startDate.copy(), stopDate.copy(), sumWork(timephasedData)
                                .copy(), 4, periodUnits)
                );
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns sum of timephased values of child tasks
     */
    static ObjectList<TimephasedData> getTaskChildrenTimephasedCost(
            Task parentTask, Duration startDate, Duration finishDate, int timephasedDataType) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();
        if ((parentTask.getParentProject() == null)
                || (parentTask.getChildTasks().size() == 0)) {
            return sums;
        }

        boolean reachedFinish = false;

        if (!parentTask.getCalendar().isWorkingTime(startDate.copy())) {
            Duration d = parentTask.getCalendar()
                    .getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = parentTask.getCalendar()
                        .getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }
            //for each child we will able to get one resulting timephased data item per time unit
            //so we need to sum them for resulting item
            for (Task task : parentTask.getChildTasks()) {
                ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                timephasedData.addRange((ValueSource<TimephasedData>)
                        ValueUtils.filter(task.getAllTimephasedData(), new TimephasedData.TypeRangeFilter(timephasedDataType,
                                startDate.getDate().copy(), stopDate.copy())));

                sums.addItem(createUidTimephasedCost(parentTask.getUid(),
                        startDate.copy(), stopDate.copy(), sumTimephasedValues(timephasedData),
                        4, timephasedDataType));
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns sum of scheduled or remaining work of the resource assignments
     @param resource The resource.
     @param startDate Start date.
     @param finishDate Finish date.
     @param periodUnits Period units type.
     @return Timephased work.
     */
    static ObjectList<TimephasedData> getResourceTimephasedWork(
            Resource resource, Duration startDate, Duration finishDate,
            int periodUnits) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();
        if (resource.project == null) {
            return sums;
        }

        ObjectList<ResourceAssignment> assignments = resource.project.getResourceAssignments(resource);
        if (assignments.size() == 0) {
            return sums;
        }

        // get calendar to iterate working and non-working time units
        Calendar calendar = (resource.getCalendar() != null) ? resource
                .getCalendar() : resource.project.getCalendar();

        boolean reachedFinish = false;
        if (!calendar.isWorkingTime(startDate.copy())) {
            Duration d = calendar.getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = calendar.getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }

            // If day is non-work then just move to the next time unit
            if (!calendar.isWorkingDate(startDate.copy())) {
                sums.addItem(new TimephasedData(resource.getUid(), startDate.copy(), stopDate.copy(), (String) null,
                        4, periodUnits));
            } else {
                for (ResourceAssignment assignment : assignments) {

                    ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                    timephasedData.addRange((ValueSource<TimephasedData>)
                            ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeRangeFilter(2,
                                    startDate.getDate().copy(), stopDate.copy())));
                    timephasedData.addRange((ValueSource<TimephasedData>)
                            ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeRangeFilter(1,
                                    startDate.getDate().copy(), stopDate.copy())));

                    sums.addItem(createUidTimephasedWork(resource.getUid(),
                            startDate.copy(), stopDate.copy(), sumWork(timephasedData)
                                    .copy(), 4, periodUnits));
                }
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns sum of scheduled or remaining work for dates assigned.
     @param resource The resource.
     @param startDate Start date.
     @param finishDate Finish date.
     @param periodUnits Period units type.
     @param type Type.
     @return Timephased work.
     */
    static ObjectList<TimephasedData> getResourceTimephasedWorkByType(
            Resource resource, Duration startDate, Duration finishDate,
            int periodUnits, int type) {
        ObjectList<TimephasedData> sums = new ObjectList<TimephasedData>();

        if (resource.project == null) {
            return sums;
        }

        Calendar calendar = (resource.getCalendar() != null) ? resource
                .getCalendar() : resource.project.getCalendar();

        ObjectList<ResourceAssignment> assignments = resource.project.getResourceAssignments(resource);

        boolean reachedFinish = false;
        if (!calendar.isWorkingTime(startDate.copy())) {
            Duration d = calendar.getNextWorkingTime(startDate.copy());
            d.copyTo(startDate);
        }

        while (Duration.isBefore(startDate, finishDate) && !reachedFinish) {
            Duration stopDate = startDate.addDays(1.0).copy();
            if (Duration.isAfter(stopDate, finishDate)) {
                Duration nextDay = calendar.getDayFinish(stopDate.copy());
                nextDay.copyTo(stopDate);
                reachedFinish = true;
            }

            // get timephased data for all assignments for current time unit
            for (ResourceAssignment assignment : assignments) {
                ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
                timephasedData.addRange((ValueSource<TimephasedData>) ValueUtils.filter(assignment
                        .computeTimephasedData(), new TimephasedData.TypeRangeFilter(type, startDate.getDate()
                        .copy(), stopDate.copy())));

                sums.addItem(createUidTimephasedCost(resource.getUid(),
                        startDate.copy(), stopDate.copy(), sumTimephasedValues(timephasedData),
                        4, periodUnits));
            }
            // move to the next time unit
            stopDate.copyTo(startDate);
        }

        return sums;
    }

    /**
     Returns copies of the given timephased data with the given timephased data type.
     @param source The source data.
     @param unit The timephased data type of the copies.
     @return The copies.
     */
    static ObjectList<TimephasedData> withUnit(ObjectList<TimephasedData> source, int unit) {
        ObjectList<TimephasedData> res = new ObjectList<TimephasedData>();
        for (TimephasedData item : source) {
            // New items are created with the same uid, dates, value and unit, but with the given
            // data type.
            res.addItem(new TimephasedData(item.getUid(), item.getStartDateTime().copy(), item.getFinishDateTime().copy(),
                    item.getValue(), item.getUnit(), unit));
        }
        return res;
    }

    ObjectList<TimephasedData> toPercentTimephasedData(ObjectList<TimephasedData> timephasedData,
                                                           boolean scheduledWork, int unit) {
        ObjectList<TimephasedData> res = new ObjectList<TimephasedData>();
        for (TimephasedData item : timephasedData) {
            // The rate cost is scaled up by 100 here, the inverse of the division by 100 used in
            // the cost methods.
            double v = 100 * StreamRef.toDouble(assignment.calcRateCost(scheduledWork, item.getWorkSpan().copy()));
            res.addItem(new TimephasedData(item.getUid(), item.getStartDateTime()
                    .copy(), item.getFinishDateTime().copy(), v, item
                    .getUnit(), unit));
        }
        return res;
    }

    /**
     * Each work contour maps to per-entry weights indexed by entry position.
     * getTimephasedWorkByDay reads at most the first ten.
     */
    private static final KeyValueMap<Integer, double[]> contourPercentages = new KeyValueMap<Integer, double[]>(
            10);

    /**
     * Each work contour maps to a factor relating duration to work. It is used as a multiplier in
     * one direction and a divisor in the other.
     */
    static final KeyValueMap<Integer, Double> contourFactors = new KeyValueMap<Integer, Double>(
            10);

    static {
        // The tables are filled once when the class loads, before any lookup can run.
        initializeTables();
    }

    private static void initializeTables() {
        // Create the table containing the distribution percentages corresponding to the work contour
        contourPercentages.addEntry(-1, new double[]{1, 1, 1, 1, 1,
                1, 1, 1, 1, 1});
        contourPercentages.addEntry(0, new double[]{1, 1, 1, 1, 1,
                1, 1, 1, 1, 1});
        contourPercentages.addEntry(1, new double[]{0.1, 0.15, 0.25,
                0.5, 0.5, 0.75, 0.75, 1, 1, 1});
        contourPercentages.addEntry(2, new double[]{1, 1, 1, 0.75,
                0.75, 0.5, 0.5, 0.25, 0.15, 0.1});
        contourPercentages.addEntry(3, new double[]{0.25,
                0.5, 1, 0.5, 0.25, 0.25, 0.5, 1, 0.5, 0.25});
        contourPercentages.addEntry(4, new double[]{0.25,
                0.5, 1, 1, 0.75, 0.5, 0.5, 0.25, 0.15, 0.1, 0.5});
        contourPercentages.addEntry(5, new double[]{0.1,
                0.15, 0.25, 0.5, 0.5, 0.75, 1, 1, 0.5, 0.25});
        contourPercentages.addEntry(6, new double[]{0.1, 0.2, 0.4,
                0.8, 1, 1, 0.8, 0.4, 0.2, 0.1});
        contourPercentages.addEntry(7, new double[]{0.25, 0.5,
                0.75, 1, 1, 1, 1, 0.75, 0.5, 0.25});

        // Create the table containing the factor corresponding to the work contour
        contourFactors.addEntry(-1, 1.0);
        contourFactors.addEntry(0, 1.0);
        contourFactors.addEntry(1, 0.6);
        contourFactors.addEntry(2, 0.6);
        contourFactors.addEntry(3, 0.5);
        contourFactors.addEntry(4, 0.5);
        contourFactors.addEntry(5, 0.5);
        contourFactors.addEntry(6, 0.5);
        contourFactors.addEntry(7, 0.7);
    }
}
