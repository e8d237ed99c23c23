/*
 * Renders a resource cost page with a cost details table and a chart of each work resource's cost.
 * The chart stacks actual cost over remaining cost and draws the baseline 0 cost as a separate
 * line. The constructor rejects a project without a resource list, then stores the work resources
 * and the currency format in inherited fields that both sections read. The labels and every series
 * walk resources in one order, so point k of each series belongs to the k-th label.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

class ResourceCostView extends ProjectReportView {
    public ResourceCostView(Project project, ViewContext vctx) {
        super(project, vctx);
        // This check runs before getWorkResources is called, so a missing resource list fails here
        // and not while drawing.
        if (project.getResourceList() == null)
            throw new ArgumentNullException("project.Resources");

        resources = getWorkResources();

        // Used later as the value format of the chart's y axis.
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
        return new DiagramTemplate("RESOURCE COST OVERVIEW", new PointF(50f, 50f));
    }

    /**
     * Four columns at (50, 320): name, actual work, actual cost and standard rate, all for the
     * cached resources.
     */
    private void buildCostDetailsSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.setLabel(new DiagramTemplate("COST DETAILS"));
        barWriter.getLabel().setDescription("Cost details for all work resources");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 320f));

        tableRenderer.setColumns(new ObjectList<Column>());
        tableRenderer.getColumns().add(createResourceNameColumn(150));
        tableRenderer.getColumns().add(createResourceActualWorkColumn(100));
        tableRenderer.getColumns().add(createResourceActualCostColumn(100));
        tableRenderer.getColumns().add(createResourceStandardRateColumn(100));

        // The identity select only retypes each Resource as Object to fit the row list.
        tableRenderer.setRows(resources.select(new Func<Resource, Object>() {
            @Override
            public Object invoke(Resource resource) {
                return resource;
            }
        }));
        tableRenderer.render();
    }

    private void buildCostStatusChart() {
        TimeScaleSeries pieChart = new TimeScaleSeries(context,
                new RectangleF(50f, 100f, 500f, 200f));
        pieChart.setTitle(new DiagramTemplate("COST STATUS"));
        pieChart.getTitle().setDescription("Cost status for work resources.");
        pieChart.setHighlighted(true);
        pieChart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        // A null name becomes an empty label, so every resource keeps one label. The label count
        // then sets the x range, so five resources give [0, 5].
        pieChart.getLongSeries().setLabels(resources.select(new Func<Resource, String>() {
            @Override
            public String invoke(Resource resource) {
                return Cast.firstNonNull(resource.getName(), "");
            }
        }));
        pieChart.getLongSeries().setRange(new Range<Long>(0L, Long.valueOf(pieChart.getLongSeries().getLabels().size())));
        pieChart.getSeries().add(buildActualCostData());
        pieChart.getSeries().add(buildBaselineCostData());
        // The y range comes from resource costs, not from the series points. If it reports
        // isDefault, the axis falls back to 0 to 1000 with a step of 200. The currency format is
        // set after that choice, so it applies in both cases.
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

        // Each resource adds exactly one primary and one secondary point. The secondary point
        // reuses the index that ++index has just advanced, so both stack at the same x.
        int index = 0;
        for (Resource r : resources) {
            actualData.getPoints().add(new RowInfo(++index, StreamRef.toDouble(costOrZero(r.getActualCostValue()))));
            actualData.getSecondaryPoints().add(new RowInfo(index, StreamRef.toDouble(costOrZero(r.getRemainingCostValue()))));
        }

        return actualData;
    }

    private DiagramElement buildBaselineCostData() {
        GanttLinkElement baselineData = new GanttLinkElement();
        baselineData.setShowEnds(true);
        baselineData.setName("Baseline cost");
        baselineData.getGridline().setColor(Color2.silver().copy());

        int index = 0;
        for (Resource r : resources) {
            // The value stays 0 when the resource has no baseline list or no baseline numbered 0.
            // A point is still added, so indexes stay aligned with the labels.
            double value = 0.0;
            if (r.getBaselineList() != null) {
                Baseline b = ValueUtils.findFirst(r.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                value = StreamRef.toDouble(b != null ? costOrZero(b.getCostRaw()) : StreamRef.valueOf(0));
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    /**
     * Returns a range from 0 to the largest getCostValue among resources. Costs of 120, 450 and
     * 300 give [0, 450]. With no resources, or no cost above zero, max stays at its starting zero
     * and the result is [0, 0]. Baseline cost is not compared here.
     */
    private Range<Double> resetRemainingCost() {
        StreamRef max = StreamRef.valueOf(0).copy();
        for (Resource r : resources) {
            if (StreamRef.greaterThan(r.getCostValue(), max)) max = r.getCostValue().copy();
        }

        {
            double value = StreamRef.toDouble(max);
            return new Range<Double>(0.0, value);
        }
    }
}
