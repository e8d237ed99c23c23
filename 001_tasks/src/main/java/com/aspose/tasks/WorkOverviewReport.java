/*
 * Builds a work overview report page from the inherited active-task and work-resource lists.
 * buildColumns stacks three single-column tables for the root task down the left side, and
 * buildContent adds a chart of actual, remaining and baseline work per active task and a bar chart
 * of actual and remaining work per resource. In each chart the name labels, series points and
 * value axis come from the same list in the same order, so point n belongs to label n.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

class WorkOverviewReport extends ProjectReportView {

    public WorkOverviewReport(Project project, ViewContext viewContext) {
        // Both lists are assigned here and reused by every label, series and axis builder below,
        // which keeps their counts and order aligned.
        super(project, viewContext);
        activeTasks = getActiveTasks();

        resources = getWorkResources();
    }

    @Override
    protected void buildColumns() {
        // The tables sit at y = 70, 140 and 210, each 70 units below the one before.
        addSummaryTable();
        addActualWorkSection();
        addRemainingWorkSection();
    }

    @Override
    protected void buildContent() {
        addWorkStatusReport();
        addResourceStatusReport();
    }

    @Override
    protected DiagramTemplate createTitle() {
        DiagramTemplate title = new DiagramTemplate("WORK OVERVIEW", new PointF(50, 30));

        title.setDescription(StringExtensions.format("{0} - {1}",
                new Object[]{
                        project.getStartDateHolder().format("ddd dd.MM.yy", CultureInfo.getInvariantCulture()),
                        project.getFinishDateHolder().format("ddd dd.MM.yy", CultureInfo.getInvariantCulture())
                }
        ));

        return title;
    }

    /**
     * A single highlighted row: the root task in one 200-wide percent-work column.
     */
    private void addSummaryTable() {
        BarLayoutPainter barLayout = new BarLayoutPainter(context);
        barLayout.setSettings(createHighlightedLayout());

        TableRenderer table = new TableRenderer(items, 0, barLayout, new PointF(50, 70));

        table.setColumns(new ObjectList<Column>());
        table.getColumns().add(createPercentWorkColumn(200));
        table.getRows().add(project.getRootTask());
        table.render();
    }

    /**
     * Renders the root task's remaining-work column, 250 wide, at y = 140.
     */
    private void addActualWorkSection() {
        BarLayoutPainter barLayout = new BarLayoutPainter(context);
        barLayout.setSettings(createPlainLayout());

        TableRenderer table = new TableRenderer(items, 0, barLayout, new PointF(50, 140));

        table.setColumns(new ObjectList<Column>());
        table.getColumns().add(createRemainingWorkColumn(250));
        table.getRows().add(project.getRootTask());
        table.render();
    }

    /**
     * Renders the root task's actual-work column, 250 wide, at y = 210.
     */
    private void addRemainingWorkSection() {
        BarLayoutPainter barLayout = new BarLayoutPainter(context);
        barLayout.setSettings(createPlainLayout());

        TableRenderer table = new TableRenderer(items, 0, barLayout, new PointF(50, 210));

        table.setColumns(new ObjectList<Column>());
        table.getColumns().add(createActualWorkColumn(250));
        table.getRows().add(project.getRootTask());
        table.render();
    }

    private void addWorkStatusReport() {
        TimeScaleSeries chart = new TimeScaleSeries(context, new RectangleF(20, 330, 400, 250));

        chart.setTitle(new DiagramTemplate("WORK STATUS"));
        chart.getTitle().setDescription("Work status for all top-level tasks.");
        chart.getRenderer().setBorderEnabled(true);

        chart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
        chart.getLongSeries().setLabels(getTaskNames());
        // The category axis spans 0 to the number of labels; with four tasks that is 0 to 4, with
        // points at 1 to 4.
        chart.getLongSeries().setRange(new Range<Long>((long) 0, (long) (chart.getLongSeries().getLabels().size())));

        chart.getSeries().add(createWorkSeries());
        chart.getSeries().add(createBaselineWorkSeries());

        // The hour axis is built from the tasks' total work and then normalized; if normalization
        // leaves the default range, a fixed 0 to 1000 hour axis in steps of 200, five intervals,
        // is used instead.
        chart.setDoubleSeries(new DoubleSeries(createTaskWorkAxis().duplicate(), 0));
        chart.getDoubleSeries().normalizeRange();
        if (chart.getDoubleSeries().getRange().isDefault()) {
            chart.getDoubleSeries().setRange(new Range<Double>((double) 0, (double) (1000)));
            chart.getDoubleSeries().setStep(200.0);
        }
        chart.getDoubleSeries().setFormat("{0} hrs");

        ChartRenderer chartRenderer = new ChartRenderer(items, 0, chart);
        chartRenderer.render();
    }

    private void addResourceStatusReport() {
        // Placed right of the tables, 400 wide and 510 high, spanning the height of both left-hand
        // sections.
        BarChart chart = new BarChart(context, new RectangleF(430, 70, 400, 510));

        chart.setTitle(new DiagramTemplate("RESOURCE STATUS"));
        chart.getTitle().setDescription("Shows work status for work resources.");
        chart.getRenderer().setBorderEnabled(true);
        chart.setHighlighted(false);

        chart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 0));
        chart.getLongSeries().setLabels(getResourceNames());
        chart.getLongSeries().setRange(new Range<Long>((long) 0, (long) (chart.getLongSeries().getLabels().size())));

        chart.setDoubleSeries(new DoubleSeries(createResourceWorkAxis().duplicate(), 1));
        chart.getDoubleSeries().normalizeRange();
        // The step is a fifth of the normalized maximum, giving five intervals; a maximum of 250
        // hours gives steps of 50.
        chart.getDoubleSeries().setStep(chart.getDoubleSeries().getRange().getMax() / 5.0);
        chart.getDoubleSeries().setFormat("{0} hrs");

        chart.getSeries().add(createResourceWorkSeries());

        ChartRenderer chartRenderer = new ChartRenderer(items, 0, chart);
        chartRenderer.render();
    }

    private ObjectList<String> getTaskNames() {
        ObjectList<String> names = new ObjectList<String>();
        for (Task task : activeTasks) {
            // A null name becomes an empty label, so every task still gets exactly one label and
            // labels stay aligned with the series points.
            names.add(Cast.firstNonNull(task.getName(), ""));
        }

        return names;
    }

    private ObjectList<String> getResourceNames() {
        ObjectList<String> names = new ObjectList<String>();
        for (Resource resource : resources) {
            // Same null-to-empty rule as for task names, keeping one label per resource.
            names.add(Cast.firstNonNull(resource.getName(), ""));
        }

        return names;
    }

    private DiagramElement createWorkSeries() {
        StackedWorkSeries series = new StackedWorkSeries();
        series.setName("Actual work");
        series.setSecondaryName("Remaining work");

        series.getPrimaryFill().setColor(Color2.cornflowerBlue().copy());
        series.getSecondaryFill().setColor(Color2.darkOrange().copy());

        // Each task adds one point to both lists at the same 1-based index, so the actual and
        // remaining segments at position i both belong to task i.
        int i = 0;
        for (Task task : activeTasks) {
            i++;
            series.getPoints().add(new RowInfo(i, hoursOf(task.getActualWorkRaw())));
            series.getSecondaryPoints().add(new RowInfo(i, hoursOf(task.getRemainingWorkRaw())));
        }

        return series;
    }

    private DiagramElement createBaselineWorkSeries() {
        GanttLinkElement series = new GanttLinkElement();
        series.setShowEnds(true);
        series.setName("Baseline work");
        series.getGridline().setColor(Color2.silver().copy());

        int i = 0;
        for (Task task : activeTasks) {
            double value = 0;
            // Uses the work of baseline number 0; a task with no baselines, or none numbered 0,
            // plots 0 hours.
            if (task.getBaselinesRaw() != null) {
                Baseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(),
                        new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                value = baseline != null
                        ? baseline.getWorkRaw().getTotalHours()
                        : 0.0;
            }

            // ++i keeps the 1-based numbering used by createWorkSeries, so the baseline point for
            // task i lines up with its bar.
            series.getPoints().add(new RowInfo(++i, value));
        }

        return series;
    }

    private DiagramElement createResourceWorkSeries() {
        StackedWorkSeries series = new StackedWorkSeries();
        series.setName("Actual work");
        series.getPrimaryFill().setColor(Color2.cornflowerBlue().copy());

        series.setSecondaryName("Remaining work");
        series.getSecondaryFill().setColor(Color2.darkOrange().copy());

        // Points are indexed from 1 in resource order, matching the labels from getResourceNames.
        int i = 0;
        for (Resource resource : resources) {
            i++;
            series.getPoints().add(new RowInfo(i, hoursOf(resource.getActualWorkDuration())));
            series.getSecondaryPoints().add(new RowInfo(i, hoursOf(resource.getRemainingWorkDuration())));
        }

        return series;
    }

    private Range<Double> createTaskWorkAxis() {
        // The identity select only retypes the tasks as Object; the converter casts each back to
        // Task and yields its total work hours, from which fromValues builds the Double range.
        return Range.fromValues(activeTasks.select(new Func<Task, Object>() {
            @Override
            public Object invoke(Task obj) {
                return obj;
            }
        }), new Range.ValueConverter() {
            public Double getTaskWork(Object value) {
                return Cast.cast(value, Task.class).getWorkRaw().getTotalHours();
            }

            @Override
            public Comparable convert(Object value) {
                return getTaskWork(value);
            }
        }, Double.class);
    }

    private Range<Double> createResourceWorkAxis() {
        // Same pattern for resources, measuring each by hoursOf its total work duration.
        return Range.fromValues(resources.select(new Func<Resource, Object>() {
            @Override
            public Object invoke(Resource resource) {
                return resource;
            }
        }), new Range.ValueConverter() {
            public Double getResourceWork(Object value) {
                return hoursOf(Cast.cast(value, Resource.class).getWorkDuration());
            }

            @Override
            public Comparable convert(Object value) {
                return getResourceWork(value);
            }
        }, Double.class);
    }
}
