package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.FileStreamHandle;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Guid;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * The project model's root: tasks, resources, assignments, links, calendars and the project's
 * own properties.
 */
public class Project
{
	private Task rootTask;
	private ObjectList<Resource> resources = new ObjectList<Resource>();
	private ObjectList<ResourceAssignment> assignments = new ObjectList<ResourceAssignment>();
	private ObjectList<TaskLink> taskLinks = new ObjectList<TaskLink>();
	private ObjectList<Calendar> calendars = new ObjectList<Calendar>();
	private ObjectList<WeekDay> weekDays = new ObjectList<WeekDay>();
	private ObjectList<ExtendedAttributeDefinition> extendedAttributes = new ObjectList<ExtendedAttributeDefinition>();
	private ObjectList<OutlineCodeDefinition> outlineCodes = new ObjectList<OutlineCodeDefinition>();
	private ObjectList<View> views = new ObjectList<View>();
	private ObjectList<Table> tables = new ObjectList<Table>();
	private ObjectList<Filter> taskFilters = new ObjectList<Filter>();
	private ObjectList<Filter> resourceFilters = new ObjectList<Filter>();
	private ObjectList<Group> taskGroups = new ObjectList<Group>();
	private ObjectList<Group> resourceGroups = new ObjectList<Group>();
	private IntegerMap customProperties = new IntegerMap();
	ObjectList<DateTime> customDates = new ObjectList<DateTime>();
	private Calendar calendar;
	/**
	 * Stays null until a layout sets it.
	 */
	private ObjectList pages;

	// One slot holds the calculation engine, the edit step and the change listener; a NoOpStep
	// (no calculation) is there until something installs another listener.
	private ProjectChangeListener calculationEngine;
	private boolean calculateAfterEdit;
	private TaskReaderBase taskReader;
	private AssignmentFieldReaderBase assignmentReader;
	private ResourceFieldInfo resourceFieldInfo;

	// The file the project came from: the compound file of an MPP under every name its users
	// know it by, and the format information.
	ProjectInfo projectInfo;
	/**
	 * setSourceFile and setFileInfo set these aliases together. Writing one of them directly
	 * leaves the others on the old value.
	 */
	ProjectInfo mppData;
	ProjectInfo storage;
	ProjectInfo compoundFile;
	ProjectFileInfo fileInfo;
	ProjectFileInfo fileFormatInfo;
	ProjectFileInfo applicationInfo;
	ProjectFileInfo sourceFileInfo;
	ProjectViewBase binaryView;
	private String fileName;

	/**
	 * Each new project gets a fresh GUID, and copyFrom takes over the source's.
	 */
	private String uid = Guid.newGuid().toString();
	private String name;
	private String title;
	private String subject;
	private String author;
	private String lastAuthor;
	private String manager;
	private String company;
	private String category;
	private String keywords;
	private String comments;
	private String hyperlinkBase;
	private String protectionPassword;
	private String fileProtectionPassword;
	private int revision;
	private int saveVersion;

	private Duration startDate = new Duration(0L, 0);
	private Duration finishDate = new Duration(0L, 0);
	private Duration statusDate = new Duration(0L, 0);
	private Duration currentDate = new Duration(0L, 0);
	/**
	 * creationDate and lastSaved start at construction time. The other dates start at zero ticks,
	 * meaning unset.
	 */
	private Duration creationDate = Duration.now();
	private Duration lastSaved = Duration.now();
	private Duration extendedCreationDate = new Duration(0L, 0);
	/**
	 * One hour is 36,000,000,000 ticks, so these are 08:00 and 17:00 as times of day.
	 */
	private Duration defaultStartTime = new Duration(8 * 36000000000L, 0);
	private Duration defaultFinishTime = new Duration(17 * 36000000000L, 0);

	/**
	 * 480 minutes is an 8-hour day, and 2400 is a week of five such days.
	 */
	private int minutesPerDay = 480;
	private int minutesPerWeek = 2400;
	private int daysPerMonth = 20;
	private int criticalSlackLimit;
	private int currencyDigits = 2;
	private int currencySymbolPosition;
	private String currencyCode = "USD";
	private String currencySymbol = "$";
	private int defaultFixedCostAccrual = 3;
	private double defaultStandardRate;
	private double defaultOvertimeRate;
	private int defaultTaskEVMethod;
	private int defaultTaskType;
	private int durationFormat = 7;
	private int workFormat = 2;
	private int earnedValueMethod;
	private int fyStartDate = 1;
	private int weekStartDay;
	private int newTaskStartDate;
	private int baselineForEarnedValue;

	BooleanFlag scheduleFromStart = new BooleanFlag(true, true);
	BooleanFlag autolink = new BooleanFlag(true, true);
	BooleanFlag editableActualCosts = new BooleanFlag(false, true);
	BooleanFlag ignoreConstraints = new BooleanFlag(false, true);
	BooleanFlag insertedProjectsLikeSummary = new BooleanFlag(true, true);
	BooleanFlag multipleCriticalPaths = new BooleanFlag(false, true);
	BooleanFlag newTasksEffortDriven = new BooleanFlag(true, true);
	BooleanFlag newTasksEstimated = new BooleanFlag(true, true);
	BooleanFlag newTasksAreManual = new BooleanFlag(false, true);
	BooleanFlag splitsInProgressTasks = new BooleanFlag(true, true);
	BooleanFlag spreadActualCost = new BooleanFlag(false, true);
	BooleanFlag spreadPercentComplete = new BooleanFlag(false, true);
	BooleanFlag taskUpdatesResource = new BooleanFlag(true, true);
	BooleanFlag fiscalYearStart = new BooleanFlag(false, true);
	BooleanFlag moveCompletedEndsBack = new BooleanFlag(false, true);
	BooleanFlag moveRemainingStartsBack = new BooleanFlag(false, true);
	BooleanFlag moveRemainingStartsForward = new BooleanFlag(false, true);
	BooleanFlag moveCompletedEndsForward = new BooleanFlag(false, true);
	BooleanFlag autoAddNewResourcesAndTasks = new BooleanFlag(true, true);
	BooleanFlag removeFileProperties = new BooleanFlag(false, true);
	BooleanFlag microsoftProjectServerUrl = new BooleanFlag(true, true);
	BooleanFlag actualsInSync = new BooleanFlag(false, true);
	BooleanFlag adminProject = new BooleanFlag(false, true);
	BooleanFlag projectExternallyEdited = new BooleanFlag(false, true);
	BooleanFlag keepTaskOnNearestWorkingTimeWhenMadeAutoScheduled = new BooleanFlag(false, true);
	BooleanFlag updateManuallyScheduledTasksWhenEditingLinks = new BooleanFlag(true, true);

	/**
	 * Initializes a new project with a standard calendar and an empty root task that starts
	 * today.
	 */
	public Project()
	{
		this(new ProjectFileInfo(0, 0, 0));
		Calendar standard = Calendar.makeStandardCalendar();
		calendars.add(standard);
		calendar = standard;
		// Dividing and multiplying by DAY cuts the current time to midnight, and defaultStartTime
		// then adds 8 hours. Example: a current time of 14:30 gives 08:00 of that day.
		// defaultStartTime already holds its default here because the field initializers ran in
		// the delegated constructor.
		Duration today = new Duration(Duration.now().getTicks() / DAY * DAY + defaultStartTime.getTicks(), 0);
		startDate = today;
		finishDate = today;
		rootTask = new Task(this, null);
		rootTask.setUid(0);
		rootTask.setId(0);
		rootTask.setStartRaw(today.copy());
		rootTask.setFinishRaw(today.copy());
	}

	/**
	 * An empty project for a reader to fill: no calendar, no root task until the task tree is
	 * built.
	 */
	Project(ProjectFileInfo fileInfo)
	{
		setFileInfo(fileInfo);
		// Set directly rather than through setCalculationEngine, with the same effect.
		calculationEngine = new NoOpStep();
		calculationEngine.setProject(this);
	}

	/**
	 * One day in 100-ns ticks: 24 × 3600 × 10,000,000.
	 */
	private static final long DAY = 864000000000L;

	void setFileInfo(ProjectFileInfo info)
	{
		fileInfo = info;
		fileFormatInfo = info;
		applicationInfo = info;
	}

	/**
	 * Keeps the compound file the project was read from, which an MPP update rewrites.
	 */
	void setSourceFile(ProjectInfo file, ProjectFileInfo info)
	{
		projectInfo = file;
		mppData = file;
		storage = file;
		compoundFile = file;
		sourceFileInfo = info;
		setFileInfo(info);
	}

	// ---- saving ----

	/**
	 * Saves the project to a file. Format 0 updates the MPP file the project was read from, 1
	 * writes XML; the other codes are the rendered and tabular formats ProjectSaver knows.
	 */
	public void save(String fileName, int format)
	{
		// The file is opened before the try, and the finally closes it even when the save throws.
		// fileName is set before the saver runs, so getFileName returns the target during the
		// save.
		FileStreamHandle stream = new FileStreamHandle(fileName, 2);
		try
		{
			this.fileName = fileName;
			new ProjectSaver(this).save(stream, format);
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Saves the project to a stream in the given format (see save(String, int)).
	 */
	public void save(OutputStream stream, int format)
	{
		// The whole output is built in memory and written in one call, so nothing reaches the
		// stream if saving fails. The caller's stream is left open.
		ByteArraySource buffer = new ByteArraySource();
		new ProjectSaver(this).save(buffer, format);
		try
		{
			stream.write(buffer.toArray());
		}
		catch (IOException e)
		{
			// Only the message is carried over to the TasksException.
			throw new TasksException(e.getMessage());
		}
	}

	void save(ByteOutputStream stream, int format)
	{
		new ProjectSaver(this).save(stream, format);
	}

	String getFileName()
	{
		return fileName;
	}

	void setFileName(String value)
	{
		fileName = value;
	}

	// ---- tasks ----

	public Task getRootTask()
	{
		return rootTask;
	}

	void setRootTask(Task value)
	{
		// null is accepted and leaves the project without tasks; getTaskList is then empty.
		rootTask = value;
		if (value != null)
		{
			value.setParentProject(this);
			value.setParentTask(null);
			value.reparentChildren();
		}
	}

	/**
	 * Adds a task with the given name under the root task, with the next free id and uid.
	 */
	public Task addTask(String name)
	{
		// Without a tree yet, an empty root is made first so the task has a parent.
		if (rootTask == null)
		{
			setRootTask(new Task(this, null));
		}
		Task task = new Task(this, rootTask);
		task.setName(name);
		int maxId = 0;
		int maxUid = 0;
		// The scan covers the whole tree, root included (id 0, uid 0), so the first task added
		// gets id 1 and uid 1. Gaps are not reused: ids 0, 1, 2 and 5 give 6.
		for (Task t : getTaskList())
		{
			maxId = Math.max(maxId, t.getId());
			maxUid = Math.max(maxUid, t.getUid());
		}
		task.setId(maxId + 1);
		task.setUid(maxUid + 1);
		// A new task always goes at the end of the root's children at level 1. Its outline number
		// stays cleared until recalcOutlineNumbers runs.
		task.setOutlineLevel(1);
		rootTask.getChildrenRaw().add(task);
		task.setOutlineNumber(null);
		return task;
	}

	/**
	 * All tasks, the root first, in outline order (which is id order).
	 */
	ObjectList<Task> getTaskList()
	{
		// A new list is built on each call, so changing it does not change the tree. It is empty
		// when there is no root task.
		ObjectList<Task> list = new ObjectList<Task>();
		if (rootTask != null)
		{
			collect(rootTask, list);
		}
		return list;
	}

	/**
	 * Preorder: a task comes before every task below it. The recursion is as deep as the outline.
	 */
	private static void collect(Task task, ObjectList<Task> list)
	{
		list.add(task);
		for (Task child : task.getChildrenRaw())
		{
			collect(child, list);
		}
	}

	public Task getTaskById(int id)
	{
		// A linear search in outline order. With duplicate ids the first match wins, and null
		// means none was found.
		for (Task task : getTaskList())
		{
			if (task.getId() == id)
			{
				return task;
			}
		}
		return null;
	}

	public Task getTaskByUid(int uid)
	{
		for (Task task : getTaskList())
		{
			// Uid 0 finds the root task.
			if (task.getUid() == uid)
			{
				return task;
			}
		}
		return null;
	}

	/**
	 * Builds the tree from tasks in file order: each task goes under the nearest earlier task with
	 * a lower outline level; the task of uid 0 (or a new one) is the root.
	 */
	void createTaskTree(ObjectList<Task> tasks)
	{
		Task root = null;
		for (Task task : tasks)
		{
			// If several tasks have uid 0, the last one becomes the root.
			if (task.getUid() == 0)
			{
				root = task;
			}
		}
		if (root == null)
		{
			// a file without the project's summary task: a new one spans the project's dates
			root = new Task(this, null);
			root.setUid(0);
			root.setId(0);
			root.setStartRaw(startDate.copy());
			root.setFinishRaw(finishDate.copy());
		}
		// The root is level 0 whatever the file says, and placeTasks counts levels from 1 below
		// it.
		root.setOutlineLevel(0);
		placeTasks(root, tasks);
		setRootTask(root);
	}

	/**
	 * Puts the tasks, taken in the given order, under root: each under the nearest earlier task
	 * with a lower outline level.
	 */
	private static void placeTasks(Task root, ObjectList<Task> tasks)
	{
		// Children lists are cleared first, so placing the same tasks again does not add them
		// twice. A task that is not in the list is left out of the tree.
		root.getChildrenRaw().clear();
		ObjectList<Task> stack = new ObjectList<Task>();
		stack.add(root);
		for (Task task : tasks)
		{
			// The root may be in the list, as the file's task of uid 0 or as part of the whole
			// task list. It is matched by identity and never placed under itself.
			if (task == root)
			{
				continue;
			}
			task.getChildrenRaw().clear();
			// A level below 1 counts as 1, so a task read without a level lands directly under the
			// root. The stack holds the open chain: root, then level 1, level 2 and so on.
			// Trimming it to the task's level leaves the parent on top. Example: for A to E with
			// levels 1, 2, 2, 1, 3, B and C go under A and D goes under the root. E goes under D,
			// because a skipped level attaches to the deepest open task.
			int level = Math.max(1, task.getOutlineLevel());
			while (stack.size() > level)
			{
				stack.remove(stack.size() - 1);
			}
			Task parent = stack.get(stack.size() - 1);
			parent.getChildrenRaw().add(task);
			task.setParentTask(parent);
			stack.add(task);
		}
	}

	/**
	 * Builds the tree from the tasks read by uid, taken in id order.
	 */
	void buildTaskTree(KeyValueMap<Integer, Task> tasks)
	{
		// The map's keys are not used; the ids alone give the order.
		ObjectList<Task> list = new ObjectList<Task>(tasks.values());
		list.sort(new java.util.Comparator<Task>()
		{
			public int compare(Task a, Task b)
			{
				return Integer.compare(a.getId(), b.getId());
			}
		});
		createTaskTree(list);
	}

	void setTaskMap(KeyValueMap<Integer, Task> tasks)
	{
		buildTaskTree(tasks);
	}

	/**
	 * Numbers the tasks 0, 1, 2, ... in outline order.
	 */
	void calcTaskIds()
	{
		// The root gets 0 and the others follow in preorder. Afterwards, id order and outline
		// order agree.
		int id = 0;
		for (Task task : getTaskList())
		{
			task.setId(id++);
		}
	}

	void renumberTasks()
	{
		calcTaskIds();
	}

	/**
	 * Gives every task its outline number (1, 1.1, 1.2, 2, ...) and level from the tree; the root
	 * is 0. Where outline levels set on tasks disagree with the tree, they place the tasks first, as
	 * in a file: in id order, each under the nearest earlier task with a lower level.
	 */
	void recalcOutlineNumbers()
	{
		if (rootTask == null)
		{
			return;
		}
		// Levels start at 1 under the root. When they disagree with the tree, the tree is rebuilt
		// from the levels in id order. The ids must therefore already follow the intended outline
		// order.
		if (!levelsMatchTree(rootTask, 1))
		{
			ObjectList<Task> tasks = getTaskList();
			tasks.sort(java.util.Comparator.comparingInt(Task::getId));
			placeTasks(rootTask, tasks);
		}
		// From here on the levels are made to match the tree. Example: root children A and B, with
		// C under A, are numbered 1, 1.1 and 2. The empty prefix keeps "0." off the top-level
		// numbers.
		rootTask.setOutlineNumber("0");
		numberChildren(rootTask, "", 1);
	}

	private static void numberChildren(Task parent, String prefix, int level)
	{
		int n = 1;
		for (Task child : parent.getChildrenRaw())
		{
			String number = prefix + n++;
			child.setOutlineNumber(number);
			// The level is set only when it differs, which leaves tasks that already match
			// untouched.
			if (child.getOutlineLevel() != level)
			{
				child.setOutlineLevel(level);
			}
			numberChildren(child, number + ".", level + 1);
		}
	}

	private static boolean levelsMatchTree(Task parent, int level)
	{
		for (Task child : parent.getChildrenRaw())
		{
			if (child.getOutlineLevel() != level || !levelsMatchTree(child, level + 1))
			{
				return false;
			}
		}
		return true;
	}

	void refreshOutlineNumbers()
	{
		recalcOutlineNumbers();
	}

	/**
	 * Rolls summary values up from the leaves, so every summary task covers its children.
	 */
	void recalculate()
	{
		if (rootTask != null)
		{
			Task.recalculate(rootTask);
		}
	}

	void refreshSchedule()
	{
		recalculate();
		calcSlacks();
	}

	void finishCalculation()
	{
		// Each later step reads what the earlier one set. The resource spans come from assignment
		// dates reset just before.
		recalcOutlineNumbers();
		resetAllAssignments();
		calcResourceStartFinish();
	}

	/**
	 * Sets each task's slacks, in tenths of minutes, from its early and late dates: total and
	 * finish slack from the finishes, start slack from the starts.
	 */
	void calcSlacks()
	{
		for (Task task : getTaskList())
		{
			int finishSlack = tenthsOfMinutes(task.getEarlyFinishRaw(), task.getLateFinishRaw());
			task.setTotalSlack(finishSlack);
			task.setFinishSlack(finishSlack);
			task.setStartSlack(tenthsOfMinutes(task.getEarlyStartRaw(), task.getLateStartRaw()));
		}
	}

	private static int tenthsOfMinutes(DateTime early, DateTime late)
	{
		// A date of zero ticks counts as not calculated, and the slack is then 0.
		if (early.getTicks() == 0 || late.getTicks() == 0)
		{
			return 0;
		}
		// Ticks are 100 ns, since DAY is 864,000,000,000 of them. So 60,000,000 ticks are six
		// seconds, a tenth of a minute. Example: a late finish two hours after the early finish is
		// 72,000,000,000 ticks, which gives 1200. The division truncates. A late date before the
		// early one gives a negative slack.
		return (int) ((late.getTicks() - early.getTicks()) / 60000000L);
	}

	/**
	 * A task is active unless it or a summary task above it was made inactive.
	 */
	void refreshActiveTasks()
	{
		// getTaskList is in preorder, so a parent is handled before its children. One pass
		// therefore carries an inactive summary down its whole branch. Nothing is made active
		// again here.
		for (Task task : getTaskList())
		{
			Task parent = task.getParentTask();
			if (parent != null && !parent.isActive() && task.isActive())
			{
				task.isActive(false);
			}
		}
	}

	void applyBaselineToTasks()
	{
		EarnedValueCalculator calculator = new EarnedValueCalculator();
		calculator.initialize(this);
		calculator.execute();
	}

	/**
	 * Recomputes the finish of each assignment and the totals of its resource.
	 */
	void recalculateAssignments(ObjectList<ResourceAssignment> list)
	{
		for (ResourceAssignment assignment : list)
		{
			// The finish is recomputed before the resource is refreshed. A resource with several
			// assignments is refreshed once for each of them.
			assignment.recalculateFinish();
			if (assignment.getResource() != null)
			{
				assignment.getResource().refreshFromAssignments();
			}
		}
	}

	void recalculateAssignments()
	{
		recalculateAssignments(assignments);
	}

	void resetAllAssignments()
	{
		for (ResourceAssignment assignment : assignments)
		{
			// an assignment starts with its task, after its delay
			assignment.updateStart(assignment.computeStartWithCalendar(assignment.getTask().getStartRaw()));
			assignment.recalculateFinish();
		}
	}

	/**
	 * Rebuilds task work from the assignments: a task with assignments has their summed work.
	 */
	void resetTaskWork()
	{
		for (Task task : getTaskList())
		{
			// Summary tasks are skipped because resetAllWork rolls their work up afterwards. Tasks
			// without assignments keep the work they have.
			if (task.isSummary())
			{
				continue;
			}
			ObjectList<ResourceAssignment> list = getAssignments(task);
			if (list.size() == 0)
			{
				continue;
			}
			long ticks = 0;
			for (ResourceAssignment assignment : list)
			{
				ticks += assignment.getWork();
			}
			task.setWork(ticks);
		}
	}

	void resetAllWork()
	{
		// Leaf work comes first, then the roll-up, so summaries see the new values.
		resetTaskWork();
		recalculate();
	}

	// ---- resources and assignments ----

	/**
	 * Adds a resource with the given name, the next free id and uid.
	 */
	public Resource addResource(String name)
	{
		Resource resource = new Resource(this);
		resource.setName(name);
		// Starting at 0 gives the first resource id 1 and uid 1.
		int maxId = 0;
		int maxUid = 0;
		for (Resource r : resources)
		{
			maxId = Math.max(maxId, r.getId());
			maxUid = Math.max(maxUid, r.getUid());
		}
		resource.setId(maxId + 1);
		resource.setUid(maxUid + 1);
		resources.add(resource);
		return resource;
	}

	/**
	 * Assigns the resource to the task with the next free assignment uid.
	 */
	public ResourceAssignment addResourceAssignment(Task task, Resource resource)
	{
		ResourceAssignment assignment = new ResourceAssignment(task, resource);
		// work from the task's duration and the units
		assignment.updateWork(TimephasedDataBuilder.getAssignmentWorkForDuration(assignment, task.getDurationRaw()));
		// Remaining and regular work are derived from the work just set, so these calls must
		// follow updateWork.
		assignment.recalculateRemainingWork();
		assignment.recalculateRegularWork();
		// Nothing checks that the task or the resource belongs to this project, and the same pair
		// can be assigned twice.
		int maxUid = 0;
		for (ResourceAssignment a : assignments)
		{
			maxUid = Math.max(maxUid, a.getUid());
		}
		assignment.setUid(maxUid + 1);
		assignments.add(assignment);
		return assignment;
	}

	ObjectList<Resource> getResourceList()
	{
		return resources;
	}

	@SuppressWarnings("unchecked")
	void setResourceList(ObjectList<?> value)
	{
		// The cast is unchecked, so elements are checked only when they are read as Resource.
		resources = (ObjectList<Resource>) value;
	}

	public Resource getResourceByUid(int uid)
	{
		for (Resource resource : resources)
		{
			if (resource.getUid() == uid)
			{
				return resource;
			}
		}
		return null;
	}

	/**
	 * Resources that have a name (the blank resource of uid 0 and empty rows left out).
	 */
	ObjectList<Resource> getNonBlankResources()
	{
		ObjectList<Resource> list = new ObjectList<Resource>();
		for (Resource resource : resources)
		{
			if (resource.getName() != null && resource.getName().length() > 0)
			{
				list.add(resource);
			}
		}
		return list;
	}

	/**
	 * Named resources that have at least one assignment.
	 */
	ObjectList<Resource> getResourcesInUse()
	{
		ObjectList<Resource> list = new ObjectList<Resource>();
		for (Resource resource : getNonBlankResources())
		{
			if (getAssignmentsForResource(resource).size() > 0)
			{
				list.add(resource);
			}
		}
		return list;
	}

	void calcResourceIds()
	{
		int id = 1;
		for (Resource resource : resources)
		{
			// The resource of uid 0 keeps its id. The others are numbered 1, 2, ... in list order.
			if (resource.getUid() != 0)
			{
				resource.setId(id++);
			}
		}
	}

	void calcResourceAssignmentIds()
	{
		// Uids are renumbered 1, 2, ... in list order, and earlier uids are not kept.
		int uid = 1;
		for (ResourceAssignment assignment : assignments)
		{
			assignment.setUid(uid++);
		}
	}

	/**
	 * Sets each resource's start and finish to the span of its assignments.
	 */
	void calcResourceStartFinish()
	{
		for (Resource resource : resources)
		{
			DateTime start = null;
			DateTime finish = null;
			for (ResourceAssignment assignment : getAssignmentsForResource(resource))
			{
				DateTime s = assignment.startBuffer();
				DateTime f = assignment.finishBuffer();
				if (start == null || s.compareTo(start) < 0)
				{
					start = s;
				}
				if (finish == null || f.compareTo(finish) > 0)
				{
					finish = f;
				}
			}
			// A resource without assignments keeps its dates. finish is set whenever start is,
			// since both are first set in the same pass.
			if (start != null)
			{
				resource.setStartDate(start);
				resource.setFinishDate(finish);
			}
		}
	}

	/**
	 * A resource calendar carries the name of its resource.
	 */
	void syncResourceCalendarNames()
	{
		for (Resource resource : resources)
		{
			Calendar c = resource.getCalendar();
			// Only calendars that have a base calendar are renamed. A base calendar shared by
			// several resources keeps its name.
			if (c != null && c.getBaseCalendar() != null && resource.getName() != null)
			{
				c.setName(resource.getName());
			}
		}
	}

	/**
	 * Drops assignments whose task or resource is no longer part of the project.
	 */
	void removeInvalidResourceAssignments()
	{
		ObjectList<Task> tasks = getTaskList();
		// Walking backwards keeps the indexes valid while removing.
		for (int i = assignments.size() - 1; i >= 0; i--)
		{
			ResourceAssignment a = assignments.get(i);
			if (a.getTask() == null || a.getResource() == null || !tasks.contains(a.getTask())
					|| !resources.contains(a.getResource()))
			{
				assignments.remove(i);
			}
		}
	}

	ObjectList<ResourceAssignment> getResourceAssignmentList()
	{
		return assignments;
	}

	ObjectList<ResourceAssignment> getAssignmentList()
	{
		return assignments;
	}

	@SuppressWarnings("unchecked")
	void setAssignmentList(ObjectList<?> value)
	{
		setResourceAssignmentList(value);
	}

	void setResourceAssignmentList(ObjectList<?> value)
	{
		assignments = (ObjectList<ResourceAssignment>) value;
	}

	ObjectList<ResourceAssignment> getAssignments(Task task)
	{
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		for (ResourceAssignment a : assignments)
		{
			// Tasks are compared by identity, not with equals.
			if (a.getTask() == task)
			{
				list.add(a);
			}
		}
		return list;
	}

	ObjectList<ResourceAssignment> getAssignmentsFor(Task task)
	{
		return getAssignments(task);
	}

	ObjectList<ResourceAssignment> getAssignmentsForTask(Task task)
	{
		return getAssignments(task);
	}

	ObjectList<ResourceAssignment> getAssignmentsOf(Task task)
	{
		return getAssignments(task);
	}

	ObjectList<ResourceAssignment> getTaskAssignments(Task task)
	{
		return getAssignments(task);
	}

	/**
	 * The task's assignments that have a resource.
	 */
	ObjectList<ResourceAssignment> getValidAssignments(Task task)
	{
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		for (ResourceAssignment a : getAssignments(task))
		{
			if (a.getResource() != null)
			{
				list.add(a);
			}
		}
		return list;
	}

	/**
	 * The task's assignments to work resources (type 1) that have a resource.
	 */
	ObjectList<ResourceAssignment> getActiveAssignmentsOf(Task task)
	{
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		for (ResourceAssignment a : getValidAssignments(task))
		{
			if (a.getResource().getType() == 1)
			{
				list.add(a);
			}
		}
		return list;
	}

	/**
	 * Assignments of the task and of every task below it.
	 */
	ObjectList<ResourceAssignment> getAssignmentsInSubtree(Task task)
	{
		ObjectList<Task> tasks = new ObjectList<Task>();
		// The task itself is included.
		collect(task, tasks);
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		for (ResourceAssignment a : assignments)
		{
			if (tasks.contains(a.getTask()))
			{
				list.add(a);
			}
		}
		return list;
	}

	ObjectList<ResourceAssignment> getAssignmentsForResource(Resource resource)
	{
		ObjectList<ResourceAssignment> list = new ObjectList<ResourceAssignment>();
		for (ResourceAssignment a : assignments)
		{
			if (a.getResource() == resource)
			{
				list.add(a);
			}
		}
		return list;
	}

	ObjectList<ResourceAssignment> getAssignmentsFor(Resource resource)
	{
		return getAssignmentsForResource(resource);
	}

	ObjectList<ResourceAssignment> getAssignmentsOf(Resource resource)
	{
		return getAssignmentsForResource(resource);
	}

	ObjectList<ResourceAssignment> getResourceAssignments(Resource resource)
	{
		return getAssignmentsForResource(resource);
	}

	// ---- links ----

	/**
	 * Adds the link to the project and to the link lists of both its tasks.
	 */
	public void addTaskLink(TaskLink link)
	{
		// Links are not checked for duplicates.
		taskLinks.add(link);
		link.register();
	}

	ObjectList<TaskLink> getTaskLinkList()
	{
		return taskLinks;
	}

	@SuppressWarnings("unchecked")
	void setTaskLinkList(ObjectList<?> value)
	{
		taskLinks = (ObjectList<TaskLink>) value;
	}

	ObjectList<TaskLink> getPredecessorLinks(Task task)
	{
		ObjectList<TaskLink> list = new ObjectList<TaskLink>();
		for (TaskLink link : taskLinks)
		{
			if (link.getSuccTask() == task)
			{
				list.add(link);
			}
		}
		return list;
	}

	// ---- calendars ----

	/**
	 * The project calendar; without one set, the first base calendar of the list.
	 */
	public Calendar getCalendar()
	{
		// The choice is cached: once found, it stays even if the list changes. With no base
		// calendar it stays null, and the list is searched again on the next call.
		if (calendar == null)
		{
			for (Calendar c : calendars)
			{
				if (c.getBaseCalendar() == null)
				{
					calendar = c;
					break;
				}
			}
		}
		return calendar;
	}

	public void setCalendar(Calendar value)
	{
		// null clears the choice, so the next getCalendar picks a base calendar again.
		calendar = value;
		if (value != null && !calendars.contains(value))
		{
			calendars.add(value);
		}
	}

	ObjectList<Calendar> getCalendarList()
	{
		return calendars;
	}

	@SuppressWarnings("unchecked")
	void setCalendarList(ObjectList<?> value)
	{
		calendars = (ObjectList<Calendar>) value;
	}

	public Calendar getCalendarByUid(int uid)
	{
		for (Calendar c : calendars)
		{
			if (c.getUid() == uid)
			{
				return c;
			}
		}
		return null;
	}

	public Calendar getCalendarByName(String name)
	{
		for (Calendar c : calendars)
		{
			// Names must match exactly, case included, and a null name finds nothing.
			if (c.getName() != null && c.getName().equals(name))
			{
				return c;
			}
		}
		return null;
	}

	/**
	 * Replaces each base calendar read as a uid reference by the calendar of that uid.
	 */
	void resolveCalendarBases()
	{
		for (Calendar c : calendars)
		{
			Calendar base = c.getBaseCalendar();
			if (base != null)
			{
				Calendar found = getCalendarByUid(base.getUid());
				// A calendar never becomes its own base. An unknown uid leaves the base as it was
				// read.
				if (found != null && found != c)
				{
					c.setBaseCalendar(found);
				}
			}
		}
	}

	ObjectList<WeekDay> getWeekDayList()
	{
		return weekDays;
	}

	void setWeekDayList(ObjectList<WeekDay> value)
	{
		weekDays = value;
	}

	ObjectList<WeekDay> getCalendarDefaults()
	{
		return weekDays;
	}

	// ---- definitions, views and other lists ----

	ObjectList<ExtendedAttributeDefinition> getExtendedAttributeList()
	{
		return extendedAttributes;
	}

	ObjectList<ExtendedAttributeDefinition> getExtendedAttributeDefinitionList()
	{
		return extendedAttributes;
	}

	ObjectList<ExtendedAttributeDefinition> extendedAttributeDefinitions()
	{
		return extendedAttributes;
	}

	@SuppressWarnings("unchecked")
	void setExtendedAttributeList(ObjectList<?> value)
	{
		extendedAttributes = (ObjectList<ExtendedAttributeDefinition>) value;
	}

	ExtendedAttributeDefinition getExtendedAttributeDefinitionById(int fieldId)
	{
		for (ExtendedAttributeDefinition definition : extendedAttributes)
		{
			// The definition keeps its field id as text, so the number is compared as a decimal
			// string: 5 matches "5".
			if (String.valueOf(fieldId).equals(definition.getFieldId()))
			{
				return definition;
			}
		}
		return null;
	}

	ObjectList<OutlineCodeDefinition> getOutlineCodeList()
	{
		return outlineCodes;
	}

	@SuppressWarnings("unchecked")
	void setOutlineCodeList(ObjectList<?> value)
	{
		outlineCodes = (ObjectList<OutlineCodeDefinition>) value;
	}

	void setOutlineCodes(ObjectList<OutlineCodeDefinition> value)
	{
		outlineCodes = value;
	}

	void setOutlineCodeDefinitions(ObjectList<OutlineCodeDefinition> value)
	{
		// a file without outline codes gives none (the reader returns null), the list stays
		outlineCodes = value != null ? value : new ObjectList<OutlineCodeDefinition>();
	}

	ObjectList<View> getViews()
	{
		return views;
	}

	ObjectList<Table> getTables()
	{
		return tables;
	}

	ObjectList<Filter> getTaskFilters()
	{
		return taskFilters;
	}

	ObjectList<Filter> getResourceFilters()
	{
		return resourceFilters;
	}

	ObjectList<Group> getTaskGroups()
	{
		return taskGroups;
	}

	ObjectList<Group> getResourceGroups()
	{
		return resourceGroups;
	}

	IntegerMap getCustomPropertyMap()
	{
		return customProperties;
	}

	void setCustomPropertyMap(IntegerMap value)
	{
		customProperties = value;
	}

	/**
	 * The rendered pages kept by the last chart layout; null once a writer drops them.
	 */
	ObjectList getPages()
	{
		return pages;
	}

	void setPages(ObjectList value)
	{
		pages = value;
	}

	TaskReaderBase getTaskReader()
	{
		return taskReader;
	}

	void setTaskReader(TaskReaderBase value)
	{
		taskReader = value;
	}

	void setAssignmentFieldReader(AssignmentFieldReaderBase value)
	{
		assignmentReader = value;
	}

	ResourceFieldInfo getResourceFieldInfo()
	{
		return resourceFieldInfo;
	}

	void setResourceFieldInfo(ResourceFieldInfo value)
	{
		resourceFieldInfo = value;
	}

	AssignmentFieldReaderBase getAssignmentReader()
	{
		return assignmentReader;
	}

	void setAssignmentReader(AssignmentFieldReaderBase value)
	{
		assignmentReader = value;
	}

	// ---- references ----

	/**
	 * Points every task, resource and assignment of the tree and the lists back at this project
	 * and drops links and assignments whose tasks are gone.
	 */
	public void updateReferences()
	{
		if (rootTask != null)
		{
			// Setting the root again points the whole tree back at this project and each child at
			// its parent.
			setRootTask(rootTask);
		}
		for (Resource resource : resources)
		{
			resource.project = this;
		}
		resolveCalendarBases();
		ObjectList<Task> tasks = getTaskList();
		for (int i = taskLinks.size() - 1; i >= 0; i--)
		{
			TaskLink link = taskLinks.get(i);
			// A link is dropped when either of its tasks is outside the tree.
			if (!tasks.contains(link.getPredTask()) || !tasks.contains(link.getSuccTask()))
			{
				taskLinks.remove(i);
			}
		}
		for (int i = assignments.size() - 1; i >= 0; i--)
		{
			// Assignments are dropped on their task alone; their resource is not looked at here.
			if (!tasks.contains(assignments.get(i).getTask()))
			{
				assignments.remove(i);
			}
		}
	}

	/**
	 * Takes over the content and settings of another project (the lists themselves are shared).
	 */
	void copyFrom(Project source)
	{
		// Tasks and resources keep pointing at the source project until updateReferences runs on
		// this one.
		rootTask = source.rootTask;
		resources = source.resources;
		assignments = source.assignments;
		taskLinks = source.taskLinks;
		calendars = source.calendars;
		weekDays = source.weekDays;
		extendedAttributes = source.extendedAttributes;
		outlineCodes = source.outlineCodes;
		views = source.views;
		tables = source.tables;
		taskFilters = source.taskFilters;
		resourceFilters = source.resourceFilters;
		taskGroups = source.taskGroups;
		resourceGroups = source.resourceGroups;
		customProperties = source.customProperties;
		customDates = source.customDates;
		calendar = source.calendar;
		setSourceFile(source.projectInfo, source.fileInfo);
		// This has to follow setSourceFile, which sets sourceFileInfo from the source's fileInfo.
		// Here it takes the source's own sourceFileInfo instead.
		sourceFileInfo = source.sourceFileInfo;
		uid = source.uid;
		name = source.name;
		title = source.title;
		subject = source.subject;
		author = source.author;
		lastAuthor = source.lastAuthor;
		manager = source.manager;
		company = source.company;
		category = source.category;
		keywords = source.keywords;
		comments = source.comments;
		hyperlinkBase = source.hyperlinkBase;
		revision = source.revision;
		saveVersion = source.saveVersion;
		startDate = source.startDate;
		finishDate = source.finishDate;
		statusDate = source.statusDate;
		currentDate = source.currentDate;
		creationDate = source.creationDate;
		lastSaved = source.lastSaved;
		minutesPerDay = source.minutesPerDay;
		minutesPerWeek = source.minutesPerWeek;
		daysPerMonth = source.daysPerMonth;
		currencyDigits = source.currencyDigits;
		currencySymbolPosition = source.currencySymbolPosition;
		currencyCode = source.currencyCode;
		currencySymbol = source.currencySymbol;
		defaultStandardRate = source.defaultStandardRate;
		defaultOvertimeRate = source.defaultOvertimeRate;
		defaultTaskType = source.defaultTaskType;
		durationFormat = source.durationFormat;
		workFormat = source.workFormat;
		// Sharing the flag objects is harmless because every flag setter replaces its flag instead
		// of changing it. Only these two flags are copied. Of the times, only defaultStartTime is
		// copied. Settings not named here, such as the passwords, defaultFinishTime and
		// extendedCreationDate, keep this project's values.
		scheduleFromStart = source.scheduleFromStart;
		ignoreConstraints = source.ignoreConstraints;
		defaultStartTime = source.defaultStartTime;
		weekStartDay = source.weekStartDay;
	}

	// ---- calculation ----

	ProjectChangeListener getCalculationEngine()
	{
		return calculationEngine;
	}

	void setCalculationEngine(ProjectChangeListener value)
	{
		// The listener learns its project before it is installed, and a null value throws. All the
		// step and listener setters share this one slot.
		value.setProject(this);
		calculationEngine = value;
	}

	ProjectChangeListener getEditStep()
	{
		return calculationEngine;
	}

	void setEditStep(ProjectChangeListener value)
	{
		setCalculationEngine(value);
	}

	void setChangeListener(ProjectChangeListener value)
	{
		setCalculationEngine(value);
	}

	/**
	 * Installs a step that keeps the engine it wraps; the step's endStep puts it back.
	 */
	void pushForwardingStep(ForwardingStep step)
	{
		setCalculationEngine(step);
	}

	void addStep(ForwardingStep step)
	{
		setCalculationEngine(step);
	}

	ProjectChangeListener getStepQueue()
	{
		return calculationEngine;
	}

	boolean getCalculateAfterEdit()
	{
		return calculateAfterEdit;
	}

	void setCalculateAfterEdit(boolean value)
	{
		calculateAfterEdit = value;
	}

	// ---- dates ----

	private static Duration toDuration(DateTime value)
	{
		// A null date becomes zero ticks, which tenthsOfMinutes reads as unset. Otherwise the kind
		// is kept and a new object is stored, so later changes to the argument do not reach the
		// project.
		return value == null ? new Duration(0L, 0) : new Duration(value.getTicks(), value.getKind());
	}

	private static Duration fromDate(Date value)
	{
		return Duration.fromDate(value);
	}

	private static Date toDate(Duration value)
	{
		return value.toDate();
	}

	public Date getStartDate()
	{
		return toDate(startDate);
	}

	public void setStartDate(Date value)
	{
		startDate = fromDate(value);
	}

	void setStartDate(DateTime value)
	{
		startDate = toDuration(value);
	}

	Duration getStartDateRaw()
	{
		return startDate;
	}

	Duration getStartDateHolder()
	{
		return startDate;
	}

	Duration getStartDateValue()
	{
		return startDate;
	}

	/**
	 * The day a schedule from the start begins: the project start.
	 */
	Duration getProjectStart()
	{
		return startDate;
	}

	public Date getFinishDate()
	{
		return toDate(finishDate);
	}

	public void setFinishDate(Date value)
	{
		finishDate = fromDate(value);
	}

	void setFinishDate(DateTime value)
	{
		finishDate = toDuration(value);
	}

	void setFinishDateRaw(Duration value)
	{
		finishDate = toDuration(value);
	}

	void setStartDateRaw(Duration value)
	{
		startDate = toDuration(value);
	}

	Duration getFinishDateRaw()
	{
		return finishDate;
	}

	Duration getFinishDateHolder()
	{
		return finishDate;
	}

	Duration getFinishDateValue()
	{
		return finishDate;
	}

	Duration getStatusDateHolder()
	{
		return statusDate;
	}

	Duration getStatusDateValue()
	{
		return statusDate;
	}

	void setStatusDate(DateTime value)
	{
		statusDate = toDuration(value);
	}

	void setStatusDateWithTime(DateTime value)
	{
		statusDate = toDuration(value);
	}

	Duration getCurrentDateValue()
	{
		return currentDate;
	}

	void setCurrentDate(DateTime value)
	{
		currentDate = toDuration(value);
	}

	Duration getCreationDateHolder()
	{
		return creationDate;
	}

	Duration getCreationDateValue()
	{
		return creationDate;
	}

	void setCreationDate(DateTime value)
	{
		creationDate = toDuration(value);
	}

	Duration getLastSavedHolder()
	{
		return lastSaved;
	}

	Duration getLastSavedValue()
	{
		return lastSaved;
	}

	void setLastSaved(DateTime value)
	{
		lastSaved = toDuration(value);
	}

	Duration getExtendedCreationDateValue()
	{
		return extendedCreationDate;
	}

	void setExtendedCreationDate(DateTime value)
	{
		extendedCreationDate = toDuration(value);
	}

	Duration getDefaultStartTimeHolder()
	{
		return defaultStartTime;
	}

	Duration getDefaultStartTimeValue()
	{
		return defaultStartTime;
	}

	void setDefaultStartTime(DateTime value)
	{
		defaultStartTime = toDuration(value);
	}

	Duration getDefaultFinishTimeHolder()
	{
		return defaultFinishTime;
	}

	Duration getDefaultFinishTimeValue()
	{
		return defaultFinishTime;
	}

	void setDefaultFinishTime(DateTime value)
	{
		defaultFinishTime = toDuration(value);
	}

	// ---- summary properties ----

	String getUid()
	{
		return uid;
	}

	void setUid(String value)
	{
		uid = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String value)
	{
		subject = value;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String value)
	{
		author = value;
	}

	public String getLastAuthor()
	{
		return lastAuthor;
	}

	public void setLastAuthor(String value)
	{
		lastAuthor = value;
	}

	public String getManager()
	{
		return manager;
	}

	public void setManager(String value)
	{
		manager = value;
	}

	public String getCompany()
	{
		return company;
	}

	public void setCompany(String value)
	{
		company = value;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String value)
	{
		category = value;
	}

	public String getKeywords()
	{
		return keywords;
	}

	public void setKeywords(String value)
	{
		keywords = value;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String value)
	{
		comments = value;
	}

	public String getHyperlinkBase()
	{
		return hyperlinkBase;
	}

	public void setHyperlinkBase(String value)
	{
		hyperlinkBase = value;
	}

	int getRevision()
	{
		return revision;
	}

	void setRevision(int value)
	{
		revision = value;
	}

	/**
	 * The password a reader uses to open an encrypted file.
	 */
	String getProtectionPassword()
	{
		return protectionPassword;
	}

	void setProtectionPassword(String value)
	{
		protectionPassword = value;
	}

	/**
	 * The protection password stored in the file.
	 */
	String getFileProtectionPassword()
	{
		return fileProtectionPassword;
	}

	void setFileProtectionPassword(String value)
	{
		fileProtectionPassword = value;
	}

	int getSaveVersion()
	{
		return saveVersion;
	}

	void setSaveVersion(int value)
	{
		saveVersion = value;
	}

	// ---- schedule settings ----

	public int getMinutesPerDay()
	{
		return minutesPerDay;
	}

	public void setMinutesPerDay(int value)
	{
		minutesPerDay = value;
	}

	double getMinutesPerDayHours()
	{
		// Example: 480 minutes give 8.0 hours.
		return minutesPerDay / 60.0;
	}

	public int getMinutesPerWeek()
	{
		return minutesPerWeek;
	}

	public void setMinutesPerWeek(int value)
	{
		minutesPerWeek = value;
	}

	public int getDaysPerMonth()
	{
		return daysPerMonth;
	}

	public void setDaysPerMonth(int value)
	{
		daysPerMonth = value;
	}

	int getCriticalSlackLimit()
	{
		return criticalSlackLimit;
	}

	void setCriticalSlackLimit(int value)
	{
		criticalSlackLimit = value;
	}

	int getCurrencyDigits()
	{
		return currencyDigits;
	}

	void setCurrencyDigits(int value)
	{
		currencyDigits = value;
	}

	/**
	 * 0 symbol before the amount, 1 after it, 2 before with a space, 3 after with a space.
	 */
	int getCurrencySymbolPosition()
	{
		return currencySymbolPosition;
	}

	void setCurrencySymbolPosition(int value)
	{
		currencySymbolPosition = value;
	}

	String getCurrencyCode()
	{
		return currencyCode;
	}

	void setCurrencyCode(String value)
	{
		currencyCode = value;
	}

	String getCurrencySymbol()
	{
		return currencySymbol;
	}

	void setCurrencySymbol(String value)
	{
		currencySymbol = value;
	}

	/**
	 * A format pattern for an amount ({0}) with the currency symbol on its side.
	 */
	String getCurrencyFormat()
	{
		// Braces in the symbol are doubled so that a "{" or "}" stays literal text instead of
		// opening a placeholder. A null symbol leaves the bare "{0}". Any position other than 1 to
		// 3 puts the symbol before the amount. Example: "$" at position 3 gives "{0} $".
		String symbol = currencySymbol == null ? "" : currencySymbol.replace("{", "{{").replace("}", "}}");
		switch (currencySymbolPosition)
		{
			case 1:
				return "{0}" + symbol;
			case 2:
				return symbol + " {0}";
			case 3:
				return "{0} " + symbol;
			default:
				return symbol + "{0}";
		}
	}

	int getDefaultFixedCostAccrual()
	{
		return defaultFixedCostAccrual;
	}

	void setDefaultFixedCostAccrual(int value)
	{
		defaultFixedCostAccrual = value;
	}

	double getDefaultStandardRate()
	{
		return defaultStandardRate;
	}

	void setDefaultStandardRate(double value)
	{
		defaultStandardRate = value;
	}

	double getDefaultOvertimeRate()
	{
		return defaultOvertimeRate;
	}

	void setDefaultOvertimeRate(double value)
	{
		defaultOvertimeRate = value;
	}

	int getDefaultTaskEVMethod()
	{
		return defaultTaskEVMethod;
	}

	void setDefaultTaskEVMethod(int value)
	{
		defaultTaskEVMethod = value;
	}

	int getDefaultTaskType()
	{
		return defaultTaskType;
	}

	void setDefaultTaskType(int value)
	{
		defaultTaskType = value;
	}

	int getDurationFormat()
	{
		return durationFormat;
	}

	void setDurationFormat(int value)
	{
		durationFormat = value;
	}

	int getWorkFormat()
	{
		return workFormat;
	}

	void setWorkFormat(int value)
	{
		workFormat = value;
	}

	int getEarnedValueMethod()
	{
		return earnedValueMethod;
	}

	void setEarnedValueMethod(int value)
	{
		earnedValueMethod = value;
	}

	int getFyStartDate()
	{
		return fyStartDate;
	}

	void setFyStartDate(int value)
	{
		fyStartDate = value;
	}

	int getWeekStartDay()
	{
		return weekStartDay;
	}

	void setWeekStartDay(int value)
	{
		weekStartDay = value;
	}

	int getNewTaskStartDate()
	{
		return newTaskStartDate;
	}

	void setNewTaskStartDate(int value)
	{
		newTaskStartDate = value;
	}

	int getBaselineForEarnedValue()
	{
		return baselineForEarnedValue;
	}

	void setBaselineForEarnedValue(int value)
	{
		baselineForEarnedValue = value;
	}

	// ---- flags ----

	boolean isScheduleFromStart()
	{
		return scheduleFromStart.getValue();
	}

	void isScheduleFromStart(boolean value)
	{
		// Each flag setter replaces the flag object rather than changing it. A project sharing the
		// old flag through copyFrom is therefore not affected.
		scheduleFromStart = new BooleanFlag(value, true);
	}

	boolean getAutolink()
	{
		return autolink.getValue();
	}

	void setAutolink(boolean value)
	{
		autolink = new BooleanFlag(value, true);
	}

	boolean getAreEditableActualCosts()
	{
		return editableActualCosts.getValue();
	}

	void setAreEditableActualCosts(boolean value)
	{
		editableActualCosts = new BooleanFlag(value, true);
	}

	boolean getHonorConstraints()
	{
		// The value is stored as ignoreConstraints, so honoring is the inverse of the stored flag.
		return !ignoreConstraints.getValue();
	}

	void setHonorConstraints(boolean value)
	{
		ignoreConstraints = new BooleanFlag(!value, true);
	}

	boolean isInsertedProjectsLikeSummary()
	{
		return insertedProjectsLikeSummary.getValue();
	}

	void isInsertedProjectsLikeSummary(boolean value)
	{
		insertedProjectsLikeSummary = new BooleanFlag(value, true);
	}

	boolean getMultipleCriticalPaths()
	{
		return multipleCriticalPaths.getValue();
	}

	void setMultipleCriticalPaths(boolean value)
	{
		multipleCriticalPaths = new BooleanFlag(value, true);
	}

	boolean getAreNewTasksEffortDriven()
	{
		return newTasksEffortDriven.getValue();
	}

	void setAreNewTasksEffortDriven(boolean value)
	{
		newTasksEffortDriven = new BooleanFlag(value, true);
	}

	boolean getAreNewTasksEstimated()
	{
		return newTasksEstimated.getValue();
	}

	void setAreNewTasksEstimated(boolean value)
	{
		newTasksEstimated = new BooleanFlag(value, true);
	}

	boolean getNewTasksAreManual()
	{
		return newTasksAreManual.getValue();
	}

	void setNewTasksAreManual(boolean value)
	{
		newTasksAreManual = new BooleanFlag(value, true);
	}

	boolean getSplitsInProgressTasks()
	{
		return splitsInProgressTasks.getValue();
	}

	void canSplitsInProgressTasks(boolean value)
	{
		splitsInProgressTasks = new BooleanFlag(value, true);
	}

	boolean isSpreadActualCost()
	{
		return spreadActualCost.getValue();
	}

	void isSpreadActualCost(boolean value)
	{
		spreadActualCost = new BooleanFlag(value, true);
	}

	boolean isSpreadPercentComplete()
	{
		return spreadPercentComplete.getValue();
	}

	void isSpreadPercentComplete(boolean value)
	{
		spreadPercentComplete = new BooleanFlag(value, true);
	}

	boolean getTaskUpdatesResource()
	{
		return taskUpdatesResource.getValue();
	}

	void setTaskUpdatesResource(boolean value)
	{
		taskUpdatesResource = new BooleanFlag(value, true);
	}

	boolean getFiscalYearStart()
	{
		return fiscalYearStart.getValue();
	}

	void setFiscalYearStart(boolean value)
	{
		fiscalYearStart = new BooleanFlag(value, true);
	}

	boolean getMoveCompletedEndsBack()
	{
		return moveCompletedEndsBack.getValue();
	}

	void setMoveCompletedEndsBack(boolean value)
	{
		moveCompletedEndsBack = new BooleanFlag(value, true);
	}

	boolean getMoveRemainingStartsBack()
	{
		return moveRemainingStartsBack.getValue();
	}

	void setMoveRemainingStartsBack(boolean value)
	{
		moveRemainingStartsBack = new BooleanFlag(value, true);
	}

	boolean getMoveRemainingStartsForward()
	{
		return moveRemainingStartsForward.getValue();
	}

	void setMoveRemainingStartsForward(boolean value)
	{
		moveRemainingStartsForward = new BooleanFlag(value, true);
	}

	boolean getMoveCompletedEndsForward()
	{
		return moveCompletedEndsForward.getValue();
	}

	void setMoveCompletedEndsForward(boolean value)
	{
		moveCompletedEndsForward = new BooleanFlag(value, true);
	}

	boolean getAutoAddNewResourcesAndTasks()
	{
		return autoAddNewResourcesAndTasks.getValue();
	}

	void setAutoAddNewResourcesAndTasks(boolean value)
	{
		autoAddNewResourcesAndTasks = new BooleanFlag(value, true);
	}

	boolean getRemoveFileProperties()
	{
		return removeFileProperties.getValue();
	}

	void setRemoveFileProperties(boolean value)
	{
		removeFileProperties = new BooleanFlag(value, true);
	}

	boolean getKeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled()
	{
		return keepTaskOnNearestWorkingTimeWhenMadeAutoScheduled.getValue();
	}

	void setKeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled(boolean value)
	{
		keepTaskOnNearestWorkingTimeWhenMadeAutoScheduled = new BooleanFlag(value, true);
	}

	boolean getUpdateManuallyScheduledTasksWhenEditingLinks()
	{
		return updateManuallyScheduledTasksWhenEditingLinks.getValue();
	}

	void setUpdateManuallyScheduledTasksWhenEditingLinks(boolean value)
	{
		updateManuallyScheduledTasksWhenEditingLinks = new BooleanFlag(value, true);
	}

	// ---- dates as the XML reader and the writers set them ----

	void loadStartDate(Date value)
	{
		startDate = fromDate(value);
	}

	void loadFinishDate(Date value)
	{
		finishDate = fromDate(value);
	}

	void loadStatusDate(Date value)
	{
		statusDate = fromDate(value);
	}

	void loadCurrentDate(Date value)
	{
		currentDate = fromDate(value);
	}

	void loadCreationDate(Date value)
	{
		creationDate = fromDate(value);
	}

	void loadLastSaved(Date value)
	{
		lastSaved = fromDate(value);
	}

	void loadExtendedCreationDate(Date value)
	{
		extendedCreationDate = fromDate(value);
	}

	void loadDefaultStartTime(Date value)
	{
		defaultStartTime = fromDate(value);
	}

	void loadDefaultFinishTime(Date value)
	{
		defaultFinishTime = fromDate(value);
	}

	void setLastSavedValue(Date value)
	{
		lastSaved = fromDate(value);
	}

	void setStatusDateValue(DateTime value)
	{
		statusDate = toDuration(value);
	}

	void setExtendedCreationDateValue(DateTime value)
	{
		extendedCreationDate = toDuration(value);
	}
}
