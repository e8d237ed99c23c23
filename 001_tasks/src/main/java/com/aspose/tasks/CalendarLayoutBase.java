package com.aspose.tasks;

/**
 * Task record layout with the extra positions of a calendar record: the calendar UID, its sort
 * id and its base calendar, and the var data keys of the calendar name and of its exceptions.
 */
class CalendarLayoutBase extends TaskLayout {
    /**
     * The three offsets stay 0 until set; only the two keys have fixed values here.
     */
    int calendarUidOffset;
    int sortOrderOffset;
    int baseCalendarOffset;
    ByteKeyPair calendarUidKey = new ByteKeyPair(2, 6);
    ByteKeyPair exceptionKey = new ByteKeyPair(14, 32);
}
