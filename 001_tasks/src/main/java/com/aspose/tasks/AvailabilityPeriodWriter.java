package com.aspose.tasks;

class AvailabilityPeriodWriter implements FieldWriter {
    public AvailabilityPeriodWriter() {}

    @Override
    public void writeFields(Object record, com.aspose.tasks.private_.vfs.VfsDirectory vfs, int recordNum) {
        AvailabilityPeriod period = (AvailabilityPeriod)record;
        // Fields are written in the same order and under the same names the reader uses, so a
        // saved period reads back in full.
        BaselineConverter.writeDate(vfs, "AvailableFrom", period.getAvailableFromDateTime().deepClone());
        BaselineConverter.writeDate(vfs, "AvailableTo", period.getAvailableToDateTime().deepClone());
        BaselineConverter.writeNumber(vfs, "AvailableUnits", period.getAvailableUnits());
    }
}
