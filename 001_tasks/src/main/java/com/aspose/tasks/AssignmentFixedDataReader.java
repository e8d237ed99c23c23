/*
 * Reads an assignment's fixed-data fields from a byte record on top of AssignmentReader.
 * resetContext installs a CalendarFieldOffsets as the shared context. readAssignmentValues runs
 * the base reading first, then reads rate scale, work variance, remaining work, work, units and
 * actual work at the offsets that context holds.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;

class AssignmentFixedDataReader extends AssignmentReader {
    public AssignmentFixedDataReader(Project project) {
        super(project);
    }

    @Override
    protected void resetContext() {
        setAssignmentContext(new CalendarFieldOffsets());
    }

    @Override
    protected void readAssignmentValues(ResourceAssignment assignment, byte[] bs) {
        // Base values are read first, so the calls below act on an assignment the base reading has
        // already filled from the same byte record.
        super.readAssignmentValues(assignment, bs);
        // This cast holds only because resetContext installs CalendarFieldOffsets.
        CalendarFieldOffsets offsets = Cast.cast(getAssignmentContext(), CalendarFieldOffsets.class);
        assignment.setRateScale(BinaryUtil.readInt32(bs, offsets.calendarNameOffset));
        assignment.setWorkVariance(BinaryUtil.readDouble(bs, offsets.exceptionOffset));
        assignment.updateRemainingWork(
                BinaryUtil.readDurationHours(bs, offsets.remainingWorkOffset).copy());
        assignment.updateWork(
                BinaryUtil.readDurationHours(bs, offsets.workOffset).copy());
        // units are stored in hundredths of a percent
        assignment.setUnits(
                DurationMath.round(
                        BinaryUtil.readDouble(bs, offsets.unitsOffset) / 10000.0,
                        2));
        assignment.updateActualWork(
                BinaryUtil.readDurationHours(bs, offsets.actualWorkOffset).copy());
    }
}
