package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * A Gantt chart view: its text styles, grid lines, bar styles, timescale tiers, progress lines,
 * auto filters and the table cell styles, as stored in the project file.
 */
public class GanttChartView extends View
{
	/**
	 * These four lists are final. They are filled in place, and each getter always returns the
	 * same instance.
	 */
	private final ObjectList<TextStyle> textStyles = new ObjectList<TextStyle>();
	private final ObjectList<Gridlines> gridlines = new ObjectList<Gridlines>();
	private final ObjectList<TableTextStyle> tableStyles = new ObjectList<TableTextStyle>();
	private final ObjectList<Filter> autoFilters = new ObjectList<Filter>();
	/**
	 * Unlike the lists above, the bar style list can be swapped as a whole through setBarStyles.
	 */
	private ObjectList<GanttBarStyle> barStyles = new ObjectList<GanttBarStyle>();
	private boolean showDrawings;
	private boolean barRounding;
	private boolean showBarSplits;
	private boolean rollUpGanttBars;
	private boolean hideRollupBarsWhenSummaryExpanded;
	private int barSize;
	/**
	 * The tiers and the progress lines are null until the package sets them.
	 */
	private TimescaleTier topTimescaleTier;
	private TimescaleTier middleTimescaleTier;
	private TimescaleTier bottomTimescaleTier;
	private ProgressLines progressLines;

	public ObjectList<TextStyle> getTextStylesList()
	{
		return textStyles;
	}

	public ObjectList<Gridlines> getGridlinesList()
	{
		return gridlines;
	}

	public ObjectList<TableTextStyle> getTableStylesList()
	{
		return tableStyles;
	}

	public ObjectList<Filter> getAutoFilters()
	{
		return autoFilters;
	}

	/**
	 * Returns the stored list itself, so changes to it change the view.
	 */
	public ObjectList<GanttBarStyle> getBarStyles()
	{
		return barStyles;
	}

	/**
	 * All setters here are package-private. Outside the package the view can be changed only by
	 * editing the lists its getters return.
	 */
	void setBarStyles(ObjectList<GanttBarStyle> value)
	{
		barStyles = value;
	}

	public boolean getShowDrawings()
	{
		return showDrawings;
	}

	void setShowDrawings(boolean value)
	{
		showDrawings = value;
	}

	public boolean getBarRounding()
	{
		return barRounding;
	}

	void setBarRounding(boolean value)
	{
		barRounding = value;
	}

	public boolean getShowBarSplits()
	{
		return showBarSplits;
	}

	void setShowBarSplits(boolean value)
	{
		showBarSplits = value;
	}

	public boolean getRollUpGanttBars()
	{
		return rollUpGanttBars;
	}

	void setRollUpGanttBars(boolean value)
	{
		rollUpGanttBars = value;
	}

	public boolean getHideRollupBarsWhenSummaryExpanded()
	{
		return hideRollupBarsWhenSummaryExpanded;
	}

	void setHideRollupBarsWhenSummaryExpanded(boolean value)
	{
		hideRollupBarsWhenSummaryExpanded = value;
	}

	public int getBarSize()
	{
		return barSize;
	}

	void setBarSize(int value)
	{
		barSize = value;
	}

	public TimescaleTier getTopTimescaleTier()
	{
		return topTimescaleTier;
	}

	void setTopTimescaleTier(TimescaleTier value)
	{
		topTimescaleTier = value;
	}

	public TimescaleTier getMiddleTimescaleTier()
	{
		return middleTimescaleTier;
	}

	void setMiddleTimescaleTier(TimescaleTier value)
	{
		middleTimescaleTier = value;
	}

	public TimescaleTier getBottomTimescaleTier()
	{
		return bottomTimescaleTier;
	}

	void setBottomTimescaleTier(TimescaleTier value)
	{
		bottomTimescaleTier = value;
	}

	public ProgressLines getProgressLines()
	{
		return progressLines;
	}

	void setProgressLines(ProgressLines value)
	{
		progressLines = value;
	}
}
