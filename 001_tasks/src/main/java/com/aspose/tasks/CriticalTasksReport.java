/*
 * Renders a critical-tasks page. Its only graph is a table, at (50, 80), of the tasks under the
 * root that FilterCriticalTasks accepts, using the base view's task columns and chart layout.
 * buildContent adds nothing, and the title is drawn in dark gray.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.ms.System.Func;

class CriticalTasksReport extends ProjectReportView
{
	public CriticalTasksReport(Project project, ViewContext viewContext)
	{
		super(project, viewContext);
	}

	@Override
	protected void buildColumns()
	{
		addCriticalTasksGraph();
	}

	@Override
	protected void buildContent()
	{
	}

	@Override
	protected DiagramTemplate createTitle()
	{
		return new DiagramTemplate("CRITICAL TASKS", new PointF(50, 50));
	}

	@Override
	protected TextStyle createTitleStyle()
	{
		TextStyle style = super.createTitleStyle();
		style.setColor(Color2.darkGray().copy());
		return style;
	}

	private void addCriticalTasksGraph()
	{
		// The painter's label gets only a description here. Columns and layout come from the base
		// view's helpers.
		BarLayoutPainter painter = new BarLayoutPainter(context);
		painter.getLabel().setDescription("A task is critical if there is no room in the schedule for it to slip.");
		painter.setSettings(createChartLayout());
		TableRenderer renderer = new TableRenderer(items, 0, painter, new PointF(50, 80));
		renderer.setColumns(createTaskColumns());
		renderer.setRows(getCriticalTasks());
		renderer.render();
	}

	/**
	 * Collects all descendants of the root task, keeps those FilterCriticalTasks accepts, and
	 * retypes them as Object rows in the collected order.
	 */
	private ObjectList<Object> getCriticalTasks()
	{
		return ValueUtils.filter(Task.getChildTasksCollected(project.getRootTask()), new FilterCriticalTasks()).select(new Func<Task, Object>() {
			@Override
			public Object invoke(Task obj)
			{
				return obj;
			}
		});
	}
}
