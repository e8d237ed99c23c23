/*
 * Writes a TaskBaseline as XML child elements, the counterpart of BaselineReader. The shared field
 * writer emits the common fields first. Start, Finish and Duration are then always written.
 * Interim, DurationFormat, EstimatedDuration and FixedCost are written only when they differ from
 * false, -1, false and 0.0 respectively.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlElement;

class BaselineWriter implements FieldWriter
{
    private BaselineFieldWriterHelper fieldMap = new BaselineFieldWriterHelper();

    /**
     * Maps a duration-format index back to its code string, the inverse of BaselineReader's table
     * except that "53" has no entry, so index 12 always becomes "21".
     */
    private IntegerMap indexToCode = new IntegerMap();

    public BaselineWriter()
    {

        indexToCode.put(Integer.valueOf(0), "3");
        indexToCode.put(Integer.valueOf(1), "4");
        indexToCode.put(Integer.valueOf(2), "5");
        indexToCode.put(Integer.valueOf(3), "6");
        indexToCode.put(Integer.valueOf(4), "7");
        indexToCode.put(Integer.valueOf(5), "8");
        indexToCode.put(Integer.valueOf(6), "9");
        indexToCode.put(Integer.valueOf(7), "10");
        indexToCode.put(Integer.valueOf(8), "11");
        indexToCode.put(Integer.valueOf(9), "12");
        indexToCode.put(Integer.valueOf(10), "19");
        indexToCode.put(Integer.valueOf(11), "20");
        indexToCode.put(Integer.valueOf(12), "21");
        indexToCode.put(Integer.valueOf(13), "35");
        indexToCode.put(Integer.valueOf(14), "36");
        indexToCode.put(Integer.valueOf(15), "37");
        indexToCode.put(Integer.valueOf(16), "38");
        indexToCode.put(Integer.valueOf(17), "39");
        indexToCode.put(Integer.valueOf(18), "40");
        indexToCode.put(Integer.valueOf(19), "41");
        indexToCode.put(Integer.valueOf(20), "42");
        indexToCode.put(Integer.valueOf(21), "43");
        indexToCode.put(Integer.valueOf(22), "44");
        indexToCode.put(Integer.valueOf(23), "51");
        indexToCode.put(Integer.valueOf(24), "52");
    }


    @Override
    public void write(Object obj, XmlElement writer, int index)
    {
        fieldMap.write(obj, writer, index);

        TaskBaseline tb = (TaskBaseline) obj;
        if (tb.getInterim())
            BaselineConverter.setBoolean(writer, "Interim", true);
        BaselineConverter.setDateTime(writer, "Start", tb.getStartValue().toValue());
        BaselineConverter.setDateTime(writer, "Finish", tb.getFinishValue().toValue());
        BaselineConverter.setDuration(writer, "Duration", tb.getDurationValue().toValue());

        // -1 means no format is set, so nothing is written. Otherwise the index is mapped back to
        // its code; for example, 10 gives "19".
        if (tb.getDurationFormat() != -1)
            BaselineConverter.setString(writer, "DurationFormat",
                    (String) BaselineConverter.mapIndexToText(indexToCode, Integer.valueOf(tb.getDurationFormat())));

        if (tb.getEstimatedDuration())
            BaselineConverter.setBoolean(writer, "EstimatedDuration", true);
        // The comparison with 0.0 is exact, so any nonzero cost, however small or negative, is
        // written.
        if (tb.getFixedCost() != 0.0)
            BaselineConverter.setDouble(writer, "FixedCost", tb.getFixedCost());

    }
}
