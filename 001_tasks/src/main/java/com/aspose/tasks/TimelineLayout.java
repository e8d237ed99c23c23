/*
 * Builds the date header of a timeline chart on top of GanttRenderer's page layout.
 * layoutTimescale moves pageIndex back to the first page of the current band, computes the start
 * and end dates, and calls layoutDays for each of pageCount pages. layoutDays fits as many columns
 * as the page allows and draws each column through drawDayLabel, drawThirdOfMonthLabel or
 * drawMonthLabel, depending on the timescale. It then records the date range and x extent on the
 * view. The label helpers add divider points to the view's baselines and markers, and
 * non-working-day point pairs to its points list, which drawBaseline turns into column strips.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.graphics.SolidColorBrush;
import com.aspose.tasks.private_.nodes.ContainerNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DayOfWeek;
import com.aspose.tasks.private_.ms.System.EnumFormatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;

/// <summary>
/// Implements basic timeline rendering.
/// </summary>
abstract class TimelineLayout<T> extends GanttRenderer
{
	protected ObjectList<T> items;

	/**
	 * Indexed by (month - 1) / 3 in drawMonthLabel, so months 1 to 3 give index 0; the trailing
	 * apostrophe comes before the two-digit year that is appended to the label.
	 */
	protected String[] quarterLabels = new String[] {" Qtr1 '", " Qtr2 '", " Qtr3 '", " Qtr4 '"};
	protected DateTime timelineStart = new DateTime();
	protected DateTime timelineEnd = new DateTime();
	/**
	 * Each page is laid out from timelineStart, so after layoutTimescale this holds the date
	 * following the last page's final column.
	 */
	protected DateTime cursor = new DateTime();

	protected TimelineLayout(Project project, ViewContext viewContext, SaveOptions saveOptions)
	{
		super(project, viewContext, saveOptions);
	}

	protected abstract void layoutSegments();

	@Override
	protected void layoutPages(boolean dryrun)
	{
		// The base layout runs first, then the timescale; layoutSegments is skipped on a dry run,
		// while the timescale still sets each view's dates and extent.
		super.layoutPages(dryrun);

		layoutTimescale(dryrun);

		if (!dryrun)
		{
			layoutSegments();
		}
	}

	protected void layoutTimescale(boolean dryrun)
	{
		// The timescale continues on the column band where the table columns ended; its pageCount
		// pages start at the first page of that band.
		pageIndex = pageIndex / pageCount * pageCount;
		// Integer division rounds down, so pageIndex 7 with pageCount 3 becomes 6; cursor is reset
		// to UNSET before any page writes to it.
		DateTime.UNSET.copyTo(cursor);

		// copyTo keeps the fields' own instances, so computeEnd returning a project or option
		// value does not make the field share it.
		computeStart().copyTo(timelineStart);
		computeEnd().copyTo(timelineEnd);

		for (int i = 0; i < pageCount; i++)
		{
			ChartViewBase view = Cast.as(pages.get(pageIndex++), ChartViewBase.class);

			// Every page receives a fresh copy of timelineStart and the same currentX, and cursor
			// is overwritten on each pass.
			layoutDays(timelineStart.copy(), currentX, view, dryrun).copyTo(cursor);
		}

		// The loop leaves pageIndex at the first view of the next band.

		currentX = this.bounds.getLeft();
	}

	/**
	 * Pairs consecutive entries of view.getPoints() as the left and right top corners of a strip
	 * that reaches down to the view's bottom; with 5 points, only pairs (0,1) and (2,3) are drawn
	 * and the last point is ignored.
	 */
	protected void drawBaseline(ChartViewBase view)
	{
		SolidColorBrush brush = new SolidColorBrush(saveOptions.getLineColor());
		Pen pen = new Pen(brush);
		// The pen is one column wide, and clipping to the rectangle from p1 to p2 and down to the
		// bottom trims the wide stroke to the column strip.
		pen.setWidth((float) textLayout.getColumnWidth());
		GroupNode group = new GroupNode();
		for (int i = 0; i < view.getPoints().size() - 1; i += 2)
		{
			Point2 p1 = view.getPoints().get(i).copy();
			Point2 p2 = view.getPoints().get(i + 1).copy();
			LineShape baseline = new LineShape(pen);
			PolyLine baselineNode = new PolyLine();
			baselineNode.setPoints(new PointF[] { Point2.toPointF(p1), Point2.toPointF(p2),
					new PointF(p2.getX(), view.getBottom()),
					new PointF(p1.getX(), view.getBottom()) });

			baselineNode.setClosed(true);
			baseline.add(baselineNode);
			LineShape clip = new LineShape();
			clip.add(PolyLine.createRectangle(new RectangleF(p1.getX(), p1.getY(), p2.getX() - p1.getX(),
					view.getBottom() - p1.getY())));
			baseline.setClip(clip);
			group.addChild(baseline);
		}

		view.addShape(group);
	}

	protected DateTime layoutDays(DateTime date, int x, ChartViewBase view, boolean dryrun)
	{
		// Integer division drops a partial column: a page 800 wide, origin x 100, start x 200 and
		// column width 25 give (700 - 200) / 25 = 20 columns.
		int days = ((int) (pageSize.getWidth() - view.getOrigin().getX()) - x)
				/ textLayout.getColumnWidth();

		// Remains null on a dry run; the label helpers that add to it are only called when dryrun
		// is false.
		ProjectDocumentWriter document = null;

		if (!dryrun)
		{
			document = new ProjectDocumentWriter(new RectangleF(x, view
					.getOrigin().getY(), textLayout.getColumnWidth() * days, textLayout.getHeaderHeight()));

			document.setSource(view.getBorderPen());

			LineShape container = new LineShape(view.getBorderPen());
			PolyLine pl = new PolyLine();

			// A horizontal rule at twice the major font size splits the upper label row from the
			// lower per-column row.
			pl.setPoints(
					new PointF(x, view.getOrigin().getY() + textLayout.getMajorFont()
							.getSizeInPoints() * 2.0F),
					new PointF(x + textLayout.getColumnWidth() * days, view.getOrigin().getY()
							+ textLayout.getMajorFont().getSizeInPoints() * 2.0F));
			container.add(pl);
			document.addChild(container);
		}

		DateTime d = date.copy();
		int labelX = x;
		int offset = 0;

		// Thirds of a month are counted from the third the start date falls in.
		if (saveOptions.getTimescale() == 10)
		{
			// Day 25 gives offset 2, so i starts at 2 and the first column's i % 3 selects the "E"
			// label and full divider in drawThirdOfMonthLabel.
			offset = date.getDay() / 10;
		}

		// Runs exactly days times; the offset only shifts i for the modulo-3 choices in the label
		// helpers.
		for (int i = offset; i < days + offset; i++)
		{
			// The three timescale checks are separate ifs; a timescale other than 1, 10 or 30
			// draws no labels and leaves d unchanged.
			if (saveOptions.getTimescale() == 1)
			{
				if (!dryrun)
				{
					drawDayLabel(d.copy(), labelX, days, i, view, document);
				}

				// Add single day.
				d.add(1.0).copyTo(d);
			}

			if (saveOptions.getTimescale() == 10)
			{
				if (!dryrun)
				{
					drawThirdOfMonthLabel(d.copy(), labelX, days, i, view, document);
				}

				// Add ten days.
				d.add((double) saveOptions.getTimescale()).copyTo(d);

				// A ten-day step from day 21 lands on the 31st of a 31-day month or early in the
				// next month; the date moves to the 1st so the next column begins a new month.
				if (d.getDay() == 31)
				{
					d.add(1.0).copyTo(d);
				}
				else if (d.getDay() < 10)
				{
					// Adding 1 - day steps back to day 1: day 21 of a 28-day month plus ten
					// reaches day 3 of the next month, and adding -2 gives day 1.
					d.add((double) (1 - d.getDay())).copyTo(d);
				}
			}

			if (saveOptions.getTimescale() == 30)
			{
				if (!dryrun)
				{
					drawMonthLabel(d.copy(), labelX, days, i, view, document);
				}

				// Adding the current month's length keeps the day of month, so a d on the 1st (as
				// computeStart gives) stays on the 1st.
				d.add((double) DateTime.daysInMonth(d.getYear(), d.getMonth())).copyTo(d);
			}

			labelX += textLayout.getColumnWidth();
		}

		if (!dryrun)
		{
			view.addShape(document);
		}

		view.setStart(date.copy());
		// The end is start + timescale * (days - 1): timescale 10 with 20 columns gives start +
		// 190, and the step below adds 10 more.
		view.setEnd(date.add((double) (saveOptions.getTimescale() * (days - 1))).copy());

		if (saveOptions.getTimescale() != 1)
		{
			// For timescales above one day, one further step of timescale days is added so the end
			// covers the last column.
			view.setEnd(view.getFinishDate().addDays((double) saveOptions.getTimescale()));
		}

		view.setX(x);
		view.setRight(x + textLayout.getColumnWidth() * days);

		// The date after the last column, which layoutTimescale stores in cursor.
		return d;
	}

	protected void drawDayLabel(DateTime d, int x, int days, int i,
			ChartViewBase view, ContainerNode labelNodes)
	{
		// Falls back to a standard calendar when the project has none, to decide which days are
		// non-working.
		Calendar projectCalendar = project.getCalendar();
		Calendar workTimeCalendar;
		if (projectCalendar != null)
		{
			workTimeCalendar = projectCalendar;
		}
		else
		{
			workTimeCalendar = Calendar.makeStandardCalendar();
		}

		if (!workTimeCalendar.isWorkingAt(new Duration(d.getTicks(), d.getKind())))
		{
			// A non-working day adds a left/right point pair at the header bottom plus one;
			// drawBaseline draws pairs. For i below 2 the left point moves one unit right.
			int fitX = i < 2 ? x + 1 : x;
			view.getPoints().add(
					new Point2(fitX, view.getOrigin().getY()
							+ textLayout.getHeaderHeight() + 1));

			view.getPoints()
					.add(new Point2(x + textLayout.getColumnWidth(),
							view.getOrigin().getY() + textLayout.getHeaderHeight() + 1));
		}

		// Week label on Mondays and at the first column unless it is a Sunday.
		if (d.getDayOfWeek() == 1
				|| (d.getDayOfWeek() != 0 && i == 0))
		{
			String suffix;

			if (i != 0)
			{
				suffix = d.toString("  MMM dd ''yy");
			}
			else
			{
				suffix = d.toString("  MMM dd ");
			}

			float suffixWidth = textLayout.getMajorFont().getFontInfo()
					.measureWidth(suffix);

			// At the first column, the space left in the week is (8 - dayOfWeek) columns, e.g. 5
			// for day 3. Otherwise the columns remaining on the page, days - i, must hold the
			// text.
			if (((i == 0)
					&& ((8 - d.getDayOfWeek()) * textLayout
							.getColumnWidth() >= suffixWidth)) || (days - i)
					* textLayout.getColumnWidth() >= suffixWidth)
			{
				PointF pos = new PointF(x, view.getOrigin().getY() + textLayout
						.getMajorFont().getSizeInPoints() * 1.5F);

				SizeF size = new SizeF(textLayout.getColumnWidth(),
						textLayout.getMajorFont().getSizeInPoints() * 2.0F);

				TextNode weekNode = new TextNode(textLayout.getMajorFont().getFontInfo(),
						textLayout.getMajorFont().toFormat(), Color2.LABEL_COLOR, pos
								.copy(), suffix, size.copy(), 0);

				labelNodes.addChild(weekNode);
			}
		}

		// The lower row shows the first letter of the DayOfWeek name, offset by half of column
		// width minus font size.
		TextNode node = new TextNode(textLayout.getMinorFont().getFontInfo(), textLayout.getMinorFont().toFormat(), Color2.LABEL_COLOR, new PointF(x + (textLayout.getColumnWidth() - textLayout.getMinorFont()
						.getSizeInPoints()) / 2.0F, view.getOrigin().getY() + textLayout.getMajorFont()
						.getSizeInPoints() * 2.0F
						+ textLayout.getMinorFont().getSizeInPoints() * 1.5F), StringConcat.substring(EnumFormatter
							.getEnumName(DayOfWeek.class, d.getDayOfWeek()), 0, 1), new SizeF(
										textLayout.getColumnWidth(), textLayout.getMinorFont().getSizeInPoints() * 2.0F), textLayout
												.getColumnWidth());

		labelNodes.addChild(node);

		LineShape container = new LineShape(view.getBorderPen());

		// Day 0 closes a week with a full-height divider and a marker; other days get a divider
		// through the lower row only. Every column adds its bottom point to baselines.
		if (d.getDayOfWeek() == 0)
		{
			PolyLine pl = new PolyLine();

			PointF p1 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY());

			PointF p2 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			pl.setPoints(p1.copy(), p2.copy());
			container.add(pl);

			view.getBaselines().add(p2.copy());
			view.getMarkers().add(p2.copy());
		}
		else
		{
			PolyLine pl = new PolyLine();

			PointF p1 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getMajorFont().getSizeInPoints() * 2.0F);

			PointF p2 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			pl.setPoints(p1.copy(), p2.copy());
			container.add(pl);

			view.getBaselines().add(p2.copy());
		}

		labelNodes.addChild(container);
	}

	protected void drawThirdOfMonthLabel(DateTime date, int x, int days, int i,
			ChartViewBase view, ContainerNode labelNodes)
	{
		// The month-and-year label is drawn only at every third column, and only if the columns
		// left on the page are at least as wide as the text.
		if (i % 3 == 0)
		{
			String monthString = StringConcat.concat(new String[] { date.toString(" MMM "), "'",
					date.toString("yy") });

			float textWidth = textLayout.getMajorFont().getFontInfo().measureWidth(monthString);
			if (((days - i) * textLayout.getColumnWidth()) >= textWidth)
			{
				PointF pos = new PointF(x, view.getOrigin().getY() + textLayout
						.getMajorFont().getSizeInPoints() * 1.5F);

				SizeF size = new SizeF(textLayout.getColumnWidth(),
						textLayout.getMajorFont().getSizeInPoints() * 2.0F);

				TextNode monthNode = new TextNode(textLayout.getMajorFont().getFontInfo(),
						textLayout.getMajorFont().toFormat(), Color2.LABEL_COLOR, pos
								.copy(), monthString, size.copy(), 0);

				labelNodes.addChild(monthNode);
			}
		}

		String dayNumberString;

		// The lower row letter cycles with i % 3; with the offset from layoutDays, this follows
		// the start date's position within its month.
		if (i % 3 == 0)
		{
			dayNumberString = "B";
		}
		else if (i % 3 == 1)
		{
			dayNumberString = "M";
		}
		else
		{
			dayNumberString = "E";
		}

		TextNode dayNumberNode = new TextNode(textLayout.getMinorFont().getFontInfo(), textLayout
				.getMinorFont().toFormat(), Color2.LABEL_COLOR, new PointF(x
						+ (textLayout.getColumnWidth() - textLayout.getMinorFont()
								.getSizeInPoints()) / 2.0F, view.getOrigin().getY()
						+ textLayout.getMajorFont().getSizeInPoints() * 2.0F
						+ textLayout.getMinorFont().getSizeInPoints() * 1.5F), dayNumberString, new SizeF(
								textLayout.getColumnWidth(), textLayout.getMinorFont().getSizeInPoints() * 2.0F), textLayout
										.getColumnWidth());

		labelNodes.addChild(dayNumberNode);

		LineShape line = new LineShape(view.getBorderPen());

		// "E" columns end a month, so they get a full-height divider and a marker.
		if ("E".equals(dayNumberString))
		{
			PolyLine divider = new PolyLine();

			PointF top = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY());

			PointF bottom = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			divider.setPoints(top.copy(), bottom.copy());
			line.add(divider);

			view.getBaselines().add(bottom.copy());
			view.getMarkers().add(bottom.copy());
		}
		else
		{
			PolyLine divider = new PolyLine();

			PointF top = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getMajorFont().getSizeInPoints() * 2.0F);

			PointF bottom = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			divider.setPoints(top.copy(), bottom.copy());
			line.add(divider);

			view.getBaselines().add(bottom.copy());
		}

		labelNodes.addChild(line);
	}

	protected void drawMonthLabel(DateTime date, int x, int days, int i,
			ChartViewBase view, ContainerNode labelNodes)
	{
		PointF pos = new PointF();
		SizeF size = new SizeF();

		// Because computeStart aligns the start to a quarter's first month and offset stays 0
		// here, i % 3 == 0 falls on each quarter's first month.
		if (i % 3 == 0)
		{
			String quarter = StringConcat.concat(
					new String[] {
							quarterLabels[(date.getMonth() - 1) / 3],
							date.toString("yy")
					});

			float textWidth = textLayout.getMajorFont().getFontInfo().measureWidth(quarter);

			// The quarter label needs the remaining columns to be 1.5 times its text width, and it
			// spans three columns, clipped to that three-column box at the header top.
			if ((days - i) * textLayout.getColumnWidth() >= textWidth * 1.5)
			{
				pos = new PointF(x, view.getOrigin().getY() + textLayout.getMajorFont()
						.getSizeInPoints() * 1.5F);

				size = new SizeF(textLayout.getColumnWidth() * 3,
						textLayout.getMajorFont().getSizeInPoints() * 2.0F);

				TextNode quarterNode = new TextNode(textLayout.getMajorFont().getFontInfo(),
						textLayout.getMajorFont().toFormat(), Color2.LABEL_COLOR, pos
								.copy(), quarter, size.copy(), 0);

				labelNodes.addChild(quarterNode);

				quarterNode.setClip(LineShape.createRectangle(new RectangleF(
						new PointF(x, view.getOrigin().getY()), size.copy())));

				labelNodes.addChild(quarterNode.getClip());
			}
		}

		// The last column on the page gets a one-column box in the upper row.
		if (days - i == 1)
		{
			size = new SizeF(textLayout.getColumnWidth(),
					textLayout.getMajorFont().getSizeInPoints() * 2.0F);

			RectangleF rectFr = new RectangleF(new PointF(x, view
					.getOrigin().getY()), size.copy());

			labelNodes.addChild(LineShape.createRectangle(rectFr));
		}

		String month = date.toString("MMM");

		float monthWidth = textLayout.getMinorFont().getFontInfo().measureWidth(month);

		// The month abbreviation is centred by its measured width and clipped to its own column
		// below the upper row.
		pos = new PointF(x + ((textLayout.getColumnWidth() - monthWidth) / 2.0F), view
				.getOrigin().getY()
				+ textLayout.getMajorFont().getSizeInPoints() * 2.0F
				+ textLayout.getMinorFont().getSizeInPoints() * 1.5F);

		size = new SizeF(textLayout.getColumnWidth(), textLayout.getMinorFont()
				.getSizeInPoints() * 2.0F);

		TextNode monthNode = new TextNode(textLayout.getMinorFont().getFontInfo(),
				textLayout.getMinorFont().toFormat(), Color2.LABEL_COLOR, pos.copy(),
				month, size.copy(), 0);

		labelNodes.addChild(monthNode);
		RectangleF monthClip = new RectangleF(new PointF(x, view
				.getOrigin().getY()
				+ textLayout.getMajorFont().getSizeInPoints() * 2.0F), size.copy());

		monthNode.setClip(LineShape.createRectangle(monthClip));
		labelNodes.addChild(monthNode.getClip());

		LineShape line = new LineShape(view.getBorderPen());

		// The third month of each quarter gets a full-height divider and a marker; the others only
		// divide the lower row.
		if ((i + 1) % 3 == 0)
		{
			PolyLine container = new PolyLine();

			PointF pt1 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY());

			PointF pt2 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			container.setPoints(pt1.copy(), pt2.copy());
			line.add(container);

			view.getBaselines().add(pt2.copy());
			view.getMarkers().add(pt2.copy());
		}
		else
		{
			PolyLine pl = new PolyLine();

			PointF pt1 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getMajorFont().getSizeInPoints() * 2.0F);

			PointF pt2 = new PointF(x + textLayout.getColumnWidth(), view
					.getOrigin().getY()
					+ textLayout.getHeaderHeight());

			pl.setPoints(pt1.copy(), pt2.copy());
			line.add(pl);
			view.getBaselines().add(pt2.copy());
		}

		labelNodes.addChild(line);
	}

	/**
	 * Passes a task whose start-to-finish span overlaps the copied range: it fails only if it
	 * starts after rangeEnd or finishes before rangeStart, so touching endpoints pass.
	 */
	static class DateRangeCondition implements ICondition
	{
		private DateTime rangeStart;

		private DateTime rangeEnd;

		public DateRangeCondition(DateTime start, DateTime end)
		{
			// The caller's dates are copied into new instances, so later changes to the arguments
			// do not move the range.
			this.rangeStart = new DateTime();
			this.rangeEnd = new DateTime();
			start.copyTo(this.rangeStart);
			end.copyTo(this.rangeEnd);
		}

		@Override
		public boolean check(Object el)
		{
			Task t = Cast.as(el, Task.class);

			if (t.getStartDateTime().compareTo(this.rangeEnd) > 0)
			{
				return false;
			}

			if (t.getFinishDateTime().compareTo(this.rangeStart) < 0)
			{
				return false;
			}

			return true;
		}
	}

	protected DateTime computeStart()
	{
		// Without a saved start date, the timeline starts one day before the project start.
		DateTime start = DateTime.isEqual(saveOptions.getStartDateValue(), DateTime
				.UNSET) ? project.getStartDateHolder().add(-1.0) : saveOptions.getStartDateValue()
						.copy();

		// Thirds of months start at the first day of the month.
		if (saveOptions.getTimescale() == 10)
		{
			start = new DateTime(start.getYear(), start.getMonth(), 1, start
					.getHour(), start.getMinute(), start
					.getSecond());
		}

		// Months start at the first month of the quarter.
		if (saveOptions.getTimescale() == 30)
		{
			// Rounds the month down to its quarter's first month: month 8 gives (7 / 3) * 3 + 1 =
			// 7. The day becomes 1 and the time of day is kept.
			start = new DateTime(start.getYear(), ((start.getMonth() - 1) / 3) * 3 + 1, 1,
					start.getHour(), start.getMinute(), start.getSecond());
		}

		return start;
	}

	protected DateTime computeEnd()
	{
		// Uses the saved end date unless it is UNSET, in which case the project finish is used;
		// the value is returned uncopied, and layoutTimescale copies it.
		return DateTime.isEqual(saveOptions.getEndDateValue(), DateTime.UNSET) ? project
				.getFinishDateHolder() : saveOptions.getEndDateValue();
	}
}
