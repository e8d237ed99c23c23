package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Cast;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Coalesce;

/**
 * Resource overview page with a remaining-work table and two side-by-side charts: work hours and %
 * work complete.
 */
class ResourceOverviewView extends ProjectReportView {
    public ResourceOverviewView(Project project, ViewContext vctx) {
        super(project, vctx);
        // The list is captured once here, and every chart and table below iterates it in the same
        // order.
        resources = getWorkResources();
    }

    @Override
    protected void buildColumns() {
        buildStatusSection();
    }

    @Override
    protected void buildContent() {
        // The two charts sit at x 20 and x 430, each 400 wide, so they do not overlap. Their order
        // is not significant.
        buildWorkStatusChart();
        buildWorkCompleteChart();
    }

    @Override
    protected Caption createTitle() {
        return new Caption("RESOURCE OVERVIEW", new PointF(50f, 30f));
    }

    private void buildStatusSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(shapeFactory);
        barWriter.setLabel(new Caption("RESOURCE STATUS"));
        barWriter.getLabel().setDescription("Remaining work for all work resources.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(chartWriter, 0,
                barWriter,
                new PointF(50f, 300f));

        tableRenderer.setColumns(buildStatusColumns());

        // The cast only retypes each resource as Object for the row list.
        tableRenderer.setRows(resources.stream(new Cast<Resource, Object>() {
            @Override
            public Object apply(Resource resource) {
                return resource;
            }
        }));
        tableRenderer.render();
    }

    private ObjectList<Column> buildStatusColumns() {
        ObjectList<Column> columns = new ObjectList<Column>();

        columns.add(createResourceNameColumn(150));
        columns.add(createResourceStartColumn(80));
        columns.add(createResourceFinishColumn(80));
        columns.add(createResourceRemainingWorkColumn(100));

        return columns;
    }

    private void buildWorkStatusChart() {
        ChartFrame linearChart = new ChartFrame(shapeFactory,
                new RectangleF(20f, 80f, 400f, 200f));
        linearChart.setTitle(new Caption("RESOURCE STATUS"));
        linearChart.getTitle().setDescription("Work status for work resources.");

        linearChart.setLegendVisible(true);
        // The y range comes from the largest overtime work value. If every resource has 0, the
        // range is [0, 0], which can leave the scale at its default and trigger the 0 to 10
        // fallback below.
        linearChart.setYSeries(new DoubleSeries(getMaxWorkRange().duplicate(), 0));

        // Gridlines are enabled only when a computed scale exists. The default fallback uses 0 to
        // 10 hours in steps of 5.
        if (linearChart.getYAxis().getAxisScale().isDefault()) {
            linearChart.getYAxis().setRange(new Range<Double>(0.0, 10D));
            linearChart.getYAxis().setStep(5.0);
        } else {
            linearChart.getYAxis().enableGridlines();
        }
        linearChart.getYAxis().setLabelFormat("{0} hrs");

        // The x-axis is set after the y-axis here, but the range must still follow setSeries,
        // because the range is sized from the category count.
        linearChart.setSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        linearChart.getXAxis().setSeries(collectResourceNames());
        linearChart.getXAxis().setRange(new Range<Long>(0L, Long.valueOf(linearChart.getXAxis().getRange().size())));

        linearChart.getLegend().setData(buildActualWorkData());
        linearChart.getLegend().setData(buildBaselineWorkData());

        ChartPainter renderer = new ChartPainter(chartWriter, 0, linearChart);
        renderer.render();
    }

    private void buildWorkCompleteChart() {
        ChartFrame linearChart = new ChartFrame(shapeFactory,
                new RectangleF(430f, 80f, 400f, 200f));
        linearChart.setTitle(new Caption("WORK STATUS"));
        linearChart.getTitle().setDescription("% work complete by all the work resources.");

        linearChart.setLegendVisible(true);
        // The y range is taken from the highest percent work complete value. All zeros fall back
        // to 0 to 100 in steps of 5.
        linearChart.setYSeries(new DoubleSeries(getMaxPercentRange().duplicate(), 0));

        if (linearChart.getYAxis().getAxisScale().isDefault()) {
            linearChart.getYAxis().setRange(new Range<Double>(0.0, 100D));
            linearChart.getYAxis().setStep(5.0);
        } else {
            linearChart.getYAxis().enableGridlines();
        }
        linearChart.getYAxis().setLabelFormat("{0}%");

        linearChart.setSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        linearChart.getXAxis().setSeries(collectResourceNames());
        linearChart.getXAxis().setRange(new Range<Long>(0L, Long.valueOf(linearChart.getXAxis().getRange().size())));

        linearChart.getLegend().setData(buildWorkCompleteData());

        ChartPainter renderer = new ChartPainter(chartWriter, 0, linearChart);
        renderer.render();
    }

    /**
     * A null name is mapped to "", so the labels keep one slot per resource and match the point
     * indexes.
     */
    private ObjectList<String> collectResourceNames() {
        ObjectList<String> items = new ObjectList<String>();
        for (Resource r : resources)
            items.add(Coalesce.apply(r.getName(), ""));
        return items;
    }

    private SeriesData buildActualWorkData() {
        DualSeriesData actualData = new DualSeriesData();
        actualData.setName("Actual work");
        actualData.setSecondName("Remaining work");

        actualData.getItems().add(Color.knownColor45().copy());
        actualData.getSecondItems().add(Color.knownColor57().copy());

        int index = 0;
        for (Resource r : resources) {
            actualData.getPoints().add(new RowInfo(++index, DurationMath.toDouble(r.getActualWorkDuration().getValue())));
            actualData.getSecondPoints().add(new RowInfo(index, DurationMath.toDouble(r.getRemainingWorkDuration().getValue())));
        }

        return actualData;
    }

    /**
     * This uses baseline number 0, and a missing baseline list or a missing entry plots as 0.0.
     * The series is stacked with the others.
     */
    private SeriesData buildBaselineWorkData() {
        SingleSeriesData baselineData = new SingleSeriesData();
        baselineData.setStacked(true);
        baselineData.setName("Baseline work");
        baselineData.getItems().add(Color.knownColor150().copy());

        int index = 0;
        for (Resource r : resources) {
            double value = 0.0;
            if (r.getBaselineList() != null) {
                Baseline b = ValueUtils.findFirst(r.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                value = b != null ? DurationMath.toDouble(b.getWorkRaw().getValue()) : 0.0;
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    /**
     * Points are indexed 1..n in resource order, using the raw percent work complete value.
     */
    private SeriesData buildWorkCompleteData() {

        PercentSeriesData percentCompleteData = new PercentSeriesData();
        percentCompleteData.setName("% Work Complete");

        int index = 0;
        for (Resource r : resources)
            percentCompleteData.getPoints().add(new RowInfo(++index, r.getPercentWorkComplete()));

        return percentCompleteData;
    }

    /**
     * The scan starts at 0.0, so negative values never lower the range. An empty resource list
     * gives [0, 0].
     */
    private Range<Double> getMaxWorkRange() {
        double result = 0.0;
        for (Resource r : resources) {
            if (r.getOvertimeWorkDuration().getValue() > result)
                result = r.getOvertimeWorkDuration().getValue();
        }
        return new Range<Double>(0.0, result);
    }

    private Range<Double> getMaxPercentRange() {
        double result = 0.0;
        for (Resource r : resources) {
            if (r.getPercentWorkComplete() > result)
                result = r.getPercentWorkComplete();
        }
        return new Range<Double>(0.0, result);
    }
}
