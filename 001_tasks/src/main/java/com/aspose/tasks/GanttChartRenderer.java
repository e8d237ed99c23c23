/*
 * Lays out one page of a Gantt chart as shapes: task bars, bar text, rollup marks, links and an
 * optional legend. The constructor sets the chart's left edge and content top, loads the bar
 * styles, then either draws the legend or stretches the page area down; the styles must be loaded
 * first because the legend draws with them. drawTask draws only tasks in the list given to
 * setTasks, and findDrawnBar looks up the bars it added so links can be drawn between them. Every
 * horizontal position uses one rule: chartLeft plus the column width divided by the timescale,
 * times the rounded number of whole days from the chart start.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.rendering.TransformVisitor;
import java.util.Iterator;

class GanttChartRenderer extends ChartViewBase
{
	/**
	 * Only tasks in this list are drawn by drawTask, and drawRollupMilestones walks it to find
	 * summaries.
	 */
	private ObjectList<Task> tasks = new ObjectList<Task>();
	private BarStyle defaultBarStyle;
	private BarStyle summaryBarStyle;
	private BarStyle manualBarStyle;
	private BarStyle inactiveBarStyle;
	/**
	 * Stays unset unless critical tasks are marked; getBarStyle reads it only in that case.
	 */
	private BarStyle criticalBarStyle;
	private BarStyle projectBarStyle;

	/**
	 * Returns or sets the tasks.
	 */
	public ObjectList<Task> getTasks()
	{
		return this.tasks;
	}

	public void setTasks(ObjectList<Task> tasks)
	{
		this.tasks = tasks;
	}

	public GanttChartRenderer(ViewContext viewContext, int pageNumber, SizeF sizeF, SaveOptions options, TimescaleHeaderLayout layoutOptions)
	{
		super(viewContext, pageNumber, sizeF.getWidth(), sizeF.getHeight(), options, layoutOptions);

		chartLeft = getMargins().getLeft();
		// Example: a header of 40 and a top margin of 20 put the content top at 40 + 20 + 60 =
		// 120.
		setContentTop(layoutOptions.getHeaderHeight() + getMargins().getTop() + 60);

		// Must run before drawLegend, which draws its sample bars with the default, summary and
		// manual styles.
		loadBarStyles();

		if (options.getLegendOnEachPage())
		{
			drawLegend();
		}
		else
		{
			// Without a legend, the page area runs from its Y down to the page height less the top
			// margin.
			getPageArea().setHeight((int)(getPageHeight() - getMargins().getTop()) - getPageArea().getY());
		}
	}

	public GanttChartRenderer(ViewContext viewContext, SizeF sizeF, SaveOptions options, TimescaleHeaderLayout layoutOptions)
	{
		this(viewContext, 1, sizeF.copy(), options, layoutOptions);
	}

	/**
	 * Find drawn gantt task bar.
	 *
	 * @param id  Task id.
	 * @return Returns reference to bar or null if task gantt bar wasnt drawn.
	 */
	public LinkEndpoint findDrawnBar(int id)
	{
		// Scans the page's shapes in order and returns the first bar whose task id matches. Rollup
		// copies are drawn with id -1, so a real task id does not find them. Hidden bars are never
		// added, so they give null.
		for (int i = 0; i < getShapeCount(); i++)
		{
			LinkEndpoint endpoint = Cast.as(getShape(i), LinkEndpoint.class);
			if (endpoint != null)
			{
				if (endpoint.getTask().getId() == id)
				{
					return endpoint;
				}
			}
		}

		return null;
	}

	/**
	 * Builds the link path between two drawn bars and adds it to the page.
	 */
	public void drawLink(ShapePainterBase link)
	{
		// The path is built before the shape is added, so the page receives it complete.
		link.buildLinkPath();
		addShape(link);
	}

	/**
	 * Draws already measured task on the gantt chart.
	 */
	public void drawTask(Task task)
	{
		// Tasks outside the list given to setTasks are ignored.
		if (tasks.contains(task) == false || tasks.size() == 0)
		{
			return;
		}

		Point2 point = new Point2();
		int rowOffset = getTaskOffset(task);
		// Non-milestones start at their start date and milestones at their finish date; either is
		// clamped up to the chart start, so a bar never begins left of chartLeft.
		Duration startDate = !task.isMilestone() ? (Duration.lessThan(task.getStartDateTime(), getStartDate()) ? getStartDate() : task.getStartDateTime()) : (Duration.lessThan(task.getFinishDateTime(), getStartDate()) ? getStartDate() : task.getFinishDateTime().copy());
		// Example: chartLeft 20, column width 60, timescale 2 and a start 3 days after the chart
		// start give 20 + 60 / 2 * 3 = 110. The day count is rounded to a whole number before the
		// multiply.
		int chartOffset = (int)(chartLeft + (double)layoutOptions.getColumnWidth() / saveOptions.getTimescale() * (int)DurationMath.round(Duration.subtract(startDate, getStartDate()).getTotalDays()));
		// Summary bars are shifted 4 to the right, other bars 1.
		point.setX(task.isSummary() ? chartOffset + 4 : chartOffset + 1);
		point.setY(rowOffset);

		drawBar(Point2.toPointF(point), task, false);
	}

	private void drawBar(PointF point, Task task, boolean rollupGantt)
	{
		//bar style
		BarStyle barStyle = getBarStyle(task);
		int timescale = saveOptions.getTimescale();
		// startDate here holds the bar's end: the task finish, clamped down to the chart finish.
		Duration startDate = Duration.lessThanOrEqual(task.getFinishDateTime(), getFinishDate()) ? task.getFinishDateTime() : getFinishDate().copy();
		int barType = getBarType(task);

		// At timescale 1, bars running past the chart finish (types 1 and 2) get one extra day.
		// Those types mean the finish was clamped, so startDate is a copy, and the in-place add
		// leaves the chart finish unchanged.
		if (timescale == 1)
		{
			if (barType == 1 || barType == 2)
			{
				startDate.addDays(1.0).copyTo(startDate);
			}
		}

		int chartOffset = (int)(chartLeft + (double)layoutOptions.getColumnWidth() / timescale * (int)DurationMath.round(Duration.subtract(startDate, getStartDate()).getTotalDays()));
		// The width is the end x minus the start x, and the height is two fifths of the font size,
		// for example 4 for a 10-point font.
		SizeF sizeF = new SizeF(chartOffset - point.getX(), getFont().getSizeInPoints() * 2 / 5f);

		// A bar that would pass the page width less the left margin is cut to end 1 before that
		// edge.
		if ((sizeF.getWidth() + point.getX()) > (getPageWidth() - getMargins().getLeft()))
		{
			sizeF.setWidth(getPageWidth() - getMargins().getLeft() - point.getX() - 1);
		}

		// The milestone width and the minimum width are set after the cut, so they override it. A
		// column width of 30 gives milestones a width of 30 and every bar at least 3.
		if (task.isMilestone() && !task.isSummary())
		{
			sizeF.setWidth(layoutOptions.getColumnWidth());
		}

		if (sizeF.getWidth() < (layoutOptions.getColumnWidth() / 10.0f))
		{
			sizeF.setWidth(layoutOptions.getColumnWidth() / 10.0f);
		}

		RectangleF rect = new RectangleF(point.copy(), sizeF.copy());

		// Hidden bars add no LinkEndpoint, so findDrawnBar returns null for them, but their
		// rollups and text are still drawn.
		if (!task.getHideBar())
		{
			addShape(new LinkEndpoint(task, rect.copy(), barType, rollupGantt, barStyle));
		}

		// A summary rolls up its children when rollups are on for the whole chart or for this
		// task.
		if ((saveOptions.getRollUpGanttBars() || task.isRollup()) && task.isSummary())
		{
			drawChildBars(task, rect.copy());
		}

		// Text is drawn only when the default style and the bar's own style have a converter; bars
		// running past the chart finish get no text, as there is no room to the right.
		if (defaultBarStyle.getBarTextConverter() != null && barStyle.getBarTextConverter() != null && barType != 1 && barType != 2)
		{
			drawBarText(task, rect.copy(), barStyle);
		}
	}

	private void drawBarText(Task task, RectangleF rect, BarStyle barStyle)
	{

		String text = barStyle.getBarTextConverter().invoke(task);

		// The text starts 5 past the bar's right end, at the bar's bottom edge.
		PointF location = new PointF(rect.getX() + rect.getWidth() + 5, rect.getY() + rect.getHeight());

		Shape2 content = shapeFactory.createText(location.copy(), new SizeF(getMargins().getRight() - location.getX(), rect.getHeight()), text, barStyle.getTextStyle(), 0);

		TextNode linkedShape = Cast.as(content, TextNode.class);
		TransformVisitor visitor = new TransformVisitor();
		// Rendering the node through TransformVisitor yields its bounds, which set the clip: same
		// origin and width, three times the height.
		RectangleF bounds = visitor.render(linkedShape).copy();

		RectangleF clip = new RectangleF(bounds.getLocation().copy(),
				new SizeF(bounds.getWidth(),
						bounds.getHeight() * 3));
		LineShape lineShape = LineShape.createRectangle(clip);
		linkedShape.setClip(lineShape);

		addShape(linkedShape);
	}

	/**
	 * Returns bar id for style.
	 */
	private int getBarType(Task task)
	{
		// Bar types by position against the chart range: 2 runs past both ends, 1 starts inside
		// and runs past the finish, 3 starts before the chart and ends inside it, and 0 lies
		// wholly inside. Example: a task from two days before the chart start to the chart finish
		// gives 3.
		if ((Duration.lessThan(task.getStartDateTime(), getStartDate())) && (Duration.greaterThan(task.getFinishDateTime(), getFinishDate())))
		{
			return 2;
		}
		if ((Duration.greaterOrEqual(task.getStartDateTime(), getStartDate())) && (Duration.greaterThan(task.getFinishDateTime(), getFinishDate())))
		{
			return 1;
		}
		if ((Duration.lessThan(task.getStartDateTime(), getStartDate())) && (Duration.lessThanOrEqual(task.getFinishDateTime(), getFinishDate())))
		{
			return 3;
		}
		return 0;
	}

	private int getTaskOffset(Task task)
	{
		// Rows start below the top margin, the header and one font height, and each row before the
		// task's row adds its height. Example: margin 20, header 40, font 10 and two earlier rows
		// of 18 give 70 + 36 = 106.
		int rowOffset = (int)(getMargins().getTop() + layoutOptions.getHeaderHeight() + getFont().getSizeInPoints());

		int i = 0;
		Task t = getRows().get(i).getTask();
		// The task must be present in getRows(); the walk stops at the first row whose task equals
		// it.
		while (!t.equals(task))
		{
			rowOffset += getRows().get(i++).getHeight();
			t = getRows().get(i).getTask();
		}
		return rowOffset;
	}

	private void drawChildBars(Task task, RectangleF rect)
	{
		// Gathers the summary's tasks with ChildTasksCollector. Only visible, non-summary,
		// non-milestone tasks that roll up are drawn here; milestones are left to
		// drawRollupMilestones.
		ChildTasksCollector collector = new ChildTasksCollector();
		TaskUtils.apply(task, collector, 0);
		Iterator<Task> en = collector.getTasks().iterator();
		while (en.hasNext())
		{
			Task ch = en.next();
			if (!ch.isSummary() && !ch.isMilestone() && !ch.getHideBar() && (ch.isRollup() || saveOptions.getRollUpGanttBars()))
			{
				// A child that finishes exactly at the chart start has nothing to show on this
				// page.
				if (Duration.areEqual(ch.getFinishDateTime(), getStartDate()))
				{
					continue;
				}
				PointF point = new PointF();
				point.setY(rect.getY());
				// The child is placed on the summary's bar row at its start date.
				point.setX((int)(chartLeft + (double)layoutOptions.getColumnWidth() / saveOptions.getTimescale() * (int)DurationMath.round(Duration.subtract(ch.getStartDateTime(), getStartDate()).getTotalDays())));
				drawMilestone(point.copy(), ch);
			}
		}
	}

	/**
	 * Draws rollup milestones for summary tasks.
	 */
	public void drawRollupMilestones()
	{
		// Unlike drawChildBars, this places milestone children at their finish date on the
		// summary's row, and it covers every rolled-up summary in the task list.
		Iterator<Task> en = tasks.iterator();
		while (en.hasNext())
		{
			Task summary = en.next();
			if (!summary.isSummary() || (!saveOptions.getRollUpGanttBars() && !summary.isRollup()))
			{
				continue;
			}
			ChildTasksCollector collector = new ChildTasksCollector();
			TaskUtils.apply(summary, collector, 0);
			Iterator<Task> children = collector.getTasks().iterator();
			while (children.hasNext())
			{
				Task ch = children.next();
				if (!ch.isMilestone() || ch.getHideBar() || !(ch.isRollup() || saveOptions.getRollUpGanttBars()))
				{
					continue;
				}

				Point2 point = new Point2();
				point.setY(getTaskOffset(summary));
				point.setX((int)(chartLeft + (double)layoutOptions.getColumnWidth() / saveOptions.getTimescale() * (int)DurationMath.round(Duration.subtract(ch.getFinishDateTime(), getStartDate()).getTotalDays())));

				drawMilestone(Point2.toPointF(point), ch);
			}
		}
	}

	private void drawMilestone(PointF point, Task task)
	{
		// Marks whose x falls outside chartLeft to chartRight - 1 are dropped.
		if (point.getX() < chartLeft)
		{
			return;
		}

		if (point.getX() > chartRight - 1)
		{
			return;
		}
		// A deep clone with id -1 is drawn instead of the task, so the real task keeps its id and
		// findDrawnBar skips the rollup copy.
		Task clone = Cast.as(task.deepClone(), Task.class);
		clone.setId(-1);
		drawBar(point.copy(), clone, true);
	}

	private void drawLegend()
	{
		// Example with a 10-point font: the bar height is 20 and the legend band 80; with a bottom
		// margin of 500 and a top margin of 20, the legend starts at 500 - 80 + 20 = 440.
		float barHeight = getFont().getSizeInPoints() * 2;
		// The legend fills the bottom of the page, below the page area.
		float legendTop = getMargins().getBottom() - barHeight * 4 + getMargins().getTop();
		// The page area is shortened so it ends at the legend's top.
		getPageArea().setHeight((int) legendTop - getPageArea().getY());
		LineShape lineShape = new LineShape();
		PolyLine polyLine = new PolyLine();
		SizeF taskLabelSize = new SizeF(getPageWidth() / 10.0f, barHeight);
		PointF taskLabelLocation = new PointF(getMargins().getLeft(), legendTop + taskLabelSize.getHeight());
		SizeF barSize = new SizeF(barHeight * 4, barHeight / 5);
		//task
		Shape2 content = shapeFactory.createText(taskLabelLocation, taskLabelSize.copy(), " Task", getFont(), 0);
		addShape(content);
		// The task and summary samples share x = left margin + 50. The milestone and manual labels
		// sit 150 further right and their bars 220 further right, with rows one bar height apart.
		float x = getMargins().getLeft() + 50;
		float y = legendTop + (taskLabelSize.getHeight() / 1.5f);
		// Samples are bars for new Task objects; the milestone and manual samples set only that
		// one property.
		LinkEndpoint endpoint = new LinkEndpoint(new Task(), new RectangleF(new PointF(x, y), barSize.copy()), defaultBarStyle);
		addShape(endpoint);
		//summary
		content = shapeFactory.createText(new PointF(getMargins().getLeft(), legendTop + taskLabelSize.getHeight() + barHeight), taskLabelSize.copy(), " Summary", getFont(), 0);
		addShape(content);
		y = legendTop + (taskLabelSize.getHeight() / 1.5f) + barHeight;
		endpoint = new LinkEndpoint(new Task(), new RectangleF(new PointF(x, y), barSize.copy()), summaryBarStyle);
		addShape(endpoint);
		x = x + 150;
		// milestone
		content = shapeFactory.createText(new PointF(x, legendTop + taskLabelSize.getHeight()), taskLabelSize.copy(), " Milestone", getFont(), 0);
		addShape(content);
		Task t = new Task();
		t.isMilestone(true);
		x = x + 70;
		y = legendTop + (taskLabelSize.getHeight() / 1.5f);
		endpoint = new LinkEndpoint(t, new RectangleF(new PointF(x, y), barSize.copy()), defaultBarStyle);
		addShape(endpoint);
		// manual task
		content = shapeFactory.createText(new PointF(x - 70, legendTop + taskLabelSize.getHeight() + barHeight), taskLabelSize.copy(), " Manual Task", getFont(), 0);
		addShape(content);
		t = new Task();
		t.isManual(true);
		y = legendTop + (taskLabelSize.getHeight() / 1.5f) + barHeight;
		endpoint = new LinkEndpoint(t, new RectangleF(new PointF(x, y), barSize.copy()), manualBarStyle);
		addShape(endpoint);

		// Frame corners run from the left margin to the page width less the left margin, with the
		// top at legendTop and the bottom at legendTop + 4 bar heights - top margin. With the
		// numbers above, that bottom is 440 + 80 - 20 = 500, the bottom margin value.
		polyLine.setPoints(new PointF[] { new PointF(getMargins().getLeft(), legendTop + barHeight * 4 - getMargins().getTop()),
				new PointF(getPageWidth() - getMargins().getLeft(), legendTop + barHeight * 4 - getMargins().getTop()),
				new PointF(getPageWidth() - getMargins().getLeft(), legendTop),
				new PointF(getMargins().getLeft(), legendTop) });
		lineShape.add(polyLine);
		addShape(lineShape);
	}

	private BarStyle getBarStyle(Task task)
	{
		// Checks run in priority order: uid 0 gets the project style, then summary, inactive,
		// critical when marking is on, manual, and last critical with style id 5 or the default.
		// So a critical summary still draws as a summary.
		if (task.getUid() == 0)
		{
			return projectBarStyle;
		}
		if (task.isSummary())
		{
			return summaryBarStyle;
		}
		if (!task.isActive())
		{
			return inactiveBarStyle;
		}
		if (saveOptions.getMarkCriticalTasks() && task.isCritical())
		{
			return criticalBarStyle;
		}
		if (task.isManual())
		{
			return manualBarStyle;
		}
		// With marking off, critical tasks look up style id 5 on every call and fall back to the
		// default style.
		if (task.isCritical())
		{
			BarStyle style = BarStyle.find(saveOptions.getBarStyleList(), 5);
			if (style == null)
			{
				style = defaultBarStyle;
			}
			return style;
		}
		return defaultBarStyle;
	}

	private void loadBarStyles()
	{
		// Styles come from the save options by id (0 default, 1 summary, 4 inactive, 3 manual, 2
		// project, 5 critical), each falling back to a built-in style when its id is missing.
		BarStyle style = BarStyle.find(saveOptions.getBarStyleList(), 0);
		if (style == null)
		{
			style = createDefaultBarStyle();
		}
		defaultBarStyle = style;
		style = BarStyle.find(saveOptions.getBarStyleList(), 1);
		if (style == null)
		{
			style = createSummaryBarStyle();
		}
		summaryBarStyle = style;
		style = BarStyle.find(saveOptions.getBarStyleList(), 4);
		if (style == null)
		{
			style = createInactiveBarStyle();
		}
		inactiveBarStyle = style;
		style = BarStyle.find(saveOptions.getBarStyleList(), 3);
		if (style == null)
		{
			style = createManualBarStyle();
		}
		manualBarStyle = style;
		style = BarStyle.find(saveOptions.getBarStyleList(), 2);
		if (style == null)
		{
			style = createProjectBarStyle();
		}
		projectBarStyle = style;
		// The critical style is loaded only when marking is on.
		if (saveOptions.getMarkCriticalTasks())
		{
			style = BarStyle.find(saveOptions.getBarStyleList(), 5);
			if (style == null)
			{
				style = createCriticalBarStyle();
			}
			criticalBarStyle = style;
		}
	}

	private BarStyle createDefaultBarStyle()
	{
		BarStyle style = new BarStyle();

		style.setBarColor(Color2.darkBlue().copy());
		return style;
	}

	/**
	 * The summary and project fallbacks use shape code 1 for bar, start and end, and differ only
	 * in their gray.
	 */
	private BarStyle createSummaryBarStyle()
	{
		BarStyle style = new BarStyle();

		Color2 color = Color2.dimGray();
		style.setEndColor(color.copy());
		style.setStartColor(color.copy());
		style.setBarColor(color.copy());
		style.setBarShape(1);
		style.setStartShape(1);
		style.setEndShape(1);
		return style;
	}

	/**
	 * The manual fallback is the only one with distinct start and end shapes, 4 and 5.
	 */
	private BarStyle createManualBarStyle()
	{
		BarStyle style = new BarStyle();

		style.setBarColor(Color2.aqua().copy());
		style.setStartShape(4);
		style.setEndShape(5);
		return style;
	}

	private BarStyle createInactiveBarStyle()
	{
		BarStyle style = new BarStyle();

		style.setBarColor(Color2.seaShell().copy());
		return style;
	}

	private BarStyle createCriticalBarStyle()
	{
		BarStyle style = new BarStyle();

		style.setBarColor(Color2.red().copy());
		return style;
	}

	private BarStyle createProjectBarStyle()
	{
		BarStyle style = new BarStyle();

		Color2 color = Color2.lightGray();
		style.setEndColor(color.copy());
		style.setStartColor(color.copy());
		style.setBarColor(color.copy());
		style.setBarShape(1);
		style.setStartShape(1);
		style.setEndShape(1);
		return style;
	}

}
