/*
 * Handles unit changes and deletions for a task where fixed-rate assignments with units of 1 or
 * more scale task work, while other changes go straight to the base class's helpers.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationSpan;

class WorkScalingHandler extends AssignmentWorkCalculator {
    public WorkScalingHandler(Task task) {
        super(task);
    }

    @Override
    protected void setAssignmentUnits(ResourceAssignment assignment, double value) {
        if (this.task.isFixedRate(assignment)) {
            DurationSpan ts = DurationSpan.notEquals(task.getWorkRaw(), DurationSpan.ZERO) ? task.getWorkRaw() : task.getDurationRaw().normalize();
            // 8h of work, or of duration when work is zero, at units 3 becomes 24h; units below 1
            // leave work unchanged.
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
    protected void assignUnits(ResourceAssignment assignment, double value) {
        assignAndRecord(assignment, value);
    }

    @Override
    void deleteAssignment(ResourceAssignment assignment) {
        super.deleteAssignment(assignment);
        task.recalculateAndRefresh();
    }
}
