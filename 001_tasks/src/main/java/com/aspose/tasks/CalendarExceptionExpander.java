package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.util.Comparator;
import java.util.Iterator;

/** Internal class for expanding calendar exceptions into week days of the calendar.*/
class CalendarExceptionExpander {
    /**
     * Maps each key from 0 to 6 to that key plus one, so 0 gives 1 and 6 gives 7.
     */
    protected static KeyValueMap<Integer, Integer> dayOfWeekMap = new KeyValueMap<Integer, Integer>();

    static {
        dayOfWeekMap.addItem(Integer.valueOf(0), Integer.valueOf(1));
        dayOfWeekMap.addItem(Integer.valueOf(1), Integer.valueOf(2));
        dayOfWeekMap.addItem(Integer.valueOf(2), Integer.valueOf(3));
        dayOfWeekMap.addItem(Integer.valueOf(3), Integer.valueOf(4));
        dayOfWeekMap.addItem(Integer.valueOf(4), Integer.valueOf(5));
        dayOfWeekMap.addItem(Integer.valueOf(5), Integer.valueOf(6));
        dayOfWeekMap.addItem(Integer.valueOf(6), Integer.valueOf(7));
    }

    /**
     * Expands every exception into dated WeekDay entries. Each exception reaches at most one
     * handler, and a type outside 0 to 6 adds nothing.
     */
    protected void expandCalendarExceptions(Calendar calendar) {
        for (CalendarException e : calendar.getExceptionsInternal()) {
            if (e.getType() == 0) {
                addSingleException(calendar, e);
            }
            if (e.getType() == 6) {
                addDailyExceptions(calendar, e);
            }
            if (e.getType() == 5) {
                addWeeklyExceptions(calendar, e);
            }
            if (e.getType() == 3) {
                addMonthlyExceptions(calendar, e);
            }
            if (e.getType() == 4) {
                addMonthlyPositionExceptions(calendar, e);
            }
            if (e.getType() == 1) {
                addYearlyExceptions(calendar, e);
            }
            if (e.getType() == 2) {
                addYearlyPositionExceptions(calendar, e);
            }
        }
        // The first seven entries keep their order. Only the entries after them are sorted by
        // start date, and only when there are any.
        if (calendar.getWeekDaysInternal().size() > 7) {
            calendar.getWeekDaysInternal().sortItems(7, calendar.getWeekDaysInternal().size() - 7, new WeekDayComparator());
        }
    }

    /**
     * Исключение на один день
     */
    private void addSingleException(Calendar calendar, CalendarException e) {
        WeekDay day = new WeekDay();
        day.setDayWorking(e.getDayWorking());
        // The dates are copied because Duration values are changed in place through copyTo
        // elsewhere in this class.
        day.setFromDateInternal(e.getFromDateInternal()
                .copy());
        day.setToDateInternal(e.getToDateInternal()
                .copy());
        day.setWorkingTimesInternal(e.getWorkingTimesInternal());
        addWeekDay(calendar, day);
    }

    /**
     * Adds one exception day every period of days, starting at the exception's start date.
     */
    private void addDailyExceptions(Calendar calendar, CalendarException e) {
        Duration date = e.getFromDateInternal()
                .copy();

        // Negative counts are rejected. Zero adds no days.
        int occurrences = e.getOccurrences();
        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        while (occurrences > 0) {
            WeekDay day = new WeekDay();
            day.setDayWorking(e.getDayWorking());
            day.setFromDateInternal(date.copy());
            // addDays returns a new value and leaves date as it is. For a start at 00:00 the end
            // is 23:59 of the same day.
            day.setToDateInternal(date.addDays(1.0)
                    .addMinutes(-1.0)
                    .copy());
            day.setWorkingTimesInternal(e.getWorkingTimesInternal());
            addWeekDay(calendar, day);
            // With a period of 0 every occurrence has the same start, and addWeekDay keeps only
            // the first of them.
            date.addDays((double) e.getPeriod()).copyTo(date);

            // Next occurrence.
            occurrences--;
        }
    }

    /**
     * Adds exception days on the exception's days of the week, repeated every period of weeks.
     * Consecutive days are merged into one before they are added to the calendar.
     */
    private void addWeeklyExceptions(Calendar calendar, CalendarException e) {
        Duration date = e.getFromDateInternal()
                .copy();
        int occurrences = e.getOccurrences();

        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        // A null or empty day list throws, even when occurrences is 0.
        if (e.getDaysOfWeekInternal() != null && e.getDaysOfWeekInternal().size() != 0) {
            ObjectList days = new ObjectList();
            while (occurrences > 0) {
                // Move the date to the first exception's day of week
                // that is not before it.
                for (int dayOfWeek : e.getDaysOfWeekInternal()) {
                    if (dayOfWeek == 0) {
                        continue;
                    }

                    // Listed days are compared with getDayOfWeek() plus one. If getDayOfWeek()
                    // returns 3 and the listed day is 6, i is 2 and the date moves two days. The
                    // first listed day in list order that is not earlier wins. If none qualifies,
                    // the date stays where it is.
                    int i = (dayOfWeek) - ((date.getDayOfWeek() + 1));
                    if (i >= 0) {
                        // jump to this day.
                        date.addDays(i).copyTo(date);
                        break;
                    }
                }

                // The date is advanced after every checked value, listed or not, so it moves one
                // day per step.
                Iterator iterator = DayType.values()
                        .iterator();
                while (iterator.hasNext()) {
                    long dayType = (Long) iterator.next();
                    if (dayType == 0) {
                        continue;
                    }

                    // Skip the days already passed.
                    if (dayType < (date.getDayOfWeek() + 1)) {
                        continue;
                    }

                    if (e.getDaysOfWeekInternal()
                            .contains((int) dayType)) {
                        WeekDay day = new WeekDay();
                        day.setDayWorking(e.getDayWorking());
                        day.setFromDateInternal(date.copy());
                        day.setToDateInternal(date.addDays(1.0)
                                .addMinutes(-1.0)
                                .copy());
                        day.setWorkingTimesInternal(e.getWorkingTimesInternal());
                        days.addItem(day);
                        // When the last occurrence is taken the date is not advanced, and the
                        // outer loop ends.
                        if (--occurrences <= 0) {
                            break;
                        }
                    }

                    // add one day (so to catch the next day of week).
                    date.addDays(1.0).copyTo(date);
                }

                // After the inner loop the date is already past the current week. A period of 2
                // adds 7 days and a period of 1 adds none.
                int i = ((e.getPeriod() - 1) * 7);
                // Jump over period of *full* empty weeks.
                date.addDays(i).copyTo(date);
            }

            // Union consecutive days to one.
            mergeConsecutiveDays(days);

            // These days are appended directly, so they skip the same-start check in addWeekDay.
            calendar.getWeekDaysInternal().addRange((ValueSource) days);
        } else {
            throw new TasksReadingException("One or more days of the week necessary to schedule exception");
        }
    }

    /**
     * <summary>
     * Adds all monthly exceptions to the given calendar.
     * </summary>
     */
    private void addMonthlyExceptions(Calendar calendar, CalendarException e) {
        Duration date = new Duration(e.getFromDateInternal()
                .getYear(),
                e.getFromDateInternal()
                        .getMonth(),
                e.getMonthDay());

        int occurrences = e.getOccurrences();
        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        // With a start on the 15th and month day 10, the first occurrence moves ahead by the
        // period in months.
        if (Duration.isLess(date, e.getFromDateInternal())) {
            // The day falls before the start date, so start from the next period.
            date.addMonths(e.getPeriod()).copyTo(date);
        }

        while (occurrences > 0) {
            WeekDay day = new WeekDay();
            day.setDayWorking(e.getDayWorking());
            day.setFromDateInternal(date.copy());
            day.setToDateInternal(date.addDays(1.0)
                    .addMinutes(-1.0)
                    .copy());
            day.setWorkingTimesInternal(e.getWorkingTimesInternal());
            addWeekDay(calendar, day);
            date.addMonths(e.getPeriod()).copyTo(date);

            // Next occurrence.
            occurrences--;
        }
    }

    /**
     * <summary>
     * Add monthly position exceptions to the given calendar
     * </summary>
     */
    private void addMonthlyPositionExceptions(Calendar calendar, CalendarException e) {
        // The first occurrence is taken in the start date's month without being compared with the
        // start date.
        Duration date = findWeekdayInMonth(e.getFromDateInternal()
                .copy(), e.getMonthItem() - 3, e.getMonthPosition()).copy();

        int occurrences = e.getOccurrences();
        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        while (occurrences > 0) {
            WeekDay day = new WeekDay();
            day.setDayWorking(e.getDayWorking());
            day.setFromDateInternal(date.copy());
            day.setToDateInternal(date.addDays(1.0)
                    .addMinutes(-1.0)
                    .copy());
            day.setWorkingTimesInternal(e.getWorkingTimesInternal());
            addWeekDay(calendar, day);

            // Jump to the next occurrence.
            findWeekdayInMonth(date.addMonths(e.getPeriod()).copy(), e.getMonthItem() - 3, e.getMonthPosition()).copyTo(date);

            occurrences--;
        }
    }

    /**
     * Adds exception days on the given day of a month, repeated every year.
     */
    private void addYearlyExceptions(Calendar calendar, CalendarException e) {
        Duration date = new Duration(e.getFromDateInternal()
                .getYear(),
                e.getFromDateInternal()
                        .getMonth(),
                e.getMonthDay());

        int occurrences = e.getOccurrences();
        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        if (Duration.isLess(date, e.getFromDateInternal())) {
            // The day falls before the start date, so start from the next year.
            date.addMonths(12).copyTo(date);
        }

        while (occurrences > 0) {
            WeekDay day = new WeekDay();
            day.setDayWorking(e.getDayWorking());
            day.setFromDateInternal(date.copy());
            day.setToDateInternal(date.addDays(1.0)
                    .addMinutes(-1.0)
                    .copy());
            day.setWorkingTimesInternal(e.getWorkingTimesInternal());
            addWeekDay(calendar, day);

            date.addMonths(12).copyTo(date);

            // Next occurrence.
            occurrences--;
        }
    }

    /**
     * Adds exception days on the given day of week at the given position in the exception's month,
     * repeated every year.
     */
    private void addYearlyPositionExceptions(Calendar calendar, CalendarException e) {
        // The month comes from the exception and the year from its start date. Later occurrences
        // keep the month of the previous one.
        Duration date = findWeekdayInMonthAt(e.getFromDateInternal()
                .copy(), e.getMonth() + 1, e.getMonthItem() - 3, e.getMonthPosition()).copy();

        int occurrences = e.getOccurrences();
        if (occurrences < 0) {
            throw new TasksReadingException("Calendar exception occurences cannot be negative.");
        }

        while (occurrences > 0) {
            WeekDay day = new WeekDay();
            day.setDayWorking(e.getDayWorking());
            day.setFromDateInternal(date.copy());
            day.setToDateInternal(date.addDays(1.0)
                    .addMinutes(-1.0)
                    .copy());
            day.setWorkingTimesInternal(e.getWorkingTimesInternal());
            addWeekDay(calendar, day);

            // Jump to the next occurrence.
            findWeekdayInMonth(date.addMonths(12).copy(), e.getMonthItem() - 3, e.getMonthPosition()).copyTo(date);

            occurrences--;
        }
    }

    /**
     * Finds the given day of week at the given position in the month of the date.
     */
    private Duration findWeekdayInMonth(Duration date, int dayOfWeek, int position) {
        return findWeekdayInMonthAt(date.copy(), date.getMonth(), dayOfWeek, position);
    }

    /**
     * Finds the given day of week at the given position in the month;
     * steps back one week when the position runs past the end of the month.
     */
    private Duration findWeekdayInMonthAt(Duration date, int month, int dayOfWeek, int position) {
        // The search starts on day 1 of the month in the date's year. Position 0 is the first
        // matching weekday.
        Duration result = new Duration(date.getYear(), month, 1);
        while (result.getDayOfWeek() != dayOfWeek) {
            result.addDays(1.0).copyTo(result);
        }

        for (int i = 0; i < position; i++) {
            result.addDays(7.0).copyTo(result);
        }

        // If the first Monday is the 5th, position 4 lands on the 33rd. That is outside the month,
        // so one week back gives the 26th.
        if (result.getMonth() == month) {
            return result;
        }

        // Exactly one week is taken back.
        return result.addDays(-7.0);
    }

    /**
     * Merges days that follow each other without a gap into one day.
     */
    private void mergeConsecutiveDays(ObjectList<WeekDay> days) {
        if (days.size() == 0) {
            return;
        }

        ObjectList mergedIndexes = new ObjectList();
        WeekDay day = days.get(0);

        for (int i = 0; i < days.size() - 1; i++) {
            WeekDay current = day;
            Duration end = current.getToDateInternal()
                    .copy();

            // Absorb the following days that start right after the current one ends.
            day = days.get(i + 1);
            // Days count as consecutive when the next one starts one minute after the current end,
            // for example 23:59 followed by 00:00. addMinutes returns a new value and leaves end
            // unchanged.
            while (Duration.areEqual(day.getFromDateInternal(), end.addMinutes(1.0))) {
                day.getToDateInternal()
                        .copyTo(end);
                i++;
                mergedIndexes.addItem(i);

                if (i + 1 >= days.size()) {
                    break;
                }
                day = days.get(i + 1);
            }

            // The current day now ends where the last merged day ended.
            current.setToDateInternal(end.copy());
        }

        // The indexes are recorded in ascending order. Each removal shifts the later items down by
        // one, so the count already removed is subtracted. For example, indexes 1 and 2 both
        // remove at 1.
        int i = 0;
        for (int index : (ObjectList<Integer>) mergedIndexes) {
            days.removeAt(index - i++);
        }
    }

    /**
     * Adds the day to the calendar unless a day with the same start exists.
     */
    private void addWeekDay(Calendar calendar, WeekDay day) {
        WeekDay existing = ValueUtils.findFirst(calendar.getWeekDaysInternal(), new DayMatchCondition(day), WeekDay.class);
        int size = calendar.getWeekDaysInternal()
                .size();
        if (existing != null) {
            // A non-working day replaces an existing working one.
            if (!day.getDayWorking() && existing.getDayWorking()) {
                int index = calendar.getWeekDaysInternal()
                        .indexOf(existing);
                calendar.getWeekDaysInternal()
                        .removeItem(existing);
                calendar.getWeekDaysInternal()
                        .insertItem(index, day);
            }
        } else {
            // Inserting at the current size appends the day.
            calendar.getWeekDaysInternal()
                    .insertItem(size, day);
        }
    }

    /**
     * Orders week days by start date.
     */
    private static class WeekDayComparator implements Comparator {
        public int compareByDate(WeekDay first, WeekDay second) {
            return first.getFromDateInternal()
                    .compareTo(second.getFromDateInternal()
                            .copy());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByDate((WeekDay) o1, (WeekDay) o2);
        }
    }

    private static class DayMatchCondition implements ICondition {
        private WeekDay targetDay;

        public DayMatchCondition(WeekDay day) {
            targetDay = day;
        }

        @Override
        public boolean check(Object el) {
            // Elements that are not WeekDay never match.
            WeekDay day = Cast.safeCast(el, WeekDay.class);
            if (day == null) {
                return false;
            }

            return targetDay.getFromDateInternal()
                    .equals(day.getFromDateInternal()
                            .copy());
        }
    }
}
