/*
 * Models one scheduled task in a project file: its dates, work and duration spans, money amounts,
 * status flags, baselines, timephased data, link buckets and its place in a parent/child tree
 * under a Project. Many setters first ask isProjectEditing; while the project's edit step is
 * editing they hand the value (copied where it is an object) to that step, otherwise they copy it
 * into the task's own value object. Progress and outline edits install a ForwardingStep around the
 * project's current edit step, change values, roll them up through SummaryRollUp or recalculate,
 * and then commit that step. Roll-up methods recurse over children and sum figures from the
 * project's assignments for each task, recalculate schedules either the whole project from the
 * root task or one task through its calendar, and the nested comparators and conditions order and
 * filter tasks for that scheduling code.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.Predicate;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.PropertyName;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** 
 Represents a task in Microsoft Project file.
*/
public class Task
	implements java.lang.Cloneable
{
	/**
	 * Direct subtasks in outline order. isSummary is true exactly when this list is non-null and
	 * non-empty, and that one test changes what getType, isEffortDriven, getLevelingDelay,
	 * getSplitParts and the roll-up methods do, so adding the first child turns a plain task into
	 * a summary.
	 */
	private ObjectList<Task> children = new ObjectList<Task>();
	private int uid;
	private int id;
	private String name;
	private int type;
	/**
	 * Backs isNull. While it is set, getSplitParts returns an empty collection and
	 * SummaryCondition rejects the task even when it has children.
	 */
	BooleanFlag nullFlag = new BooleanFlag(false, true);
	/**
	 * Filled with the current time by the no-argument constructor, which every constructor reaches
	 * through this(...).
	 */
	private Duration createDate = new Duration();
	private String contact;
	/**
	 * Stored WBS code; getWbs writes the outline number into it the first time it is read while
	 * null or empty.
	 */
	private String wbs;
	private String wbsLevel;
	/**
	 * Dotted outline position; an empty value makes getOutlineNumber ask the parent project to
	 * renumber its tasks before the field is returned.
	 */
	private String outlineNumber;
	private int outlineLevel;
	/**
	 * Every new task starts at 500; in this class only setPriority changes it.
	 */
	private int priority = 500;
	private Duration start = new Duration();
	private Duration finish = new Duration();
	private DurationSpan duration = new DurationSpan();
	private int durationFormat;
	private DurationSpan work = new DurationSpan();
	/**
	 * Date work stopped. MIN_VALUE means no stop is recorded: isLate then falls back to the start
	 * date, and the progress methods reset it to MIN_VALUE whenever percent complete is zero.
	 */
	private Duration stop = new Duration();
	private Duration resume = new Duration();
	BooleanFlag resumeValid = new BooleanFlag(false, true);
	BooleanFlag effortDriven = new BooleanFlag(false, true);
	BooleanFlag recurring = new BooleanFlag(false, true);
	BooleanFlag overAllocated = new BooleanFlag(false, true);
	BooleanFlag estimated = new BooleanFlag(false, true);
	BooleanFlag milestone = new BooleanFlag(false, true);
	BooleanFlag critical = new BooleanFlag(false, true);
	BooleanFlag subprojectReadOnly = new BooleanFlag(false, true);
	private boolean marked;
	private boolean ignoreWarnings;
	private String subprojectName;
	private String externalTaskProject;
	private Duration earlyStart = new Duration();
	private Duration earlyFinish = new Duration();
	private Duration lateStart = new Duration();
	private Duration lateFinish = new Duration();
	private int startVariance;
	private int finishVariance;
	private double workVariance;
	private double costVariance;
	private int freeSlack;
	private int totalSlack;
	private double fixedCost;
	private int fixedCostAccrual;
	private int percentComplete;
	private int percentWorkComplete;
	private StreamRef cost = new StreamRef();
	private StreamRef overtimeCost = new StreamRef();
	private DurationSpan overtimeWork = new DurationSpan();
	private Duration actualStart = new Duration();
	private Duration actualFinish = new Duration();
	private DurationSpan actualDuration = new DurationSpan();
	private StreamRef actualCost = new StreamRef();
	private StreamRef actualOvertimeCost = new StreamRef();
	private DurationSpan actualWork = new DurationSpan();
	private DurationSpan actualOvertimeWork = new DurationSpan();
	private DurationSpan regularWork = new DurationSpan();
	private DurationSpan remainingDuration = new DurationSpan();
	private StreamRef remainingCost = new StreamRef();
	private DurationSpan remainingWork = new DurationSpan();
	private StreamRef remainingOvertimeCost = new StreamRef();
	private DurationSpan remainingOvertimeWork = new DurationSpan();
	private double acwp;
	private double cv;
	private int constraintType;
	/**
	 * Own calendar, or null to use the project's calendar through getCalendar; setCalendar keeps
	 * calendarUid matching it.
	 */
	private Calendar calendar;
	private Duration constraintDate = new Duration();
	private Duration deadline = new Duration();
	BooleanFlag levelAssignments = new BooleanFlag(true, true);
	BooleanFlag canLevelingSplit = new BooleanFlag(true, true);
	private int levelingDelay;
	private int levelingDelayFormat = 5;
	private Duration preLeveledStart = new Duration();
	private Duration preLeveledFinish = new Duration();
	private String hyperlink;
	private String hyperlinkAddress;
	private String hyperlinkSubAddress;
	BooleanFlag ignoreResourceCalendar = new BooleanFlag(false, true);
	private String notes;
	BooleanFlag hideBar = new BooleanFlag(false, true);
	BooleanFlag rollup = new BooleanFlag(false, true);
	private double bcws;
	private double bcwp;
	private int physicalPercentComplete;
	private int earnedValueMethod;
	private DurationSpan actualWorkProtected = new DurationSpan();
	private DurationSpan actualOvertimeWorkProtected = new DurationSpan();
	BooleanFlag published = new BooleanFlag(true, true);
	private String statusManager;
	private Duration commitmentStart = new Duration();
	private Duration commitmentFinish = new Duration();
	private int commitmentType;
	private ObjectList<ExtendedAttribute> extendedAttributes = new ObjectList<ExtendedAttribute>();
	private ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
	private ObjectList<TaskBaseline> baselines = new ObjectList<TaskBaseline>();
	private ObjectList<OutlineCode> outlineCodes = new ObjectList<OutlineCode>();
	BooleanFlag manual = new BooleanFlag(false, false);
	BooleanFlag expanded = new BooleanFlag(false, false);
	private Project parentProject;
	private Task parentTask;
	private String guid;
	String notesRtf;
	String notesText;
	private Duration manualStart = new Duration();
	private Duration manualFinish = new Duration();
	/**
	 * Unlike the other spans, which start as new DurationSpan objects, this one starts as a copy
	 * of DurationSpan.MIN_VALUE. It must be a copy because setManualDurationRaw writes into this
	 * object with copyTo, which would otherwise alter the shared constant.
	 */
	private DurationSpan manualDuration = DurationSpan.MIN_VALUE.copy();
	/**
	 * Totals that getBudgetWorkRaw and getBudgetCostRaw recompute from the assignments on each
	 * call, and only for the project's root task.
	 */
	DurationSpan budgetWorkTotal = new DurationSpan();
	StreamRef budgetCostTotal = new StreamRef();
	BooleanFlag displayAsSummary = new BooleanFlag(false, false);
	private int startSlack;
	private int finishSlack;
	BooleanFlag active = new BooleanFlag(true, false);
	private String startText;
	private String finishText;
	private IntegerMap baselinesWorkRawTD = new IntegerMap();
	private IntegerMap baselinesCostRawTD = new IntegerMap();
	int externalId;
	double extraDouble;
	private int readingOrder;
	/**
	 * -1 marks that the task has no own calendar; setCalendar writes the calendar's Uid or -1
	 * together with the calendar.
	 */
	private int calendarUid = -1;
	int extraIntZ;
	int extraIntA;
	private int actualDurationFormat;
	private int baselineDurationFormat;
	/**
	 * False until getTimephasedDataRaw has built the list from the baselines or
	 * setTimephasedDataRaw has stored a non-null list; while it is false,
	 * populateBaselineTimephased leaves the task's own list alone.
	 */
	private boolean timephasedLoaded;
	/**
	 * Link buckets under the four integer keys 0 to 3, each created empty per task by the factory
	 * methods below; getPredecessorLinks and getSuccessorLinks flatten all buckets into a new list
	 * on every call.
	 */
	KeyValueMap<Integer, ObjectList<TaskLink>> predecessorMap = createPredecessorMap();
	KeyValueMap<Integer, ObjectList<TaskLink>> successorMap = createSuccessorMap();
	/**
	 * Flat link lists kept apart from the maps: reparentChildren replaces them with empty lists
	 * and cloneSubtree fills the copy's lists from the maps.
	 */
	ObjectList<TaskLink> predecessorLinkList = new ObjectList<TaskLink>();
	ObjectList<TaskLink> successorLinkList = new ObjectList<TaskLink>();
	
	@PropertyName(name = "ReadingOrder")
	int getReadingOrder()
	{
		return readingOrder;
	}
	@PropertyName(name = "ReadingOrder")
	void setReadingOrder(int value)
	{
		readingOrder = value;
	}
	
	/**
	 * Two tests decide lateness. An unfinished task (percent complete under 100) whose finish lies
	 * before the date is late. Otherwise the last worked moment is the stop date, or the start
	 * when no stop is recorded, and the task is late when it is unfinished and that moment lies
	 * before midnight of the day preceding the date. Example: date day 10 at 15:00, stop day 8 at
	 * 17:00, 40% complete: the cutoff is day 9 at 00:00, day 8 at 17:00 is earlier, so the task is
	 * late.
	 */
	boolean isLate(Duration date)
	{
		// if the finish date is before the given date
		if (Duration.lessThan(finish, date) && percentComplete < 100)
		{
			return true;
		}
		Duration lastWorked = Duration.areEqual(stop, Duration.MIN_VALUE) ? start : stop.copy();
		return getPercentComplete() < 100 && Duration.lessThan(lastWorked, date.getDatePart().addDays(-1.0));
	}
	
	/**
	 * The calculator that spreads work over the task's assignments as its type asks: fixed units
	 * keep units (effort-driven tasks keep the work as well), fixed duration keeps the duration,
	 * fixed work keeps the work.
	 */
	AssignmentWorkCalculator createCalculator()
	{
		// getType reports 1 for a summary whose stored type is not -1, and isEffortDriven is false
		// for every summary, so such summaries reach RedistributingHandler. isEffortDriven is true
		// for type 2, but case 2 does not consult it; any type outside 0 to 2, including -1, gets
		// UnitsBasedHandler.
		switch (getType())
		{
			case 0: 
				if (isEffortDriven())
				{
					return new UnitsBasedHandler(this);
				}
				return new WorkScalingHandler(this);
			case 1: 
				if (isEffortDriven())
				{
					return new EvenWorkHandler(this);
				}
				return new RedistributingHandler(this);
			case 2: 
				return new ResourceWorkSpread(this);
			default: 
				return new UnitsBasedHandler(this);
		}
	}
	
	/** 
	 Initializes a new instance of the Task class.
	 @param name The name of task
	 @param children The collection of children tasks
	*/
	public Task(String name, Task[] children)
	{
		// this(name) sets the name, creation time and GUID before the array, viewed as a list,
		// becomes the children. The children's parent and project references are not set here;
		// reparentChildren sets them.
		this(name);
		this.children = new ObjectList<Task>(java.util.Arrays.asList(children));
	}
	
	Task(String name, ObjectList<Task> children)
	{
		this(name);
		// The given list object itself becomes the children list, so later changes the caller
		// makes to it show up in this task.
		this.children = children;
	}
	
	/** 
	 Initializes a new instance of the Task class.
	 @param name The name of task
	 @param children The collection of children tasks
	*/
	public Task(String name, List<Task> children)
	{
		// Converts the java.util.List through ObjectList.fromList and then takes the ObjectList
		// constructor path.
		this(name, ObjectList.fromList(children));
	}
	
	/** 
	 Initializes a new instance of the Task class.
	*/
	public Task()
	{
		// Every other constructor chains to this one, so each task gets its creation time and a
		// freshly generated GUID string here.
		Duration.now().copyTo(createDate);
		guid = Guid.newGuid().toString();
	}
	
	/** 
	 Initializes a new instance of the Task class.
	 @param name The name of task
	*/
	public Task(String name)
	{
		this();
		this.name = name;
	}
	
	/** 
	 Initializes a new instance of the Task class.
	 @param name The name of task
	 @param duration The duration of task
	*/
	Task(String name, DurationSpan duration)
	{
		this(name);
		// The duration is copied into the task's own span object, so the caller's object stays
		// independent of the task.
		duration.copyTo(this.duration);
	}
	
	/** 
	 Initializes a new instance of the Task class.
	 @param name The name of task
	 @param duration The duration of task
	*/
	public Task(String name, long duration)
	{
		// The long becomes a DurationSpan through DurationSpan.fromLong, the same conversion
		// setDuration uses.
		this(name, DurationSpan.fromLong(duration));
	}
	
	/**
	 * For tasks created inside a project: parent must be non-null because applyProjectDefaults
	 * reads the project's defaults, while parentTask may be null for a top-level task.
	 */
	Task(Project parent, Task parentTask)
	{
		this();
		
		parentProject = parent;
		setParentTask(parentTask);
		
		applyProjectDefaults();
	}
	
	/**
	 * Copies new-task defaults from the project. The estimated, manual and effort-driven flags and
	 * the fixed cost accrual are set for every task; a task with a parent also gets duration
	 * formats, its parent's start and an 8-hour duration and, when the project is not editing, is
	 * scheduled at once.
	 */
	void applyProjectDefaults()
	{
		// copy default flag values from the project
		isEstimated(parentProject.getAreNewTasksEstimated());
		isManual(parentProject.getNewTasksAreManual());
		isEffortDriven(parentProject.getAreNewTasksEffortDriven());
		
		setFixedCostAccrual(parentProject.getDefaultFixedCostAccrual());
		
		// A task without a parent keeps the start and duration it was constructed with; nothing
		// below runs for it.
		if (this.parentTask == null)
		{
			return;
		}
		
		// copy values from the parent task
		int taskDurationPref = parentProject.getDurationFormat();
		setActualDurationFormat(taskDurationPref);
		setDurationFormat(taskDurationPref);
		
		// The new task starts where its parent starts, and setDurationRaw below runs before
		// scheduleFromStart so the finish is derived from the 8-hour duration; while the project
		// is editing that duration goes to the edit step instead and no scheduling happens.
		parentTask.getStartRaw().copyTo(start);
		
		setDurationRaw(DurationSpan.fromHours(8.0).copy());
		
		// Outside an edit the finish is computed through the calendar (scheduleFromStart throws
		// when no calendar is available), the early and late dates are set from start and finish,
		// and the manual dates mirror them.
		if (!parentProject.getEditStep().isEditing())
		{
			scheduleFromStart();
			
			clearStartFinishFromManual();
			
			start.copyTo(manualStart);
			finish.copyTo(manualFinish);
		}
	}
	
	/** 
	 Gets or sets the parent project.
	*/
	@PropertyName(name = "ParentProject")
	public Project getParentProject()
	{
		return parentProject;
	}
	@PropertyName(name = "ParentProject")
	public void setParentProject(Project value)
	{
		parentProject = value;
	}
	
	/**
	 * Returns the live list; getOutlineCode gives callers a java.util.List converted from it.
	 */
	ObjectList<OutlineCode> getOutlineCodesRaw()
	{
		return outlineCodes;
	}
	
	/** 
	 Get or set the outline codes.
	*/
	public List<OutlineCode> getOutlineCode()
	{
		return ObjectList.toList(getOutlineCodesRaw());
	}
	
	/**
	 * Stores the given list object itself rather than copying its items.
	 */
	void setOutlineCodeList(ObjectList<OutlineCode> outlineCodes)
	{
		this.outlineCodes = outlineCodes;
	}
	
	/** 
	 Get or set the outline codes.
	*/
	public void setOutlineCode(List<OutlineCode> value)
	{
		setOutlineCodeList(ObjectList.fromList(value));
	}
	
	/** 
	 Gets or sets the parent task.
	*/
	@PropertyName(name = "ParentTask")
	public Task getParentTask()
	{
		return parentTask;
	}
	@PropertyName(name = "ParentTask")
	public void setParentTask(Task value)
	{
		parentTask = value;
	}
	
	/**
	 * Walks the whole subtree depth first, pointing each descendant at this task's project and at
	 * its own parent; every visited task, this one included, ends with fresh empty flat link
	 * lists. The keyed link maps are not touched.
	 */
	void reparentChildren()
	{
		for (Task task : getChildrenRaw())
		{
			task.setParentProject(getParentProject());
			task.setParentTask(this);
			task.reparentChildren();
		}
		predecessorLinkList = new ObjectList<TaskLink>();
		successorLinkList = new ObjectList<TaskLink>();
	}
	
	/** 
	 Gets or sets the type of the task. A summary task reports type 1 unless its type is -1.
	*/
	@PropertyName(name = "Type")
	public int getType()
	{
		if (isSummary() && type != -1)
		{
			return 1;
		}
		return type;
	}
	@PropertyName(name = "Type")
	public void setType(int value)
	{
		type = value;
	}
	
	/** 
	 Gets or sets a value indicating whether this task record is null.
	*/
	@PropertyName(name = "IsNull")
	public boolean isNull()
	{
		return nullFlag.getValue();
	}
	@PropertyName(name = "IsNull")
	public void isNull(boolean value)
	{
		nullFlag.setValue(value);
	}
	
	Duration getCreateDateRaw()
	{
		return createDate;
	}
	
	/** 
	 Gets or sets the date and time when the task was created.
	*/
	public Date getCreateDate()
	{
		// Converts the stored Duration to a java.util.Date on each call, so the returned Date is
		// separate from the task's value.
		return Duration.toDate(getCreateDateRaw());
	}
	
	void setCreateDateRaw(Duration value)
	{
		value.copyTo(createDate);
	}
	
	/** 
	 Gets or sets the date and time when the task was created.
	*/
	public void setCreateDate(Date value)
	{
		setCreateDateRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets the task contact.
	*/
	@PropertyName(name = "Contact")
	public String getContact()
	{
		return contact;
	}
	@PropertyName(name = "Contact")
	public void setContact(String value)
	{
		contact = value;
	}
	
	/** 
	 Gets or sets the task WBS code. Falls back to the outline number when empty.
	*/
	@PropertyName(name = "Wbs")
	public String getWbs()
	{
		// The fallback is written into the field, so once the WBS has been filled from the outline
		// number it keeps that value even if outline numbers are recalculated later, until it is
		// set to null or empty again.
		if (StringUtil.isNullOrEmpty(wbs))
		{
			wbs = getOutlineNumber();
		}
		return wbs;
	}
	@PropertyName(name = "Wbs")
	public void setWbs(String value)
	{
		wbs = value;
	}
	
	/** 
	 Gets or sets a value indicating the WBS hierarchy level of the task.
	*/
	@PropertyName(name = "WbsLevel")
	public String getWbsLevel()
	{
		return wbsLevel;
	}
	@PropertyName(name = "WbsLevel")
	public void setWbsLevel(String value)
	{
		wbsLevel = value;
	}
	
	/** 
	 Gets or sets the task priority.
	*/
	@PropertyName(name = "Priority")
	public int getPriority()
	{
		return priority;
	}
	@PropertyName(name = "Priority")
	public void setPriority(int value)
	{
		priority = value;
	}
	
	Duration getFinishRaw()
	{
		return finish;
	}
	
	/** 
	 Gets or sets the task finish date.
	*/
	public Date getFinish()
	{
		return Duration.toDate(getFinishRaw());
	}
	
	void setFinishRaw(Duration value)
	{
		// While editing, only the edit step receives the new finish and both fields keep their old
		// value; otherwise finish and manualFinish are both overwritten so the manual date follows
		// the scheduled one.
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskFinish(this, value.copy());
		}
		else
		{
			value.copyTo(finish);
			value.copyTo(manualFinish);
		}
	}
	
	/** 
	 Gets or sets the task finish date.
	*/
	public void setFinish(Date value)
	{
		setFinishRaw(Duration.fromDate(value));
	}
	
	void scheduleFromStart()
	{
		// getCalendar falls back to the project calendar, so this throws only when neither the
		// task nor its project has one.
		if (getCalendar() == null)
		{
			throw new TasksException("Calendar cannot be null.");
		}
		
		// The calendar walks the duration forward from the start; copies are passed, so the task's
		// own start and duration objects are not handed to the calendar.
		getCalendar().computeTaskFinishFrom(this, start.copy(), duration.copy()).copyTo(finish);
		
		// A project scheduled from its start grows its finish to cover this task. Example: project
		// finish day 20 and task finish day 22 give project finish day 22; a task finishing on day
		// 18 leaves the project alone.
		if (parentProject != null && parentProject.isScheduleFromStart() && Duration.lessThan(parentProject.getFinishDateRaw(), finish))
		{
			parentProject.setFinishDateRaw(finish.copy());
		}
	}
	
	DurationSpan getWorkRaw()
	{
		return work;
	}
	
	/** 
	 Gets or sets the work assigned to this task.
	*/
	public long getWork()
	{
		return DurationSpan.toLong(getWorkRaw());
	}
	
	void setWorkRaw(DurationSpan value)
	{
		// Same editing rule as setFinishRaw: during an edit the step gets a copy and the work
		// field is left unchanged.
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskWork(this, value.copy());
		}
		else
		{
			value.copyTo(work);
		}
	}
	
	/** 
	 Gets or sets the work assigned to this task.
	*/
	public void setWork(long value)
	{
		setWorkRaw(DurationSpan.fromLong(value));
	}
	
	Duration getStopRaw()
	{
		return stop;
	}
	
	/** 
	 Gets or sets the stop date (only applicable to normal tasks).
	*/
	public Date getStop()
	{
		return Duration.toDate(getStopRaw());
	}
	
	void setStopRaw(Duration value)
	{
		// Unlike setFinishRaw, the stop date is stored in the field first and, during an edit,
		// also passed on to the edit step, so the field changes whether or not the project is
		// editing.
		value.copyTo(stop);
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskStop(this, value.copy());
		}
	}
	
	/** 
	 Gets or sets the stop date (only applicable to normal tasks).
	*/
	public void setStop(Date value)
	{
		setStopRaw(Duration.fromDate(value));
	}
	
	Duration getResumeRaw()
	{
		return resume;
	}
	
	/** 
	 Gets or sets the resume date (only applicable to normal tasks).
	*/
	public Date getResume()
	{
		return Duration.toDate(getResumeRaw());
	}
	
	void setResumeRaw(Duration value)
	{
		// Stored directly; the edit step is not told, even while the project is editing.
		value.copyTo(resume);
	}
	
	/** 
	 Gets or sets the resume date (only applicable to normal tasks).
	*/
	public void setResume(Date value)
	{
		setResumeRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets a value indicating whether the task resume value is valid.
	*/
	@PropertyName(name = "IsResumeValid")
	public boolean isResumeValid()
	{
		return resumeValid.getValue();
	}
	@PropertyName(name = "IsResumeValid")
	public void isResumeValid(boolean value)
	{
		resumeValid.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether the task is effort driven.
	*/
	@PropertyName(name = "IsEffortDriven")
	public boolean isEffortDriven()
	{
		// The checks run in this order: a summary is never effort driven, a task of type 2 always
		// is, and only other tasks read the stored flag, so setting the flag on a summary or a
		// type-2 task has no visible effect.
		if (isSummary())
		{
			return false;
		}
		if (getType() == 2)
		{
			return true;
		}
		return effortDriven.getValue();
	}
	@PropertyName(name = "IsEffortDriven")
	public void isEffortDriven(boolean value)
	{
		effortDriven.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this task is recurring.
	*/
	@PropertyName(name = "IsRecurring")
	public boolean isRecurring()
	{
		// Recurses up the parent chain, so a task reports recurring when it or any ancestor has
		// the flag set.
		if (parentTask != null && parentTask.isRecurring())
		{
			return true;
		}
		return recurring.getValue();
	}
	@PropertyName(name = "IsRecurring")
	public void isRecurring(boolean value)
	{
		recurring.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this task is overallocated.
	*/
	@PropertyName(name = "IsOverAllocated")
	public boolean isOverAllocated()
	{
		return overAllocated.getValue();
	}
	@PropertyName(name = "IsOverAllocated")
	public void isOverAllocated(boolean value)
	{
		overAllocated.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this task has an estimated duration.
	*/
	@PropertyName(name = "IsEstimated")
	public boolean isEstimated()
	{
		return estimated.getValue();
	}
	@PropertyName(name = "IsEstimated")
	public void isEstimated(boolean value)
	{
		estimated.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this task is marked for later processing.
	*/
	@PropertyName(name = "IsMarked")
	public boolean isMarked()
	{
		return marked;
	}
	@PropertyName(name = "IsMarked")
	public void isMarked(boolean value)
	{
		marked = value;
	}
	
	/** 
	 Gets or sets a value indicating whether this task is a milestone.
	*/
	@PropertyName(name = "IsMilestone")
	public boolean isMilestone()
	{
		return milestone.getValue();
	}
	@PropertyName(name = "IsMilestone")
	public void isMilestone(boolean value)
	{
		milestone.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether the task is critical.
	*/
	@PropertyName(name = "IsCritical")
	public boolean isCritical()
	{
		return critical.getValue();
	}
	@PropertyName(name = "IsCritical")
	public void isCritical(boolean value)
	{
		critical.setValue(value);
	}
	
	/** 
	 Gets a value indicating whether this task is subproject.
	*/
	@PropertyName(name = "IsSubproject")
	public boolean isSubproject()
	{
		// Derived only from subprojectName being non-null: an empty name still makes the task a
		// subproject, and setting the name to null is what clears it.
		return subprojectName != null;
	}
	
	/** 
	 Gets or sets a value indicating whether this subproject tasks are readonly.
	*/
	@PropertyName(name = "IsSubprojectReadOnly")
	public boolean isSubprojectReadOnly()
	{
		return subprojectReadOnly.getValue();
	}
	@PropertyName(name = "IsSubprojectReadOnly")
	public void isSubprojectReadOnly(boolean value)
	{
		subprojectReadOnly.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this instance ignores warnings.
	*/
	@PropertyName(name = "IgnoreWarnings")
	public boolean getIgnoreWarnings()
	{
		return ignoreWarnings;
	}
	@PropertyName(name = "IgnoreWarnings")
	public void setIgnoreWarnings(boolean value)
	{
		ignoreWarnings = value;
	}
	
	/** 
	 Gets or sets the name of the subproject.
	*/
	@PropertyName(name = "SubprojectName")
	public String getSubprojectName()
	{
		return subprojectName;
	}
	@PropertyName(name = "SubprojectName")
	public void setSubprojectName(String value)
	{
		subprojectName = value;
	}
	
	/** 
	 Gets a value indicating whether this task instance belongs to an external project.
	*/
	@PropertyName(name = "IsExternalTask")
	public boolean isExternalTask()
	{
		// Derived only from externalTaskProject being non-null, in the same way as isSubproject.
		return externalTaskProject != null;
	}
	
	/** 
	 Gets or sets the external task project ID.
	*/
	@PropertyName(name = "ExternalTaskProject")
	public String getExternalTaskProject()
	{
		return externalTaskProject;
	}
	@PropertyName(name = "ExternalTaskProject")
	public void setExternalTaskProject(String value)
	{
		externalTaskProject = value;
	}
	
	Duration getEarlyStartRaw()
	{
		return earlyStart;
	}
	
	/** 
	 Gets or sets the task early start date.
	*/
	public Date getEarlyStart()
	{
		return Duration.toDate(getEarlyStartRaw());
	}
	
	void setEarlyStartRaw(Duration value)
	{
		value.copyTo(earlyStart);
	}
	
	/** 
	 Gets or sets the task early start date.
	*/
	public void setEarlyStart(Date value)
	{
		setEarlyStartRaw(Duration.fromDate(value));
	}
	
	Duration getEarlyFinishRaw()
	{
		return earlyFinish;
	}
	
	/** 
	 Gets or sets the task early finish date.
	*/
	public Date getEarlyFinish()
	{
		return Duration.toDate(getEarlyFinishRaw());
	}
	
	void setEarlyFinishRaw(Duration value)
	{
		value.copyTo(earlyFinish);
	}
	
	/** 
	 Gets or sets the task early finish date.
	*/
	public void setEarlyFinish(Date value)
	{
		setEarlyFinishRaw(Duration.fromDate(value));
	}
	
	Duration getLateStartRaw()
	{
		return lateStart;
	}
	
	/** 
	 Gets or sets the task late start date.
	*/
	public Date getLateStart()
	{
		return Duration.toDate(getLateStartRaw());
	}
	
	void setLateStartRaw(Duration value)
	{
		value.copyTo(lateStart);
	}
	
	/** 
	 Gets or sets the task late start date.
	*/
	public void setLateStart(Date value)
	{
		setLateStartRaw(Duration.fromDate(value));
	}
	
	Duration getLateFinishRaw()
	{
		return lateFinish;
	}
	
	/** 
	 Gets or sets the task late finish date.
	*/
	public Date getLateFinish()
	{
		return Duration.toDate(getLateFinishRaw());
	}
	
	void setLateFinishRaw(Duration value)
	{
		value.copyTo(lateFinish);
	}
	
	/** 
	 Gets or sets the task late finish date.
	*/
	public void setLateFinish(Date value)
	{
		setLateFinishRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets the task start variance.
	*/
	@PropertyName(name = "StartVariance")
	public int getStartVariance()
	{
		return startVariance;
	}
	@PropertyName(name = "StartVariance")
	public void setStartVariance(int value)
	{
		startVariance = value;
	}
	
	/** 
	 Gets or sets the task finish variance.
	*/
	@PropertyName(name = "FinishVariance")
	public int getFinishVariance()
	{
		return finishVariance;
	}
	@PropertyName(name = "FinishVariance")
	public void setFinishVariance(int value)
	{
		finishVariance = value;
	}
	
	/** 
	 Gets or sets the task work variance.
	*/
	@PropertyName(name = "WorkVariance")
	public double getWorkVariance()
	{
		return workVariance;
	}
	@PropertyName(name = "WorkVariance")
	public void setWorkVariance(double value)
	{
		workVariance = value;
	}
	
	/** 
	 Gets or sets the task cost variance.
	*/
	@PropertyName(name = "CostVariance")
	public double getCostVariance()
	{
		return costVariance;
	}
	@PropertyName(name = "CostVariance")
	public void setCostVariance(double value)
	{
		costVariance = value;
	}
	
	/** 
	 Gets or sets the free slack.
	 @deprecated Use {@link #getFreeSlack()} instead.
	*/
	@PropertyName(name = "FreeSlak")
	@Deprecated
	public int getFreeSlak()
	{
		// This deprecated pair shares the freeSlack field with getFreeSlack and setFreeSlack, so
		// both names read and write the same value; the TotalSlak pair below does the same with
		// totalSlack.
		return freeSlack;
	}
	@PropertyName(name = "FreeSlak")
	@Deprecated
	public void setFreeSlak(int value)
	{
		freeSlack = value;
	}
	
	/** 
	 Gets or sets the free slack.
	*/
	@PropertyName(name = "FreeSlack")
	public int getFreeSlack()
	{
		return freeSlack;
	}
	@PropertyName(name = "FreeSlack")
	public void setFreeSlack(int value)
	{
		freeSlack = value;
	}
	
	/** 
	 Gets or sets the task total slack.
	 @deprecated Use {@link #getTotalSlack()} instead.
	*/
	@PropertyName(name = "TotalSlak")
	@Deprecated
	public int getTotalSlak()
	{
		return totalSlack;
	}
	@PropertyName(name = "TotalSlak")
	@Deprecated
	public void setTotalSlak(int value)
	{
		totalSlack = value;
	}
	
	/** 
	 Gets or sets the task total slack.
	*/
	@PropertyName(name = "TotalSlack")
	public int getTotalSlack()
	{
		return totalSlack;
	}
	@PropertyName(name = "TotalSlack")
	public void setTotalSlack(int value)
	{
		totalSlack = value;
	}
	
	/** 
	 Gets or sets the fixed cost of this task.
	*/
	@PropertyName(name = "FixedCost")
	public double getFixedCost()
	{
		return fixedCost;
	}
	@PropertyName(name = "FixedCost")
	public void setFixedCost(double value)
	{
		// During an edit the edit step receives the new fixed cost and the field keeps the old
		// one.
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskFixedCost(this, value);
		}
		else
		{
			fixedCost = value;
		}
	}
	
	/** 
	 Gets or sets how fixed costs are accrued.
	*/
	@PropertyName(name = "FixedCostAccrual")
	public int getFixedCostAccrual()
	{
		return fixedCostAccrual;
	}
	@PropertyName(name = "FixedCostAccrual")
	public void setFixedCostAccrual(int value)
	{
		fixedCostAccrual = value;
	}
	
	/** 
	 Gets or sets the percentage of the task's work that is complete.
	*/
	@PropertyName(name = "PercentWorkComplete")
	public int getPercentWorkComplete()
	{
		return percentWorkComplete;
	}
	@PropertyName(name = "PercentWorkComplete")
	public void setPercentWorkComplete(int value)
	{
		// Stored in the field first and then reported to the edit step when the project is
		// editing; setPercentComplete and setConstraintType follow the same order.
		percentWorkComplete = value;
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskPercentWorkComplete(this, value);
		}
	}
	
	StreamRef getCostRaw()
	{
		return cost;
	}
	
	/** 
	 Gets or sets the cost of the task.
	*/
	public BigDecimal getCost()
	{
		// StreamRef.toBigDecimal converts the stored money value for the public API on each call.
		return StreamRef.toBigDecimal(getCostRaw());
	}
	
	void setCostRaw(StreamRef value)
	{
		// Money values follow the same editing rule as dates: a copy goes to the edit step during
		// an edit, otherwise the value is copied into cost.
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskCost(this, value.copy());
		}
		else
		{
			value.copyTo(cost);
		}
	}
	
	/** 
	 Gets or sets the cost of the task.
	*/
	public void setCost(BigDecimal value)
	{
		setCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	StreamRef getOvertimeCostRaw()
	{
		return overtimeCost;
	}
	
	/** 
	 Gets or sets the overtime cost of the task.
	*/
	public BigDecimal getOvertimeCost()
	{
		return StreamRef.toBigDecimal(getOvertimeCostRaw());
	}
	
	void setOvertimeCostRaw(StreamRef value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskOvertimeCost(this, value.copy());
		}
		else
		{
			value.copyTo(overtimeCost);
		}
	}
	
	/** 
	 Gets or sets the overtime cost of the task.
	*/
	public void setOvertimeCost(BigDecimal value)
	{
		setOvertimeCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	DurationSpan getOvertimeWorkRaw()
	{
		return overtimeWork;
	}
	
	/** 
	 Gets or sets the overtime work assigned to this task.
	*/
	public long getOvertimeWork()
	{
		return DurationSpan.toLong(getOvertimeWorkRaw());
	}
	
	void setOvertimeWorkRaw(DurationSpan value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskOvertimeWork(this, value.copy());
		}
		else
		{
			value.copyTo(overtimeWork);
		}
	}
	
	/** 
	 Gets or sets the overtime work assigned to this task.
	*/
	public void setOvertimeWork(long value)
	{
		setOvertimeWorkRaw(DurationSpan.fromLong(value));
	}
	
	Duration getActualStartRaw()
	{
		return actualStart;
	}
	
	/** 
	 Gets or sets the task actual start date.
	*/
	public Date getActualStart()
	{
		return Duration.toDate(getActualStartRaw());
	}
	
	void setActualStartRaw(Duration value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskActualStart(this, value.copy());
		}
		else
		{
			value.copyTo(actualStart);
		}
	}
	
	/** 
	 Gets or sets the task actual start date.
	*/
	public void setActualStart(Date value)
	{
		setActualStartRaw(Duration.fromDate(value));
	}
	
	Duration getActualFinishRaw()
	{
		return actualFinish;
	}
	
	/** 
	 Gets or sets the task actual finish date.
	*/
	public Date getActualFinish()
	{
		return Duration.toDate(getActualFinishRaw());
	}
	
	void setActualFinishRaw(Duration value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskActualFinish(this, value.copy());
		}
		else
		{
			value.copyTo(actualFinish);
		}
	}
	
	/** 
	 Gets or sets the task actual finish date.
	*/
	public void setActualFinish(Date value)
	{
		setActualFinishRaw(Duration.fromDate(value));
	}
	
	DurationSpan getActualDurationRaw()
	{
		return actualDuration;
	}
	
	/** 
	 Gets or sets the task actual duration.
	*/
	public long getActualDuration()
	{
		return DurationSpan.toLong(getActualDurationRaw());
	}
	
	void setActualDurationRaw(DurationSpan value)
	{
		// The actual duration is written to the field before the edit step hears of it, unlike
		// setActualStartRaw and setActualFinishRaw, which leave their fields alone during an edit.
		value.copyTo(actualDuration);
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskActualDuration(this, value.copy());
		}
	}
	
	/** 
	 Gets or sets the task actual duration.
	*/
	public void setActualDuration(long value)
	{
		setActualDurationRaw(DurationSpan.fromLong(value));
	}
	
	StreamRef getActualCostRaw()
	{
		return actualCost;
	}
	
	/** 
	 Gets or sets the task actual cost.
	*/
	public BigDecimal getActualCost()
	{
		return StreamRef.toBigDecimal(getActualCostRaw());
	}
	
	void setActualCostRaw(StreamRef value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskActualCost(this, value.copy());
		}
		else
		{
			value.copyTo(actualCost);
		}
	}
	
	/** 
	 Gets or sets the task actual cost.
	*/
	public void setActualCost(BigDecimal value)
	{
		setActualCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	DurationSpan getActualOvertimeWorkRaw()
	{
		return actualOvertimeWork;
	}
	
	/** 
	 Gets or sets the task actual overtime work.
	*/
	public long getActualOvertimeWork()
	{
		return DurationSpan.toLong(getActualOvertimeWorkRaw());
	}
	
	void setActualOvertimeWorkRaw(DurationSpan value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskActualOvertimeWork(this, value.copy());
		}
		else
		{
			value.copyTo(actualOvertimeWork);
		}
	}
	
	/** 
	 Gets or sets the task actual overtime work.
	*/
	public void setActualOvertimeWork(long value)
	{
		setActualOvertimeWorkRaw(DurationSpan.fromLong(value));
	}
	
	DurationSpan getRegularWorkRaw()
	{
		return regularWork;
	}
	
	/** 
	 Gets or sets the task regular work.
	*/
	public long getRegularWork()
	{
		return DurationSpan.toLong(getRegularWorkRaw());
	}
	
	void setRegularWorkRaw(DurationSpan value)
	{
		// Stored directly with no edit step involved, like remaining work and the protected actual
		// work values.
		value.copyTo(regularWork);
	}
	
	/** 
	 Gets or sets the task regular work.
	*/
	public void setRegularWork(long value)
	{
		setRegularWorkRaw(DurationSpan.fromLong(value));
	}
	
	DurationSpan getRemainingDurationRaw()
	{
		return remainingDuration;
	}
	
	/** 
	 Gets or sets the task remaining duration.
	*/
	public long getRemainingDuration()
	{
		return DurationSpan.toLong(getRemainingDurationRaw());
	}
	
	void setRemainingDurationRaw(DurationSpan value)
	{
		// Stored first and then forwarded to the edit step while editing, the same order as
		// setActualDurationRaw.
		value.copyTo(remainingDuration);
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskRemainingDuration(this, value.copy());
		}
	}
	
	/** 
	 Gets or sets the task remaining duration.
	*/
	public void setRemainingDuration(long value)
	{
		setRemainingDurationRaw(DurationSpan.fromLong(value));
	}
	
	StreamRef getRemainingCostRaw()
	{
		return remainingCost;
	}
	
	/** 
	 Gets or sets the task remaining cost.
	*/
	public BigDecimal getRemainingCost()
	{
		return StreamRef.toBigDecimal(getRemainingCostRaw());
	}
	
	void setRemainingCostRaw(StreamRef value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskRemainingCost(this, value.copy());
		}
		else
		{
			value.copyTo(remainingCost);
		}
	}
	
	/** 
	 Gets or sets the task remaining cost.
	*/
	public void setRemainingCost(BigDecimal value)
	{
		setRemainingCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	DurationSpan getRemainingWorkRaw()
	{
		return remainingWork;
	}
	
	/** 
	 Gets or sets the task remaining work.
	*/
	public long getRemainingWork()
	{
		return DurationSpan.toLong(getRemainingWorkRaw());
	}
	
	void setRemainingWorkRaw(DurationSpan value)
	{
		value.copyTo(remainingWork);
	}
	
	/** 
	 Gets or sets the task remaining work.
	*/
	public void setRemainingWork(long value)
	{
		setRemainingWorkRaw(DurationSpan.fromLong(value));
	}
	
	StreamRef getRemainingOvertimeCostRaw()
	{
		return remainingOvertimeCost;
	}
	
	/** 
	 Gets or sets the task remaining overtime cost.
	*/
	public BigDecimal getRemainingOvertimeCost()
	{
		return StreamRef.toBigDecimal(getRemainingOvertimeCostRaw());
	}
	
	void setRemainingOvertimeCostRaw(StreamRef value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskRemainingOvertimeCost(this, value.copy());
		}
		else
		{
			value.copyTo(remainingOvertimeCost);
		}
	}
	
	/** 
	 Gets or sets the task remaining overtime cost.
	*/
	public void setRemainingOvertimeCost(BigDecimal value)
	{
		setRemainingOvertimeCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	DurationSpan getRemainingOvertimeWorkRaw()
	{
		return remainingOvertimeWork;
	}
	
	/** 
	 Gets or sets the task remaining overtime work.
	*/
	public long getRemainingOvertimeWork()
	{
		return DurationSpan.toLong(getRemainingOvertimeWorkRaw());
	}
	
	void setRemainingOvertimeWorkRaw(DurationSpan value)
	{
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskRemainingOvertimeWork(this, value.copy());
		}
		else
		{
			value.copyTo(remainingOvertimeWork);
		}
	}
	
	/** 
	 Gets or sets the task remaining overtime work.
	*/
	public void setRemainingOvertimeWork(long value)
	{
		setRemainingOvertimeWorkRaw(DurationSpan.fromLong(value));
	}
	
	/** 
	 Gets or sets the actual cost of work performed.
	*/
	@PropertyName(name = "Acwp")
	public double getAcwp()
	{
		return acwp;
	}
	@PropertyName(name = "Acwp")
	public void setAcwp(double value)
	{
		acwp = value;
	}
	
	/** 
	 Gets or sets the cost variance.
	*/
	@PropertyName(name = "Cv")
	public double getCv()
	{
		return cv;
	}
	@PropertyName(name = "Cv")
	public void setCv(double value)
	{
		cv = value;
	}
	
	/** 
	 Gets or sets the task constraint type.
	*/
	@PropertyName(name = "ConstraintType")
	public int getConstraintType()
	{
		return constraintType;
	}
	@PropertyName(name = "ConstraintType")
	public void setConstraintType(int value)
	{
		constraintType = value;
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskConstraintType(this, value);
		}
	}
	
	/** 
	 Gets or sets the task calendar. Falls back to the project calendar when not set.
	*/
	@PropertyName(name = "Calendar")
	public Calendar getCalendar()
	{
		Calendar result = this.calendar;
		if (result == null)
		{
			// Without an own calendar the project's calendar is used; with neither the result is
			// null, which scheduleFromStart and scheduleBackward reject with a TasksException.
			result = getParentProject() != null ? getParentProject().getCalendar() : null;
		}
		return result;
	}
	@PropertyName(name = "Calendar")
	public void setCalendar(Calendar value)
	{
		calendar = value;
		// The Uid is captured now: setting null resets it to -1, and a later change of the
		// calendar's own Uid is not reflected until setCalendar runs again.
		calendarUid = value != null ? calendar.getUid() : -1;
	}
	
	@PropertyName(name = "CalendarUid")
	int getCalendarUid()
	{
		return calendarUid;
	}
	
	Duration getConstraintDateRaw()
	{
		return constraintDate;
	}
	
	/** 
	 Gets or sets the task constraint date.
	*/
	public Date getConstraintDate()
	{
		return Duration.toDate(getConstraintDateRaw());
	}
	
	void setConstraintDateRaw(Duration value)
	{
		// Stored first and then forwarded to the edit step while editing.
		value.copyTo(constraintDate);
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskConstraintDate(this, value.copy());
		}
	}
	
	/** 
	 Gets or sets the task constraint date.
	*/
	public void setConstraintDate(Date value)
	{
		setConstraintDateRaw(Duration.fromDate(value));
	}
	
	Duration getDeadlineRaw()
	{
		return deadline;
	}
	
	/** 
	 Gets or sets the task deadline.
	*/
	public Date getDeadline()
	{
		return Duration.toDate(getDeadlineRaw());
	}
	
	void setDeadlineRaw(Duration value)
	{
		value.copyTo(deadline);
	}
	
	/** 
	 Gets or sets the task deadline.
	*/
	public void setDeadline(Date value)
	{
		setDeadlineRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets a value indicating whether the task assignments are leveled.
	*/
	@PropertyName(name = "IsLevelAssignments")
	public boolean isLevelAssignments()
	{
		return levelAssignments.getValue();
	}
	@PropertyName(name = "IsLevelAssignments")
	public void isLevelAssignments(boolean value)
	{
		levelAssignments.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether leveling can split the task.
	*/
	@PropertyName(name = "CanLevelingSplit")
	public boolean canLevelingSplit()
	{
		return canLevelingSplit.getValue();
	}
	@PropertyName(name = "CanLevelingSplit")
	public void canLevelingSplit(boolean value)
	{
		canLevelingSplit.setValue(value);
	}
	
	/** 
	 Gets or sets the leveling delay. Summary tasks always report zero.
	*/
	@PropertyName(name = "LevelingDelay")
	public int getLevelingDelay()
	{
		return isSummary() ? 0 : levelingDelay;
	}
	@PropertyName(name = "LevelingDelay")
	public void setLevelingDelay(int value)
	{
		// During an edit the delay goes only to the edit step and the stored value stays as it
		// was; for a summary the getter reports 0 either way.
		if (isProjectEditing())
		{
			getParentProject().getEditStep().setTaskLevelingDelay(this, value);
		}
		else
		{
			levelingDelay = value;
		}
	}
	
	Duration getPreLeveledStartRaw()
	{
		return preLeveledStart;
	}
	
	/** 
	 Gets or sets the start date of the task before leveling.
	*/
	public Date getPreLeveledStart()
	{
		return Duration.toDate(getPreLeveledStartRaw());
	}
	
	void setPreLeveledStartRaw(Duration value)
	{
		value.copyTo(preLeveledStart);
	}
	
	/** 
	 Gets or sets the start date of the task before leveling.
	*/
	public void setPreLeveledStart(Date value)
	{
		setPreLeveledStartRaw(Duration.fromDate(value));
	}
	
	Duration getPreLeveledFinishRaw()
	{
		return preLeveledFinish;
	}
	
	/** 
	 Gets or sets the finish date of the task before leveling.
	*/
	public Date getPreLeveledFinish()
	{
		return Duration.toDate(getPreLeveledFinishRaw());
	}
	
	void setPreLeveledFinishRaw(Duration value)
	{
		value.copyTo(preLeveledFinish);
	}
	
	/** 
	 Gets or sets the finish date of the task before leveling.
	*/
	public void setPreLeveledFinish(Date value)
	{
		setPreLeveledFinishRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets the title of the task hyperlink.
	*/
	@PropertyName(name = "Hyperlink")
	public String getHyperlink()
	{
		return hyperlink;
	}
	@PropertyName(name = "Hyperlink")
	public void setHyperlink(String value)
	{
		hyperlink = value;
	}
	
	/** 
	 Gets or sets the address of the task hyperlink.
	*/
	@PropertyName(name = "HyperlinkAddress")
	public String getHyperlinkAddress()
	{
		return hyperlinkAddress;
	}
	@PropertyName(name = "HyperlinkAddress")
	public void setHyperlinkAddress(String value)
	{
		hyperlinkAddress = value;
	}
	
	/** 
	 Gets or sets the sub-address of the task hyperlink.
	*/
	@PropertyName(name = "HyperlinkSubAddress")
	public String getHyperlinkSubAddress()
	{
		return hyperlinkSubAddress;
	}
	@PropertyName(name = "HyperlinkSubAddress")
	public void setHyperlinkSubAddress(String value)
	{
		hyperlinkSubAddress = value;
	}
	
	/** 
	 Gets or sets a value indicating whether the task ignores the resource calendar.
	*/
	@PropertyName(name = "IgnoreResourceCalendar")
	public boolean getIgnoreResourceCalendar()
	{
		return ignoreResourceCalendar.getValue();
	}
	@PropertyName(name = "IgnoreResourceCalendar")
	public void setIgnoreResourceCalendar(boolean value)
	{
		ignoreResourceCalendar.setValue(value);
	}
	
	/** 
	 Gets or sets the task notes.
	*/
	@PropertyName(name = "Notes")
	@Deprecated
	public String getNotes()
	{
		return notes;
	}
	@PropertyName(name = "Notes")
	@Deprecated
	public void setNotes(String value)
	{
		notes = value;
	}
	
	/** 
	 Gets the task notes in RTF format.
	*/
	@PropertyName(name = "NotesRTF")
	public String getNotesRTF()
	{
		return notesRtf;
	}
	
	/** 
	 Gets or sets the task notes as plain text.
	*/
	@PropertyName(name = "NotesText")
	public String getNotesText()
	{
		return notesText;
	}
	@PropertyName(name = "NotesText")
	public void setNotesText(String value)
	{
		notesText = value;
	}
	
	/** 
	 Gets or sets a value indicating whether the Gantt bar of the task is hidden.
	*/
	@PropertyName(name = "HideBar")
	public boolean getHideBar()
	{
		return hideBar.getValue();
	}
	@PropertyName(name = "HideBar")
	public void setHideBar(boolean value)
	{
		hideBar.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether the task is rolled up.
	*/
	@PropertyName(name = "IsRollup")
	public boolean isRollup()
	{
		return rollup.getValue();
	}
	@PropertyName(name = "IsRollup")
	public void isRollup(boolean value)
	{
		rollup.setValue(value);
	}
	
	/** 
	 Gets or sets the budgeted cost of work scheduled.
	*/
	@PropertyName(name = "Bcws")
	public double getBcws()
	{
		return bcws;
	}
	@PropertyName(name = "Bcws")
	public void setBcws(double value)
	{
		bcws = value;
	}
	
	/** 
	 Gets or sets the budgeted cost of work performed.
	*/
	@PropertyName(name = "Bcwp")
	public double getBcwp()
	{
		return bcwp;
	}
	@PropertyName(name = "Bcwp")
	public void setBcwp(double value)
	{
		bcwp = value;
	}
	
	/** 
	 Gets or sets the physical percent complete.
	*/
	@PropertyName(name = "PhysicalPercentComplete")
	public int getPhysicalPercentComplete()
	{
		return physicalPercentComplete;
	}
	@PropertyName(name = "PhysicalPercentComplete")
	public void setPhysicalPercentComplete(int value)
	{
		physicalPercentComplete = value;
	}
	
	/** 
	 Gets or sets the earned value method.
	*/
	@PropertyName(name = "EarnedValueMethod")
	public int getEarnedValueMethod()
	{
		return earnedValueMethod;
	}
	@PropertyName(name = "EarnedValueMethod")
	public void setEarnedValueMethod(int value)
	{
		earnedValueMethod = value;
	}
	
	DurationSpan getActualWorkProtectedRaw()
	{
		return actualWorkProtected;
	}
	
	/** 
	 Gets or sets the protected actual work.
	*/
	public long getActualWorkProtected()
	{
		return DurationSpan.toLong(getActualWorkProtectedRaw());
	}
	
	void setActualWorkProtectedRaw(DurationSpan value)
	{
		value.copyTo(actualWorkProtected);
	}
	
	/** 
	 Gets or sets the protected actual work.
	*/
	public void setActualWorkProtected(long value)
	{
		setActualWorkProtectedRaw(DurationSpan.fromLong(value));
	}
	
	DurationSpan getActualOvertimeWorkProtectedRaw()
	{
		return actualOvertimeWorkProtected;
	}
	
	/** 
	 Gets or sets the protected actual overtime work.
	*/
	public long getActualOvertimeWorkProtected()
	{
		return DurationSpan.toLong(getActualOvertimeWorkProtectedRaw());
	}
	
	void setActualOvertimeWorkProtectedRaw(DurationSpan value)
	{
		value.copyTo(actualOvertimeWorkProtected);
	}
	
	/** 
	 Gets or sets the protected actual overtime work.
	*/
	public void setActualOvertimeWorkProtected(long value)
	{
		setActualOvertimeWorkProtectedRaw(DurationSpan.fromLong(value));
	}
	
	/** 
	 Gets or sets a value indicating whether the task is published.
	*/
	@PropertyName(name = "IsPublished")
	public boolean isPublished()
	{
		return published.getValue();
	}
	@PropertyName(name = "IsPublished")
	public void isPublished(boolean value)
	{
		published.setValue(value);
	}
	
	/** 
	 Gets or sets the status manager of the task.
	*/
	@PropertyName(name = "StatusManager")
	public String getStatusManager()
	{
		return statusManager;
	}
	@PropertyName(name = "StatusManager")
	public void setStatusManager(String value)
	{
		statusManager = value;
	}
	
	Duration getCommitmentStartRaw()
	{
		return commitmentStart;
	}
	
	/** 
	 Gets or sets the commitment start date.
	*/
	public Date getCommitmentStart()
	{
		return Duration.toDate(getCommitmentStartRaw());
	}
	
	void setCommitmentStartRaw(Duration value)
	{
		value.copyTo(commitmentStart);
	}
	
	/** 
	 Gets or sets the commitment start date.
	*/
	public void setCommitmentStart(Date value)
	{
		setCommitmentStartRaw(Duration.fromDate(value));
	}
	
	Duration getCommitmentFinishRaw()
	{
		return commitmentFinish;
	}
	
	/** 
	 Gets or sets the commitment finish date.
	*/
	public Date getCommitmentFinish()
	{
		return Duration.toDate(getCommitmentFinishRaw());
	}
	
	void setCommitmentFinishRaw(Duration value)
	{
		value.copyTo(commitmentFinish);
	}
	
	/** 
	 Gets or sets the commitment finish date.
	*/
	public void setCommitmentFinish(Date value)
	{
		setCommitmentFinishRaw(Duration.fromDate(value));
	}
	
	/** 
	 Gets or sets the commitment type.
	*/
	@PropertyName(name = "CommitmentType")
	public int getCommitmentType()
	{
		return commitmentType;
	}
	@PropertyName(name = "CommitmentType")
	public void setCommitmentType(int value)
	{
		commitmentType = value;
	}
	
	/** 
	 Gets or sets the unique identifier of the task.
	*/
	@PropertyName(name = "Uid")
	public int getUid()
	{
		return uid;
	}
	@PropertyName(name = "Uid")
	public void setUid(int value)
	{
		// Changing the Uid changes equality with other tasks, since equals compares Uids only.
		uid = value;
	}
	
	/** 
	 Gets or sets the outline number of the task.
	*/
	@PropertyName(name = "OutlineNumber")
	public String getOutlineNumber()
	{
		// An empty number makes the project renumber its tasks before the field is read; without a
		// parent project the null or empty value is returned unchanged.
		if (StringUtil.isNullOrEmpty(outlineNumber) && parentProject != null)
		{
			parentProject.recalcOutlineNumbers();
		}
		return outlineNumber;
	}
	@PropertyName(name = "OutlineNumber")
	public void setOutlineNumber(String value)
	{
		outlineNumber = value;
	}
	
	/** 
	 Gets a value indicating whether the task has child tasks.
	*/
	@PropertyName(name = "IsSummary")
	public boolean isSummary()
	{
		return children != null && children.size() > 0;
	}
	
	ObjectList<Task> getChildrenRaw()
	{
		return children;
	}
	
	/** 
	 Gets or sets the child tasks.
	*/
	public List<Task> getChildren()
	{
		return ObjectList.toList(getChildrenRaw());
	}
	
	void setChildrenRaw(ObjectList<Task> value)
	{
		// Replacing the children list can turn a task into a summary or back at once, since
		// isSummary only looks at this list.
		children = value;
	}
	
	/** 
	 Gets or sets the child tasks.
	*/
	public void setChildren(List<Task> value)
	{
		setChildrenRaw(ObjectList.fromList(value));
	}
	
	DurationSpan getDurationRaw()
	{
		return duration;
	}
	
	/** 
	 Gets or sets the task duration.
	*/
	public long getDuration()
	{
		return DurationSpan.toLong(getDurationRaw());
	}
	
	void setDurationRaw(DurationSpan value)
	{
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskDuration(this, value.copy());
		}
		else
		{
			value.copyTo(duration);
		}
	}
	
	/** 
	 Gets or sets the task duration.
	*/
	public void setDuration(long value)
	{
		setDurationRaw(DurationSpan.fromLong(value));
	}
	
	DurationSpan getDurationVarianceRaw()
	{
		// Compares against baseline 0 only; when the task has none, a new TaskBaseline is used, so
		// the variance is the duration minus that fresh baseline's duration.
		TaskBaseline baseline = ValueUtils.findFirst(getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
		if (baseline == null)
		{
			baseline = new TaskBaseline();
		}
		return DurationSpan.subtract(getDurationRaw(), baseline.getDurationRaw());
	}
	
	/** 
	 Gets the difference between the duration and the baseline duration.
	*/
	public long getDurationVariance()
	{
		return DurationSpan.toLong(getDurationVarianceRaw());
	}
	
	/** 
	 Gets or sets the task name.
	*/
	@PropertyName(name = "Name")
	public String getName()
	{
		return name;
	}
	@PropertyName(name = "Name")
	public void setName(String value)
	{
		name = value;
	}
	
	Duration getStartRaw()
	{
		return start;
	}
	
	/** 
	 Gets or sets the task start date.
	*/
	public Date getStart()
	{
		return Duration.toDate(getStartRaw());
	}
	
	void setStartRaw(Duration value)
	{
		// Like setFinishRaw: outside an edit, start and manualStart move together.
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskStart(this, value.copy());
		}
		else
		{
			value.copyTo(start);
			value.copyTo(manualStart);
		}
	}
	
	/** 
	 Gets or sets the task start date.
	*/
	public void setStart(Date value)
	{
		setStartRaw(Duration.fromDate(value));
	}
	
	void scheduleBackward()
	{
		// Mirror of scheduleFromStart: the calendar walks the duration back from the finish to
		// find the start, and a missing calendar throws.
		if (getCalendar() == null)
		{
			throw new TasksException("Calendar cannot be null.");
		}
		
		getCalendar().computeTaskStartFrom(this, finish.copy(), duration.copy()).copyTo(start);
		
		// A project scheduled from its finish pulls its start earlier to cover this task; a task
		// starting later than the project start leaves it alone.
		if (parentProject != null && !parentProject.isScheduleFromStart() && Duration.greaterThan(parentProject.getStartDateRaw(), start))
		{
			parentProject.setStartDateRaw(start.copy());
		}
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Equality is by Uid alone, so two different Task objects with the same Uid, even in
		// different projects, compare equal; indexOfChild, the root-task checks and the
		// comparators' parent tests all match tasks this way.
		Task task = Cast.as(o, Task.class);
		if (task != null)
		{
			return getUid() == task.getUid();
		}
		return false;
	}
	
	/** 
	 Gets or sets the outline level of the task.
	*/
	@PropertyName(name = "OutlineLevel")
	public int getOutlineLevel()
	{
		return outlineLevel;
	}
	@PropertyName(name = "OutlineLevel")
	public void setOutlineLevel(int value)
	{
		// Stored first and then reported to the edit step while editing, so increaseOutlineLevel
		// and decreaseOutlineLevel inside an outline edit update both.
		outlineLevel = value;
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskOutlineLevel(this, value);
		}
	}
	
	/** 
	 Gets or sets the identifier of the task.
	*/
	@PropertyName(name = "Id")
	public int getId()
	{
		return id;
	}
	@PropertyName(name = "Id")
	public void setId(int value)
	{
		// The Id drives IdComparator, which orders children in outlineOutdent and addNullChildren.
		id = value;
	}
	
	/** 
	 Gets or sets the percentage of the task duration that is complete.
	*/
	@PropertyName(name = "PercentComplete")
	public int getPercentComplete()
	{
		return percentComplete;
	}
	@PropertyName(name = "PercentComplete")
	public void setPercentComplete(int value)
	{
		percentComplete = value;
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskPercentComplete(this, value);
		}
	}
	
	StreamRef getActualOvertimeCostRaw()
	{
		return actualOvertimeCost;
	}
	
	/** 
	 Gets or sets the task actual overtime cost.
	*/
	public BigDecimal getActualOvertimeCost()
	{
		return StreamRef.toBigDecimal(getActualOvertimeCostRaw());
	}
	
	void setActualOvertimeCostRaw(StreamRef value)
	{
		value.copyTo(actualOvertimeCost);
	}
	
	/** 
	 Gets or sets the task actual overtime cost.
	*/
	public void setActualOvertimeCost(BigDecimal value)
	{
		setActualOvertimeCostRaw(StreamRef.fromBigDecimal(value));
	}
	
	DurationSpan getActualWorkRaw()
	{
		return actualWork;
	}
	
	/** 
	 Gets or sets the task actual work.
	*/
	public long getActualWork()
	{
		return DurationSpan.toLong(getActualWorkRaw());
	}
	
	void setActualWorkRaw(DurationSpan value)
	{
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskActualWork(this, value.copy());
		}
		else
		{
			value.copyTo(actualWork);
		}
	}
	
	/** 
	 Gets or sets the task actual work.
	*/
	public void setActualWork(long value)
	{
		setActualWorkRaw(DurationSpan.fromLong(value));
	}
	
	/**
	 * The single test behind every editing-aware setter: a task without a project is never editing
	 * and always writes its own fields.
	 */
	private boolean isProjectEditing()
	{
		return parentProject != null && parentProject.getEditStep().isEditing();
	}
	
	/** 
	 Gets or sets the task duration format. Can be one of the TimeUnitType enumeration values.
	*/
	@PropertyName(name = "DurationFormat")
	public int getDurationFormat()
	{
		return durationFormat;
	}
	@PropertyName(name = "DurationFormat")
	public void setDurationFormat(int value)
	{
		durationFormat = value;
	}
	
	@PropertyName(name = "ActualDurationFormat")
	int getActualDurationFormat()
	{
		return actualDurationFormat;
	}
	@PropertyName(name = "ActualDurationFormat")
	void setActualDurationFormat(int value)
	{
		actualDurationFormat = value;
	}
	
	@PropertyName(name = "BaselineDurationFormat")
	int getBaselineDurationFormat()
	{
		// Baseline 0's own duration format wins when that baseline exists; the stored field is
		// returned only for a task without baseline 0.
		if (getBaselinesRaw() != null)
		{
			TaskBaseline baseline = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
			if (baseline != null)
			{
				return baseline.getDurationFormat();
			}
		}
		return baselineDurationFormat;
	}
	@PropertyName(name = "BaselineDurationFormat")
	void setBaselineDurationFormat(int value)
	{
		// Writes both the field and baseline 0's format, so the getter returns the new value
		// whichever source it reads.
		baselineDurationFormat = value;
		if (getBaselinesRaw() != null)
		{
			TaskBaseline baseline = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
			if (baseline != null)
			{
				baseline.setDurationFormat(value);
			}
		}
	}
	
	/** 
	 Gets or sets the format of the leveling delay.
	*/
	@PropertyName(name = "LevelingDelayFromat")
	public int getLevelingDelayFromat()
	{
		return levelingDelayFormat;
	}
	@PropertyName(name = "LevelingDelayFromat")
	public void setLevelingDelayFromat(int value)
	{
		levelingDelayFormat = value;
	}
	
	ObjectList<ExtendedAttribute> getExtendedAttributeList()
	{
		return extendedAttributes;
	}
	
	/** 
	 Gets or sets the list of extended attribute values for this task.
	*/
	public List<ExtendedAttribute> getExtendedAttribute()
	{
		return ObjectList.toList(getExtendedAttributeList());
	}
	
	void setExtendedAttributeList(ObjectList<ExtendedAttribute> value)
	{
		extendedAttributes = value;
	}
	
	/** 
	 Gets or sets the list of extended attribute values for this task.
	*/
	public void setExtendedAttribute(List<ExtendedAttribute> value)
	{
		setExtendedAttributeList(ObjectList.fromList(value));
	}
	
	DurationSpan getBudgetWorkRaw()
	{
		// Only the project's root task reports a budget: each call re-sums the root task's
		// assignments into budgetWorkTotal and returns that field, while every other task gets the
		// shared DurationSpan.ZERO.
		if (getParentProject() != null && getParentProject().getRootTask().equals(this))
		{
			rollUpBudgetWork();
			return budgetWorkTotal;
		}
		return DurationSpan.ZERO;
	}
	
	/** 
	 Active only for the root task. Gets the summary project budget work.
	*/
	public long getBudgetWork()
	{
		return DurationSpan.toLong(getBudgetWorkRaw());
	}
	
	StreamRef getBudgetCostRaw()
	{
		if (getParentProject() != null && getParentProject().getRootTask().equals(this))
		{
			rollUpBudgetCost();
			return budgetCostTotal;
		}
		// Non-root tasks get a zero StreamRef from StreamRef.fromInt on each call.
		return StreamRef.fromInt(0);
	}
	
	/** 
	 Active only for the root task. Gets the summary project budget cost.
	*/
	public BigDecimal getBudgetCost()
	{
		return StreamRef.toBigDecimal(getBudgetCostRaw());
	}
	
	void rollUpBudgetWork()
	{
		DurationSpan summaryBudgetWork = new DurationSpan();
		// Sums the budget work of the assignments the project lists for this task into a local
		// span and copies the total into budgetWorkTotal at the end, so the field is replaced
		// rather than added to.
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			DurationSpan.add(summaryBudgetWork, assignment.getBudgetWorkRaw()).copyTo(summaryBudgetWork);
		}
		summaryBudgetWork.copyTo(budgetWorkTotal);
	}
	
	void rollUpBudgetCost()
	{
		// Works the same way as rollUpBudgetWork, with money values and budgetCostTotal.
		StreamRef summaryBudgetCost = StreamRef.fromInt(0).copy();
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			StreamRef.add(summaryBudgetCost, assignment.getBudgetCostRaw()).copyTo(summaryBudgetCost);
		}
		summaryBudgetCost.copyTo(budgetCostTotal);
	}
	
	ObjectList<TimephasedData> getTimephasedDataRaw()
	{
		// Built once: with a parent project whose edit step is not a NoOpStep, the list is rebuilt
		// from the timephased data of every baseline and the loaded flag is set, so later calls
		// return the same list. Without a project, or under a NoOpStep, the current list is
		// returned and building is tried again on the next call.
		if (!timephasedLoaded && getParentProject() != null && !(getParentProject().getEditStep() instanceof NoOpStep))
		{
			timephasedData = new ObjectList<TimephasedData>();
			if (baselines != null)
			{
				for (TaskBaseline baseline : baselines)
				{
					if (baseline.getTimephasedDataRaw() != null)
					{
						timephasedData.addRange((ValueSource) baseline.getTimephasedDataRaw());
					}
				}
			}
			timephasedLoaded = true;
		}
		return timephasedData;
	}
	
	/** 
	 Get or set timephased data.
	*/
	public List<TimephasedData> getTimephasedData()
	{
		// Reading through here triggers the same lazy build as getTimephasedDataRaw.
		return ObjectList.toList(getTimephasedDataRaw());
	}
	
	void setTimephasedDataRaw(ObjectList<TimephasedData> value)
	{
		timephasedData = value;
		// Storing null clears the loaded flag, so the next read rebuilds the list from the
		// baselines.
		timephasedLoaded = value != null;
	}
	
	/** 
	 Get or set timephased data.
	*/
	public void setTimephasedData(List<TimephasedData> value)
	{
		setTimephasedDataRaw(ObjectList.fromList(value));
	}
	
	ObjectList<TaskBaseline> getBaselineList()
	{
		return getBaselinesRaw();
	}

	ObjectList<TaskBaseline> getBaselinesRaw()
	{
		return baselines;
	}
	
	/** 
	 Gets or sets the list of task baselines.
	*/
	public List<TaskBaseline> getBaseline()
	{
		return ObjectList.toList(getBaselinesRaw());
	}
	
	void setBaselinesRaw(ObjectList<TaskBaseline> value)
	{
		baselines = value;
	}
	
	/** 
	 Gets or sets the list of task baselines.
	*/
	public void setBaseline(List<TaskBaseline> value)
	{
		setBaselinesRaw(ObjectList.fromList(value));
	}
	
	public Object deepClone()
	{
		// memberwiseClone gives the copy its own date, span and money objects but shares lists,
		// maps, flags and the parent references with this task; the children list is then replaced
		// with an empty one, so the copy has no subtasks.
		Task copy = (Task)memberwiseClone();
		
		copy.children = new ObjectList<Task>();
		
		return copy;
	}
	
	/** 
	 Gets or sets the global identifier (GUID) of a task.
	*/
	@PropertyName(name = "GUID")
	public String getGUID()
	{
		return guid;
	}
	@PropertyName(name = "GUID")
	public void setGUID(String value)
	{
		guid = value;
	}
	
	/** 
	 Gets or sets a value indicating whether this task has been manually scheduled.
	*/
	@PropertyName(name = "IsManual")
	public boolean isManual()
	{
		return manual.getValue();
	}
	@PropertyName(name = "IsManual")
	public void isManual(boolean value)
	{
		manual.setValue(value);
	}
	
	/** 
	 Gets or sets a value indicating whether this task's subtasks are expanded.
	*/
	@PropertyName(name = "IsExpanded")
	public boolean isExpanded()
	{
		return expanded.getValue();
	}
	@PropertyName(name = "IsExpanded")
	public void isExpanded(boolean value)
	{
		expanded.setValue(value);
	}
	
	Duration getManualStartRaw()
	{
		return manualStart;
	}
	
	/** 
	 Gets or sets the manual start date of a task.
	*/
	public Date getManualStart()
	{
		return Duration.toDate(getManualStartRaw());
	}
	
	void setManualStartRaw(Duration value)
	{
		value.copyTo(manualStart);
	}
	
	/** 
	 Gets or sets the manual start date of a task.
	*/
	public void setManualStart(Date value)
	{
		setManualStartRaw(Duration.fromDate(value));
	}
	
	Duration getManualFinishRaw()
	{
		return manualFinish;
	}
	
	/** 
	 Gets or sets the manual finish date of a task.
	*/
	public Date getManualFinish()
	{
		return Duration.toDate(getManualFinishRaw());
	}
	
	void setManualFinishRaw(Duration value)
	{
		value.copyTo(manualFinish);
	}
	
	/** 
	 Gets or sets the manual finish date of a task.
	*/
	public void setManualFinish(Date value)
	{
		setManualFinishRaw(Duration.fromDate(value));
	}
	
	DurationSpan getManualDurationRaw()
	{
		return manualDuration;
	}
	
	/** 
	 Gets or sets the manual task duration.
	*/
	public long getManualDuration()
	{
		return DurationSpan.toLong(getManualDurationRaw());
	}
	
	void setManualDurationRaw(DurationSpan value)
	{
		value.copyTo(manualDuration);
	}
	
	/** 
	 Gets or sets the manual task duration.
	*/
	public void setManualDuration(long value)
	{
		setManualDurationRaw(DurationSpan.fromLong(value));
	}
	
	/** 
	 Gets or sets a value indicating whether this task should be displayed as summary.
	*/
	@PropertyName(name = "DisplayAsSummary")
	public boolean getDisplayAsSummary()
	{
		return displayAsSummary.getValue();
	}
	@PropertyName(name = "DisplayAsSummary")
	public void setDisplayAsSummary(boolean value)
	{
		displayAsSummary.setValue(value);
	}
	
	/** 
	 Gets or sets the task start slack time.
	*/
	@PropertyName(name = "StartSlack")
	public int getStartSlack()
	{
		return startSlack;
	}
	@PropertyName(name = "StartSlack")
	public void setStartSlack(int value)
	{
		startSlack = value;
	}
	
	/** 
	 Gets or sets the task finish slack time.
	*/
	@PropertyName(name = "FinishSlack")
	public int getFinishSlack()
	{
		return finishSlack;
	}
	@PropertyName(name = "FinishSlack")
	public void setFinishSlack(int value)
	{
		finishSlack = value;
	}
	
	/** 
	 Gets or sets a value indicating whether task is active.
	*/
	@PropertyName(name = "IsActive")
	public boolean isActive()
	{
		return active.getValue();
	}
	@PropertyName(name = "IsActive")
	public void isActive(boolean value)
	{
		if (isProjectEditing())
		{
			parentProject.getEditStep().setTaskActive(this, value);
		}
		else
		{
			active.setValue(value);
		}
	}
	
	/** 
	 Gets or sets the task start date text representation.
	*/
	@PropertyName(name = "StartText")
	public String getStartText()
	{
		return startText;
	}
	@PropertyName(name = "StartText")
	public void setStartText(String value)
	{
		startText = value;
	}
	
	/** 
	 Gets or sets the task finish date text representation.
	*/
	@PropertyName(name = "FinishText")
	public String getFinishText()
	{
		return finishText;
	}
	@PropertyName(name = "FinishText")
	public void setFinishText(String value)
	{
		finishText = value;
	}
	
	/** 
	 Get or set external ID for external task.
	*/
	@PropertyName(name = "ExternalId")
	public int getExternalId()
	{
		return externalId;
	}
	@PropertyName(name = "ExternalId")
	public void setExternalId(int value)
	{
		externalId = value;
	}
	
	/** 
	 Provides access for this task's split parts.
	*/
	@PropertyName(name = "SplitParts")
	public SplitPartCollection getSplitParts()
	{
		// Milestones and null tasks yield an empty collection. Summary tasks, tasks without a
		// project, tasks without assignments and tasks whose assignments carry no split parts
		// yield one part from start to finish with index 0. Otherwise the assignments' split parts
		// are merged into the task's parts below.
		ObjectList parts = new ObjectList<>();
		if (!isMilestone() && !isNull())
		{
			if (!isSummary() && getParentProject() != null)
			{
				ObjectList taskAssignments = getParentProject().getAssignments(this);
				if (taskAssignments != null && taskAssignments.size() != 0)
				{
					ObjectList assignmentParts = new ObjectList<>();
					for (ResourceAssignment assignment : (ObjectList<ResourceAssignment>) taskAssignments)
					{
						assignmentParts.addRange(SystemArray.asList(assignment.getSplitPartList().toArray()));
					}
					
					if (assignmentParts.size() == 0)
					{
						parts.addItem(new SplitPart(getStartRaw().copy(), getFinishRaw().copy(), 0));
					}
					else
					{
						// Without any calendar the merge uses a standard calendar made on the
						// spot.
						Calendar calendar = getCalendar();
						if (calendar == null)
						{
							calendar = Calendar.makeStandardCalendar();
						}
						// sort the parts by their start
						assignmentParts.sortBy(new SplitPartComparator());
						
						// The sorted parts are merged into runs: a part starting after the current
						// run's finish closes that run and opens a new one, while an overlapping
						// or touching part only extends the finish. Example: 8:00-12:00 and
						// 12:00-17:00 on day 1, then 8:00-12:00 on day 2, give part 0 from day 1
						// 8:00 to 17:00 and part 1 for day 2's morning.
						SplitPart firstPart = (SplitPart) assignmentParts.getItem(0);
						Duration partStart = firstPart.getStartTime().copy();
						Duration partFinish = firstPart.getFinishTime().copy();
						int partIndex = 0;
						for (int i = 1; i < assignmentParts.size(); i++)
						{
							SplitPart currentPart = (SplitPart) assignmentParts.getItem(i);
							if (Duration.greaterThan(currentPart.getStartTime(), partFinish))
							{
								// A run whose finish the calendar reports as a start of day is
								// moved back to the calendar's previous working finish before it
								// is emitted; the last run gets the same adjustment after the
								// loop.
								if (calendar.isStartOfDay(partFinish.copy()))
								{
									calendar.findPreviousWorkingFinish(partFinish.copy()).copyTo(partFinish);
								}
								parts.addItem(new SplitPart(partStart.copy(), partFinish.copy(), partIndex));
								partIndex++;
								
								// move to the next piece of the task
								currentPart.getStartTime().copyTo(partStart);
								currentPart.getFinishTime().copyTo(partFinish);
							}
							else if (Duration.greaterThan(currentPart.getFinishTime(), partFinish))
							{
								currentPart.getFinishTime().copyTo(partFinish);
							}
						}
						
						if (calendar.isStartOfDay(partFinish.copy()))
						{
							calendar.findPreviousWorkingFinish(partFinish.copy()).copyTo(partFinish);
						}
						
						parts.addItem(new SplitPart(partStart.copy(), partFinish.copy(), partIndex));
					}
				}
				else
				{
					parts.addItem(new SplitPart(getStartRaw().copy(), getFinishRaw().copy(), 0));
				}
			}
			else
			{
				parts.addItem(new SplitPart(getStartRaw().copy(), getFinishRaw().copy(), 0));
			}
		}
		
		return new SplitPartCollection(parts);
	}
	
	/** 
	 Converts this task's duration to the specified time unit format and returns the result.
	*/
	public double getDuration(int format)
	{
		return getDurationByType(duration.copy(), format);
	}
	
	double getDurationByType(DurationSpan value, int format)
	{
		// Format 0 gives total minutes and 2 total hours straight from the span; 6 and 8 go
		// through the week and month conversions and every other value through the day conversion,
		// all three starting from the task's start. Example: a 90-minute span gives 90.0 for
		// format 0 and 1.5 for format 2.
		switch (format)
		{
			case 0: 
				return value.getTotalMinutes();
			case 2: 
				return value.getTotalHours();
			case 6: 
				return getDurationInWeeks(getStartRaw().copy(), value.copy());
			case 8: 
				return getDurationInMonths(getStartRaw().copy(), value.copy());
			default: 
				return getDurationInDays(getStartRaw().copy(), value.copy());
		}
	}
	
	private double getDurationInDays(Duration start, DurationSpan value)
	{
		// With project minutes per day the result is the span's minutes over that figure, rounded
		// to two decimals: 1200 minutes at 480 per day give 2.5. Only without a project, or with 0
		// minutes per day, are calendar days counted instead.
		if (getParentProject() != null && getParentProject().getMinutesPerDay() != 0)
		{
			return DurationMath.roundDigits(value.getTotalMinutes() / getParentProject().getMinutesPerDay(), 2);
		}
		int[] workingDaysCount = {0};
		int[] nonWorkingDaysCount = {0};
		
		countWorkingUnits(start.copy(), value.copy(), workingDaysCount, nonWorkingDaysCount);
		
		// The fallback returns the counted working days minus the counted non-working days, both
		// from countWorkingUnits.
		return workingDaysCount[0] - nonWorkingDaysCount[0];
	}
	
	private double getDurationInWeeks(Duration start, DurationSpan value)
	{
		// Project minutes per week set the scale: 3600 minutes at 2400 per week give 1.5. The
		// fallback counts the calendar's non-working weekdays and divides the counted days by the
		// working weekdays left, e.g. 10 counted days with 2 non-working weekdays give 10 / 5 =
		// 2.0; that path reads the calendar through getCalendar.
		if (getParentProject() != null && getParentProject().getMinutesPerWeek() != 0)
		{
			return DurationMath.roundDigits(value.getTotalMinutes() / getParentProject().getMinutesPerWeek(), 2);
		}
		int nonWorkingDaysCount = 0;
		for (WeekDay day : getCalendar().getWeekDayStore())
		{
			if (!day.getDayWorking())
			{
				nonWorkingDaysCount++;
			}
		}
		
		int[] workingDaysCount = {0};
		int[] nonWorkingDaysTaskCount = {0};
		countWorkingUnits(start.copy(), value.copy(), workingDaysCount, nonWorkingDaysTaskCount);
		
		return DurationMath.roundDigits((double)(workingDaysCount[0] - nonWorkingDaysTaskCount[0]) / (7 - nonWorkingDaysCount), 2);
	}
	
	private double getDurationInMonths(Duration start, DurationSpan value)
	{
		// This path divides the minutes by the project's minutes per day and then by its days per
		// month: 9600 / 480 / 20 = 1.0. The fallback divides the counted days by the working
		// weekdays times four, e.g. 10 counted days with 5 working weekdays give 10 / 20 = 0.5.
		if (getParentProject() != null && getParentProject().getMinutesPerWeek() != 0 && getParentProject().getDaysPerMonth() != 0)
		{
			return DurationMath.roundDigits(value.getTotalMinutes() / getParentProject().getMinutesPerDay() / getParentProject().getDaysPerMonth(), 2);
		}
		int nonWorkingDaysCount = 0;
		for (WeekDay day : getCalendar().getWeekDayStore())
		{
			if (!day.getDayWorking())
			{
				nonWorkingDaysCount++;
			}
		}
		
		int[] workingDaysCount = {0};
		int[] nonWorkingDaysTaskCount = {0};
		countWorkingUnits(start.copy(), value.copy(), workingDaysCount, nonWorkingDaysTaskCount);
		
		return DurationMath.roundDigits((double)(workingDaysCount[0] - nonWorkingDaysTaskCount[0]) / ((7 - nonWorkingDaysCount) * 4), 2);
	}
	
	// counts the days covered by the duration, walking the calendar day by day
	private void countWorkingUnits(Duration start, DurationSpan value, int[] workingUnits, int[] nonWorkingUnits)
	{
		Calendar cal = getCalendar();
		if (cal == null)
		{
			// A task and project without any calendar are measured against a standard calendar
			// made here.
			cal = Calendar.makeStandardCalendar();
		}
		
		// Counting begins at the first working moment at or after the start. Each pass tallies a
		// non-working day, takes that day's working time off the remaining span and steps one day;
		// the pass stops before counting when what is left is under half of the next day's working
		// time. Example with 8-hour days and a 20-hour span: 12 hours left (count 1), then 4 hours
		// left, not under 4 (count 2), then -4 hours, so the result is 2.
		Duration day = cal.roundUpToWorking(start.copy()).copy();
		DurationSpan durLeft = value.copy();
		
		while (DurationSpan.greaterThan(durLeft, new DurationSpan()))
		{
			if (!cal.isWorkingAt(day.copy()))
			{
				nonWorkingUnits[0]++;
			}
			
			DurationSpan.subtract(durLeft, cal.getWorkingDuration(day.copy())).copyTo(durLeft);
			day.addDays(1.0).copyTo(day);
			
			if (durLeft.getTicks() < cal.getWorkingDuration(day.copy()).getTicks() / 2L)
			{
				break;
			}
			
			workingUnits[0]++;
		}
	}
	
	@PropertyName(name = "BaselinesWorkRawTD")
	IntegerMap getBaselinesWorkRawTD()
	{
		return baselinesWorkRawTD;
	}
	
	@PropertyName(name = "BaselinesCostRawTD")
	IntegerMap getBaselinesCostRawTD()
	{
		return baselinesCostRawTD;
	}
	
	/**
	 * Public entry that delegates to the static setPercentComplete, which recomputes the actuals;
	 * the instance setter named setPercentComplete only stores the number.
	 */
	public void setPercentComplete_Rename_Namesake(int value)
	{
		Task.setPercentComplete(this, value);
	}
	
	public static void setPercentComplete(Task task, int value)
	{
		// Values outside 0 to 100 and tasks without a project are ignored silently. Example: 150
		// or -5 returns at once and nothing changes.
		if (value > 100 || value < 0)
		{
			return;
		}
		Project parentProject = task.getParentProject();
		if (parentProject == null)
		{
			return;
		}
		// The ForwardingStep is installed before applyPercentComplete and committed after
		// SummaryRollUp, so the changes of both are made under the new step.
		parentProject.setEditStep(new ForwardingStep(parentProject.getEditStep()));
		applyPercentComplete(task, value);
		SummaryRollUp.rollUp(task);
		parentProject.getEditStep().commit();
	}
	
	static void applyPercentComplete(Task task, int value)
	{
		// Three cases: a leaf with no assignments at all gets the numbers written directly, a
		// summary goes through applyPercentToSummary, and an assigned leaf goes through its
		// assignments.
		if (task.getParentProject().getAssignments(task).size() == 0 && !task.isSummary())
		{
			applyPercentDirect(task, value);
		}
		else if (task.isSummary())
		{
			applyPercentToSummary(task, value);
		}
		else
		{
			applyPercentToAssignments(task, value);
		}
	}
	
	private static void applyPercentToSummary(Task task, int percent)
	{
		// Children for which TaskLeaves.collect finds nothing are handled one by one through
		// applyPercentToSubtask; afterwards the summary's own assignments, if any, receive the
		// percentage.
		ObjectList<Task> percentUnassignedLeaves = new ObjectList<Task>();
		for (Task child : task.children)
		{
			if (TaskLeaves.collect(child).size() == 0)
			{
				percentUnassignedLeaves.addItem(child);
			}
		}
		for (Task leaf : percentUnassignedLeaves)
		{
			applyPercentToSubtask(leaf, percent);
		}
		applyPercentToAssignments(task, percent);
	}
	
	private static void applyPercentToSubtask(Task task, int percent)
	{
		TaskLeaves leaves = new TaskLeaves(task);
		// With exactly one leaf the static setPercentComplete handles the task, installing and
		// committing its own ForwardingStep.
		if (leaves.getCount() == 1)
		{
			setPercentComplete(task, percent);
			return;
		}
		// Otherwise the percentage is turned into whole minutes of the parent task's duration and
		// handed out over the leaves in order: each leaf the minutes fully cover gets 100 and its
		// minutes are taken off, and the first one not covered gets the share percentOfValue gives
		// and the walk stops. Example: parent 2400 minutes at 50% gives 1200; a 480-minute leaf
		// gets 100, leaving 720, and a 960-minute leaf then gets percentOfValue(720, 960).
		double percentDuration = DurationMath.toWhole(task.getParentTask().getDurationRaw().copy().getTotalMinutes() * percent / 100.0);
		for (Task leaf : (Iterable<Task>) leaves)
		{
			if (percentDuration <= leaf.getDurationRaw().getTotalMinutes())
			{
				applyPercentToSummary(leaf, ValueUtils.percentOfValue(percentDuration, leaf.getDurationRaw().getTotalMinutes()));
				return;
			}
			applyPercentToSummary(leaf, 100);
			percentDuration -= leaf.getDurationRaw().getTotalMinutes();
		}
	}
	
	private static void applyPercentToAssignments(Task task, int value)
	{
		// Only the project's valid assignments count here. With none the values are written
		// directly; otherwise each assignment applies the percentage and the task's actuals are
		// then re-derived from them, unless isNotAssigned, which tests the same valid list,
		// reports none.
		ObjectList<ResourceAssignment> assignments = task.getParentProject().getValidAssignments(task);
		if (assignments.size() == 0)
		{
			applyPercentDirect(task, value);
		}
		else
		{
			for (ResourceAssignment assignment : assignments)
			{
				assignment.applyPercentComplete(value);
			}
			if (task.isNotAssigned())
			{
				applyPercentDirect(task, value);
			}
			else
			{
				task.recalculateAssignmentProgress();
			}
		}
	}
	
	private static void applyPercentToAssignmentsByProject(Task task, int value)
	{
		// Differs from applyPercentToAssignments in two ways: it takes every assignment the
		// project lists for the task, not only valid ones, and calls applyPercentWorkComplete on
		// each. The final test still uses valid assignments, so a task whose assignments are all
		// invalid is updated through them and then also written directly.
		ObjectList<ResourceAssignment> assignments = task.getParentProject().getAssignments(task);
		if (assignments.size() == 0)
		{
			applyPercentDirect(task, value);
		}
		else
		{
			for (ResourceAssignment assignment : assignments)
			{
				assignment.applyPercentWorkComplete(value);
			}
			if (task.isNotAssigned())
			{
				applyPercentDirect(task, value);
			}
			else
			{
				task.recalculateAssignmentProgress();
			}
		}
	}
	
	private static void applyPercentDirect(Task task, int value)
	{
		// Direct values: actual duration, work and cost are the totals scaled by the percentage,
		// and remaining is total minus actual. Example: 16 hours at 25% give 4 hours actual and 12
		// remaining. These fields are written directly, bypassing the edit step, except for
		// setActualWorkRaw on the 100% path.
		ValueUtils.scaleDuration(task.getDurationRaw().copy(), value).copyTo(task.actualDuration);
		DurationSpan.subtract(task.duration, task.actualDuration).copyTo(task.remainingDuration);
		task.percentComplete = value;
		
		ValueUtils.scaleDuration(task.getWorkRaw().copy(), value).copyTo(task.actualWork);
		DurationSpan.subtract(task.getWorkRaw(), task.getActualWorkRaw()).copyTo(task.remainingWork);
		// Percent work complete is derived back from actual and total work rather than set to
		// value, so a task with zero work gets whatever percentOfDuration returns for 0 of 0.
		task.percentWorkComplete = ValueUtils.percentOfDuration(task.getActualWorkRaw().copy(), task.getWorkRaw().copy());
		
		ValueUtils.scaleCost(task.getCostRaw().copy(), value).copyTo(task.actualCost);
		StreamRef.subtract(task.getCostRaw(), task.getActualCostRaw()).copyTo(task.remainingCost);
		
		// Tasks with a duration that are not milestones get actual and progress dates here;
		// zero-duration tasks and milestones only change dates at 100%, further down.
		if (!DurationSpan.areEqual(task.getDurationRaw(), DurationSpan.ZERO) && !task.isMilestone())
		{
			if (task.percentComplete == 100)
			{
				task.getFinishRaw().copyTo(task.actualFinish);
				DurationSpan taskDuration = task.getDurationRaw();
				task.setActualWorkRaw(task.getWorkRaw().copy());
				taskDuration.copyTo(task.actualDuration);
			}
			else
			{
				Duration.MIN_VALUE.copyTo(task.actualFinish);
			}
			
			// Actual start must be set before the stop line below, which walks the actual duration
			// forward from it, and resume is then taken from the stop just written. At 100% both
			// are the finish; otherwise resume is the stop rounded up to working time.
			task.getStartRaw().copyTo(task.actualStart);
			
			(value == 100 ? task.getFinishRaw() : task.getCalendar().addWorkDuration(task.getActualStartRaw().copy(), task.getActualDurationRaw().copy())).copyTo(task.stop);
			(value == 100 ? task.getFinishRaw() : task.getCalendar().roundUpToWorking(task.getStopRaw().copy())).copyTo(task.resume);
			
			// At 0% the four dates just written are cleared back to MIN_VALUE, so a task with no
			// progress shows no progress dates.
			if (value == 0)
			{
				Duration minValue = Duration.MIN_VALUE;
				minValue.copyTo(task.resume);
				minValue.copyTo(task.stop);
				
				minValue = Duration.MIN_VALUE;
				minValue.copyTo(task.actualFinish);
				minValue.copyTo(task.actualStart);
			}
			return;
		}
		
		// A zero-duration task or milestone becomes complete only at 100%: actual dates, stop and
		// resume all take the planned start and finish, and the early and late dates are set from
		// them. Other values leave its dates alone.
		if (value == 100)
		{
			task.getStartRaw().copyTo(task.actualStart);
			task.getFinishRaw().copyTo(task.actualFinish);
			Duration taskFinish = task.getFinishRaw();
			taskFinish.copyTo(task.resume);
			taskFinish.copyTo(task.stop);
			
			task.clearStartFinishFromManual();
		}
	}
	
	void recalculateAssignmentProgress()
	{
		// update the actual work of this task from its assignments
		DurationSpan act = new DurationSpan();
		// started ends as the latest stop date and finished as the earliest resume date among the
		// valid assignments; MIN_VALUE and MAX_VALUE mean that no assignment supplied one.
		ObjectList<ResourceAssignment> assignments = getParentProject().getValidAssignments(this);
		Duration started = Duration.MIN_VALUE.copy();
		Duration finished = Duration.MAX_VALUE.copy();
		for (ResourceAssignment assignment : assignments)
		{
			DurationSpan.add(act, assignment.getActualWorkRaw()).copyTo(act);
			
			if (Duration.lessThan(started, assignment.getStopRaw()))
			{
				assignment.getStopRaw().copyTo(started);
			}
			if (Duration.greaterThan(finished, assignment.getResumeRaw()))
			{
				assignment.getResumeRaw().copyTo(finished);
			}
		}
		
		act.copyTo(actualWork);
		
		// Remaining work and duration are recomputed without a floor at zero; the actual duration
		// itself is only read here, not changed.
		DurationSpan.subtract(work, actualWork).copyTo(remainingWork);
		
		DurationSpan.subtract(duration, actualDuration).copyTo(remainingDuration);
		// Percent complete is actual over planned duration, set to 100 once actual reaches or
		// passes it. Percent work complete is 100 only when actual work reaches the total and is
		// not zero; otherwise the ratio is used.
		if (DurationSpan.greaterOrEqual(getActualDurationRaw(), getDurationRaw()))
		{
			percentComplete = 100;
		}
		else
		{
			percentComplete = ValueUtils.percentOfDuration(getActualDurationRaw().copy(), getDurationRaw().copy());
		}
		
		if (DurationSpan.greaterOrEqual(act, getWorkRaw()) && DurationSpan.notEqual(act, DurationSpan.ZERO))
		{
			percentWorkComplete = 100;
		}
		else
		{
			percentWorkComplete = ValueUtils.percentOfDuration(getActualWorkRaw().copy(), getWorkRaw().copy());
		}
		
		if (getPercentComplete() > 0)
		{
			getStartRaw().copyTo(actualStart);
		}
		
		if (getPercentComplete() == 100)
		{
			getFinishRaw().copyTo(actualFinish);
		}
		
		// Stop and resume prefer the assignments' dates. When none had a stop but progress exists,
		// the stop is the actual duration walked from the actual start and resume is the finish
		// (at 100%) or the next working start after the stop; an assignment resume still overrides
		// that.
		if (Duration.notEqual(started, Duration.MIN_VALUE))
		{
			started.copyTo(stop);
		}
		else if (getPercentComplete() > 0)
		{
			getCalendar().addWorkDuration(getActualStartRaw().copy(), getActualDurationRaw().copy()).copyTo(stop);
			(getPercentComplete() == 100 ? getFinishRaw() : getCalendar().findNextWorkingStart(stop.copy())).copyTo(resume);
		}
		
		if (Duration.notEqual(finished, Duration.MAX_VALUE))
		{
			finished.copyTo(resume);
		}
		
		if (assignments.size() > 0 && percentComplete == 0)
		{
			Duration minValue = Duration.MIN_VALUE;
			minValue.copyTo(resume);
			minValue.copyTo(stop);
			
			minValue = Duration.MIN_VALUE;
			minValue.copyTo(actualFinish);
			minValue.copyTo(actualStart);
		}
		
		// With percent complete at zero, stop, resume and both actual dates end as MIN_VALUE
		// whatever the assignments supplied, before the costs are re-summed.
		if (getPercentComplete() == 0)
		{
			Duration minValue = Duration.MIN_VALUE;
			minValue.copyTo(resume);
			minValue.copyTo(stop);
			
			minValue = Duration.MIN_VALUE;
			minValue.copyTo(actualFinish);
			minValue.copyTo(actualStart);
		}
		
		rollUpCostsFromAssignments();
	}
	
	static void applyPercentWorkComplete(Task task, int value)
	{
		// Zero total work: only the number is stored and no actuals are recalculated. An
		// unassigned leaf is written directly and everything else goes through all its project
		// assignments. The ForwardingStep is installed only after these changes and wraps just the
		// roll-up, and the task must have a parent project.
		if (DurationSpan.isEqual(task.getWorkRaw(), DurationSpan.ZERO))
		{
			task.percentWorkComplete = value;
		}
		else if (task.isNotAssigned() && !task.isSummary())
		{
			applyPercentDirect(task, value);
		}
		else
		{
			applyPercentToAssignmentsByProject(task, value);
		}
		task.getParentProject().setEditStep(new ForwardingStep(task.getParentProject().getEditStep()));
		SummaryRollUp.rollUp(task);
		
		task.getParentProject().getEditStep().commit();
	}
	
	ObjectList<TimephasedData> getTimephasedDataForRange(Duration start, Duration finish, int type)
	{
		ObjectList data = new ObjectList<>();
		
		if (getChildrenRaw() != null)
		{
			for (Task childTask : getChildrenRaw())
			{
				data.addRange((ValueSource) childTask.getTimephasedDataForRange(start.copy(), finish.copy(), type));
			}
		}
		
		if (type == -1)
		{
			// Type -1 is answered by a fresh call with type 77; the children's data gathered above
			// is not part of this result, and the new call gathers it again under 77.
			return getTimephasedDataForRange(start.copy(), finish.copy(), 77);
		}
		
		if (type == 77)
		{
			// Type 77 reads each assignment's work data, building it with TimephasedDataBuilder
			// when none is loaded, and keeps items lying wholly inside the range, each copied into
			// a new TimephasedData carrying this task's Uid and type 77. Example: with an
			// 8:00-17:00 range, an item from 16:00 to 18:00 is dropped.
			for (ResourceAssignment ra : getParentProject().getAssignments(this))
			{
				ObjectList raData = ResourceAssignment.filterWorkData(ra.getTimephasedDataRaw());
				if (raData.size() == 0)
				{
					// the assignment has no loaded timephased data
					raData = new TimephasedDataBuilder(ra).getTimephasedWork(false);
				}
				
				for (TimephasedData item : (ObjectList<TimephasedData>) raData)
				{
					if (Duration.greaterOrEqual(item.getStartRaw(), start) && Duration.lessOrEqual(item.getFinishRaw(), finish))
					{
						data.addItem(new TimephasedData(getUid(), item.getStartRaw().copy(), item.getFinishRaw().copy(), item.getValue(), item.getUnit(), 77));
					}
				}
			}
		}
		
		if (type == 78)
		{
			// Type 78 works the same way on cost data and tags the copies with type 78.
			for (ResourceAssignment ra : getParentProject().getAssignments(this))
			{
				ObjectList raData = ResourceAssignment.filterCostData(ra.getTimephasedDataRaw());
				if (raData.size() == 0)
				{
					// the assignment has no loaded timephased data
					raData = new TimephasedDataBuilder(ra).getTimephasedCost(false);
				}
				
				for (TimephasedData item : (ObjectList<TimephasedData>) raData)
				{
					if (Duration.greaterOrEqual(item.getStartRaw(), start) && Duration.lessOrEqual(item.getFinishRaw(), finish))
					{
						data.addItem(new TimephasedData(getUid(), item.getStartRaw().copy(), item.getFinishRaw().copy(), item.getValue(), item.getUnit(), 78));
					}
				}
			}
		}
		
		if (type > 8 && type < 77)
		{
			// Types 9 to 76 read baseline data: the baseline number is FieldIdMapper's predecessor
			// index for the type, or its successor index when that is -1, and matching items
			// inside the range are added as the same objects, not copies.
			int baselineNumber = FieldIdMapper.getPredecessorIndex(type) != -1 ? FieldIdMapper.getPredecessorIndex(type) : FieldIdMapper.getSuccessorIndex(type);
			for (TaskBaseline baseline : baselines)
			{
				if (baseline.getTimephasedDataRaw() != null && baseline.getBaselineNumber() == baselineNumber)
				{
					for (TimephasedData baselineData : baseline.getTimephasedDataRaw())
					{
						if (Duration.greaterOrEqual(baselineData.getStartRaw(), start) && Duration.lessOrEqual(baselineData.getFinishRaw(), finish) && type == baselineData.getTimephasedDataType())
						{
							data.addItem(baselineData);
						}
					}
				}
			}
		}
		return data;
	}
	
	public List<TimephasedData> timeScaleData(Date start, Date finish, int type)
	{
		return ObjectList.toList(getTimephasedDataForRange(Duration.fromDate(start), Duration.fromDate(finish), type));
	}
	
	ObjectList<TimephasedData> getTimephasedWorkForRange(Duration start, Duration finish)
	{
		return getTimephasedDataForRange(start.copy(), finish.copy(), 77);
	}
	
	public List<TimephasedData> timeScaleData(Date start, Date finish)
	{
		return ObjectList.toList(getTimephasedWorkForRange(Duration.fromDate(start), Duration.fromDate(finish)));
	}
	
	/**
	 * Snapshots the task's current values into a new baseline with the given number; an existing
	 * baseline with that number is removed first, and the list is re-sorted after the new one is
	 * added.
	 */
	void addBaseline(int baselineNumber)
	{
		TaskBaseline baseline = new TaskBaseline();
		baseline.setBaselineNumber(baselineNumber);
		populateBaseline(baseline);
		
		if (baselines == null)
		{
			baselines = new ObjectList<TaskBaseline>();
		}
		TaskBaseline previousBaseline = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(baselineNumber), TaskBaseline.class);
		if (previousBaseline != null)
		{
			// replace the baseline with the same number
			baselines.removeItem(previousBaseline);
		}
		baselines.addItem(baseline);
		baselines.sortItems();
	}
	
	private void populateBaseline(TaskBaseline baseline)
	{
		baseline.setStartRaw(start.copy());
		baseline.setFinishRaw(finish.copy());
		
		baseline.setDurationRaw(duration.copy());
		baseline.setDurationFormat(durationFormat);
		baseline.setWorkRaw(work.copy());
		baseline.setCostRaw(cost.copy());
		baseline.setFixedCost(fixedCost);
		baseline.setEstimatedDuration(isEstimated());
		baseline.setBcwp(bcwp);
		baseline.setBcws(bcws);
		
		// Once the baseline equals the current values, the work and cost variances are reset to
		// zero.
		workVariance = 0.0;
		costVariance = 0.0;
		
		populateBaselineTimephased(baseline);
	}
	
	private void populateBaselineTimephased(TaskBaseline baseline)
	{
		// Each call gives the baseline a new timephased list; offsets computed by FieldIdMapper
		// from the baseline number are passed to the builders, and a summary also takes its
		// children's work and cost items.
		baseline.setTimephasedDataRaw(new ObjectList<TimephasedData>());
		int workOffset = FieldIdMapper.getWorkOffset(baseline.getBaselineNumber());
		int costOffset = FieldIdMapper.getDurationOffset(baseline.getBaselineNumber());
		
		// summary tasks also take the timephased data of their children
		if (isSummary())
		{
			baseline.getTimephasedDataRaw().addRange((ValueSource) TimephasedDataBuilder.getTaskChildrenTimephasedWork(this, start.copy(), finish.copy(), workOffset));
			baseline.getTimephasedDataRaw().addRange((ValueSource) TimephasedDataBuilder.getTaskChildrenTimephasedCost(this, start.copy(), finish.copy(), costOffset));
		}
		
		baseline.getTimephasedDataRaw().addRange((ValueSource) TimephasedDataBuilder.getTaskTimephasedWork(this, start.copy(), finish.copy(), workOffset));
		baseline.getTimephasedDataRaw()
				.addRange((ValueSource) TimephasedDataBuilder.getTaskTimephasedWorkByType(this, start.copy(), finish.copy(), costOffset, FieldIdMapper.getTimephasedCostOffset(baseline.getBaselineNumber())));
		
		// Once the task's own list is loaded, the baseline's new items are appended to it too, on
		// every call, so items built after loading also appear in the task's list.
		if (timephasedLoaded)
		{
			getTimephasedDataRaw().addRange((ValueSource) baseline.getTimephasedDataRaw());
		}
	}
	
	/** 
	 Recalculates task schedule.
	*/
	public static void recalculate(Task task)
	{
		// A null task throws ArgumentNullException, and a task without a project is left alone.
		if (task == null)
		{
			throw new ArgumentNullException("task");
		}
		if (task.getParentProject() == null)
		{
			return;
		}
		
		// For the root task the whole project is processed with the effort-driven strategy, then
		// slacks and the final calculation run, in that order.
		if (task.getParentProject().getRootTask().equals(task))
		{
			ProjectProcessor processor = Brushes.createEffortDrivenStrategy();
			processor.initialize(task);
			processor.execute();
			
			task.getParentProject().calcSlacks();
			task.getParentProject().finishCalculation();
		}
		else
		{
			// Other tasks: a zero duration, unless a milestone, becomes one working day;
			// scheduling then goes forward from a set start, or backward from the finish when the
			// start is MIN_VALUE, and with neither set a TasksException names the task's Uid. The
			// project then recalculates this task's assignments.
			if (DurationSpan.areEqual(task.getDurationRaw(), DurationSpan.ZERO) && !task.isMilestone())
			{
				// a zero duration is replaced by one working day
				task.resetDurationToCalendar();
			}
			
			if (Duration.notEqual(task.getStartRaw(), Duration.MIN_VALUE))
			{
				task.scheduleFromStart();
			}
			else
			{
				if (!Duration.notEqual(task.getFinishRaw(), Duration.MIN_VALUE))
				{
					throw new TasksException(StringUtil.format("Task.Uid = {0} start and finish dates are not set.",
							new Object[]{Integer.valueOf(task.getUid())}));
				}
				task.scheduleBackward();
			}
			task.getParentProject().recalculateAssignments(task.getParentProject().getAssignments(task));
		}
	}
	
	static void recalculateWithRoot(Task task, boolean calcCritical)
	{
		// Only the root task with calcCritical set uses ProjectLeveler instead of the
		// effort-driven strategy; every other call is a plain recalculate.
		if (task.getParentProject().getRootTask().equals(task) && calcCritical)
		{
			ProjectLeveler leveler = new ProjectLeveler();
			leveler.initialize(task);
			leveler.execute();
			
			task.getParentProject().calcSlacks();
			task.getParentProject().finishCalculation();
			return;
		}
		recalculate(task);
	}
	
	boolean hasLinks()
	{
		// Builds both flattened link lists, so each call reads every link bucket.
		return getPredecessorLinks().size() > 0 || getSuccessorLinks().size() > 0;
	}
	
	@PropertyName(name = "Predecessors")
	ObjectList<TaskLink> getPredecessorLinks()
	{
		// A new list is made on each call; callers may change it without touching the buckets, and
		// adding to it does not add a link.
		ObjectList links = new ObjectList<>();
		Iterator iterator = predecessorMap.getValues().iterator();
		while (iterator.hasNext())
		{
			links.addRange((ValueSource) (ObjectList) iterator.next());
		}
		return links;
	}
	
	@PropertyName(name = "Successors")
	ObjectList<TaskLink> getSuccessorLinks()
	{
		ObjectList links = new ObjectList<>();
		Iterator iterator = successorMap.getValues().iterator();
		while (iterator.hasNext())
		{
			links.addRange((ValueSource) (ObjectList) iterator.next());
		}
		return links;
	}
	
	private static KeyValueMap<Integer, ObjectList<TaskLink>> createPredecessorMap()
	{
		// Each task gets its own four empty buckets, under keys 1, 0, 3 and 2; the successor map
		// below is built the same way.
		KeyValueMap map = new KeyValueMap<>();
		map.addEntry(Integer.valueOf(1), new ObjectList());
		map.addEntry(Integer.valueOf(0), new ObjectList());
		map.addEntry(Integer.valueOf(3), new ObjectList());
		map.addEntry(Integer.valueOf(2), new ObjectList());
		return map;
	}
	
	private static KeyValueMap<Integer, ObjectList<TaskLink>> createSuccessorMap()
	{
		KeyValueMap map = new KeyValueMap<>();
		map.addEntry(Integer.valueOf(1), new ObjectList());
		map.addEntry(Integer.valueOf(0), new ObjectList());
		map.addEntry(Integer.valueOf(3), new ObjectList());
		map.addEntry(Integer.valueOf(2), new ObjectList());
		return map;
	}
	
	Task cloneSubtree()
	{
		// The copy's children come from deepClone of each direct child, and deepClone empties
		// every child's own children, so the copy is two levels deep. Each child copy still refers
		// to this task as its parent until something reparents it.
		Task result = Cast.as(deepClone(), Task.class);
		
		for (Task child : getChildrenRaw())
		{
			result.getChildrenRaw().addItem((Task) child.deepClone());
		}
		// Links from both maps go into the copy's flat lists, skipping links those lists already
		// contain.
		for (TaskLink pred : getPredecessorLinks())
		{
			if (!result.predecessorLinkList.contains(pred))
			{
				result.predecessorLinkList.addItem(pred);
			}
		}
		for (TaskLink succ : getSuccessorLinks())
		{
			if (!result.successorLinkList.contains(succ))
			{
				result.successorLinkList.addItem(succ);
			}
		}
		return result;
	}
	
	static ObjectList<Task> getChildTasksCollected(Task task)
	{
		ChildTasksCollector collector = new ChildTasksCollector();
		// Removing the task from what TaskUtils.apply collected leaves only the tasks below it;
		// removeItem goes by equals, so the Uid decides what is removed.
		TaskUtils.apply(task, collector, 1);
		collector.getTasksRaw().removeItem(task);
		return collector.getTasksRaw();
	}
	
	static ObjectList<Task> getChildTasksCollectedPlain(Task task)
	{
		ChildTasksCollector collector = new ChildTasksCollector();
		// Same steps as getChildTasksCollected.
		TaskUtils.apply(task, collector, 1);
		collector.getTasksRaw().removeItem(task);
		return collector.getTasksRaw();
	}
	
	// sorts the children of the task by id, recursively
	static void addNullChildren(Task task)
	{
		// Sorting by Id puts subtasks in ascending Id order; only summary children are recursed
		// into, since other tasks have no children to sort.
		task.getChildrenRaw().sortBy(new IdComparator());
		
		for (Task child : task.getChildrenRaw())
		{
			if (child.isSummary())
			{
				addNullChildren(child);
			}
		}
	}
	
	void resetDurationToCalendar()
	{
		// One working day is the project's minutes per day, e.g. 450 minutes give 7.5 hours;
		// without a project or with 0 minutes per day it is 8 hours.
		if (parentProject != null && parentProject.getMinutesPerDay() != 0)
		{
			DurationSpan.fromMinutes(parentProject.getMinutesPerDay()).copyTo(duration);
		}
		else
		{
			DurationSpan.fromHours(8.0).copyTo(duration);
		}
	}
	
	static TaskLink pickLatestLink(ObjectList<TaskLink> links)
	{
		// The first link is the starting pick; a later link replaces it when its successor's early
		// start is set and earlier than the pick's. After the loop, a pick whose successor has no
		// early start (MIN_VALUE) gives null. The list must not be empty, since the pick is read
		// after the loop.
		TaskLink pickedLink = null;
		for (TaskLink link : links)
		{
			if (pickedLink == null)
			{
				pickedLink = link;
			}
			
			if (Duration.greaterThan(pickedLink.getSuccTask().getEarlyStartRaw(), link.getSuccTask().getEarlyStartRaw())
					&& Duration.notEqual(link.getSuccTask().getEarlyStartRaw(), Duration.MIN_VALUE))
			{
				pickedLink = link;
			}
		}
		
		if (Duration.notEqual(pickedLink.getSuccTask().getEarlyStartRaw(), Duration.MIN_VALUE))
		{
			return pickedLink;
		}
		return null;
	}
	
	DurationSpan sumWorkAt(Duration date, int type)
	{
		// Adds, recursively, the work at the date of every child and of each assignment of this
		// task that has a resource; assignments without a resource are skipped. Every task in the
		// subtree needs a parent project.
		DurationSpan timeSpan = new DurationSpan();
		for (Task child : children)
		{
			DurationSpan.add(timeSpan, child.sumWorkAt(date.copy(), type)).copyTo(timeSpan);
		}
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			if (assignment.getResource() == null)
			{
				continue;
			}
			DurationSpan.add(timeSpan, assignment.getWorkAt(date.copy(), type)).copyTo(timeSpan);
		}
		return timeSpan;
	}
	
	double sumCostAt(Duration date)
	{
		// Same walk as sumWorkAt, adding each assignment's cost at the date as a double.
		double cost = 0.0;
		for (Task child : children)
		{
			cost += child.sumCostAt(date.copy());
		}
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			if (assignment.getResource() == null)
			{
				continue;
			}
			cost += assignment.getCostAt(date.copy());
		}
		return cost;
	}
	
	/** 
	 Calculates value of Task.NotAssigned property.
	 
	 @return true if there are no assignments for task
	*/
	@PropertyName(name = "NotAssigned")
	boolean isNotAssigned()
	{
		// No project means no assignments, so the task counts as not assigned.
		if (parentProject == null)
		{
			return true;
		}
		return parentProject.getValidAssignments(this).size() == 0;
	}
	
	/** 
	 @return true if the given assignment is the only one for task 
	*/
	@PropertyName(name = "hasOneValidAssignment")
	boolean isOnlyAssignment(ResourceAssignment other)
	{
		// Without a project the answer is false; otherwise it is true only when there is exactly
		// one valid assignment and it equals other.
		if (parentProject == null)
		{
			return false;
		}
		ObjectList taskAssignments = parentProject.getValidAssignments(this);
		return taskAssignments.size() == 1 && ((ResourceAssignment) taskAssignments.getItem(0)).equals(other);
	}
	
	/** 
	 Demote task to the next depth level (with WBS recalculation)
	*/
	public void outlineIndent()
	{
		// Top-level tasks and tasks without a project cannot be indented.
		if (parentTask == null)
		{
			return;
		}
		if (parentProject == null)
		{
			return;
		}
		parentProject.setEditStep(new ForwardingStep(parentProject.getEditStep()));
		
		// The previous sibling becomes the new parent: the task moves to the end of that sibling's
		// children and out of the old parent's, and its whole subtree goes one outline level
		// deeper before numbers are recalculated. Example: under parent 1 with tasks 1.1 and 1.2,
		// indenting 1.2 makes it 1.1.1.
		Task previousTask = findPreviousSibling(this);
		Task oldParentTask = parentTask;
		if (previousTask != null)
		{
			parentTask = previousTask;
			previousTask.getChildrenRaw().addItem(this);
			oldParentTask.getChildrenRaw().removeItem(this);
			increaseOutlineLevel(this);
			parentProject.recalcOutlineNumbers();
		}
		
		// Recalculation, the work reset and the commit run even when no previous sibling was
		// found.
		recalculate(parentProject.getRootTask());
		parentProject.resetTaskWork();
		parentProject.getEditStep().commit();
	}
	
	/** 
	 Promote task to the previous depth level (with WBS recalculation)
	*/
	public void outlineOutdent()
	{
		if (parentTask == null)
		{
			return;
		}
		if (parentProject == null)
		{
			return;
		}
		
		// Children of the root task, and tasks whose parent has no parent, cannot move up.
		if (parentTask.equals(parentProject.getRootTask()))
		{
			return;
		}
		
		if (parentTask.getParentTask() == null)
		{
			return;
		}
		
		parentProject.setEditStep(new ForwardingStep(parentProject.getEditStep()));
		
		// The task becomes a child of its grandparent: appended, then sorted into Id order among
		// its new siblings, with its subtree one level shallower. Example: 1.1.1 becomes 1.2 when
		// Ids follow outline order, and the old 1.2 becomes 1.3; the task's later siblings stay
		// under the old parent.
		Task oldParentTask = parentTask;
		parentTask = parentTask.getParentTask();
		parentTask.getChildrenRaw().addItem(this);
		oldParentTask.getChildrenRaw().removeItem(this);
		
		decreaseOutlineLevel(this);
		parentTask.getChildrenRaw().sortBy(new IdComparator());
		parentProject.recalcOutlineNumbers();
		
		recalculate(parentProject.getRootTask());
		parentProject.resetTaskWork();
		parentProject.getEditStep().commit();
	}
	
	// Finds the previous sibling of the task; returns the parent when the task is the first child.
	private Task findPreviousSibling(Task task)
	{
		Task parent = task.getParentTask();
		// indexOfChild matches by equals, that is by Uid; in the ordinary case the child at the
		// index before it is returned.
		int taskIndex = parent.indexOfChild(task);
		
		if (taskIndex == 0 && parent.getChildrenRaw().size() == 0)
		{
			return null;
		}
		
		if (taskIndex == 0 && parent.getChildrenRaw().getItem(0).equals(task))
		{
			return task.getParentTask();
		}
		
		if (taskIndex == 0)
		{
			return parent.getChildrenRaw().getItem(0);
		}
		return parent.getChildrenRaw().getItem(taskIndex - 1);
	}
	
	// Returns the index of the child, -1 if it is not found.
	int indexOfChild(final Task child)
	{
		return children.findIndex(new Predicate<Task>()
		{
			@Override
			public boolean test(Task input)
			{
				return input.equals(child);
			}
		});
	}
	
	private void increaseOutlineLevel(Task task)
	{
		// Recurses so the whole subtree shifts by one level, and each change goes through
		// setOutlineLevel, which reports it to the edit step during an edit; decreaseOutlineLevel
		// below does the same downwards.
		task.setOutlineLevel(task.getOutlineLevel() + 1);
		for (Task subtask : task.getChildrenRaw())
		{
			increaseOutlineLevel(subtask);
		}
	}
	
	private void decreaseOutlineLevel(Task task)
	{
		task.setOutlineLevel(task.getOutlineLevel() - 1);
		for (Task subtask : task.getChildrenRaw())
		{
			decreaseOutlineLevel(subtask);
		}
	}
	
	public void delete()
	{
		// The root task, a task outside any project and a task without a parent are not deleted.
		if (parentProject == null || parentProject.getRootTask().equals(this))
		{
			// do not delete root task or unparented task
			return;
		}
		
		if (parentTask == null)
		{
			return;
		}
		
		// Order matters: the task leaves its parent first, then every assignment of it and its
		// subtasks loses its resource so removeInvalidResourceAssignments drops them, Ids are
		// renumbered, and resources refresh from what remains.
		parentProject.setEditStep(new ForwardingStep(parentProject.getEditStep()));
		
		parentTask.getChildrenRaw().removeItem(this);
		
		removeAssignmentsRecursive(this);
		parentProject.removeInvalidResourceAssignments();
		
		parentProject.calcTaskIds();
		parentProject.calcResourceAssignmentIds();
		
		for (Resource r : parentProject.getResourceList())
		{
			r.refreshFromAssignments();
		}
		
		// Recalculation runs only when the project asks for calculation after edits; the step is
		// committed either way.
		if (parentProject.getCalculateAfterEdit())
		{
			recalculate(parentProject.getRootTask());
			parentProject.resetAllWork();
		}
		parentProject.getEditStep().commit();
		
		// The references are cleared last because the steps above need the project; afterwards a
		// second delete returns at the first check.
		parentProject = null;
		parentTask = null;
	}
	
	private void removeAssignmentsRecursive(Task task)
	{
		// Subtasks are handled before the task itself; every assignment in the project is scanned
		// and matched to the task by Uid.
		for (Task subtask : task.getChildrenRaw())
		{
			removeAssignmentsRecursive(subtask);
		}
		
		for (ResourceAssignment ra : parentProject.getResourceAssignmentList())
		{
			if (ra.getTask().equals(task))
			{
				ra.setResource(null);
			}
		}
	}
	
	void clearProgressValues()
	{
		// Actual dates go to MIN_VALUE and the actual spans to zero by copying into the existing
		// objects, while the two actual cost fields get new zero StreamRef objects; bcwp, acwp and
		// both percentages go to 0.
		Duration minValue = Duration.MIN_VALUE;
		minValue.copyTo(actualFinish);
		minValue.copyTo(actualStart);
		
		DurationSpan zero = DurationSpan.ZERO;
		zero.copyTo(actualWorkProtected);
		zero.copyTo(actualOvertimeWorkProtected);
		zero.copyTo(actualOvertimeWork);
		zero.copyTo(actualOvertimeWork);
		zero.copyTo(actualWork);
		zero.copyTo(actualDuration);
		
		actualOvertimeCost = StreamRef.fromInt(0);
		actualCost = StreamRef.fromInt(0);
		bcwp = 0.0;
		acwp = 0.0;
		percentWorkComplete = 0;
		percentComplete = 0;
	}
	
	void rollUpActualsFromAssignments()
	{
		if (parentProject == null)
		{
			return;
		}
		
		// Work totals are zeroed and then summed from the valid assignments whose resource has
		// type 1; assignments of other resource types, or without a resource, add nothing.
		ObjectList<ResourceAssignment> assignments = parentProject.getValidAssignments(this);
		DurationSpan zero = DurationSpan.ZERO;
		zero.copyTo(regularWork);
		zero.copyTo(remainingWork);
		zero.copyTo(actualWork);
		zero.copyTo(work);
		
		zero = DurationSpan.ZERO;
		zero.copyTo(remainingOvertimeWork);
		zero.copyTo(actualOvertimeWork);
		zero.copyTo(overtimeWork);
		
		for (ResourceAssignment assignment : assignments)
		{
			if (assignment.getResource() != null && assignment.getResource().getType() == 1)
			{
				DurationSpan.add(work, assignment.getWorkRaw()).copyTo(work);
				DurationSpan.add(actualWork, assignment.getActualWorkRaw()).copyTo(actualWork);
				DurationSpan.add(remainingWork, assignment.getRemainingWorkRaw()).copyTo(remainingWork);
				DurationSpan.add(overtimeWork, assignment.getOvertimeWorkRaw()).copyTo(overtimeWork);
				DurationSpan.add(actualOvertimeWork, assignment.getActualOvertimeWorkRaw()).copyTo(actualOvertimeWork);
				DurationSpan.add(remainingOvertimeWork, assignment.getRemainingOvertimeWorkRaw()).copyTo(remainingOvertimeWork);
				DurationSpan.add(regularWork, assignment.getRegularWorkRaw()).copyTo(regularWork);
			}
		}
		
		// Percentages come from the new sums, then a ForwardingStep wraps the roll-up to the
		// summaries and is committed, and the work variance is refreshed last.
		updateProgressFromWork();
		
		getParentProject().setEditStep(new ForwardingStep(getParentProject().getEditStep()));
		SummaryRollUp.rollUp(this);
		getParentProject().getEditStep().commit();
		
		updateBaselineCostVariance();
	}
	
	void rollUpCostsFromAssignments()
	{
		if (parentProject == null)
		{
			return;
		}
		
		(fixedCost > 0.0 ? StreamRef.fromDouble(fixedCost) : StreamRef.fromInt(0)).copyTo(cost);
		// cost has just been reset to the fixed cost when that is positive, else zero; the other
		// five totals are replaced with new zero objects.
		actualCost = StreamRef.fromInt(0);
		remainingCost = StreamRef.fromInt(0);
		overtimeCost = StreamRef.fromInt(0);
		actualOvertimeCost = StreamRef.fromInt(0);
		remainingOvertimeCost = StreamRef.fromInt(0);
		
		// Each distinct resource of the valid assignments is collected once, so its cost per use
		// is charged once even across several assignments.
		ObjectList addedResources = new ObjectList<>();
		for (ResourceAssignment assignment : parentProject.getValidAssignments(this))
		{
			StreamRef.add(cost, assignment.getCostRaw()).copyTo(cost);
			StreamRef.add(actualCost, assignment.getActualCostRaw()).copyTo(actualCost);
			StreamRef.add(remainingCost, assignment.getRemainingCostRaw()).copyTo(remainingCost);
			StreamRef.add(overtimeCost, assignment.getOvertimeCostRaw()).copyTo(overtimeCost);
			StreamRef.add(actualOvertimeCost, assignment.getActualOvertimeCostRaw()).copyTo(actualOvertimeCost);
			StreamRef.add(remainingOvertimeCost, assignment.getRemainingOvertimeCostRaw()).copyTo(remainingOvertimeCost);
			
			if (!addedResources.contains(assignment.getResource()))
			{
				addedResources.addItem(assignment.getResource());
			}
		}
		
		// The per-use charge adds to the total cost, and then to actual cost once any work is
		// done, or to remaining cost through the edit-aware setter otherwise. Example: fixed cost
		// 100 and two assignments of one resource costing 200 and 300 with a per-use cost of 50,
		// nothing done: cost 650 and remaining cost raised by 50.
		for (Resource resource : (ObjectList<Resource>) addedResources)
		{
			StreamRef.add(cost, resource.getCostPerUseValue()).copyTo(cost);
			if (getPercentWorkComplete() > 0)
			{
				StreamRef.add(actualCost, resource.getCostPerUseValue()).copyTo(actualCost);
				continue;
			}
			setRemainingCostRaw(StreamRef.add(getRemainingCostRaw(), resource.getCostPerUseValue()).copy());
		}
		
		// The cost variance is refreshed from the new total.
		updateBaselineCostTotals();
	}
	
	void updateBaselineCostVariance()
	{
		TaskBaseline baseline = ValueUtils.findFirst(getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
		if (baseline == null)
		{
			baseline = new TaskBaseline();
		}
		
		// Sets the work variance: work minus baseline 0's work, in minutes, times 1000. Example:
		// 600 minutes of work against 480 baselined give 120000. A missing baseline 0 is replaced
		// by a new TaskBaseline.
		workVariance = DurationSpan.subtract(work, baseline.getWorkRaw()).getTotalMinutes() * 1000.0;
	}
	
	void updateBaselineCostTotals()
	{
		TaskBaseline baseline = ValueUtils.findFirst(getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
		if (baseline == null)
		{
			baseline = new TaskBaseline();
		}
		
		// Cost variance is total cost minus baseline 0's cost as a double, e.g. 650 against 500
		// gives 150.0.
		costVariance = StreamRef.toDouble(StreamRef.subtract(cost, baseline.getCostRaw()));
	}
	
	void updateBaselineVariances()
	{
		TaskBaseline baseline = ValueUtils.findFirst(getBaselinesRaw(), new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
		if (baseline == null)
		{
			baseline = new TaskBaseline();
		}
		
		// Start variance is the working minutes between baseline 0's start and the task's start,
		// times 10, negative when the task starts before its baseline; an unset baseline start
		// gives 0. Example: starting two working hours early gives -(120 * 10) = -1200. The finish
		// variance below follows the same rule.
		if (Duration.areEqual(baseline.getStartRaw(), Duration.MIN_VALUE))
		{
			startVariance = 0;
		}
		
		if (Duration.greaterThan(baseline.getStartRaw(), Duration.MIN_VALUE))
		{
			if (Duration.greaterThan(baseline.getStartRaw(), getStartRaw()))
			{
				startVariance = -(int) (getCalendar().computeWorkBetween(getStartRaw().copy(), baseline.getStartRaw().copy()).getDuration().getTotalMinutes() * 10.0);
			}
			else
			{
				startVariance = (int) (getCalendar().computeWorkBetween(baseline.getStartRaw().copy(), getStartRaw().copy()).getDuration().getTotalMinutes() * 10.0);
			}
		}
		
		if (Duration.areEqual(baseline.getFinishRaw(), Duration.MIN_VALUE))
		{
			finishVariance = 0;
		}
		
		if (Duration.greaterThan(baseline.getFinishRaw(), Duration.MIN_VALUE))
		{
			if (Duration.greaterThan(baseline.getFinishRaw(), getFinishRaw()))
			{
				finishVariance = -(int) (getCalendar().computeWorkBetween(getFinishRaw().copy(), baseline.getFinishRaw().copy()).getDuration().getTotalMinutes() * 10.0);
			}
			else
			{
				finishVariance = (int) (getCalendar().computeWorkBetween(baseline.getFinishRaw().copy(), getFinishRaw().copy()).getDuration().getTotalMinutes() * 10.0);
			}
		}
	}
	
	void updateRemainingWorkFromBudget()
	{
		// Remaining work is total minus actual, floored at zero: 10 hours of work with 12 actual
		// give 0, not -2.
		DurationSpan.subtract(getWorkRaw(), getActualWorkRaw()).copyTo(remainingWork);
		if (DurationSpan.lessThan(getRemainingWorkRaw(), DurationSpan.ZERO))
		{
			DurationSpan.ZERO.copyTo(remainingWork);
		}
	}
	
	void updateRemainingDuration()
	{
		// Same floor for duration: 8 days planned with 3 actual give 5, and 3 planned with 8
		// actual give 0.
		DurationSpan.subtract(getDurationRaw(), getActualDurationRaw()).copyTo(remainingDuration);
		if (DurationSpan.lessThan(getRemainingDurationRaw(), DurationSpan.ZERO))
		{
			DurationSpan.ZERO.copyTo(remainingDuration);
		}
	}
	
	// copies the start and finish into the early and late dates
	void clearStartFinishFromManual()
	{
		start.copyTo(lateStart);
		start.copyTo(earlyStart);
		finish.copyTo(lateFinish);
		finish.copyTo(earlyFinish);
	}
	
	void rollUpSummaryWork()
	{
		// Only summaries are rolled up. The calculator first updates the schedule,
		// rollUpActualsFromAssignments then resets the work totals to the summary's own
		// assignments (committing its own ForwardingStep), and only then are the children's totals
		// added on top.
		if (!isSummary())
		{
			return;
		}
		createCalculator().updateSchedule();
		
		rollUpActualsFromAssignments();
		for (Task child : getChildrenRaw())
		{
			// Each child is rolled up before its numbers are read, so sums build from the bottom
			// up; inactive children are rolled up but add nothing. The summary's actual duration
			// becomes the longest of its active children's.
			child.rollUpSummaryWork();
			if (child.isActive())
			{
				DurationSpan.add(work, child.getWorkRaw()).copyTo(work);
				DurationSpan.add(actualWork, child.getActualWorkRaw()).copyTo(actualWork);
				DurationSpan.add(remainingWork, child.getRemainingWorkRaw()).copyTo(remainingWork);
				DurationSpan.add(overtimeWork, child.getOvertimeWorkRaw()).copyTo(overtimeWork);
				DurationSpan.add(actualOvertimeWork, child.getActualOvertimeWorkRaw()).copyTo(actualOvertimeWork);
				DurationSpan.add(remainingOvertimeWork, child.getRemainingOvertimeWorkRaw()).copyTo(remainingOvertimeWork);
				DurationSpan.add(regularWork, child.getRegularWorkRaw()).copyTo(regularWork);
				if (DurationSpan.lessThan(getActualDurationRaw(), child.getActualDurationRaw()))
				{
					child.getActualDurationRaw().copyTo(actualDuration);
				}
			}
		}
		updateProgressFromWork();
		updateBaselineCostVariance();
	}
	
	void updateProgressFromWork()
	{
		// Both percentages are ratios of actual to planned; any progress sets the actual start to
		// the start and 100% sets the actual finish to the finish, while lower values leave those
		// dates as they were.
		percentWorkComplete = ValueUtils.percentOfDuration(getActualWorkRaw().copy(), getWorkRaw().copy());
		
		percentComplete = ValueUtils.percentOfDuration(getActualDurationRaw().copy(), getDurationRaw().copy());
		
		if (percentComplete > 0)
		{
			start.copyTo(actualStart);
		}
		
		if (percentComplete == 100)
		{
			finish.copyTo(actualFinish);
		}
	}
	
	void rollUpSummaryCosts()
	{
		if (!isSummary())
		{
			return;
		}
		// The summary starts from its own assignment costs, and each active child's costs are
		// added after that child's own roll-up.
		rollUpCostsFromAssignments();
		
		for (Task child : getChildrenRaw())
		{
			child.rollUpSummaryCosts();
			if (child.isActive())
			{
				StreamRef.add(cost, child.getCostRaw()).copyTo(cost);
				StreamRef.add(actualCost, child.getActualCostRaw()).copyTo(actualCost);
				StreamRef.add(remainingCost, child.getRemainingCostRaw()).copyTo(remainingCost);
				StreamRef.add(actualOvertimeCost, child.getActualOvertimeCostRaw()).copyTo(actualOvertimeCost);
				StreamRef.add(remainingOvertimeCost, child.getRemainingOvertimeCostRaw()).copyTo(remainingOvertimeCost);
			}
		}
		
		// Remaining cost is finally recomputed as total minus actual through the edit-aware
		// setter, replacing the summed figure.
		setRemainingCostRaw(StreamRef.subtract(getCostRaw(), getActualCostRaw()).copy());
		updateBaselineCostTotals();
	}
	
	void rollUpSummaryDates()
	{
		// All six accumulators start at MIN_VALUE, which also marks nothing found yet for the two
		// minimum searches.
		Duration minStart = Duration.MIN_VALUE.copy();
		Duration maxFinish = Duration.MIN_VALUE.copy();
		Duration maxStop = Duration.MIN_VALUE.copy();
		Duration maxResume = Duration.MIN_VALUE.copy();
		Duration minActualStart = Duration.MIN_VALUE.copy();
		Duration maxActualFinish = Duration.MIN_VALUE.copy();
		
		for (ResourceAssignment assignment : parentProject.getAssignments(this))
		{
			// Assignments without a start are skipped. Starts, including actual starts, pass
			// through the assignment's adjustDate before comparing, and stop and resume come only
			// from assignments with actual work.
			if (Duration.areEqual(assignment.getStartRaw(), Duration.MIN_VALUE))
			{
				continue; // do not update for empty assignment
			}
			Duration assignmentStart = assignment.adjustDate(assignment.getStartRaw().copy()).copy();
			if (Duration.lessThan(assignmentStart, minStart) || Duration.areEqual(minStart, Duration.MIN_VALUE))
			{
				assignmentStart.copyTo(minStart);
			}
			if (Duration.greaterThan(assignment.getFinishRaw(), maxFinish) || Duration.areEqual(maxFinish, Duration.MIN_VALUE))
			{
				assignment.getFinishRaw().copyTo(maxFinish);
			}
			if (DurationSpan.greaterThan(assignment.getActualWorkRaw(), DurationSpan.ZERO))
			{
				if (Duration.lessThan(maxStop, assignment.getStopRaw()))
				{
					assignment.getStopRaw().copyTo(maxStop);
				}
				if (Duration.lessThan(maxResume, assignment.getResumeRaw()))
				{
					assignment.getResumeRaw().copyTo(maxResume);
				}
			}
			Duration assignmentActualStart = assignment.adjustDate(assignment.getActualStartRaw().copy()).copy();
			if (Duration.greaterThan(minActualStart, assignmentActualStart) || Duration.areEqual(minActualStart, Duration.MIN_VALUE))
			{
				assignmentActualStart.copyTo(minActualStart);
			}
			if (Duration.lessThan(maxActualFinish, assignment.getActualFinishRaw()))
			{
				assignment.getActualFinishRaw().copyTo(maxActualFinish);
			}
		}
		
		// Start and finish change only when an assignment supplied them, but stop, resume and both
		// actual dates are always overwritten, with MIN_VALUE when nothing was found.
		if (Duration.notEqual(minStart, Duration.MIN_VALUE))
		{
			minStart.copyTo(start);
		}
		if (Duration.notEqual(maxFinish, Duration.MIN_VALUE))
		{
			maxFinish.copyTo(finish);
		}
		maxStop.copyTo(stop);
		maxResume.copyTo(resume);
		
		minActualStart.copyTo(actualStart);
		maxActualFinish.copyTo(actualFinish);
		
		// With an actual start the early and late dates are set to the new start and finish.
		if (Duration.greaterThan(getActualStartRaw(), Duration.MIN_VALUE))
		{
			clearStartFinishFromManual();
		}
	}
	
	void updateScheduleFromCalendar()
	{
		// Needs both dates set and a parent project. The duration becomes the working time between
		// start and finish, and zero sets the milestone flag (a non-zero result does not clear
		// it). Actual duration runs from start to stop when a stop exists, else it is zero, and
		// remaining is the difference without a floor.
		if (!Duration.areEqual(start, Duration.MIN_VALUE) && !Duration.areEqual(finish, Duration.MIN_VALUE) && parentProject != null)
		{
			getCalendar().computeWorkBetween(start.copy(), finish.copy()).getDuration().copyTo(duration);
			if (DurationSpan.areEqual(duration, DurationSpan.ZERO))
			{
				isMilestone(true);
			}
			(Duration.notEqual(getStopRaw(), Duration.MIN_VALUE)
					? getCalendar().computeWorkBetween(getStartRaw().copy(), getStopRaw().copy()).getDuration() : DurationSpan.ZERO).copyTo(actualDuration);
			DurationSpan.subtract(getDurationRaw(), getActualDurationRaw()).copyTo(remainingDuration);
		}
	}
	
	void recalculateAndRefresh()
	{
		// Dates are rolled up from the assignments and the duration refreshed before the whole
		// project is recalculated from the root; assignments and work are reset afterwards.
		rollUpSummaryDates();
		updateScheduleFromCalendar();
		recalculate(parentProject.getRootTask());
		parentProject.resetAllAssignments();
		parentProject.resetAllWork();
	}
	
	static void updateSummaryDates(Task summary)
	{
		// Plain tasks and manually scheduled summaries keep their dates. Children are handled
		// first, so nested summaries are settled before this summary takes their earliest start
		// and latest finish.
		if (!summary.isSummary())
		{
			return;
		}
		if (summary.isManual())
		{
			return;
		}
		for (Task subSummary : summary.getChildrenRaw())
		{
			updateSummaryDates(subSummary);
		}
		applyChildrenDates(summary);
		summary.updateScheduleFromCalendar();
		summary.clearStartFinishFromManual();
	}
	
	static void applyChildrenDates(Task task)
	{
		// The earliest child start and latest child finish become the summary's dates through the
		// edit-aware setters; updateSummaryDates calls this only for summaries. A resulting
		// MIN_VALUE start throws with the first child's Id and name.
		Duration minStart = Duration.MAX_VALUE.copy();
		Duration maxFinish = Duration.MIN_VALUE.copy();
		for (Task child : task.getChildrenRaw())
		{
			if (Duration.greaterThan(minStart, child.getStartRaw()))
			{
				child.getStartRaw().copyTo(minStart);
			}
			if (Duration.lessThan(maxFinish, child.getFinishRaw()))
			{
				child.getFinishRaw().copyTo(maxFinish);
			}
		}
		task.setStartRaw(minStart.copy());
		task.setFinishRaw(maxFinish.copy());
		if (Duration.areEqual(task.getStartRaw(), Duration.MIN_VALUE))
		{
			throw new TasksException(StringUtil.concat(new String[]{"Task.Start is DateTime.MinValue ",
					Int32Formatter.format(task.getChildrenRaw().getItem(0).getId()), " ", task.getChildrenRaw().getItem(0).getName()}));
		}
	}
	
	static void updateSummaryStopResume(Task summary)
	{
		if (!summary.isSummary())
		{
			return;
		}
		if (summary.isManual())
		{
			return;
		}
		for (Task subSummary : summary.getChildrenRaw())
		{
			updateSummaryStopResume(subSummary);
		}
		applyChildrenStopResume(summary);
	}
	
	static void applyChildrenStopResume(Task task)
	{
		// Takes the earliest set stop and earliest set resume among the children, ignoring
		// MIN_VALUE; when none is found the summary keeps its value. A found resume also marks the
		// resume as valid, and setStopRaw reports the stop to the edit step during an edit while
		// setResumeRaw does not.
		Duration minStop = Duration.MAX_VALUE.copy();
		Duration minResume = Duration.MAX_VALUE.copy();
		for (Task child : task.getChildrenRaw())
		{
			if (Duration.greaterThan(minStop, child.getStopRaw()) && Duration.notEqual(child.getStopRaw(), Duration.MIN_VALUE))
			{
				child.getStopRaw().copyTo(minStop);
			}
			if (Duration.greaterThan(minResume, child.getResumeRaw()) && Duration.notEqual(child.getResumeRaw(), Duration.MIN_VALUE))
			{
				child.getResumeRaw().copyTo(minResume);
			}
		}
		if (Duration.notEqual(minStop, Duration.MAX_VALUE))
		{
			task.setStopRaw(minStop.copy());
		}
		if (Duration.notEqual(minResume, Duration.MAX_VALUE))
		{
			task.setResumeRaw(minResume.copy());
			task.isResumeValid(true);
		}
	}
	
	boolean hasNoActivePredecessors()
	{
		// Also true when there are no predecessor links at all; hasNoActiveSuccessors below
		// behaves the same way.
		for (TaskLink link : getPredecessorLinks())
		{
			if (link.getPredTask().isActive())
			{
				return false;
			}
		}
		return true;
	}
	
	boolean hasNoActiveSuccessors()
	{
		for (TaskLink link : getSuccessorLinks())
		{
			if (link.getSuccTask().isActive())
			{
				return false;
			}
		}
		return true;
	}
	
	void propagateStart(Duration date, boolean stopWorks)
	{
		// Nothing happens for a date before the start, and with stopWorks nothing happens for a
		// date before the finish either. Assignments are updated first, and the actual start
		// defaults to the planned start.
		if (Duration.lessThan(date, getStartRaw()))
		{
			return;
		}
		if (stopWorks && Duration.lessThan(date, getFinishRaw()))
		{
			return;
		}
		
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			assignment.updateFinishForWork(date.copy(), stopWorks);
		}
		
		if (Duration.areEqual(getActualStartRaw(), Duration.MIN_VALUE))
		{
			getStartRaw().copyTo(actualStart);
		}
		
		// A date at or after the finish completes the task: actuals equal the planned work and
		// duration, both percentages are 100, actual finish, stop and resume are the finish, and
		// remaining work and duration are zero.
		if (Duration.lessOrEqual(getFinishRaw(), date))
		{
			getWorkRaw().copyTo(actualWork);
			getDurationRaw().copyTo(actualDuration);
			percentWorkComplete = 100;
			percentComplete = 100;
			
			if (DurationSpan.greaterThan(getActualWorkRaw(), DurationSpan.ZERO))
			{
				percentWorkComplete = 100;
			}
			
			Duration taskFinish = getFinishRaw();
			taskFinish.copyTo(actualFinish);
			taskFinish.copyTo(resume);
			taskFinish.copyTo(stop);
			
			DurationSpan zero = DurationSpan.ZERO;
			zero.copyTo(remainingWork);
			zero.copyTo(remainingDuration);
			
			finish.copyTo(actualFinish);
		}
		else if (Duration.lessThan(getStopRaw(), date))
		{
			// Otherwise, when the date is past the current stop, progress moves to the date. At a
			// start of day the stop is the calendar's findWorkingBreakEnd for the date and resume
			// is the date itself; elsewhere the stop is the date and resume the next working
			// start. Actual duration, remaining values and percent complete follow, and
			// recalculateAssignmentProgress may then replace stop and resume with the assignments'
			// dates.
			if (getCalendar().isStartOfDay(date.copy()))
			{
				getCalendar().findWorkingBreakEnd(date.copy()).copyTo(stop);
				date.copyTo(resume);
			}
			else
			{
				date.copyTo(stop);
				getCalendar().findNextWorkingStart(getStopRaw().copy()).copyTo(resume);
			}
			
			getCalendar().computeWorkBetween(getActualStartRaw().copy(), getStopRaw().copy()).getDuration().copyTo(actualDuration);
			updateRemainingDuration();
			updateRemainingWorkFromBudget();
			percentComplete = ValueUtils.percentOfDuration(getActualDurationRaw().copy(), getDurationRaw().copy());
			recalculateAssignmentProgress();
		}
		// Any progress sets the early and late dates to the current start and finish.
		if (getPercentComplete() > 0)
		{
			clearStartFinishFromManual();
		}
	}
	
	void propagateFinish(Duration date)
	{
		// Fully worked tasks and tasks starting after the date are left alone; otherwise each
		// assignment is rescheduled after the date.
		if (getPercentWorkComplete() == 100)
		{
			return;
		}
		if (Duration.greaterThan(getStartRaw(), date))
		{
			return;
		}
		for (ResourceAssignment assignment : getParentProject().getAssignments(this))
		{
			assignment.rescheduleAfter(date.copy());
		}
		// A started task resumes at the date, moved to the next working start unless the date is a
		// start of day, and the resume is marked valid. An unstarted task instead gets the date as
		// its constraint date, with constraint type 4.
		if (getPercentComplete() > 0)
		{
			(getCalendar().isStartOfDay(date.copy()) ? date : getCalendar().findNextWorkingStart(date.copy())).copyTo(resume);
			isResumeValid(true);
		}
		else
		{
			date.copyTo(constraintDate);
			constraintType = 4;
		}
		// Dates are rolled up from the rescheduled assignments; an unstarted task then loses its
		// stop and resume, and the whole project is recalculated from the root with leveling.
		rollUpSummaryDates();
		if (getPercentComplete() == 0)
		{
			Duration minValue = Duration.MIN_VALUE;
			minValue.copyTo(resume);
			minValue.copyTo(stop);
		}
		recalculateWithRoot(getParentProject().getRootTask(), true);
	}
	
	protected Object memberwiseClone()
	{
		try
		{
			// Object.clone copies every field by reference; the date, span and money objects are
			// then replaced with copies so the clone can change them without touching this task.
			// Lists, maps, BooleanFlag fields and parent references stay shared, and a new
			// value-object field needs its own line here to be copied.
			Task result = (Task)clone();
			
			result.createDate = createDate.copy();
			result.start = start.copy();
			result.finish = finish.copy();
			result.duration = duration.copy();
			result.work = work.copy();
			result.stop = stop.copy();
			result.resume = resume.copy();
			result.earlyStart = earlyStart.copy();
			result.earlyFinish = earlyFinish.copy();
			result.lateStart = lateStart.copy();
			result.lateFinish = lateFinish.copy();
			result.cost = cost.copy();
			result.overtimeCost = overtimeCost.copy();
			result.overtimeWork = overtimeWork.copy();
			result.actualStart = actualStart.copy();
			result.actualFinish = actualFinish.copy();
			result.actualDuration = actualDuration.copy();
			result.actualCost = actualCost.copy();
			result.actualOvertimeCost = actualOvertimeCost.copy();
			result.actualWork = actualWork.copy();
			result.actualOvertimeWork = actualOvertimeWork.copy();
			result.regularWork = regularWork.copy();
			result.remainingDuration = remainingDuration.copy();
			result.remainingCost = remainingCost.copy();
			result.remainingWork = remainingWork.copy();
			result.remainingOvertimeCost = remainingOvertimeCost.copy();
			result.remainingOvertimeWork = remainingOvertimeWork.copy();
			result.constraintDate = constraintDate.copy();
			result.deadline = deadline.copy();
			result.preLeveledStart = preLeveledStart.copy();
			result.preLeveledFinish = preLeveledFinish.copy();
			result.actualWorkProtected = actualWorkProtected.copy();
			result.actualOvertimeWorkProtected = actualOvertimeWorkProtected.copy();
			result.commitmentStart = commitmentStart.copy();
			result.commitmentFinish = commitmentFinish.copy();
			result.manualStart = manualStart.copy();
			result.manualFinish = manualFinish.copy();
			result.manualDuration = manualDuration.copy();
			result.budgetWorkTotal = budgetWorkTotal.copy();
			result.budgetCostTotal = budgetCostTotal.copy();
			
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	static class IdComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			// Ascending by Id.
			return Int32Formatter.compare(x.getId(), y.getId());
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class SuccessorFreeCondition
		implements ICondition
	{
		private final Task owner;
		
		public SuccessorFreeCondition(Task owner)
		{
			this.owner = owner;
		}
		
		@Override
		public boolean check(Object el)
		{
			// Accepts an active task none of whose successors has owner as parent; anything else,
			// including a non-task or an inactive task, is rejected. Every successor must have a
			// parent task, since its parent is compared.
			Task t = Cast.as(el, Task.class);
			if (t != null && t.isActive())
			{
				for (TaskLink link : t.getSuccessorLinks())
				{
					if (link.getSuccTask().getParentTask().equals(owner))
					{
						return false;
					}
				}
				return true;
			}
			return false;
		}
	}
	
	static class PredecessorFreeCondition
		implements ICondition
	{
		private final Task owner;
		
		public PredecessorFreeCondition(Task owner)
		{
			this.owner = owner;
		}
		
		@Override
		public boolean check(Object el)
		{
			// Mirror of SuccessorFreeCondition over predecessor links: the check fails when any
			// predecessor sits under owner.
			Task t = Cast.as(el, Task.class);
			if (t != null && t.isActive())
			{
				for (TaskLink link : t.getPredecessorLinks())
				{
					if (link.getPredTask().getParentTask().equals(owner))
					{
						return false;
					}
				}
				return true;
			}
			return false;
		}
	}
	
	static class SummaryCondition
		implements ICondition
	{
		@Override
		public boolean check(Object el)
		{
			Task t = Cast.as(el, Task.class);
			if (t == null)
			{
				return false;
			}
			// Accepts a summary that is not marked null; non-tasks are rejected.
			return !t.isNull() && t.isSummary();
		}
	}
	
	static class NoSuccessorCondition
		implements ICondition
	{
		@Override
		public boolean check(Object el)
		{
			Task t = Cast.as(el, Task.class);
			if (t != null && t.isActive())
			{
				// Manual tasks are excluded even when they have no successors;
				// NoPredecessorCondition below does the same for predecessors.
				if (t.isManual())
				{
					return false;
				}
				return t.getSuccessorLinks().size() == 0;
			}
			return false;
		}
	}
	
	static class NoPredecessorCondition
		implements ICondition
	{
		@Override
		public boolean check(Object el)
		{
			Task t = Cast.as(el, Task.class);
			if (t != null && t.isActive())
			{
				if (t.isManual())
				{
					return false;
				}
				return t.getPredecessorLinks().size() == 0;
			}
			return false;
		}
	}
	
	/** 
	 Comparer for comparing WBS properties 
	*/
	static class WbsComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			if (x.getWbs() != null && y.getWbs() != null)
			{
				// WBS codes are split on dots and compared segment by segment as integers, so 1.9
				// comes before 1.10; when one code is a prefix of the other the shorter comes
				// first, so 1.2 before 1.2.1. Every segment must parse as an integer, getWbs may
				// trigger outline renumbering, and a null code on either side makes the tasks
				// compare equal.
				String[] xNumbers = StringUtil.split(x.getWbs(), new char[]{'.'});
				String[] yNumbers = StringUtil.split(y.getWbs(), new char[]{'.'});
				
				int length = SystemArray.wrap((Object) xNumbers).getLength() < SystemArray.wrap((Object) yNumbers).getLength()
						? SystemArray.wrap((Object) xNumbers).getLength()
						: SystemArray.wrap((Object) yNumbers).getLength();
				for (int i = 0; i < length; i++)
				{
					int result = Int32Formatter.parse(xNumbers[i]) - Int32Formatter.parse(yNumbers[i]);
					if (result != 0)
					{
						return result;
					}
				}
				return SystemArray.wrap((Object) xNumbers).getLength() - SystemArray.wrap((Object) yNumbers).getLength();
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class LateFinishComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			// Descending: the later late finish sorts first.
			if (Duration.greaterThan(x.getLateFinishRaw(), y.getLateFinishRaw()))
			{
				return -1;
			}
			if (Duration.lessThan(x.getLateFinishRaw(), y.getLateFinishRaw()))
			{
				return 1;
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class LateStartComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			if (x != null && y != null)
			{
				// Ascending by late start, except that a default Duration (new Duration()) sorts
				// after a set value. Example: an unset x below a set y gives 1, so x goes after y.
				if (Duration.areEqual(x.getLateStartRaw(), y.getLateStartRaw()))
				{
					return 0;
				}
				if (Duration.lessThan(x.getLateStartRaw(), y.getLateStartRaw()) && Duration.notEqual(x.getLateStartRaw(), new Duration()))
				{
					return -1;
				}
				if (Duration.greaterThan(x.getLateStartRaw(), y.getLateStartRaw()) && Duration.notEqual(y.getLateStartRaw(), new Duration()))
				{
					return 1;
				}
				if (Duration.lessThan(x.getLateStartRaw(), y.getLateStartRaw()) && Duration.areEqual(x.getLateStartRaw(), new Duration()))
				{
					return 1;
				}
				if (Duration.greaterThan(x.getLateStartRaw(), y.getLateStartRaw()) && Duration.areEqual(y.getLateStartRaw(), new Duration()))
				{
					return -1;
				}
				return 0;
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class StartParentComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			// Tasks under the same parent order by start, earlier first, and equal starts give 0;
			// tasks under different parents order by WBS. x must have a parent task.
			if (Duration.lessThan(x.getStartRaw(), y.getStartRaw()) && x.parentTask.equals(y.getParentTask()))
			{
				return -1;
			}
			if (Duration.greaterThan(x.getStartRaw(), y.getStartRaw()) && x.parentTask.equals(y.getParentTask()))
			{
				return 1;
			}
			if (!x.parentTask.equals(y.parentTask))
			{
				return new WbsComparator().compareTasks(x, y);
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class FinishParentComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			// Same shape as StartParentComparator, but the later finish comes first.
			if (Duration.greaterThan(x.getFinishRaw(), y.getFinishRaw()) && x.parentTask.equals(y.getParentTask()))
			{
				return -1;
			}
			if (Duration.lessThan(x.getFinishRaw(), y.getFinishRaw()) && x.parentTask.equals(y.getParentTask()))
			{
				return 1;
			}
			if (!x.parentTask.equals(y.parentTask))
			{
				return new WbsComparator().compareTasks(x, y);
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class EarlyStartComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			// Ascending by early start, with equal dates giving 0.
			if (Duration.lessThan(x.getEarlyStartRaw(), y.getEarlyStartRaw()))
			{
				return -1;
			}
			if (Duration.greaterThan(x.getEarlyStartRaw(), y.getEarlyStartRaw()))
			{
				return 1;
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}
	
	static class EarlyFinishComparator
		implements Comparator
	{
		public int compareTasks(Task x, Task y)
		{
			if (x == null && y == null)
			{
				return 0;
			}
			// Later early finish first; on a tie, tasks under different parents go by WBS, and
			// tasks under one parent put the later early start first.
			if (Duration.greaterThan(x.getEarlyFinishRaw(), y.getEarlyFinishRaw()))
			{
				return -1;
			}
			if (Duration.lessThan(x.getEarlyFinishRaw(), y.getEarlyFinishRaw()))
			{
				return 1;
			}
			if (!x.parentTask.equals(y.parentTask))
			{
				return new WbsComparator().compareTasks(x, y);
			}
			if (Duration.lessThan(x.getEarlyStartRaw(), y.getEarlyStartRaw()))
			{
				return 1;
			}
			if (Duration.greaterThan(x.getEarlyStartRaw(), y.getEarlyStartRaw()))
			{
				return -1;
			}
			return 0;
		}
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareTasks((Task)o1, (Task)o2);
		}
	}

	// ---- the names other readers, writers and views use for the values above ----

	StreamRef actualCostValue()
	{
		// These aliases return the task's live value objects, not copies, so changing a returned
		// Duration, DurationSpan or StreamRef changes the task directly.
		return getActualCostRaw();
	}
	Duration actualFinishValue()
	{
		return getActualFinishRaw();
	}
	StreamRef actualOvertimeCostValue()
	{
		return getActualOvertimeCostRaw();
	}
	Duration actualStartValue()
	{
		return getActualStartRaw();
	}
	DurationSpan actualWorkValue()
	{
		return getActualWorkRaw();
	}
	Duration constraintDateValue()
	{
		return getConstraintDateRaw();
	}
	StreamRef costValue()
	{
		return getCostRaw();
	}
	Duration createdValue()
	{
		return getCreateDateRaw();
	}
	Duration deadlineValue()
	{
		return getDeadlineRaw();
	}
	DurationSpan duration()
	{
		return getDurationRaw();
	}
	DurationSpan durationValue()
	{
		return getDurationRaw();
	}
	Duration earlyFinishValue()
	{
		return getEarlyFinishRaw();
	}
	Duration earlyStartValue()
	{
		return getEarlyStartRaw();
	}
	Duration finishDate()
	{
		return getFinishRaw();
	}
	Duration finishValue()
	{
		return getFinishRaw();
	}
	StreamRef getActualCostInternal()
	{
		return getActualCostRaw();
	}
	StreamRef getActualCostValue()
	{
		return getActualCostRaw();
	}
	DurationSpan getActualDurationInternal()
	{
		return getActualDurationRaw();
	}
	DurationSpan getActualDurationValue()
	{
		return getActualDurationRaw();
	}
	Duration getActualFinishInternal()
	{
		return getActualFinishRaw();
	}
	Duration getActualFinishValue()
	{
		return getActualFinishRaw();
	}
	StreamRef getActualOvertimeCostValue()
	{
		return getActualOvertimeCostRaw();
	}
	DurationSpan getActualOvertimeWorkValue()
	{
		return getActualOvertimeWorkRaw();
	}
	Duration getActualStartDate()
	{
		return getActualStartRaw();
	}
	Duration getActualStartInternal()
	{
		return getActualStartRaw();
	}
	Duration getActualStartValue()
	{
		return getActualStartRaw();
	}
	DurationSpan getActualWorkInternal()
	{
		return getActualWorkRaw();
	}
	DurationSpan getActualWorkValue()
	{
		return getActualWorkRaw();
	}
	Duration getCommitmentStartValue()
	{
		return getCommitmentStartRaw();
	}
	Duration getConstraintDateInternal()
	{
		return getConstraintDateRaw();
	}
	Duration getConstraintDateValue()
	{
		return getConstraintDateRaw();
	}
	StreamRef getCostInternal()
	{
		return getCostRaw();
	}
	StreamRef getCostValue()
	{
		return getCostRaw();
	}
	Duration getCreatedInternal()
	{
		return getCreateDateRaw();
	}
	Duration getCreatedValue()
	{
		return getCreateDateRaw();
	}
	Duration getDeadlineInternal()
	{
		return getDeadlineRaw();
	}
	Duration getDeadlineValue()
	{
		return getDeadlineRaw();
	}
	DurationSpan getDurationInternal()
	{
		return getDurationRaw();
	}
	DurationSpan getDurationValue()
	{
		return getDurationRaw();
	}
	Duration getEarlyFinishInternal()
	{
		return getEarlyFinishRaw();
	}
	Duration getEarlyFinishValue()
	{
		return getEarlyFinishRaw();
	}
	Duration getEarlyStartInternal()
	{
		return getEarlyStartRaw();
	}
	Duration getEarlyStartValue()
	{
		return getEarlyStartRaw();
	}
	Duration getFinishDate()
	{
		return getFinishRaw();
	}
	Duration getFinishDateTime()
	{
		return getFinishRaw();
	}
	Duration getFinishInternal()
	{
		return getFinishRaw();
	}
	Duration getFinishValue()
	{
		return getFinishRaw();
	}
	Duration getLateFinishInternal()
	{
		return getLateFinishRaw();
	}
	Duration getLateFinishValue()
	{
		return getLateFinishRaw();
	}
	Duration getLateStartInternal()
	{
		return getLateStartRaw();
	}
	Duration getLateStartValue()
	{
		return getLateStartRaw();
	}
	DurationSpan getManualDurationValue()
	{
		return getManualDurationRaw();
	}
	Duration getManualFinishValue()
	{
		return getManualFinishRaw();
	}
	Duration getManualStartValue()
	{
		return getManualStartRaw();
	}
	StreamRef getOvertimeCostValue()
	{
		return getOvertimeCostRaw();
	}
	DurationSpan getOvertimeWorkValue()
	{
		return getOvertimeWorkRaw();
	}
	Duration getPreleveledFinishInternal()
	{
		return getPreLeveledFinishRaw();
	}
	Duration getPreleveledFinishValue()
	{
		return getPreLeveledFinishRaw();
	}
	Duration getPreleveledStartInternal()
	{
		return getPreLeveledStartRaw();
	}
	Duration getPreleveledStartValue()
	{
		return getPreLeveledStartRaw();
	}
	DurationSpan getRegularWorkValue()
	{
		return getRegularWorkRaw();
	}
	StreamRef getRemainingCostInternal()
	{
		return getRemainingCostRaw();
	}
	StreamRef getRemainingCostValue()
	{
		return getRemainingCostRaw();
	}
	DurationSpan getRemainingDurationInternal()
	{
		return getRemainingDurationRaw();
	}
	DurationSpan getRemainingDurationValue()
	{
		return getRemainingDurationRaw();
	}
	StreamRef getRemainingOvertimeCostValue()
	{
		return getRemainingOvertimeCostRaw();
	}
	DurationSpan getRemainingOvertimeWorkValue()
	{
		return getRemainingOvertimeWorkRaw();
	}
	DurationSpan getRemainingWorkInternal()
	{
		return getRemainingWorkRaw();
	}
	DurationSpan getRemainingWorkValue()
	{
		return getRemainingWorkRaw();
	}
	Duration getResumeDate()
	{
		return getResumeRaw();
	}
	Duration getResumeInternal()
	{
		return getResumeRaw();
	}
	Duration getResumeValue()
	{
		return getResumeRaw();
	}
	Duration getStartDate()
	{
		return getStartRaw();
	}
	Duration getStartDateTime()
	{
		return getStartRaw();
	}
	Duration getStartInternal()
	{
		return getStartRaw();
	}
	Duration getStartMoment()
	{
		return getStartRaw();
	}
	Duration getStartValue()
	{
		return getStartRaw();
	}
	Duration getStopDate()
	{
		return getStopRaw();
	}
	Duration getStopInternal()
	{
		return getStopRaw();
	}
	Duration getStopValue()
	{
		return getStopRaw();
	}
	DurationSpan getWorkInternal()
	{
		return getWorkRaw();
	}
	DurationSpan getWorkValue()
	{
		return getWorkRaw();
	}
	Duration lateFinish()
	{
		return getLateFinishRaw();
	}
	Duration lateFinishValue()
	{
		return getLateFinishRaw();
	}
	Duration lateStartValue()
	{
		return getLateStartRaw();
	}
	StreamRef overtimeCostValue()
	{
		return getOvertimeCostRaw();
	}
	DurationSpan overtimeWorkValue()
	{
		return getOvertimeWorkRaw();
	}
	Duration preleveledFinishValue()
	{
		return getPreLeveledFinishRaw();
	}
	Duration preleveledStartValue()
	{
		return getPreLeveledStartRaw();
	}
	StreamRef remainingCostValue()
	{
		return getRemainingCostRaw();
	}
	DurationSpan remainingDuration()
	{
		return getRemainingDurationRaw();
	}
	DurationSpan remainingDurationValue()
	{
		return getRemainingDurationRaw();
	}
	StreamRef remainingOvertimeCostValue()
	{
		return getRemainingOvertimeCostRaw();
	}
	DurationSpan remainingOvertimeWorkValue()
	{
		return getRemainingOvertimeWorkRaw();
	}
	DurationSpan remainingWorkValue()
	{
		return getRemainingWorkRaw();
	}
	Duration resumeDate()
	{
		return getResumeRaw();
	}
	Duration resumeValue()
	{
		return getResumeRaw();
	}
	void setActualCostInternal(double value)
	{
		// Setters taking a double wrap it with StreamRef.fromDouble and then follow the editing
		// rule of the raw setter they call.
		setActualCostRaw(StreamRef.fromDouble(value));
	}
	void setActualDurationInternal(DurationSpan value)
	{
		setActualDurationRaw(value);
	}
	void setActualFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		// DateTime values are rebuilt as a Duration from their ticks and kind before the raw
		// setter runs.
		setActualFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setActualOvertimeCostInternal(double value)
	{
		setActualOvertimeCostRaw(StreamRef.fromDouble(value));
	}
	void setActualOvertimeCostValue(StreamRef value)
	{
		setActualOvertimeCostRaw(value);
	}
	void setActualOvertimeWorkInternal(DurationSpan value)
	{
		setActualOvertimeWorkRaw(value);
	}
	void setActualOvertimeWorkProtectedValue(DurationSpan value)
	{
		setActualOvertimeWorkProtectedRaw(value);
	}
	void setActualOvertimeWorkValue(DurationSpan value)
	{
		setActualOvertimeWorkRaw(value);
	}
	void setActualStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setActualStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setActualWorkInternal(DurationSpan value)
	{
		setActualWorkRaw(value);
	}
	void setActualWorkProtectedValue(DurationSpan value)
	{
		setActualWorkProtectedRaw(value);
	}
	void setActualWorkValue(DurationSpan value)
	{
		setActualWorkRaw(value);
	}
	void setConstraintDateInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setConstraintDateRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setCostInternal(double value)
	{
		setCostRaw(StreamRef.fromDouble(value));
	}
	void setCreatedInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setCreateDateRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setCreatedValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setCreateDateRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setDeadlineInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setDeadlineRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setDurationInternal(DurationSpan value)
	{
		setDurationRaw(value);
	}
	void setEarlyFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setEarlyFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setEarlyFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setEarlyFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setEarlyStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setEarlyStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setFinishDate(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		// setFinishDate and setFinishInternal both go through setFinishRaw, so outside an edit
		// they also move the manual finish.
		setFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setLateFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setLateFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setLateStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setLateStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setManualDurationValue(DurationSpan value)
	{
		setManualDurationRaw(value);
	}
	void setManualFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setManualFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setManualStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setManualStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setOvertimeCostInternal(double value)
	{
		setOvertimeCostRaw(StreamRef.fromDouble(value));
	}
	void setOvertimeCostValue(StreamRef value)
	{
		setOvertimeCostRaw(value);
	}
	void setOvertimeWorkInternal(DurationSpan value)
	{
		setOvertimeWorkRaw(value);
	}
	void setOvertimeWorkValue(DurationSpan value)
	{
		setOvertimeWorkRaw(value);
	}
	void setRemainingCostInternal(double value)
	{
		setRemainingCostRaw(StreamRef.fromDouble(value));
	}
	void setRemainingDurationInternal(DurationSpan value)
	{
		setRemainingDurationRaw(value);
	}
	void setRemainingOvertimeCostInternal(double value)
	{
		setRemainingOvertimeCostRaw(StreamRef.fromDouble(value));
	}
	void setRemainingOvertimeCostValue(StreamRef value)
	{
		setRemainingOvertimeCostRaw(value);
	}
	void setRemainingOvertimeWorkValue(DurationSpan value)
	{
		setRemainingOvertimeWorkRaw(value);
	}
	void setRemainingWorkInternal(DurationSpan value)
	{
		setRemainingWorkRaw(value);
	}
	void setRemainingWorkValue(DurationSpan value)
	{
		setRemainingWorkRaw(value);
	}
	void setResumeInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setResumeRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setStartDate(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		// Goes through setStartRaw, so outside an edit the manual start moves with the start.
		setStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setStopInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		// Goes through setStopRaw, so the field changes even during an edit.
		setStopRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setWorkInternal(DurationSpan value)
	{
		setWorkRaw(value);
	}
	void setWorkValue(DurationSpan value)
	{
		setWorkRaw(value);
	}
	Duration startDate()
	{
		return getStartRaw();
	}
	Duration startValue()
	{
		return getStartRaw();
	}
	Duration stopDate()
	{
		return getStopRaw();
	}
	Duration stopValue()
	{
		return getStopRaw();
	}
	DurationSpan workValue()
	{
		return getWorkRaw();
	}

	StreamRef getCostDuration()
	{
		return getCostRaw();
	}
	DurationSpan getDurationSpan()
	{
		return getDurationRaw();
	}
	DurationSpan getWorkDuration()
	{
		return getWorkRaw();
	}
	void setActualCostValue(StreamRef value)
	{
		setActualCostRaw(value);
	}
	void setActualDurationValue(DurationSpan value)
	{
		setActualDurationRaw(value);
	}
	void setActualFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setActualFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setActualOvertimeWorkProtectedInternal(DurationSpan value)
	{
		setActualOvertimeWorkProtectedRaw(value);
	}
	void setActualStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setActualStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setActualWorkProtectedInternal(DurationSpan value)
	{
		setActualWorkProtectedRaw(value);
	}
	void setCommitmentFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setCommitmentFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setCommitmentStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setCommitmentStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setConstraintDateValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setConstraintDateRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setCostValue(StreamRef value)
	{
		setCostRaw(value);
	}
	void setCreateDateInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setCreateDateRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setDeadlineValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setDeadlineRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setDurationValue(DurationSpan value)
	{
		setDurationRaw(value);
	}
	void setEarlyStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setEarlyStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setLateFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setLateFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setLateStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setLateStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setManualDurationInternal(DurationSpan value)
	{
		setManualDurationRaw(value);
	}
	void setManualFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setManualFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setManualStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setManualStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setPreLeveledFinishInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setPreLeveledFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setPreLeveledStartInternal(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setPreLeveledStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setPreleveledFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setPreLeveledFinishRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setPreleveledStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setPreLeveledStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setRegularWorkInternal(DurationSpan value)
	{
		setRegularWorkRaw(value);
	}
	void setRemainingCostValue(StreamRef value)
	{
		setRemainingCostRaw(value);
	}
	void setRemainingDurationValue(DurationSpan value)
	{
		setRemainingDurationRaw(value);
	}
	void setRemainingOvertimeWorkInternal(DurationSpan value)
	{
		setRemainingOvertimeWorkRaw(value);
	}
	void setResumeValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setResumeRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setStartRaw(new Duration(value.getTicks(), value.getKind()));
	}
	void setStopValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		setStopRaw(new Duration(value.getTicks(), value.getKind()));
	}
	DurationSpan workBuffer()
	{
		// Another live view of the work span.
		return getWorkRaw();
	}

	// ---- helpers for the calculators ----

	/**
	 * The task's actual duration, under the name the calculators and writers read it by.
	 */
	DurationSpan getBudgetWorkTotal()
	{
		return getActualDurationRaw();
	}

	void setBudgetWorkTotal(DurationSpan value)
	{
		// Writes straight into actualDuration, bypassing the edit step that setActualDurationRaw
		// informs during an edit.
		value.copyTo(actualDuration);
	}

	/**
	 * Whether the assignment is one of this task's assignments in its project.
	 */
	boolean isAssignedTo(ResourceAssignment assignment)
	{
		// No project means not assigned; otherwise the test is membership in the project's
		// assignment list for this task.
		return parentProject != null && parentProject.getAssignments(this).contains(assignment);
	}

	boolean hasAssignment(ResourceAssignment assignment)
	{
		return isAssignedTo(assignment);
	}

	/**
	 * Whether the assignment's units stay fixed when the task's work changes.
	 */
	boolean isFixedRate(ResourceAssignment assignment)
	{
		return assignment.hasFixedRateUnits();
	}

	/**
	 * Whether the constraint fixes the start: must start on, start no earlier or no later than.
	 */
	boolean isStartAnchored()
	{
		int c = getConstraintType();
		return c == ConstraintType.MustStartOn || c == ConstraintType.StartNoEarlierThan || c == ConstraintType.StartNoLaterThan;
	}

	/**
	 * Whether the constraint fixes the finish: must finish on, finish no earlier or no later than.
	 */
	boolean isFinishAnchored()
	{
		int c = getConstraintType();
		return c == ConstraintType.MustFinishOn || c == ConstraintType.FinishNoEarlierThan || c == ConstraintType.FinishNoLaterThan;
	}

	/**
	 * A task without a duration gets one working day.
	 */
	void applyDefaultDuration()
	{
		// The same rule recalculate applies to non-root tasks: a milestone may keep a zero
		// duration.
		if (DurationSpan.areEqual(getDurationRaw(), DurationSpan.ZERO) && !isMilestone())
		{
			resetDurationToCalendar();
		}
	}

	ObjectList<Task> getSubtasks()
	{
		return getChildrenRaw();
	}

	/**
	 * Every task below the given one.
	 */
	static ObjectList<Task> collectSubtasks(Task task)
	{
		// Delegates to getChildTasksCollected, so the task itself is not in the result.
		return getChildTasksCollected(task);
	}

	/**
	 * The start of baseline 0, MIN_VALUE without one.
	 */
	Duration getBaselineStartValue()
	{
		// Returns baseline 0's own start object, so writing to it changes the baseline; the shared
		// Duration.MIN_VALUE is returned when there is no baseline 0.
		for (TaskBaseline baseline : getBaselinesRaw())
		{
			if (baseline.getBaselineNumber() == 0)
			{
				return baseline.getStartRaw();
			}
		}
		return Duration.MIN_VALUE;
	}

	/**
	 * The finish of baseline 0, MIN_VALUE without one.
	 */
	Duration getBaselineFinishValue()
	{
		// Same lookup as getBaselineStartValue, for the finish.
		for (TaskBaseline baseline : getBaselinesRaw())
		{
			if (baseline.getBaselineNumber() == 0)
			{
				return baseline.getFinishRaw();
			}
		}
		return Duration.MIN_VALUE;
	}

	/**
	 * Rebuilds the timephased data of every baseline from the task.
	 */
	void computeBaselineTimephasedData()
	{
		// Each baseline gets a new timephased list; when the task's own list is loaded, every
		// rebuilt baseline's items are appended to it.
		for (TaskBaseline baseline : getBaselinesRaw())
		{
			populateBaselineTimephased(baseline);
		}
	}

	private TaskBaseline baselineZero()
	{
		// Finds baseline 0 or makes one, links it to this task and appends it without the re-sort
		// addBaseline does, so the setters below always have a baseline 0 to write into.
		for (TaskBaseline baseline : getBaselinesRaw())
		{
			if (baseline.getBaselineNumber() == 0)
			{
				return baseline;
			}
		}
		TaskBaseline baseline = new TaskBaseline();
		baseline.setBaselineNumber(0);
		baseline.parentTask = this;
		getBaselinesRaw().add(baseline);
		return baseline;
	}

	/**
	 * Sets the start of baseline 0, which is made when the task has none.
	 */
	void setBaselineStartValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		// Duration.valueOf converts the DateTime before the baseline stores it;
		// setBaselineFinishValue does the same for the finish.
		baselineZero().setStartRaw(Duration.valueOf(value));
	}

	void setBaselineFinishValue(com.aspose.tasks.private_.ms.System.DateTime value)
	{
		baselineZero().setFinishRaw(Duration.valueOf(value));
	}

	/** The language and code page of the notes as the file gave them (0: none), kept for writing them back. */
	int notesLangId;
	int notesCodePage;
	/** The manual start and manual duration bits of the flag block as the file gave them. */
	BooleanFlag manualStartFlag = new BooleanFlag(false, false);
	BooleanFlag manualDurationFlag = new BooleanFlag(false, false);
	/** The ID the file gave the task, before any renumbering. */
	int originalId;

	/**
	 * Whether the task is behind at the given date: it should have finished, or work should have
	 * gone on, before it (the same test as isLate).
	 */
	boolean isBefore(Duration date)
	{
		return isLate(date);
	}

	ObjectList<Task> getChildTasks()
	{
		return getChildrenRaw();
	}

	/**
	 * The timephased data of the task, those of its baselines included.
	 */
	ObjectList<TimephasedData> getAllTimephasedData()
	{
		// Reading this triggers the lazy build in getTimephasedDataRaw when its conditions hold.
		return getTimephasedDataRaw();
	}

	void setBaselineList(ObjectList value)
	{
		// The list is cast unchecked; its items are read as TaskBaseline wherever baselines are
		// used.
		setBaselinesRaw((ObjectList<TaskBaseline>) value);
	}

	/**
	 * A span converted to the unit the format names (minutes, hours, days, weeks, months).
	 */
	double scaleDuration(DurationSpan value, int format)
	{
		// Same conversion as getDuration(int) but for any span; weeks, months and days still count
		// from this task's start.
		return getDurationByType(value, format);
	}

	/**
	 * A span given in ticks converted to the unit the format names.
	 */
	double formatDuration(double ticks, int format)
	{
		// The tick count is truncated to a long before the span is built, so a fractional tick is
		// dropped.
		return getDurationByType(DurationSpan.fromTicks((long) ticks), format);
	}

	/** The remaining duration is kept in the duration format of the task. */
	int getRemainingDurationFormat()
	{
		return getDurationFormat();
	}

	Duration getPlannedStart()
	{
		return getStartRaw();
	}

	Duration getPlannedFinish()
	{
		return getFinishRaw();
	}

	/** The date work stops at (the stop date). */
	Duration getSuspendDate()
	{
		return getStopRaw();
	}

	/**
	 * The part of the fixed cost accrued so far: all of it once the task started (accrual at
	 * start) or finished (at end), else the share of the percent complete (prorated).
	 */
	StreamRef getActualExpenseCost()
	{
		switch (getFixedCostAccrual())
		{
			case CostAccrualType.Start:
				// Example with a fixed cost of 200 at 30% complete: accrual at start gives 200, at
				// end 0, and any other accrual 200 * 30 / 100 = 60.
				return StreamRef.valueOf(getPercentComplete() > 0 ? getFixedCost() : 0.0);
			case CostAccrualType.End:
				return StreamRef.valueOf(getPercentComplete() == 100 ? getFixedCost() : 0.0);
			default:
				return StreamRef.valueOf(getFixedCost() * getPercentComplete() / 100.0);
		}
	}

	/**
	 * The assignments of the task and of all tasks below it.
	 */
	private ObjectList<ResourceAssignment> getTreeAssignments()
	{
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		// Without a project the list is empty; otherwise the task is appended after its subtasks,
		// so its own assignments come last.
		if (getParentProject() == null)
		{
			return list;
		}
		ObjectList<Task> tasks = getChildTasksCollected(this);
		tasks.add(this);
		for (Task task : tasks)
		{
			list.addRange(getParentProject().getAssignments(task));
		}
		return list;
	}

	/**
	 * The work of the given timephased type done by the assignments of the task and its subtasks
	 * between the two dates.
	 */
	private DurationSpan sumWork(Duration from, Duration to, int type)
	{
		DurationSpan work = new DurationSpan();
		for (ResourceAssignment assignment : getTreeAssignments())
		{
			// Each assignment supplies its items for the same range and type, and their work spans
			// are summed.
			for (TimephasedData item : assignment.getTimephasedDataForRange(from.copy(), to.copy(), type))
			{
				work = work.add(item.getWorkSpan());
			}
		}
		return work;
	}

	/**
	 * The work of the given timephased type from the start of the task up to the date.
	 */
	DurationSpan getCumulativeWork(Duration date, int type)
	{
		// A date before the start gives a new zero span without reading any assignment; otherwise
		// work is summed from the start up to the date.
		return Duration.lessThan(date, getStartRaw()) ? new DurationSpan() : sumWork(getStartRaw(), date, type);
	}
}
