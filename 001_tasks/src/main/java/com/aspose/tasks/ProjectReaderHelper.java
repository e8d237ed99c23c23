/*
 * Holds a project together with fixed integer lookup tables and fills in resource assignments from
 * raw data read elsewhere. loadBaselines pairs each baseline with work and cost byte blocks keyed
 * by its index. readAssignmentCalendars parses up to three cumulative timephased blocks, dating
 * each segment by stepping a cursor through the assignment's work calendar. updateAssignmentWork
 * derives overtime, regular work, percent complete and actual dates from values already stored on
 * the assignment.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;

/**
 * Lookup tables are built once per instance in the constructor and exposed to subclasses as
 * protected fields.
 */
class ProjectReaderHelper {
    protected IntegerMap calendarMap;
    protected IntegerMap dayTypeMap;
    protected IntegerMap weekdayMap;
    protected Project project;
    protected IntegerMap shiftMap;

    /**
     * The day type, weekday and shift tables map each key to itself; the calendar table is not
     * one-to-one, since keys 0, 21 and 53 all map to 12.
     */
    public ProjectReaderHelper(Project project) {
        this.project = project;
        this.dayTypeMap = new IntegerMap();
        this.dayTypeMap.put(0, 0);
        this.dayTypeMap.put(1, 1);
        this.dayTypeMap.put(2, 2);
        this.dayTypeMap.put(3, 3);
        this.dayTypeMap.put(4, 4);
        this.dayTypeMap.put(5, 5);
        this.dayTypeMap.put(6, 6);
        this.dayTypeMap.put(7, 7);
        this.dayTypeMap.put(8, 8);
        this.weekdayMap = new IntegerMap();
        this.weekdayMap.put(0, 0);
        this.weekdayMap.put(1, 1);
        this.calendarMap = new IntegerMap();
        this.calendarMap.put(0, 12);
        this.calendarMap.put(3, 0);
        this.calendarMap.put(4, 1);
        this.calendarMap.put(5, 2);
        this.calendarMap.put(6, 3);
        this.calendarMap.put(7, 4);
        this.calendarMap.put(8, 5);
        this.calendarMap.put(9, 6);
        this.calendarMap.put(10, 7);
        this.calendarMap.put(11, 8);
        this.calendarMap.put(12, 9);
        this.calendarMap.put(19, 10);
        this.calendarMap.put(20, 11);
        this.calendarMap.put(21, 12);
        this.calendarMap.put(35, 13);
        this.calendarMap.put(36, 14);
        this.calendarMap.put(37, 15);
        this.calendarMap.put(38, 16);
        this.calendarMap.put(39, 17);
        this.calendarMap.put(40, 18);
        this.calendarMap.put(41, 19);
        this.calendarMap.put(42, 20);
        this.calendarMap.put(43, 21);
        this.calendarMap.put(44, 22);
        this.calendarMap.put(51, 23);
        this.calendarMap.put(52, 24);
        this.calendarMap.put(53, 12);
        this.shiftMap = new IntegerMap();
        this.shiftMap.put(0, 0);
        this.shiftMap.put(1, 1);
        this.shiftMap.put(2, 2);
        this.shiftMap.put(3, 3);
        this.shiftMap.put(4, 4);
    }

    /**
     * Attaches the stored work and cost data to the assignment's first baselines (at most 11).
     */
    protected void loadBaselines(ResourceAssignment assignment) {
        assignment.getWorkCalendar();
        ObjectList baselines = assignment.baselineList();
        // Counts down from the list size so that baselines.size() - remaining equals index; with
        // three baselines the loop reads positions 0, 1 and 2.
        int remaining = assignment.baselineList().size();
        if (baselines != null && baselines.size() > 0) {
            int index = 0;

            // Handles at most the first 11 baselines; any beyond that keep whatever work and cost
            // they already had.
            while (index < 11 && remaining != 0 && assignment.baselineList().size() > index) {
                int baselineIndex = index;
                AssignmentBaseline baseline = assignment.baselineList().get(baselines.size() - remaining);
                // The secondary timeline holds work bytes keyed by baseline index; a baseline with
                // no entry in either timeline is left unchanged, owner included.
                if (assignment.secondaryTimelineGetter().containsKey(baselineIndex)) {
                    TimeSpanValue work = BaselineParser.parseTimeSpans((byte[]) assignment.secondaryTimelineGetter().get(baselineIndex));
                    baseline.owner = assignment;
                    baseline.timeSpanValue = work;
                }

                // The primary timeline holds cost bytes under the same index, so one baseline can
                // receive both work and cost.
                if (assignment.primaryTimelineGetter().containsKey(baselineIndex)) {
                    ZeroValueUnit cost = BaselineParser.parseZeroUnits((byte[]) assignment.primaryTimelineGetter().get(baselineIndex));
                    baseline.owner = assignment;
                    baseline.zeroValueUnit = cost;
                }

                ++index;
                --remaining;
            }
        }

    }

    /**
     * Parses the three raw timephased blocks of the assignment, walking its calendar to date each segment.
     */
    protected void readAssignmentCalendars(Project project, ResourceAssignment assignment, byte[] rawDataA, byte[] rawDataB, byte[] rawDataC) {
        TimeSpanValue timephasedA = null;
        TimeSpanValue timephasedB = null;
        TimeSpanValue timephasedC = null;
        // Existing timephased data is cleared and the calendar resolved before parsing, because
        // each segment's date comes from that calendar.
        assignment.updateTimephasedData((ObjectList) null);
        assignment.resolveCalendar(project);
        Calendar calendar = assignment.getWorkCalendar();
        Duration baseDate = assignment.startBuffer().copy();
        // Without a work calendar nothing is parsed and the three node fields keep their earlier
        // values.
        if (calendar == null) {
            return;
        }

        int count;
        if (rawDataA != null) {
            timephasedA = new TimeSpanValue();
            assignment.firstRawData = rawDataA;
            baseDate.copyTo(timephasedA.timestamp);
            DurationSpan previousDuration = new DurationSpan();
            DurationSpan previousWork = new DurationSpan();
            Duration dateCursor = baseDate.copy();
            // The record count is an unsigned 16-bit value at byte 0; records begin at byte 36 and
            // take 20 bytes each.
            count = BinaryUtil.readInt16(rawDataA, 0) & '\uffff';
            int offset = 36;

            for (int index = 0; index < count; ++index) {
                // Stops early when the 4-byte duration at offset + 16 would overrun the block; for
                // a 76-byte block, offsets 36 and 56 pass and 76 stops, giving two records.
                if (offset + 16 > SystemArray.wrap(rawDataA).getLength() - 4) {
                    break;
                }

                // Duration is an int32 at offset + 16, integer-divided by 8 before conversion;
                // work is read at offset and a double at offset + 8.
                DurationSpan cumulativeDuration = BinaryUtil.toDuration((long) (BinaryUtil.readInt32(rawDataA, offset + 16) / 8), 7).copy();
                DurationSpan cumulativeWork = BinaryUtil.readDurationHours(rawDataA, offset).copy();
                double value = BinaryUtil.readDouble(rawDataA, offset + 8) / 100.0;
                // The double is divided by 100 twice, so a stored 5000 becomes 0.5 in the segment.
                TimeSpanValue segment = new TimeSpanValue(cumulativeDuration.copy(), dateCursor.copy(), cumulativeWork.copy(), value / 100.0);
                timephasedA.segments.add(segment);
                // The cursor moves by the duration added since the previous record; the third
                // argument marks the final record, and the fourth is true when work did not change
                // and the value is zero.
                calendar.advanceByWork(dateCursor.copy(), DurationSpan.subtract(cumulativeDuration, previousDuration).copy(), index == count - 1, DurationSpan.areEqual(DurationSpan.subtract(previousWork, cumulativeWork), new DurationSpan()) && value == 0.0).copyTo(dateCursor);
                cumulativeDuration.copyTo(previousDuration);
                cumulativeWork.copyTo(previousWork);
                offset += 20;
            }

            // Totals are the last record's cumulative values, or zero when no record was read.
            previousDuration.copyTo(timephasedA.totalDuration);
            previousWork.copyTo(timephasedA.timeValue);
        }

        // Block B is dated from the resume date instead of the start date.
        assignment.resumeBuffer().copyTo(baseDate);
        DurationSpan previousWork;
        if (rawDataB != null) {
            timephasedB = new TimeSpanValue();
            assignment.secondRawData = rawDataB;
            DurationSpan previousDuration = new DurationSpan();
            previousWork = new DurationSpan();
            baseDate.copyTo(timephasedB.timestamp);
            Duration dateCursor = baseDate.copy();
            count = BinaryUtil.readInt16(rawDataB, 0) & '\uffff';
            // With no records, totals come from the header (duration at 24, work at 16); units
            // become work over duration, so 16h of work over 8h gives 2.0, else the assignment's
            // units are kept.
            if (count == 0) {
                BinaryUtil.toDuration((long) (BinaryUtil.readInt32(rawDataB, 24) / 8), 7).copyTo(previousDuration);
                BinaryUtil.readDurationHours(rawDataB, 16).copyTo(previousWork);
                double units = assignment.getUnits();
                if (previousDuration.getTicks() > 0L) {
                    units = (double) previousWork.getTicks() / (double) previousDuration.getTicks();
                }

                timephasedB.amount = units;
            }

            // Block B records begin at byte 44 and take 28 bytes each, with the duration at offset
            // + 24.
            int offset = 44;

            for (int index = 0; index < count; ++index) {
                if (offset + 24 > SystemArray.wrap(rawDataB).getLength() - 4) {
                    break;
                }

                DurationSpan cumulativeDuration = BinaryUtil.toDuration((long) (BinaryUtil.readInt32(rawDataB, offset + 24) / 8), 7).copy();
                DurationSpan cumulativeWork = BinaryUtil.readDurationHours(rawDataB, offset).copy();
                // Per-segment units are the work added over the duration added, e.g. previous
                // 8h/8h and current 10h work at 12h duration give 2h/4h = 0.5; they fall back to
                // the assignment's units when duration does not grow.
                double units = assignment.getUnits();
                DurationSpan durationDelta = DurationSpan.subtract(cumulativeDuration, previousDuration).copy();
                DurationSpan workDelta = DurationSpan.subtract(cumulativeWork, previousWork).copy();
                if (durationDelta.getTicks() > 0L) {
                    units = (double) workDelta.getTicks() / (double) durationDelta.getTicks();
                }

                TimeSpanValue segment = new TimeSpanValue(cumulativeDuration.copy(), dateCursor.copy(), cumulativeWork.copy(), units);
                timephasedB.segments.add(segment);
                calendar.advanceByWork(dateCursor.copy(), DurationSpan.subtract(cumulativeDuration, previousDuration).copy(), index == count - 1, DurationSpan.areEqual(DurationSpan.subtract(previousWork, cumulativeWork), new DurationSpan()) && units == 0.0).copyTo(dateCursor);
                cumulativeDuration.copyTo(previousDuration);
                cumulativeWork.copyTo(previousWork);
                offset += 28;
            }

            previousDuration.copyTo(timephasedB.totalDuration);
            previousWork.copyTo(timephasedB.timeValue);
        }

        // Block C is dated from the start date again and uses the same layout as block A.
        assignment.startBuffer().copyTo(baseDate);
        if (rawDataC != null) {
            timephasedC = new TimeSpanValue();
            assignment.thirdRawData = rawDataC;
            DurationSpan previousDuration = new DurationSpan();
            previousWork = new DurationSpan();
            baseDate.copyTo(timephasedC.timestamp);
            Duration dateCursor = baseDate.copy();
            count = BinaryUtil.readInt16(rawDataC, 0) & '\uffff';
            int offset = 36;

            for (int index = 0; index < count; ++index) {
                if (offset + 16 > SystemArray.wrap(rawDataC).getLength() - 4) {
                    break;
                }

                DurationSpan cumulativeDuration = BinaryUtil.toDuration((long) (BinaryUtil.readInt32(rawDataC, offset + 16) / 8), 7).copy();
                DurationSpan cumulativeWork = BinaryUtil.readDurationHours(rawDataC, offset).copy();
                double value = BinaryUtil.readDouble(rawDataC, offset + 8) / 100.0;
                TimeSpanValue segment = new TimeSpanValue(cumulativeDuration.copy(), dateCursor.copy(), cumulativeWork.copy(), value / 100.0);
                timephasedC.segments.add(segment);
                calendar.advanceByWork(dateCursor.copy(), DurationSpan.subtract(cumulativeDuration, previousDuration).copy(), index == count - 1, DurationSpan.areEqual(DurationSpan.subtract(previousWork, cumulativeWork), new DurationSpan()) && value == 0.0).copyTo(dateCursor);
                cumulativeDuration.copyTo(previousDuration);
                cumulativeWork.copyTo(previousWork);
                offset += 20;
            }

            previousDuration.copyTo(timephasedC.totalDuration);
            previousWork.copyTo(timephasedC.timeValue);
        }

        // Block A goes to nodeTwo and block B to nodeOne; a block passed as null leaves its node
        // null.
        assignment.nodeTwo = timephasedA;
        assignment.nodeOne = timephasedB;
        assignment.nodeThree = timephasedC;
    }

    /**
     * Derives overtime, regular work, percent complete and actual dates from the assignment's values.
     */
    static void updateAssignmentWork(ResourceAssignment assignment) {
        // Overtime cost and overtime work are each the sum of their actual and remaining parts.
        StreamRef overtimeCost = StreamRef.add(assignment.actualOvertimeCostBuffer(), assignment.remainingOvertimeCostBuffer());
        assignment.updateOvertimeCost(overtimeCost.getValue());
        assignment.updateOvertimeWork(DurationSpan.add(assignment.actualOvertimeWorkBuffer(), assignment.remainingOvertimeWorkBuffer()).copy());
        // Regular work is total work minus the overtime work buffer.
        assignment.updateRegularWork(DurationSpan.subtract(assignment.workBuffer(), assignment.overtimeWorkBuffer()).copy());
        // Percent complete is only recomputed when work is positive, which avoids a zero divisor;
        // otherwise the stored percent is kept.
        if (assignment.workBuffer().getTicks() > 0L) {
            assignment.setPercentWorkComplete(ValueUtils.percentOfDuration(assignment.actualWorkBuffer().copy(), assignment.workBuffer().copy()));
        }

        // Any progress sets actual start to the start date, and only 100 percent also sets actual
        // finish; a value between keeps the existing actual finish.
        if (assignment.getPercentWorkComplete() > 0) {
            assignment.updateActualStart(assignment.startBuffer().copy());
            if (assignment.getPercentWorkComplete() == 100) {
                assignment.updateActualFinish(assignment.finishBuffer().copy());
            }
        } else {
            // With no progress both actual dates are set to the minimum date, which stands for an
            // empty date.
            Duration emptyDate = Duration.MIN_VALUE;
            assignment.updateActualFinish(emptyDate.copy());
            assignment.updateActualStart(emptyDate.copy());
        }

    }
}
