package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Cast;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Coalesce;

/**
 * Resource cost page with a cost details table and a chart of actual, remaining and baseline cost
 * for each work resource.
 */
class ResourceCostView extends ProjectReportView {
    public ResourceCostView(Project project, ViewContext vctx) {
        super(project, vctx);
        // Fails early with ArgumentNullException when the project has no resource list, before
        // getWorkResources reads it.
        if (project.getResourceList() == null)
            throw new ArgumentNullException("project.Resources");

        resources = getWorkResources();

        // The currency format becomes the y-axis label format, so cost ticks show in the project's
        // currency.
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
        return new Caption("RESOURCE COST OVERVIEW", new PointF(50f, 50f));
    }

    private void buildCostDetailsSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(shapeFactory);
        barWriter.setLabel(new Caption("COST DETAILS"));
        barWriter.getLabel().setDescription("Cost details for all work resources");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(chartWriter, 0,
                barWriter,
                new PointF(50f, 320f));

        tableRenderer.setColumns(new ObjectList<Column>());
        tableRenderer.getColumns().add(createResourceNameColumn(150));
        tableRenderer.getColumns().add(createResourceActualWorkColumn(100));
        tableRenderer.getColumns().add(createResourceActualCostColumn(100));
        tableRenderer.getColumns().add(createResourceStandardRateColumn(100));

        // The cast only widens each Resource to Object to fit the row list type. The rows are the
        // same resources in the same order.
        tableRenderer.setRows(resources.stream(new Cast<Resource, Object>() {
            @Override
            public Object apply(Resource resource) {
                return resource;
            }
        }));
        tableRenderer.render();
    }

    private void buildCostStatusChart() {
        ChartFrame pieChart = new ChartFrame(shapeFactory,
                new RectangleF(50f, 100f, 500f, 200f));
        pieChart.setTitle(new Caption("COST STATUS"));
        pieChart.getTitle().setDescription("Cost status for work resources.");
        pieChart.setLegendVisible(true);
        pieChart.setSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        // A null resource name becomes "", so each resource still takes an x-axis slot and the
        // point indexes stay aligned.
        pieChart.getXAxis().setSeries(resources.stream(new Cast<Resource, String>() {
            @Override
            public String apply(Resource resource) {
                return Coalesce.apply(resource.getName(), "");
            }
        }));
        // The range is sized from the series just set. With 5 resources it becomes [0, 5].
        pieChart.getXAxis().setRange(new Range<Long>(0L, Long.valueOf(pieChart.getXAxis().getRange().size())));
        // setData is called twice, so the chart gets both the actual/remaining pair and the
        // stacked baseline series.
        pieChart.getLegend().setData(buildActualCostData());
        pieChart.getLegend().setData(buildBaselineCostData());
        pieChart.setYSeries(new DoubleSeries(resetRemainingCost().duplicate(), 0));
        pieChart.getYAxis().enableGridlines();

        // When the y scale is still default, it falls back to 0 to 1000 in steps of 200, giving 5
        // intervals.
        if (pieChart.getYAxis().getAxisScale().isDefault()) {
            pieChart.getYAxis().setRange(new Range<Double>(0.0, 1000D));
            pieChart.getYAxis().setStep(200.0);
        }
        pieChart.getYAxis().setLabelFormat(axisUnit);

        ChartPainter renderer = new ChartPainter(chartWriter, 0, pieChart);
        renderer.render();
    }

    /**
     * The first series is actual cost, paired with remaining cost. Both use the same 1-based index
     * for each resource.
     */
    private SeriesData buildActualCostData() {
        DualSeriesData actualData = new DualSeriesData();
        actualData.setName("Actual cost");
        actualData.setSecondName("Remaining cost");

        actualData.getItems().add(Color.knownColor45().copy());
        actualData.getSecondItems().add(Color.knownColor57().copy());

        int index = 0;
        for (Resource r : resources) {
            // The pre-increment gives the first resource index 1. The second point below reuses
            // that same index on purpose.
            actualData.getPoints().add(new RowInfo(++index, StreamRef.toDouble(r.getActualCostValue())));
            actualData.getSecondPoints().add(new RowInfo(index, StreamRef.toDouble(r.getRemainingCostValue())));
        }

        return actualData;
    }

    /**
     * Baseline cost is taken from baseline number 0. A resource with no baseline list, or no
     * baseline 0, is plotted as 0 so that every index stays present.
     */
    private SeriesData buildBaselineCostData() {
        SingleSeriesData baselineData = new SingleSeriesData();
        baselineData.setStacked(true);
        baselineData.setName("Baseline cost");
        baselineData.getItems().add(Color.knownColor150().copy());

        int index = 0;
        for (Resource r : resources) {
            double value = 0.0;
            if (r.getBaselineList() != null) {
                Baseline b = ValueUtils.findFirst(r.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                value = StreamRef.toDouble(b != null ? b.getCostRaw() : StreamRef.valueOf(0));
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    private Range<Double> resetRemainingCost() {
        StreamRef max = StreamRef.valueOf(0).duplicate();
        for (Resource r : resources) {
            if (StreamRef.greaterThan(r.getCostValue(), max)) r.getCostValue().setValue(max);
        }

        {
            double value = StreamRef.toDouble(max);
            return new Range<Double>(0.0, value);
        }
    }
}
