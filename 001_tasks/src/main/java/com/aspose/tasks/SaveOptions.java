package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.ms.System.Duration;

import java.util.Comparator;

/**
 * Options shared by every save format: the format code and the writer that saves it, and for the
 * rendered formats the view, the page layout (presentation format, page size, timescale) and the
 * styles of text, grid lines and bars.
 */
public abstract class SaveOptions
{
	/**
	 * Format code, as ProjectSaver numbers them (6 PDF, 8 XPS, 9 XAML, 10 SVG, ...).
	 */
	protected int saveFormat;

	/**
	 * Protected so subclasses can set it directly; null until set.
	 */
	protected ProjectView view;

	/**
	 * Set by setSaver and read by getWriter; null until set.
	 */
	private DocumentWriter saver;

	private int presentationFormat;

	/**
	 * Days per timescale unit: 1 (days), 10 (thirds of months) or 30 (months).
	 */
	private int timescale = 1;

	/**
	 * Index into PageSizes; 0 is Letter.
	 */
	private int pageSize;

	private int pageCount;

	private boolean fitContent;

	/**
	 * Legend on each page and non-working time drawing start on; the other flags start off.
	 */
	private boolean legendOnEachPage = true;

	private boolean showProjectSummaryTask;

	private boolean drawNonWorkingTime = true;

	private boolean rollUpGanttBars;

	private boolean markCriticalTasks;

	/**
	 * Both dates start at MIN_VALUE, so by default the whole project is rendered.
	 */
	private Duration startDate = Duration.MIN_VALUE;

	private Duration endDate = Duration.MIN_VALUE;

	/**
	 * Light grey, as RGB.
	 */
	private Color2 lineColor = new Color2(211, 211, 211);

	private Comparator<Task> tasksComparer;

	/**
	 * The style lists start empty. Their getters hand out the lists themselves, so callers fill
	 * them in place; the setters replace them whole.
	 */
	private ObjectList<TextStyle> textStyles = new ObjectList<TextStyle>();

	private ObjectList<Gridline> gridlines = new ObjectList<Gridline>();

	private ObjectList<BarStyle> barStyles = new ObjectList<BarStyle>();

	/**
	 * There is no saveFormat setter: subclasses assign the protected field, otherwise it stays 0.
	 */
	protected SaveOptions()
	{
	}

	public int getSaveFormat()
	{
		return saveFormat;
	}

	DocumentWriter getWriter()
	{
		return saver;
	}

	void setSaver(DocumentWriter value)
	{
		saver = value;
	}

	public ProjectView getView()
	{
		return view;
	}

	public void setView(ProjectView value)
	{
		view = value;
	}

	/**
	 * 0 Gantt chart, 1 task usage, 2 resource usage, 3 resource sheet.
	 */
	public int getPresentationFormat()
	{
		return presentationFormat;
	}

	public void setPresentationFormat(int value)
	{
		presentationFormat = value;
	}

	public int getTimescale()
	{
		return timescale;
	}

	/**
	 * Any int is stored; the values 1, 10 and 30 are not checked.
	 */
	public void setTimescale(int value)
	{
		timescale = value;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int value)
	{
		pageSize = value;
	}

	/**
	 * The number of pages of the last layout made with these options.
	 */
	public int getPageCount()
	{
		return pageCount;
	}

	/**
	 * Only classes in this package can set the page count.
	 */
	void setPageCount(int value)
	{
		pageCount = value;
	}

	public boolean getFitContent()
	{
		return fitContent;
	}

	public void setFitContent(boolean value)
	{
		fitContent = value;
	}

	public boolean getLegendOnEachPage()
	{
		return legendOnEachPage;
	}

	public void setLegendOnEachPage(boolean value)
	{
		legendOnEachPage = value;
	}

	public boolean getShowProjectSummaryTask()
	{
		return showProjectSummaryTask;
	}

	public void setShowProjectSummaryTask(boolean value)
	{
		showProjectSummaryTask = value;
	}

	public boolean getDrawNonWorkingTime()
	{
		return drawNonWorkingTime;
	}

	public void setDrawNonWorkingTime(boolean value)
	{
		drawNonWorkingTime = value;
	}

	public boolean getRollUpGanttBars()
	{
		return rollUpGanttBars;
	}

	public void setRollUpGanttBars(boolean value)
	{
		rollUpGanttBars = value;
	}

	public boolean getMarkCriticalTasks()
	{
		return markCriticalTasks;
	}

	public void setMarkCriticalTasks(boolean value)
	{
		markCriticalTasks = value;
	}

	/**
	 * First date to render; MIN_VALUE means from the project start.
	 */
	Duration getStartDateValue()
	{
		return startDate;
	}

	void setStartDateValue(Duration value)
	{
		startDate = value;
	}

	/**
	 * Last date to render; MIN_VALUE means up to the project finish.
	 */
	Duration getEndDateValue()
	{
		return endDate;
	}

	void setEndDateValue(Duration value)
	{
		endDate = value;
	}

	/**
	 * Colour of the non-working time shading.
	 */
	Color2 getLineColor()
	{
		return lineColor;
	}

	void setLineColor(Color2 value)
	{
		lineColor = value;
	}

	/**
	 * Order of the tasks on the pages; null keeps the project order.
	 */
	public Comparator<Task> getTasksComparer()
	{
		return tasksComparer;
	}

	/**
	 * null brings back the project order.
	 */
	public void setTasksComparer(Comparator<Task> value)
	{
		tasksComparer = value;
	}

	ObjectList<TextStyle> getTextStyleList()
	{
		return textStyles;
	}

	void setTextStyleList(ObjectList<TextStyle> value)
	{
		textStyles = value;
	}

	ObjectList<Gridline> getGridlineList()
	{
		return gridlines;
	}

	void setGridlineList(ObjectList<Gridline> value)
	{
		gridlines = value;
	}

	ObjectList<BarStyle> getBarStyleList()
	{
		return barStyles;
	}

	void setBarStyleList(ObjectList<BarStyle> value)
	{
		barStyles = value;
	}
}
