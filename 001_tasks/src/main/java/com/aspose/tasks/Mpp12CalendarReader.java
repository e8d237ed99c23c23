/*
 * Fills a Calendar from one binary calendar record: a fixed part holding uid, base calendar id and
 * sort order, and a block map whose entry 1 holds the name and entry 8 the week-day and exception
 * data. Week days come from seven fixed-size records, exceptions from a counted list of
 * variable-length records whose recurrence parts are decoded through the static code maps. When
 * entry 8 is missing, a calendar with no base gets standard week days instead. The inherited
 * expandCalendarExceptions runs last, once all exceptions are stored.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class Mpp12CalendarReader extends CalendarExceptionExpander {
  private static IntegerMap recurrenceTypeMap;
  private static IntegerMap monthItemMap;
  private static IntegerMap monthPositionMap;
  private static IntegerMap monthMap;
  private static KeyValueMap<Integer, Integer> weekDayBitMap;

  static {
    // Stored recurrence codes 1 to 9 become types 0 to 8; readExceptionRecurrence turns an unknown
    // code into 0.
    recurrenceTypeMap = new IntegerMap();
    recurrenceTypeMap.put(1, 0);
    recurrenceTypeMap.put(2, 1);
    recurrenceTypeMap.put(3, 2);
    recurrenceTypeMap.put(4, 3);
    recurrenceTypeMap.put(5, 4);
    recurrenceTypeMap.put(6, 5);
    recurrenceTypeMap.put(7, 6);
    recurrenceTypeMap.put(8, 7);
    recurrenceTypeMap.put(9, 8);

    monthItemMap = new IntegerMap();
    monthItemMap.put(0, 0);
    monthItemMap.put(1, 1);
    monthItemMap.put(2, 2);
    monthItemMap.put(3, 3);
    monthItemMap.put(4, 4);
    monthItemMap.put(5, 5);
    monthItemMap.put(6, 6);
    monthItemMap.put(7, 7);
    monthItemMap.put(8, 8);
    monthItemMap.put(9, 9);

    monthPositionMap = new IntegerMap();
    monthPositionMap.put(0, 0);
    monthPositionMap.put(1, 1);
    monthPositionMap.put(2, 2);
    monthPositionMap.put(3, 3);
    monthPositionMap.put(4, 4);

    monthMap = new IntegerMap();
    monthMap.put(0, 0);
    monthMap.put(1, 1);
    monthMap.put(2, 2);
    monthMap.put(3, 3);
    monthMap.put(4, 4);
    monthMap.put(5, 5);
    monthMap.put(6, 6);
    monthMap.put(7, 7);
    monthMap.put(8, 8);
    monthMap.put(9, 9);
    monthMap.put(10, 10);
    monthMap.put(11, 11);

    // Keys are single bits of the week-day mask and values are day numbers 1 to 7, so bit 4 maps
    // to day 3.
    weekDayBitMap = new KeyValueMap<Integer, Integer>();
    weekDayBitMap.put(1, 1);
    weekDayBitMap.put(2, 2);
    weekDayBitMap.put(4, 3);
    weekDayBitMap.put(8, 4);
    weekDayBitMap.put(16, 5);
    weekDayBitMap.put(32, 6);
    weekDayBitMap.put(64, 7);
  }

  static IntegerMap getRecurrenceTypeMap() {
    return recurrenceTypeMap;
  }

  static KeyValueMap<Integer, Integer> getWeekDayBitMap() {
    return weekDayBitMap;
  }

  public void readCalendar(Calendar calendar, IntegerMap blockMap, byte[] fixedData, byte[] variableData, ObjectList<WeekDay> standardCalendarDays) {
    if (blockMap == null)
      blockMap = new IntegerMap();

    calendar.setUid(BinaryUtil.readInt32(fixedData, 0));
    int baseCalendarId = BinaryUtil.readInt32(fixedData, 4);
    calendar.sortOrder = BinaryUtil.readInt32(fixedData, 8);
    // -1 marks a calendar with no base; any other id is attached as a new Calendar built from that
    // id alone.
    if (baseCalendarId != -1) {
      calendar.setBaseCalendar(new Calendar(baseCalendarId));
      calendar.setName(BinaryUtil.decodeUnicodeString((byte[]) blockMap.get(1)));
    }
    else {
      calendar.setName(BinaryUtil.decodeUnicodeString((byte[]) blockMap.get(1)));
    }

    if (blockMap.get(8) != null) {
      readWeekDays(calendar, (byte[]) blockMap.get(8), standardCalendarDays);
      readExceptions(calendar, (byte[]) blockMap.get(8));
    }
    else {
      if (baseCalendarId == -1) {
        //If calendar is standard. Do not set baseCalendar
        String name = calendar.getName();
        int uid = calendar.getUid();
        if (standardCalendarDays == null || standardCalendarDays.size() == 0) {
          Calendar.makeStandardCalendar(calendar);
        }
        else {
          for (WeekDay day : standardCalendarDays) {
            calendar.getWeekDayStore().add(day.deepClone());
          }
        }

        calendar.setName(name);
        calendar.setUid(uid);
      }
    }

    expandCalendarExceptions(calendar);
  }


  protected void readWeekDays(Calendar calendar, byte[] data, ObjectList<WeekDay> standardCalendarDays) {

    // Each of the seven days has a 60-byte record at dayIndex * 60. A record of type 1 adds a day
    // only to base calendars, cloned from the standard day of the same type, or given default
    // working time when none matches and the day type is neither 1 nor 7.
    for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
      int offset = dayIndex * 60;
      WeekDay workingDay = new WeekDay();
      workingDay.setDayType(dayOfWeekMap.get(dayIndex));
      int type = BinaryUtil.readInt16(data, offset) & 0xffff;
      if (type == 1) {
        if (calendar.isBaseCalendar()) {
          boolean initialized = false;
          for (WeekDay standardDay : standardCalendarDays != null ? standardCalendarDays : new ObjectList<WeekDay>()) {
            if (standardDay.getDayType() == workingDay.getDayType()) {
              workingDay = standardDay.deepClone();
              initialized = true;
              break;
            }
          }

          if (workingDay.getDayType() != 1
                  && workingDay.getDayType() != 7 && !initialized) {
            WeekDay.setDefaulWorkingTime(workingDay);
          }

          calendar.getWeekDayStore().add(workingDay);
        }
      }
      else {
        // The count at +2 gives the number of periods; start times are 2 bytes each from +8 and
        // durations 4 bytes each from +20, so the second period (i=1) reads +10 and +24, and its
        // end is start plus duration.
        int timesCnt = BinaryUtil.readInt16(data, offset + 2) & 0xffff;
        workingDay.setDayWorking(timesCnt != 0);

        //Read working time
        for (int i = 0; i < timesCnt; i++) {
          WorkingTime workingTime = new WorkingTime();
          workingTime.setFromTimeRaw(BinaryUtil.readTime(data, offset + i * 2 + 8).copy());
          workingTime.setToTimeRaw(Duration.add(workingTime.getFromTimeRaw(), BinaryUtil.readDuration(data, offset + i * 4 + 20)).copy());
          workingDay.getWorkingTimesRaw().add(workingTime);
        }
        calendar.getWeekDayStore().add(workingDay);
      }
    }
  }

  protected void readExceptions(Calendar calendar, byte[] data) {
    // The count is a 16-bit value at 420, and the first record starts at 424 (0x1a8).
    int exceptions = BinaryUtil.readInt16(data, 420) & 0xffff;
    int offset = 0x1a8;

    for (int i = 0; i < exceptions; i++) {
      CalendarException exception = new CalendarException();
      // Record layout: from date at +0, cut to its date part; to date at +2, stretched to 23:59 so
      // the whole last day counts; occurrences at +4; the entered-by-occurrences flag in bit 0 of
      // +8; recurrence data at +72.
      exception.setFromDateRaw(BinaryUtil.readDate(data, offset).copy());
      exception.setFromDateRaw(exception.getFromDateRaw().getDate().copy());
      exception.setToDateRaw(BinaryUtil.readDate(data, offset + 2).copy());
      exception.setToDateRaw(Duration.add(exception.getToDateRaw(), new DurationSpan(23, 59, 0)).copy());
      exception.setOccurrences(BinaryUtil.readInt16(data, offset + 4));
      exception.setEnteredByOccurrences(((BinaryUtil.readInt16(data, offset + 8) & 0xffff) & 1) == 1);
      readExceptionRecurrence(exception, data, offset + 0x48);

      // Working periods use the week-day layout moved along: count at +14, start times from +20,
      // durations from +32.
      int timesCnt = BinaryUtil.readInt16(data, offset + 14) & 0xffff;
      exception.setDayWorking(timesCnt != 0);
      //Read working time
      for (int j = 0; j < timesCnt; j++) {
        WorkingTime workingTime = new WorkingTime();
        workingTime.setFromTimeRaw(BinaryUtil.readTime(data, offset + 20 + j * 2).copy());
        workingTime.setToTimeRaw(Duration.add(workingTime.getFromTimeRaw(), BinaryUtil.readDuration(data, offset + 32 + j * 4)).copy());
        exception.getWorkingTimesRaw().add(workingTime);
      }

      calendar.getExceptionStore().add(exception);

      // The name length sits at +88 and the text at +92; the length is rounded up to a multiple of
      // 4 to reach the next record, so a 10-byte name advances offset by 92 + 12 = 104, and a zero
      // length leaves the name unset and advances by 92.
      int nameLen = BinaryUtil.readInt32(data, offset + 88);
      if (nameLen > 0) {
        exception.setName(BinaryUtil.decodeUnicodeRange(data, offset + 92, nameLen));
      }

      if ((nameLen % 4) != 0) {
        nameLen = (nameLen / 4 + 1) * 4;
      }
      offset += 92 + nameLen;
    }
  }

  private void readExceptionRecurrence(CalendarException exception, byte[] data, int offset) {
    // The mapped type decides which bytes are read; month, position and item codes missing from
    // their maps become -1, and types outside 1 to 6 leave the rest of the recurrence unset.
    exception.setType((Integer) BinaryUtil.getValueOrDefault(recurrenceTypeMap, (
            BinaryUtil.readInt16(data, offset) & 0xffff), 0));
    switch (exception.getType()) {
      case 1: {
        exception.setPeriod(BinaryUtil.readInt16(data, offset + 6));
        exception.setMonth((Integer) BinaryUtil.getValueOrDefault(monthMap, data[offset + 4] & 0xff, -1));
        exception.setMonthDay(data[offset + 5]);
        break;
      }
      case 2: {
        exception.setMonth((Integer) BinaryUtil.getValueOrDefault(monthMap, data[offset + 4] & 0xff, -1));
        exception.setMonthPosition((Integer) BinaryUtil.getValueOrDefault(monthPositionMap, data[offset + 5] & 0xff, -1));
        exception.setMonthItem((Integer) BinaryUtil.getValueOrDefault(monthItemMap, data[offset + 6] & 0xff, -1));
        break;
      }
      case 3: {
        exception.setPeriod(BinaryUtil.readInt16(data, offset + 6));
        exception.setMonthDay(data[offset + 4]);
        break;
      }
      case 4: {
        exception.setPeriod(BinaryUtil.readInt16(data, offset + 6));
        exception.setMonthPosition((Integer) BinaryUtil.getValueOrDefault(monthPositionMap, data[offset + 4] & 0xff, -1));
        exception.setMonthItem((Integer) BinaryUtil.getValueOrDefault(monthItemMap, data[offset + 5] & 0xff, -1));
        break;
      }
      case 5: {
        exception.setPeriod(BinaryUtil.readInt16(data, offset + 6));
        exception.setDaysOfWeekRaw(bitsToWeekDays(BinaryUtil.readInt16(data, offset + 4) & 0xffff));
        break;
      }
      case 6: {
        // Type 6 reads its period at +4, not at +6 like the other types.
        exception.setPeriod(BinaryUtil.readInt16(data, offset + 4));
        break;
      }
      default: {
        break;
      }
    }
  }

  /**
   * Tests bits 0 to 6 in order, so day numbers come out ascending; a mask of 34 (bits 2 and 32)
   * gives days 2 and 6, and higher bits are ignored.
   */
  private ObjectList<Integer> bitsToWeekDays(int bits) {
    ObjectList<Integer> days = new ObjectList<Integer>();
    for (int i = 0; i < 7; i++) {
      int currentBit = 1 << i;
      int value = currentBit & bits;
      if (value == currentBit) {
        days.add(weekDayBitMap.get(value));
      }
    }
    return days;
  }
}
