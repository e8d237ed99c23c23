package com.aspose.tasks;

/**
 * Determines how the project is saved as an XLSX workbook: the task sheet takes its columns from
 * the view, the other two sheets from the resource and assignment views.
 */
public class XlsxOptions extends SaveOptions
{
	/**
	 * The resource sheet's columns; the default resource sheet view until setResourceView is
	 * called.
	 */
	private ProjectView resourceView = ProjectView.getDefaultResourceSheetView();

	private ProjectView assignmentView = ProjectView.getDefaultAssignmentView();

	public XlsxOptions()
	{
		saveFormat = 14;
		setSaver(new XlsxProjectWriter(this));
		// The task sheet takes its columns from this view, so it starts as the default Gantt chart
		// view.
		view = ProjectView.getDefaultGanttChartView();
	}

	/**
	 * The view whose columns the resource sheet has; the default resource sheet view at first.
	 */
	public ProjectView getResourceView()
	{
		return resourceView;
	}

	public void setResourceView(ProjectView value)
	{
		resourceView = value;
	}

	/**
	 * The view whose columns the assignment sheet has; the default assignment view at first.
	 */
	public ProjectView getAssignmentView()
	{
		return assignmentView;
	}

	public void setAssignmentView(ProjectView value)
	{
		assignmentView = value;
	}
}
