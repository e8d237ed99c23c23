/*
 * Renders a task cost page for the tasks returned by getActiveTasks: a seven-column cost table and
 * a chart of each task's cost. The chart stacks actual cost over remaining cost and draws the
 * baseline 0 cost as a separate line. The constructor stores the tasks and the project currency
 * format in inherited fields that both sections read. The labels and every series walk the tasks
 * in one order, so index k matches the k-th label. The chart's y range takes both total cost and
 * baseline cost into account.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskCostOverviewView extends ProjectReportView {
    public TaskCostOverviewView(Project project, ViewContext vctx) {
        super(project, vctx);
        activeTasks = getActiveTasks();
        currencyFormat = project.getCurrencyFormat();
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
    protected DiagramTemplate createTitle() {
        return new DiagramTemplate("TASK COST OVERVIEW", new PointF(50f, 50f));
    }

    /**
     * Table at (50, 320). Its rows are the cached tasks, retyped as Object by the identity select.
     */
    private void buildCostDetailsSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.setLabel(new DiagramTemplate("COST DETAILS"));
        barWriter.getLabel().setDescription("Cost details for all top-level tasks.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 320f));

        tableRenderer.setColumns(buildCostColumns());

        tableRenderer.setRows(activeTasks.select(new Func<Task, Object>() {
            @Override
            public Object invoke(Task task) {
                return task;
            }
        }));
        tableRenderer.render();
    }

    /**
     * The column order is name, fixed, actual, remaining, total, baseline cost and cost variance.
     * The widths add up to 750, the same as the chart's width.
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
        TimeScaleSeries pieChart = new TimeScaleSeries(context,
                new RectangleF(50f, 100f, 750f, 200f));
        pieChart.setTitle(new DiagramTemplate("COST STATUS"));
        pieChart.getTitle().setDescription("Cost status for top-level tasks.");
        pieChart.setHighlighted(true);

        pieChart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        // A null name becomes an empty label, so the label count, and with it the x range, equals
        // the task count.
        pieChart.getLongSeries().setLabels(activeTasks.select(new Func<Task, String>() {
            @Override
            public String invoke(Task task) {
                return Cast.firstNonNull(task.getName(), "");
            }
        }));
        pieChart.getLongSeries().setRange(new Range<Long>(0L, Long.valueOf(pieChart.getLongSeries().getLabels().size())));

        pieChart.getSeries().add(buildActualCostData());
        pieChart.getSeries().add(buildBaselineCostData());

        // The y range is computed after the series are added, from task costs rather than series
        // points. A range that reports isDefault falls back to 0 to 1000 with a step of 200. The
        // currency format is set afterwards, so it applies in both cases.
        pieChart.setDoubleSeries(new DoubleSeries(resetRemainingCost().duplicate(), 0));

        pieChart.getDoubleSeries().showGridlines();

        if (pieChart.getDoubleSeries().getRange().isDefault()) {
            pieChart.getDoubleSeries().setRange(new Range<Double>(0.0, 1000D));
            pieChart.getDoubleSeries().setStep(200.0);
        }
        pieChart.getDoubleSeries().setFormat(currencyFormat);

        ChartRenderer renderer = new ChartRenderer(items, 0, pieChart);
        renderer.render();
    }

    private DiagramElement buildActualCostData() {
        StackedWorkSeries actualData = new StackedWorkSeries();
        actualData.setName("Actual cost");
        actualData.setSecondaryName("Remaining cost");

        actualData.getPrimaryFill().setColor(Color2.cornflowerBlue().copy());
        actualData.getSecondaryFill().setColor(Color2.darkOrange().copy());

        // Each task adds one primary and one secondary point at the same index, since ++index runs
        // only for the primary point.
        int index = 0;
        for (Task t : activeTasks) {
            actualData.getPoints().add(new RowInfo(++index, StreamRef.toDouble(costOrZero(t.getActualCostRaw()))));
            actualData.getSecondaryPoints().add(new RowInfo(index, StreamRef.toDouble(costOrZero(t.getRemainingCostRaw()))));
        }

        return actualData;
    }

    private DiagramElement buildBaselineCostData() {
        GanttLinkElement baselineData = new GanttLinkElement();
        baselineData.setShowEnds(true);
        baselineData.setName("Baseline cost");
        baselineData.getGridline().setColor(Color2.silver().copy());

        int index = 0;
        for (Task t : activeTasks) {
            // Stays 0 when the task has no baseline list or no baseline numbered 0. A point is
            // still added, so indexes stay aligned with the labels.
            double value = 0.0;
            if (t.getBaseline() != null) {
                TaskBaseline b = ValueUtils.findFirst(t.getBaseline(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                value = StreamRef.toDouble(b != null ? costOrZero(b.getCostRaw()) : StreamRef.valueOf(0));
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    /**
     * Returns 0 to the largest of every task's total cost and its baseline 0 cost. A task costing
     * 800 with a baseline of 950 and another costing 1200 with a baseline of 1000 give [0, 1200].
     * With no tasks, max stays at zero and the range is [0, 0].
     */
    private Range<Double> resetRemainingCost() {
        StreamRef max = StreamRef.valueOf(0).copy();
        for (Task t : activeTasks) {
            if (StreamRef.greaterThan(t.getCostRaw(), max)) max = t.getCostRaw().copy();
            if (t.getBaseline() != null) {
                TaskBaseline b = ValueUtils.findFirst(t.getBaseline(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                // The same costOrZero value is used in both the comparison and the assignment, so
                // max holds exactly what was compared.
                if (b != null && StreamRef.greaterThan(costOrZero(b.getCostRaw()), max)) max = costOrZero(b.getCostRaw()).copy();
            }
        }

        {
            double value = StreamRef.toDouble(max);
            return new Range<Double>(0.0, value);
        }
    }
}
