/*
 * Writes the project's calendars as three sets of records: fixed records, second fixed records,
 * and variable blocks keyed by calendar UID. writeCalendars sorts the calendars and builds byte
 * blocks for each one. For base calendars it also calls buildBaseCalendarData and
 * buildExceptionData. It then calls writeFixedBlocks, writeFixed2Blocks and writeVarBlocks, in
 * that order. The two fixed writers put four leading records in front before passing the arrays to
 * the parent class. The week-day layout (4 + 7 × 60 bytes, then one 64-byte block per exception)
 * is the one CalendarReader parses back.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class Mpp9CalendarWriter
    extends MPPCalendarWriter
{

    /**
     * Source of the field offsets and byte patterns used to fill the calendar blocks; one instance
     * serves every calendar this writer handles.
     */
    private final ChartDefaults layout;


    /**
     Initializes a new instance of the <see cref="Mpp9CalendarWriter"/> class.
     <param name="project">The project.</param>
     <param name="tables">The tables.</param>
     */
    public Mpp9CalendarWriter(Project project, ProjectTables tables)
    {
        // The parent's record sizes are set here, after super, and only then used by
        // writeCalendars and the fixed writers: 10-byte base blocks, 12-byte inner blocks, 9-byte
        // second blocks, and empty second inner blocks.
        super(project, tables);

        fixedIndexA = 10;
        fixedIndexB = 12;
        fixed2IndexA = 9;
        fixed2IndexB = 0;

        layout = new ChartDefaults();
    }


    /**
     Writes the calendars.
     */
    @Override
    void writeCalendars()
    {
        // Sorts the project's own calendar list in place, so records come out in ascending UID
        // order and the project keeps that order afterwards.
        this.project.getCalendarList().sort(new Calendar.UidComparator());

        try
        {
            int listSize = this.project.getCalendarList().size();

            // Both fixed lists are sized to the calendar count, but a skipped calendar adds
            // nothing, so the lists can end up shorter than listSize.
            ViewColumnList baseBlocks = new ViewColumnList(listSize);
            ViewColumnList extBlocks = new ViewColumnList(listSize);
            SortedList masterBlock = new SortedList();

            for (Calendar calendar : this.project.getCalendarList())
            {
                // Calendars whose resource reports isNull get no fixed, second fixed or variable
                // record, and no success line in the log.
                if (calendar.getResource() != null && calendar.getResource().isNull())
                {
                    continue;
                }

                byte[] baseBlock = new byte[fixedIndexA];
                byte[] innerBlock = new byte[fixedIndexB];
                byte[] extendedBlock = new byte[fixed2IndexA];
                byte[] intData = new byte[fixed2IndexB];

                SortedList internalBlocks = new SortedList();

                BinaryUtil.writeInt32(calendar.getUid(), innerBlock, layout.idOffset);
                // A base calendar stores -1 here. A derived calendar stores its base calendar's
                // UID as a 64-bit value, so getBaseCalendar() must be non-null for every derived
                // calendar.
                BinaryUtil.writeInt64(!calendar.isBaseCalendar() ? calendar.getBaseCalendar().getUid() : -1L, innerBlock, layout.uidOffset);

                // A calendar without a resource stores -1 in place of the resource ID.
                if (calendar.getResource() != null)
                {
                    BinaryUtil.writeInt32(calendar.getResource().getId(), innerBlock, layout.nameOffset);
                }
                else
                {
                    BinaryUtil.writeInt32(-1, innerBlock, layout.nameOffset);
                }

                BinaryUtil.copyBytes(layout.flagBytes, baseBlock, layout.recordSize);

                // Counts the variable sub-blocks that the fixed record announces; derived
                // calendars always keep 0. A base calendar scores 2 for itself and its data, plus
                // 1 if a day has its own working times, plus 1 if it has exceptions. For example,
                // a base calendar with its own hours and three holidays gives 4. The name block
                // does not add to the count.
                int numberOfBlocks = 0;

                if (calendar.isBaseCalendar())
                {
                    numberOfBlocks++;
                }

                if (calendar.getName() != null)
                {
                    byte[] bytes = BinaryUtil.encodeUnicode(calendar.getName());

                    // Pads the UTF-16 name up to a multiple of four bytes, then two more bytes are
                    // added below. For example, a 3-character name gives 6 bytes, rounds up to
                    // (6/4+1)×4 = 8, and ends up as a 10-byte block.
                    if (SystemArray.wrap(bytes).getLength() % 4 != 0)
                    {
                        byte[][] alignedBytes = {bytes};
                        ArrayUtils.resize(alignedBytes, (SystemArray.wrap(alignedBytes[0]).getLength() / 4 + 1) * 4);
                        bytes = alignedBytes[0];
                    }

                    byte[][] paddedBytes = {bytes};
                    ArrayUtils.resize(paddedBytes, SystemArray.wrap(paddedBytes[0]).getLength() + 2);
                    byte[] nameBlock = paddedBytes[0];
                    internalBlocks.add(Integer.valueOf(layout.levelBase), nameBlock);
                    // The priority pattern is applied to the base block only when a name block is
                    // stored.
                    layout.priorityBlock.apply(baseBlock);
                }

                boolean isDefaultCal = false;

                if (calendar.isBaseCalendar())
                {
                    // One-element array used as an out parameter; buildBaseCalendarData sets it to
                    // true when any day carries working times of its own.
                    boolean[] isDefaultCalHolder = {isDefaultCal};
                    byte[] workDays = buildBaseCalendarData(calendar, isDefaultCalHolder);
                    boolean hasWorkingDays = isDefaultCalHolder[0];
                    byte[] exceptions = buildExceptionData(calendar);
                    byte[][] workDaysHolder = {workDays};
                    // Grows the 424-byte day data by the exception bytes and copies the exceptions
                    // to the tail. The exceptions therefore start at 4 + 7×60 = 424, the offset
                    // CalendarReader.readExceptions uses.
                    ArrayUtils.resize(workDaysHolder, SystemArray.wrap(workDaysHolder[0]).getLength() + SystemArray.wrap(exceptions).getLength());
                    byte[] calendarData = workDaysHolder[0];
                    SystemArray.copy(SystemArray.wrap(exceptions), 0, SystemArray.wrap(calendarData), SystemArray.wrap(calendarData).getLength() - SystemArray.wrap(exceptions).getLength(), SystemArray.wrap(exceptions).getLength());
                    // The exception count goes in the first two bytes of the combined block, ahead
                    // of the first day at offset 4; the reader takes the count from offset 0.
                    BinaryUtil.writeInt16(calendar.getExceptionStore().size(), calendarData, 0);
                    internalBlocks.add(Integer.valueOf(layout.calendarOffset), calendarData);
                    layout.startBlock.apply(baseBlock);
                    layout.startBlock.apply(baseBlock);

                    if (hasWorkingDays)
                    {
                        layout.durationBlock.apply(baseBlock);
                        layout.durationBlock.apply(baseBlock);

                        numberOfBlocks++;
                    }

                    if (calendar.getExceptionStore() != null && calendar.getExceptionStore().size() > 0)
                    {
                        layout.durationBlock.apply(baseBlock);
                        layout.durationBlock.apply(baseBlock);
                        numberOfBlocks++;
                    }

                    numberOfBlocks++;
                }

                // The sub-block count is written as a 16-bit value at byte 1, after all pattern
                // applications that modify baseBlock.
                BinaryUtil.writeInt16(numberOfBlocks, baseBlock, 1);

                baseBlocks.add(new FixedRecord(baseBlock, innerBlock));
                extBlocks.add(new FixedRecord(extendedBlock, intData));
                // Inner sub-blocks are grouped under the calendar's UID; writeVarBlocks turns this
                // whole map into metadata and payload.
                masterBlock.add(Integer.valueOf(calendar.getUid()), internalBlocks);

                getLog().append(StringUtil.concat(new String[] {Environment.getNewLine(), StringUtil.format("Calendar with UID='{0}' was written successfully.", new Object[] {Integer.valueOf(calendar.getUid())}) }));
            }

            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(baseBlocks.toArray(Cast.typeOf(FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(extBlocks.toArray(Cast.typeOf(FixedRecord.class))));
            writeVarBlocks(masterBlock);
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure, including a missing base calendar or a week-day list shorter
            // than seven, ends the whole write. The thrown exception carries the full log text,
            // which includes the success lines of calendars written before the failure.
            getLog().append(StringUtil.concat(new String[] {Environment.getNewLine(), ex.getMessage() }));

            throw new TasksWritingException(getLog().toString());
        }
    }


    /**
     Builds the day data.
     <param name="calendar">The calendar.</param>
     <param name="isDefaultCal">Set to true when a working day of the calendar's own is written.</param>
     <returns>The week day data.</returns>
     */
    private byte[] buildBaseCalendarData(Calendar calendar, boolean[] isDefaultCal)
    {
        // 4 header bytes plus 7 days of 60 bytes each; a day left untouched stays all zero, which
        // the reader treats as a non-working day.
        byte[] data = new byte[424];

        // Sorts only the first seven week days, in place in the calendar's own store. The store
        // must hold at least seven days or subList throws.
        calendar.getWeekDayStore().subList(0, 7).sort(new MPPCalendarWriter.WeekDaysComparer());

        for (int day = 0; day < 7; day++)
        {
            WeekDay weekDay = calendar.getWeekDayStore().get(day);
            // For example, day 3 starts at 4 + 3×60 = 184.
            int offset = day * 60 + 4;
            boolean isGlobal = false;

            // A day equal to the project's default day at the same index is written only as the
            // flag value 1, meaning "taken from the default week"; its times are not written.
            if (project.getWeekDayList() != null && project.getWeekDayList().size() > day)
            {
                WeekDay globalDay = project.getWeekDayList().get(day);
                if (globalDay != null && globalDay.equals(weekDay))
                {
                    BinaryUtil.copyBytes(BinaryUtil.encodeBooleanInt16(true), data, offset);
                    isGlobal = true;
                }
            }
            if (!isGlobal)
            {
                if (weekDay.getDayWorking())
                {
                    BinaryUtil.copyBytes(BinaryUtil.encodeBooleanInt16(false), data, offset);

                    BinaryUtil.writeInt16(weekDay.getWorkingTimeList().size(), data, offset + layout.outlineOffset);

                    // The day's total work is stored in tenths of a minute, so an 8-hour day (480
                    // minutes) is written as 4800.
                    byte[] duration = BinaryUtil.encodeInt16((int)weekDay.getWorkDuration().getTotalMinutes() * 10);
                    if (duration == null)
                    {
                        duration = new byte[2];
                    }

                    SystemArray.copy(SystemArray.wrap(duration), 0, SystemArray.wrap(data), offset + 4, SystemArray.wrap(duration).getLength());

                    DurationSpan total = new DurationSpan();

                    for (int i = 0; i < weekDay.getWorkingTimeList().size(); i++)
                    {
                        WorkingTime workingTime = weekDay.getWorkingTimeList().get(i);

                        byte[] startTime = BinaryUtil.encodeInt16(BinaryUtil.encodeTimeOfDay(workingTime.getFromTimeRaw().getTimeOfDay().getTotalMinutes()));
                        if (startTime == null)
                        {
                            startTime = new byte[2];
                        }
                        // Start times are 2 bytes each, so working time i starts 2·i bytes after
                        // the first one.
                        SystemArray.copy(SystemArray.wrap(startTime), 0, SystemArray.wrap(data), offset + (i * 2 + layout.wbsOffset), SystemArray.wrap(startTime).getLength());
                        DurationSpan.add(total, Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw())).copyTo(total);
                        // Ticks are 100 ns, so 60,000,000 ticks make a tenth of a minute: a 4-hour span
                        // is written as 2400.
                        BinaryUtil.writeInt32((int) (Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw()).getTicks() / 60000000L), data, offset + (i * 4 + layout.constraintOffset));
                        // Holds the running total rather than the single span. For example,
                        // 8:00–12:00 and 13:00–17:00 give 2400 and then 4800 here, while the
                        // per-span field gets 2400 both times.
                        BinaryUtil.writeInt32((int) (total.getTicks() / 60000000L), data, offset + (i * 4 + 40));
                    }

                    isDefaultCal[0] = true;
                }
            }
        }

        return data;
    }


    /**
     Builds the exception data.
     <param name="calendar">The calendar.</param>
     <returns></returns>
     */
    private byte[] buildExceptionData(Calendar calendar)
    {
        // A calendar with no exceptions contributes no bytes, so its combined block stays at 424
        // bytes.
        if (calendar.getExceptionStore() == null || calendar.getExceptionStore().size() == 0)
        {
            return new byte[0];
        }
        else
        {
            int exceptionCount = calendar.getExceptionStore().size();
            // One fixed 64-byte block per exception, matching the reader's exception length; the
            // loop advances offset by 64 each time.
            byte[] data = new byte[exceptionCount * 64];
            BinaryUtil.writeInt16(exceptionCount, data, 0);
            int offset = 0;

            for (CalendarException calendarException : calendar.getExceptionStore())
            {
                // Only bytes 2 and 3 of each encoded date are kept, so each from/to date takes two
                // bytes in the block.
                SystemArray.copy(SystemArray.wrap(BinaryUtil.encodeTime(calendarException.getFromDateRaw().getDate())), 2, SystemArray.wrap(data), offset + layout.reserved, 2);
                SystemArray.copy(SystemArray.wrap(BinaryUtil.encodeTime(calendarException.getToDateRaw().getDate())), 2, SystemArray.wrap(data), offset + layout.typeOffset, 2);

                int workingTimeCount = calendarException.getWorkingTimesRaw().size();

                // The reader takes this count as the number of start-time/duration pairs to read
                // for the exception.
                BinaryUtil.writeInt16(workingTimeCount, data, offset + layout.extendedOffset);

                DurationSpan total = new DurationSpan();

                for (int i = 0; i < workingTimeCount; i++)
                {
                    WorkingTime workingTime = calendarException.getWorkingTimesRaw().get(i);

                    BinaryUtil.writeInt16(BinaryUtil.encodeTimeOfDay(workingTime.getFromTimeRaw().getTimeOfDay().getTotalMinutes()), data, offset + layout.sizeBlock + i * 2);

                    DurationSpan.add(total, Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw())).copyTo(total);

                    // Running total of the exception's working minutes, written at a 4-byte stride
                    // for each working time.
                    BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(total.copy()), data, offset + i * 4 + layout.sizeBlock + 32);
                    BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(Duration.subtract(workingTime.getToTimeRaw(), workingTime.getFromTimeRaw()).copy()), data, offset + i * 4 + layout.dateOffset);
                }

                // After the loop, total holds the sum of all of the exception's spans; it is
                // written at byte 8 of the block.
                BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(total.copy()), data, offset + 8);
                offset += 64;
            }

            return data;
        }
    }


    @Override
    protected void writeFixedBlocks(FixedRecord[] regBlocks)
    {
        // Result array holds four leading records followed by the caller's records.
        FixedRecord[] calendarBlocks = (FixedRecord[])SystemArray.unwrap(SystemArray.newArray(Cast.typeOf(FixedRecord.class), 4 + SystemArray.wrap((Object) regBlocks).getLength()));

        for (int i = 0; i < 4; i++)
        {
            byte[] baseBlock = new byte[fixedIndexA];
            // Each leading record has a 10-byte base block starting with the value 4, and an
            // 8-byte inner block holding its index 0–3 followed by -1.
            BinaryUtil.writeInt32(4, baseBlock, 0);
            byte[] innerBlock = new byte[8];
            BinaryUtil.writeInt16(i, innerBlock, 0);
            BinaryUtil.writeInt16(-1, innerBlock, 2);

            calendarBlocks[i] = new FixedRecord(baseBlock, innerBlock);
        }

        // Caller records are shifted up by four, so record 0 is placed at index 4.
        for (int i = 4; i < SystemArray.wrap((Object) calendarBlocks).getLength(); i++)
        {
            FixedRecord block = regBlocks[i - 4];
            block.copyTo(calendarBlocks[i]);
        }

        super.writeFixedBlocks(calendarBlocks);
    }


    @Override
    protected void writeFixed2Blocks(FixedRecord[] eventBlocks)
    {
        FixedRecord[] calendarBlocks = (FixedRecord[])SystemArray.unwrap(SystemArray.newArray(Cast.typeOf(FixedRecord.class), 4 + SystemArray.wrap((Object) eventBlocks).getLength()));

        // The leading second records are all zero bytes, at the sizes set in the constructor (9
        // and 0).
        for (int i = 0; i < 4; i++)
        {
            byte[] baseBlock = new byte[fixed2IndexA];
            byte[] innerBlock = new byte[fixed2IndexB];

            calendarBlocks[i] = new FixedRecord(baseBlock, innerBlock);
        }

        for (int i = 4; i < SystemArray.wrap((Object) calendarBlocks).getLength(); i++)
        {
            FixedRecord planParBlock = eventBlocks[i - 4];
            planParBlock.copyTo(calendarBlocks[i]);
        }

        super.writeFixed2Blocks(calendarBlocks);
    }


    @Override
    protected void writeVarBlocks(VarRecord tables)
    {
        // The sorted map of per-UID sub-blocks is packed once; its metadata and payload go into
        // the two inherited variable streams.
        PackageWriter pWriter = new PackageWriter(tables);

        varMeta.setData(pWriter.getData());
        var2Data.setData(pWriter.getPayload());
    }
}
