/*
 * Holds one page of a Gantt chart's timeline grid. The constructors fix the page's left margin and
 * place the content top below the timescale header. The task list records which tasks the page
 * shows. placeTask gives each of a task's resource assignments its own row under the task's row.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

class GanttChartPage extends AbstractTimephasedGrid {

    private ObjectList<Task> tasks = new ObjectList<Task>();

    /**
     * The page made by this constructor always gets page index 1.
     */
    public GanttChartPage(final ViewContext context, com.aspose.tasks.private_.drawing.SizeF pageSize, SaveOptions settings,
                          TimescaleHeaderLayout layoutOptions) {
        this(context, 1, pageSize.copy(), settings, layoutOptions);
    }

    public GanttChartPage(final ViewContext context, int pageIndex, com.aspose.tasks.private_.drawing.SizeF pageSize, SaveOptions settings,
                          TimescaleHeaderLayout layoutOptions) {
        super(context, pageIndex, pageSize.copy(), settings, layoutOptions);

        super.margin = getMargins().getLeft();
        // Content begins 30 units below the header height plus the top margin.
        setContentTop(layoutOptions.getHeaderHeight() + getMargins().getTop() + 30);
    }

    public final ObjectList<Task> getTasks() {
        return tasks;
    }

    public final void setTasks(ObjectList<Task> value) {
        tasks = value;
    }

    /**
     * rowIndex is a one-element in/out counter. On entry it holds the task's row, and each
     * assignment that is not pending and has a resource moves it down one. For example, row 4 with
     * two such assignments fills rows 5 and 6 against task row 4 and leaves 6.
     */
    public void placeTask(Task task, int[] rowIndex) {
        if (cells == null) {
            initCells();
        }

        // Only page tasks inside the page's start and finish dates pass the filter. Assignments of
        // a task outside that range still use up rows but are not filled.
        ObjectList pageAssignments =
                ValueUtils.filter(tasks, new TimelineLayout.DateRangeCondition(getStartDate(),
                        getFinishDate()));
        int taskRow = rowIndex[0];
        ObjectList assignments = task.getParentProject().getTaskAssignments(task);
        for (int i = 0; i < assignments.size(); i++) {
            ResourceAssignment ra = (ResourceAssignment) assignments.getItem(i);
            if (ra.pending || ra.getResource() == null) {
                continue;
            }

            rowIndex[0]++;
            if (pageAssignments.contains(task)) {
                fillAssignment(ra, rowIndex[0], taskRow);
            }
        }
    }

}
