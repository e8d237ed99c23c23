/*
 * Reads an availability period's from date, to date and units from the XML element.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class AvailabilityPeriodReader implements FieldReader {
    public AvailabilityPeriodReader() {}

    @Override
    public void read(com.aspose.tasks.private_.xml.XmlElement vfs, Object record, String[] prefix) {
        // The prefix holder is extended with each field name without a separator and ends as the
        // original plus AvailableUnits; the values themselves are read by element and field name,
        // not by prefix.
        String dirPrefix = prefix[0];
        AvailabilityPeriod period = (AvailabilityPeriod)record;
        prefix[0] = StringConcat.concat(new String[]{dirPrefix, "AvailableFrom"});
        period.setAvailableFrom(BaselineConverter.toDateTime(BaselineConverter.readValue(vfs, "AvailableFrom")).deepClone());
        prefix[0] = StringConcat.concat(new String[]{dirPrefix, "AvailableTo"});
        period.setAvailableTo(BaselineConverter.toDateTime(BaselineConverter.readValue(vfs, "AvailableTo")).deepClone());
        prefix[0] = StringConcat.concat(new String[]{dirPrefix, "AvailableUnits"});
        period.setAvailableUnits(BaselineConverter.toDouble(BaselineConverter.readValue(vfs, "AvailableUnits")));
    }
}
