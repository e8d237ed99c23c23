/*
 * Fills a Rate from the child elements of one XML element, reading the dates, rate table, standard
 * and overtime rates with their formats, and cost per use in a fixed order. Before each child is
 * read, path[0] is set to the caller's prefix plus a backslash and the child's name, so if a parse
 * throws, the array names the field being read. Two maps built in the constructor turn the text
 * codes for rate tables and formats into integers.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;

class RateReader implements FieldReader {
    /**
     * Rate table text "0" to "4" maps to the same integers 0 to 4.
     */
    private IntegerMap rateTableIds = new IntegerMap();
    private IntegerMap rateFormatIds;

    public RateReader() {
        rateTableIds.add("0", 0);
        rateTableIds.add("1", 1);
        rateTableIds.add("2", 2);
        rateTableIds.add("3", 3);
        rateTableIds.add("4", 4);

        // Format codes are not contiguous: "1" to "5" map to 0 to 4 and "7" maps to 5, with no
        // entry for "6". RateWriter holds the inverse maps.
        rateFormatIds = new IntegerMap();
        rateFormatIds.add("1", 0);
        rateFormatIds.add("2", 1);
        rateFormatIds.add("3", 2);
        rateFormatIds.add("4", 3);
        rateFormatIds.add("5", 4);
        rateFormatIds.add("7", 5);
    }

    @Override
    public void read(XmlElement valueNode, Object instance, String[] path) {
        // The incoming prefix is kept here because path[0] is overwritten below; on return path[0]
        // still holds the CostPerUse path rather than the prefix.
        String prefix = path[0];

        Rate rate = (Rate) instance;

        path[0] = StringConcat.concat(new String[]{prefix, "\\RatesFrom"});
        rate.setRatesFromValue(BaselineConverter.parseDate(BaselineConverter.getChildValue(valueNode, "RatesFrom")).copy());

        path[0] = StringConcat.concat(new String[]{prefix, "\\RatesTo"});
        rate.setRatesToValue(BaselineConverter.parseDate(BaselineConverter.getChildValue(valueNode, "RatesTo")).copy());

        path[0] = StringConcat.concat(new String[]{prefix, "\\RateTable"});
        // The rate table uses plain lookup with no default, unlike the two format fields.
        rate.setRateTable((int) BaselineConverter.lookup(rateTableIds, BaselineConverter.getChildValue(valueNode, "RateTable")));

        path[0] = StringConcat.concat(new String[]{prefix, "\\StandardRate"});
        rate.setStandardRateValue(BaselineConverter.parseDecimal(BaselineConverter.getChildValue(valueNode, "StandardRate")).copy());

        path[0] = StringConcat.concat(new String[]{prefix, "\\StandardRateFormat"});
        // Formats are looked up with -1 as the default, the value RateWriter treats as no format
        // and leaves out.
        rate.setStandardRateFormat((int) BaselineConverter.lookupOrDefault(rateFormatIds, BaselineConverter.getChildValue(valueNode, "StandardRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{prefix, "\\OvertimeRate"});
        rate.setOvertimeRateValue(BaselineConverter.parseDecimal(BaselineConverter.getChildValue(valueNode, "OvertimeRate")).copy());

        path[0] = StringConcat.concat(new String[]{prefix, "\\OvertimeRateFormat"});
        rate.setOvertimeRateFormat((int) BaselineConverter.lookupOrDefault(rateFormatIds, BaselineConverter.getChildValue(valueNode, "OvertimeRateFormat"), -1));

        path[0] = StringConcat.concat(new String[]{prefix, "\\CostPerUse"});
        rate.setCostPerUse(BaselineConverter.parseCost(BaselineConverter.getChildValue(valueNode, "CostPerUse")).copy());
    }
}
