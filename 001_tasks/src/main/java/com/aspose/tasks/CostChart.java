package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Report view with quarterly cost and cumulative cost on two axes, plus a per-task cost table.
 */
class CostChart extends ProjectReportView
{
    public CostChart(Project project, ViewContext context)
    {
        super(project, context);
        // m_activeTasks must be set before buildColumns and buildContent run, since both read it.
        this.m_activeTasks = this.getActiveTasks();
        this.m_currencyFormat = project.getCurrencyFormat();
    }

    @Override
    protected void buildColumns()
    {
        this.addNameColumns();
        this.addTaskColumns();
        this.addNotesBox();
        this.addCashFlowLabel();
    }

    @Override
    protected void buildContent()
    {
        this.addCumulativeCostChart();
    }

    @Override
    protected DiagramTemplate createTitle()
    {
        return new DiagramTemplate(this.getDateRangeLabel(), new PointF(50, 30));
    }

    @Override
    protected TextStyle createTitleStyle()
    {
        TextStyle title = super.createTitleStyle();
        title.setSizeInPoints(12);
        title.setTextColor(Color2.knownColor52().copy());
        return title;
    }

    private TextStyle createHeadingTextStyle()
    {
        TextStyle textStyle = super.createTitleStyle();
        textStyle.setSizeInPoints(26);
        textStyle.setTextColor(Color2.knownColor52().copy());
        return textStyle;
    }

    private void addNameColumns()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        settings = new GanttStyles();
        painter.setSettings(settings);
        painter.getSettings().setShowBorders(false);
        painter.getSettings().setRowTextStyle(new TextStyle());
        painter.getSettings().getRowTextStyle().setTextColor(Color2.knownColor164().copy());
        painter.getSettings().getRowTextStyle().setSizeInPoints(11);
        painter.getSettings().setRowBackground(Color.TABLE_FILL);
        painter.getSettings().setHeaderTextStyle(new TextStyle());
        painter.getSettings().getHeaderTextStyle().setSizeInPoints(27);
        painter.getSettings().getHeaderTextStyle().setTextColor(Color2.knownColor164().copy());
        painter.getSettings().setHeaderBackground(Color.TABLE_FILL);
        painter.getSettings().setBorderColor(Color.TABLE_FILL);

        TableRenderer table = new TableRenderer(this.m_pages, 0, painter, new PointF(50, 50));

        // This top table has a single row, the root task, shown as project-level totals.
        table.getColumns().add(createGridlineShape(187));
        table.getColumns().add(createTextLabel(187));
        table.getColumns().add(createLabelShape(187));
        table.getColumns().add(createSummaryShape(187));
        table.getRows().add(m_project.getRootTask());
        table.render();
    }

    private void addTaskColumns()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        settings = this.createTableSettings();
        painter.setSettings(settings);

        TableRenderer table = new TableRenderer(this.m_pages, 0, painter, new PointF(50, 470));

        table.getColumns().add(createIndexColumn(150));
        table.getColumns().add(createLabelShape(100));
        table.getColumns().add(createGridlineShape(100));

        table.getColumns().add(createActualCostColumn(100));
        table.getColumns().add(createVarianceShape(100));
        table.getColumns().add(createTotalShape(100));
        table.getColumns().add(createNoteShape(100));

        // The identity select only widens the row type from Task to Object.
        table.setRows(this.m_activeTasks.select(new com.aspose.tasks.private_.ms.System.Func<Task, Object>() {
            @Override
            public Object invoke(Task t)
            {
                return t;
            }
        }));
        table.render();
    }

    private void addNotesBox()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        settings = new GanttStyles();
        painter.setSettings(settings);
        painter.getSettings().setRowTextStyle(new TextStyle());
        painter.getSettings().getRowTextStyle().setTextColor(Color2.knownColor52().copy());
        painter.getSettings().getRowTextStyle().setSizeInPoints(12);
        painter.getSettings().setRowBackground(Color.NOTE_FILL);
        painter.getSettings().setShowBorders(false);
        painter.getSettings().setShowHeader(false);
        painter.getSettings().setHeaderTextStyle(painter.getSettings().getRowTextStyle());

        TableRenderer table = new TableRenderer(this.m_pages, 0, painter, new PointF(550, 150));

        table.getColumns().add(new GanttChartColumn(null, 250, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task t)
            {
                return t.getName();
            }
        }));

        // The notes box uses Task objects as text rows. The two empty tasks act as blank spacer
        // lines.
        table.getRows().add(new Task(StringConcat.concat(new String[] {"The chart shows the project's cumulative         cost (secondary vertical axis) ",
                "and the cost      per quater (first vertical axis)."})));
        table.getRows().add(new Task());
        table.getRows().add(new Task());
        table.getRows().add(new Task("The table below shows cost information for     all top-level tasks."));

        table.render();
    }

    private void addCashFlowLabel()
    {
        PointF location = new PointF(35, 300);

        TextNode cashflow = Cast.castTo(this.m_drawingContext.createTextNode(location.copy(), new SizeF(100, 50), "CASH FLOW", this.createHeadingTextStyle(), 0), TextNode.class);
        // The identity matrix is set first so that rotateAt turns the text 270 degrees around its
        // own location, making it read bottom to top.
        cashflow.setTransform(new com.aspose.tasks.private_.graphics.Matrix(1, 0, 0, 1, 0, 0));
        cashflow.getTransform().rotateAt(270, location.copy());

        this.m_pages.getPage(0).addNode(cashflow);
    }

    private void addCumulativeCostChart()
    {
        DualAxisChartPanel chart = new DualAxisChartPanel(this.m_drawingContext, new RectangleF(50, 150, 470, 300));
        chart.setShowLegend(true);
        // The index axis covers the whole range of Long.class, while the category axis below sets
        // the span actually shown.
        chart.setIndexAxis(new LongSeries(Range.forType(Long.class).copy(), 1));

        ObjectList<String> footers = this.computeCostSeries();
        chart.getCategoryAxis().setLabels(footers);
        // The category range is 0 to the number of quarter labels, one slot per quarter.
        chart.getCategoryAxis().setRange(new Range<Long>((long)0, (long)footers.size()));
        chart.setLabelAngle(0);

        ChartSeries[] cost = this.getCostSeries();

        // Each value axis is scaled from a single series: the primary from per-quarter cost, the
        // secondary from cumulative cost.
        chart.setValueAxis(new DoubleSeries(Range.fromSeries(SystemArray.asList(new ChartSeries[] {cost[0]})).copy(), 0));
        chart.getValueAxis().showGridLines();
        chart.getValueAxis().setLabelFormat(this.m_currencyFormat);

        chart.setSecondaryValueAxis(new DoubleSeries(Range.fromSeries(SystemArray.asList(new ChartSeries[] {cost[1]})).copy(), 0));
        chart.getSecondaryValueAxis().showGridLines();
        chart.getSecondaryValueAxis().setLabelFormat(this.m_currencyFormat);

        // Series order matches the axes: cost[0] on the primary axis, cost[1] flagged as
        // secondary.
        chart.getSeries().addRange(SystemArray.asList(cost));

        ChartRenderPass chartPass = new ChartRenderPass(this.m_pages, 0, chart);
        chartPass.render();
    }

    ObjectList<String> computeCostSeries()
    {
        ObjectList<String> footer = new ObjectList<String>();

        Duration d = m_project.getStartDate().copy();

        if (d.getMonth() % 3 != 1)
        {
            footer.add(this.formatQuarter(this.toQuarter(d.getMonth())));
        }

        while (Duration.lessThan(d, m_project.getFinishDate()))
        {
            // The month is advanced before the check, so the start month is labelled only by the
            // branch above. A start in January gives Q1 here only after wrapping to the next
            // January.
            d.addMonths(1).copyTo(d);
            if (d.getMonth() % 3 == 1)
            {
                footer.add(this.formatQuarter(this.toQuarter(d.getMonth())));
            }
        }

        return footer;
    }

    private int toQuarter(int month)
    {
        // Months 1 to 12 map to quarters 1 to 4. Month 5 gives ceil(1.67) = 2.
        return (int)DurationMath.ceiling(month / 3.0f);
    }

    private String formatQuarter(int q)
    {
        return StringConcat.concat(new String[] {"Q", Int32Formatter.format(q, CultureInfo.getCurrentCulture())});
    }

    private ChartSeries[] getCostSeries()
    {
        CostSeries costSeries = new CostSeries();
        costSeries.setName("Cost");

        DataSeries cumulativeCostSeries = new DataSeries();
        cumulativeCostSeries.setName("Cumulative cost");
        cumulativeCostSeries.getStyle().setColor(Color2.knownColor57().copy());
        cumulativeCostSeries.setSecondaryAxis(true);

        int index = 0;
        Duration d = m_project.getStartDate().copy();
        int prevQuarter = this.toQuarter(d.getMonth());
        double quarterCost = 0;
        double cumulativeCost = 0;

        while (Duration.lessThan(d, m_project.getFinishDate()))
        {
            // The one-element array lets sumDailyCost move d forward. The result is copied back
            // into d.
            Duration[] current = {d};
            double monthCost = this.sumDailyCost(current);
            current[0].copyTo(d);
            quarterCost += monthCost;
            cumulativeCost += monthCost;

            int currQuarter = this.toQuarter(d.getMonth());

            // d is already in the next month here, so a change of quarter closes the quarter just
            // summed.
            if (currQuarter != prevQuarter)
            {
                prevQuarter = currQuarter;

                costSeries.getPoints().add(new RowInfo(++index, quarterCost));
                cumulativeCostSeries.getPoints().add(new RowInfo(index, cumulativeCost));

                quarterCost = 0;
            }
        }

        // The last partial quarter is emitted only if it has a positive cost. A zero-cost tail
        // adds no point, so the points can be fewer than the labels.
        if (quarterCost > 0)
        {
            costSeries.getPoints().add(new RowInfo(++index, quarterCost));
            cumulativeCostSeries.getPoints().add(new RowInfo(index, cumulativeCost));
        }

        return new ChartSeries[] {costSeries, cumulativeCostSeries};
    }

    // Adds up daily costs until the month changes or the project finish is reached; advances d[0].
    private double sumDailyCost(Duration[] d)
    {
        double dayCost = 0.0;
        int currentMonth = d[0].getMonth();

        while (d[0].getMonth() == currentMonth)
        {
            dayCost += m_project.getRootTask().getCostOnDate(d[0].copy());
            d[0].addDays(1.0).copyTo(d[0]);
            if (Duration.greaterThanOrEqual(d[0], m_project.getFinishDate()))
            {
                break;
            }
        }

        return dayCost;
    }
}
