package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;

/**
 * Reads one calendar from its fixed data block and its keyed tables, then expands the exceptions
 * it read.
 */
class CalendarReader
    extends CalendarExceptionExpander
{
    // #region Offsets
    /**
     Offset of the calendar UID in the data block
     */
    private static final int UID_OFFSET = 0;

    /**
     Offset of the base calendar ID in the data block
     */
    private static final int BASE_CALENDAR_OFFSET = 4;

    /**
     Offset of the resource ID in the data block
     */
    private static final int RESOURCE_ID_OFFSET = 8;

    /**
     Key of the calendar name in the tables
     */
    private static final int NAME_KEY = 1;

    /**
     Key of the week day and exception data in the tables
     */
    private static final int DATA_KEY = 3;

    /**
     Number of week days
     */
    private static final int WEEK_DAY_COUNT = 7;

    /** 
     Length of the week day block, in bytes
     */
    private static final int WEEK_DAY_LENGTH = 60;

    /** 
     Offset of the number of working times for this day
     */
    private static final int WORKING_TIME_COUNT_OFFSET = 2;

    /** 
     Offset of the start times of this day
     */
    private static final int START_TIMES_OFFSET = 8;

    /** 
     Length of a start time, in bytes
     */
    private static final int START_TIME_LENGTH = 2;

    /** 
     Offset of the working time durations of this day
     */
    private static final int DURATIONS_OFFSET = 20;

    /** 
     Length of a working time duration, in bytes
     */
    private static final int DURATION_LENGTH = 4;

    /** 
     Length of a calendar exception
     */
    private static final int EXCEPTION_LENGTH = 64;

    /** 
     Offset of the number of working times of an exception
     */
    private static final int EXCEPTION_WORKING_TIME_COUNT_OFFSET = 6;

    /** 
     Offset of the start times of an exception
     */
    private static final int EXCEPTION_START_TIMES_OFFSET = 12;

    /** 
     Offset of the working time durations of an exception
     */
    private static final int EXCEPTION_DURATIONS_OFFSET = 24;

    /** 
     Offset of the week days in the data block
     */
    private static final int WEEK_DAYS_OFFSET = 4;
//#endregion


    public void read(Calendar calendar, IntegerMap tables, byte[] data, byte[] extData, ObjectList<WeekDay> defaultWeekDays)
    {
        // A missing table map is read as empty, so the name lookup below gets null rather than
        // throwing.
        if (tables == null)
        {
            tables = new IntegerMap();
        }
        calendar.setUid(BinaryUtil.readInt32(data, UID_OFFSET));
        int baseCalendarId = BinaryUtil.readInt32(data, BASE_CALENDAR_OFFSET);
        calendar.resourceId = BinaryUtil.readInt32(data, RESOURCE_ID_OFFSET);

        // -1 means no base calendar; any other ID creates a placeholder calendar that holds only
        // that ID.
        if (baseCalendarId != -1)
        {
            calendar.setBaseCalendar(new Calendar(baseCalendarId));
        }

        calendar.setName(BinaryUtil.decodeUnicodeString((byte[]) tables.getItem(Integer.valueOf(NAME_KEY))));

        // Week days and exceptions share the DATA_KEY table; without it, only a calendar with no
        // base gets the default week.
        if (tables.getItem(Integer.valueOf(DATA_KEY)) != null)
        {
            readWeekDays(calendar, (byte[]) tables.getItem(Integer.valueOf(DATA_KEY)), defaultWeekDays);
            readExceptions(calendar, (byte[]) tables.getItem(Integer.valueOf(DATA_KEY)));
        }
        else if (baseCalendarId == -1)
        {
            // The name and UID are saved first because the standard-calendar and clone steps may
            // overwrite them.
            String name = calendar.getName();
            int uid = calendar.getUid();

            if (defaultWeekDays == null || defaultWeekDays.size() == 0)
            {
                Calendar.makeStandardCalendar(calendar);
            }
            else
            {
                for (WeekDay weekDay : defaultWeekDays)
                {
                    calendar.getWeekDayStore().add(weekDay.deepClone());
                }
            }

            calendar.setName(name);
            calendar.setUid(uid);
        }


        // Runs on every path, including a calendar left with no week days.
        expandCalendarExceptions(calendar);
    }

    // #region Reading week days
    private void readWeekDays(Calendar calendar, byte[] data, ObjectList<WeekDay> defaultWeekDays)
    {
        for (int i = 0; i < WEEK_DAY_COUNT; i++)
        {
            // Day i starts at 4 + i * 60, so day 6 starts at 364 and the seven days end at byte
            // 424, where the exceptions begin.
            int pos = WEEK_DAYS_OFFSET + i * WEEK_DAY_LENGTH;

            // Stops at the first day whose header (flag plus count, four bytes) runs past the
            // data, so a short block yields fewer than seven days instead of throwing.
            if (!fits(data, pos, WORKING_TIME_COUNT_OFFSET + 2))
            {
                break;
            }

            WeekDay weekDay = new WeekDay();
            weekDay.setDayType(DayTypeMapper.map(Integer.valueOf(i)).intValue());

            // A flag value of 1 marks a day taken from the default week rather than stored in this
            // block; only a base calendar adds such a day, so a derived calendar keeps no entry
            // for it.
            if ((BinaryUtil.readInt16(data, pos) & 0xFFFF) == 1)
            {
                // day taken from the default week
                if (calendar.isBaseCalendar())
                {
                    boolean shouldApplyDefaultDay = false;

                    // A null defaultWeekDays throws here whenever a base calendar holds an
                    // inherited day, so callers must pass a list, even an empty one.
                    for (WeekDay defaultWeekDay : defaultWeekDays)
                    {
                        if (defaultWeekDay.getDayType() == weekDay.getDayType())
                        {
                            weekDay = defaultWeekDay.deepClone();
                            shouldApplyDefaultDay = true;
                            break;
                        }
                    }

                    // Day types 1 and 7 get no default working time when no default day matches;
                    // every other day type falls back to the standard working time.
                    if (weekDay.getDayType() != 7
                        && weekDay.getDayType() != 1)
                    {
                        if (!shouldApplyDefaultDay)
                        {
                            WeekDay.setDefaulWorkingTime(weekDay);
                        }
                    }

                    calendar.getWeekDayStore().add(weekDay);
                }
            }
            else
            {
                int workingTimesCount = BinaryUtil.readInt16(data, pos + WORKING_TIME_COUNT_OFFSET) & 0xFFFF;

                weekDay.setDayWorking(workingTimesCount != 0);

                for (int workingTimeIndex = 0; workingTimeIndex < workingTimesCount; ++workingTimeIndex)
                {
                    // Start times are 2 bytes apart from offset 8 and durations 4 bytes apart from
                    // offset 20, so the second slot of a day at 4 reads bytes 14 and 28.
                    if (!fits(data, pos + workingTimeIndex * START_TIME_LENGTH + START_TIMES_OFFSET, START_TIME_LENGTH)
                        || !fits(data, pos + workingTimeIndex * DURATION_LENGTH + DURATIONS_OFFSET, DURATION_LENGTH))
                    {
                        break;
                    }

                    WorkingTime workingTime = new WorkingTime();

                    workingTime.setFromTimeRaw(BinaryUtil.readTime(data, pos + workingTimeIndex * START_TIME_LENGTH + START_TIMES_OFFSET).toJavaDate());
                    // The end time is the start time plus the stored duration, not a stored end
                    // time.
                    workingTime.setToTimeRaw(Duration.add(workingTime.getFromTimeRaw(), BinaryUtil.readDuration(data, pos + workingTimeIndex * DURATION_LENGTH + DURATIONS_OFFSET)).toJavaDate());

                    weekDay.getWorkingTimeList().add(workingTime);
                }

                calendar.getWeekDayStore().add(weekDay);
            }
        }
    }
//#endregion


    // #region Reading Exceptions
    private void readExceptions(Calendar calendar, byte[] data)
    {
        // The exception count is the first two bytes of the same table that holds the week days.
        if (!fits(data, 0, 2))
        {
            return;
        }

        int exceptionCount = BinaryUtil.readInt16(data, 0) & 0xFFFF;
        // Exceptions follow the seven week days: 60 * 7 + 4 = 424.
        int offset = WEEK_DAY_LENGTH * WEEK_DAY_COUNT + WEEK_DAYS_OFFSET;

        for (int i = 0; i < exceptionCount; i++)
        {
            int pos = offset + i * EXCEPTION_LENGTH;

            // A partly stored exception whose header runs past the data ends the loop; any
            // exceptions already read are kept.
            if (!fits(data, pos, EXCEPTION_WORKING_TIME_COUNT_OFFSET + 2))
            {
                break;
            }

            CalendarException exception = new CalendarException();
            // From date is at byte 0 and to date at byte 2 of each 64-byte exception.
            exception.setFromDateRaw(BinaryUtil.readDate(data, pos));
            exception.setToDateRaw(BinaryUtil.readDate(data, pos + 2));

            int workingTimesCount = BinaryUtil.readInt16(data, pos + EXCEPTION_WORKING_TIME_COUNT_OFFSET) & 0xFFFF;

            exception.setDayWorking(workingTimesCount != 0);

            for (int workingTimeIndex = 0; workingTimeIndex < workingTimesCount; workingTimeIndex++)
            {
                if (!fits(data, pos + EXCEPTION_START_TIMES_OFFSET + workingTimeIndex * START_TIME_LENGTH, START_TIME_LENGTH)
                    || !fits(data, pos + EXCEPTION_DURATIONS_OFFSET + workingTimeIndex * DURATION_LENGTH, DURATION_LENGTH))
                {
                    break;
                }

                WorkingTime workingTime = new WorkingTime();

                workingTime.setFromTimeRaw(BinaryUtil.readTime(data, pos + EXCEPTION_START_TIMES_OFFSET + workingTimeIndex * START_TIME_LENGTH).toJavaDate());
                workingTime.setToTimeRaw(Duration.add(workingTime.getFromTimeRaw(), BinaryUtil.readDuration(data, pos + EXCEPTION_DURATIONS_OFFSET + workingTimeIndex * DURATION_LENGTH)).toJavaDate());

                exception.getWorkingTimesRaw().add(workingTime);
            }

            calendar.getExceptionStore().add(exception);
        }
    }
//#endregion

    private static boolean fits(byte[] data, int offset, int length)
    {
        // Compares against data.length - length so that offset + length cannot overflow.
        return data != null && offset >= 0 && length >= 0 && offset <= data.length - length;
    }
}
