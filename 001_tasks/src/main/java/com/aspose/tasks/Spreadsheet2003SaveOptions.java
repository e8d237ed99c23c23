package com.aspose.tasks;

/** 
 Determines how the project file should be saved in the Spreadsheet 2003 format.
*/
public class Spreadsheet2003SaveOptions extends SaveOptions
{
	/**
	 * Each options object starts from the default resource sheet view until setResourceView
	 * replaces it.
	 */
	private ProjectView resourceSheetView = ProjectView.getDefaultResourceSheetView();

	/** 
	 Gets or sets the project's resource view. 
	 The default value is the default resource sheet view.
	 
	*/
	public ProjectView getResourceView()
	{
		return resourceSheetView;
	}

	public void setResourceView(ProjectView value)
	{
		resourceSheetView = value;
	}

	private ProjectView assignmentView = ProjectView.getDefaultAssignmentView();

	/** 
	 Gets or sets the project's assignment view. 
	 The default value is the default assignment view.
	 
	*/
	public ProjectView getAssignmentView()
	{
		return assignmentView;
	}

	public void setAssignmentView(ProjectView value)
	{
		assignmentView = value;
	}

	/** 
	 Initializes a new instance of the Spreadsheet2003SaveOptions class. 
	 
	*/
	public Spreadsheet2003SaveOptions()
	{
		// Selects the Spreadsheet 2003 format code, and the saver is bound to this options object
		// so it reads the views set here.
		saveFormat = 13;
		setSaver(new SpreadsheetXmlBuilder(this));
		// The task view defaults to the Gantt chart view, separate from the resource and
		// assignment views.
		view = ProjectView.getDefaultGanttChartView();
	}
}
