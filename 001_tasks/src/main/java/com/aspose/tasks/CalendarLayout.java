/*
 * Fixes where a calendar record keeps its uid, base-calendar id and sort order, and three
 * single-bit masks in flag byte 8.
 */
package com.aspose.tasks;

class CalendarLayout extends CalendarLayoutBase {
    public CalendarLayout() {
        this.calendarUidOffset = 8;
        this.baseCalendarOffset = 0;
        this.sortOrderOffset = 4;
        this.flagBytes = new byte[] { 0x0e };
        this.priorityBlock = new ByteKeyPair(8, 128);
        this.startBlock = new ByteKeyPair(8, 1);
        // CalendarLayoutReader reads this bit as the baseline flag.
        this.finishBlock = new ByteKeyPair(8, 32);
    }
}
