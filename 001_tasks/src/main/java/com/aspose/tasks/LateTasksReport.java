/*
 * Renders a late-tasks page. It has one table, at (50, 80), listing tasks under the root that are
 * active and fall before the report timestamp, and its title is drawn in dark orange. buildContent
 * adds nothing, so the page consists of the title and this table.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;

class LateTasksReport extends ProjectReportView
{
	public LateTasksReport(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
	}

	@Override
	protected void buildColumns()
	{
		addLateTasksGraph();
	}

	@Override
	protected void buildContent()
	{
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		return new DiagramTemplate("LATE TASKS", new PointF(50, 50));
	}

	@Override
	protected TextStyle createTitleStyle()
	{
		TextStyle style = super.createTitleStyle();
		style.setColor(Color2.darkOrange().copy());
		return style;
	}

	private void addLateTasksGraph()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("Tasks that are late as compared to the status date. A task is late if its finish date has passed or it is not progressing as planned.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 80));
		renderer.setColumns(createTaskColumns());
		renderer.setRows(getLateTasks());
		renderer.render();
	}

	/**
	 * Walks every descendant of the root task in collected order. Tasks reporting isNull are
	 * skipped before the check, so isActive and isBefore run only on the rest.
	 */
	private ObjectList<Object> getLateTasks()
	{
		ObjectList<Object> lateTasks = new ObjectList<Object>();
		for (Task t : Task.getChildTasksCollected(project.getRootTask()))
		{
			if (t.isNull())
			{
				continue;
			}
	
			// A task counts as late when it is active and isBefore the timestamp value. Both
			// conditions are needed.
			if (t.isActive() && t.isBefore(timestamp.getValue()))
			{
				lateTasks.add(t);
			}
		}
		return lateTasks;
	}
}
