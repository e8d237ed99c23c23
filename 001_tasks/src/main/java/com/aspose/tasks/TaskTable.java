/*
 * Builds the TASK table with one activity record per task returned by the child-task collector.
 * Each row points to WbsTable through wbs_id, which holds the parent task's uid, and to
 * ProjectTable through proj_id. Progress, durations, slack, dates, constraint and priority pass
 * through PrimaveraLookups formatters. The activity code either repeats the uid or is renumbered
 * from the save options.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class TaskTable extends TableWriter {

    public TaskTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "TASK";
        columns = new String[]{"task_id", "proj_id", "wbs_id", "clndr_id", "phys_complete_pct", "rev_fdbk_flag", "lock_plan_flag", "auto_compute_act_flag", "complete_pct_type", "task_type", "duration_type", "status_code", "task_code", "task_name", "rsrc_id", "total_float_hr_cnt", "free_float_hr_cnt", "remain_drtn_hr_cnt", "act_work_qty", "remain_work_qty", "target_work_qty", "target_drtn_hr_cnt", "target_equip_qty", "act_equip_qty", "remain_equip_qty", "cstr_date", "act_start_date", "act_end_date", "late_start_date", "late_end_date", "expect_end_date", "early_start_date", "early_end_date", "restart_date", "reend_date", "target_start_date", "target_end_date", "rem_late_start_date", "rem_late_end_date", "cstr_type", "priority_type", "suspend_date", "resume_date", "float_path", "float_path_order", "guid", "tmpl_guid", "cstr_date2", "cstr_type2", "driving_path_flag", "act_this_per_work_qty", "act_this_per_equip_qty", "external_early_start_date", "external_late_end_date", "create_date", "update_date", "create_user", "update_user", "location_id"};

    }

    @Override
    protected void populateRows() {
        // The collector decides which tasks are exported and in what order; that order drives
        // renumbered activity ids. The root task is left out (it is the project's WBS node).
        ObjectList<Task> collTasks = Task.getChildTasksCollectedPlain(project.getRootTask());

        rows = new String[collTasks.size()][];

        for (int i = 0; i < collTasks.size(); i++) {
            Task mtask = collTasks.get(i);
            // The row is sized to all 59 columns. Each index is assigned below, except clndr_id in
            // one case.
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];
            rows[i][0] = Int32Formatter.format(mtask.getUid());
            rows[i][1] = project.getUid();
            // Every collected task must have a parent, since its uid is read without a null check.
            // When that parent is the root or a summary task, this value matches a wbs_id written
            // by WbsTable.
            rows[i][2] = Int32Formatter.format(mtask.getParentTask().getUid());
            // A task on the project calendar gets no assignment here and its clndr_id stays null.
            // A task with no calendar gets an empty string.
            if (mtask.getCalendar() != null) {
                if (!mtask.getCalendar().equals(project.getCalendar()))
                    rows[i][3] = Int32Formatter.format(mtask.getCalendar().getUid());
            } else {
                rows[i][3] = "";
            }
            // Percent complete becomes a fraction, e.g. 75 becomes 0.75.
            rows[i][4] = NumberFormat.format(mtask.getPercentComplete() / 100.0);
            rows[i][5] = PrimaveraLookups.toYesNo(false);
            rows[i][6] = PrimaveraLookups.toYesNo(false);
            rows[i][7] = PrimaveraLookups.toYesNo(true);
            rows[i][8] = "CP_Drtn";
            rows[i][9] = mtask.isMilestone() ? "TT_Mile" : "TT_Task";
            rows[i][10] = PrimaveraLookups.getDurationTypes().get(mtask.getType());
            rows[i][11] = PrimaveraLookups.taskStatus(mtask);
            // With renumbering on, prefix "T", suffix 100 and increment 5, row 0 gets "T100" and
            // row 3 gets "T" + (100 + 5 * 3) = "T115". With renumbering off, the code is the task
            // uid, the same value as task_id.
            rows[i][12] = options.getRenumberActivityIds() ?
                    StringConcat.concat(new String[]{options.getActivityIdPrefix(), Int32Formatter.format((options.getActivityIdSuffix() + (options.getActivityIdIncrement() * i)))}) :
                    Int32Formatter.format(mtask.getUid());
            rows[i][13] = mtask.getName();
            rows[i][14] = "";
            // Slack goes through formatSlackHours; the remaining duration, work and duration
            // values below use formatHours on the raw values.
            rows[i][15] = PrimaveraLookups.formatSlackHours(mtask.getTotalSlack());
            rows[i][16] = PrimaveraLookups.formatSlackHours(mtask.getFreeSlack());
            rows[i][17] = PrimaveraLookups.formatHours(mtask.getRemainingDurationRaw());
            rows[i][18] = PrimaveraLookups.formatHours(mtask.getActualWorkRaw());
            rows[i][19] = PrimaveraLookups.formatHours(mtask.getRemainingWorkRaw());
            rows[i][20] = PrimaveraLookups.formatHours(mtask.getWorkRaw());
            rows[i][21] = PrimaveraLookups.formatHours(mtask.getDurationRaw());
            rows[i][22] = "";
            rows[i][23] = "";
            rows[i][24] = "";
            rows[i][25] = PrimaveraLookups.formatDateTime(mtask.getConstraintDateRaw());
            rows[i][26] = PrimaveraLookups.formatDateTime(mtask.getActualStartRaw());
            rows[i][27] = PrimaveraLookups.formatDateTime(mtask.getActualFinishRaw());
            rows[i][28] = PrimaveraLookups.formatDateTime(mtask.getLateStartRaw());
            rows[i][29] = PrimaveraLookups.formatDateTime(mtask.getLateFinishRaw());
            // expect_end_date and target_end_date both read getFinishRaw, so the expected and
            // target finish always agree.
            rows[i][30] = PrimaveraLookups.formatDateTime(mtask.getFinishRaw());
            rows[i][31] = PrimaveraLookups.formatDateTime(mtask.getEarlyStartRaw());
            rows[i][32] = PrimaveraLookups.formatDateTime(mtask.getEarlyFinishRaw());
            rows[i][33] = "";
            rows[i][34] = "";
            rows[i][35] = PrimaveraLookups.formatDateTime(mtask.getStartRaw());
            rows[i][36] = PrimaveraLookups.formatDateTime(mtask.getFinishRaw());
            rows[i][37] = "";
            rows[i][38] = "";
            // cstr_type maps the constraint type through its lookup, and priority_type below
            // converts the numeric priority to a name.
            rows[i][39] = PrimaveraLookups.getConstraintTypes().get(mtask.getConstraintType());
            rows[i][40] = PrimaveraLookups.priorityName(mtask.getPriority());
            rows[i][41] = PrimaveraLookups.formatDateTime(mtask.getStopRaw());
            rows[i][42] = PrimaveraLookups.formatDateTime(mtask.getResumeRaw());
            rows[i][43] = "";
            rows[i][44] = "";
            rows[i][45] = StringConcat.replace(mtask.getGUID(), "-", "");
            rows[i][46] = "";
            rows[i][47] = "";
            rows[i][48] = "";
            rows[i][49] = PrimaveraLookups.toYesNo(false);
            rows[i][50] = "";
            rows[i][51] = "";
            rows[i][52] = "";
            rows[i][53] = "";
            rows[i][54] = PrimaveraLookups.formatDateTime(mtask.getCreateDateRaw());
            rows[i][55] = "";
            // create_user and update_user come from the project's author fields, so they are
            // identical on every row.
            rows[i][56] = project.getAuthor();
            rows[i][57] = project.getLastAuthor();
            rows[i][58] = "";
        }

    }
}
