/*
 * Serializes the project's calendars into variable-length field blocks and fixed key/value
 * records. writeCalendars sorts calendars by UID. For each calendar it builds a key and a fixed
 * record. A named or base calendar also gets a map of field blocks. For a base calendar, one of
 * those blocks is buildWorkingDays output followed by buildExceptions output, and buildExceptions
 * calls writeExceptionDetails for each exception. All field blocks are written before the fixed
 * records, and writeFixedBlocks puts four leading records ahead of the calendar records. The
 * layout field is rebuilt by initLayout at the start of each writeCalendars call and supplies most
 * of the offsets used.
 */
package com.aspose.tasks;



import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;

import java.util.Iterator;

class CalendarDataWriter extends MPPCalendarWriter {

    /**
     * Offsets and key-block helpers for the current write. initLayout replaces it on each
     * writeCalendars call, so it is null before the first call.
     */
    protected TaskLayout layout;

    CalendarDataWriter(Project project, ProjectTables tables){
        super(project, tables);
        fixedIndexA = 10; // size of a calendar key
        fixedIndexB = 12; // size of a calendar record
    }

    @Override
    void writeCalendars(){
        // This must run first, because every step below reads offsets from layout.
        initLayout();

        SortedList calendarFieldsBlocks = new SortedList();

        int calendarsCount = project.getCalendarList().size();
        ViewColumnList calendarsRefs = new ViewColumnList(calendarsCount);
        // Sorting in place makes both the fixed records and the UID-keyed field blocks come out in
        // UID order. It also reorders the project's own calendar list.
        project.getCalendarList().sort(new Calendar.UidComparator());

        try{
            for (Calendar calendar : project.getCalendarList()){

                // A calendar whose resource reports isNull is skipped and leaves no key, record or
                // field block.
                if (calendar.getResource() != null && calendar.getResource().isNull())
                    continue;

                byte[] fixedData = new byte[fixedIndexB];
                byte[] uniqueId = new byte[fixedIndexA];

                // number of fields written
                int fieldsCount = 0;

                // Seeds the key with layout.flagBytes at layout.recordSize. The field count at
                // offset 2 and the layout block markers are added on top later.
                BinaryUtil.copyBytes(layout.flagBytes, uniqueId, layout.recordSize);

                // fields of this calendar
                SortedList fieldsBlock = new SortedList();

                // calendar name
                if (calendar.getName() != null){
                    byte[] name = BinaryUtil.encodeUnicode(calendar.getName());
                    // Pads the encoded name up to a multiple of 4 bytes, so 6 bytes become 8. A
                    // length that is already divisible by 4 stays as is.
                    if (name.length % 4 != 0){
                        byte[][] nameHolder = {name};
                        ArrayUtils.resize(nameHolder, ((name.length / 4) + 1)*4);
                        name = nameHolder[0];
                    }

                    byte[][] nameHolder = {name};
                    // Two further bytes follow the padding, so the 6-byte example ends up as 10
                    // bytes.
                    ArrayUtils.resize(nameHolder, name.length + 2);
                    name = nameHolder[0];
                    fieldsBlock.put(layout.levelBase, name);

                    layout.priorityBlock.apply(uniqueId);
                    fieldsCount++;
                }

                // working days and exceptions of a base calendar
                boolean nonDefaultCalendar = false;
                // Only base calendars get working-day and exception data. A derived calendar's
                // fields come from its name alone.
                if (calendar.isBaseCalendar()){
                    int offset = layout.calendarOffset;
                    boolean[] nonDefaultHolder = {nonDefaultCalendar};
                    byte[] weekDays = buildWorkingDays(calendar, nonDefaultHolder);
                    nonDefaultCalendar = nonDefaultHolder[0];
                    byte[] exceptions = buildExceptions(calendar);

                    byte[][] weekDaysHolder = {weekDays};
                    // The exception data is appended after the fixed 420-byte week-day area, so it
                    // starts at byte 420 of the stored block.
                    ArrayUtils.resize(weekDaysHolder, weekDays.length + exceptions.length);
                    weekDays = weekDaysHolder[0];
                    SystemArray.copy(SystemArray.wrap(exceptions), 0, SystemArray.wrap(weekDays), weekDays.length - exceptions.length,
                            exceptions.length);

                    fieldsBlock.put(offset, weekDays);

                    layout.startBlock.apply(uniqueId);
                }

                // The block is stored under the UID even when it is empty, as for an unnamed
                // derived calendar, so every calendar written has a field block.
                calendarFieldsBlocks.put(calendar.getUid(), fieldsBlock);

                // custom working days or exceptions
                if (nonDefaultCalendar || (calendar.getExceptionStore().size() > 0)){
                    layout.durationBlock.apply(uniqueId);
                    fieldsCount++;
                }

                // add field count
                BinaryUtil.writeInt16(fieldsCount, uniqueId, 2);

                // fixed record data
                BinaryUtil.writeInt32(calendar.getUid(), fixedData, layout.idOffset);
                // Base calendars store -1 as the base UID. A derived calendar must have a base
                // calendar, otherwise the resulting RuntimeException is wrapped below.
                BinaryUtil.writeInt64(!calendar.isBaseCalendar() ? calendar.getBaseCalendar().getUid() : -1L, fixedData,
                        layout.uidOffset);

                // The resource id goes into the fixed record only for calendars linked to a
                // resource.
                if (calendar.getResource() != null)
                    BinaryUtil.writeInt32(calendar.getResource().getId(), fixedData, layout.nameOffset);

                calendarsRefs.add(new FixedRecord(uniqueId, fixedData));
                getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
                        StringConcat.format("Calendar with UID='{0}' was written successfully.",
                        new Object[]{Integer.valueOf(calendar.getUid())})}));
            }

            // Field blocks are written before the fixed records, and both follow the UID order set
            // above.
            writeVarBlocks(calendarFieldsBlocks);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(calendarsRefs.toArray(Cast.typeOf(FixedRecord.class))));
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException is logged to the buffer and rethrown as a TasksWritingException
            // that carries getLog().
            getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, e.getMessage()}));
            throw new TasksWritingException(getLog().toString(), e);
        }
    }

    /**
     * Builds a 420-byte area of seven 60-byte day records, with day i at offset 60*i. A day equal
     * to one in the project's week-day list gets only the true flag. An unmatched working day gets
     * the false flag, its time count, its duration and per-span data, and it sets
     * nonDefaultCalendar[0]. An unmatched non-working day stays all zero. The one-element array
     * carries the flag back to the caller.
     */
    protected byte[] buildWorkingDays(Calendar calendar, boolean[] nonDefaultCalendar){
        byte[] buffer =new byte[420];
        // With no week days, all 420 bytes stay zero and the flag stays false.
        if (calendar.getWeekDayStore().size() == 0){
            return buffer;
        }

        boolean matchFound;
        for (int i = 0; i < 7; i++)
        {
            // When the store is not empty, it must hold at least seven entries, index 0 to 6.
            WeekDay weekDay = calendar.getWeekDayStore().get(i);
            matchFound = false;
            int recordOffset = 60*i;

            // look for a match in global weekday data
            for (WeekDay globalWeekday : project.getWeekDayList()){
                if (globalWeekday.equals(weekDay)){
                    BinaryUtil.writeInt16(BinaryUtil.encodeBoolean(true), buffer, recordOffset);
                    matchFound = true;
                    break;
                }
            }

            // add weekday record if required
            if (!matchFound){
                if (weekDay.getDayWorking()){
                    nonDefaultCalendar[0] = true;

                    BinaryUtil.writeInt16(BinaryUtil.encodeBoolean(false), buffer, recordOffset);

                    BinaryUtil.writeInt16(weekDay.getWorkingTimesRaw().size(), buffer, recordOffset + layout.outlineOffset);

                    // duration
                    byte[] bytes = BinaryUtil.encodeInt16(weekDay.getWorkDuration().getMinutes() * 10);
                    if (bytes == null)
                        bytes = new byte[2];

                    SystemArray.copy(SystemArray.wrap(bytes), 0, SystemArray.wrap(buffer), recordOffset + 4, bytes.length);

                    SystemArray.copy(SystemArray.wrap(bytes), 0, SystemArray.wrap(buffer), recordOffset + 4, bytes.length);

                    DurationSpan time = new DurationSpan();

                    for (int timeIndex = 0; timeIndex < weekDay.getWorkingTimesRaw().size(); timeIndex++){
                        WorkingTime timeSpan = weekDay.getWorkingTimesRaw().get(timeIndex);
                        bytes = BinaryUtil.encodeInt16(BinaryUtil.encodeTimeOfDay(timeSpan.getFromRaw().getTimeOfDay().getTotalMinutes()));
                        if (bytes == null)
                            bytes = new byte[2];

                        // Start times take 2 bytes each from wbsOffset, while the durations below
                        // take 4-byte slots, so the timeIndex-th entries sit at different strides.
                        SystemArray.copy(SystemArray.wrap(bytes), 0, SystemArray.wrap(buffer), recordOffset + (timeIndex * 2) + layout.wbsOffset,
                                bytes.length);

                        // time accumulates the span lengths, so each cumulative slot written below
                        // holds the total up to and including that span.
                        DurationSpan.add(time, Duration.subtract(timeSpan.getToRaw(), timeSpan.getFromRaw())).copyTo(time);

                        // Per-span length goes in 4-byte slots starting at
                        // layout.constraintOffset. Ticks are divided by 60000000 and truncated to
                        // int.
                        BinaryUtil.writeInt32((int) (Duration.subtract(timeSpan.getToRaw(), timeSpan.getFromRaw()).getTicks() / 60000000L), buffer,
                                recordOffset + (timeIndex * 4) + layout.constraintOffset);

                        // The running total goes at offset 40 + 4*timeIndex. For spans 08:00–12:00
                        // and 13:00–17:00, the first slot holds the 4-hour value and the second
                        // the 8-hour value, each as ticks / 60000000.
                        BinaryUtil.writeInt32((int) (time.getTicks() / 60000000L), buffer, recordOffset + (timeIndex * 4) + 40);
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Builds a block that starts with a 4-byte exception count, then holds one record per
     * exception in store order, then 4 trailing bytes. Each record is 92 bytes plus nameLength
     * plus 2. With no exceptions the result is 8 bytes: a count of 0 plus the trailer.
     */
    protected byte[] buildExceptions(Calendar calendar){
        byte[] buffer = new byte[4];

        BinaryUtil.writeInt32(calendar.getExceptionStore().size(), buffer, 0);

        byte[] bytes;
        // Running counter written into each record whose type has a code. It starts at 6 and
        // advances only on a match.
        int exceptionOutlineValue = 6;

        byte[] exceptionName;
        int nameLength;

        for (CalendarException exception : calendar.getExceptionStore())
        {
            int oldSize = buffer.length;

            if (exception.getName() != null){
                exceptionName = BinaryUtil.encodeUnicode(exception.getName());
            }
            else{
                exceptionName = new byte[0];
            }

            // nameLength is the name size rounded up to a multiple of 4, plus 2. A 6-byte name
            // gives 10 and an absent name gives 2.
            nameLength = exceptionName.length;
            if ((nameLength % 4 != 0))
            {
                nameLength = (nameLength / 4 + 1) * 4;
            }
            nameLength = nameLength + 2;

            byte[][] nameHolder = {exceptionName};
            // The name array grows to nameLength + 2, which is 12 bytes for a 6-byte name.
            ArrayUtils.resize(nameHolder, nameLength + 2);
            exceptionName = nameHolder[0];

            byte[][] bufferHolder = {buffer};
            // Grows the buffer by one record. oldSize marks where this record begins, and every
            // offset below is relative to it.
            ArrayUtils.resize(bufferHolder, buffer.length + 46 * 2 + nameLength +
                    2);
            buffer = bufferHolder[0];

            bytes = BinaryUtil.encodeTime(exception.getFromDateRaw().getDate());
            // Only bytes 2 and 3 of each encoded date are kept.
            SystemArray.copy(SystemArray.wrap(bytes), 2, SystemArray.wrap(buffer), oldSize + layout.reserved, 2);

            bytes = BinaryUtil.encodeTime(exception.getToDateRaw().getDate());
            SystemArray.copy(SystemArray.wrap(bytes), 2, SystemArray.wrap(buffer), oldSize + layout.typeOffset, 2);

            BinaryUtil.writeInt16(exception.getOccurrences(), buffer, oldSize + layout.baselineStride);

            // The flag is set when occurrences were entered explicitly or when any occurrence
            // count is present.
            if (exception.getEnteredByOccurrences() || exception.getOccurrences() > 0){
                // entered by occurrences == 1
                BinaryUtil.writeInt16(1, buffer, oldSize + layout.extraOffset);
            }

            BinaryUtil.copyBytes(exceptionName, buffer, oldSize + layout.auxSize);

            // Stores nameLength, that is, the padded name size plus 2.
            BinaryUtil.writeInt32(nameLength, buffer, oldSize + layout.auxOffset);

            // find the code of the exception type
            Iterator typeCodes = Mpp12CalendarReader.getRecurrenceTypeMap().getKeys().iterator();
            // Reverse lookup that scans the recurrence type map for the code whose value equals
            // the exception type. If no code matches, the type code, details and counter stay zero
            // for this record.
            while (typeCodes.hasNext()){
                int girCode = (Integer) typeCodes.next();
                if (exception.getType() == ((Integer) Mpp12CalendarReader.getRecurrenceTypeMap().get(Integer.valueOf(girCode))).intValue()){
                    // The counter at flagsOffset + 8 is written after writeExceptionDetails
                    // returns, so it fills that slot whatever the details put there.
                    BinaryUtil.writeInt16(girCode, buffer, oldSize + layout.flagsOffset);
                    // write additional data
                    writeExceptionDetails(exception, buffer, oldSize + layout.flagsOffset);
                    // running counter
                    BinaryUtil.writeInt16(exceptionOutlineValue++, buffer, oldSize + layout.flagsOffset + 8);
                    break;
                }
            }

            int workingTimesCount = exception.getWorkingTimesRaw().size();
            BinaryUtil.writeInt16(workingTimesCount, buffer, oldSize + layout.extendedOffset);

            DurationSpan workTimeSpan = new DurationSpan();

            // Uses the same pattern as the week days. Start times go in 2-byte slots from
            // sizeBlock, lengths at sizeBlock + 12 + 4j, and running totals at sizeBlock + 32 +
            // 4j.
            for (int j = 0; j < workingTimesCount; j++)
            {
                WorkingTime timeSpan = exception.getWorkingTimesRaw().get(j);
                // start time
                BinaryUtil.writeInt16(BinaryUtil.encodeTimeOfDay(timeSpan.getFromRaw().getTimeOfDay().getTotalMinutes()), buffer,
                        oldSize + layout.sizeBlock + j * 2);

                // accumulated duration
                DurationSpan.add(workTimeSpan, Duration.subtract(timeSpan.getToRaw(), timeSpan.getFromRaw())).copyTo(workTimeSpan);

                // duration of this working time
                BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(Duration.subtract(timeSpan.getToRaw(), timeSpan.getFromRaw())), buffer,
                        oldSize + layout.sizeBlock + j * 4 + 12);

                // accumulated duration so far
                BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(workTimeSpan), buffer,
                        oldSize + layout.sizeBlock + j * 4 + 32);
            }

            // Total working time of the exception goes at record offset 16. It is zero when the
            // exception has no working times.
            BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(workTimeSpan), buffer, oldSize + 16);
        }

        byte[][] bufferHolder = {buffer};
        // Four trailing bytes close the block.
        ArrayUtils.resize(bufferHolder, buffer.length + 4);
        return bufferHolder[0];
    }

    /**
     * Writes exception details
     *
     * @param exception CalendarException
     * @param buffer exception buffer
     * @param offset offset
     */
    protected void writeExceptionDetails(CalendarException exception, byte[] buffer, int offset){
        // Unset values of -1 get defaults: month item 4, month position 0 and month 0.
        int monthItem = exception.getMonthItem();
        if (monthItem == -1)
            monthItem = 4;

        int monthPosition = exception.getMonthPosition();
        if (monthPosition == -1)
            monthPosition = 0;

        int month = exception.getMonth();
        if (month == -1)
            month = 0;

        // Write values depending on exception type
        switch (exception.getType())
        {
            // Each case writes type-specific fields in bytes 4 to 7 after offset, and case 6 also
            // writes at 8. Single-byte writes keep only the low 8 bits of each value.
            case 1:
                BinaryUtil.writeInt16(exception.getPeriod(), buffer, offset + 6);
                BinaryUtil.copyBytes(new byte[]{(byte) month}, buffer, offset + 4);
                BinaryUtil.copyBytes(new byte[]{(byte) exception.getMonthDay()}, buffer, offset + 5);
                break;

            case 2:
                BinaryUtil.copyBytes(new byte[]{(byte) month}, buffer, offset + 4);
                BinaryUtil.copyBytes(new byte[]{(byte) monthPosition}, buffer, offset + 5);
                BinaryUtil.copyBytes(new byte[]{(byte) monthItem}, buffer, offset + 6);
                break;

            case 3:
                BinaryUtil.writeInt16(exception.getPeriod(), buffer, offset + 6);
                BinaryUtil.writeInt16(exception.getMonthDay(), buffer, offset + 4);
                break;

            case 4:
                BinaryUtil.writeInt16(exception.getPeriod(), buffer, offset + 6);
                BinaryUtil.copyBytes(new byte[]{(byte) monthPosition}, buffer, offset + 4);
                BinaryUtil.copyBytes(new byte[]{(byte) monthItem}, buffer, offset + 5);
                break;

            case 5:
            {
                BinaryUtil.writeInt16(exception.getPeriod(), buffer, offset + 6);
                int dayMask = 0;
                // Builds a bit mask by reverse lookup in the week-day bit map. A day with no
                // matching entry adds no bit, and days matching bits 2 and 8 give a mask of 10.
                for (Integer dayOfWeek : exception.getDaysOfWeekRaw()){
                    Iterator dayFlags = Mpp12CalendarReader.getWeekDayBitMap().keySet().iterator();
                    while (dayFlags.hasNext()){
                        int dayBit = (Integer) dayFlags.next();
                        if (dayOfWeek.intValue() == Mpp12CalendarReader.getWeekDayBitMap().get(Integer.valueOf(dayBit)).intValue()){
                            dayMask |= dayBit;
                            break;
                        }
                    }
                }
                BinaryUtil.writeInt16(dayMask, buffer, offset + 4);
                break;
            }

            case 6:
                BinaryUtil.writeInt16(exception.getPeriod(), buffer, offset + 4);
                BinaryUtil.writeInt16(8, buffer, offset + 8);
                break;

            // Other types leave the detail bytes zero.
            default:
                break;
        }
    }

    /**
     * Prepends four fixed records to the calendar records, so calendar k lands at index k + 4.
     * Three calendars give seven records in total.
     */
    @Override
    protected void writeFixedBlocks(FixedRecord[] blocks) {
        FixedRecord[] temp = 
                (FixedRecord[])SystemArray.unwrap(SystemArray.newArray(Cast.typeOf(FixedRecord.class), 4 + SystemArray.wrap((Object) blocks).getLength()));

        // four leading records
        for (int i = 0; i < 4; i++)
        {
            // Each leading key holds 4 at offset 0 and 32 at offset 8. Each value holds its own
            // index, 0 to 3, at offset 0 and -1 at offsets 2 and 12.
            byte[] key = new byte[10];
            BinaryUtil.writeInt32(4, key, 0);
            BinaryUtil.writeInt16(32, key, 8);

            byte[] value = new byte[16];
            BinaryUtil.writeInt16(i, value, 0);
            BinaryUtil.writeInt16( -1, value, 2);
            BinaryUtil.writeInt32( -1, value, 12);

            FixedRecord record = new FixedRecord();
            record.setKey(key);
            record.setValue(value);
            temp[i] = record;
        }

        // copy mpp calendars to temp array
        for (int i = 4; i < SystemArray.wrap((Object) temp).getLength(); i++){
            temp[i] = blocks[i - 4];
        }

        super.writeFixedBlocks(temp);
    }

    /**
     * Overridable hook that writeCalendars calls first, so a subclass can supply its own layout.
     */
    protected void initLayout(){
        layout = new TaskLayout();
    }
}
