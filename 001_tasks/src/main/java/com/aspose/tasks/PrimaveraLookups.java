/*
 * Shared static lookups and formatters for the Primavera export. Eight integer-to-code maps are
 * built once in the static initializer and handed out through getters. Helpers turn booleans,
 * dates, durations, costs, priorities and percent complete into text. Dates, hour figures and
 * costs that are unset become empty strings. Tab-terminated fields are appended through writeLine.
 * The getters return the maps themselves, so a caller that changes one changes it for every later
 * export.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.collections.KeyValueMap;

class PrimaveraLookups {
    private static KeyValueMap<Integer, String> relationTypes;
    private static KeyValueMap<Integer, String> durationTypes;
    private static KeyValueMap<Integer, String> numberFormats;
    private static KeyValueMap<Integer, String> resourceTypes;
    private static KeyValueMap<Integer, String> constraintTypes;
    private static KeyValueMap<Integer, String> months;
    private static KeyValueMap<Integer, String> periodUnits;
    private static KeyValueMap<Integer, String> timeUnits;

    static {
        relationTypes = new KeyValueMap<>();
        durationTypes = new KeyValueMap<>();
        numberFormats = new KeyValueMap<>();
        resourceTypes = new KeyValueMap<>();
        constraintTypes = new KeyValueMap<>();
        months = new KeyValueMap<>();
        periodUnits = new KeyValueMap<>();
        timeUnits = new KeyValueMap<>();

        // The four link type keys 0 to 3 each map to their own code.
        relationTypes.put(0, "PR_FF");
        relationTypes.put(1, "PR_FS");
        relationTypes.put(2, "PR_SF");
        relationTypes.put(3, "PR_SS");

        // Keys 0 and -1 give the same code, DT_FixedQty.
        durationTypes.put(1, "DT_FixedDrtn");
        durationTypes.put(0, "DT_FixedQty");
        durationTypes.put(2, "DT_FixedDUR2");
        durationTypes.put(-1, "DT_FixedQty");

        // Key -1 falls back to the same pattern as key 1.
        numberFormats.put(1, "1.1#");
        numberFormats.put(3, "1.1 #");
        numberFormats.put(0, "#1.1");
        numberFormats.put(2, "# 1.1");
        numberFormats.put(-1, "1.1#");

        resourceTypes.put(1, "RT_Labor");
        // Keys 0 and 2 both give RT_Mat; only key 1 gives RT_Labor.
        resourceTypes.put(0, "RT_Mat");
        resourceTypes.put(2, "RT_Mat");

        // Keys -1 and 0 give empty text. Every other key from 1 to 7 has its own code.
        constraintTypes.put(-1, "");
        constraintTypes.put(0, "");
        constraintTypes.put(1, "CS_ALAP");
        constraintTypes.put(6, "CS_MEOA");
        constraintTypes.put(7, "CS_MEOB");
        constraintTypes.put(3, "CS_MEO");
        constraintTypes.put(2, "CS_MSO");
        constraintTypes.put(4, "CS_MSOA");
        constraintTypes.put(5, "CS_MSOB");

        // Keys are shifted up by one into the text "1" to "12": for example, key 11 gives "12".
        // Key -1 gives "1", the same as key 0.
        months.put(-1, "1");
        months.put(0, "1");
        months.put(1, "2");
        months.put(2, "3");
        months.put(3, "4");
        months.put(4, "5");
        months.put(5, "6");
        months.put(6, "7");
        months.put(7, "8");
        months.put(8, "9");
        months.put(9, "10");
        months.put(10, "11");
        months.put(11, "12");

        // This map holds only keys 2 and 4.
        periodUnits.put(2, "QT_Hour");
        periodUnits.put(4, "QT_Day");

        timeUnits.put(1, "QT_Hour");
        timeUnits.put(3, "QT_Week");
        timeUnits.put(2, "QT_Day");
        timeUnits.put(4, "QT_Month");
    }

    static String toYesNo(boolean b) {
        return b ? "Y" : "N";
    }

    static String formatDateTime(Duration tp) {
        // The empty marker and the undefined marker both give "". Any other value uses a 24-hour
        // pattern that includes seconds.
        return (Duration.isSame(tp, Duration.EMPTY_VALUE) || Duration.isSame(tp, Duration.UNDEFINED_VALUE)) ? "" : tp.format("yyyy-MM-dd HH:mm:ss");
    }

    // Unset figures (the not-set markers, NaN in hours) are written as an empty string too.
    static String formatHours(DurationSpan span) {
        return formatNumber(PropertyWriter.hours(span));
    }

    static String formatSlackHours(int slack) {
        return formatNumber(PropertyWriter.slackHours(slack));
    }

    private static String formatNumber(double value) {
        return Double.isNaN(value) ? "" : NumberFormat.format(value);
    }

    static String formatCost(StreamRef cost) {
        // StreamRef.MIN_VALUE is read as no cost and gives "". Any other amount uses its own
        // toString.
        return StreamRef.areEqual(cost, StreamRef.MIN_VALUE) ? "" : cost.toString();
    }

    /**
     * The level is found by integer division: 450 / 200 = 2 gives PT_Normal, and -150 / 200 = 0
     * gives PT_Lowest.
     */
    static String priorityName(int priority) {
        String[] glist = {"PT_Lowest", "PT_Low", "PT_Normal", "PT_High", "PT_Top"};
        // Every 200 points of priority moves up one level: 0 to 199 is lowest and 800 to 999 is
        // top; a value of 1000 or more counts as top, and a negative value as lowest.
        return glist[Math.max(0, Math.min(priority / 200, glist.length - 1))];
    }

    static void writeLines(TextBuilder w, String[] values) {
        // Each value gets a trailing tab, the last one included. No line break is added.
        for (String v : values)
            writeLine(w, v);
    }

    // Appends the value followed by a tab separator.
    static void writeLine(TextBuilder w, String text) {
        w.append(text);
        w.append("\t");
    }

    static String taskStatus(Task task) {
        // Zero or below is not started, anything below 100 is active, and 100 or more is complete.
        if (task.getPercentComplete() <= 0)
            return "TK_NotStart";
        else
        if (task.getPercentComplete() < 100)
            return "TK_Active";
        else
            return "TK_Complete";
    }

    static KeyValueMap<Integer, String> getRelationTypes() {
        return relationTypes;
    }

    static KeyValueMap<Integer, String> getDurationTypes() {
        return durationTypes;
    }

    static KeyValueMap<Integer, String> getNumberFormats() {
        return numberFormats;
    }

    static KeyValueMap<Integer, String> getResourceTypes() {
        return resourceTypes;
    }

    static KeyValueMap<Integer, String> getConstraintTypes() {
        return constraintTypes;
    }

    static KeyValueMap<Integer, String> getMonths() {
        return months;
    }

    static KeyValueMap<Integer, String> getPeriodUnits() {
        return periodUnits;
    }

    static KeyValueMap<Integer, String> getTimeUnits() {
        return timeUnits;
    }
}
