/*
 * Builds the RSRC table: one record per resource that passes both the project's non-blank filter
 * and a non-blank name check. The filtered list is captured in the constructor. populateRows, run
 * by TableWriter.toString, turns each resource into a row of identifiers, names, rate settings and
 * fixed yes flags. toString writes nothing when the list is empty.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class ResourceTable extends TableWriter {

    /**
     * Snapshot of the exported resources, fixed at construction and shared by populateRows and
     * toString.
     */
    private ObjectList<Resource> resources;

    public ResourceTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "RSRC";
        columns = new String[] {
                "rsrc_id", "parent_rsrc_id", "clndr_id",
                "role_id", "shift_id", "user_id",
                "pobs_id", "guid", "rsrc_seq_num",
                "email_addr", "employee_code", "office_phone",
                "other_phone", "rsrc_name", "rsrc_short_name",
                "rsrc_title_name", "def_qty_per_hr", "cost_qty_type",
                "ot_factor", "active_flag", "auto_compute_act_flag",
                "def_cost_qty_link_flag", "ot_flag", "curr_id",
                "unit_id", "rsrc_type", "location_id", "rsrc_notes",
                "load_tasks_flag", "level_flag", "last_checksum"
        };

        // The name check is applied on top of getNonBlankResources, so any resource with a blank
        // name is dropped even if that method returns it.
        resources = ValueUtils.filter(project.getNonBlankResources(), new ICondition<Resource>() {
            @Override
            public boolean check(Resource res) {
                return StringConcat.isNonBlank(res.getName());
            }
        });
    }

    @Override
    protected void populateRows() {
        rows = new String[resources.size()][];

        for (int i = 0; i < resources.size(); i++) {
            Resource resource = resources.get(i);
            // Cells not assigned below remain null in the new array. These are parent_rsrc_id,
            // role_id, shift_id, user_id, pobs_id, load_tasks_flag, level_flag and last_checksum.
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];
            rows[i][0] = Int32Formatter.format(resource.getUid());
            // A resource without a calendar gets an empty clndr_id instead of a call to getUid on
            // null.
            rows[i][2] = resource.getCalendar() != null ? Int32Formatter.format(resource.getCalendar().getUid()) : "";
            // guid is the resource GUID with its dashes removed, e.g. "ab-cd" becomes "abcd".
            rows[i][7] = StringConcat.replace(resource.getGuid(), "-", "");
            rows[i][8] = "";
            rows[i][9] = resource.getEmailAddress();
            rows[i][10] = "";
            rows[i][11] = "";
            rows[i][12] = "";
            rows[i][13] = resource.getName();
            // The short name joins the uid and the initials with a space, e.g. uid 7 and initials
            // "JD" give "7 JD".
            rows[i][14] = StringConcat.concat(new String[]{Int32Formatter.format(resource.getUid()), StringConcat.format(" {0}", new Object[]{resource.getInitials()})});
            rows[i][15] = resource.getName();
            // def_qty_per_hr is the raw max units. RSRCRATE, by contrast, divides this value by
            // getMinutesPerDayHours.
            rows[i][16] = NumberFormat.format(resource.getMaxUnits());
            // The containsKey check writes an empty cost_qty_type when the rate format has no
            // time-unit mapping, instead of reading a missing key.
            rows[i][17] = PrimaveraLookups.getTimeUnits().containsKey(resource.getStandardRateFormat()) ? PrimaveraLookups.getTimeUnits().get(resource.getStandardRateFormat()) : "";
            rows[i][18] = resource.computeStandardRateCapped().toString();
            rows[i][19] = PrimaveraLookups.toYesNo(true);
            rows[i][20] = PrimaveraLookups.toYesNo(true);
            rows[i][21] = PrimaveraLookups.toYesNo(true);
            rows[i][22] = PrimaveraLookups.toYesNo(true);
            // curr_id is the project's currency code, so it is the same on every row.
            rows[i][23] = project.getCurrencyCode();
            rows[i][24] = "";
            rows[i][25] = PrimaveraLookups.getResourceTypes().get(resource.getType());
            rows[i][26] = "";
            rows[i][27] = resource.getNotesText();
        }
    }

    @Override
    public String toString() {
        // An empty resource list omits the whole table, including its header.
        return resources.size() > 0 ? super.toString() : "";
    }
}
