/*
 * Builds a cost report page for a project. buildColumns stacks four table-style graphs down the
 * left side at fixed vertical offsets. buildContent draws one time-scale chart of actual,
 * remaining and baseline cost per active task. The constructor caches the currency format and the
 * active task list, and the labels, bars, lines and value range all read that list, so each task
 * keeps the same position everywhere. Actual, remaining and baseline costs pass through costOrZero
 * before being turned into doubles for plotting.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

class CostReport extends ProjectReportView
{
	public CostReport(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
		// Kept in a field for addAllTasksCostStatus, which applies it to the value-axis labels.
		currencyFormat = project.getCurrencyFormat();
		// One list of active tasks shared by the cost-status table, the axis labels, both chart
		// series and computeCostRange. A task's place in this list becomes its 1-based point index
		// i in the series.
		activeTasks = getActiveTasks();
	}

	@Override
	protected void buildColumns()
	{
		addActualCostGraph();
		addRemainingCostGraph();
		addCostTrendGraph();
		addCostStatusGraph();
	}

	@Override
	protected void buildContent()
	{
		addAllTasksCostStatus();
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		DiagramTemplate overview = new DiagramTemplate("COST OVERVIEW", new PointF(50, 50));
		// The subtitle is the project start and finish joined by " - ", each formatted with the
		// current culture using the given pattern.
		overview.setDescription(StringConcat.format("{0} - {1}", new Object[]{project.getStartDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture()), project.getFinishDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture())}));
		return overview;
	}

	/**
	 * Renders a one-column, one-row table at y 90: the project's root task under a 300-wide cost
	 * column with the plain layout.
	 */
	private void addActualCostGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(createPlainLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 90));
		renderer.setColumns(new ObjectList<Column>());
		renderer.getColumns().add(createCostColumn(300));
		renderer.getRows().add(project.getRootTask());
		renderer.render();
	}

	/**
	 * Same shape as addActualCostGraph, but shows the root task's remaining cost, 70 points lower
	 * at y 160.
	 */
	private void addRemainingCostGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(createPlainLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 160));
		renderer.setColumns(new ObjectList<Column>());
		renderer.getColumns().add(createRemainingCostColumn(300));
		renderer.getRows().add(project.getRootTask());
		renderer.render();
	}

	/**
	 * Shows the root task's percent complete in a 200-wide column with the highlighted layout at y
	 * 230.
	 */
	private void addCostTrendGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(createHighlightedLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 230));
		renderer.setColumns(new ObjectList<Column>());
		renderer.getColumns().add(createPercentCompleteColumn(200));
		renderer.getRows().add(project.getRootTask());
		renderer.render();
	}

	/**
	 * Lists every active task with name, actual, remaining, baseline, total cost and cost
	 * variance. The column widths sum to 100 + 5 × 70 = 450.
	 */
	private void addCostStatusGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setLabel(new DiagramTemplate("COST STATUS"));
		painter.getLabel().setDescription("Cost status for top-level tasks.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 320));
		renderer.setColumns(new ObjectList<Column>());
		renderer.getColumns().add(createNameColumn(100));
		renderer.getColumns().add(createActualCostColumn(70));
		renderer.getColumns().add(createRemainingCostColumn(70));
		renderer.getColumns().add(createBaselineCostColumn(70));
		renderer.getColumns().add(createCostColumn(70));
		renderer.getColumns().add(createCostVarianceColumn(70));
		// The identity selection only retypes the Task list as the Object rows the renderer takes.
		renderer.setRows(activeTasks.select(new Func<Task, Object>() {
			@Override
			public Object invoke(Task obj)
			{
				return obj;
			}
		}));
		renderer.render();
	}

	/**
	 * Draws the chart in a 430 by 270 box at (390, 70). The category axis has one label per active
	 * task, and the value axis runs from 0 up to the largest cost found.
	 */
	private void addAllTasksCostStatus()
	{
		TimeScaleSeries chart = new TimeScaleSeries(context, new RectangleF(390, 70, 430, 270));
		chart.setTitle(new DiagramTemplate("COST STATUS"));
		chart.getTitle().setDescription("Cost status for all top-level tasks.");
		chart.setHighlighted(true);
		// Starts the category axis from a copy of the default Long range with step 1. The next two
		// lines replace its labels and range.
		chart.setLongSeries(new LongSeries(Range.ofDefault(Long.class).duplicate(), 1));
		chart.renderChildren().setLabels(getTaskNames());
		// The range ends at the label count. With 3 active tasks it runs 0 to 3, and the series
		// points 1 to 3 fall inside it.
		chart.renderChildren().setRange(new Range<Long>(Long.valueOf(0L), Long.valueOf(chart.renderChildren().getLabels().size())));
		chart.getSeries().add(buildActualCostSeries());
		chart.getSeries().add(buildBaselineCostSeries());
		// The value axis starts from computeCostRange and is then normalized.
		chart.setDoubleSeries(new DoubleSeries(computeCostRange().duplicate(), 0));
		chart.drawFrame().normalizeRange();
		// If the range is still the default after normalizing, a fixed axis of 0 to 1000 with step
		// 200 is used instead, giving five intervals.
		if (chart.drawFrame().getRange().isDefault())
		{
			chart.drawFrame().setRange(new Range<Double>(0.0, 1000.0));
			chart.drawFrame().setStep(200.0);
		}
		chart.getDoubleSeries().setFormat(currencyFormat);
		new ChartRenderer(items, 0, chart).render();
	}

	/**
	 * Returns one label per active task in list order. A null name becomes an empty string, so the
	 * label count always equals the task count.
	 */
	private ObjectList<String> getTaskNames()
	{
		ObjectList<String> names = new ObjectList<String>();
		for (Task task : activeTasks)
		{
			names.add(Cast.firstNonNull(task.getName(), ""));
		}
		return names;
	}

	/**
	 * Builds a stacked bar for each task: primary points are actual cost in dark orange, and
	 * secondary points are remaining cost in cornflower blue.
	 */
	private DiagramElement buildActualCostSeries()
	{
		StackedWorkSeries series = new StackedWorkSeries();
		series.setName("Actual cost");
		series.setSecondaryName("Remaining cost");
		series.getPrimaryFill().setColor(Color2.darkOrange().copy());
		series.getSecondaryFill().setColor(Color2.cornflowerBlue().copy());
		int i = 0;
		for (Task task : activeTasks)
		{
			// The pre-increment makes indices start at 1. The secondary point reuses i, so both
			// parts of a task's bar share one x position.
			series.getPoints().add(new RowInfo(++i, StreamRef.toDouble(costOrZero(task.getActualCostRaw()))));
			series.getSecondaryPoints().add(new RowInfo(i, StreamRef.toDouble(costOrZero(task.getRemainingCostRaw()))));
		}
		return series;
	}

	/**
	 * Plots each task's cost from baseline number 0 as a line series with end markers, using the
	 * same 1-based index as the cost bars.
	 */
	private DiagramElement buildBaselineCostSeries()
	{
		GanttLinkElement series = new GanttLinkElement();
		series.setShowEnds(true);
		series.setName("Baseline cost");
		series.getGridline().setColor(Color2.silver().copy());
		int i = 0;
		for (Task task : activeTasks)
		{
			// A task without a baseline list, or without a baseline numbered 0, plots a baseline
			// cost of 0.
			double cost = 0;
			if (task.getBaselinesRaw() != null)
			{
				Baseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
				cost = StreamRef.toDouble(baseline != null ? costOrZero(baseline.getCostRaw()) : StreamRef.valueOf(0));
			}
			series.getPoints().add(new RowInfo(++i, cost));
		}
		return series;
	}

	/**
	 * Finds the largest of each active task's cost and its baseline 0 cost, starting from 0, so
	 * the maximum is never below 0. For example, costs of 500 and 800 with a baseline of 900 give
	 * a range of 0 to 900.
	 */
	private Range<Double> computeCostRange()
	{
		StreamRef max = StreamRef.valueOf(0).copy();
		for (Task task : activeTasks)
		{
			if (StreamRef.greaterThan(task.getCostRaw(), max))
			{
				max = task.getCostRaw().copy();
			}
			if (task.getBaselinesRaw() != null)
			{
				Baseline baseline = ValueUtils.findFirst(task.getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
				if (baseline != null && StreamRef.greaterThan(costOrZero(baseline.getCostRaw()), max))
				{
					max = costOrZero(baseline.getCostRaw()).copy();
				}
			}
		}
		return new Range<Double>(0.0, StreamRef.toDouble(max));
	}
}
