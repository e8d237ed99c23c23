/*
 * Builds an upcoming-tasks report page: the constructor keeps the project's non-null active tasks,
 * buildColumns renders a root-task percent-work table and a table of tasks starting soon, and
 * buildContent draws a percent-complete chart for unfinished tasks due soon. Both filters take
 * their window from getReferenceDate, the first Monday after today, and accept only dates in the
 * seven days before it.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.collections.ObjectList;

class UpcomingTasksReport extends ProjectReportView {

    public UpcomingTasksReport(Project project, ViewContext viewContext) {
        // The activeTaskList initializer runs after super() returns and before this loop, so the
        // list exists when it is filled.
        super(project, viewContext);
        for (Task task : Task.getChildTasksCollected(project.getRootTask())) {
            if (!task.isNull() && task.isActive()) {
                activeTaskList.add(task);
            }
        }
    }

    private ObjectList<Task> activeTaskList = new ObjectList<Task>();

    @Override
    protected void buildColumns() {
        addUpcomingTasksTable();
        addStartingSoonChart();
    }

    @Override
    protected void buildContent() {
        addRemainingTasksChart();
    }

    @Override
    protected DiagramTemplate createTitle() {
        // Start and finish are formatted with the invariant culture as an abbreviated day name
        // followed by dd.MM.yy.
        DiagramTemplate title = new DiagramTemplate("UPCOMING TASKS", new PointF(50, 50));
        title.setDescription(StringExtensions.format("{0} - {1}",
                new Object[]{
                        project.getStartDateHolder().format("ddd dd.MM.yy", CultureInfo.getInvariantCulture()),
                        project.getFinishDateHolder().format("ddd dd.MM.yy", CultureInfo.getInvariantCulture())
                }
        ));
        return title;
    }

    private void addUpcomingTasksTable() {
        BarLayoutPainter barLayout = new BarLayoutPainter(context);
        barLayout.setSettings(createHighlightedLayout());

        // The table gets a single row, the root task, shown in one 200-wide percent-work column.
        TableRenderer table = new TableRenderer(items, 0, barLayout, new PointF(50, 100));

        table.setColumns(new ObjectList<Column>());
        table.getColumns().add(createPercentWorkColumn(200));
        table.getRows().add(project.getRootTask());
        table.render();
    }

    private void addStartingSoonChart() {
        BarLayoutPainter barLayout = new BarLayoutPainter(context);
        barLayout.setLabel(new DiagramTemplate("Tasks Starting Soon"));
        barLayout.getLabel().setDescription("Status of tasks starting soon.");
        barLayout.setSettings(createChartLayout());

        TableRenderer table = new TableRenderer(items, 0, barLayout, new PointF(50, 270));

        table.getColumns().add(createNameColumn(150));
        table.getColumns().add(createResourceNamesColumn(150));
        table.getColumns().add(createStartColumn(100));
        table.getColumns().add(createFinishColumn(100));
        table.getColumns().add(createWorkColumn(100));
        // One row per task returned by getTasksStartingSoon, in activeTaskList order.
        table.setRows(getTasksStartingSoon());
        table.render();
    }

    private ObjectList<Object> getTasksStartingSoon() {
        ObjectList<Object> tasks = new ObjectList<Object>();
        DateTime referenceDate = getReferenceDate().cloneValue();
        for (Task task : activeTaskList) {
            // Both bounds are exclusive: a start exactly on the reference Monday, or exactly seven
            // days earlier, is left out.
            if (DateTime.isGreater(task.getStartRaw().getValue(), referenceDate.addDays(-7.0))
                    && DateTime.isLess(task.getStartRaw().getValue(), referenceDate)) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    private void addRemainingTasksChart() {

        TimeScaleSeries chart = new TimeScaleSeries(context, new RectangleF(300, 50, 500, 220));

        chart.setTitle(new DiagramTemplate("REMAINING TASKS"));
        chart.getTitle().setDescription("Status of remaining tasks that are due this week.");
        chart.getRenderer().setBorderEnabled(true);

        ObjectList<Task> values = getIncompleteTasksDueSoon();

        // Task names label the category axis and its range runs from 0 to the task count, so three
        // tasks give 0 to 3 with points at 1, 2 and 3.
        chart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        chart.getLongSeries().setLabels(values.select(new Func<Task, String>() {
            @Override
            public String invoke(Task task) {
                return task.getName();
            }
        }));
        chart.getLongSeries().setRange(new Range<Long>((long) 0, (long) (values.size())));

        // The value axis is fixed at 0 to 100 in ten steps of 10, shown as percentages, and locked
        // against later changes.
        chart.setDoubleSeries(new DoubleSeries(new Range<Double>((double) 0, (double) (100)), 0));
        chart.getDoubleSeries().setStep(10.0);
        chart.getDoubleSeries().setFormat("{0}%");
        chart.getDoubleSeries().lockRange();

        chart.getSeries().add(createPercentCompleteSeries(values));

        ChartRenderer chartRenderer = new ChartRenderer(items, 0, chart);
        chartRenderer.render();
    }

    private DiagramElement createPercentCompleteSeries(ObjectList<Task> tasks) {
        PercentCompleteSeries series = new PercentCompleteSeries();
        series.setName("% Complete");

        // Points are numbered from 1 in list order so the nth point lines up with the nth name
        // label.
        int i = 0;
        for (Task task : tasks) {
            i++;
            series.getPoints().add(new RowInfo(i, task.getPercentComplete()));
        }

        return series;
    }

    private ObjectList<Task> getIncompleteTasksDueSoon() {

        ObjectList<Task> tasks = new ObjectList<Task>();

        DateTime referenceDate = getReferenceDate().cloneValue();

        for (Task task : activeTaskList) {
            // Keeps unfinished tasks whose finish falls strictly inside the same seven-day window
            // used for tasks starting soon.
            if (task.getPercentComplete() < 100
                    && DateTime.isLess(task.getFinishRaw().getValue(), referenceDate)
                    && DateTime.isGreater(task.getFinishRaw().getValue(), referenceDate.addDays(-7.0))) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    /**
     * Returns midnight of the first Monday strictly after today: from a Sunday it is the next day,
     * from a Monday a full week later. Each advanced day is copied back into the local value with
     * cloneTo.
     */
    DateTime getReferenceDate() {
        DateTime referenceDate = DateTime.now().getDate().addDays(1.0).cloneValue();
        // step forward day by day until the day of week is 1 (Monday)
        while (referenceDate.getDayOfWeek() != 1) {
            referenceDate.addDays(1.0).cloneTo(referenceDate);
        }

        return referenceDate;
    }
}
