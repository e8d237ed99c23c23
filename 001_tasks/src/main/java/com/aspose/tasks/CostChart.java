/*
 * Builds a cost report page with a totals table for the root task, a cost table for the active
 * tasks, a notes box, a rotated "CASH FLOW" heading and a dual-axis chart. buildColumns draws the
 * tables, notes and heading, and buildContent draws the chart. The chart walks from project start
 * to finish month by month. computeCostSeries yields a quarter label for each quarter boundary
 * crossed. getCostSeries sums the root task's daily costs per month through sumDailyCost and emits
 * a quarter point whenever the month enters a new quarter. The project's currency format, set in
 * the constructor, formats both value axes.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

class CostChart extends ProjectReportView
{
    // Background of the table rows and header, and of the notes box.
    private static final Color2 TABLE_FILL = Color2.fromRgb(221, 235, 247);
    private static final Color2 NOTE_FILL = Color2.fromRgb(242, 242, 242);

    /**
     * The same context passed to the base class, kept for the table painters and the chart panel.
     */
    private final ViewContext m_drawingContext;
    /**
     * Read once at construction and used as the rows of the per-task cost table.
     */
    private ObjectList<Task> m_activeTasks;

    public CostChart(Project project, ViewContext context)
    {
        super(project, context);
        this.m_drawingContext = context;
        this.m_activeTasks = this.getActiveTasks();
        // Inherited field, taken from the project and used later as the format for both value
        // axes.
        this.currencyFormat = project.getCurrencyFormat();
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
        // Starts from the inherited title style and only shrinks it to 12 pt dark grey.
        TextStyle title = super.createTitleStyle();
        title.setSizeInPoints(12);
        title.setTextColor(Color2.darkGray().copy());
        return title;
    }

    /**
     * Built from the title style but at 26 pt, for the rotated heading drawn by addCashFlowLabel.
     */
    private TextStyle createHeadingTextStyle()
    {
        TextStyle textStyle = super.createTitleStyle();
        textStyle.setSizeInPoints(26);
        textStyle.setTextColor(Color2.darkGray().copy());
        return textStyle;
    }

    /**
     * Draws the summary table at (50, 50): four 187-wide cost columns over a single row, in white
     * text on the table fill, with lines hidden.
     */
    private void addNameColumns()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        settings = new GanttStyles();
        painter.setSettings(settings);
        painter.getSettings().setShowLines(false);
        painter.getSettings().setRowStyle(new TextStyle());
        painter.getSettings().getRowStyle().setTextColor(Color2.white().toColor());
        painter.getSettings().getRowStyle().setSizeInPoints(11);
        painter.getSettings().setInterimColor(TABLE_FILL.copy());
        painter.getSettings().setHeaderStyle(new TextStyle());
        painter.getSettings().getHeaderStyle().setSizeInPoints(27);
        painter.getSettings().getHeaderStyle().setTextColor(Color2.white().toColor());
        painter.getSettings().setNormalColor(TABLE_FILL.copy());
        painter.getSettings().getGridline().setColor(TABLE_FILL.copy());

        TableRenderer table = new TableRenderer(this.items, 0, painter, new PointF(50, 50));

        table.getColumns().add(createCostColumn(187));
        table.getColumns().add(createRemainingCostColumn(187));
        table.getColumns().add(createFixedCostColumn(187));
        table.getColumns().add(createActualCostColumn(187));
        // The root task is the only row, so each column shows the whole project's total.
        table.getRows().add(project.getRootTask());
        table.render();
    }

    private void addTaskColumns()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        // Uses the inherited chart layout, so this table shares the styling of the other report
        // tables.
        settings = this.createChartLayout();
        painter.setSettings(settings);

        TableRenderer table = new TableRenderer(this.items, 0, painter, new PointF(50, 470));

        table.getColumns().add(createNameColumn(150));
        table.getColumns().add(createFixedCostColumn(100));
        table.getColumns().add(createCostColumn(100));

        table.getColumns().add(createActualCostColumn(100));
        table.getColumns().add(createCostVarianceColumn(100));
        table.getColumns().add(createRemainingCostColumn(100));
        table.getColumns().add(createBaselineCostColumn(100));

        // The identity select only widens the task list to the Object rows the table takes.
        table.setRows(this.m_activeTasks.select(new com.aspose.tasks.private_.ms.System.Func<Task, Object>() {
            @Override
            public Object invoke(Task t)
            {
                return t;
            }
        }));
        table.render();
    }

    /**
     * Draws the notes box at (550, 150) as a one-column table whose rows are throwaway Task
     * objects that carry text. The column prints each task's name, and the two nameless tasks act
     * as blank spacer lines.
     */
    private void addNotesBox()
    {
        BarLayoutPainter painter = new BarLayoutPainter(m_drawingContext);
        GanttStyles settings;

        settings = new GanttStyles();
        painter.setSettings(settings);
        painter.getSettings().setRowStyle(new TextStyle());
        painter.getSettings().getRowStyle().setTextColor(Color2.darkGray().toColor());
        painter.getSettings().getRowStyle().setSizeInPoints(12);
        painter.getSettings().setInterimColor(NOTE_FILL.copy());
        painter.getSettings().setShowLines(false);
        // The header band takes the note colour, so the box shows no header of its own.
        painter.getSettings().setNormalColor(NOTE_FILL.copy());
        painter.getSettings().setHeaderStyle(painter.getSettings().getRowStyle());

        TableRenderer table = new TableRenderer(this.items, 0, painter, new PointF(550, 150));

        // A null header name plus the header style from above keep the box free of a visible
        // header.
        table.getColumns().add(new GanttChartColumn(null, 250, new TaskToColumnTextConverter() {
            @Override
            public String invoke(Task t)
            {
                return t.getName();
            }
        }));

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

        // A 100 by 50 text node at (35, 300) in the 26 pt heading style.
        TextNode cashflow = Cast.cast(this.context.createText(location.copy(), new SizeF(100, 50), "CASH FLOW", this.createHeadingTextStyle(), 0), TextNode.class);
        // An identity matrix is set first so the rotation below has a transform to act on.
        cashflow.setTransform(new com.aspose.tasks.private_.graphics.Matrix(1, 0, 0, 1, 0, 0));
        // A 270-degree turn about the node's own top-left corner stands the text upright along the
        // left edge of the chart.
        cashflow.getTransform().rotateAt(270, location.copy());

        // Attached directly as a child of item 0, not placed by a table or chart renderer.
        this.items.getItem(0).addChild(cashflow);
    }

    private void addCumulativeCostChart()
    {
        DualAxisChartPanel chart = new DualAxisChartPanel(this.m_drawingContext, new RectangleF(50, 150, 470, 300));
        chart.setHighlighted(true);
        // The index axis starts from the default range of Long.class, while the category axis
        // below sets the span actually shown.
        chart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));

        // Labels are computed first so the index range below can run from 0 to the number of
        // quarter labels.
        ObjectList<String> footers = this.computeCostSeries();
        chart.getLongSeries().setLabels(footers);
        chart.getLongSeries().setRange(new Range<Long>((long)0, (long)footers.size()));
        chart.setDepth(0);

        // Element 0 holds cost per quarter and element 1 holds cumulative cost; each value axis is
        // scaled from its own series alone.
        DiagramElement[] cost = this.getCostSeries();

        chart.setDoubleSeries(new DoubleSeries(Range.fromDoubleSeries(new ObjectList<DiagramElement>(java.util.Arrays.asList(cost[0]))).duplicate(), 0));
        chart.getDoubleSeries().showGridlines();
        chart.getDoubleSeries().setFormat(this.currencyFormat);

        // The cumulative series is flagged for the secondary axis, and this axis is sized from it.
        chart.setSecondaryValueAxis(new DoubleSeries(Range.fromDoubleSeries(new ObjectList<DiagramElement>(java.util.Arrays.asList(cost[1]))).duplicate(), 0));
        chart.getSecondaryValueAxis().showGridlines();
        chart.getSecondaryValueAxis().setFormat(this.currencyFormat);

        chart.getSeries().addRange(SystemArray.asList(cost));

        ChartRenderer chartPass = new ChartRenderer(this.items, 0, chart);
        chartPass.render();
    }

    /**
     * Example: a project from 15 Feb to 10 Aug gives Q1 for the start month. Advancing to 15 Apr
     * adds Q2 and 15 Jul adds Q3, then 15 Aug is past the finish, so the labels are Q1, Q2, Q3.
     */
    ObjectList<String> computeCostSeries()
    {
        ObjectList<String> footer = new ObjectList<String>();

        Duration d = project.getStartDateHolder().copy();

        footer.add(this.formatQuarter(this.toQuarter(d.getMonth())));

        while (Duration.lessThan(d, project.getFinishDateHolder()))
        {
            // The month is advanced before the check, so the start month is labelled only by the
            // line above. A start in January gives Q1 here only after wrapping to the next
            // January.
            d.addMonths(1).copyTo(d);
            // Months 1, 4, 7 and 10 start a quarter, so this test fires once per quarter entered.
            if (d.getMonth() % 3 == 1)
            {
                footer.add(this.formatQuarter(this.toQuarter(d.getMonth())));
            }
        }

        return footer;
    }

    /**
     * Floating-point division is needed so that the ceiling rounds up: month 5 gives 1.67, which
     * becomes quarter 2, while integer division would give 1.
     */
    private int toQuarter(int month)
    {
        return (int)DurationMath.ceiling(month / 3.0f);
    }

    private String formatQuarter(int q)
    {
        // Example: 3 becomes "Q3", with the number formatted in the current culture.
        return StringConcat.concat(new String[] {"Q", Int32Formatter.format(q, CultureInfo.getCurrentCulture())});
    }

    /**
     * Returns two series: cost per quarter and running cumulative cost, with matching point
     * indices starting at 1.
     */
    private DiagramElement[] getCostSeries()
    {
        PercentCompleteSeries costSeries = new PercentCompleteSeries();
        costSeries.setName("Cost");

        GanttLinkElement cumulativeCostSeries = new GanttLinkElement();
        cumulativeCostSeries.setName("Cumulative cost");
        cumulativeCostSeries.getGridline().setColor(Color2.darkOrange().copy());
        cumulativeCostSeries.setSecondaryAxis(true);

        int index = 0;
        Duration d = project.getStartDateHolder().copy();
        int prevQuarter = this.toQuarter(d.getMonth());
        double quarterCost = 0;
        double cumulativeCost = 0;

        // Example: a project starting 10 Jan with January costing 100, February 50 and March 30.
        // After March is summed, d is 1 Apr, which is quarter 2, so point 1 gets 180 for the
        // quarter and 180 cumulative, and the quarter total resets.
        while (Duration.lessThan(d, project.getFinishDateHolder()))
        {
            // The one-element array lets sumDailyCost advance the date and hand it back, and the
            // advanced value is then copied into d.
            Duration[] current = {d};
            double monthCost = this.sumDailyCost(current);
            current[0].copyTo(d);
            quarterCost += monthCost;
            cumulativeCost += monthCost;

            int currQuarter = this.toQuarter(d.getMonth());

            if (currQuarter != prevQuarter)
            {
                prevQuarter = currQuarter;

                costSeries.getPoints().add(new RowInfo(++index, quarterCost));
                // The pre-increment above already moved index, so the cumulative point reuses it
                // and lines up with the quarter's cost point.
                cumulativeCostSeries.getPoints().add(new RowInfo(index, cumulativeCost));

                quarterCost = 0;
            }
        }

        // A trailing partial quarter is plotted only when it has a positive cost, so the series
        // can hold fewer points than there are quarter labels.
        if (quarterCost > 0)
        {
            costSeries.getPoints().add(new RowInfo(++index, quarterCost));
            cumulativeCostSeries.getPoints().add(new RowInfo(index, cumulativeCost));
        }

        return new DiagramElement[] {costSeries, cumulativeCostSeries};
    }

    // Adds up daily costs until the month changes or the project finish is reached; advances d[0].
    private double sumDailyCost(Duration[] d)
    {
        double dayCost = 0.0;
        int currentMonth = d[0].getMonth();

        while (d[0].getMonth() == currentMonth)
        {
            // Adds the root task's cost on that one day.
            dayCost += project.getRootTask().sumCostAt(d[0].copy());
            d[0].addDays(1.0).copyTo(d[0]);
            // The check runs after the day is added, so the day on which the finish falls is never
            // summed. A month change instead leaves d on the first day of the next month for the
            // caller.
            if (Duration.lessThanOrEqual(project.getFinishDateHolder(), d[0]))
            {
                break;
            }
        }

        return dayCost;
    }
}
