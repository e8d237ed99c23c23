/*
 * Builds a page about work resources flagged as overallocated, which the constructor collects
 * once. buildContent always draws a work-status chart of actual and remaining hours per resource.
 * Only when that list is non-empty does it also draw an overallocation chart with one line per
 * resource, showing daily hours over capacity from the project start to the latest assignment
 * finish. Both charts use the rectangle at (50, 120). The first is rendered with 0 and the second
 * with 1 as the ChartRenderer's second argument. Line colors come from a seven-entry palette and
 * then from random RGB values, tracked by colorIndex.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.LaggedFibonacciRandom;
import com.aspose.tasks.private_.ms.System.Func;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class OverallocatedResourcesReport extends ProjectReportView
{
	/**
	 * Built in the constructor and read by every chart, label and range below. Its order fixes
	 * each resource's 1-based x position.
	 */
	private ObjectList<Resource> overallocatedResources;
	private Color2[] seriesColors = new Color2[]{Color2.cornflowerBlue(), Color2.darkOrange(), Color2.darkGray(), Color2.greenYellow(), Color2.darkBlue(), Color2.lightCoral(), Color2.green()};
	/**
	 * Next unused slot in seriesColors. Only nextSeriesColor advances it, and nothing resets it.
	 */
	private int colorIndex;
	/**
	 * Supplies colors once the seven palette entries are used up.
	 */
	private LaggedFibonacciRandom colorRandom = new LaggedFibonacciRandom();

	public OverallocatedResourcesReport(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
		overallocatedResources = new ObjectList<Resource>();
		for (Resource resource : getWorkResources())
		{
			if (resource.getOverAllocated())
			{
				overallocatedResources.add(resource);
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
		addWorkStatusGraph();
		if (overallocatedResources.size() > 0)
		{
			addOverallocationGraph();
		}
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		return new DiagramTemplate("OVERALLOCATED RESOURCES", new PointF(50, 50));
	}

	@Override
	protected TextStyle createTitleStyle()
	{
		TextStyle style = super.createTitleStyle();
		style.setColor(Color2.darkOrange().copy());
		return style;
	}

	private void addWorkStatusGraph()
	{
		TimeScaleSeries chart = new TimeScaleSeries(context, new RectangleF(50, 120, 750, 300));
		chart.setTitle(new DiagramTemplate("WORK STATUS"));
		chart.getTitle().setDescription("Work status for overallocated resources.");
		chart.getRenderer().getTextStyle().setColor(Color2.darkOrange().copy());
		chart.setHighlighted(true);
		// The category range runs from 0 to the resource count with step 1, so 3 resources give
		// points 1 to 3 within 0 to 3.
		chart.setLongSeries(new LongSeries(new Range<Long>(Long.valueOf(0L), Long.valueOf(overallocatedResources.size())), 1));
		chart.getLongSeries().setLabels(overallocatedResources.select(new Func<Resource, String>() {
			@Override
			public String invoke(Resource obj)
			{
				return obj.getName();
			}
		}));
		// The value axis starts from the range of total work hours across these resources, before
		// normalizeRange adjusts it.
		chart.setDoubleSeries(new DoubleSeries(getMaxOverallocatedWork().duplicate(), 0));
		chart.drawFrame().normalizeRange();
		chart.getSeries().add(buildActualWorkSeries());
		new ChartRenderer(items, 0, chart).render();
	}

	private StackedWorkSeries buildActualWorkSeries()
	{
		StackedWorkSeries series = new StackedWorkSeries();
		series.setName("Actual work");
		series.setSecondaryName("Remaining work");
		series.getSecondaryFill().setColor(Color2.darkOrange().copy());
		int i = 0;
		for (Resource resource : overallocatedResources)
		{
			// Points are keyed 1, 2, and so on in list order. The secondary point reuses i, so
			// actual and remaining hours stack in one bar.
			series.getPoints().add(new RowInfo(++i, hoursOf(resource.getActualWorkDuration())));
			series.getSecondaryPoints().add(new RowInfo(i, hoursOf(resource.getRemainingWorkDuration())));
		}
		return series;
	}

	private void addOverallocationGraph()
	{
		TimeScaleSeries chart = new TimeScaleSeries(context, new RectangleF(50, 120, 750, 300));
		chart.setTitle(new DiagramTemplate("OVERALLOCATION"));
		chart.getTitle().setDescription("Excess work assigned to overallocated resources.");
		chart.getRenderer().getTextStyle().setColor(Color2.darkOrange().copy());
		chart.setHighlighted(true);
		// Step is the resource count capped at 7: 4 resources give 4, and 10 give 7.
		chart.setStep(overallocatedResources.size() < 7 ? overallocatedResources.size() : 7);
		// The date axis spans the earliest assignment start buffer to the latest finish buffer of
		// these resources, with step 1.
		AxisLabels axis = new AxisLabels(getAssignmentDateRange().duplicate(), 1);
		chart.setLongSeries(axis);
		// One label per day, built by the same walk buildResourceWorkSeries uses, so label n and
		// point n refer to the same day.
		chart.renderChildren().setLabels(getOverallocationDates(axis.getItems().duplicate()));
		chart.setDepth(90);
		for (Resource resource : overallocatedResources)
		{
			// Each resource's series is built over a copy of the same date range, so every line
			// has one point per labeled day.
			chart.getSeries().add(buildResourceWorkSeries(resource, axis.getItems().duplicate()));
		}
		// The value axis covers the range of all series points added just above.
		chart.setDoubleSeries(new DoubleSeries(Range.fromDoubleSeries(chart.getSeries()).duplicate(), 0));
		// The maximum is rounded up to an int before rounding up to even: 7.6 becomes 8 and 6.5
		// becomes 7 and then 8, giving an axis of 0 to 8 in steps of 2.
		int i = (int) Math.ceil(chart.drawFrame().getRange().getMax().doubleValue());
		// keep the axis maximum even so the step of 2 lands on it
		if (i % 2 == 1)
		{
			i++;
		}
		chart.drawFrame().setRange(new Range<Double>(0.0, (double) (i)));
		chart.drawFrame().setStep(2.0);
		chart.getDoubleSeries().setFormat("{0} hrs");
		new ChartRenderer(items, 1, chart).render();
	}

	/**
	 * Produces a dd.MM.yy label for each day from the project start up to, but not including, the
	 * range maximum. A start on the 1st with a maximum on the 4th gives three labels, and a start
	 * after the maximum gives none. When the project start is earlier than the range minimum, the
	 * minimum is set to it.
	 */
	private ObjectList<String> getOverallocationDates(Range<Duration> range)
	{
		ObjectList<String> dates = new ObjectList<String>();
		Duration date = project.getStartDateHolder().getValue();
		Duration rangeMin = range.getMin().getValue();
		if (Duration.lessThan(date, rangeMin))
		{
			rangeMin.assign(date);
		}
	
		Duration rangeMax = range.getMax().getValue();
		while (Duration.lessThan(date, rangeMax))
		{
			dates.add(date.format("dd.MM.yy"));
			date.addDays(1.0).copyTo(date);
		}
		return dates;
	}

	/**
	 * Walks day by day from the project start to the range end and adds one point per day, keyed
	 * 1, 2, and so on. Each point is that day's hours of work above the resource's daily capacity.
	 */
	private GanttLinkElement buildResourceWorkSeries(Resource resource, Range<Duration> range)
	{
		GanttLinkElement series = new GanttLinkElement();
		series.setName(resource.getName());
		series.getGridline().setColor(nextSeriesColor().copy());
		// Daily capacity is minutes per day times max units: 480 minutes at 1.5 units gives 720
		// minutes. Each day's work is compared with this.
		DurationSpan capacity = DurationSpan.fromMinutes(project.getMinutesPerDay() * resource.getMaxUnits()).normalize();
		Duration start = range.getMin().getValue();
		Duration end = range.getMax().getValue();
		Duration current = project.getStartDateHolder().getValue();
		if (Duration.lessThan(current, start))
		{
			start.assign(current);
		}
	
		int i = 0;
		while (Duration.lessThan(current, end))
		{
			DurationSpan dr = resource.computeWorkForRange(current.getValue());
			// Only the work beyond the day's capacity counts; a day within capacity plots 0.
			DurationSpan work = dr.normalize().minus(capacity).normalize();
			// With 720 minutes of capacity, 900 minutes of work leaves 180 minutes, plotted as 3
			// hours. 600 minutes gives -120, which is replaced by ZERO.
			if (work.getTicks() < 0)
			{
				work = DurationSpan.ZERO;
			}
			series.getPoints().add(new RowInfo(++i, work.toHours()));
			current.addDays(1.0).copyTo(current);
		}
		return series;
	}

	/**
	 * Returns the range of each resource's total work, converted to hours through hoursOf.
	 */
	private Range<Double> getMaxOverallocatedWork()
	{
		return Range.fromValues(overallocatedResources.select(new Func<Resource, Object>() {
			@Override
			public Object invoke(Resource obj)
			{
				return obj;
			}
		}), new Range.ValueConverter() {
			public Double toValue(Object obj)
			{
				return hoursOf(Cast.cast(obj, Resource.class).getWorkDuration());
			}

			@Override
			public Comparable convert(Object obj)
			{
				return toValue(obj);
			}
		}, Double.class);
	}

	/**
	 * Collects the start and finish buffers of every assignment of every overallocated resource
	 * and returns their range as Durations.
	 */
	private Range<Duration> getAssignmentDateRange()
	{
		ObjectList<Object> dates = new ObjectList<Object>();
		for (Resource resource : overallocatedResources)
		{
			for (ResourceAssignment assignment : project.getAssignmentsFor(resource))
			{
				dates.add(assignment.startBuffer().getValue());
				dates.add(assignment.finishBuffer().getValue());
			}
		}
		return Range.fromValues(dates, new Range.ValueConverter() {
			public Duration toDuration(Object obj)
			{
				return (Duration) obj;
			}

			@Override
			public Comparable convert(Object obj)
			{
				return toDuration(obj);
			}
		}, Duration.class);
	}

	/**
	 * Hands out the seven palette colors in order. After that, each call builds a color from three
	 * colorRandom.nextInt(255) values.
	 */
	private Color2 nextSeriesColor()
	{
		if (colorIndex < SystemArray.wrap((Object) seriesColors).getLength())
		{
			return seriesColors[colorIndex++];
		}
		return Color2.fromRgb(colorRandom.nextInt(255), colorRandom.nextInt(255), colorRandom.nextInt(255));
	}
}
