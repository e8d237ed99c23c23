/*
 * Reads a calendar as the base reader does, then sets baselineFlag from bit 16 of byte 8 of
 * fixedData.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;

class WorkWeekCalendarReader extends Mpp12CalendarReader
{
    @Override
    public void readCalendar(Calendar c, IntegerMap varMeta, byte[] fixed2Data, byte[] fixedData, ObjectList<WeekDay> weekDays)
    {
        super.readCalendar(c, varMeta, fixed2Data, fixedData, weekDays);
        c.baselineFlag = new BooleanFlag((fixedData[8] & 16) == 16, true);
    }
}
