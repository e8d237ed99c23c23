/*
 * Writes an availability period as its from date, to date and a number for its units, in the order
 * the reader uses.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.xml.XmlElement;
class AvailabilityPeriodWriter implements FieldWriter {
    public AvailabilityPeriodWriter() {}

    @Override
    public void write(Object record, XmlElement vfs, int recordNum) {
        AvailabilityPeriod period = (AvailabilityPeriod)record;
        BaselineConverter.writeDate(vfs, "AvailableFrom", period.getAvailableFromDateTime().deepClone());
        BaselineConverter.writeDate(vfs, "AvailableTo", period.getAvailableToDateTime().deepClone());
        BaselineConverter.writeNumber(vfs, "AvailableUnits", period.getAvailableUnits());
    }
}
