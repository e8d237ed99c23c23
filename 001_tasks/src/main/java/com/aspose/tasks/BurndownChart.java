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

/**
 * Report view with two daily burndown charts, work and task count, over the project's
 * start-to-finish span.
 */
class BurndownChart extends ProjectReportView
{
    private ObjectList<Task> m_nonSummaryTasks;

    public BurndownChart(Project project, ViewContext context)
    {
        super(project, context);
        // m_filteredTasks holds every task under the root, summary tasks included, and sets the
        // task chart's value axis maximum.
        this.m_filteredTasks = Task.getChildTasksCollectedPlain(project.getRootTask());
        this.m_nonSummaryTasks = new ObjectList();
        // Only leaf tasks go into the remaining-task counts, so a summary and its children are not
        // counted twice.
        for (Task t : this.m_filteredTasks)
        {
            if (!t.isSummary())
            {
                this.m_nonSummaryTasks.add(t);
            }
        }
    }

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
        title.setDescription(StringConcat.format("{0} - {1}", new Object[] {
                m_project.getStartDate().toString("ddd dd.MM.yy", CultureInfo.getCurrentCulture()),
                m_project.getFinishDate().toString("ddd dd.MM.yy", CultureInfo.getCurrentCulture())}));

        return title;
    }

    private void addWorkBurndown()
    {
        ChartPanel chart = new ChartPanel(this.m_drawingContext, new RectangleF(50, 100, 350, 300));
        chart.setShowLegend(true);
        chart.setBorders(2);
        chart.setTitle(new DiagramTemplate("WORK BURNDOWN"));
        chart.getCaption().setDescription(StringConcat.concat(new String[] {"Shows how much work you have completed and how much you have left. ",
                "If the remaining             cumulative work line is steeper, then the project may be late."}));
        chart.getCaption().setLocation(new PointF(50, 420));
        chart.getCaption().setSize(new SizeF(350, 100));

        AxisLabels axleFooters;
        // The range is copied because the series builders advance their own copies of the start
        // date.
        Range<Duration> range = new Range<Duration>(m_project.getStartDate().copy(), m_project.getFinishDate().copy());
        axleFooters = new AxisLabels(range.copy(), 1);
        chart.setDateAxis(axleFooters);
        chart.getCategoryAxis().setLabels(this.buildDateLabels(range.copy()));
        chart.setLabelAngle(90);

        // The axis top is the root task's total work in rounded hours. A 37.6-hour project gives a
        // 0 to 38 axis.
        Range valueRange = new Range<Double>(0.00, DurationMath.round(m_project.getRootTask().getTotalWorkSpan().getTotalHours()));
        chart.setValueAxis(new DoubleSeries(valueRange, 0));
        chart.getValueAxis().showGridLines();
        chart.getValueAxis().setLabelFormat("{0} hrs");

        // Each series gets its own copy of the range, so the order of these three calls does not
        // change the points.
        chart.getSeries().add(this.createWorkSeries(axleFooters.getRange().copy()));
        chart.getSeries().add(this.createRemainingWorkSeries(axleFooters.getRange().copy()));
        chart.getSeries().add(this.buildBaselineRemainingWork(axleFooters.getRange().copy()));

        ChartRenderPass chartPass = new ChartRenderPass(m_pages, 0, chart);
        chartPass.render();
    }

    private void addTaskBurndown()
    {
        ChartPanel chart = new ChartPanel(this.m_drawingContext, new RectangleF(420, 100, 350, 300));
        chart.setShowLegend(true);
        chart.setBorders(2);
        chart.setTitle(new DiagramTemplate("TASK BURNDOWN"));
        chart.getCaption().setDescription(StringConcat.concat(new String[] {"Shows how many tasks you have completed and how many you have left. ",
                "If the remaining tasks   line is steeper, then the project may be late."}));
        chart.getCaption().setLocation(new PointF(420, 420));
        chart.getCaption().setSize(new SizeF(350, 100));

        AxisLabels axleFooters;
        Range<Duration> range = new Range<Duration>(m_project.getStartDate().copy(), m_project.getFinishDate().copy());
        axleFooters = new AxisLabels(range.copy(), 1);
        chart.setDateAxis(axleFooters);
        chart.getCategoryAxis().setLabels(this.buildDateLabels(range.copy()));
        chart.setLabelAngle(90);

        // The maximum is the count of all tasks, summaries included, while the plotted counts
        // cover leaf tasks only, so the lines can stay below the top.
        Range valueRange = new Range<Double>(0.00, (double)this.m_filteredTasks.size());
        chart.setValueAxis(new DoubleSeries(valueRange, 0));
        chart.getValueAxis().showGridLines();

        chart.getSeries().add(this.buildBaselineRemainingTasks(axleFooters.getRange().copy()));
        chart.getSeries().add(this.buildRemainingTasks(axleFooters.getRange().copy()));
        chart.getSeries().add(this.buildRemainingActualTasks(axleFooters.getRange().copy()));

        ChartRenderPass chartPass = new ChartRenderPass(m_pages, 0, chart);
        chartPass.render();
    }

    private DataSeries buildBaselineRemainingWork(Range<Duration> range)
    {
        DataSeries ds = new DataSeries();
        ds.getStyle().setColor(Color2.knownColor52().copy());
        ds.setName("Baseline remaining cumulative work");

        Duration d = range.getStart().copy();
        Duration end = range.getEnd().copy();

        DurationSpan spent = new DurationSpan();
        int index = 0;

        TaskBaseline emptyRemainigTotals;
        // Baseline number 0 of the root task is used. With no such baseline, an empty TaskBaseline
        // is used instead.
        TaskBaseline tb = CollectionQuery.firstOrDefault(m_project.getRootTask().getBaselineList(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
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
            if (DurationSpan.notEquals(emptyRemainigTotals.getWorkSpan(), DurationSpan.ZERO))
            {
                DurationSpan.assign(spent, m_project.getRootTask().getCumulativeWork(d.copy(), 4)).copyTo(spent);
            }
            else
            {
                DurationSpan.assign(spent, DurationSpan.ZERO).copyTo(spent);
            }

            // Remaining baseline work is baseline work minus cumulative work up to d. A 40 h
            // baseline with 12 h done gives 28.
            double hrs = DurationMath.round(DurationSpan.subtract(emptyRemainigTotals.getWorkSpan(), spent).getTotalHours());
            // Work beyond the baseline would give a negative value, so the line is clamped at
            // zero.
            if (hrs < 0)
            {
                hrs = 0;
            }

            // Point indexes start at 1 and go up by one per day, matching the category labels.
            ds.getPoints().add(new RowInfo(++index, hrs));

            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    private DataSeries buildBaselineRemainingTasks(Range<Duration> range)
    {
        DataSeries ds = new DataSeries();
        ds.getStyle().setColor(Color2.knownColor30().copy());
        ds.setName("Baseline remaining tasks");

        Duration d = range.getStart().copy();
        Duration end = range.getEnd().copy();
        int index = 0;
        int count = this.m_nonSummaryTasks.size();
        while (Duration.lessThan(d, end))
        {
            // With no leaf tasks, the value is 0 and the filter is skipped. Ten tasks with three
            // baseline-finished by d gives 7.
            int remaining = count > 0 ? count - this.filterByBaselineFinish(this.m_nonSummaryTasks, d.copy()).size() : 0;
            ds.getPoints().add(new RowInfo(++index, remaining));
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    private DataSeries buildRemainingTasks(Range<Duration> range)
    {
        DataSeries ds = new DataSeries();
        ds.getStyle().setColor(Color2.knownColor57().copy());
        ds.setName("Remaining tasks");

        Duration d = range.getStart().copy();
        Duration end = range.getEnd().copy();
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

    private DataSeries buildRemainingActualTasks(Range<Duration> range)
    {
        DataSeries ds = new DataSeries();
        ds.getStyle().setColor(Color2.knownColor52().copy());
        ds.setName("Remaining actual tasks");

        Duration d = range.getStart().copy();
        Duration end = range.getEnd().copy();
        int index = 0;
        while (Duration.lessThan(d, end))
        {
            ObjectList<Task> filteredFiled = this.filterCompleted(this.m_nonSummaryTasks, d.copy());

            // With no leaf tasks this is 0 - 0, so the empty case needs no guard here.
            ds.getPoints().add(new RowInfo(++index, this.m_nonSummaryTasks.size() - filteredFiled.size()));
            d.addDays(1.0).copyTo(d);
        }

        return ds;
    }

    private ObjectList<Task> filterByBaselineFinish(ObjectList<Task> tasks, Duration rangeEnd)
    {
        ObjectList<Task> filteredTasks = new ObjectList<Task>();

        for (Task t : tasks)
        {
            TaskBaseline tb;
            TaskBaseline res = CollectionQuery.firstOrDefault(t.getBaselineList(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
            if (res != null)
            {
                tb = res;
            }
            else
            {
                // A task with no baseline 0 is compared using an empty TaskBaseline's finish
                // value.
                tb = new TaskBaseline();
            }

            if (Duration.lessThanOrEqual(tb.getFinishValue().toDateTime(), rangeEnd.getDate()))
            {
                filteredTasks.add(t);
            }
        }

        return filteredTasks;
    }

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

    private ObjectList<Task> filterCompleted(ObjectList<Task> tasks, Duration rangeEnd)
    {
        ObjectList<Task> filteredTasks = new ObjectList<Task>();

        for (Task t : tasks)
        {
            // Both conditions must hold. A 100 % task whose finish date is later than d still
            // counts as remaining.
            if (Duration.lessThanOrEqual(t.getFinishValue().toDateTime(), rangeEnd.getDate()) && t.getPercentComplete() == 100)
            {
                filteredTasks.add(t);
            }
        }

        return filteredTasks;
    }
}
