/*
 * Writes a Rate as child elements of an XML element, in the order and under the names that
 * RateReader reads. Rate table and format integers are turned back into their text codes through
 * maps that invert RateReader's.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.xml.XmlNode;

class RateWriter implements FieldWriter {
    private IntegerMap rateTableIds = new IntegerMap();
    private IntegerMap rateFormatIds;

    public RateWriter() {
        rateTableIds.add(0, "0");
        rateTableIds.add(1, "1");
        rateTableIds.add(2, "2");
        rateTableIds.add(3, "3");
        rateTableIds.add(4, "4");

        rateFormatIds = new IntegerMap();
        // Example: format 5 is written as "7", and formats 0 to 4 as "1" to "5".
        rateFormatIds.add(0, "1");
        rateFormatIds.add(1, "2");
        rateFormatIds.add(2, "3");
        rateFormatIds.add(3, "4");
        rateFormatIds.add(4, "5");
        rateFormatIds.add(5, "7");
    }

    @Override
    public void write(Object instance, XmlElement valueNode, int maxStatsId) {
        Rate rate = (Rate) instance;
        BaselineConverter.writeElement(valueNode, "RatesFrom", rate.getRatesFromValue().copy());
        BaselineConverter.writeElement(valueNode, "RatesTo", rate.getRatesToValue().copy());
        // The rate table always gets an element; only the two format fields can be left out.
        BaselineConverter.writeElement(valueNode, "RateTable", (String) BaselineConverter.lookup(rateTableIds, rate.getRateTable()));
        BaselineConverter.writeElement(valueNode, "StandardRate", rate.getStandardRateValue().copy());
        // A format of -1 counts as unset, and its element is left out.
        if (rate.getStandardRateFormat() != -1)
            BaselineConverter.writeElement(valueNode, "StandardRateFormat", (String) BaselineConverter.lookup(rateFormatIds, rate.getStandardRateFormat()));
        BaselineConverter.writeElement(valueNode, "OvertimeRate", rate.getOvertimeRateValue().copy());
        if (rate.getOvertimeRateFormat() != -1)
            BaselineConverter.writeElement(valueNode, "OvertimeRateFormat", (String) BaselineConverter.lookup(rateFormatIds, rate.getOvertimeRateFormat()));
        // Cost per use is written multiplied by 100; for example 2.5 is written as 250.
        BaselineConverter.writeElement(valueNode, "CostPerUse", StreamRef.multiply(rate.getCostPerUseValue(), StreamRef.fromInt(100)).copy());
    }
}
