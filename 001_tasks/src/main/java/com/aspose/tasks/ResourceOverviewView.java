/*
 * Renders a resource overview page: a status table of work resources and two side-by-side charts.
 * The left chart stacks actual and remaining work hours, with a baseline 0 work line. The right
 * chart shows percent work complete per resource. The constructor caches the work resources once,
 * and the table, the name labels and every series walk that list in one order, so index k in each
 * series matches the k-th label. Each chart takes its y range from the data and uses a fixed
 * fallback when that range reports isDefault.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.lang.Cast;

class ResourceOverviewView extends ProjectReportView {
    public ResourceOverviewView(Project project, ViewContext vctx) {
        super(project, vctx);
        resources = getWorkResources();
    }

    @Override
    protected void buildColumns() {
        buildStatusSection();
    }

    @Override
    protected void buildContent() {
        buildWorkStatusChart();
        buildWorkCompleteChart();
    }

    @Override
    protected DiagramTemplate createTitle() {
        return new DiagramTemplate("RESOURCE OVERVIEW", new PointF(50f, 30f));
    }

    /**
     * Table at (50, 300) with the columns from buildStatusColumns. Its rows are the cached
     * resources, retyped as Object by the identity select.
     */
    private void buildStatusSection() {
        BarLayoutPainter barWriter = new BarLayoutPainter(context);
        barWriter.setLabel(new DiagramTemplate("RESOURCE STATUS"));
        barWriter.getLabel().setDescription("Remaining work for all work resources.");

        barWriter.setSettings(createChartLayout());
        TableRenderer tableRenderer = new TableRenderer(items, 0,
                barWriter,
                new PointF(50f, 300f));

        tableRenderer.setColumns(buildStatusColumns());

        tableRenderer.setRows(resources.select(new Func<Resource, Object>() {
            @Override
            public Object invoke(Resource resource) {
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

    /**
     * The chart spans x 20 to 420, and buildWorkCompleteChart starts at 430, so the two charts sit
     * side by side.
     */
    private void buildWorkStatusChart() {
        TimeScaleSeries linearChart = new TimeScaleSeries(context,
                new RectangleF(20f, 80f, 400f, 200f));
        linearChart.setTitle(new DiagramTemplate("RESOURCE STATUS"));
        linearChart.getTitle().setDescription("Work status for work resources.");

        linearChart.setHighlighted(true);
        // The y range comes from the largest actual plus remaining work value. If every resource has 0, the
        // range is [0, 0], which can leave the scale at its default and trigger the 0 to 10
        // fallback below.
        linearChart.setDoubleSeries(new DoubleSeries(getMaxWorkRange().duplicate(), 0));

        // Gridlines are shown only for a range derived from the data. The 0 to 10 fallback with
        // step 5 gets none.
        if (linearChart.getDoubleSeries().getRange().isDefault()) {
            linearChart.getDoubleSeries().setRange(new Range<Double>(0.0, 10D));
            linearChart.getDoubleSeries().setStep(5.0);
        } else {
            linearChart.getDoubleSeries().showGridlines();
        }
        linearChart.getDoubleSeries().setFormat("{0} hrs");

        linearChart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        linearChart.getLongSeries().setLabels(collectResourceNames());
        // The x range runs from 0 to the label count, so four resources give [0, 4].
        linearChart.getLongSeries().setRange(new Range<Long>(0L, Long.valueOf(linearChart.getLongSeries().getLabels().size())));

        // Both series number their points from 1 in resource order, so their values line up with
        // the labels set above.
        linearChart.getSeries().add(buildActualWorkData());
        linearChart.getSeries().add(buildBaselineWorkData());

        ChartRenderer renderer = new ChartRenderer(items, 0, linearChart);
        renderer.render();
    }

    /**
     * Built the same way as the work status chart, but with a single percent series. Its fallback
     * is 0 to 100 with step 5.
     */
    private void buildWorkCompleteChart() {
        TimeScaleSeries linearChart = new TimeScaleSeries(context,
                new RectangleF(430f, 80f, 400f, 200f));
        linearChart.setTitle(new DiagramTemplate("WORK STATUS"));
        linearChart.getTitle().setDescription("% work complete by all the work resources.");

        linearChart.setHighlighted(true);
        linearChart.setDoubleSeries(new DoubleSeries(getMaxPercentRange().duplicate(), 0));

        if (linearChart.getDoubleSeries().getRange().isDefault()) {
            linearChart.getDoubleSeries().setRange(new Range<Double>(0.0, 100D));
            linearChart.getDoubleSeries().setStep(5.0);
        } else {
            linearChart.getDoubleSeries().showGridlines();
        }
        linearChart.getDoubleSeries().setFormat("{0}%");

        linearChart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        linearChart.getLongSeries().setLabels(collectResourceNames());
        linearChart.getLongSeries().setRange(new Range<Long>(0L, Long.valueOf(linearChart.getLongSeries().getLabels().size())));

        linearChart.getSeries().add(buildWorkCompleteData());

        ChartRenderer renderer = new ChartRenderer(items, 0, linearChart);
        renderer.render();
    }

    /**
     * A null name becomes an empty string, so the label count always equals the resource count.
     * This local list shadows the inherited items field.
     */
    private ObjectList<String> collectResourceNames() {
        ObjectList<String> items = new ObjectList<String>();
        for (Resource r : resources)
            items.add(Cast.firstNonNull(r.getName(), ""));
        return items;
    }

    private DiagramElement buildActualWorkData() {
        StackedWorkSeries actualData = new StackedWorkSeries();
        actualData.setName("Actual work");
        actualData.setSecondaryName("Remaining work");

        actualData.getPrimaryFill().setColor(Color2.cornflowerBlue().copy());
        actualData.getSecondaryFill().setColor(Color2.darkOrange().copy());

        // ++index runs only for the primary point, so a resource's actual and remaining work share
        // one x position.
        int index = 0;
        for (Resource r : resources) {
            actualData.getPoints().add(new RowInfo(++index, hoursOf(r.getActualWorkDuration())));
            actualData.getSecondaryPoints().add(new RowInfo(index, hoursOf(r.getRemainingWorkDuration())));
        }

        return actualData;
    }

    private DiagramElement buildBaselineWorkData() {
        GanttLinkElement baselineData = new GanttLinkElement();
        baselineData.setShowEnds(true);
        baselineData.setName("Baseline work");
        baselineData.getGridline().setColor(Color2.silver().copy());

        int index = 0;
        for (Resource r : resources) {
            // Set to the total hours of baseline 0 work, or 0 when there is no baseline list or no
            // baseline numbered 0. A point is added either way, so indexes stay aligned.
            double value = 0.0;
            if (r.getBaselineList() != null) {
                Baseline b = ValueUtils.findFirst(r.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                value = b != null ? b.getWorkRaw().getTotalHours() : 0.0;
            }
            baselineData.getPoints().add(new RowInfo(++index, value));
        }
        return baselineData;
    }

    /**
     * Values are plotted as reported. The same values feed getMaxPercentRange, so the largest one
     * sets the top of the y axis.
     */
    private DiagramElement buildWorkCompleteData() {

        PercentCompleteSeries percentCompleteData = new PercentCompleteSeries();
        percentCompleteData.setName("% Work Complete");

        int index = 0;
        for (Resource r : resources)
            percentCompleteData.getPoints().add(new RowInfo(++index, r.getPercentWorkComplete()));

        return percentCompleteData;
    }

    /**
     * Returns 0 to the largest sum of actual and remaining work hours. Resources with 30 + 10 and
     * 25 + 20 hours give sums of 40 and 45, so the range is [0, 45]. Baseline work is not part of
     * the sum.
     */
    private Range<Double> getMaxWorkRange() {
        double result = 0.0;
        for (Resource r : resources) {
            double total = hoursOf(r.getActualWorkDuration()) + hoursOf(r.getRemainingWorkDuration());
            if (total > result)
                result = total;
        }
        return new Range<Double>(0.0, result);
    }

    /**
     * Returns 0 to the highest percent work complete. Values of 40, 75 and 100 give [0, 100]. All
     * zeros, or no resources, give [0, 0].
     */
    private Range<Double> getMaxPercentRange() {
        double result = 0.0;
        for (Resource r : resources) {
            if (r.getPercentWorkComplete() > result)
                result = r.getPercentWorkComplete();
        }
        return new Range<Double>(0.0, result);
    }
}
