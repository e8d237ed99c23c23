/*
 * Fills a Calendar from a fixed record, a field map and flag bytes, using CalendarLayout
 * positions. When the exception entry exists, week days and exceptions are read from it. Otherwise
 * a calendar with base id 0 or -1 either copies the given weekDays or becomes the standard
 * calendar. The baseline bit is read and exceptions are expanded on every call.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.lang.Cast;

class CalendarLayoutReader extends WorkWeekCalendarReader {

    private final CalendarLayout layout = new CalendarLayout();

    @Override
    public void readCalendar(Calendar calendar, IntegerMap fieldMap,
            byte[] fixedData, byte[] flags, ObjectList<WeekDay> weekDays) {
        // A missing map is replaced by an empty one, so the lookups below see absent entries
        // instead of failing on null.
        if (fieldMap == null)
            fieldMap = new IntegerMap();

        // fixedData must hold at least 12 bytes, since the uid is a 32-bit value at offset 8.
        calendar.setUid(BinaryUtil.readInt32(fixedData, this.layout.calendarUidOffset));
        calendar.sortOrder = BinaryUtil.readInt32(fixedData, this.layout.sortOrderOffset);
        int baseCalendarId = BinaryUtil.readInt32(fixedData,
                this.layout.baseCalendarOffset);
        // A positive id attaches a placeholder Calendar that holds only that id.
        if (baseCalendarId > 0) {
            calendar.setBaseCalendar(new Calendar(baseCalendarId));
        }
        calendar.setName(BinaryUtil.decodeUnicodeString(
                (byte[]) fieldMap.get(this.layout.calendarUidKey)));
        if (fieldMap.get(this.layout.exceptionKey) != null) {
            readWeekDays(calendar,
                    (byte[]) fieldMap.get(this.layout.exceptionKey),
                    weekDays);
            readExceptions(calendar,
                    (byte[]) fieldMap.get(this.layout.exceptionKey));
        } else if (baseCalendarId == -1 || baseCalendarId == 0) {
            if (weekDays != null && weekDays.size() != 0) {
                for (WeekDay day : weekDays) {
                    // Each week day is added as a deep clone rather than the instance from the
                    // passed-in list.
                    calendar.getWeekDayStore().add(Cast.cast(
                            day.deepClone(), WeekDay.class));
                }
            } else {
                Calendar.makeStandardCalendar(calendar);
            }
        } else if (baseCalendarId < -1) {
            calendar.setBaseCalendar(new Calendar(baseCalendarId));
        }
        // flags must reach index 8, the byte that finishBlock points at.
        calendar.baselineFlag = new BooleanFlag(
                (flags[this.layout.finishBlock.getByteIndex()] & 0xff & this.layout.finishBlock.getMask()) != 0,
                true);
        expandCalendarExceptions(calendar);
    }
}
