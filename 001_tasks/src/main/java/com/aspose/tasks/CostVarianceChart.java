/*
 * Builds a cost-overrun page for the active tasks and the work resources, each shown as a table
 * and as a chart of current cost minus baseline 0 cost. buildColumns draws the two tables at y
 * 320, tasks on the left and resources on the right, and buildContent draws the two variance
 * charts above them. Each chart's index axis runs from 0 to its item count and is labelled with
 * the item names. Its value axis is scaled from the series already added and shows a zero line, so
 * overruns and savings fall on either side. Both lists are read once in the constructor and shared
 * by tables and charts, so rows, labels and points come in the same order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.ObjectList;

class CostVarianceChart extends ProjectReportView
{
    private final ViewContext m_drawingContext;
    /**
     * Rows of the task table and the points of the task variance chart.
     */
    private ObjectList<Task> m_activeTasks;
    /**
     * Rows of the resource table and the points of the resource variance chart.
     */
    private ObjectList<Resource> m_resources;

    public CostVarianceChart(Project project, ViewContext context)
    {
        super(project, context);
        this.m_drawingContext = context;
        this.currencyFormat = project.getCurrencyFormat();
        this.m_activeTasks = this.getActiveTasks();
        this.m_resources = this.getWorkResources();
    }

    @Override
    protected void buildColumns()
    {
        this.addTaskCostTable();
        this.addResourceCostTable();
    }

    @Override
    protected void buildContent()
    {
        this.addTaskCostVarianceChart();
        this.addResourceCostVarianceChart();
    }

    @Override
    protected DiagramTemplate createTitle()
    {
        return new DiagramTemplate("COST OVERRUNS", new PointF(50, 50));
    }

    @Override
    protected TextStyle createTitleStyle()
    {
        TextStyle title = super.createTitleStyle();
        title.setTextColor(Color2.darkGray().copy());
        return title;
    }

    private void addTaskCostTable()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        painter.setSettings(this.createChartLayout());

        TableRenderer table = new TableRenderer(this.items, 0, painter, new PointF(50, 320));

        table.setColumns(this.buildTaskCostColumns());

        // The identity select only widens the tasks to Object rows.
        table.setRows(this.m_activeTasks.select(new com.aspose.tasks.private_.ms.System.Func<Task, Object>() {
            @Override
            public Object invoke(Task t)
            {
                return t;
            }
        }));

        table.render();
    }

    private void addResourceCostTable()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        painter.setSettings(this.createChartLayout());

        TableRenderer table = new TableRenderer(this.items, 0, painter, new PointF(440, 320));

        table.setColumns(this.buildResourceCostColumns());

        table.setRows(this.m_resources.select(new com.aspose.tasks.private_.ms.System.Func<Resource, Object>() {
            @Override
            public Object invoke(Resource r)
            {
                return r;
            }
        }));

        table.render();
    }

    private ObjectList<Column> buildTaskCostColumns()
    {
        ObjectList<Column> columns = new ObjectList<Column>();

        columns.add(this.createNameColumn(120));
        columns.add(this.createCostColumn(70));
        columns.add(this.createActualCostColumn(70));
        // Baseline and variance columns come from inherited helpers, keyed only by header text and
        // width.
        columns.add(this.createBaselineValueColumn("Baseline      cost", 50));
        columns.add(this.createVarianceValueColumn("Cost             variance", 50));

        return columns;
    }

    private ObjectList<Column> buildResourceCostColumns()
    {
        ObjectList<Column> columns = new ObjectList<Column>();

        columns.add(this.createResourceNameColumn(150));
        columns.add(this.createResourceCostColumn(70));
        columns.add(this.createResourceActualCostColumn(70));
        columns.add(this.createResourceCostVarianceColumn(70));

        return columns;
    }

    private void addTaskCostVarianceChart()
    {
        TimeScaleSeries chart = new TimeScaleSeries(this.context, new RectangleF(50, 100, 360, 200));
        chart.setTitle(new DiagramTemplate("TASK COST VARIANCE"));
        chart.getTitle().setDescription("Cost variance for all top-level tasks in the project.");
        chart.setHighlighted(true);
        // One index slot per active task; points below are numbered 1 to n in list order.
        chart.setLongSeries(new LongSeries(new Range<Long>((long)0, (long)this.m_activeTasks.size()), 1));

        chart.getLongSeries().setLabels(this.m_activeTasks.select(new com.aspose.tasks.private_.ms.System.Func<Task, String>() {
            @Override
            public String invoke(Task t)
            {
                return StringConcat.concat(t.getName(), "");
            }
        }));

        GanttLinkElement ds = this.computeTaskCostVariance();
        ds.getGridline().setWidth(1);
        ds.setShowEnds(true);
        ds.getGridline().setColor(Color2.aqua().copy());
        chart.getSeries().add(ds);

        // The value range is read from the series list, so it must come after the variance series
        // is added.
        chart.setDoubleSeries(new DoubleSeries(Range.fromDoubleSeries(chart.getSeries()).duplicate(), 0));
        chart.getDoubleSeries().showGridlines();
        chart.getDoubleSeries().setFormat(this.currencyFormat);
        chart.getDoubleSeries().showZeroLine();

        ChartRenderer chartPass = new ChartRenderer(this.items, 0, chart);
        chartPass.render();
    }

    private void addResourceCostVarianceChart()
    {
        TimeScaleSeries chart = new TimeScaleSeries(this.context, new RectangleF(440, 100, 360, 200));
        chart.setTitle(new DiagramTemplate("RESOURCE COST VARIANCE"));
        chart.getTitle().setDescription("Cost variance for all the work resources.");

        chart.setHighlighted(true);
        // One index slot per work resource, matching the point numbering in
        // computeResourceCostVariance.
        chart.setLongSeries(new LongSeries(new Range<Long>((long)0, (long)this.m_resources.size()), 1));

        chart.getLongSeries().setLabels(this.m_resources.select(new com.aspose.tasks.private_.ms.System.Func<Resource, String>() {
            @Override
            public String invoke(Resource t)
            {
                return StringConcat.concat(t.getName(), "");
            }
        }));

        // The resource variance is a PercentCompleteSeries, unlike the line element used for
        // tasks.
        PercentCompleteSeries ds = this.computeResourceCostVariance();
        chart.getSeries().add(ds);

        chart.setDoubleSeries(new DoubleSeries(Range.fromDoubleSeries(chart.getSeries()).duplicate(), 0));
        chart.getDoubleSeries().showGridlines();
        chart.getDoubleSeries().setFormat(this.currencyFormat);
        chart.getDoubleSeries().showZeroLine();

        ChartRenderer chartPass = new ChartRenderer(this.items, 0, chart);
        chartPass.render();
    }

    /**
     * Each point is the task's cost minus its baseline 0 cost. When there is no baseline list or
     * no baseline numbered 0, the baseline counts as 0. Example: cost 1200 against a baseline of
     * 1000 gives 200, and a cost of 800 gives -200.
     */
    private GanttLinkElement computeTaskCostVariance()
    {
        GanttLinkElement ds = new GanttLinkElement();
        ds.setName("Cost variance");

        int index = 0;
        for (Task task : this.m_activeTasks)
        {
            // Defaults to 0 so that a task without baselines plots its full cost as the variance.
            StreamRef totals = StreamRef.valueOf(0).copy();

            if (task.getBaselineList() != null)
            {
                TaskBaseline res = ValueUtils.findFirst(task.getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                totals = (res != null ? costOrZero(res.getCostRaw()) : StreamRef.valueOf(0)).copy();
            }

            // The pre-increment numbers the first task's point 1, matching the first label.
            ds.getPoints().add(new RowInfo(++index, StreamRef.toDouble(StreamRef.subtract(costOrZero(task.getCostRaw()), totals))));
        }

        return ds;
    }

    /**
     * Same rule as for tasks, per resource: its cost value minus the cost of the resource baseline
     * numbered 0, or minus 0 when none exists.
     */
    private PercentCompleteSeries computeResourceCostVariance()
    {
        PercentCompleteSeries ds = new PercentCompleteSeries();
        ds.setName("Cost variance");

        int index = 0;
        for (Resource res : this.m_resources)
        {
            StreamRef totals = StreamRef.valueOf(0).copy();

            if (res.getBaselineList() != null)
            {
                // Searches getBaselineList directly as plain Baseline entries, whereas the task
                // version searches getBaselinesRaw as TaskBaseline entries.
                Baseline currBaseline = ValueUtils.findFirst(res.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                totals = (currBaseline != null ? costOrZero(currBaseline.getCostRaw()) : StreamRef.valueOf(0)).copy();
            }

            ds.getPoints().add(new RowInfo(++index, StreamRef.toDouble(StreamRef.subtract(costOrZero(res.getCostValue()), totals))));
        }

        return ds;
    }
}
