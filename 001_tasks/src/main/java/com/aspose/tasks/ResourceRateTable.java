/*
 * Builds the RSRCRATE table: one record for each in-use resource with a non-blank name, holding
 * its max quantity per hour, standard rate, start date and up to four further rates. The resource
 * list is filtered once in the constructor, so later changes to the project's resources are not
 * seen. populateRows, run from TableWriter.toString, numbers the records from 1 in list order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.ICondition;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class ResourceRateTable extends TableWriter {

    /**
     * Snapshot of the exported resources, taken at construction and read by both populateRows and
     * toString.
     */
    private ObjectList<Resource> resources;

    public ResourceRateTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "RSRCRATE";
        columns = new String[]{"rsrc_rate_id", "rsrc_id", "max_qty_per_hr", "cost_per_qty", "start_date", "shift_period_id", "cost_per_qty2", "cost_per_qty3", "cost_per_qty4", "cost_per_qty5"};

        resources = ValueUtils.filter(project.getResourcesInUse(), new ICondition<Resource>() {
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
            Resource res = resources.get(i);
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];

            // rsrc_rate_id is the 1-based position in the filtered list, not a stored id, so it
            // shifts if the filter or the list order changes.
            rows[i][0] = Int32Formatter.format(i + 1);
            rows[i][1] = Int32Formatter.format(res.getUid());
            rows[i][2] = NumberFormat.format(res.getMaxUnits() / project.getMinutesPerDayHours());
            rows[i][3] = res.getStandardRateValue().toString();
            rows[i][4] = PrimaveraLookups.formatDateTime(Duration.valueOf(res.getStartDate()));
            // shift_period_id is always empty. cost_per_qty2 to cost_per_qty5 stay null unless a
            // rate fills them, which includes every one of them when the rate list is null.
            rows[i][5] = "";

            // Additional rates go to cost_per_qty2 and the following columns
            int j = 0;
            if (res.getRateList() != null) {
                for (Rate rateX : res.getRateList()) {
                    if (6 + j >= rows[i].length) {
                        break;
                    }
                    j++;
                    // Rates fill columns 6 to 9, so any rate past the fourth is not written.
                    rows[i][5 + j] = rateX.getStandardRateValue().toString();
                }
            }
        }
    }

    @Override
    public String toString() {
        // With no qualifying resources the table is left out entirely, rather than written as a
        // header with no records.
        return resources.size() > 0 ? super.toString() : "";
    }

}
