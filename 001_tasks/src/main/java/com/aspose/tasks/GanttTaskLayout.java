/*
 * Lays out a Gantt chart over pages. measure gives each task a row height, stores it in guidWidths
 * under the task GUID and counts how many pages one band of rows needs (pageCount). reset builds
 * the first pages. layoutRows places each column on the band of pages for its horizontal position;
 * page indexes are band number times pageCount plus the row page. layoutTimescale adds pages along
 * the timeline, and layoutSegments draws gridlines, bars and links on every page, reusing the
 * tasks and rows of the first band.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.KeyValueMap;

class GanttTaskLayout extends TimelineLayout<Task> {
	/**
	 * Bottom of the page area of a page; rows must end above it.
	 */
	private int limit;

	/**
	 * Row height of each task, keyed by the task GUID.
	 */
	private final KeyValueMap<String, Integer> guidWidths = new KeyValueMap<String, Integer>();

	public GanttTaskLayout(Project project, ViewContext context,
			SaveOptions options) {

		super(project, context, options);

		items = Task.getChildTasksCollected(project.getRootTask());
		if (options.getTasksComparer() != null)
			items.sort(options.getTasksComparer());

		// The summary root goes in after sorting, so it always stays the first item.
		if (options.getShowProjectSummaryTask())
			items.insert(0, project.getRootTask());
	}

	@Override
	protected void reset() {
		// The first renderer is built early so its margins and bottom can be read; it is then kept
		// as page 1.
		GanttChartRenderer emptyFrame = new GanttChartRenderer(context,
				pageSize, saveOptions, textLayout);

		bounds = emptyFrame.getMargins();
		limit = textAlignment = emptyFrame.getBottom();

		super.reset();

		// The view is replaced when it is missing or its first column is not a GanttChartColumn;
		// an empty column list keeps the view.
		if (saveOptions.getView() == null
				|| saveOptions.getView().getColumnList().size() > 0
				&& !(saveOptions.getView().getColumnList().get(0) instanceof GanttChartColumn)) {
			saveOptions.setView(ProjectView.createGanttChartView(saveOptions));
		}

		pages.add(emptyFrame);

		// Pages 2 to n get number i + 1; when computeRowCount returns 1 or less, page 1 is the
		// only page.
		for (int i = 1, n = computeRowCount(); i < n; i++) {
			pages.add(new GanttChartRenderer(context, i + 1, pageSize, saveOptions,
					textLayout));
		}
	}

	@Override
	protected void layoutRows() {
		currentX = bounds.getLeft();

		boolean measure = true;
		GanttChartRenderer ganttChart;
		int columnIndex = 0;
		Task.IdComparator comparer = new Task.IdComparator();
		int boundsCorrection = limit - bounds.getTop();

		for (GanttChartColumn column : (Iterable<GanttChartColumn>) (Iterable) saveOptions.getView().getColumnList()) {
			currentY = bounds.getTop() + textLayout.getHeaderHeight();
			// Each column starts on the first page of its band: with pageCount 3, the second band
			// starts at page index 3.
			pageIndex = columnIndex * pageCount;

			int rowIndex = 0;
			for (int index = 0; index < items.size(); index++) {

				Task t = new Task();
				t.setId(items.get(index).getId());
				// binarySearch needs the task list sorted by IdComparator and holding this id; the
				// probe task carries only the id.
				Task task = project.getTaskList().get(java.util.Collections.binarySearch(project.getTaskList(), t, comparer));

				// When a row would overflow, the page advances and the same row is retried. A row
				// taller than a whole page is placed alone at the top of its page.
				if (currentY + guidWidths.get(task.getGUID()) > boundsCorrection
						&& rowIndex > 0) {
					pageIndex++;
					index--;
					currentY = bounds.getTop() + textLayout.getHeaderHeight();
					rowIndex = 0;
					continue;
				}

				rowIndex++;
				ganttChart = Cast.as(pages.get(pageIndex), GanttChartRenderer.class);

				CellBox b = ganttChart.getCell(rowIndex);
				if (b == null)
					b = new CellBox(rowIndex);
				b.setHeight(guidWidths.get(task.getGUID()));
				b.setTask(task);

				// the row index is passed by reference and may be advanced
				int[] rowRef = { rowIndex };
				drawTaskColumn(ganttChart, b, column, task, rowRef);
				rowIndex = rowRef[0];

				// measure is true only for the first column, so tasks are added to the pages of
				// the first band only.
				if (measure)
				{
					ganttChart.getTasks().add(task);
				}
			}

			currentX += column.getWidth();
			// When the columns reach the right margin, layout wraps back to the left edge and
			// moves on to the next band of pages.
			if(currentX >= bounds.getRight())
			{
				currentX = bounds.getLeft();
				columnIndex++;
			}
			measure = false;
		}
	}

	@Override
	protected void layoutTimescale(boolean drawText) {
		super.layoutTimescale(drawText);

		GanttChartRenderer timeHeaderSegment;
		// On each pass all pageCount pages of a stack draw from the same date d, and only the
		// first page's result moves cursor forward; pageIndex keeps counting across passes.
		while (cursor.compareTo(timelineEnd) < 0) {
			DateTime d = cursor.Clone();
			for (int i = 0; i < pageCount; i++, pageIndex++)
			{
				if (pageIndex >= pages.size()) {
					pages.add(new GanttChartRenderer(context, pages.size() + 1,
							pageSize, saveOptions, textLayout));

					Cast.as(pages.get(pages.size() - 1), GanttChartRenderer.class).setHeight(
							Cast.as(pages.get(i), GanttChartRenderer.class).getHeight());
				}

				timeHeaderSegment = Cast.as(pages.get(pageIndex), GanttChartRenderer.class);
				if (i == 0)
				{
					layoutDays(d, currentX, timeHeaderSegment, drawText).CloneTo(cursor);
				}
				else
				{
					layoutDays(d, currentX, timeHeaderSegment, drawText);
				}
			}
		}
	}

	@Override
	protected void layoutSegments() {
		for (EvaluationPage p : pages) {
			GanttChartRenderer gc = (GanttChartRenderer)p;

			// The remainder picks the first-band page that this page reuses; a remainder of 0
			// stands for the last one, pageCount.
			int[] remainder = { 0 };
			DurationMath.computeIndex(gc.getPageNumber(), pageCount, remainder);
			int previousIndex = remainder[0];
			if (previousIndex == 0)
				previousIndex = pageCount;
			GanttChartRenderer g = Cast.as(pages.get(previousIndex - 1), GanttChartRenderer.class);

			if (saveOptions.getTimescale() == 1
					&& saveOptions.getDrawNonWorkingTime())
				drawBaseline(gc);

			ObjectList visibleTasks = ValueUtils.filter(g.getTasks(),
					new TimelineLayout.DateRangeCondition(gc.getStartDate().copy(), gc.getFinishDate().copy()));

			// Pages that have no tasks or rows of their own, such as pages of later bands, take
			// g's tasks and copies of g's rows.
			if (gc.getTasks().size() == 0)
			{
				gc.setTasks(g.getTasks());
			}

			if (gc.getRows().size() == 0)
			{
				for (CellBox cb : g.getRows())
				{
					CellBox b = new CellBox(cb.getIndex(), cb.getHeight(), true);
					b.setTask(cb.getTask());
					gc.getRows().add(b);
				}
			}

			drawGridlines(gc);

			for (Task task : (ObjectList<Task>)visibleTasks) {
				gc.drawTask(task);
			}

			for (Task task : (ObjectList<Task>)visibleTasks) {
				LinkEndpoint line = gc.findDrawnBar(task.getId());
				if (line == null)
					continue;

				// Links are drawn only to bars found on this page and not hidden; under
				// successorMap key 1 the successor must also start after the predecessor finishes.
				for (TaskLink link : line.getTask().successorMap.get(1)) {
					if (!DateTime.isAfter(link.getSuccTask().getStartDateTime(), line.getTask().getFinishDateTime()))
						continue;
					LinkEndpoint linkTo = gc.findDrawnBar(link.getSuccTask()
							.getId());
					if (linkTo != null && !linkTo.isHidden())
					{
						gc.drawLink(new LinkLine(line, linkTo));
					}
				}

				for (TaskLink link : line.getTask().successorMap.get(3)) {
					LinkEndpoint linkTo = gc.findDrawnBar(link.getSuccTask()
							.getId());
					if (linkTo != null && !linkTo.isHidden())
					{
						gc.drawLink(new LinkArrowPainter(line, linkTo));
					}
				}

				for (TaskLink link : line.getTask().successorMap.get(0)) {
					LinkEndpoint linkTo = gc.findDrawnBar(link.getSuccTask()
							.getId());
					if (linkTo != null && !linkTo.isHidden())
					{
						gc.drawLink(new LinkBend(line, linkTo));
					}
				}
			}

			gc.drawRollupMilestones();
			drawRowLine(gc);
		}
	}

	/**
	 * The result serves as the row height in measure: twice the font size in points (10 pt gives
	 * 20), or with FitContent the widest measured column text if that is larger.
	 */
	private int measureTextWidth(Task task) {
		TextStyle textStyle = getTaskStyle(task);
		if (textStyle == null)
			textStyle = TextStyle.createDefault();

		int width = 0;
		if (this.saveOptions.getFitContent()) {
			width = (int)(textStyle.getSizeInPoints() * 2.0f);

			for (GanttChartColumn column : (Iterable<GanttChartColumn>) (Iterable) saveOptions.getView().getColumnList()) {
				int textWidth = measureText(column.getColumnText(task), textStyle, column.getWidth());
				if (textWidth > width)
					width = textWidth;
			}
		} else {
			width = (int)(textStyle.getSizeInPoints() * 2.0f);
		}

		return width;
	}

	@Override
	protected void measure() {
		int boundsCorrection = limit - bounds.getTop();

		int totalHeight = bounds.getTop() + textLayout.getHeaderHeight();
		// pageCount restarts at 1 on each call and grows by one on each overflow.
		pageCount = 1;
		Task.IdComparator comparer = new Task.IdComparator();

		for (int i = 0; i < items.size(); i++) {
			Task t = new Task();
			t.setId(items.get(i).getId());
			Task task = project.getTaskList().get(java.util.Collections.binarySearch(project.getTaskList(), t, comparer));
			int rowHeight = measureTextWidth(task);

			// Tasks with no GUID, or with Guid.EMPTY, get a new one, so each has its own key in
			// guidWidths.
			if (task.getGUID() == null
					|| StringConcat.areEqual(task.getGUID(), Guid.EMPTY.toString()))
				task.setGUID(Guid.newGuid().toString());

			totalWidth += rowHeight;
			totalHeight += rowHeight;

			// On overflow a new page begins and the same task is measured again. Its height is
			// recorded once it fits or once it is the first row of a page.
			if (totalHeight > boundsCorrection
					&& totalHeight - rowHeight > bounds.getTop() + textLayout.getHeaderHeight()) {
				pageCount++;
				totalHeight = bounds.getTop() + textLayout.getHeaderHeight();
				totalWidth -= rowHeight;
				i--;
			} else {
				guidWidths.put(task.getGUID(), rowHeight);
			}
		}
	}

	@Override
	protected void drawGridlines(ChartViewBase frame) {
		super.drawGridlines(frame);
		drawGridlineSegments(frame);
	}

	/**
	 * Draws a line of the type 0 gridline under each row; it stops before the last row or at the
	 * frame height, and draws nothing if that gridline is missing or its pattern is 0.
	 */
	private void drawGridlineSegments(ChartViewBase frame) {
		Gridline major = Gridline.findByType(saveOptions.getGridlineList(), 0);
		if (major == null || major.getPattern() == 0)
			return;

		int off = 0;
		int y = frame.getMargins().getTop() + textLayout.getHeaderHeight();
		int startX = frame.getMargins().getTop();

		while (y < frame.getHeight() && off < frame.getRows().size() - 1) {
			y += frame.getRows().get(off++).getHeight();

			frame.addShape(context.createLine(
					Point2.toPointF(new Point2(frame.getMargins().getLeft(), y)),
					Point2.toPointF(new Point2((int)(frame.getWidth() - startX), y)), major));
		}
	}
}
