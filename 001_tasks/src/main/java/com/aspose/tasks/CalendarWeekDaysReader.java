/*
 * Fills the project's week-day list from the blob stored under key 37753736, read as seven 60-byte
 * records for day types 1 to 7. The list is replaced with an empty one first, so a missing blob,
 * or one shorter than 420 bytes, leaves it empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;

class CalendarWeekDaysReader{

    public void readWeekDays(Project project, IntegerMap mppWeekDays){
        project.setWeekDayList(new ObjectList<WeekDay>());

        if (mppWeekDays.containsKey(37753736)){
            boolean isWeekday;
            byte[] weekDaysBlob = (byte[])mppWeekDays.get(37753736);

            if (SystemArray.wrap(weekDaysBlob).getLength() >= 420){
                int recordOffset;
                for (int i = 0; i < 7; i++){
                    recordOffset = 60*i;
                    WeekDay weekday = new WeekDay();
                    weekday.setDayType(i + 1);
                    // Flag 1 marks a day that is added with only its day type. Otherwise the
                    // record holds a time count at +2, start times in 2-byte slots from +8, and
                    // lengths in 4-byte slots from +20.
                    isWeekday = (BinaryUtil.readInt16(weekDaysBlob, recordOffset) & 0xffff) == 1;
                    if (!isWeekday){
                        int itemCount = BinaryUtil.readInt16(weekDaysBlob, recordOffset + 2) & 0xffff;
                        // Day working
                        weekday.setDayWorking(itemCount != 0);

                        for (int j = 0; j < itemCount; j++){
                            WorkingTime timeSpan = new WorkingTime();
                            timeSpan.setFromRaw(BinaryUtil.readTime(weekDaysBlob, recordOffset + (j * 2) + 8).toDate());
                            // Each end time is the start time plus the stored duration, read as
                            // hours.
                            timeSpan.setToRaw(Duration
                                    .add(timeSpan.getFromRaw(),
                                            BinaryUtil.readDurationHours(weekDaysBlob, recordOffset + (j * 4) + 20))
                                    .toDate());
                            weekday.getWorkingTimesRaw().add(timeSpan);
                        }
                        project.getWeekDayList().add(weekday);
                    }
                    else{
                        project.getWeekDayList().add(weekday);
                    }
                }
            }
        }
    }
}
