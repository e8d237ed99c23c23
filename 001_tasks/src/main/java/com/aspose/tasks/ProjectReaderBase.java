package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.IndexOutOfRangeException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;

/** 
 Base class for reading from the MPP and MPT files.
*/
class ProjectReaderBase {

    /** 
     The current project.
    */
    protected Project project;

    /** 
     The work unit map.
    */
    private static IntegerMap workUnitMap;

    /**
     * Maps from raw file codes to model values. They are built once by the static initializer and
     * shared by every reader instance. A code with no entry has no mapping.
     */
    private static IntegerMap durationUnitMap;
    private static IntegerMap rateFormatMap;
    private static IntegerMap rateTableMap;
    private static IntegerMap availabilityUnitMap;
    private static IntegerMap rateTableIndexMap;

    static IntegerMap getDurationUnitMap() {
        return durationUnitMap;
    }

    static IntegerMap getRateFormatMap() {
        return rateFormatMap;
    }

    static IntegerMap getRateTableMap() {
        return rateTableMap;
    }

    /**
     * The stored accrual codes (1 start, 3 prorated, 2 end) to the model values; resources use the
     * same codes as the fixed cost accrual of tasks.
     */
    static IntegerMap getAccrueAtMap() {
        return TaskRecordReaderBase.getCostAccrualMap();
    }

    /** 
     The static constructor.
    */
    static { 
        // Runs once when the class loads, so the map getters never return null afterwards.
        initMaps();
    }

    /** 
     Initializes a new instance of the ProjectReaderBase class.
     Initialize the current instance with default values.
     
     @param project The project that is associated with the current instance.
    */
    public ProjectReaderBase(Project project) {
        this.project = project;
    }

    /** 
     Initializes the maps.
    */
    private static void initMaps() {
        /*
         * Work Units
         */
        workUnitMap = new IntegerMap();
        // Codes 0 and 1 swap: raw 0 becomes 1 and raw 1 becomes 0.
        workUnitMap.add(0, 1);
        workUnitMap.add(1, 0);

        durationUnitMap = new IntegerMap();
        durationUnitMap.add(0, 0);
        durationUnitMap.add(1, 1);
        durationUnitMap.add(2, 2);
        durationUnitMap.add(3, 3);

        /*
         * Rate Format
         */
        rateFormatMap = new IntegerMap();
        // Raw codes start at 1 and are not a plain shift: raw 2 stays 2 and raw 3 becomes 1.
        rateFormatMap.add(1, 0);
        rateFormatMap.add(2, 2);
        rateFormatMap.add(3, 1);
        rateFormatMap.add(4, 3);

        /* 
         * Rate Tables
         */
        rateTableMap = new IntegerMap();
        // Raw 6 has no entry, so raw 7 and 8 become 5 and 6. readRateTable also uses this map for
        // the standard and overtime rate formats.
        rateTableMap.add(1, 0);
        rateTableMap.add(2, 1);
        rateTableMap.add(3, 2);
        rateTableMap.add(4, 3);
        rateTableMap.add(5, 4);
        rateTableMap.add(7, 5);
        rateTableMap.add(8, 6);

        /* 
         * Availability units
         */
        availabilityUnitMap = new IntegerMap();
        availabilityUnitMap.add(0, 0);
        availabilityUnitMap.add(1, 1);

        /*
         Rate table index (see also rateTableMap)
         */
        rateTableIndexMap = new IntegerMap();
        // Identity for 0 to 4, matching the five table indexes that readCostRates passes in.
        rateTableIndexMap.add(0, 0);
        rateTableIndexMap.add(1, 1);
        rateTableIndexMap.add(2, 2);
        rateTableIndexMap.add(3, 3);
        rateTableIndexMap.add(4, 4);
    }

    /** 
     Sets up baseline values for a resource.
     
     @param r The resource.
    */
    protected void readBaselines(Resource r) {
        // The resource is tied to this reader's project before anything else, even when the method
        // returns early below.
        r.project = project;

        byte[] baseData = null;
        Calendar baseCal = null;

        // The base calendar is used only when it exists and its Uid is at least -1. Otherwise the
        // project calendar is used. If neither exists, no baseline is read.
        if (r.getCalendar() != null && r.getCalendar().getBaseCalendar() != null
                && r.getCalendar().getBaseCalendar().getUid() >= -1) {
            baseCal = r.getCalendar().getBaseCalendar();
        } else {
            baseCal = project.getCalendar();
        }

        if (baseCal == null) {
            return;
        }

        ObjectList baselines = r.getBaselineList();
        int baseAvail = r.getBaselineList().size();

        if (baselines != null && baselines.size() > 0) {
            // Reads at most 11 baselines, walking the list from the front. With 3 baselines, list
            // positions 0, 1 and 2 are read, and the map keys used are the same numbers.
            for (int loop = 0; loop < 11 && baseAvail != 0; loop++) {
                int index = loop;
                Baseline b = r.getBaselineList().get(baselines.size() - baseAvail);
                baseAvail--;

                /* 
                 * Now read the baseline values
                 */
                if (r.getBaselinesWorkRawTd().containsKey(index)) {
                    // A missing key leaves that baseline's value as it was.
                    baseData = (byte[]) r.getBaselinesWorkRawTd().getItem(index);
                    b.timeSpanValue = BaselineParser.parseTimeSpans(baseData);
                }

                if (r.getBaselinesCostRawTd().containsKey(index)) {
                    baseData = (byte[]) r.getBaselinesCostRawTd().getItem(index);
                    b.zeroValueUnit = BaselineParser.parseZeroUnits(baseData);
                }
            }
        }
    }

    /** 
     Loads and deserializes the value cost rates for a resource from a MPP file.
     
     @param r The resource.
     @param varData Variable blocks that contain the resource related data.
    */
    protected void readCostRates(Resource r, IntegerMap varData) {
        byte[] data = null;
        int offset = 135;
        int altOffset = 61;
        int trueOffset = offset;

        if (varData == null) {
            return;
        }

        int format = project.fileFormatInfo.getProjectFileFormat();

        /*
         These file formats use different offsets
         */
        if (format == 4 || format == 5) {
            trueOffset = altOffset;
        }

        // When varData is null the method has already returned, so the existing list is kept.
        // Otherwise only the tables found below remain.
        r.getRateList().clear();

        /*
         Take each field and read its data
         */
        for (int loop = 0; loop < 5; loop++) {
            // The five tables sit under consecutive keys, from the base offset to base + 4. A
            // missing key is skipped, so list positions need not equal table indexes. The index is
            // stored on each rate instead.
            if (varData.containsKey(trueOffset + loop)) {
                data = (byte[]) varData.getItem(trueOffset + loop);
                r.getRateList().addRange(readRateTable(data, loop));
            }
        }
    }

    /** 
     Deserializes a value cost rate.
     
     @param data The byte data.
     @param tableIndex The rate table index.
     @return ObjectList<Rate>.
    */
    private ObjectList<Rate> readRateTable(byte[] data, int tableIndex) {
        int offset = 0;
        Rate rate;
        ObjectList<Rate> rt = new ObjectList<Rate>();

        if (data == null) {
            return rt;
        }

        // Header: bytes 0-1 hold the record count and bytes 4-5 hold the offset of the first
        // record, both unsigned (0 to 65535). The start date begins at byte 6.
        int nRates = BinaryUtil.readInt16(data, 0) & 0xffff;
        offset = BinaryUtil.readInt16(data, 4) & 0xffff;

        Duration beginDate = BinaryUtil.readDateFromUnits(data, 6).normalize();
        Duration lastDay = new Duration(1984, 1, 1);
        Duration maxDate = new Duration(2049, 12, 31, 23, 59, 6);

        if (Duration.isBefore(beginDate, lastDay) || (Duration.isAfter(beginDate, Duration.MAX_VALUE))
                || Duration.isBefore(beginDate, new Duration(1984, 1, 2))) {
            lastDay.setValue(beginDate);
        }

        // Records are 44 bytes long. The loop stops after nRates records or when a whole record no
        // longer fits, so short data does not throw. With the first record at 20 and a length of
        // 108, records at 20 and 64 are read and the one at 108 is not.
        for (int loop = 0; loop < nRates && offset + 44 <= SystemArray.wrap(data).getLength(); loop++) {
            rate = new Rate();

            /*
             Start of effective range
             */
            rate.setEffectiveDate(beginDate.normalize());

            /*
             Standard rate (as double)
             */
            rate.setStandardRate(StreamRef.of(BinaryUtil.readDouble(data, offset)).getValue());

            /*
             Standard rate format
             */
            rate.setStandardRateFormat((Integer) BaselineConverter.getFromMapOr(
                    rateTableMap, BinaryUtil.readInt16(data, offset + 8) & 0xffff, 1));

            /*
             Overtime rate (as double)
             */
            rate.setOvertimeRate(StreamRef.of(BinaryUtil.readDouble(data, offset + 16)).getValue());

            /*
             Overtime rate format
             */
            rate.setOvertimeRateFormat((Integer) BaselineConverter.getFromMapOr(
                    rateTableMap, BinaryUtil.readInt16(data, offset + 24) & 0xffff, 1));

            /*
             Cost per use rate (as double)
             */
            rate.setCostPerUse(StreamRef.divide(StreamRef.of(BinaryUtil.readDouble(data, offset + 32)),
                    StreamRef.of(100)).getValue());

            /*
             Record the end date of this range.
             */
            Duration endDate = BinaryUtil.readDateFromUnits(data, offset + 40).normalize();
            if (Duration.isAfter(endDate, Duration.MAX_VALUE)) {
                maxDate.setValue(endDate);
            }

            rate.setEndDate(endDate.normalize());

            /*
             Which rate table
             */
            rate.setRateTable((Integer) BaselineConverter.getFromMapOr(rateTableIndexMap,
                    tableIndex, 0));

            /*
             Add the rate to the list
             */
            rt.add(rate);

            /*
             Move to the next rate
             */
            offset += 44;

            /*
             Start the next rate range at the end of the previous
             range.
             */
            beginDate.setValue(endDate);
        }

        // Empty when data is null or the count is 0.
        return rt;
    }

    /** 
     Deserializes availability periods.
     
     @param r The resource.
     @param varData Variable blocks that contain the resource related data.
    */
    protected void readAvailability(Resource r, IntegerMap varData) {
        int offset = 0;

        int trueOffset = 142;
        int altOffset = 276;

        // Cleared before the null check, unlike the cost rates, so null varData leaves the
        // resource with no periods.
        r.getAvailabilityPeriodList().clear();

        if (varData == null) {
            return;
        }

        byte[] data;
        int format = project.fileFormatInfo.getProjectFileFormat();

        /* 
         * These file formats use different offsets.
         */
        if (format == 4 || format == 5) {
            trueOffset = altOffset;
        }

        if (varData.containsKey(trueOffset)) {
            data = (byte[]) varData.getItem(trueOffset);

            // Same header as the rate table: the count at bytes 0-1 and the first record offset at
            // bytes 4-5. Each record is 20 bytes, with units as a double at 0 and the end date at
            // 16.
            int numPeriods = BinaryUtil.readInt16(data, 0) & 0xffff;
            offset = BinaryUtil.readInt16(data, 4) & 0xffff;

            Duration beginDate = new Duration(1984, 1, 1);
            Duration maxDate = new Duration(2049, 12, 31, 23, 59, 0);

            for (int loop = 0; loop < numPeriods && SystemArray.wrap(data).getLength() >= offset + 20; loop++) {
                AvailabilityPeriod ap = new AvailabilityPeriod();

                /* 
                 * Start date of effective range.
                 */
                ap.setAvailableFrom(beginDate.normalize());

                /*
                 * Maximum units (will be a percentage) To set as double
                 */
                ap.setAvailableUnits(BinaryUtil.readDouble(data, offset) / 10000);

                /*
                 * Only add periods with a unit value above 0%
                 */
                if (ap.getAvailableUnits() > 0) {
                    // A period at 0% or below is not kept, but its end date is still read and the
                    // offset still advances. A kept period is the same object that receives its
                    // end date below.
                    r.getAvailabilityPeriodList().add(ap);
                }

                /*
                 * Work out the end date
                 */
                Duration endDate = BinaryUtil.readDateFromUnits(data, offset + 16).normalize();

                /*
                 * A period whose end date fails these checks is open ended: it
                 * ends at the max date and no further periods are read.
                 * Otherwise the end date of this period is the date read minus 1 day.
                 */
                if (Duration.greaterOrEqual(endDate, Duration.MAX_VALUE)
                        || !Duration.isBefore(endDate, maxDate)) {
                    ap.setAvailableTo(maxDate.normalize());
                    // Returning here also skips every remaining period.
                    return;
                }

                // The stored end is the day before the date read: a date of 10 March gives 9
                // March.
                ap.setAvailableTo(endDate.addDays(-1.0).normalize());

                /* 
                 * This is the end date of the range we are setting and the start
                 * date of the new range.
                 */
                beginDate.setValue(endDate);

                /*
                 * So we add 20 bytes for the next period
                 * to the offset.
                 */
                offset = offset + 20;
            }
        }
    }

    /** 
     Loads and deserializes the hyperlinks for a resource.
     
     @param r The resource.
     @param hyperlinkData The hyperlink data.
    */
    protected void readHyperlinks(Resource r, byte[] hyperlinkData) {
        if (hyperlinkData != null) {
            String hyperlink = null;
            String hyperlinkUri = null;
            String hyperlinkSubAddress = null;
            // The first string starts at byte 24. Each string is UTF-16 with a terminator, so it
            // takes (length + 1) * 2 bytes: "abc" takes 8. Another 12 bytes come before each
            // following string.
            int offset = 12;

            offset += 12;

            try {
                hyperlink = BinaryUtil.decodeUnicodeRange(hyperlinkData, offset, SystemArray
                        .wrap(hyperlinkData).getLength());
                // If decoding throws, this string stays null and the offset is not advanced. The
                // next read then starts only 12 bytes further on.
                offset += (hyperlink.length() + 1) * 2;
            } catch (IndexOutOfRangeException e) {
            }

            offset += 12;

            try {
                hyperlinkUri = BinaryUtil.decodeUnicodeRange(hyperlinkData, offset, SystemArray
                        .wrap(hyperlinkData).getLength());
                offset += (hyperlinkUri.length() + 1) * 2;
            } catch (IndexOutOfRangeException e) {
            }

            offset += 12;

            try {
                hyperlinkSubAddress = BinaryUtil.decodeUnicodeRange(hyperlinkData, offset, SystemArray
                        .wrap(hyperlinkData).getLength());

            } catch (IndexOutOfRangeException e) {
            }

            // Only reached when data is present. All three are set even when null, replacing
            // earlier values.
            r.setHyperlink(hyperlink);
            r.setHyperlinkAddress(hyperlinkUri);
            r.setHyperlinkSubAddress(hyperlinkSubAddress);
        }
    }

    /** 
     Converts the raw cost rates and calculates the additional values.
     
     @param r The resource.
    */
    protected void computeCosts(Resource r) {
        // Order matters: the actual cost adds the overtime cost set here, and the total cost adds
        // the actual and remaining costs. The work durations are passed as copies.
        r.setOvertimeCostValue(convertRateUnits(r,
                r.getOvertimeRateFormat(), r.getOvertimeRateValue().toStreamRef(),
                r.getOvertimeWorkDuration().copy()));
        // Actual = standard rate applied to actual work + overtime cost + cost per use.
        r.setActualCostValue(StreamRef.add(
                StreamRef.add(convertRateUnits(r,
                        r.getStandardRateFormat(), r.getStandardRateValue().toStreamRef(),
                        r.getActualWorkDuration().copy()),
                        r.getOvertimeCostValue()),
                r.getCostPerUseValue()));
        // Remaining = standard rate applied to remaining work + remaining overtime cost.
        r.setRemainingCostValue(StreamRef.add(
                convertRateUnits(r,
                        r.getStandardRateFormat(), r.getStandardRateValue().toStreamRef(),
                        r.getRemainingWorkDuration().copy()),
                r.getRemainingOvertimeCostValue()));

        r.setCostValue(StreamRef.add(
                        r.getActualCostValue(),
                        r.getRemainingCostValue()).getValue());
    }

    /** 
     Converts cost rate of the specified resource according to correct format values.
     The rate may be given per minute, hour, day, week, month or year, so the
     total work is converted to the matching unit before it is multiplied by the rate.
     
     @param r The resource to be used.
     @param resourceRateUnits The format of cost rate unit.
     @param resourceRate The value.
     @param amount The total work.
     @return StreamRef.
    */
    private StreamRef convertRateUnits(Resource r,
            int resourceRateUnits,
            StreamRef resourceRate,
            DurationSpan amount) {
        switch (resourceRateUnits) {
            case 0: // Minutes
            {
                return StreamRef.multiply(StreamRef.of(amount.getMinutes()), resourceRate);
            }
            case 2: // Days
            {
                // Work in minutes divided by minutes per day: 960 minutes at 480 per day is 2 days
                // times the rate.
                return StreamRef.multiply(StreamRef.divide(StreamRef.of(amount.getMinutes()),
                        StreamRef.of(r.project.getMinutesPerDay())), resourceRate);
            }
            case 3: // Weeks
            {
                return StreamRef.multiply(StreamRef.divide(StreamRef.of(amount.getMinutes()),
                        StreamRef.of(r.project.getMinutesPerWeek())), resourceRate);
            }
            case 4: // Months
            {
                // A month is daysPerMonth * minutesPerDay minutes. With 20 days of 480 minutes
                // that is 9600, and a year is 12 times that.
                return StreamRef.multiply(StreamRef.divide(
                        StreamRef.of(amount.getMinutes()), StreamRef.of(r.project
                                .getDaysPerMonth() * r.project.getMinutesPerDay())),
                        resourceRate);
            }
            case 5: // Years
            {
                return StreamRef.multiply(StreamRef.divide(
                        StreamRef.of(amount.getMinutes()), StreamRef.of(12 * r.project
                                .getDaysPerMonth() * r.project.getMinutesPerDay())),
                        resourceRate);
            }
            default: // Hours
            {
                return StreamRef.multiply(StreamRef.of(amount.getRawValue()), resourceRate);
            }
        }
    }

}
