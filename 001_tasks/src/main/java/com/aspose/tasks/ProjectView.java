/*
 * Builds column layouts for showing a project as a table and turns task, resource and assignment
 * fields into cell text. A ProjectView keeps its own copy of a column list. The static factories
 * fill that list with GanttChartColumn, ResourceViewColumn or AssignmentViewColumn entries, and
 * each entry pairs a header text and width with an anonymous converter whose invoke passes the row
 * object to one private format method here. Those format methods share three helpers:
 * appendDurationUnit adds a unit to an already formatted number, formatDuration turns a
 * DurationSpan into day, minute or hour text, and getRateSuffix picks the per-period suffix for
 * cost rates. Numbers are formatted with the invariant culture, so the output does not depend on
 * the default locale.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;

import java.util.List;

/** 
 Describes the set of columns that displays a project on-screen.
*/
public class ProjectView
{
	/** 
	 List of view columns.
	*/
	private com.aspose.tasks.private_.collections.ViewColumnList columns;
	
	/** 
	 Initializes a new instance of the ProjectView class.
	 
	*/
	ProjectView(com.aspose.tasks.private_.collections.ViewColumnList viewColumns)
	{	
		// The view owns a fresh list and copies the caller's entries into it, so later changes to
		// the argument do not reach this view. A null argument yields an empty view rather than a
		// null field.
		this.columns = new com.aspose.tasks.private_.collections.ViewColumnList();
		if (viewColumns != null)
		{
			this.columns.addAll(viewColumns);
		}
	}
	
	/** 
	 Initializes a new instance of the ProjectView class
	 with the specified columns of the View.
	 
	 @param columns Columns of the View.
	*/
	public ProjectView(List columns)
	{
		// The call to this(...) must be the first statement, so the raw list is converted by a
		// static helper first; the entries are then copied again by the package constructor.
		this(toColumnList(columns));
	}
	
	/**
	 * Wraps an untyped list in a new ViewColumnList; a null list gives an empty one.
	 */
	private static com.aspose.tasks.private_.collections.ViewColumnList toColumnList(List columns)
	{
		com.aspose.tasks.private_.collections.ViewColumnList list = new com.aspose.tasks.private_.collections.ViewColumnList();
		if (columns != null)
			list.addAll(columns);
		return list;
	}

	/** 
	 Gets the internal list of view columns.
	 
	*/
	/*internal*/ com.aspose.tasks.private_.collections.ViewColumnList getColumnList()
	{
		// Returns the live internal list, so package code that adds or removes entries here
		// changes this view directly.
		return this.columns;
	}
	
	/** 
	 Gets the view columns.
	 
	*/
	public List getColumns()
	{
		// Public callers get a snapshot copy: editing the returned list leaves the view's columns
		// as they were.
		return new java.util.ArrayList<Object>(this.getColumnList());
	}
	
	private static String formatTaskName(Task task)
	{
		StringBuilder cellValue = new StringBuilder();
		// Indents four spaces per level above the first, so outline level 3 gets 8 spaces, while
		// levels 0 and 1 get none before the name.
		for (int lvl = 1; lvl < task.getOutlineLevel(); lvl++)
		{
			cellValue.append("    ");
		}
		
		cellValue.append(task.getName());
		return cellValue.toString();
	}
	
	private static String formatSummaryTaskName(Task task)
	{
		StringBuilder cellValue = new StringBuilder();
		// Counting starts at zero, which gives one more indent than formatTaskName: level 1 gets 4
		// spaces, level 3 gets 12, and only level 0 stays flush left.
		for (int lvl = 0; lvl < task.getOutlineLevel(); lvl++)
		{
			cellValue.append("    ");
		}
		
		cellValue.append(task.getName());
		return cellValue.toString();
	}
	
	private static String formatTaskId(Task task)
	{
		// The ID is printed as a plain integer in the invariant culture.
		return Int32Formatter.format(task.getId(), com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
	}
	
	private static String formatTaskDuration(Task task)
	{
		// A null task gets an empty cell instead of a duration.
		if (task.isNull())
		{
			return "";
		}
		
		// The value is read in the task's own duration format, printed with the general G pattern,
		// then given the unit for that format. For example, 2 in format -1 becomes "2 days", and
		// "2 days?" if the task is estimated.
		String value = com.aspose.tasks.private_.ms.System.NumberFormat.format(task.getDuration(task.getDurationFormat()), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
		value = appendDurationUnit(value, task.getDurationFormat());
		
		if (task.isEstimated())
		{
			value = StringConcat.concat(value, "?");
		}
		
		return value;
	}
	
	private static String formatTaskStart(Task task)
	{
		if (task.isNull())
		{
			return "";
		}
		else if (com.aspose.tasks.private_.ms.System.Duration.areEqual(task.getStartDate(), new com.aspose.tasks.private_.ms.System.Duration()))
		{
			// A start equal to a default-constructed Duration counts as having no date.
			return "NA";
		}
		else
		{
			// Keeps the first three characters of the day-of-week enum name, then adds a space and
			// the date as M/d/yyyy, where month and day carry no leading zeros.
			String time = StringConcat.substring(com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(com.aspose.tasks.private_.ms.System.DayOfWeek.class, task.getStartDate().getDate().getDayOfWeek()), 0, 3);
			return StringConcat.concat(new String[] { time, " ", task.getStartDate().getDate().toString("M/d/yyyy")});
		}
	}
	
	private static String formatTaskFinish(Task task)
	{
		if (task.isNull())
		{
			return "";
		}
		else if (com.aspose.tasks.private_.ms.System.Duration.areEqual(task.getFinishDate(), new com.aspose.tasks.private_.ms.System.Duration()))
		{
			// Same three outcomes as formatTaskStart (empty, NA or day-and-date), built from the
			// finish date.
			return "NA";
		}
		else
		{
			String time = StringConcat.substring(com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(com.aspose.tasks.private_.ms.System.DayOfWeek.class, task.getFinishDate().getDate().getDayOfWeek()), 0, 3);
			return StringConcat.concat(new String[] { time, " ", task.getFinishDate().getDate().toString("M/d/yyyy")});
		}
	}
	
	private static String formatResourceUid(Resource resource)
	{
		// A UID of 0 leaves the cell empty, and any other UID is printed as an integer. Every
		// resource formatter except formatResourceName also returns an empty cell for a UID 0
		// resource.
		return (resource.getUid() != 0) ? Int32Formatter.format(resource.getUid(), com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture()) : "";
	}
	
	private static String formatResourceName(Resource resource)
	{
		// Makes no null or UID check, so the name appears even on a UID 0 row.
		return resource.getName();
	}
	
	private static String formatResourceStart(Resource resource)
	{
		// Null or UID 0 resources give an empty cell. A default Duration start shows NA. Any other
		// start uses the three-letter day and M/d/yyyy date, as for tasks.
		if (resource.isNull() || resource.getUid() == 0)
		{
			return "";
		}
		else if (com.aspose.tasks.private_.ms.System.Duration.areEqual(resource.getStartDate(), new com.aspose.tasks.private_.ms.System.Duration()))
		{
			return "NA";
		}
		else
		{
			String time = StringConcat.substring(com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(com.aspose.tasks.private_.ms.System.DayOfWeek.class, resource.getStartDate().getDate().getDayOfWeek()), 0, 3);
			return StringConcat.concat(new String[] { time, " ", resource.getStartDate().getDate().toString("M/d/yyyy")});
		}
	}
	
	private static String formatResourceFinish(Resource resource)
	{
		// The finish date follows the same rules as formatResourceStart.
		if (resource.isNull() || resource.getUid() == 0)
		{
			return "";
		}
		else if (com.aspose.tasks.private_.ms.System.Duration.areEqual(resource.getFinishDate(), new com.aspose.tasks.private_.ms.System.Duration()))
		{
			return "NA";
		}
		else
		{
			String time = StringConcat.substring(com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(com.aspose.tasks.private_.ms.System.DayOfWeek.class, resource.getFinishDate().getDate().getDayOfWeek()), 0, 3);
			return StringConcat.concat(new String[] { time, " ", resource.getFinishDate().getDate().toString("M/d/yyyy")});
		}
	}
	
	private static String formatResourceWork(Resource resource)
	{
		// Work is converted to a DurationSpan and passed with code 2, which takes the hours branch
		// of formatDuration. For example, 40 hours of work prints "40 hrs".
		return (resource.isNull() || resource.getUid() == 0) ? "" : formatDuration(resource.getWorkDuration().toDurationSpan(), 2);
	}
	
	private static String formatResourceType(Resource resource)
	{
		// The type is shown by its enum constant name.
		return (resource.isNull() || resource.getUid() == 0) ? "" : com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(ResourceType.class, resource.getType());
	}
	
	private static String formatResourceInitials(Resource resource)
	{
		return (resource.isNull() || resource.getUid() == 0) ? "" : resource.getInitials();
	}
	
	private static String formatResourceGroup(Resource resource)
	{
		return (resource.isNull() || resource.getUid() == 0) ? "" : resource.getGroup();
	}
	
	private static String formatResourceMaxUnits(Resource resource)
	{
		String result = "";
		// Max units is held as a fraction. For example, 1.0 becomes 100 and 0.333 rounds to 33, so
		// the cell reads "33%".
		if (!resource.isNull() && resource.getUid() != 0)
		{
			// The percentage is shown as a whole number with the sign right after it, as in "100%".
			result = Int32Formatter.format((int) Math.round(resource.getMaxUnits() * 100),
					com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture()) + "%";
		}
		return result;
	}
	
	private static String formatResourceStdRate(Resource resource)
	{
		// An unset rate prints nothing.
		if (resource.isNull() || resource.getUid() == 0 || StreamRef.areEqual(resource.getStandardRateValue(), StreamRef.MIN_VALUE))
		{
			return "";
		}
		String result;
		// Only a non-zero resource type gets a per-period suffix from getRateSuffix; type 0 shows
		// just the currency symbol and the value.
		if (resource.getType() != 0)
		{
			// The currency symbol is read through resource.project, so that field must be set when
			// this runs.
			result = StringConcat.concat(new String[] { resource.project.getCurrencySymbol(), resource.getStandardRateValue().toString(), ProjectView.getRateSuffix(resource.getStandardRateFormat())});
		}
		else
		{
			result = StringConcat.concat(new String[] { resource.project.getCurrencySymbol(), resource.getStandardRateValue().toString()});
		}
		return result;
	}
	
	private static String formatResourceOvertimeRate(Resource resource)
	{
		if (resource.isNull() || resource.getUid() == 0 || StreamRef.areEqual(resource.getOvertimeRateValue(), StreamRef.MIN_VALUE))
		{
			return "";
		}
		String result;
		// The overtime rate follows the same rules as the standard rate, using the overtime value
		// and its own rate format.
		if (resource.getType() != 0)
		{
			result = StringConcat.concat(new String[] { resource.project.getCurrencySymbol(), resource.getOvertimeRateValue().toString(), ProjectView.getRateSuffix(resource.getOvertimeRateFormat())});
		}
		else
		{
			result = StringConcat.concat(new String[] { resource.project.getCurrencySymbol(), resource.getOvertimeRateValue().toString()});
		}
		return result;
	}
	
	private static String formatResourceCostPerUse(Resource resource)
	{
		// Cost per use never gets a rate suffix: it shows the currency symbol and value, or an
		// empty cell for a null resource, UID 0 or an unset value.
		return (resource.isNull() || resource.getUid() == 0 || StreamRef.areEqual(resource.getCostPerUseValue(), StreamRef.MIN_VALUE)) ? "" : StringConcat.concat(new String[] { resource.project.getCurrencySymbol(), resource.getCostPerUseValue().toString()});
	}
	
	private static String formatResourceAccrueAt(Resource resource)
	{
		String result = "";
		if (!resource.isNull() && resource.getUid() != 0)
		{
			// The accrual setting is shown by its enum constant name.
			result = com.aspose.tasks.private_.ms.System.EnumFormatter.getEnumName(CostAccrualType.class, resource.getAccrueAt());
		}
		return result;
	}
	
	private static String formatResourceCode(Resource resource)
	{
		return (resource.isNull() || resource.getUid() == 0) ? "" : resource.getCode();
	}
	
	private static String formatResourceMaterialLabel(Resource resource)
	{
		String result;
		// Resources of type 1 show no material label, just as null and UID 0 resources do.
		if (resource.isNull() || resource.getUid() == 0 || resource.getType() == 1)
		{
			result = "";
		}
		else
		{
			result = resource.getMaterialLabel();
		}
		return result;
	}
	
	private static String formatResourceBaseCalendar(Resource resource)
	{
		String result;
		// Each link of the chain is checked for null before the base calendar's name is read. A
		// resource without a calendar, or whose calendar has no base, therefore shows an empty
		// cell.
		if (resource.isNull() || resource.getUid() == 0 || resource.getCalendar() == null || resource.getCalendar().getBaseCalendar() == null)
		{
			result = "";
		}
		else
		{
			result = resource.getCalendar().getBaseCalendar().getName();
		}
		return result;
	}
	
	private static String formatAssignmentUid(ResourceAssignment assignment)
	{
		// Unlike the resource UID column, a UID of 0 is printed here as "0".
		return Int32Formatter.format(assignment.getUid(), com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
	}
	
	private static String formatAssignmentTaskName(ResourceAssignment assignment)
	{
		// A missing task and a null task name both give an empty cell.
		return assignment.getTask() == null ? "" : com.aspose.tasks.private_.ms.lang.Cast.firstNonNull(assignment.getTask().getName(), "");
	}
	
	private static String formatAssignmentResourceName(ResourceAssignment assignment)
	{
		return assignment.getResource() == null ? "" : com.aspose.tasks.private_.ms.lang.Cast.firstNonNull(assignment.getResource().getName(), "");
	}
	
	private static String formatAssignmentWork(ResourceAssignment assignment)
	{
		// Work comes from the assignment's work buffer and, passed with code 2, is shown in hours.
		return formatDuration(assignment.workBuffer().toDurationSpan(), 2);
	}
	
	private static String formatAssignmentDuration(ResourceAssignment assignment)
	{
		// Shows the owning task's duration with its unit, built the same way as formatTaskDuration
		// but without the "?" estimate mark. A missing task gives an empty cell.
		return assignment.getTask() == null ? "" : appendDurationUnit(com.aspose.tasks.private_.ms.System.NumberFormat.format(assignment.getTask().getDuration(assignment.getTask().getDurationFormat()), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture()), assignment.getTask().getDurationFormat());
	}
	
	/** 
	 Returns default Gantt chart view.
	 
	*/
	public static ProjectView getDefaultGanttChartView()
	{
		// Five columns are added in the order ID, Task Name, Duration, Start, Finish. The header
		// texts keep their leading space, and the number after each header is the column width.
		com.aspose.tasks.private_.collections.ViewColumnList columns = new com.aspose.tasks.private_.collections.ViewColumnList(8);
		// Each anonymous converter only forwards the task to a static formatter, so changing a
		// cell's text means changing that formatter, which other views may share.
		columns.add(new GanttChartColumn(" ID", 20, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskId(task);
			}
		}));
		columns.add(new GanttChartColumn(" Task Name", 150, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskName(task);
			}
		}));
		columns.add(new GanttChartColumn(" Duration", 50, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskDuration(task);
			}
		}));
		columns.add(new GanttChartColumn(" Start", 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskStart(task);
			}
		}));
		columns.add(new GanttChartColumn(" Finish", 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskFinish(task);
			}
		}));
		return new ProjectView(columns);
	}
	
	/*internal*/ static ProjectView createGanttChartView(SaveOptions options)
	{
		// Builds the same five columns as getDefaultGanttChartView. The options object is read
		// only to choose the name converter, and it must not be null.
		com.aspose.tasks.private_.collections.ViewColumnList columns = new com.aspose.tasks.private_.collections.ViewColumnList(8);
		columns.add(new GanttChartColumn(" ID", 20, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskId(task);
			}
		}));
		// When the save options show the project summary task, names get one extra indent level,
		// so level 1 tasks sit indented beneath the level 0 row; otherwise the plain indent is
		// used.
		columns.add(new GanttChartColumn(" Task Name", 150, options.getShowProjectSummaryTask() ? new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatSummaryTaskName(task);
			}
		} : new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskName(task);
			}
		}));
		columns.add(new GanttChartColumn(" Duration", 50, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskDuration(task);
			}
		}));
		columns.add(new GanttChartColumn(" Start", 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskStart(task);
			}
		}));
		columns.add(new GanttChartColumn(" Finish", 80, new TaskToColumnTextConverter()
		{
			@Override
			public String invoke(Task task)
			{
				return formatTaskFinish(task);
			}
		}));
		return new ProjectView(columns);
	}
	
	/** 
	 Returns default Resource Usage view.
	 
	*/
	public static ProjectView getDefaultResourceUsageView()
	{
		// Five resource columns: Uid, Resource name, Start, Finish and Work. All except the name
		// are blank for null or UID 0 resources.
		com.aspose.tasks.private_.collections.ViewColumnList columns = new com.aspose.tasks.private_.collections.ViewColumnList(8);
		columns.add(new ResourceViewColumn(" Uid", 20, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceUid(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Resource name", 150, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceName(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Start", 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceStart(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Finish", 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceFinish(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Work", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceWork(rsc);
			}
		}));
		return new ProjectView(columns);
	}
	
	/** 
	 Returns default Assignment view.
	 
	*/
	public static ProjectView getDefaultAssignmentView()
	{
		// Five assignment columns. Their cells come from the assignment's task and resource,
		// either of which may be absent and then gives an empty cell.
		com.aspose.tasks.private_.collections.ViewColumnList columns = new com.aspose.tasks.private_.collections.ViewColumnList(16);
		columns.add(new AssignmentViewColumn(" Uid", 25, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assn)
			{
				return formatAssignmentUid(assn);
			}
		}));
		columns.add(new AssignmentViewColumn(" Task name", 100, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assn)
			{
				return formatAssignmentTaskName(assn);
			}
		}));
		columns.add(new AssignmentViewColumn(" Resource name", 100, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assn)
			{
				return formatAssignmentResourceName(assn);
			}
		}));
		columns.add(new AssignmentViewColumn(" Work", 50, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assn)
			{
				return formatAssignmentWork(assn);
			}
		}));
		columns.add(new AssignmentViewColumn(" Duration", 75, new AssignmentToColumnTextConverter()
		{
			@Override
			public String invoke(ResourceAssignment assn)
			{
				return formatAssignmentDuration(assn);
			}
		}));
		return new ProjectView(columns);
	}
	
	/** 
	 Returns default Resource Sheet view.
	 
	*/
	public static ProjectView getDefaultResourceSheetView()
	{
		// Thirteen resource columns, in display order from Uid to Code. All except Resource name
		// are blank for null or UID 0 resources.
		com.aspose.tasks.private_.collections.ViewColumnList columns = new com.aspose.tasks.private_.collections.ViewColumnList(16);
		columns.add(new ResourceViewColumn(" Uid", 25, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceUid(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Resource name", 150, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceName(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Type", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceType(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Material label", 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceMaterialLabel(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Initials", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceInitials(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Group", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceGroup(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Max.Units", 55, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceMaxUnits(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Std.Rate", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceStdRate(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Ovt.Rate", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceOvertimeRate(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Cost/Use", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceCostPerUse(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Accrue At", 60, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceAccrueAt(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Base Calendar", 80, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceBaseCalendar(rsc);
			}
		}));
		columns.add(new ResourceViewColumn(" Code", 50, new ResourceToColumnTextConverter()
		{
			@Override
			public String invoke(Resource rsc)
			{
				return formatResourceCode(rsc);
			}
		}));
		return new ProjectView(columns);
	}
	
	static String appendDurationUnit(String value, int durationFormat)
	{
		String text = value;
		// Several format codes share each unit, and any code not listed returns the text
		// unchanged, with no unit at all.
		switch (durationFormat)
		{
			case -1:
			case 4:
			case 5:
			case 12:
			case 17:
			case 18:
				// The singular form is used only when the text is exactly "1", so "1.5" and "0"
				// both get "days".
				text = StringConcat.concat(text, "1".equals(text) ? " day" : " days");
				break;
			case 0:
			case 13:
				// Minutes are appended with no space, for example "30min".
				text = StringConcat.concat(text, "min");
				break;
			case 2:
			case 15:
				text = StringConcat.concat(text, "1".equals(text) ? " hr" : " hrs");
				break;
			case 6:
			case 19:
				text = StringConcat.concat(text, "1".equals(text) ? " wk" : " wks");
				break;
			case 8:
			case 21:
				// Months have no singular form: "1 mon" and "3 mon" alike.
				text = StringConcat.concat(text, " mon");
				break;
		}
		return text;
	}
	
	/*internal*/ static String formatDuration(DurationSpan dur, int durationFormat)
	{
		// An unset duration prints nothing.
		if (DurationSpan.areEqual(dur, DurationSpan.MIN_VALUE))
		{
			return "";
		}
		String result;
		// The day branch covers only codes 4, 5, 17 and 18. Every other code, including -1 and 12,
		// which appendDurationUnit treats as days, falls to hours here.
		switch (durationFormat)
		{
			case 4:
			case 5:
			case 17:
			case 18:
			{
				// Days are rounded to two decimals. A span of exactly one day formats as "1" and
				// takes "day", and half a day gives "0.5 days".
				String value = com.aspose.tasks.private_.ms.System.NumberFormat.format(com.aspose.tasks.private_.ms.System.DurationMath.round(dur.getTotalDays(), 2), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
				result = StringConcat.concat(value, "1".equals(value) ? " day" : " days");
				break;
			}
			case 0:
			case 13:
			{
				// Minutes are rounded and followed by " min" with a space, for example "45 min",
				// unlike appendDurationUnit.
				String value = com.aspose.tasks.private_.ms.System.NumberFormat.format(com.aspose.tasks.private_.ms.System.DurationMath.round(dur.getTotalMinutes()), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
				result = StringConcat.concat(value, " min");
				break;
			}
			default:
			{
				// Hours are rounded to two decimals; for example a span of 90 minutes gives
				// "1.5 hrs".
				String value = com.aspose.tasks.private_.ms.System.NumberFormat.format(com.aspose.tasks.private_.ms.System.DurationMath.round(dur.getTotalHours(), 2), "G", com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture());
				result = StringConcat.concat(value, "1".equals(value) ? " hr" : " hrs");
				break;
			}
		}
		return result;
	}
	
	/*internal*/ static String getRateSuffix(int rateFormat)
	{
		String result;
		// Maps a rate format code to its per-period suffix; code 1 and any unlisted code give
		// "/hr".
		switch (rateFormat)
		{
			case 0:
				result = "/min";
				break;
			case 2:
				result = "/day";
				break;
			case 4:
				result = "/mon";
				break;
			case 3:
				result = "/wk";
				break;
			case 5:
				result = "/yr";
				break;
			default:
				result = "/hr";
				break;
		}
		return result;
	}
}
