/*
 * Provides the shared base for report views that are laid out as pages. build() starts a fresh
 * page list with a header page holding the title and optional subtitle, then hands off to subclass
 * hooks for columns and content. The constructor fixes the page size and a reference date before
 * any build runs. The rest are helpers subclasses draw on: task and resource filters, preset Gantt
 * styles, column factories, day-by-day work curves with matching date labels, and cost formatting.
 * Each column factory pairs a header label and width with a converter that turns one task or
 * resource into cell text.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * Extends ChartWriter over EvaluationPage, so the inherited items list holds pages; buildHeader
 * adds a ReportChartView to it as the first page.
 */
abstract class ProjectReportView extends ChartWriter<EvaluationPage>
{
	/**
	 * Replaced on every build by createTitle; its bounds give the title's position, and its size
	 * is used for both the title and subtitle text boxes.
	 */
	protected DiagramTemplate title;
	/**
	 * Kept after the header is built and protected, so subclasses can read the style the title was
	 * drawn with.
	 */
	protected TextStyle titleStyle;
	/**
	 * A composite pattern whose {0} slot receives a number already formatted as "0.00"; formatCost
	 * and the cost converters read it, and this class never assigns it.
	 */
	protected java.lang.String currencyFormat;
	/**
	 * The report's reference date, overwritten in the constructor by the status date or by its
	 * fallback.
	 */
	protected Duration timestamp = new Duration();
	/**
	 * These three lists are not filled here; getActiveTasks and getWorkResources build fresh lists
	 * that a subclass can keep in them.
	 */
	protected ObjectList <Task> activeTasks;
	protected ObjectList <Task> filteredTasks;
	protected ObjectList <Resource> resources;

	protected ProjectReportView(Project project, ViewContext ctx)
	{
		super(project, ctx);
		// copyTo writes the preset's values into the inherited pageSize object instead of
		// replacing the reference.
		PageSizes.getPageSize(6).copyTo(this.pageSize);
		// setTo writes the holder's status date into timestamp; an unset status date leaves it
		// equal to Duration.EMPTY, which the next check catches.
		project.getStatusDateHolder().setTo(this.timestamp);
		// When the project has no status date, today at the project's default finish time stands
		// in (as for earned values), so later date logic never sees an empty value.
		if (Duration.isEqual(this.timestamp, Duration.EMPTY))
		{
			// add returns the summed value and setTo copies it into the field, the same write-back
			// pattern the loops below use when advancing a date.
			Duration.today().add(project.getDefaultFinishTimeHolder().getTimeOfDay()).setTo(this.timestamp);
		}
	}

	public void build()
	{
		// buildHeader replaces items, so each build discards every page built by the previous one.
		this.buildHeader();
		this.buildColumns();
		// The order matters: the header needs items to exist, and the columns and content are
		// built after it.
		this.buildContent();
	}

	/**
	 * Builds the report and returns its page count.
	 */
	@Override
	public int layout()
	{
		// Every call rebuilds from scratch, so repeated layouts do not pile up pages.
		this.build();
		// The header leaves exactly one page; the count is higher only if buildColumns or
		// buildContent add pages.
		return items.size();
	}

	/**
	 * Builds the report before the evaluation mark is put on its pages.
	 */
	@Override
	public void refresh()
	{
		// The build runs first, so the inherited refresh works on the pages of the current build.
		this.build();
		super.refresh();
	}

	/**
	 * Runs before buildColumns and buildContent, so they can rely on items holding the first page
	 * and on title and titleStyle being set.
	 */
	protected void buildHeader()
	{
		// Every build starts on a new first cell, so a later build does not add its elements to
		// those of an earlier one.
		items = new ObjectList <EvaluationPage> ();
		// The page gets pageSize.copy() rather than the field itself.
		items.addItem(new ReportChartView(this.context, this.pageSize.copy()));
		this.title = this.createTitle();
		if (this.title == null)
		{
			// The empty first page is already in items when this is thrown, so a failed build
			// leaves one page behind.
			throw new InvalidOperationException("Title cannot be null.");
		}
		this.titleStyle = this.createTitleStyle();
		// The title text box sits at the template's bounds location and takes the template's size.
		items.getItem(0).addChild(this.context.createText(this.title.getBounds().getLocation(), this.title.getSize().copy(), this.title.getTitle()
				, this.titleStyle, 0));
		// A null or empty subtitle adds nothing. Otherwise the subtitle goes 5 points below the
		// title: a title at y 20 with height 30 puts it at y 55, at the same x and in a box of the
		// same size.
		if (!StringConcat.isNullOrEmpty(this.title.getSubtitle()))
		{
			// the subtitle is placed just below the title
			items.getItem(0).addChild(this.context.createText(new PointF(
				this.title.getBounds().getX(), this.title.getBounds().getY() + this.title.getSize().getHeight() + 5.0f), this.title
				.getSize().copy(), this.title.getSubtitle(), this.createSubtitleStyle(), 0));
		}
	}

	protected abstract void buildColumns();

	protected abstract void buildContent();

	/**
	 * Must not return null, or buildHeader throws InvalidOperationException.
	 */
	protected abstract DiagramTemplate createTitle();

	/**
	 * Reads only the root task's getChildTasks collection and keeps entries that are not null
	 * objects and report isActive; each call returns a new list.
	 */
	protected ObjectList <Task> getActiveTasks()
	{
		ObjectList <Task> actives = new ObjectList <Task>();
		for (Task task : project.getRootTask().getChildTasks())
		{
			if (!task.isNull() && task.isActive())
			{
				actives.addItem(task);
			}
		}
		return actives;
	}

	/**
	 * Keeps a resource only if its type equals 1 and it is not a null object, and drops any entry
	 * whose uid and id are both 0 with a null name. For example, uid 0, id 0 and name "X" of type
	 * 1 is kept, while the same entry with a null name is dropped.
	 */
	protected ObjectList <Resource> getWorkResources()
	{
		ObjectList <Resource> workResources = new ObjectList <Resource>();
		for (Resource resource : project.getResourceList())
		{
			if (!(resource.getUid() == 0
					&& resource.getId() == 0
					&& resource.getName() == null)
					&& (resource.getType() == 1
					&& !resource.isNull()))
			{
				workResources.addItem(resource);
			}
		}
		return workResources;
	}

	/**
	 * Returns a new black 24-point style with font style flag 1, so callers may change it without
	 * affecting other titles.
	 */
	protected TextStyle createTitleStyle()
	{
		TextStyle style = new TextStyle();
		style.setColor(Color2.black().copy());
		style.setSizeInPoints(24.0f);
		style.setFontStyle(1);
		return style;
	}

	protected TextStyle createSubtitleStyle()
	{
		TextStyle style = new TextStyle();
		style.setColor(Color2.darkGray().copy());
		style.setSizeInPoints(14.0f);
		return style;
	}

	/**
	 * Sets only the critical and milestone text colors and a dark gray gridline; every other
	 * setting stays at the GanttStyles defaults.
	 */
	protected GanttStyles createChartLayout()
	{
		GanttStyles layout = new GanttStyles();
		layout.setCriticalStyle(new TextStyle());
		layout.getCriticalStyle().setColor(Color2.cornflowerBlue().copy());
		layout.setMilestoneStyle(new TextStyle());
		layout.getMilestoneStyle().setColor(Color2.gray().copy());
		Gridline g = new Gridline();
		g.setColor(Color2.darkGray().copy());
		g.setPattern(1);
		layout.setGridline(g);
		return layout;
	}

	/**
	 * Hides lines and grid and gives task text a white 10-point style with normal color known
	 * color 27.
	 */
	protected GanttStyles createPlainLayout()
	{
		GanttStyles layout = new GanttStyles();
		layout.setShowLines(false);
		layout.setShowGrid(false);
		layout.setTaskStyle(new TextStyle());
		layout.getTaskStyle().setColor(Color2.white().copy());
		layout.getTaskStyle().setSizeInPoints(10.0f);
		layout.setNormalColor(Color2.fromKnownColor(27));
		layout.setSummaryStyle(new TextStyle());
		layout.getSummaryStyle().setColor(Color2.white().copy());
		layout.getSummaryStyle().setSizeInPoints(22.0f);
		// After this call the summary style is the layout's default style, not the 22-point white
		// one created just above.
		layout.setSummaryStyle(layout.getDefaultStyle());
		return layout;
	}

	/**
	 * Hides lines and grid, uses known color 26 for the normal color, and shares a 14-point light
	 * gray style between critical and milestone items.
	 */
	protected GanttStyles createHighlightedLayout()
	{
		GanttStyles layout = new GanttStyles();
		layout.setShowLines(false);
		layout.setCriticalStyle(new TextStyle());
		layout.getCriticalStyle().setColor(Color2.lightGray().copy());
		layout.getCriticalStyle().setSizeInPoints(14.0f);
		// The milestone style is the same TextStyle object as the critical style, so a later
		// change to either one shows up in both.
		layout.setMilestoneStyle(layout.getCriticalStyle());
		layout.setShowGrid(false);
		layout.setTaskStyle(new TextStyle());
		layout.getTaskStyle().setColor(Color2.white().copy());
		layout.getTaskStyle().setSizeInPoints(10.0f);
		layout.setNormalColor(Color2.fromKnownColor(26));
		layout.setSummaryStyle(new TextStyle());
		layout.getSummaryStyle().setColor(Color2.white().copy());
		layout.getSummaryStyle().setSizeInPoints(22.0f);
		layout.setSummaryStyle(layout.getDefaultStyle());
		return layout;
	}

	/**
	 * Builds six columns with a total width of 150 + 4 × 100 + 150 = 700; every call creates new
	 * columns and new converters.
	 */
	protected ObjectList <Column> createTaskColumns()
	{
		ObjectList <Column> columns = new ObjectList <Column>();
		columns.addItem(this.createNameColumn(150));
		columns.addItem(this.createStartColumn(100));
		columns.addItem(this.createFinishColumn(100));
		columns.addItem(this.createPercentCompleteColumn(100));
		columns.addItem(this.createRemainingWorkColumn(100));
		columns.addItem(this.createResourceNamesColumn(150));
		return columns;
	}

	/**
	 * Like every column factory below, this creates a new column with its own converter on each
	 * call; the header text is passed through exactly as written.
	 */
	protected GanttChartColumn createNameColumn(int width)
	{
		return new GanttChartColumn(" Name", width, new ProjectReportView.TaskNameConverter())
			;
	}

	protected GanttChartColumn createStartColumn(int width)
	{
		return new GanttChartColumn(" Start", width, new ProjectReportView.TaskStartConverter())
			;
	}

	protected GanttChartColumn createFinishColumn(int width)
	{
		return new GanttChartColumn(" Finish", width, new ProjectReportView.TaskFinishConverter())
			;
	}

	protected GanttChartColumn createPercentCompleteColumn(int width)
	{
		return new GanttChartColumn(" % Complete", width, new ProjectReportView.PercentCompleteConverter())
			;
	}

	protected GanttChartColumn createRemainingWorkColumn(int width)
	{
		return new GanttChartColumn(" Remaining work", width, new ProjectReportView.RemainingWorkConverter())
			;
	}

	protected GanttChartColumn createWorkColumn(int width)
	{
		return new GanttChartColumn(" Work", width, new ProjectReportView.WorkConverter())
			;
	}

	protected GanttChartColumn createActualWorkColumn(int width)
	{
		return new GanttChartColumn("ACTUAL WORK", width, new ProjectReportView.ActualWorkConverter())
			;
	}

	protected GanttChartColumn createPercentWorkColumn(int width)
	{
		return new GanttChartColumn("% WORK COMPLETE", width, new ProjectReportView.PercentWorkCompleteConverter())
			;
	}

	protected GanttChartColumn createResourceNamesColumn(int width)
	{
		return new GanttChartColumn(" Resource Names", width, new ProjectReportView.ResourceNamesConverter())
			;
	}

	protected GanttChartColumn createCostColumn(int width)
	{
		return new GanttChartColumn(" Cost", width, new ProjectReportView.CostConverter())
			;
	}

	protected GanttChartColumn createFixedCostColumn(int width)
	{
		return new GanttChartColumn(" Fixed cost", width, new ProjectReportView.FixedCostConverter())
			;
	}

	protected GanttChartColumn createActualCostColumn(int width)
	{
		return new GanttChartColumn(" Actual cost", width, new ProjectReportView.ActualCostConverter())
			;
	}

	protected GanttChartColumn createRemainingCostColumn(int width)
	{
		return new GanttChartColumn(" Remaining cost", width, new ProjectReportView.RemainingCostConverter())
			;
	}

	/**
	 * Delegates to the generic baseline factory with a fixed label, so both paths use the same
	 * converter.
	 */
	protected GanttChartColumn createBaselineCostColumn(int width)
	{
		return this.createBaselineValueColumn(" Baseline cost", width);
	}

	protected GanttChartColumn createCostVarianceColumn(int width)
	{
		return this.createVarianceValueColumn(" Cost variance", width);
	}

	/**
	 * The title only changes the header; the cell text always comes from BaselineCostConverter.
	 */
	protected GanttChartColumn createBaselineValueColumn(java.lang.String title,
		int width)
	{
		return new GanttChartColumn(title, width, new ProjectReportView.BaselineCostConverter()
			);
	}

	/**
	 * As with the baseline factory, any title gets the task cost variance converter.
	 */
	protected GanttChartColumn createVarianceValueColumn(java.lang.String title,
		int width)
	{
		return new GanttChartColumn(title, width, new ProjectReportView.CostVarianceConverter())
			;
	}

	/**
	 * Uses the earned-value converter, which prints the task's raw value without checking whether
	 * it is set.
	 */
	protected GanttChartColumn createAcwpColumn(int width)
	{
		return new GanttChartColumn("ACWP", width, new ProjectReportView.AcwpConverter())
			;
	}

	protected GanttChartColumn createBcwpColumn(int width)
	{
		return new GanttChartColumn("BCWP", width, new ProjectReportView.BcwpConverter())
			;
	}

	protected GanttChartColumn createBcwsColumn(int width)
	{
		return new GanttChartColumn("BCWS", width, new ProjectReportView.BcwsConverter())
			;
	}

	/**
	 * Resource columns follow the same pattern as the task columns, but wrap a resource converter
	 * in a ResourceViewColumn.
	 */
	protected ResourceViewColumn createResourceNameColumn(int width)
	{
		return new ResourceViewColumn(" Name", width, new ProjectReportView.ResourceNameConverter())
			;
	}

	protected ResourceViewColumn createResourceStartColumn(int width)
	{
		return new ResourceViewColumn(" Start", width, new ProjectReportView.ResourceStartConverter())
			;
	}

	protected ResourceViewColumn createResourceFinishColumn(int width)
	{
		return new ResourceViewColumn(" Finish", width, new ProjectReportView.ResourceFinishConverter())
			;
	}

	protected ResourceViewColumn createResourceRemainingWorkColumn(int width)
	{
		return new ResourceViewColumn(" Remaining work", width, new ProjectReportView.ResourceRemainingWorkConverter(
			));
	}

	protected ResourceViewColumn createResourceActualCostColumn(int width)
	{
		return new ResourceViewColumn(" Actual cost", width, new ProjectReportView.ResourceActualCostConverter(
			));
	}

	protected ResourceViewColumn createResourceCostColumn(int width)
	{
		return new ResourceViewColumn(" Cost", width, new ProjectReportView.ResourceCostConverter())
			;
	}

	protected ResourceViewColumn createResourceActualWorkColumn(int width)
	{
		return new ResourceViewColumn(" Actual work", width, new ProjectReportView.ResourceActualWorkConverter(
			));
	}

	protected ResourceViewColumn createResourceStandardRateColumn(int width)
	{
		return new ResourceViewColumn(" Standard rate", width, new ProjectReportView.ResourceStandardRateConverter(
			));
	}

	protected ResourceViewColumn createResourceBaselineCostColumn(int width)
	{
		return new ResourceViewColumn(" Baseline cost", width, new ProjectReportView.ResourceBaselineCostConverter(
			));
	}

	protected ResourceViewColumn createResourceCostVarianceColumn(int width)
	{
		return new ResourceViewColumn(" Cost variance", width, new ProjectReportView.ResourceCostVarianceConverter(
			));
	}

	/**
	 * Walks from the range minimum, stepping by add(1.0), while the date is before the maximum, so
	 * the maximum itself gets no point. Each step adds sumWorkAt for that date to a running total
	 * and plots the root task's work minus that total at x = 1, 2, 3 and so on. For example, 40 h
	 * of work with 8 h per step gives (1, 32) and (2, 24). The value is not clamped.
	 */
	protected GanttLinkElement createRemainingActualWorkCurve(Range <Duration> dateRange)
	{
		GanttLinkElement curve = new GanttLinkElement();
		curve.getGridline().setColor(Color2.darkOrange().copy());
		curve.setName("Remaining cumulative actual work");
		// sdate is advanced in place through setTo at the end of each pass, which ends the loop
		// once it reaches fdate.
		Duration sdate = dateRange.getMin().toValue();
		Duration fdate = dateRange.getMax().toValue();
		DurationSpan currentWork = new DurationSpan();
		int i = 0;
		while (Duration.lessThan(sdate, fdate))
		{
			currentWork = currentWork.add(project.getRootTask().sumWorkAt(sdate
				.toValue(), 2));
			// The running total is always subtracted from the root task's full work, not from the
			// previous point.
			double val = project.getRootTask().getWorkRaw().minus(currentWork).getTotalHours();
			curve.getPoints().addItem(new RowInfo(++i, val));
			sdate.add(1.0).setTo(sdate);
		}
		return curve;
	}

	/**
	 * Plots the same kind of curve as the actual-work version but passes a different value to
	 * sumWorkAt. For example, 10 h of total work against a running total of 12 h gives -2, which
	 * is drawn as 0.
	 */
	protected GanttLinkElement createRemainingWorkCurve(Range <Duration> dateRange)
	{
		GanttLinkElement curve = new GanttLinkElement();
		curve.getGridline().setColor(Color2.cornflowerBlue().copy());
		curve.setName("Remaining cumulative work");
		Duration sdate = dateRange.getMin().toValue();
		Duration fdate = dateRange.getMax().toValue();
		DurationSpan currentWork = new DurationSpan();
		int i = 0;
		// Same day-by-day walk as the actual-work curve. Here a different value is passed to
		// sumWorkAt, and the result is clamped.
		while (Duration.lessThan(sdate, fdate))
		{
			currentWork = currentWork.add(project.getRootTask().sumWorkAt(sdate
				.toValue(), 81));
			double val = project.getRootTask().getWorkRaw().minus(currentWork).getTotalHours();
			if (val < 0)
			{
				val = 0;
			}
			curve.getPoints().addItem(new RowInfo(++i, val));
			sdate.add(1.0).setTo(sdate);
		}
		return curve;
	}

	/**
	 * Uses the same start, step and stop test as the two curves, so for the same range label k
	 * lines up with the curve point at x = k.
	 */
	protected ObjectList <String> createDateLabels(Range <Duration> dateRange)
	{
		ObjectList <String> labels = new ObjectList <String>();
		Duration sdate = dateRange.getMin().toValue();
		Duration fdate = dateRange.getMax().toValue();
		while (Duration.lessThan(sdate, fdate))
		{
			labels.addItem(sdate.format("dd.MM.yy"));
			sdate.add(1.0).setTo(sdate);
		}
		return labels;
	}

	/**
	 * Prints the project start and finish as "ddd dd.MM.yy" in the current culture, joined by " -
	 * ", the same date format the start and finish columns use.
	 */
	protected java.lang.String getDateRangeLabel()
	{
		return StringConcat.format(
			"{0} - {1}",
			new Object[] { project.getStartDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture()
			), project.getFinishDateHolder().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture()
			) });
	}

	/**
	 * A cost in the currency format with two decimals; an unset cost gives an empty cell.
	 */
	protected java.lang.String formatCost(StreamRef cost)
	{
		if (StreamRef.areEqual(cost, StreamRef.MIN_VALUE))
		{
			return "";
		}
		// With currencyFormat "${0}" and a cost of 12.5 this returns "$12.50"; the number is
		// formatted before it is placed into the pattern.
		return StringConcat.format(currencyFormat, new Object[]{ cost.format("0.00") });
	}

	/**
	 * A cost for sums and charts: an unset cost counts as 0.
	 */
	static StreamRef costOrZero(StreamRef cost)
	{
		// Used by the baseline and variance converters, so an unset cost adds 0 instead of the
		// sentinel's extreme value.
		return StreamRef.areEqual(cost, StreamRef.MIN_VALUE) ? StreamRef.create(0) : cost;
	}

	/**
	 * Work in hours for charts: an unset work counts as none.
	 */
	static double hoursOf(DurationSpan work)
	{
		return DurationSpan.areEqual(work, DurationSpan.MIN_VALUE) ? 0.0 : work.getTotalHours();
	}

	/**
	 * The task converters are inner classes, so each instance reads the enclosing view's project,
	 * currencyFormat and formatCost at the time it is invoked.
	 */
	final class TaskNameConverter extends TaskToColumnTextConverter
	{
		public TaskNameConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return t.getName();
		}
	}

	final class TaskStartConverter extends TaskToColumnTextConverter
	{
		public TaskStartConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Uses the raw start, formatted in the current culture, so day names follow that
			// culture.
			return t.getStartRaw().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture());
		}
	}

	final class TaskFinishConverter extends TaskToColumnTextConverter
	{
		public TaskFinishConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return t.getFinishRaw().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture());
		}
	}

	final class PercentCompleteConverter extends TaskToColumnTextConverter
	{
		public PercentCompleteConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Prints the integer followed by "%", for example 45 becomes "45%"; this column does
			// not check for an unset value.
			return StringConcat.concat(new String[] { Int32Formatter.format(t.getPercentComplete
				(), CultureInfo.getCurrentCulture()), "%" });
		}
	}

	final class RemainingWorkConverter extends TaskToColumnTextConverter
	{
		public RemainingWorkConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Passes the raw remaining work and the value 2 to ProjectView.formatDuration; the
			// work column and actual work column do the same.
			return ProjectView.formatDuration(t.getRemainingWorkRaw(), 2)
				;
		}
	}

	final class WorkConverter extends TaskToColumnTextConverter
	{
		public WorkConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return ProjectView.formatDuration(t.getWorkRaw(), 2);
		}
	}

	final class ActualWorkConverter extends TaskToColumnTextConverter
	{
		public ActualWorkConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return ProjectView.formatDuration(t.getActualWorkRaw(), 2);
		}
	}

	final class PercentWorkCompleteConverter extends TaskToColumnTextConverter
	{
		public PercentWorkCompleteConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// An unset percentage gives an empty cell.
			if (t.getPercentWorkComplete() == Integer.MIN_VALUE)
			{
				return "";
			}
			return StringConcat.concat(new String[] { Int32Formatter.format(t.getPercentWorkComplete
				(), CultureInfo.getCurrentCulture()), "%" });
		}
	}

	final class ResourceNamesConverter extends TaskToColumnTextConverter
	{
		public ResourceNamesConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Builds the names in the order their resources first appear in the task's assignments
			// and skips assignments without a resource. For example, assignments to A, B and A
			// again give "A;B", and a task with no assignments gives an empty string.
			ObjectList <java.lang.String> resources = new ObjectList <java.lang.String>();
			ObjectList <Resource> added = new ObjectList <Resource>();
			for (ResourceAssignment assigment : project.getAssignmentsForTask(t))
			{
				// Duplicates are detected with contains on the list of resources already added, so
				// a repeated resource is listed only once.
				if (assigment.getResource() != null && !added.contains(assigment.getResource()))
				{
					resources.addItem((new String[] { assigment.getResource().getName() })[0]);
					added.addItem(assigment.getResource());
				}
			}
			return StringConcat.join(";", resources.toArray(new String[0]));
		}
	}

	final class CostConverter extends TaskToColumnTextConverter
	{
		public CostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return formatCost(t.getCostRaw());
		}
	}

	final class FixedCostConverter extends TaskToColumnTextConverter
	{
		public FixedCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// An unset (NaN) fixed cost gives an empty cell.
			if (Double.isNaN(t.getFixedCost()))
			{
				return "";
			}
			// The double is formatted to two decimals first, then placed into currencyFormat.
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(t.getFixedCost
				(), "0.00") });
		}
	}

	final class ActualCostConverter extends TaskToColumnTextConverter
	{
		public ActualCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return formatCost(t.getActualCostRaw());
		}
	}

	final class RemainingCostConverter extends TaskToColumnTextConverter
	{
		public RemainingCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return formatCost(t.getRemainingCostRaw());
		}
	}

	final class BaselineCostConverter extends TaskToColumnTextConverter
	{
		public BaselineCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Takes the first baseline whose number matches 0. A missing list, no match or an
			// unset baseline cost all print 0.00 instead of an empty cell.
			double baselineCost = 0.0;
			if (t.getBaselineList() != null)
			{
				TaskBaseline baseline = ValueUtils.findFirst(t.getBaselineList(),
					new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
				baselineCost = baseline != null ? StreamRef.toDouble(costOrZero(baseline.getCostRaw())) : 0.0;
			}
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(baselineCost
				, "0.00") });
		}
	}

	final class CostVarianceConverter extends TaskToColumnTextConverter
	{
		public CostVarianceConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// Starts at 0, so a task without a matching baseline shows its whole cost as the
			// variance (cost minus baseline cost).
			StreamRef baseCost = StreamRef.create(0);
			if (t.getBaselineList() != null)
			{
				TaskBaseline baseline = ValueUtils.findFirst(t.getBaselineList(),
					new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
				(baseline != null ? costOrZero(baseline.getCostRaw()) : StreamRef.create(0)).setTo(baseCost);
			}
			// The task cost minus the baseline cost, with an unset cost counted as 0. For example,
			// a cost of 120 against a baseline of 100 prints 20.00 in the currency pattern, and an
			// unset cost against 100 prints -100.00.
			return StringConcat.format(currencyFormat, new Object[]{ StreamRef.subtract(costOrZero(t.getCostRaw
				()), baseCost).format("0.00") });
		}
	}

	final class AcwpConverter extends TaskToColumnTextConverter
	{
		public AcwpConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			// BCWP and BCWS below format their values the same way; none of the three checks for
			// an unset value.
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(t.getAcwp
				(), "0.00") });
		}
	}

	final class BcwpConverter extends TaskToColumnTextConverter
	{
		public BcwpConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(t.getBcwp
				(), "0.00") });
		}
	}

	final class BcwsConverter extends TaskToColumnTextConverter
	{
		public BcwsConverter()
		{
		}

		@Override
		public java.lang.String invoke(Task t)
		{
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(t.getBcws
				(), "0.00") });
		}
	}

	final class ResourceNameConverter extends ResourceToColumnTextConverter
	{
		public ResourceNameConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			return t.getName();
		}
	}

	final class ResourceStartConverter extends ResourceToColumnTextConverter
	{
		public ResourceStartConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			// The resource start and finish columns use the same "ddd dd.MM.yy" current-culture
			// format as the task date columns.
			return t.getStartDate().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture());
		}
	}

	final class ResourceFinishConverter extends ResourceToColumnTextConverter
	{
		public ResourceFinishConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			return t.getFinishDate().format("ddd dd.MM.yy", CultureInfo.getCurrentCulture());
		}
	}

	final class ResourceRemainingWorkConverter extends ResourceToColumnTextConverter
	{
		public ResourceRemainingWorkConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			// The resource's remaining work is converted to a span so it goes through the same
			// formatDuration call as the task work columns.
			return ProjectView.formatDuration(t.getRemainingWorkDuration().toDurationSpan
				(), 2);
		}
	}

	final class ResourceActualCostConverter extends ResourceToColumnTextConverter
	{
		public ResourceActualCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource r)
		{
			// Goes through formatCost, so an unset actual cost gives an empty cell, the same as
			// the resource cost column.
			return formatCost(r.getActualCostValue());
		}
	}

	final class ResourceCostConverter extends ResourceToColumnTextConverter
	{
		public ResourceCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource r)
		{
			return formatCost(r.getCostValue());
		}
	}

	final class ResourceActualWorkConverter extends ResourceToColumnTextConverter
	{
		public ResourceActualWorkConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource r)
		{
			return ProjectView.formatDuration(r.getActualWorkDuration().toDurationSpan(), 2
				);
		}
	}

	final class ResourceStandardRateConverter extends ResourceToColumnTextConverter
	{
		public ResourceStandardRateConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource r)
		{
			// Joins the currency-formatted rate with the suffix ProjectView.getRateSuffix returns
			// for the rate's format, for example 25 becomes the currency text for "25.00" followed
			// by that suffix.
			return StringConcat.concat(new String[] { StringConcat.format(currencyFormat, new 
				Object[]{ r.getStandardRateValue().format("0.00") }), ProjectView.getRateSuffix
				(r.getStandardRateFormat()) });
		}
	}

	final class ResourceBaselineCostConverter extends ResourceToColumnTextConverter
	{
		public ResourceBaselineCostConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			// Matches the task baseline converter but searches for Baseline entries rather than
			// TaskBaseline, again taking the first one whose number matches 0.
			double baselineCost = 0.0;
			if (t.getBaselineList() != null)
			{
				Baseline baseline = ValueUtils.findFirst(t.getBaselineList(), new Baseline.BaselineNumberCondition
					(0), Baseline.class);
				baselineCost = baseline != null ? StreamRef.toDouble(costOrZero(baseline.getCostRaw())) : 0.0;
			}
			return StringConcat.format(currencyFormat, new Object[]{ NumberFormat.format(baselineCost
				, "0.00") });
		}
	}

	final class ResourceCostVarianceConverter extends ResourceToColumnTextConverter
	{
		public ResourceCostVarianceConverter()
		{
		}

		@Override
		public java.lang.String invoke(Resource t)
		{
			// Computed the same way as the task variance: the resource cost value minus its
			// baseline cost, with unset values counted as 0.
			StreamRef baseCost = StreamRef.create(0);
			if (t.getBaselineList() != null)
			{
				Baseline baseline = ValueUtils.findFirst(t.getBaselineList(), new Baseline.BaselineNumberCondition
					(0), Baseline.class);
				(baseline != null ? costOrZero(baseline.getCostRaw()) : StreamRef.create(0)).setTo(baseCost);
			}
			return StringConcat.format(currencyFormat, new Object[]{ StreamRef.subtract(costOrZero(t.getCostValue
				()), baseCost).format("0.00") });
		}
	}

	/**
	 * The base of the task column converters above.
	 */
	private abstract static class TaskToColumnTextConverter implements com.aspose.tasks.TaskToColumnTextConverter
	{
	}

	/**
	 * The base of the resource column converters above.
	 */
	private abstract static class ResourceToColumnTextConverter implements com.aspose.tasks.ResourceToColumnTextConverter
	{
	}
}
