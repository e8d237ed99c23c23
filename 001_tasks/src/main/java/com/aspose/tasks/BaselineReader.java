/*
 * Reads one task baseline element into a TaskBaseline. The shared field reader fills the common
 * baseline fields first. This class then reads Interim, Start, Finish, Duration, DurationFormat,
 * FixedCost and EstimatedDuration by element name, converting each text through BaselineConverter.
 * The duration format arrives as a numeric code string, and codeToIndex turns it into a small
 * index; that table is the inverse of the one in BaselineWriter.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlElement;

class BaselineReader implements FieldReader
{
    private BaselineFieldMapper fieldMap = new BaselineFieldMapper();
    /**
     * Maps a code string to a duration-format index, 0 to 24 in code order. Both "21" and "53" map
     * to 12, so the table is not one-to-one. BaselineWriter turns 12 back into "21" only, so a
     * baseline read with "53" is written out as "21".
     */
    private IntegerMap codeToIndex = new IntegerMap();

    public BaselineReader()
    {
        codeToIndex.put("3", Integer.valueOf(0));
        codeToIndex.put("4", Integer.valueOf(1));
        codeToIndex.put("5", Integer.valueOf(2));
        codeToIndex.put("6", Integer.valueOf(3));
        codeToIndex.put("7", Integer.valueOf(4));
        codeToIndex.put("8", Integer.valueOf(5));
        codeToIndex.put("9", Integer.valueOf(6));
        codeToIndex.put("10", Integer.valueOf(7));
        codeToIndex.put("11", Integer.valueOf(8));
        codeToIndex.put("12", Integer.valueOf(9));
        codeToIndex.put("19", Integer.valueOf(10));
        codeToIndex.put("20", Integer.valueOf(11));
        codeToIndex.put("21", Integer.valueOf(12));
        codeToIndex.put("35", Integer.valueOf(13));
        codeToIndex.put("36", Integer.valueOf(14));
        codeToIndex.put("37", Integer.valueOf(15));
        codeToIndex.put("38", Integer.valueOf(16));
        codeToIndex.put("39", Integer.valueOf(17));
        codeToIndex.put("40", Integer.valueOf(18));
        codeToIndex.put("41", Integer.valueOf(19));
        codeToIndex.put("42", Integer.valueOf(20));
        codeToIndex.put("43", Integer.valueOf(21));
        codeToIndex.put("44", Integer.valueOf(22));
        codeToIndex.put("51", Integer.valueOf(23));
        codeToIndex.put("52", Integer.valueOf(24));
        codeToIndex.put("53", Integer.valueOf(12));
    }


    @Override
    public void read(XmlElement reader, Object obj, String[] context)
    {
        // Saved because context[0] is overwritten below. Every sub-path is built from this base,
        // not from the previous sub-path.
        String basePath = context[0];
        fieldMap.read(reader, obj, context);
        TaskBaseline tb = (TaskBaseline) obj;
        // context[0] holds the path of the element currently being read
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\Interim"});
        tb.setInterim(BaselineConverter.parseBoolean(BaselineConverter.getText(reader, "Interim")));
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\Start"});
        tb.setStartValue(BaselineConverter.parseDateTime(BaselineConverter.getText(reader, "Start")).toValue());
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\Finish"});
        tb.setFinishValue(BaselineConverter.parseDateTime(BaselineConverter.getText(reader, "Finish")).toValue());
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\Duration"});
        tb.setDurationValue(BaselineConverter.parseDuration(BaselineConverter.getText(reader, "Duration")).toValue());
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\DurationFormat"});
        // -1 is passed as the fallback value, and BaselineWriter omits DurationFormat when the
        // stored value is -1. Example: the text "19" gives index 10.
        tb.setDurationFormat((Integer) BaselineConverter.mapTextToIndex(codeToIndex,
                BaselineConverter.getText(reader, "DurationFormat"), Integer.valueOf(-1)));
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\FixedCost"});
        tb.setFixedCost(BaselineConverter.parseDouble(BaselineConverter.getText(reader, "FixedCost")));
        context[0] = StringConcat.concatStrings(new String[]{basePath, "\\EstimatedDuration"});
        // After this step context[0] still holds the EstimatedDuration path; it is not set back to
        // basePath.
        tb.setEstimatedDuration(BaselineConverter.parseBoolean(BaselineConverter.getText(reader, "EstimatedDuration")));

    }

}
