package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Decimal;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

class CostVarianceChart extends ProjectReportView
{
    public CostVarianceChart(Project project, ViewContext context)
    {
        super(project, context);
        this.m_currencyFormat = project.getCurrencyFormat();
        this.m_activeTasks = this.getActiveTasks();
        // The resource table and chart both index into m_resources, so their rows and points stay
        // aligned.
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
        title.setTextColor(Color2.knownColor52().copy());
        return title;
    }

    private void addTaskCostTable()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        painter.setSettings(this.createTableSettings());

        TableRenderer table = new TableRenderer(this.m_pages, 0, painter, new PointF(50, 320));

        table.setColumns(this.buildTaskCostColumns());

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
        painter.setSettings(this.createTableSettings());

        TableRenderer table = new TableRenderer(this.m_pages, 0, painter, new PointF(440, 320));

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

    private ObjectList<ColumnDef> buildTaskCostColumns()
    {
        ObjectList<ColumnDef> columns = new ObjectList<ColumnDef>();

        columns.add(this.createIndexColumn(120));
        columns.add(this.createCostColumn(70));
        columns.add(this.createActualCostColumn(70));
        columns.add(this.createHeaderColumn("Baseline      cost", 50));
        columns.add(this.createVarianceHeaderColumn("Cost             variance", 50));

        return columns;
    }

    private ObjectList<ColumnDef> buildResourceCostColumns()
    {
        ObjectList<ColumnDef> columns = new ObjectList<ColumnDef>();

        columns.add(this.createResourceNameColumn(150));
        columns.add(this.createResourceCostValueColumn(70));
        columns.add(this.createResourceActualCostColumn(70));
        columns.add(this.createResourceVarianceColumn(70));

        return columns;
    }

    private void addTaskCostVarianceChart()
    {
        ChartPanel chart = new ChartPanel(this.m_drawingContext, new RectangleF(50, 100, 360, 200));
        chart.setTitle(new DiagramTemplate("TASK COST VARIANCE"));
        chart.getCaption().setDescription("Cost variance for all top-level tasks in the project.");
        chart.setShowLegend(true);
        // The index axis runs from 0 to the task count. Points start at index 1, one per task.
        chart.setIndexAxis(new LongSeries(new Range<Long>((long)0, (long)this.m_activeTasks.size()), 1));

        chart.getCategoryAxis().setLabels(this.m_activeTasks.select(new com.aspose.tasks.private_.ms.System.Func<Task, String>() {
            @Override
            public String invoke(Task t)
            {
                // Concatenating with "" keeps a null name from leaving the label null.
                return Cast.concat(t.getName(), "");
            }
        }));

        DataSeries ds = this.computeTaskCostVariance();
        ds.setLineWidth(1);
        ds.setShowMarkers(true);
        ds.getStyle().setColor(Color2.knownColor30().copy());
        chart.getSeries().add(ds);

        // The value axis is taken from the series itself, so negative variances extend below zero
        // and the zero line marks the baseline.
        chart.setValueAxis(new DoubleSeries(Range.fromSeries(chart.getSeries()).copy(), 0));
        chart.getValueAxis().showGridLines();
        chart.getValueAxis().setLabelFormat(this.m_currencyFormat);
        chart.getValueAxis().showZeroLine();

        ChartRenderPass chartPass = new ChartRenderPass(this.m_pages, 0, chart);
        chartPass.render();
    }

    private void addResourceCostVarianceChart()
    {
        ChartPanel chart = new ChartPanel(this.m_drawingContext, new RectangleF(440, 100, 360, 200));
        chart.setTitle(new DiagramTemplate("RESOURCE COST VARIANCE"));
        chart.getCaption().setDescription("Cost variance for all the work resources.");

        chart.setShowLegend(true);
        chart.setIndexAxis(new LongSeries(new Range<Long>((long)0, (long)this.m_resources.size()), 1));

        chart.getCategoryAxis().setLabels(this.m_resources.select(new com.aspose.tasks.private_.ms.System.Func<Resource, String>() {
            @Override
            public String invoke(Resource t)
            {
                return Cast.concat(t.getName(), "");
            }
        }));

        CostSeries ds = this.computeResourceCostVariance();
        chart.getSeries().add(ds);

        chart.setValueAxis(new DoubleSeries(Range.fromSeries(chart.getSeries()).copy(), 0));
        chart.getValueAxis().showGridLines();
        chart.getValueAxis().setLabelFormat(this.m_currencyFormat);
        chart.getValueAxis().showZeroLine();

        ChartRenderPass chartPass = new ChartRenderPass(this.m_pages, 0, chart);
        chartPass.render();
    }

    private DataSeries computeTaskCostVariance()
    {
        DataSeries ds = new DataSeries();
        ds.setName("Cost variance");

        int index = 0;
        for (Task task : this.m_activeTasks)
        {
            // With no baseline list or no baseline 0, the baseline cost is 0 and the variance
            // equals the full cost.
            Decimal totals = Decimal.fromInt(0).copy();

            if (task.getBaselineList() != null)
            {
                TaskBaseline res = CollectionQuery.firstOrDefault(task.getBaselineList(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
                (res != null ? res.getCostValue() : Decimal.fromInt(0)).copyTo(totals);
            }

            // Variance is cost minus baseline. Cost 1200 against a 1000 baseline plots 200, and an
            // under-budget task plots a negative value.
            ds.getPoints().add(new RowInfo(++index, Decimal.toDouble(Decimal.subtract(task.getCostValue(), totals))));
        }

        return ds;
    }

    private CostSeries computeResourceCostVariance()
    {
        CostSeries ds = new CostSeries();
        ds.setName("Cost variance");

        int index = 0;
        for (Resource res : this.m_resources)
        {
            Decimal totals = Decimal.fromInt(0).copy();

            if (res.getBaselineList() != null)
            {
                Baseline currBaseline = CollectionQuery.firstOrDefault(res.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
                (currBaseline != null ? currBaseline.getCostValue() : Decimal.fromInt(0)).copyTo(totals);
            }

            // Same rule as for tasks. A resource costing 500 with no baseline plots 500.
            ds.getPoints().add(new RowInfo(++index, Decimal.toDouble(Decimal.subtract(res.getCostValue(), totals))));
        }

        return ds;
    }
}
