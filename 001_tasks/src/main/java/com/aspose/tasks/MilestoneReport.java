/*
 * Lays out a milestone dashboard. A wide title strip runs across the top, three colored header
 * strips sit side by side under it, and below each strip is a table of milestones that are late,
 * due within 30 days, or complete. The constructor gathers the milestones once, and all three
 * filters read that list, so the tables are independent views of one set. A milestone can appear
 * in two tables, for example a complete one dated before the timestamp. Each strip is a one-column
 * table with no rows.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.Color2;

class MilestoneReport extends ProjectReportView
{
	/**
	 * Filled once by the constructor. Every row list below filters it.
	 */
	private ObjectList<Task> milestones = new ObjectList<Task>();

	// Colours of the header strips: the report title, then late, upcoming and completed milestones.
	private static final Color2 TITLE_COLOR = Color2.fromRgb(31, 78, 121);
	private static final Color2 LATE_COLOR = Color2.fromRgb(192, 0, 0);
	private static final Color2 UPCOMING_COLOR = Color2.fromRgb(237, 125, 49);
	private static final Color2 COMPLETED_COLOR = Color2.fromRgb(112, 173, 71);

	public MilestoneReport(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
		// Keeps descendants of the root that are milestones and are not isNull.
		for (Task task : Task.getChildTasksCollected(project.getRootTask()))
		{
			if (task.isMilestone() && !task.isNull())
			{
				milestones.add(task);
			}
		}
	}

	@Override
	protected void buildColumns()
	{
		addMilestoneGraphs();
		addLateMilestonesGraph();
		addUpcomingMilestonesGraph();
		addCompletedMilestonesGraph();
	}

	@Override
	protected void buildContent()
	{
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		// An empty title: the visible heading is the strip drawn by addMilestoneReportTable.
		return new DiagramTemplate("");
	}

	/**
	 * Draws the four strips. The three lower ones sit at x 50, 280 and 510, each 220 wide, so each
	 * ends 10 points before the next (50 + 220 = 270).
	 */
	private void addMilestoneGraphs()
	{
		addMilestoneReportTable();
		addLateMilestonesTable();
		addUpcomingMilestonesTable();
		addCompletedMilestonesTable();
	}

	private void addMilestoneReportTable()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(new GanttStyles());
		painter.getSettings().setNormalColor(TITLE_COLOR.copy());
		painter.getSettings().setShowLines(false);
		// Only the title strip sets a 26-point size and font style 0. The lower strips keep the
		// GanttStyles defaults.
		painter.getSettings().getTaskStyle().setSizeInPoints(26.0F);
		painter.getSettings().getTaskStyle().setFontStyle(0);
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 30));
		// A width of 680 spans x 50 to 730, the right edge of the third strip (510 + 220).
		renderer.getColumns().add(new GanttChartColumn(" MILESTONE REPORT", 680, null));
		renderer.render();
	}

	private void addLateMilestonesTable()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(new GanttStyles());
		painter.getSettings().setNormalColor(LATE_COLOR.copy());
		painter.getSettings().setShowLines(false);
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 100));
		renderer.getColumns().add(new GanttChartColumn(" LATE MILESTONES", 220, null));
		renderer.render();
	}

	private void addUpcomingMilestonesTable()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(new GanttStyles());
		painter.getSettings().setNormalColor(UPCOMING_COLOR.copy());
		painter.getSettings().setShowLines(false);
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(280, 100));
		renderer.getColumns().add(new GanttChartColumn(" MILESTONES UP NEXT", 220, null));
		renderer.render();
	}

	private void addCompletedMilestonesTable()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.setSettings(new GanttStyles());
		painter.getSettings().setNormalColor(COMPLETED_COLOR.copy());
		painter.getSettings().setShowLines(false);
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(510, 100));
		renderer.getColumns().add(new GanttChartColumn(" COMPLETED MILESTONES", 220, null));
		renderer.render();
	}

	/**
	 * Tables sit at y 140, 40 points below their strips at y 100, and share each strip's x
	 * position.
	 */
	private void addLateMilestonesGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("Milestones that are past due.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 140));
		renderer.setColumns(getMilestoneSeries());
		renderer.setRows(getLateMilestones());
		renderer.render();
	}

	private void addUpcomingMilestonesGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("Milestones due soon.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(280, 140));
		renderer.setColumns(getMilestoneSeries());
		renderer.setRows(getMilestonesDueSoon());
		renderer.render();
	}

	private void addCompletedMilestonesGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("Milestones that are 100% complete.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(510, 140));
		renderer.setColumns(getMilestoneSeries());
		renderer.setRows(getCompletedMilestones());
		renderer.render();
	}

	/**
	 * Name 150 plus finish 70 make 220, matching the width of the strip above each table.
	 */
	private ObjectList<Column> getMilestoneSeries()
	{
		ObjectList<Column> columns = new ObjectList<Column>();
		columns.add(createNameColumn(150));
		columns.add(createFinishColumn(70));
		return columns;
	}

	/**
	 * Only the date is tested here, not percent complete.
	 */
	private ObjectList<Object> getLateMilestones()
	{
		ObjectList<Object> late = new ObjectList<Object>();
		for (Task t : milestones)
		{
			if (t.isBefore(timestamp.getValue()))
			{
				late.add(t);
			}
		}
		return late;
	}

	private ObjectList<Object> getMilestonesDueSoon()
	{
		ObjectList<Object> dueSoon = new ObjectList<Object>();
		for (Task t : milestones)
		{
			// The window runs from the timestamp to the timestamp plus 30 days; milestones before
			// the timestamp are listed as late instead.
			if (!t.isBefore(timestamp.getValue()) && t.isBefore(timestamp.addDays(30.0).getValue()))
			{
				dueSoon.add(t);
			}
		}
		return dueSoon;
	}

	/**
	 * This is an exact comparison with 100, so a milestone at 99 percent is not listed.
	 */
	private ObjectList<Object> getCompletedMilestones()
	{
		ObjectList<Object> completed = new ObjectList<Object>();
		for (Task t : milestones)
		{
			if (t.getPercentComplete() == 100)
			{
				completed.add(t);
			}
		}
		return completed;
	}
}
