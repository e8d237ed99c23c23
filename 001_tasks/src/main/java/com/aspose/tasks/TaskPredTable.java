/*
 * Builds the TASKPRED table of task dependencies. collectRelevantLinks clones the subtree of every
 * collected task and has TaskLinkResolver resolve the links of each linked summary clone. It then
 * takes links between two non-summary tasks from the project's link list and appends dummy links
 * found on the clones without duplicates. populateRows writes one row per collected link, numbered
 * from 1, and then has TaskLinkResolver update the links on the project's own collected tasks.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class TaskPredTable extends TableWriter {

    public TaskPredTable(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "TASKPRED";
        columns = new String[] {
                "task_pred_id",
                "task_id",
                "pred_task_id",
                "proj_id",
                "pred_proj_id",
                "pred_type",
                "lag_hr_cnt"
        };
    }

    @Override
    protected void populateRows() {
        ObjectList<TaskLink> links = collectRelevantLinks(project);
        // With no links, rows is left as it was (null on a first call), so only the header is
        // written and the updateTaskLinks step is skipped.
        if (links.size() == 0) {
            return;
        }

        rows = new String[links.size()][];

        for (int i = 0; i < links.size(); i++) {
            TaskLink link = links.get(i);
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];
            // task_pred_id is the link's 1-based position in the collected list.
            rows[i][0] = Int32Formatter.format(i + 1);
            // task_id is the successor's uid and pred_task_id the predecessor's. Each proj_id
            // comes from that task's own parent project, so links to another project keep that
            // project's uid.
            rows[i][1] = Int32Formatter.format(link.getSuccTask().getUid());
            rows[i][2] = Int32Formatter.format(link.getPredTask().getUid());
            rows[i][3] = link.getSuccTask().getParentProject().getUid();
            rows[i][4] = link.getPredTask().getParentProject().getUid();
            rows[i][5] = PrimaveraLookups.getRelationTypes().get(link.getLinkType());
            // The lag duration is converted to hours and then number-formatted.
            rows[i][6] = NumberFormat.format(link.getLagDuration().toHours());
        }

        TaskLinkResolver.updateTaskLinks(Task.getChildTasksCollectedPlain(project.getRootTask()));
    }

    static ObjectList<TaskLink> collectRelevantLinks(Project proj) {
        ObjectList<TaskLink> result = new ObjectList<TaskLink>();
        ObjectList<Task> collTasks = new ObjectList<Task>();

        for (Task task : Task.getChildTasksCollectedPlain(proj.getRootTask())) {
            // The summary-link resolution and the dummy-link scan below both work on these clones,
            // not on the tasks returned by the collector.
            collTasks.add(task.cloneSubtree());
        }

        ObjectList<Task> smmrs = ValueUtils.filter(collTasks, new Task.SummaryCondition());
        for (Task smmr : smmrs) {
            if (smmr.hasLinks()) {

                for (TaskLink pred : smmr.getPredecessorLinks()) {
                    TaskLinkResolver.linkSummaryPredecessors(smmr, pred.getPredTask(), pred);
                }

                for (TaskLink succ : smmr.getSuccessorLinks()) {
                    TaskLinkResolver.linkSummarySuccessors(smmr, succ.getSuccTask(), succ);
                }

            }
        }

        // Links between two non-summary tasks are exported as they are
        for (TaskLink link : proj.getTaskLinkList()) {
            if (!link.getPredTask().isSummary() && !link.getSuccTask().isSummary())
                result.add(link);
        }

        for (Task task : collTasks) {
            for (TaskLink link : task.getPredecessorLinks()) {
                // The contains check keeps a dummy link that is reached from more than one clone's
                // link lists from being added twice.
                if (link.isDummy() && !result.contains(link))
                    result.add(link);
            }
            for (TaskLink link : task.getSuccessorLinks()) {
                if (link.isDummy() && !result.contains(link))
                    result.add(link);
            }
        }

        return result;
    }

}
