/*
 * Writes a CalendarException as child elements of the given XML element, mirroring the lookups of
 * the calendar-exception reader. Name, occurrence, type and working-day fields are written for
 * every exception, while the recurrence fields written depend on the exception's type index. The
 * constructor fills index-to-text tables once; write only reads them to turn stored indexes back
 * into their serialized text, and encodes the day list as a bitmask. Working times are written
 * last, one child element each, in list order.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.xml.XmlNode;

/**
 * This class represents writer for calendar exception serialization.
 */
class CalendarExceptionWriter implements FieldWriter {
    //region Fields

    /**
     * Maps exception types to their serialized value.
     */
    private KeyValueMap<Integer, String> listIndexNames =
        new KeyValueMap<Integer, String>();

    /**
     * Keyed by day number 1 to 7 and giving that day's bit, for example 3 gives 4;
     * encodeDayBitmask ORs these bits together.
     */
    private KeyValueMap<Integer, Integer> dayBitmask;

    /**
     * Index -1 maps to an empty string and every other index to its own decimal text, for example
     * 9 to "9".
     */
    private KeyValueMap<Integer, String> monthItemNames;

    /**
     * Same scheme as monthItemNames for indexes -1 to 4.
     */
    private KeyValueMap<Integer, String> monthPositionNames;

    /**
     * Same scheme as monthItemNames for indexes -1 to 11.
     */
    private KeyValueMap<Integer, String> monthNames;
    //endregion

    //region Constructor

    /**
     * Fills the lookup tables that map indexes to their serialized values.
     */
    public CalendarExceptionWriter() {
        // Zero-based type index to one-based text, so type index 2 is written as "3"; this
        // reverses the reader's textIndex.
        listIndexNames.add(Integer.valueOf(0), "1");
        listIndexNames.add(Integer.valueOf(1), "2");
        listIndexNames.add(Integer.valueOf(2), "3");
        listIndexNames.add(Integer.valueOf(3), "4");
        listIndexNames.add(Integer.valueOf(4), "5");
        listIndexNames.add(Integer.valueOf(5), "6");
        listIndexNames.add(Integer.valueOf(6), "7");
        listIndexNames.add(Integer.valueOf(7), "8");
        listIndexNames.add(Integer.valueOf(8), "9");

        dayBitmask = new KeyValueMap<Integer, Integer>();
        dayBitmask.add(Integer.valueOf(1), Integer.valueOf(1));
        dayBitmask.add(Integer.valueOf(2), Integer.valueOf(2));
        dayBitmask.add(Integer.valueOf(3), Integer.valueOf(4));
        dayBitmask.add(Integer.valueOf(4), Integer.valueOf(8));
        dayBitmask.add(Integer.valueOf(5), Integer.valueOf(16));
        dayBitmask.add(Integer.valueOf(6), Integer.valueOf(32));
        dayBitmask.add(Integer.valueOf(7), Integer.valueOf(64));

        monthItemNames = new KeyValueMap<Integer, String>();
        monthItemNames.add(Integer.valueOf(0 - 1), "");
        monthItemNames.add(Integer.valueOf(0), "0");
        monthItemNames.add(Integer.valueOf(1), "1");
        monthItemNames.add(Integer.valueOf(2), "2");
        monthItemNames.add(Integer.valueOf(3), "3");
        monthItemNames.add(Integer.valueOf(4), "4");
        monthItemNames.add(Integer.valueOf(5), "5");
        monthItemNames.add(Integer.valueOf(6), "6");
        monthItemNames.add(Integer.valueOf(7), "7");
        monthItemNames.add(Integer.valueOf(8), "8");
        monthItemNames.add(Integer.valueOf(9), "9");

        monthPositionNames = new KeyValueMap<Integer, String>();
        monthPositionNames.add(Integer.valueOf(0 - 1), "");
        monthPositionNames.add(Integer.valueOf(0), "0");
        monthPositionNames.add(Integer.valueOf(1), "1");
        monthPositionNames.add(Integer.valueOf(2), "2");
        monthPositionNames.add(Integer.valueOf(3), "3");
        monthPositionNames.add(Integer.valueOf(4), "4");

        monthNames = new KeyValueMap<Integer, String>();
        monthNames.add(Integer.valueOf(0 - 1), "");
        monthNames.add(Integer.valueOf(0), "0");
        monthNames.add(Integer.valueOf(1), "1");
        monthNames.add(Integer.valueOf(2), "2");
        monthNames.add(Integer.valueOf(3), "3");
        monthNames.add(Integer.valueOf(4), "4");
        monthNames.add(Integer.valueOf(5), "5");
        monthNames.add(Integer.valueOf(6), "6");
        monthNames.add(Integer.valueOf(7), "7");
        monthNames.add(Integer.valueOf(8), "8");
        monthNames.add(Integer.valueOf(9), "9");
        monthNames.add(Integer.valueOf(10), "10");
        monthNames.add(Integer.valueOf(11), "11");
    }
    //endregion

    //region Methods

    /**
     * Write calendar exception to the given XML node.
     *
     * @param exceptionObject calendar exception object
     * @param exceptionNode XML node where calendar exception should be written in.
     * @param level not used by this writer
     */
    @Override
    public void write(Object exceptionObject, XmlElement exceptionNode, int level) {
        CalendarException exception = (CalendarException) exceptionObject;
        // EnteredByOccurrences, Occurrences, Name, Type and DayWorking are written for every
        // exception; only the recurrence fields in the switch below depend on the type.
        XmlHelper.writeElement(exceptionNode, "EnteredByOccurrences",
                exception.getEnteredByOccurrences());
        // The TimePeriod element is written only when both dates differ from DateTime.MIN_VALUE;
        // if either one equals it, neither date is written.
        if (DateTime.notEquals(
                exception.getFromDateRaw(),
                DateTime.MIN_VALUE)
                && DateTime.notEquals(
                        exception.getToDateRaw(),
                        DateTime.MIN_VALUE)) {
            XmlNode timePeriodNode =
                    XmlHelper.addElement(exceptionNode,
                                    "TimePeriod");
            XmlHelper.writeElement(timePeriodNode, "FromDate",
                    exception.getFromDateRaw().copy());
            XmlHelper.writeElement(timePeriodNode, "ToDate",
                    exception.getToDateRaw().copy());
        }
        XmlHelper.writeElement(exceptionNode, "Occurrences",
                exception.getOccurrences());
        XmlHelper.writeElement(exceptionNode, "Name", exception.getName());
        XmlHelper.writeElement(exceptionNode, "Type", listIndexNames
                .get(Integer.valueOf(exception.getType())));
        // Switches on the zero-based type index, not on the written text; for example type 2,
        // written as "3", emits Month, MonthItem and MonthPosition but no Period.
        switch (exception.getType()) {
            case 1:
                XmlHelper.writeElement(exceptionNode, "Period", exception.getPeriod());
                XmlHelper.writeElement(exceptionNode, "Month",
                        monthNames.get(Integer.valueOf(exception.getMonth())));
                XmlHelper.writeElement(exceptionNode, "MonthDay",
                        exception.getMonthDay());
                break;
            case 2:
                XmlHelper.writeElement(exceptionNode, "Month",
                        monthNames.get(Integer.valueOf(exception.getMonth())));
                XmlHelper.writeElement(exceptionNode, "MonthItem", monthItemNames
                        .get(Integer.valueOf(exception
                                .getMonthItem())));
                XmlHelper.writeElement(exceptionNode, "MonthPosition", monthPositionNames
                        .get(Integer.valueOf(exception
                                .getMonthPosition())));
                break;
            case 3:
                XmlHelper.writeElement(exceptionNode, "Period", exception.getPeriod());
                XmlHelper.writeElement(exceptionNode, "MonthDay",
                        exception.getMonthDay());
                break;
            case 4:
                XmlHelper.writeElement(exceptionNode, "Period", exception.getPeriod());
                XmlHelper.writeElement(exceptionNode, "MonthItem", monthItemNames
                        .get(Integer.valueOf(exception
                                .getMonthItem())));
                XmlHelper.writeElement(exceptionNode, "MonthPosition", monthPositionNames
                        .get(Integer.valueOf(exception
                                .getMonthPosition())));
                break;
            case 5:
                XmlHelper.writeElement(exceptionNode, "Period", exception.getPeriod());
                // DaysOfWeek is written only for type 5 and only with at least one day; a null or
                // empty list leaves the element out.
                if (exception.getDaysOfWeekRaw() != null
                        && exception.getDaysOfWeekRaw().size() > 0) {
                    XmlHelper.writeElement(exceptionNode, "DaysOfWeek",
                            encodeDayBitmask(exception.getDaysOfWeekRaw()));
                }

                break;
            case 6:
                XmlHelper.writeElement(exceptionNode, "Period", exception.getPeriod());
                break;
            // For type indexes 0, 7, 8 and any other value, Period is written only when positive
            // and MonthDay only when zero or more.
            default:
                if (exception.getPeriod() > 0) {
                    XmlHelper.writeElement(exceptionNode, "Period",
                            exception.getPeriod());
                }
                if (exception.getMonthDay() >= 0) {
                    XmlHelper.writeElement(exceptionNode, "MonthDay",
                            exception.getMonthDay());
                }
                break;
        }
        XmlHelper.writeElement(exceptionNode, "DayWorking",
                exception.getDayWorking());
        // The WorkingTimes container is added only when at least one working time exists; each one
        // gets its own WorkingTime child in list order.
        if (exception.getWorkingTimesRaw() != null
                && exception.getWorkingTimesRaw().size() > 0) {
            XmlNode workingTimesNode =
                    XmlHelper.addElement(exceptionNode,
                                    "WorkingTimes");
            for (WorkingTime workingTime : exception
                    .getWorkingTimesRaw()) {
                XmlNode workingTimeNode =
                        XmlHelper.addElement(workingTimesNode,
                                        "WorkingTime");
                // Both times use the "HH:mm:ss" pattern the reader parses with, so only the time
                // of day is written.
                XmlHelper.writeElement(workingTimeNode, "FromTime",
                        workingTime.getFromTimeRaw().copy(),
                        "HH:mm:ss");
                XmlHelper.writeElement(workingTimeNode, "ToTime",
                        workingTime.getToTimeRaw()
                                .copy(),
                        "HH:mm:ss");
            }
        }
    }

    /**
     * ORs the bit of each listed day, so [2, 4] gives 2 | 8 = 10, the value the reader decodes
     * back to [2, 4]; a repeated day does not change the result, and an empty list gives 0.
     */
    private int encodeDayBitmask(ObjectList<Integer> value) {
        int res = 0;
        for (int item : value) {
            res |= dayBitmask.get(Integer.valueOf(item)).intValue();
        }
        return res;
    }
    //endregion

    /** The project XML helpers, under the name the writes above use. */
    private static final class XmlHelper extends BaselineConverter {
    }
}
