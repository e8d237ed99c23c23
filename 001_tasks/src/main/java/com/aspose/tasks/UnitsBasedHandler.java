/*
 * Sizes each assignment's work by its units: task work is divided per unit across all assigned
 * units and multiplied back per assignment, with peak units taken as work over duration.
 * Fixed-rate unit changes are replaced by a ratio of task work to duration, and single-assignment
 * refreshes recompute remaining work, stop, costs and peak before the task is recalculated.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class UnitsBasedHandler extends AssignmentWorkCalculator {
    public UnitsBasedHandler(Task task) {
        super(task);
    }

    @Override
    protected void setAssignmentUnits(ResourceAssignment assignment, double value) {
        // The passed value is ignored for fixed-rate assignments: 16h of work (or of duration when
        // work is zero) over 8h of duration gives units 2.
        if (this.task.isFixedRate(assignment))
            value = ((DurationSpan.notEquals(task.getWorkRaw(), DurationSpan.ZERO) ? task.getWorkRaw() : task.getDurationRaw().normalize()).getValue() / task.getDurationRaw().getValue());
        super.setAssignmentUnits(assignment, value);
    }


    @Override
    void applyWork(ResourceAssignment assignment, double value) {
        updateWorkFromPeak(assignment, value);
    }

    @Override
    void updateSchedule() {
        ObjectList<ResourceAssignment> values = this.task.getParentProject().getTaskAssignments(task);
        double units = sumUnits(values);
        // Near-zero total units leave every assignment unchanged.
        if (units < 1e-07)
            return;
        // work per unit, then scaled by each assignment's units
        DurationSpan dur = DurationSpan.ofDouble(task.getWorkRaw().getValue() / units).normalize();
        for (ResourceAssignment v : values) {
            // Task work of 30h with units 1 and 2 gives 10h per unit, so 10h and 20h.
            v.updateWork(DurationSpan.ofDouble(dur.getValue() * v.getUnits()).normalize());
            v.recalculateRemainingWork();
            v.recalculateRegularWork();
            v.setCalendarUid(this.task.getCalendar().getUid());
            v.updateWorkVariance();
            v.setCachedItems(null);
            // Peak here is work over task duration: 4h over 8h gives 0.5.
            v.setPeakUnits(v.getWorkBuffer().getValue() / this.task.getDurationRaw().getValue());
            if (v.getResource() != null)
                v.getResource().refreshTotals();
        }
        this.task.getParentProject().recalculateAssignments();
    }

    @Override
    void refreshAssignment(ResourceAssignment assignment) {
        assignment.recalculateFinish();
        if (assignment.getWorkCalendar() != this.task.getCalendar())
            assignment.setCalendarUid(this.task.getCalendar().getUid());
        // Remaining work is assigned minus actual work, and the stop is the start plus actual work
        // on the assignment's calendar; zero assigned work skips both.
        if (DurationSpan.notEquals(assignment.getAssignedWork(), DurationSpan.ZERO)) {
            assignment.updateRemainingWork(DurationSpan.subtract(assignment.getAssignedWork(), assignment.actualWorkBuffer()).normalize());
            assignment.updateStop(assignment.getWorkCalendar().addDuration(assignment.startBuffer().copy(), assignment.actualWorkBuffer().copy()));
        }
        assignment.updateWorkVariance();
        assignment.updateRatesAndCosts();
        assignment.updateVariances();
        // Units 1, duration 8h and work 4h give a peak of 0.5.
        assignment.setPeakUnits(assignment.getUnits() / (this.task.getDurationRaw().getValue() / assignment.getWorkBuffer().getValue()));
        assignment.setCachedItems(null);
        if (assignment.getResource() != null) {
            assignment.getResource().refreshWork();
            assignment.getResource().refreshTotals();
        }
        assignment.getTask().recalculateAndRefresh();
    }

    @Override
    protected void assignUnits(ResourceAssignment assignment, double value) {
        assignAndRecord(assignment, value);
    }

    @Override
    void deleteAssignment(ResourceAssignment assignment) {
        super.deleteAssignment(assignment);
        this.task.recalculateAndRefresh();
    }
}
