package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Cast;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationMath;

/**
 * Page listing active tasks whose baseline 0 finish and current finish differ as compared below.
 * It also shows a remaining-work chart across the project dates.
 */
class SlippingTasksView extends ProjectReportView {

    public SlippingTasksView(Project project, ViewContext vctx) {
        super(project, vctx);
    }

    /**
     * This initializer runs after super() returns, so the project is already set when it is
     * evaluated. The list is fixed at construction time.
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
    protected Caption createTitle() {
        return new Caption("SLIPPING TASKS", new PointF(50f, 30f));
    }

    @Override
    protected TextStyle createTitleStyle() {
        TextStyle titleStyle = super.createTitleStyle();
        titleStyle.setColor(Color.knownColor52().copy());
        return titleStyle;
    }

    private void buildSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(shapeFactory);
        // The null caption name leaves the section unnamed, so only the description is shown.
        barWriter.setLabel(new Caption(null));
        barWriter.getLabel().setDescription("Tasks where the finish date is past the baseline finish date. A project baseline must be set.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(chartWriter, 0,
                barWriter,
                new PointF(50f, 350f));

        tableRenderer.setColumns(createTaskColumns());

        tableRenderer.setRows(slippingTasks.stream(new Cast<Task, Object>() {
            @Override
            public Object apply(Task task) {
                return task;
            }
        }));

        tableRenderer.render();
    }

    private ObjectList<Task> findSlippingTasks()
    {
        ObjectList<Task> result = new ObjectList<Task>();
        for (Task t : Task.getChildTasksCollected(project.getRootTask())) {
            // Null tasks, inactive tasks and tasks without a baseline list are skipped. Only
            // baseline number 0 is compared.
            if (!t.isNull() && t.isActive() && t.getBaseline() != null) {
                TaskBaseline tb = ValueUtils.findFirst(t.getBaseline(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                if (tb != null && DateTime.greaterThan(tb.getFinishValue().toValue(), t.getFinishRaw().toValue())) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    private void buildSlippingChart() {
        ChartFrame linearChart = new ChartFrame(shapeFactory, new RectangleF(50f, 60f, 500f, 250f));
        linearChart.setLegendVisible(true);

        // The x-axis spans the project's start to finish date, with a label step of 1.
        Range<DateTime> range = new Range<DateTime>(project.getStartDateHolder().getValue(), project.getFinishDateHolder().getValue());
        AxisLabels<DateTime> finishDates = new AxisLabels<>(
                range.duplicate(), 1)
                ;

        linearChart.setXAxisLabels(finishDates);
        // Each consumer gets its own copy of the range via duplicate, so none of them shares a
        // mutable value.
        linearChart.getXAxis().setRange(createDateLabels(range.duplicate()));
        linearChart.setSpacing(90);
        linearChart.setYSeries(new DoubleSeries(
                new Range<Double>(0.0, DurationMath.toDouble(project.getRootTask().getDurationRaw().getValue())), 0
        ));
        linearChart.getYAxis().enableGridlines();
        linearChart.getYAxis().setLabelFormat("{0} hrs");

        // Each curve receives its own copy of the label dates, so one curve cannot alter the dates
        // used by the other.
        linearChart.getLegend().setData(
                createRemainingWorkCurve(finishDates.getItems().duplicate())
        );
        linearChart.getLegend().setData(
                createRemainingActualWorkCurve(finishDates.getItems().duplicate())
        );

        ChartPainter renderer = new ChartPainter(chartWriter, 0, linearChart);
        renderer.render();
    }
}
