/*
 * Reads an XML project document into a Project in a fixed order: calendars, common project data,
 * outline codes, extended attribute definitions, tasks with their tree and links, resources,
 * assignments, then the project's own recalculation. Each section goes to its own reader object,
 * mostly through BaselineConverter, while currentElement names the section being read and a log
 * builder records progress. A RuntimeException is rethrown as a TasksReadingException carrying the
 * section name and the log so far. Two handler fields let callers hook in once the XML is loaded
 * and after each task is parsed; by default they hold dispatchers over registered event handlers.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringHelper;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.lang.Event;
import com.aspose.tasks.private_.xml.ProjectXmlContext;
import com.aspose.tasks.private_.xml.XmlElement;

class ProjectXmlReader {
    /**
     * Field initializers run before this body, so by the time tasks is created both handler fields
     * already hold dispatchers installed by the two registries.
     */
    public ProjectXmlReader() {
        super();
        tasks = new ObjectList<Task>();
    }

    /**
     * Tasks as returned when the Tasks element is read; buildTaskTree hands them to the project.
     * Starts empty and is only replaced when a Tasks element exists.
     */
    private ObjectList<Task> tasks;
    /**
     * Called once the XML is loaded and before any section is read; skipped when null.
     */
    ProjectXMLParsingStarted projectStartedHandler;
    /**
     * Creating this registry overwrites projectStartedHandler with a dispatcher over its
     * delegates, so a later setProjectStartedHandler call replaces that dispatcher rather than
     * adding to it.
     */
    private final Event<ProjectXMLParsingStarted> projectStartedDispatcher = new ProjectStartedRegistry(
            this);
    /**
     * Passed to BaselineConverter.readTasks; wired to a dispatcher by TaskFinishedRegistry in the
     * same way as projectStartedHandler.
     */
    TaskXMLParsingFinished taskFinishedHandler;
    private final Event<TaskXMLParsingFinished> taskFinishedDispatcher = new TaskFinishedRegistry(
            this);

    /**
     * project.fileInfo must already be set, because its format and application info go into the
     * first log lines.
     */
    public void read(Project project, ByteOutputStream inputStream)
    {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringHelper.format("Aspose.Tasks for .NET {0} version.", new Object[] { "6.6.0" }));
        logBuilder.append(
                StringHelper.concatAll(new String[] {
                        Environment.getNewLine(),
                        StringHelper.format(
                                "Reading project data in \'{0}\' format, created by \'{1}\' started.",
                                new Object[] {
                                        project.fileInfo.getProjectFileFormat(),
                                        project.fileInfo.getProjectApplicationInfo() }) }));
        // Holds the XML path of the section being read, or empty between sections, so a failure
        // message can name where reading stopped; e.g. a throw while reading resources yields
        // "Project reading exception. Current XML element: 'Project\Resources'."
        String currentElement = StringHelper.EMPTY;
try
        {
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Loading XML data started." }));
    ProjectXmlContext data = new ProjectXmlContext();
    data.loadXml(inputStream);

    // The started handler sees the loaded document before any project data is read from it.
    if (projectStartedHandler != null)
    {
        projectStartedHandler.invoke(data, project);
    }

    // The first Project element is the root every later section is looked up under.
    XmlElement element = (XmlElement)data.getElementsByTagName("Project").item(0);
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Loading XML data finished." }));

    // Reading Calendars
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's calendars information started." }));
    CalendarXmlReader calendarReader = new CalendarXmlReader();
    XmlElement calendarsElement = element.getChildElement("Calendars");
    // Without a Calendars element the project's calendar list is left as it was.
    if (calendarsElement != null)
    {
        currentElement = "Project\\Calendars";
        project.setCalendarList(
                BaselineConverter.readItems(
                        calendarsElement.getChildElements("Calendar"),
                        calendarReader,
                        ObjectUtil.getType(new Calendar()),
                        currentElement,
                        "Calendar", new String[] {currentElement}));
        currentElement = StringHelper.EMPTY;
    }

    // Base calendars are resolved only after every calendar is read, since a calendar may refer to
    // one listed after it.
    for (Calendar calendar : project.getCalendarList())
    {
        resolveBaseCalendar(project, calendar);
    }

    // Calendars end up ordered by Uid, whatever their order in the file.
    project.getCalendarList().sort(new Calendar.UidComparator());

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Reading calendars finished." }));

    // Reading common Project info
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading common project data started." }));
    FieldReader projectCommonReader = new ProjectDataReader();
    currentElement = "Project";
    // Passed as a one-element array so the reader can report a path back; whatever it leaves in
    // slot 0 becomes currentElement.
    String[] elementPath = { currentElement };
    projectCommonReader.read(element, project, elementPath);
    currentElement = elementPath[0];
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading common project data finished." }));

    // Reading OutlineCodeDefinition
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's outline codes started." }));
    OutlineCodeDefinitionXmlReader outlineCodeDefReader = new OutlineCodeDefinitionXmlReader();
    XmlElement outlineCodeDefinitionsElement = element.getChildElement("OutlineCodes");
    if (outlineCodeDefinitionsElement != null)
    {
        currentElement = "Project\\OutlineCodes";
        project
                .setOutlineCodeList(
                        BaselineConverter
                                .readItems(
                                        outlineCodeDefinitionsElement.getChildElements("OutlineCode"),
                                        outlineCodeDefReader,
                                        ObjectUtil.getType(new OutlineCodeDefinition()),
                                        currentElement,
                                        "OutlineCode", new String[] { currentElement }));
        currentElement = StringHelper.EMPTY;
    }
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's outline codes finished." }));

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading task extended attribute definitions started." }));
    ExtendedAttributeDefinitionReader extendedAttributeDefReader = new ExtendedAttributeDefinitionReader();
    XmlElement extendedAttributesElement = element.getChildElement("ExtendedAttributes");
    if (extendedAttributesElement != null)
    {
        currentElement = "Project\\ExtendedAttributes";
        project.setExtendedAttributeList(
                BaselineConverter.readItems(
                        extendedAttributesElement.getChildElements("ExtendedAttribute"),
                        extendedAttributeDefReader,
                        ObjectUtil.getType(new ExtendedAttributeDefinition()),
                        currentElement,
                        "ExtendedAttribute", 
                        new String[] { currentElement }));
        currentElement = StringHelper.EMPTY;
    }
    // Binding reads both the outline code list and the extended attribute list, so it runs only
    // after both sections are read; with no attribute definitions both calls do nothing.
    bindOutlineCodes(project);
    bindOutlineCodeValues(project);
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading task extended attribute definitions finished." }));

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's tasks started." }));
    TaskXmlReader taskReader = new TaskXmlReader(project);
    PredecessorLinkReader taskLinkReader = new PredecessorLinkReader();
    XmlElement tasksElement = element.getChildElement("Tasks");
    if (tasksElement != null)
    {
        currentElement = "Project\\Tasks";
        // The returned list replaces the tasks field that buildTaskTree uses.
        tasks = BaselineConverter.readTasks(
                            tasksElement.getChildElements("Task"),
                            taskReader,
                            currentElement,
                            "Task",
                            taskFinishedHandler,
                            new String[] { currentElement });
        currentElement = StringHelper.EMPTY;
        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Reading project's tasks started." }));

        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Building tasks tree started." }));
        // The tree is built before the second pass over the same Task elements reads predecessor
        // links.
        buildTaskTree(project);
        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Building tasks tree finished." }));

        // Reading predecessor links
        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Reading task links started." }));

        currentElement = "Project\\Tasks";
        // Second pass over the Task elements, with the link reader writing into the project;
        // nothing is returned or assigned here.
        BaselineConverter.writeElements(
                tasksElement.getChildElements("Task"),
                taskLinkReader,
                project,
                currentElement,
                "Task", new String[] { currentElement });
        currentElement = StringHelper.EMPTY;

        // Sorted after links from every task are added, so their final order does not depend on
        // task order in the file.
        project.getTaskLinkList().sort(new TaskLink.LinkComparator());
        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Reading task links finished." }));
    }
    else
    {
        logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
                "Reading project's tasks finished." }));
    }

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's resources started." }));
    ResourceReader resourceReader = new ResourceReader(project);
    XmlElement resourcesElement = element.getChildElement("Resources");
    if (resourcesElement != null)
    {
        currentElement = "Project\\Resources";
        project.setResourceList(
                BaselineConverter.readItems(
                        resourcesElement.getChildElements("Resource"),
                        resourceReader,
                        ObjectUtil.getType(new Resource()),
                        currentElement,
                        "Resource", new String[] { currentElement }));
        currentElement = StringHelper.EMPTY;

        if (project.getResourceList() != null)
        {
            // Each resource gets a back-reference to the project it was read into.
            for (Resource resource : project.getResourceList())
            {
                resource.project = project;
            }
        }
    }
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading project's resources finished." }));

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading resource assignments started." }));
    AssignmentXmlReader assignmentReader = new AssignmentXmlReader(project);
    XmlElement assignmentsElement = element.getChildElement("Assignments");
    if (assignmentsElement != null)
    {
        currentElement = "Project\\Assignments";
        project.setAssignmentList(
                BaselineConverter.readItems(
                    assignmentsElement.getChildElements("Assignment"),
                    assignmentReader,
                    ObjectUtil.getType(new ResourceAssignment()),
                    currentElement,
                    "Assignment",
                    new String[] { currentElement }));
        currentElement = StringHelper.EMPTY;
    }

    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(),
            "Reading resource assignments finished." }));
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Project calculation started." }));
    // Reference updating and resource start/finish calculation run last, after tasks, resources
    // and assignments are all read.
    project.updateReferences();
    project.calcResourceStartFinish();
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Project calculation finished." }));
    logBuilder.append(StringHelper.concatAll(new String[] { Environment.getNewLine(), "Reading project finished." }));
    }
    catch (RuntimeException e)
    {
    String message = "Project reading exception.";
    // Only a non-empty section name is added; between sections currentElement is empty and the
    // message stays generic.
    if (!StringHelper.equals(currentElement, StringHelper.EMPTY) && currentElement.length() > 0)
    {
        message += StringHelper.format(
                " Current XML element: \'{0}\'.",
                new Object[] { currentElement });
    }
    // The caught exception and the progress log up to the failure travel with the new exception.
    throw new TasksReadingException(message, e, logBuilder.toString());
    }
}

    /**
     * Replaces the calendar's base calendar with the project's calendar of the same Uid. When none
     * matches and the project has no calendar yet, a standard calendar is made with that Uid and
     * becomes both the project calendar and the base; e.g. base Uid 3 with no calendar 3 and no
     * project calendar yields a new standard calendar 3. When none matches but a project calendar
     * already exists, the base stays null. A calendar without a base is left untouched.
     */
    private void resolveBaseCalendar(Project project, Calendar calendar) {
        if (calendar.getBaseCalendar() != null) {
            int uid = calendar.getBaseCalendar().getUid();
            calendar.setBaseCalendar(project.getCalendarByUid(uid));

            if (calendar.getBaseCalendar() == null) {
                if (project.getCalendar() == null) {
                    project.setCalendar(Calendar.makeStandardCalendar(new Calendar(uid)));
                    calendar.setBaseCalendar(project.getCalendar());
                }
            }
        }
    }

    /**
     * Hands the tasks from the last read to the project to build its hierarchy; read calls it only
     * when a Tasks element was found.
     */
    private void buildTaskTree(Project project) {
        project.createTaskTree(tasks);
    }

    /**
     * Replaces the dispatcher installed at construction, so handlers added to the registry are no
     * longer called.
     */
    public void setProjectStartedHandler(ProjectXMLParsingStarted value)
    {
        projectStartedHandler = value;
    }

    /**
     * Replaces the dispatcher installed at construction, so handlers added to the registry are no
     * longer called.
     */
    public void setTaskFinishedHandler(TaskXMLParsingFinished value)
    {
        taskFinishedHandler = value;
    }

    /**
     * Calls OutlineCodeDefinition.bindToDefinition for each extended attribute definition in list
     * order; does nothing when the list is null or empty.
     */
    private void bindOutlineCodes(Project project)
    {
        if (project.getExtendedAttributeList() != null && project.getExtendedAttributeList().size() != 0)
        {
            for (ExtendedAttributeDefinition ed : 
                project.getExtendedAttributeList())
            {
                OutlineCodeDefinition.bindToDefinition(project, ed);
            }
        }
    }

    /**
     * Binds values only, and read calls it right after bindOutlineCodes; does nothing when the
     * list is null or empty.
     */
    private void bindOutlineCodeValues(Project project)
    {
        if (project.getExtendedAttributeList() != null && project.getExtendedAttributeList().size() != 0)
        {
            for (ExtendedAttributeDefinition ed : 
                project.getExtendedAttributeList())
            {
                // only custom fields of type 1
                if (ed.getCfType() == 1)
                {
                    OutlineCodeDefinition.bindValuesToDefinition(project, ed);
                }
            }
        }
    }

}
