/*
 * Rebuilds the project's week day list from var data key 37753736. The block must be at least 420
 * bytes, seven days of 60 bytes each. A day whose first word is 1 is added bare. Otherwise its
 * working time ranges are read from two arrays in its slot. A missing key or short block leaves
 * the list empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;

class WeekDayReader
{
    public void readCalendarWorkWeek(Project project, IntegerMap vmd)
    {
        project.setWeekDayList(new ObjectList<WeekDay>());

        if (vmd.containsKey(37753736))
        {
            byte[] calendarDays = (byte[])vmd.get(37753736);
            if (SystemArray.wrap(calendarDays).getLength() >= 420)
            {
                for (int i = 0; i < 7; i++)
                {
                    // Day i fills bytes 60·i to 60·i + 59 and gets day type i + 1, so the types
                    // run 1 to 7.
                    int pos = 60 * i;
                    WeekDay wd = new WeekDay();
                    wd.setDayType(i + 1);

                    if ((BinaryUtil.readInt16(calendarDays, pos) & 0xFFFF) == 1)
                    {
                        project.getWeekDayList().add(wd);
                    }
                    else
                    {
                        int workingCount = BinaryUtil.readInt16(calendarDays, pos + 2) & 0xFFFF;
                        wd.setDayWorking(workingCount != 0);

                        for (int j = 0; j < workingCount; j++)
                        {
                            WorkingTime wt = new WorkingTime();
                            // Start times are 2 bytes apart from pos + 8 and durations 4 bytes
                            // apart from pos + 20; the end is start plus duration. For day type 2
                            // (i = 1), range j = 1 reads its start at 70 and its duration at 84.
                            wt.setFromValue(BinaryUtil.readTime(calendarDays, pos + 2 * j + 8).copy());
                            wt.setToValue(Duration.add(wt.getFromValue(), BinaryUtil.readDuration(calendarDays, pos + 4 * j + 20)).copy());
                            wd.getWorkingTimeList().add(wt);
                        }

                        project.getWeekDayList().add(wd);
                    }
                }
            }
        }
    }
}
