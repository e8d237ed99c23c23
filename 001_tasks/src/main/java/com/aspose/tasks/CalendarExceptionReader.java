/*
 * Turns one serialized calendar-exception XML element into a CalendarException and appends it to
 * the Calendar passed in. Before each child element is converted, read sets the caller's shared
 * nodePath[0] to that element's path, so the array always names the element being read. Enumerated
 * fields are translated through text-to-index tables that the constructor fills once and that are
 * only read afterwards. A DaysOfWeek number is decoded into a list of day numbers, and WorkingTime
 * children are read in document order into the exception's working-time list.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;
import com.aspose.tasks.private_.xml.XmlConvert;

/**
 * This class represents reader for calendar exception serialization.
 *
 */
class CalendarExceptionReader implements FieldReader {
    //region Fields

    /**
     * Maps serialized exception types to their index.
     */
    private IntegerMap textIndex = new IntegerMap();

    /**
     * Keyed by single-bit value and giving the day number 1 to 7, for example 8 gives 4; the
     * writer's table of the same name holds the reverse mapping.
     */
    private KeyValueMap<Integer, Integer> dayBitmask;

    /**
     * Each key is the decimal text of its own index, so "7" gives 7; only "0" to "9" are present.
     */
    private IntegerMap monthItemIndex;

    /**
     * Holds only the keys "0" to "4", each mapped to its own number.
     */
    private IntegerMap monthPositionIndex;

    /**
     * Holds only the keys "0" to "11", each mapped to its own number.
     */
    private IntegerMap monthIndex;
    //endregion

    //region Constructor

    /**
     * Fills the lookup tables that map serialized values to their index.
     */
    public CalendarExceptionReader() {
        // Serialized types are one-based text while the stored index is zero-based, so "1" becomes
        // 0 and "9" becomes 8; the writer's listIndexNames holds the reverse mapping.
        this.textIndex.add("1", Integer.valueOf(0));
        this.textIndex.add("2", Integer.valueOf(1));
        this.textIndex.add("3", Integer.valueOf(2));
        this.textIndex.add("4", Integer.valueOf(3));
        this.textIndex.add("5", Integer.valueOf(4));
        this.textIndex.add("6", Integer.valueOf(5));
        this.textIndex.add("7", Integer.valueOf(6));
        this.textIndex.add("8", Integer.valueOf(7));
        this.textIndex.add("9", Integer.valueOf(8));

        this.dayBitmask = new KeyValueMap<Integer, Integer>();
        this.dayBitmask.add(Integer.valueOf(1), Integer.valueOf(1));
        this.dayBitmask.add(Integer.valueOf(2), Integer.valueOf(2));
        this.dayBitmask.add(Integer.valueOf(4), Integer.valueOf(3));
        this.dayBitmask.add(Integer.valueOf(8), Integer.valueOf(4));
        this.dayBitmask.add(Integer.valueOf(16), Integer.valueOf(5));
        this.dayBitmask.add(Integer.valueOf(32), Integer.valueOf(6));
        this.dayBitmask.add(Integer.valueOf(64), Integer.valueOf(7));

        this.monthItemIndex = new IntegerMap();
        this.monthItemIndex.add("0", Integer.valueOf(0));
        this.monthItemIndex.add("1", Integer.valueOf(1));
        this.monthItemIndex.add("2", Integer.valueOf(2));
        this.monthItemIndex.add("3", Integer.valueOf(3));
        this.monthItemIndex.add("4", Integer.valueOf(4));
        this.monthItemIndex.add("5", Integer.valueOf(5));
        this.monthItemIndex.add("6", Integer.valueOf(6));
        this.monthItemIndex.add("7", Integer.valueOf(7));
        this.monthItemIndex.add("8", Integer.valueOf(8));
        this.monthItemIndex.add("9", Integer.valueOf(9));

        this.monthPositionIndex = new IntegerMap();
        this.monthPositionIndex.add("0", Integer.valueOf(0));
        this.monthPositionIndex.add("1", Integer.valueOf(1));
        this.monthPositionIndex.add("2", Integer.valueOf(2));
        this.monthPositionIndex.add("3", Integer.valueOf(3));
        this.monthPositionIndex.add("4", Integer.valueOf(4));

        this.monthIndex = new IntegerMap();
        this.monthIndex.add("0", Integer.valueOf(0));
        this.monthIndex.add("1", Integer.valueOf(1));
        this.monthIndex.add("2", Integer.valueOf(2));
        this.monthIndex.add("3", Integer.valueOf(3));
        this.monthIndex.add("4", Integer.valueOf(4));
        this.monthIndex.add("5", Integer.valueOf(5));
        this.monthIndex.add("6", Integer.valueOf(6));
        this.monthIndex.add("7", Integer.valueOf(7));
        this.monthIndex.add("8", Integer.valueOf(8));
        this.monthIndex.add("9", Integer.valueOf(9));
        this.monthIndex.add("10", Integer.valueOf(10));
        this.monthIndex.add("11", Integer.valueOf(11));
    }
    //endregion

    //region Methods

    /**
     * Read the specified calendar exception from the provided node.
     *
     * @param exceptionNode XML node containing the serialized calendar exception
     * @param exceptionObject calendar the read exception is added to
     * @param nodePath path of the node currently being read, updated while reading
     */
    @Override
    public void read(XmlElement exceptionNode,
                     Object exceptionObject, String[/* ref */] nodePath) {
        // The incoming path is kept so that every element path below is built from it rather than
        // from the already overwritten nodePath[0].
        String basePath = nodePath[0];

        // The exception is added to this calendar only at the end, so a conversion that throws
        // part way leaves the calendar without a half-read exception.
        Calendar calendar = (Calendar) exceptionObject;
        CalendarException res = new CalendarException();
        // nodePath[0] is set before each element is converted, so if a conversion throws, the
        // caller's array still names the failing element, for example basePath followed by
        // "\EnteredByOccurrences".
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\EnteredByOccurrences"});
        res.setEnteredByOccurrences(BaselineConverter.parseBoolean(BaselineConverter.getElementText(exceptionNode,
                "EnteredByOccurrences")));
        XmlNode timePeriodNode = BaselineConverter.findElement(exceptionNode,
                "TimePeriod");
        // Both dates are read only when a TimePeriod child exists; without it the exception keeps
        // the dates it was constructed with.
        if (timePeriodNode != null) {
            nodePath[0] = StringConcat.concat(new String[]{basePath,
                    "\\TimePeriod\\FromDate"});
            res.setFromDateRaw((BaselineConverter
                    .parseDateTime(BaselineConverter.getElementText(timePeriodNode,
                            "FromDate")))
                    .copy());
            nodePath[0] = StringConcat.concat(new String[]{basePath,
                    "\\TimePeriod\\ToDate"});
            res.setToDateRaw((BaselineConverter
                    .parseDateTime(BaselineConverter.getElementText(timePeriodNode,
                            "ToDate")))
                    .copy());
        }

        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\Occurrences"});
        res.setOccurrences(BaselineConverter.parseInt(BaselineConverter.getElementText(exceptionNode,
                "Occurrences")));
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\Name"});
        res.setName(BaselineConverter.getElementText(exceptionNode, "Name"));
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\Type"});
        // Type, MonthItem, MonthPosition and Month are set only when their element text is
        // present, and the text is looked up in a table rather than parsed as a number.
        if (BaselineConverter.getElementText(exceptionNode, "Type") != null) {
            res.setType((Integer)
                    textIndex.get(
                            BaselineConverter.getElementText(exceptionNode,
                                    "Type")));
        }
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\Period"});
        res.setPeriod(BaselineConverter.parseInt(BaselineConverter.getElementText(exceptionNode,
                "Period")));
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\DaysOfWeek"});
        // When DaysOfWeek is absent, parseDaysOfWeek returns null, so the raw list is set to null
        // rather than to an empty list.
        res.setDaysOfWeekRaw(parseDaysOfWeek(BaselineConverter.getElementText(exceptionNode,
                "DaysOfWeek")));
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\MonthItem"});
        if (BaselineConverter.getElementText(exceptionNode, "MonthItem") != null) {
            res.setMonthItem((Integer)
                    monthItemIndex.get(
                            BaselineConverter.getElementText(exceptionNode,
                                    "MonthItem")));
        }
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\MonthPosition"});
        if (BaselineConverter.getElementText(exceptionNode,
                "MonthPosition") != null) {
            res.setMonthPosition((Integer)
                    monthPositionIndex.get(
                            BaselineConverter.getElementText(exceptionNode,
                                    "MonthPosition")));
        }
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\Month"});
        if (BaselineConverter.getElementText(exceptionNode, "Month") != null) {
            res.setMonth((Integer) monthIndex
                    .get(
                            BaselineConverter.getElementText(exceptionNode,
                                    "Month")));
        }
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\MonthDay"});
        res.setMonthDay(BaselineConverter.parseInt(BaselineConverter.getElementText(exceptionNode,
                "MonthDay")));
        nodePath[0] = StringConcat.concat(new String[]{basePath, "\\DayWorking"});
        res.setDayWorking(XmlConvert.toBoolean(
                BaselineConverter.getElementText(exceptionNode, "DayWorking")));
        XmlNode workingTimesNode = BaselineConverter.findElement(
                exceptionNode, "WorkingTimes");
        // Working times are read only when a WorkingTimes element exists; each WorkingTime child
        // found is appended to the exception's list in document order.
        if (workingTimesNode != null) {
            nodePath[0] = StringConcat.concat(new String[]{basePath, "\\WorkingTimes"});
            // i counts the WorkingTime children so each path carries its zero-based position; the
            // second child gives basePath followed by "\WorkingTimes\WorkingTime[1]".
            int i = 0;
            for (XmlNode workingTimeNode : (Iterable<XmlNode>) workingTimesNode
                    .selectNodes("WorkingTime")) {
                String currentPath =
                        StringConcat.concat(new String[]{basePath,
                                "\\WorkingTimes\\WorkingTime[{0}]"});
                currentPath = StringConcat.format(currentPath, new Object[]{i});
                WorkingTime workingTime = new WorkingTime();
                nodePath[0] = StringConcat.concat(new String[]{currentPath,
                        "\\FromTime"});
                // Times are parsed with the fixed pattern "HH:mm:ss", for example "08:00:00", the
                // same pattern the writer formats with.
                workingTime.setFromTimeRaw(XmlConvert.toDateTime(
                        BaselineConverter.getElementText(workingTimeNode, "FromTime"),
                        "HH:mm:ss").copy());
                nodePath[0] = StringConcat.concat(new String[]{currentPath, "\\ToTime"});
                workingTime.setToTimeRaw(XmlConvert.toDateTime(
                        BaselineConverter.getElementText(workingTimeNode, "ToTime"),
                        "HH:mm:ss").copy());
                res.getWorkingTimesRaw().add(workingTime);
                i++;
            }
        }
        // This is the only place the new exception is stored, and it is reached only when every
        // conversion above succeeded.
        calendar.getExceptionStore().add(res);
    }

    /**
     * Tests bits 0 to 6 in order and adds the day number of each set bit, so the list comes out in
     * ascending day order and bits above 6 are ignored. For 10 (binary 1010) bits 1 and 3 are set,
     * giving [2, 4]; 0 gives an empty list.
     */
    private ObjectList<Integer> decodeDayBitmask(int value) {
        ObjectList<Integer> l = new ObjectList<Integer>();
        for (int i = 0; i < 7; i++) {
            // pflag runs through 1, 2, 4 up to 64, which are exactly the keys of dayBitmask, so
            // every set bit has an entry.
            int pflag = 1 << i;
            int mask = pflag & value;
            if (mask == pflag) {
                l.add(
                        dayBitmask.get(
                                Integer.valueOf(
                                        mask)));
            }
        }
        return l;
    }

    /**
     * Null text gives null; otherwise the text is converted with XmlConvert.toInt32 and decoded,
     * so "65" gives [1, 7].
     */
    private ObjectList<Integer> parseDaysOfWeek(String value) {
        if (value != null) {
            return decodeDayBitmask(XmlConvert.toInt32(value));
        } else {
            return null;
        }
    }
    //endregion
}
