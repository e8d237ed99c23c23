/*
 * Builds the single-record PROJECT table from project-wide settings and the save options. The
 * constructor fixes the table name and the 66 column names. populateRows, run from
 * TableWriter.toString, fills one row in which cell i belongs to column i, mixing project values
 * with constant flags and codes. The activity-id prefix, suffix and increment written here are the
 * same option values TaskTable uses to renumber activity codes, so the two tables describe one
 * numbering scheme.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Guid;

class ProjectTable extends TableWriter {

    public ProjectTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "PROJECT";
        // Column order is the contract: populateRows writes by index, so inserting or removing a
        // name here shifts every later cell and must be mirrored there.
        columns = new String[]{"proj_id", "fy_start_month_num", "rsrc_self_add_flag", "allow_complete_flag", "rsrc_multi_assign_flag", "checkout_flag", "project_flag", "step_complete_flag", "cost_qty_recalc_flag", "batch_sum_flag", "name_sep_char", "def_complete_pct_type", "proj_short_name", "acct_id", "orig_proj_id", "source_proj_id", "base_type_id", "clndr_id", "sum_base_proj_id", "task_code_base", "task_code_step", "priority_num", "wbs_max_sum_level", "strgy_priority_num", "last_checksum", "critical_drtn_hr_cnt", "def_cost_per_qty", "last_recalc_date", "plan_start_date", "plan_end_date", "scd_end_date", "add_date", "last_tasksum_date", "fcst_start_date", "def_duration_type", "task_code_prefix", "guid", "def_qty_type", "add_by_name", "web_local_root_path", "proj_url", "def_rate_type", "add_act_remain_flag", "act_this_per_link_flag", "def_task_type", "act_pct_link_flag", "critical_path_type", "task_code_prefix_flag", "def_rollup_dates_flag", "use_project_baseline_flag", "rem_target_link_flag", "reset_planned_flag", "allow_neg_act_flag", "sum_assign_level", "last_fin_dates_id", "last_baseline_update_date", "cr_external_key", "apply_actuals_date", "location_id", "loaded_scope_level", "export_flag", "new_fin_dates_id", "next_data_date", "close_period_flag", "sum_refresh_date", "trsrcsum_loaded"};
    }

    @Override
    protected void populateRows() {
        rows = new String[1][];
        // The row is sized from getColumns so it is exactly as wide as the header; every index
        // from 0 to 65 is assigned below, so no cell is left null.
        rows[0] = new String[SystemArray.wrap(getColumns()).getLength()];
        rows[0][0] = project.getUid();
        // fy_start_month_num is the fiscal-year start value passed through the month lookup, not
        // written directly.
        rows[0][1] = PrimaveraLookups.getMonths().get(project.getFyStartDate());
        rows[0][2] = PrimaveraLookups.toYesNo(false);
        rows[0][3] = PrimaveraLookups.toYesNo(false);
        rows[0][4] = PrimaveraLookups.toYesNo(true);
        rows[0][5] = PrimaveraLookups.toYesNo(false);
        rows[0][6] = PrimaveraLookups.toYesNo(true);
        rows[0][7] = PrimaveraLookups.toYesNo(false);
        rows[0][8] = PrimaveraLookups.toYesNo(false);
        rows[0][9] = PrimaveraLookups.toYesNo(true);
        rows[0][10] = ".";
        rows[0][11] = "CP_Drtn";
        rows[0][12] = project.getName();
        rows[0][13] = "";
        rows[0][14] = "";
        rows[0][15] = "";
        rows[0][16] = "";
        // If the project has no calendar, clndr_id is left empty instead of calling getUid on
        // null.
        rows[0][17] = project.getCalendar() != null ? Int32Formatter.format(project.getCalendar().getUid()) : "";
        rows[0][18] = "";
        // task_code_base and task_code_step take the suffix and increment options. For example,
        // with prefix "A", suffix 1000 and increment 10, TaskTable's third renumbered activity (i
        // = 2) gets "A" + (1000 + 10 * 2) = "A1020".
        rows[0][19] = Int32Formatter.format(options.getActivityIdSuffix());
        rows[0][20] = Int32Formatter.format(options.getActivityIdIncrement());
        rows[0][21] = "10";
        rows[0][22] = "2";
        rows[0][23] = "500";
        rows[0][24] = "";
        rows[0][25] = Int32Formatter.format(project.getCriticalSlackLimit());
        // def_cost_per_qty is the project's default standard rate, formatted as a number.
        rows[0][26] = NumberFormat.format(project.getDefaultStandardRate());
        rows[0][27] = "";
        // plan_end_date and scd_end_date below both read the finish date holder, so the two end
        // dates always match.
        rows[0][28] = PrimaveraLookups.formatDateTime(project.getStartDateHolder());
        rows[0][29] = PrimaveraLookups.formatDateTime(project.getFinishDateHolder());
        rows[0][30] = PrimaveraLookups.formatDateTime(project.getFinishDateHolder());
        rows[0][31] = "";
        rows[0][32] = "";
        rows[0][33] = "";
        // def_duration_type maps the project's default task type through the same duration-type
        // lookup that TaskTable applies to each task's own type.
        rows[0][34] = PrimaveraLookups.getDurationTypes().get(project.getDefaultTaskType());
        rows[0][35] = options.getActivityIdPrefix();
        // A new GUID is generated on every populateRows call, so each toString of the same table
        // produces a different guid. Dashes are stripped, e.g. "ab-cd" becomes "abcd".
        rows[0][36] = StringConcat.replace(Guid.newGuid().toString(), "-", "");
        rows[0][37] = PrimaveraLookups.getPeriodUnits().get(2);
        rows[0][38] = "";
        rows[0][39] = "";
        rows[0][40] = "";
        rows[0][41] = "";
        rows[0][42] = PrimaveraLookups.toYesNo(false);
        rows[0][43] = PrimaveraLookups.toYesNo(true);
        rows[0][44] = "TT_Task";
        rows[0][45] = PrimaveraLookups.toYesNo(true);
        rows[0][46] = "CT_TotFloat";
        rows[0][47] = PrimaveraLookups.toYesNo(true);
        rows[0][48] = PrimaveraLookups.toYesNo(true);
        rows[0][49] = PrimaveraLookups.toYesNo(true);
        rows[0][50] = PrimaveraLookups.toYesNo(true);
        rows[0][51] = PrimaveraLookups.toYesNo(false);
        rows[0][52] = PrimaveraLookups.toYesNo(false);
        rows[0][53] = "SL_Taskrsrc";
        rows[0][54] = "";
        rows[0][55] = "";
        rows[0][56] = "";
        rows[0][57] = "";
        rows[0][58] = "";
        rows[0][59] = "7";
        rows[0][60] = PrimaveraLookups.toYesNo(true);
        rows[0][61] = "";
        rows[0][62] = "";
        rows[0][63] = "";
        rows[0][64] = "";
        rows[0][65] = "";
    }
}
