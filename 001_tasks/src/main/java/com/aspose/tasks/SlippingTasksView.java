/*
 * Builds one page from a single task list computed when the view is created. buildColumns renders
 * that list as a table, and buildContent draws two work curves over the project's start-to-finish
 * span. Both draw into the inherited items list at fixed page positions. The only other change
 * from the base view is the title color.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;

/**
 * Page listing active tasks whose current finish is past their baseline 0 finish.
 * It also shows a remaining-work chart across the project dates.
 */
class SlippingTasksView extends ProjectReportView {

    public SlippingTasksView(Project project, ViewContext vctx) {
        super(project, vctx);
    }

    /**
     * Computed once per instance from the project's tasks. Only buildSection reads it; the chart
     * does not use it.
     */
    private ObjectList<Task> slippingTasks = findSlippingTasks();

    @Override
    protected void buildColumns() {
        buildSection();
    }

    @Override
    protected void buildContent() {
        buildSlippingChart();
    }

    @Override
    protected DiagramTemplate createTitle() {
        return new DiagramTemplate("SLIPPING TASKS", new PointF(50f, 30f));
    }

    @Override
    protected TextStyle createTitleStyle() {
        // Starts from the base title style and changes only its color.
        TextStyle titleStyle = super.createTitleStyle();
        titleStyle.setColor(Color2.darkGray().copy());
        return titleStyle;
    }

    private void buildSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        // The label name is null, so the description alone identifies the section.
        barWriter.setLabel(new DiagramTemplate(null));
        barWriter.getLabel().setDescription("Tasks where the finish date is past the baseline finish date. A project baseline must be set.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 350f));

        tableRenderer.setColumns(createTaskColumns());

        tableRenderer.setRows(slippingTasks.select(new Func<Task, Object>() {
            @Override
            public Object invoke(Task task) {
                return task;
            }
        }));

        tableRenderer.render();
    }

    private ObjectList<Task> findSlippingTasks()
    {
        ObjectList<Task> result = new ObjectList<Task>();
        for (Task t : Task.getChildTasksCollected(project.getRootTask())) {
            // Skips null tasks, inactive tasks and tasks without a baseline list. A task is kept
            // only if a baseline numbered 0 exists and the current finish is strictly later than
            // it, so equal finishes are not counted.
            if (!t.isNull() && t.isActive() && t.getBaseline() != null) {
                TaskBaseline tb = ValueUtils.findFirst(t.getBaseline(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (tb != null && DateTime.greaterThan(t.getFinishRaw().toValue(), tb.getFinishValue().toValue())) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    private void buildSlippingChart() {
        // The x axis spans the project start to finish with a step of 1, and the same range
        // produces the date labels. The y axis runs from 0 to the root task's duration in hours.
        TimeScaleSeries linearChart = new TimeScaleSeries(context, new RectangleF(50f, 60f, 500f, 250f));
        linearChart.setHighlighted(true);

        Range<Duration> range = new Range<Duration>(project.getStartDateHolder().getValue(), project.getFinishDateHolder().getValue());
        AxisLabels finishDates = new AxisLabels(
                range.duplicate(), 1)
                ;

        linearChart.setLongSeries(finishDates);
        linearChart.getLongSeries().setLabels(createDateLabels(range.duplicate()));
        linearChart.setDepth(90);
        linearChart.setDoubleSeries(new DoubleSeries(
                new Range<Double>(0.0, project.getRootTask().getDurationRaw().getTotalHours()), 0
        ));
        linearChart.getDoubleSeries().showGridlines();
        linearChart.getDoubleSeries().setFormat("{0} hrs");

        // Both curves are built from the items of the finish-date axis, so they are plotted on the
        // same x positions.
        linearChart.getSeries().add(
                createRemainingWorkCurve(finishDates.getItems().duplicate())
        );
        linearChart.getSeries().add(
                createRemainingActualWorkCurve(finishDates.getItems().duplicate())
        );

        ChartRenderer renderer = new ChartRenderer(items, 0, linearChart);
        renderer.render();
    }
}
