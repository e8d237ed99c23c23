package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Cast;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Coalesce;

/**
 * Task cost page with a cost table and a chart of actual, remaining and baseline cost for each
 * active task.
 */
class TaskCostOverviewView extends ProjectReportView {
    public TaskCostOverviewView(Project project, ViewContext vctx) {
        super(project, vctx);
        // Active tasks are captured once. The table, the labels and all series iterate this same
        // list in the same order.
        tasks = getActiveTasks();
        // The currency format is reused as the y-axis label format.
        axisUnit = project.getCurrencyFormat();
    }

    @Override
    protected void buildColumns() {
        buildCostDetailsSection();
    }

    @Override
    protected void buildContent() {
        buildCostStatusChart();
    }

    @Override
    protected Caption createTitle() {
        return new Caption("TASK COST OVERVIEW", new PointF(50f, 50f));
    }

    private void buildCostDetailsSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(shapeFactory);
        barWriter.setLabel(new Caption("COST DETAILS"));
        barWriter.getLabel().setDescription("Cost details for all top-level tasks.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(chartWriter, 0,
                barWriter,
                new PointF(50f, 320f));

        tableRenderer.setColumns(buildCostColumns());

        tableRenderer.setRows(tasks.stream(new Cast<Task, Object>() {
            @Override
            public Object apply(Task task) {
                return task;
            }
        }));
        tableRenderer.render();
    }

    /**
     * Seven columns, with name 150 and the rest 100 each, for a total width of 750, which matches
     * the chart width.
     */
    private ObjectList<Column> buildCostColumns() {
        ObjectList<Column> columns = new ObjectList<Column>();

        columns.add(createNameColumn(150));
        columns.add(createFixedCostColumn(100));
        columns.add(createActualCostColumn(100));
        columns.add(createRemainingCostColumn(100));
        columns.add(createCostColumn(100));
        columns.add(createBaselineCostColumn(100));
        columns.add(createCostVarianceColumn(100));
        return columns;
    }

    private void buildCostStatusChart() {
        ChartFrame pieChart = new ChartFrame(shapeFactory,
                new RectangleF(50f, 100f, 750f, 200f));
        pieChart.setTitle(new Caption("COST STATUS"));
        pieChart.getTitle().setDescription("Cost status for top-level tasks.");
        pieChart.setLegendVisible(true);

        pieChart.setSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        // A null task name becomes "", so the labels keep one slot per task.
        pieChart.getXAxis().setSeries(tasks.stream(new Cast<Task, String>() {
            @Override
            public String apply(Task task) {
                return Coalesce.apply(task.getName(), "");
            }
        }));
        // The range is sized after setSeries, from the category count. With 6 tasks it becomes [0,
        // 6].
        pieChart.getXAxis().setRange(new Range<Long>(0L, Long.valueOf(pieChart.getXAxis().getRange().size())));

        pieChart.getLegend().setData(buildActualCostData());
        pieChart.getLegend().setData(buildBaselineCostData());

        pieChart.setYSeries(new DoubleSeries(resetRemainingCost().duplicate(), 0));

        pieChart.getYAxis().enableGridlines();

        // A default scale falls back to 0 to 1000 in steps of 200.
        if (pieChart.getYAxis().getAxisScale().isDefault()) {
            pieChart.getYAxis().setRange(new Range<Double>(0.0, 1000D));
            pieChart.getYAxis().setStep(200.0);
        }
        pieChart.getYAxis().setLabelFormat(axisUnit);

        ChartPainter renderer = new ChartPainter(chartWriter, 0, pieChart);
        renderer.render();
    }

    private SeriesData buildActualCostData() {
        DualSeriesData actualData = new DualSeriesData();
        actualData.setName("Actual cost");
        actualData.setSecondName("Remaining cost");

        actualData.getItems().add(Color.knownColor45().copy());
        actualData.getSecondItems().add(Color.knownColor57().copy());

        // Actual and remaining cost share the 1-based index of each task, so the pair stacks at
        // the same x slot.
        int index = 0;
        for (Task t : tasks) {
            actualData.getPoints().add(new RowInfo(++index, StreamRef.toDouble(t.getActualCostRaw())));
            actualData.getSecondPoints().add(new RowInfo(index, StreamRef.toDouble(t.getRemainingCostRaw())));
        }

        return actualData;
    }

    /**
     * Baseline 0 cost is used for each task, and a missing baseline list or entry plots as 0 so
     * that the indexes stay continuous.
     */
    private SeriesData buildBaselineCostData() {
        SingleSeriesData baselineData = new SingleSeriesData();
        baselineData.setStacked(true);
        baselineData.setName("Baseline cost");
        baselineData.getItems().add(Color.knownColor150().copy());

        int index = 0;
        for (Task t : tasks) {
            double value = 0.0;
            if (t.getBaseline() != null) {
                TaskBaseline b = ValueUtils.findFirst(t.getBaseline(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                value = StreamRef.toDouble(b != null ? b.getCostRaw() : StreamRef.valueOf(0));
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    private Range<Double> resetRemainingCost() {
        StreamRef max = StreamRef.valueOf(0).duplicate();
        for (Task t : tasks) {
            if (StreamRef.greaterThan(t.getCostValue(), max)) t.getCostValue().setValue(max);
        }

        {
            double value = StreamRef.toDouble(max);
            return new Range<Double>(0.0, value);
        }
    }
}
