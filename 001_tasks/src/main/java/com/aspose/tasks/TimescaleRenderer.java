/*
 * Builds the time-scale header for paged views as trees of GroupElement rows and labels made by
 * the calendar factory. render stores the page origin, page size and zoom; before it runs, zoom is
 * 0 and every scaled size is 0. getStartDate and getEndDate pick the range, and buildSpanRow lays
 * one span out either as week blocks with day-name cells or as one dated cell per day with hour
 * ticks.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.DayOfWeek;

abstract class TimescaleRenderer implements PagedLayoutRenderer {
	protected Project project;
	protected Point2 origin = new Point2();
	protected SizeI size = new SizeI();

	protected TaskElementFactory calendar;
	protected LayoutProvider settings;
	/**
	 * Percentage zoom: at 100, sizes are drawn unscaled.
	 */
	protected int zoom;
	/**
	 * Unscaled width of one day cell; it becomes a pixel width only through scaleToZoom.
	 */
	protected int unitSize;
	protected ProjectView view;

	public TimescaleRenderer(Project project, TaskElementFactory calendar, LayoutProvider settings) {
		this.project = project;
		this.calendar = calendar;
		this.settings = settings;
	}

	@Override
	public IRenderResult render(IRenderParam arg) {

		arg.getOrigin().copyTo(origin);
		arg.getPageSize().copyTo(size);

		zoom = arg.getZoom();

		return new RenderResult(0);
	}

	@Override
	public int getCount() {
		return zoom;
	}

	public void setView(ProjectView view) {

		this.view = view;
	}

	/**
	 * A range start equal to Duration.MIN_VALUE is treated as unset, so the project start is used,
	 * moved back by alignToSunday.
	 */
	protected Duration getStartDate(Project project, IRenderParam arg) {

		if (Duration.areEqual(arg.getRangeStart(), Duration.MIN_VALUE)) {
			return alignToSunday(project.getStartDateHolder().copy());
		}
		else {
			return arg.getRangeStart();
		}
	}

	/**
	 * Same MIN_VALUE rule, but the project finish is used without alignment.
	 */
	protected Duration getEndDate(Project project, IRenderParam arg) {
		if (Duration.areEqual(arg.getRangeEnd(), Duration.MIN_VALUE)) {
			return project.getFinishDateHolder().getValue();
		}
		else {
			return arg.getRangeEnd();
		}
	}

	/**
	 * Day number 0 goes back 6 days, 1 goes back a full 7, and any other number d goes back d - 1,
	 * so a day numbered 4 moves back 3; each case lands on a day numbered 1 strictly before the
	 * input. The time of day is then dropped.
	 */
	protected Duration alignToSunday(Duration duration) {
		Duration aligned = new Duration();

		switch (duration.getDayOfWeek()) {
			case 0: {
				duration.subtract(DurationSpan.ofDays(6.0).convert()).copyTo(aligned);
				break;
			}
			case 1: {
				duration.subtract(DurationSpan.ofDays(7.0).convert()).copyTo(aligned);
				break;
			}
			default: {
				duration.subtract(DurationSpan.ofDays((double)(duration.getDayOfWeek() - 1)).convert()).copyTo(aligned);
				break;
			}
		}

		return new Duration(aligned.getYear(), aligned.getMonth(), aligned.getDay());
	}

	/**
	 * Like alignToSunday, except that a day numbered 1 stays where it is, so the result is the
	 * latest day numbered 1 on or before start, with the time dropped.
	 */
	protected Duration alignToMonday(Duration start) {
		Duration aligned = new Duration();

		switch (start.getDayOfWeek()) {
			case 0: {
				start.subtract(DurationSpan.ofDays(6.0).convert()).copyTo(aligned);
				break;
			}
			case 1: {
				start.copyTo(aligned);
				break;
			}
			default: {
				start.subtract(DurationSpan.ofDays((double)(start.getDayOfWeek() - 1)).convert()).copyTo(aligned);
				break;
			}
		}

		return new Duration(aligned.getYear(), aligned.getMonth(), aligned.getDay());
	}

	/**
	 * Adds (7 - d) % 7 days: a day numbered 0 stays put, 3 moves 4 days ahead and 6 moves 1 ahead;
	 * the time is dropped.
	 */
	protected Duration alignToSaturday(Duration finish) {
		Duration aligned = (finish.addDays((double)((7 - finish.getDayOfWeek()) % 7))).copy();
		return new Duration(aligned.getYear(), aligned.getMonth(), aligned.getDay());
	}

	/**
	 * The day after alignToSaturday's result, where buildSpanRow resumes after a partial leading
	 * week.
	 */
	protected Duration alignToWeekEnd(Duration finish) {

		return alignToSaturday((finish.copy())).addDays(1.0);
	}

	protected GroupElement buildSpanRow(Point2 location, Duration start, Duration finish, Extent measure) {
		// Inclusive day count: the whole days between the dates, truncated, plus one, e.g. a gap
		// of 9.5 days gives 10 cells.
		int count = (int) finish.subtract(start).getTotalDays() + 1;
		SizeI size = new SizeI(scaleToZoom(unitSize) * count, 2 * scaleToZoom(measure.getStart()));

		GroupElement model = calendar.createRow(location.copy(), size.copy(), null, zoom);
		Point2 dayPos = new Point2(location.getX(), location.getY());
		Duration current = start.copy();

		// Narrow day cells are grouped into week blocks; wider ones get one cell per day with hour ticks
		if (unitSize < 2 * measure.getEnd()) {

			// A start not already on a day numbered 1 gets a partial leading block up to its week
			// end, and the weekly loop then resumes from alignToWeekEnd.
			if (Duration.isBefore(alignToMonday(start.copy()), start)) {
				GroupElement element = buildDayRow(dayPos.copy(), start.copy(), measure);

				element.setParent(model);
				model.getChildren().add(element);

				dayPos.setX(dayPos.getX() + element.getSize().getWidth());

				alignToWeekEnd(start.copy()).copyTo(current);
			}

			// Full 7-day blocks are emitted while a whole week still ends on or before finish,
			// each moving the x position right by its width.
			while (Duration.isBeforeOrEqual(current.addDays(7.0), finish)) {
				GroupElement element = buildWeekdayRow(dayPos.copy(), current.copy(), measure);

				element.setParent(model);
				model.getChildren().add(element);

				dayPos.setX(dayPos.getX() + element.getSize().getWidth());
				current.addDays(7.0).copyTo(current);
			}

			// The trailing block, built from finish, runs from alignToMonday(finish) through
			// finish.
			if (Duration.isBefore(current, finish.addDays(7.0))) {
				GroupElement element = buildMonthRow(dayPos.copy(), finish.copy(), measure);

				element.setParent(model);
				model.getChildren().add(element);
			}
		}
		else {
			SizeI numSize = new SizeI(scaleToZoom(unitSize), scaleToZoom(measure.getStart()));

			for (int i = 0; i < count; i++) {
				GroupElement child = calendar.createRow(dayPos.copy(), numSize.copy(), model, zoom);

				child.getChildren().add(calendar.createLabel(dayPos.copy(), numSize.copy(), zoom, start.addDays((double) i).formatDate(), 0, 1, 1, child));
				model.getChildren().add(child);

				// The thresholds compare unscaled sizes, so zoom never changes the step: with a
				// measure end of 20, a unit of 120 gives 4-hour ticks, 80 gives 6 and 50 gives 12.
				int hours = 12;
				if (unitSize > 5 * measure.getEnd()) {
					hours = 4;
				}
				else if (unitSize > 3.5 * measure.getEnd()) {
					hours = 6;
				}

				// Ticks sit one scaled measure start below the date label and are added to model,
				// not to the day's own row.
				addHourTicks(hours, new Point2(dayPos.getX(), dayPos.getY() + scaleToZoom(measure.getStart())).copy(), numSize.copy(), model, zoom);

				dayPos.setX(dayPos.getX() + numSize.getWidth());
			}
		}

		return model;
	}

	protected GroupElement buildDayRow(Point2 location, Duration start, Extent measure) {

		// Cells from start through its aligned Saturday; a start at midnight on a day numbered 3
		// gives 4 + 1 = 5 cells, and any later time of day truncates one away.
		int units = (int) alignToSaturday(start.copy()).subtract(start).getTotalDays() + 1;
		SizeI size = new SizeI(scaleToZoom(unitSize) * units, 2 * scaleToZoom(measure.getStart()));

		GroupElement model = calendar.createRow(location.copy(), size.copy(), null, zoom);

		// The top half holds the header; the bottom half holds one unit-wide cell per day with its
		// day name taken from Resources.
		SizeI daySize = new SizeI(size.getWidth(), size.getHeight() / 2);
		GroupElement dayRow = calendar.createRow(location.copy(), daySize.copy(), model, zoom);
		model.getChildren().add(dayRow);

		// Dated from alignToMonday(start), the start of the week, not from start itself.
		dayRow.getChildren().add(calendar.createLabel(location.copy(), daySize.copy(), zoom, alignToMonday(start.copy()).formatDate(), 0, 1, 1, dayRow));

		Point2 numPos = new Point2();
		numPos.setX(location.getX());
		numPos.setY(location.getY() + dayRow.getSize().getHeight());

		SizeI numSize = new SizeI(scaleToZoom(unitSize), scaleToZoom(measure.getStart()));

		for (int i = 0; i < units; i++) {
			GroupElement numChild = calendar.createRow(numPos.copy(), numSize.copy(), model, zoom);
			model.getChildren().add(numChild);

			numChild.getChildren().add(calendar.createLabel(numPos.copy(), numSize.copy(), zoom, Resources.getString(EnumFormatter.getEnumName(DayOfWeek.class, start.addDays((double) i).getDayOfWeek())), 0, 1, 1, numChild));

			numPos.setX(numPos.getX() + numSize.getWidth());
		}

		return model;
	}

	protected GroupElement buildWeekdayRow(Point2 location, Duration start, Extent measure) {
		// Always exactly seven cells from start, with start's date as the header.
		int units = 7;
		SizeI size = new SizeI(scaleToZoom(unitSize) * units, 2 * scaleToZoom(measure.getStart()));

		GroupElement model = calendar.createRow(location.copy(), size.copy(), null, zoom);

		SizeI weekSize = new SizeI(size.getWidth(), size.getHeight() / 2);
		GroupElement weekRow = calendar.createRow(location.copy(), weekSize.copy(), model, zoom);
		model.getChildren().add(weekRow);

		weekRow.getChildren().add(calendar.createLabel(location.copy(), weekSize.copy(), zoom, start.formatDate(), 0, 1, 1, weekRow));

		Point2 labelPos = new Point2();
		labelPos.setX(location.getX());
		labelPos.setY(location.getY() + weekRow.getSize().getHeight());

		SizeI numSize = new SizeI(scaleToZoom(unitSize), scaleToZoom(measure.getStart()));

		for (int i = 0; i < units; i++) {
			GroupElement numChild = calendar.createRow(labelPos.copy(), numSize.copy(), model, zoom);
			model.getChildren().add(numChild);

			numChild.getChildren().add(calendar.createLabel(labelPos.copy(), numSize.copy(), zoom, Resources.getString(EnumFormatter.getEnumName(DayOfWeek.class, start.addDays((double) i).getDayOfWeek())), 0, 1, 1, numChild));

			labelPos.setX(labelPos.getX() + numSize.getWidth());
		}

		return model;
	}

	protected GroupElement buildMonthRow(Point2 location, Duration start, Extent measure) {
		// Covers alignToMonday(start) through start inclusive, e.g. start at midnight on a day
		// numbered 4 gives 3 + 1 = 4 cells, labelled from the week start onward.
		Duration weekStart = alignToMonday(start.copy()).copy();
		int units = (int) start.subtract(weekStart).getTotalDays() + 1;
		SizeI size = new SizeI(scaleToZoom(unitSize) * units, 2 * scaleToZoom(measure.getStart()));

		GroupElement model = calendar.createRow(location.copy(), size.copy(), null, zoom);

		SizeI weekSize = new SizeI(size.getWidth(), size.getHeight() / 2);
		GroupElement weekRow = calendar.createRow(location.copy(), weekSize.copy(), model, zoom);
		model.getChildren().add(weekRow);

		weekRow.getChildren().add(calendar.createLabel(location.copy(), weekSize.copy(), zoom, weekStart.formatDate(), 0, 1, 1, weekRow));

		Point2 labelPos = new Point2();
		labelPos.setX(location.getX());
		labelPos.setY(location.getY() + weekRow.getSize().getHeight());

		SizeI numSize = new SizeI(scaleToZoom(unitSize), scaleToZoom(measure.getStart()));

		for (int i = 0; i < units; i++) {
			GroupElement numChild = calendar.createRow(labelPos.copy(), numSize.copy(), model, zoom);
			model.getChildren().add(numChild);

			numChild.getChildren().add(calendar.createLabel(labelPos.copy(), numSize.copy(), zoom, Resources.getString(EnumFormatter.getEnumName(DayOfWeek.class, weekStart.addDays((double) i).getDayOfWeek())), 0, 1, 1, numChild));

			labelPos.setX(labelPos.getX() + numSize.getWidth());
		}

		return model;
	}

	protected int scaleToZoom(int value) {

		// Multiplies before dividing by 100, then truncates: zoom 150 turns 20 into 30, and zoom
		// 33 turns 20 into 6.
		return (int)(value * zoom/100.0f);
	}

	private void addHourTicks(int stepHours, Point2 location, SizeI size, ProjectOwner parent, int visibility) {

		Point2 tickPos = new Point2(location.getX(), location.getY());
		// Integer width per tick, e.g. a 50-wide day with 6-hour steps gives 12, with labels 0, 6,
		// 12 and 18.
		int tickWidth = size.getWidth() * stepHours / 24;

		for (int i = 0; i < 24 / stepHours; i++) {
			GroupElement child = calendar.createRow(tickPos.copy(), new SizeI(tickWidth, size.getHeight()), parent, visibility);

			parent.getChildren().add(child);

			child.getChildren().add(calendar.createLabel(tickPos.copy(), new SizeI(tickWidth, size.getHeight()), visibility, Int32Formatter.format(i * stepHours), 0, 1, 1, child));

			tickPos.setX(tickPos.getX() + tickWidth);

			// the last tick takes the remaining width
			if ((i + 2) * stepHours == 24) {
				tickWidth = size.getWidth() - tickWidth * (i + 1);
			}
		}
	}
}
