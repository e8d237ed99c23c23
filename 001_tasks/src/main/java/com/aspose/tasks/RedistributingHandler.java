package com.aspose.tasks;

class RedistributingHandler extends AssignmentWorkCalculator {
    public RedistributingHandler(Task task) {
        super(task);
    }

    @Override
    void applyWork(ResourceAssignment assignment, double val) {
        setUnitsAndReschedule(assignment, val);
    }

    @Override
    protected void assignUnits(ResourceAssignment assignment, double val) {
        // The new units are set first, so that work is redistributed across all of the task's
        // assignments, and the finish and peak are worked out, with them.
        assignment.setUnits(val);
        redistributeProportionally();
        task.recalculateAndRefresh();
        assignment.applyUnitsChange();
    }

    @Override
    void deleteAssignment(ResourceAssignment assignment) {
        super.deleteAssignment(assignment);
        // After a removal, the remaining assignments take over the work proportionally.
        redistributeProportionally();
        task.recalculateAndRefresh();
    }
}
