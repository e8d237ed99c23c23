package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Loads the project's default work week (Sunday first) from the WORK_WEEK_KEY table.
 */
class BaseCalendarWeekDayReader
{
    // #region Fields

    /** 
     Key of the default work week data in the tables
     */
    private static final int WORK_WEEK_KEY = 37753736;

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
     Offset of the working time durations of this day
     */
    private static final int DURATIONS_OFFSET = 20;

    /** 
     Length of a working time duration, in bytes
     */
    private static final int DURATION_LENGTH = 4;

    /** 
     Length of a start time, in bytes
     */
    private static final int START_TIME_LENGTH = 2;

    /** 
     Offset of the week days in the data block
     */
    private static final int WEEK_DAYS_OFFSET = 4;

    /** 
     Offset of the start time of this work time
     */
    private static final int START_TIMES_OFFSET = 8;
//#endregion


    public void loadWeekDays(Project mpp, IntegerMap tables)
    {
        // #region Load work week
        mpp.setWeekDayList(new ObjectList<WeekDay>());

        // The first 7 blocks contain information of the default work days: Sunday, Monday and so on
        if (tables.containsKey(WORK_WEEK_KEY))
        {
            // If this table is missing, the project keeps the empty week list set above.
            byte[] workDocData = (byte[]) tables.getItem(Integer.valueOf(WORK_WEEK_KEY));

            // Needs the full 424 bytes (4 + 60 * 7); a shorter table leaves the week list empty.
            if (SystemArray.wrap(workDocData).getLength() >= WEEK_DAYS_OFFSET + WEEK_DAY_LENGTH * WEEK_DAY_COUNT)
            {
                for (int i = 0; i < WEEK_DAY_COUNT; i++)
                {
                    int begin = WEEK_DAYS_OFFSET + i * WEEK_DAY_LENGTH;

                    WeekDay weekDay = new WeekDay();
                    // Day types run 1..7 in block order, so day type 1 is the first block.
                    weekDay.setDayType(i + 1);

                    // A flag of 1 still adds the day, but with no working times and default
                    // settings.
                    if ((BinaryUtil.readInt16(workDocData, begin) & 0xFFFF) == 1)
                    {
                        mpp.getWeekDayList().add(weekDay);
                    }
                    else
                    {
                        int workingTimesCount = BinaryUtil.readInt16(workDocData, begin + WORKING_TIME_COUNT_OFFSET) & 0xFFFF;

                        weekDay.setDayWorking(workingTimesCount != 0);

                        for (int j = 0; j < workingTimesCount; j++)
                        {
                            // Stops reading a day's slots at the first one that runs past the
                            // data; slots already read stay.
                            if (!fits(workDocData, begin + j * START_TIME_LENGTH + START_TIMES_OFFSET, START_TIME_LENGTH)
                                || !fits(workDocData, begin + j * DURATION_LENGTH + DURATIONS_OFFSET, DURATION_LENGTH))
                            {
                                break;
                            }

                            WorkingTime workingTime = new WorkingTime();

                            workingTime.setFromTimeRaw(BinaryUtil.readTime(workDocData, begin + j * START_TIME_LENGTH + START_TIMES_OFFSET).toJavaDate());
                            // The end time is the start time plus the stored duration.
                            workingTime.setToTimeRaw(Duration.add(workingTime.getFromTimeRaw(), BinaryUtil.readDuration(workDocData, begin + j * DURATION_LENGTH + DURATIONS_OFFSET)).toJavaDate());

                            weekDay.getWorkingTimeList().add(workingTime);
                        }

                        mpp.getWeekDayList().add(weekDay);
                    }
                }
            }
        }
//#endregion
    }

    /**
     * Bounds check, written without offset + length so the sum cannot overflow.
     */
    private static boolean fits(byte[] data, int offset, int length)
    {
        return data != null && offset >= 0 && length >= 0 && offset <= data.length - length;
    }
}
