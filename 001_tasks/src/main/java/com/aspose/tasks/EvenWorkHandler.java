/*
 * Keeps a task's work split evenly across its assignments when units change, an assignment is
 * removed, or the task is refreshed; unit changes on fixed-rate assignments can first scale the
 * task's work.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class EvenWorkHandler extends AssignmentWorkCalculator {
    public EvenWorkHandler(Task task) {
        super(task);
    }

    @Override
    protected void setAssignmentUnits(ResourceAssignment assignment, double value) {
        // For fixed-rate assignments, units of 1 or more scale task work: 8h of work (or of
        // duration when work is zero) at units 2 becomes 16h.
        if (this.task.isFixedRate(assignment)) {
            DurationSpan ts = DurationSpan.notEquals(task.getWorkRaw(), DurationSpan.ZERO) ? task.getWorkRaw() : task.getDurationRaw().normalize();
            if (value >= 1)
                task.setWorkRaw(DurationSpan.ofDouble(ts.getValue() * value).normalize());
        }
        super.setAssignmentUnits(assignment, value);
    }

    @Override
    void applyWork(ResourceAssignment assignment, double value) {
        setUnitsAndReschedule(assignment, value);
    }

    @Override
    void refresh() {
        ObjectList<ResourceAssignment> values = this.task.getParentProject().getTaskAssignments(task);
        if (values.size() == 0)
            return;
        // task work is split evenly between the assignments
        DurationSpan dur = countAssigned(values) == 0 ? DurationSpan.ZERO : DurationSpan.ofDouble(task.getWorkRaw().getValue() / values.size()).normalize();
        double units = ValueUtils.percentOf(dur.getValue() * values.size(), task.getWorkRaw().getValue());
        for (ResourceAssignment v : values) {
            v.updateWork(v.getUnits() > 0.0 ? dur : DurationSpan.ZERO.normalize());
            if (v.getUnits() < 1e-07)
                v.setUnits(units);
            v.recalculateRemainingWork();
            v.recalculateRegularWork();
            v.setCalendarUid(this.task.getCalendar().getUid());
            v.setCachedItems(null);
            // Peak is units over duration/work: units 1, duration 8h, work 4h gives 0.5; zero
            // duration and zero work give NaN, which is reset to 0, and the peak is capped at
            // units.
            v.setPeakUnits(v.getUnits() / (this.task.getDurationRaw().getValue() / v.getWorkBuffer().getValue()));
            if (Double.isNaN(v.getPeakUnits()))
                v.setPeakUnits(0);
            if (v.getPeakUnits() > v.getUnits())
                v.setPeakUnits(v.getUnits());
            v.getResource().refreshTotals();
        }
        this.task.getParentProject().recalculateAssignments();
    }

    @Override
    protected void assignUnits(ResourceAssignment assignment, double value) {
        // Near-zero units are handled as zero through assignAndRecord.
        if (value < 1e-07) {
            assignAndRecord(assignment, 0);
        } else {
            assignment.setUnits(value);
            // Units are set before redistributing so the new value is included, and the finish is
            // recalculated after the task's dates are updated.
            redistributeProportionally();
            task.rollUpSummaryDates();
            task.updateScheduleFromCalendar();
            assignment.recalculateFinish();
            finishAssignment(assignment);
        }
    }

    @Override
    void deleteAssignment(ResourceAssignment assignment) {
        super.deleteAssignment(assignment);
        redistributeProportionally();
    }
}
