package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;

/**
 * Best practice analyzer report: one table of the active work tasks that are linked to no other
 * task, so their dates follow from nothing in the schedule.
 */
class ChartDescriptor extends ProjectReportView
{
	public ChartDescriptor(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
	}

	@Override
	protected void buildColumns()
	{
		addUnlinkedTasksTable();
	}

	/**
	 * Left empty: the whole report is the one table added in buildColumns.
	 */
	@Override
	protected void buildContent()
	{
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		return new DiagramTemplate("BEST PRACTICE ANALYZER", new PointF(50, 50));
	}

	@Override
	protected TextStyle createTitleStyle()
	{
		TextStyle style = super.createTitleStyle();
		style.setColor(Color2.darkOrange().copy());
		return style;
	}

	private void addUnlinkedTasksTable()
	{
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("Tasks without predecessors or successors. Linking every task keeps the schedule updating when dates change.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 80));
		renderer.setColumns(createTaskColumns());
		renderer.setRows(getUnlinkedTasks());
		renderer.render();
	}

	/**
	 * Null, inactive, summary and milestone tasks are left out.
	 */
	private ObjectList<Object> getUnlinkedTasks()
	{
		ObjectList<Object> unlinked = new ObjectList<Object>();
		// Every link is checked for each task, so the cost grows with tasks times links.
		for (Task t : Task.getChildTasksCollected(project.getRootTask()))
		{
			if (t.isNull() || !t.isActive() || t.isSummary() || t.isMilestone())
				continue;

			boolean linked = false;
			for (TaskLink link : project.getTaskLinkList())
			{
				// Links are compared by reference, in either direction. A link to a task that is
				// itself skipped, such as a summary or inactive one, still counts.
				if (link.getPredTask() == t || link.getSuccTask() == t)
				{
					linked = true;
					break;
				}
			}
			if (!linked)
				unlinked.add(t);
		}
		return unlinked;
	}
}
