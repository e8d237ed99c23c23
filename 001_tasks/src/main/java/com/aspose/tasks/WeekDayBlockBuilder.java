/*
 * Builds the 424-byte week-day block (4 header bytes, then seven 60-byte days) from the project's
 * default week when the builder is created; getData hands back the finished bytes. Each day is
 * written with its own working times, with the "taken from default week" flag cleared.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.SystemArray;

/** 
 Builds the week day code block from the project working weedays
 */
class WeekDayBlockBuilder
{
    private Project project;

    /**
     * Byte offsets within one 60-byte day. Start times use a 2-byte stride; durations and running
     * totals use a 4-byte stride.
     */
    static class FieldOffsets
    {
        /** 
         Offset of the number of working times for this day
         */
        static int workingCountOffset = 2;
        static int startTimeOffset = 8;

        static int durationOffset = 20;
        static int finishTimeOffset = 40;
    }

    /**
     * Filled once by the constructor; later changes to the project's week days do not update it.
     */
    private byte[] dataBlock = new byte[424];

    WeekDayBlockBuilder(Project project)
    {
        this.project = project;
        fillWeekDayData();
    }
    private void fillWeekDayData()
    {
        for (int i = 0; i < 7; i++)
        {
            WeekDay weekDay;
            // A default day is used for any day beyond the end of the project list.
            if (project.getWeekDayList().size() <= i || project.getWeekDayList().size() == 0)
            {
                // The project list is read by position, so index i must already hold the matching
                // day type.
                weekDay = new WeekDay(MPPCalendarWriter.dayTypes[i]);
            }
            else
            {
                weekDay = project.getWeekDayList().get(i);
            }

            // For example, day 6 starts at 4 + 6×60 = 364.
            int offset = 4 + i * 60;

            // the day is written out, not taken from the default week
            BinaryUtil.copyBytes(BinaryUtil.encodeBooleanInt16(false), dataBlock, offset);


            BinaryUtil.writeInt16(
                                  weekDay.getWorkingTimeList().size(),
                                  dataBlock,
                                  offset + FieldOffsets.workingCountOffset);

            // The total work is in tenths of a minute, so 7.5 hours (450 minutes) becomes 4500.
            byte[] durationBytes =
                BinaryUtil.encodeInt16((int) (weekDay.getWorkDuration().getTotalMinutes() * 10));

            if (durationBytes == null)
            {
                durationBytes = new byte[2];
            }
            SystemArray.copy(SystemArray.wrap(durationBytes), 0,
                SystemArray.wrap(dataBlock),
                offset + 4,
                SystemArray.wrap(durationBytes).getLength());

            int wtCount = weekDay.getWorkingTimeList().size();

            DurationSpan total = new DurationSpan();
            for (int j = 0; j < wtCount; j++)
            {
                WorkingTime workingTime = weekDay.getWorkingTimeList().get(j);
                byte[] startTimeBytes = BinaryUtil.encodeInt16(BinaryUtil.encodeTimeOfDay(workingTime.getFromTimeRaw().getTimeOfDay().getTotalMinutes()));
                if (startTimeBytes == null)
                {
                    startTimeBytes = new byte[2];
                }
                SystemArray.copy(SystemArray.wrap(startTimeBytes), 0,
                    SystemArray.wrap(dataBlock),
                    offset + (j * 2) + FieldOffsets.startTimeOffset,
                    SystemArray.wrap(startTimeBytes).getLength());

                DurationSpan dt = Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw());

                DurationSpan.add(total, dt).copyTo(total);

                // Each span's length is in tenths of a minute (60,000,000 ticks of 100 ns each); a
                // 4-hour span gives 2400.
                BinaryUtil.writeInt64(
                    Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw()).getTicks() / 60000000L,
                    dataBlock,
                    offset + (j * 4) + FieldOffsets.durationOffset);

                // Holds the total of all spans so far, so the last entry equals the day's total
                // work time.
                BinaryUtil.writeInt64(
                                      total.getTicks() / 60000000L,
                                      dataBlock, offset + (j * 4) +
                                      FieldOffsets.finishTimeOffset);
            }
        }
    }

    /**
     * Returns the builder's own array rather than a copy, so changes made by callers show up in
     * later calls.
     */
    byte[] getData()
    {
        return dataBlock;
    }
}
