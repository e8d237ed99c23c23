/*
 * Builds a report page with two burndown line charts across the project's start-to-finish span,
 * one for remaining work hours and one for remaining task counts. The constructor flattens the
 * task tree once and keeps its non-summary subset, and each task-count series re-scans that subset
 * for every day. Every series walks the range one day at a time, from its minimum up to but not
 * including its maximum, and adds one point per day numbered from 1. buildContent draws the work
 * chart on the left and the task chart on the right, and both render into the item at index 0 of
 * the inherited items list.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.collections.ObjectList;

class BurndownChart extends ProjectReportView
{
    /**
     * Every task under the root, collected flat and including summary tasks; its size sets the top
     * of the task chart's value axis.
     */
    private ObjectList<Task> m_filteredTasks;
    /**
     * Non-summary tasks only, filled once in the constructor; all three task-count series count
     * against this list.
     */
    private ObjectList<Task> m_nonSummaryTasks;

    public BurndownChart(Project project, ViewContext context)
    {
        super(project, context);
        this.m_filteredTasks = Task.getChildTasksCollectedPlain(project.getRootTask());
        this.m_nonSummaryTasks = new ObjectList();
        for (Task t : this.m_filteredTasks)
        {
            if (!t.isSummary())
            {
                this.m_nonSummaryTasks.add(t);
            }
        }
    }

    /**
     * The page has no table columns, so this override draws nothing; all output comes from
     * buildContent.
     */
    @Override
    protected void buildColumns()
    {
    }

    @Override
    protected void buildContent()
    {
        this.addWorkBurndown();
        this.addTaskBurndown();
    }

    @Override
    protected DiagramTemplate createTitle()
    {
        DiagramTemplate title = new DiagramTemplate("BURNDOWN", new PointF(50, 50));
        // Description is the project start and finish, each formatted in the current culture as
        // weekday plus day.month.two-digit year, joined by " - ".
        title.setDescription(StringConcat.format("{0} - {1}", new Object[] {
                project.getStartDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture()),
                project.getFinishDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture())}));

        return title;
    }

    private void addWorkBurndown()
    {
        TimeScaleSeries chart = new TimeScaleSeries(this.context, new RectangleF(50, 100, 350, 300));
        chart.setHighlighted(true);
        chart.getRenderer().setBorderEnabled(true);
        chart.setTitle(new DiagramTemplate("WORK BURNDOWN"));
        chart.getTitle().setDescription(StringConcat.concat(new String[] {"Shows how much work you have completed and how much you have left. ",
                "If the remaining             cumulative work line is steeper, then the project may be late."}));
        chart.getTitle().setLocation(new PointF(50, 420));
        chart.getTitle().setSize(new SizeF(350, 100));

        AxisLabels axleFooters;
        // The horizontal span is project start to finish, and each consumer below is handed its
        // own duplicate of it.
        Range<Duration> range = new Range<Duration>(project.getStartDateHolder().copy(), project.getFinishDateHolder().copy());
        axleFooters = new AxisLabels(range.duplicate(), 1);
        chart.setLongSeries(axleFooters);
        chart.getLongSeries().setLabels(this.createDateLabels(range.duplicate()));
        chart.setDepth(90);

        // Value axis runs from 0 to the root task's total work in hours, rounded, so the baseline
        // curve's first point reaches the top only when baseline work equals current work.
        Range valueRange = new Range<Double>(0.00, DurationMath.round(project.getRootTask().getWorkRaw().getTotalHours()));
        chart.setDoubleSeries(new DoubleSeries(valueRange, 0));
        chart.getDoubleSeries().showGridlines();
        chart.getDoubleSeries().setFormat("{0} hrs");

        // Each curve gets its own duplicate of the axis range and walks it day by day, so all
        // three produce the same number of points.
        chart.getSeries().add(this.createRemainingActualWorkCurve(axleFooters.getItems().duplicate()));
        chart.getSeries().add(this.createRemainingWorkCurve(axleFooters.getItems().duplicate()));
        chart.getSeries().add(this.buildBaselineRemainingWork(axleFooters.getItems().duplicate()));

        ChartRenderer chartPass = new ChartRenderer(items, 0, chart);
        chartPass.render();
    }

    private void addTaskBurndown()
    {
        TimeScaleSeries chart = new TimeScaleSeries(this.context, new RectangleF(420, 100, 350, 300));
        chart.setHighlighted(true);
        chart.getRenderer().setBorderEnabled(true);
        chart.setTitle(new DiagramTemplate("TASK BURNDOWN"));
        chart.getTitle().setDescription(StringConcat.concat(new String[] {"Shows how many tasks you have completed and how many you have left. ",
                "If the remaining tasks   line is steeper, then the project may be late."}));
        chart.getTitle().setLocation(new PointF(420, 420));
        chart.getTitle().setSize(new SizeF(350, 100));

        AxisLabels axleFooters;
        Range<Duration> range = new Range<Duration>(project.getStartDateHolder().copy(), project.getFinishDateHolder().copy());
        axleFooters = new AxisLabels(range.duplicate(), 1);
        chart.setLongSeries(axleFooters);
        chart.getLongSeries().setLabels(this.createDateLabels(range.duplicate()));
        chart.setDepth(90);

        // The axis top counts summary tasks too, while the curves count only non-summary tasks, so
        // the curves can stay below the top.
        Range valueRange = new Range<Double>(0.00, (double)this.m_filteredTasks.size());
        chart.setDoubleSeries(new DoubleSeries(valueRange, 0));
        chart.getDoubleSeries().showGridlines();

        chart.getSeries().add(this.buildBaselineRemainingTasks(axleFooters.getItems().duplicate()));
        chart.getSeries().add(this.buildRemainingTasks(axleFooters.getItems().duplicate()));
        chart.getSeries().add(this.buildRemainingActualTasks(axleFooters.getItems().duplicate()));

        ChartRenderer chartPass = new ChartRenderer(items, 0, chart);
        chartPass.render();
    }

    /**
     * For each day, plots the root task's baseline 0 work minus the cumulative work up to that
     * day, in hours. When the root has no baseline numbered 0, an empty TaskBaseline stands in for
     * it.
     */
    private GanttLinkElement buildBaselineRemainingWork(Range<Duration> range)
    {
        GanttLinkElement ds = new GanttLinkElement();
        ds.getGridline().setColor(Color2.darkGray().copy());
        ds.setName("Baseline remaining cumulative work");

        Duration d = range.getMin().copy();
        Duration end = range.getMax().copy();

        DurationSpan spent = new DurationSpan();
        int index = 0;

        TaskBaseline emptyRemainigTotals;
        TaskBaseline tb = ValueUtils.findFirst(project.getRootTask().getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
        if (tb != null)
        {
            emptyRemainigTotals = tb;
        }
        else
        {
            emptyRemainigTotals = new TaskBaseline();
        }

        while (Duration.lessThan(d, end))
        {
            // work done so far counts only when a baseline work is set
            if (DurationSpan.notEquals(emptyRemainigTotals.getWorkRaw(), DurationSpan.ZERO))
            {
                spent = project.getRootTask().getCumulativeWork(d.copy(), 4);
            }
            else
            {
                spent = DurationSpan.ZERO;
            }

            // Worked example: baseline work 80 h and cumulative work 30 h on a day give 50;
            // cumulative work of 90 h gives -10, which is clamped to 0 below.
            double hrs = DurationMath.round(DurationSpan.subtract(emptyRemainigTotals.getWorkRaw(), spent).getTotalHours());
            if (hrs < 0)
            {
                hrs = 0;
            }

            // The pre-increment numbers the first day's point 1.
            ds.getPoints().add(new RowInfo(++index, hrs));

            // The advanced date is copied back into d. Because the loop stops once d reaches end,
            // the finish day gets no point: with start and finish at the same time of day, a
            // three-day gap yields three points.
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    /**
     * For each day, plots the non-summary tasks whose baseline 0 finish is still after that day.
     */
    private GanttLinkElement buildBaselineRemainingTasks(Range<Duration> range)
    {
        GanttLinkElement ds = new GanttLinkElement();
        ds.getGridline().setColor(Color2.aqua().copy());
        ds.setName("Baseline remaining tasks");

        Duration d = range.getMin().copy();
        Duration end = range.getMax().copy();
        int index = 0;
        int count = this.m_nonSummaryTasks.size();
        while (Duration.lessThan(d, end))
        {
            // Example: 10 leaf tasks, 4 of them with a baseline finish on or before the day, give
            // 6. With no leaf tasks the filter is skipped and every point is 0.
            int remaining = count > 0 ? count - this.filterByBaselineFinish(this.m_nonSummaryTasks, d.copy()).size() : 0;
            ds.getPoints().add(new RowInfo(++index, remaining));
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    /**
     * Same walk as the baseline curve, but it compares each task's current finish instead of its
     * baseline finish.
     */
    private GanttLinkElement buildRemainingTasks(Range<Duration> range)
    {
        GanttLinkElement ds = new GanttLinkElement();
        ds.getGridline().setColor(Color2.darkOrange().copy());
        ds.setName("Remaining tasks");

        Duration d = range.getMin().copy();
        Duration end = range.getMax().copy();
        int index = 0;
        int count = this.m_nonSummaryTasks.size();
        while (Duration.lessThan(d, end))
        {
            int remaining = count > 0 ? count - this.filterByFinish(this.m_nonSummaryTasks, d.copy()).size() : 0;
            ds.getPoints().add(new RowInfo(++index, remaining));
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    /**
     * For each day, counts the leaf tasks that are not both finished by that day and 100%
     * complete. With no leaf tasks the difference is simply 0, so no guard is needed.
     */
    private GanttLinkElement buildRemainingActualTasks(Range<Duration> range)
    {
        GanttLinkElement ds = new GanttLinkElement();
        ds.getGridline().setColor(Color2.darkGray().copy());
        ds.setName("Remaining actual tasks");

        Duration d = range.getMin().copy();
        Duration end = range.getMax().copy();
        int index = 0;
        while (Duration.lessThan(d, end))
        {
            ObjectList<Task> filteredFiled = this.filterCompleted(this.m_nonSummaryTasks, d.copy());

            ds.getPoints().add(new RowInfo(++index, this.m_nonSummaryTasks.size() - filteredFiled.size()));
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    /**
     * Returns, in input order, the tasks whose baseline 0 finish falls on or before
     * rangeEnd.getDate(). A task without baseline 0 is judged by the finish value of an empty
     * TaskBaseline.
     */
    private ObjectList<Task> filterByBaselineFinish(ObjectList<Task> tasks, Duration rangeEnd)
    {
        ObjectList<Task> filteredTasks = new ObjectList<Task>();

        for (Task t : tasks)
        {
            TaskBaseline tb;
            TaskBaseline res = ValueUtils.findFirst(t.getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
            if (res != null)
            {
                tb = res;
            }
            else
            {
                tb = new TaskBaseline();
            }

            if (Duration.lessThanOrEqual(tb.getFinishValue().toDateTime(), rangeEnd.getDate()))
            {
                filteredTasks.add(t);
            }
        }

        return filteredTasks;
    }

    /**
     * Same inclusive test as filterByBaselineFinish, applied to each task's current finish value.
     */
    private ObjectList<Task> filterByFinish(ObjectList<Task> tasks, Duration rangeEnd)
    {
        ObjectList<Task> filteredTasks = new ObjectList<Task>();

        for (Task t : tasks)
        {
            if (Duration.lessThanOrEqual(t.getFinishValue().toDateTime(), rangeEnd.getDate()))
            {
                filteredTasks.add(t);
            }
        }

        return filteredTasks;
    }

    /**
     * A task counts only when both hold: its finish is on or before the day, and its percent
     * complete is exactly 100. A task that is late but fully done, or on time but partly done, is
     * excluded.
     */
    private ObjectList<Task> filterCompleted(ObjectList<Task> tasks, Duration rangeEnd)
    {
        ObjectList<Task> filteredTasks = new ObjectList<Task>();

        for (Task t : tasks)
        {
            if (Duration.lessThanOrEqual(t.getFinishValue().toDateTime(), rangeEnd.getDate()) && t.getPercentComplete() == 100)
            {
                filteredTasks.add(t);
            }
        }

        return filteredTasks;
    }
}
