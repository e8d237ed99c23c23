package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Writes the TASKRSRC table, one record per assignment of a resource to a task. Work is written
 * in hours (the model keeps tenths of a minute), dates as yyyy-MM-dd HH:mm.
 */
class AssignmentTable extends TableWriter {

    public AssignmentTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "TASKRSRC";
        // Each record in populateRows lists its values in this column order. Adding or moving a
        // column means changing both places.
        columns = new String[]{"taskrsrc_id", "task_id", "proj_id", "rsrc_id", "remain_qty",
                "target_qty", "act_reg_qty", "target_cost", "act_reg_cost", "remain_cost",
                "target_start_date", "target_end_date", "rsrc_type"};
    }

    @Override
    protected void populateRows() {
        ObjectList<String[]> records = new ObjectList<String[]>();
        for (ResourceAssignment assignment : project.getResourceAssignmentList()) {
            // Assignments without a task or a resource have nothing to link in the table.
            if (assignment.getTask() == null || assignment.getResource() == null) {
                continue;
            }
            // project.getUid() is written into proj_id as is, so every row of one project carries
            // the same value.
            records.add(new String[]{
                    Int32Formatter.format(assignment.getUid()),
                    Int32Formatter.format(assignment.getTask().getUid()),
                    project.getUid(),
                    Int32Formatter.format(assignment.getResource().getUid()),
                    PrimaveraLookups.formatHours(assignment.remainingWorkBuffer()),
                    PrimaveraLookups.formatHours(assignment.workBuffer()),
                    PrimaveraLookups.formatHours(assignment.actualWorkBuffer()),
                    PrimaveraLookups.formatCost(assignment.costBuffer()),
                    PrimaveraLookups.formatCost(assignment.actualCostBuffer()),
                    PrimaveraLookups.formatCost(assignment.remainingCostBuffer()),
                    formatDate(assignment.getStart()),
                    formatDate(assignment.getFinish()),
                    PrimaveraLookups.getResourceTypes().get(assignment.getResource().getType())});
        }
        // If no assignment is kept, rows is an empty array, not null.
        rows = records.toArray(new String[records.size()][]);
    }

    private static String formatDate(java.util.Date date) {
        // A null date writes an empty cell. SimpleDateFormat uses the JVM's default time zone, so
        // the same date can print differently under different zone settings. Seconds are dropped.
        return date == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
