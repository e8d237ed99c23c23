/*
 * Builds the PROJWBS table: one WBS node per summary task from the child-task collector, preceded
 * by the project's root task as the project node. Each node names its parent through
 * parent_wbs_id. TaskTable sets each activity's wbs_id to its parent's uid, so the task uid is the
 * key shared by the two tables.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class WbsTable extends TableWriter {

    public WbsTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "PROJWBS";
        columns = new String[]{"wbs_id", "proj_id", "obs_id", "seq_num", "proj_node_flag", "sum_data_flag", "status_code", "wbs_short_name", "wbs_name", "phase_id", "parent_wbs_id", "ev_user_pct", "ev_etc_user_value", "orig_cost", "indep_remain_total_cost", "ann_dscnt_rate_pct", "dscnt_period_type", "indep_remain_work_qty", "anticip_start_date", "anticip_end_date", "ev_compute_type", "ev_etc_compute_type", "guid", "tmpl_guid", "plan_open_state"};
    }

    @Override
    protected void populateRows() {
        // Summary tasks become WBS nodes, with the root task as the project node
        ObjectList<Task> collTasks = ValueUtils.filter(Task.getChildTasksCollectedPlain(project.getRootTask()), new Task.SummaryCondition());
        // Inserting the root at index 0 makes it the first record, ahead of every summary node.
        collTasks.insert(0, project.getRootTask());

        rows = new String[collTasks.size()][];

        for (int i = 0; i < collTasks.size(); i++) {
            Task task = collTasks.get(i);
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];
            rows[i][0] = Int32Formatter.format(task.getUid());
            rows[i][1] = project.getUid();
            // obs_id is filled with the project author on every row.
            rows[i][2] = project.getAuthor();
            rows[i][3] = "";
            // proj_node_flag is yes only for the row whose task equals the root task.
            rows[i][4] = PrimaveraLookups.toYesNo(task.equals(project.getRootTask()));
            rows[i][5] = PrimaveraLookups.toYesNo(true);
            rows[i][6] = "WS_Open";
            String tempwbs = task.getWbs();
            // A null WBS code or null name is written as a single space rather than left null.
            rows[i][7] = tempwbs != null ? tempwbs : " ";
            String spec = task.getName();
            spec = spec != null ? spec : " ";
            rows[i][8] = spec;
            rows[i][9] = "";
            // parent_wbs_id is empty for a task without a parent; every other node refers to its
            // parent's uid.
            rows[i][10] = task.getParentTask() != null ? Int32Formatter.format(task.getParentTask().getUid()) : "";
            rows[i][11] = "";
            rows[i][12] = "";
            // orig_cost is the task's raw cost passed through formatCost.
            rows[i][13] = PrimaveraLookups.formatCost(task.getCostRaw());
            rows[i][14] = "";
            rows[i][15] = "";
            rows[i][16] = "";
            rows[i][17] = "";
            // The anticipated start and end dates are the task's raw start and finish.
            rows[i][18] = PrimaveraLookups.formatDateTime(task.getStartRaw());
            rows[i][19] = PrimaveraLookups.formatDateTime(task.getFinishRaw());
            rows[i][20] = "";
            rows[i][21] = "";
            rows[i][22] = StringConcat.replace(task.getGUID(), "-", "");
            rows[i][23] = "";
            rows[i][24] = "";
        }

    }
}
