/*
 * Serializes a Project into an XML document and saves it to a stream. write fills a
 * ProjectXmlContext in a fixed order: the root Project element with its properties and a leading
 * comment, then OutlineCodes, ExtendedAttributes, Calendars, Tasks, Resources and Assignments,
 * each through BaselineConverter.writeList with its own field writer. Calendars and task links are
 * sorted in place, and one calendar may be removed, so write changes the project it is given. Two
 * callback fields let callers act on each written task element and on the finished document before
 * it is saved.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.xml.ProjectXmlContext;
import com.aspose.tasks.private_.xml.XmlAttribute;
import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.xml.XmlNode;

import java.util.Comparator;

class ProjectXmlWriter {
	/**
	 * Orders tasks by ascending ID.
	 */
	private static class TaskIdComparator implements Comparator<Task> {
		public int compareTasks(Task left, Task right) {
			return left.getId() - right.getId();
		}

		@Override
		public int compare(Task left, Task right) {
			return compareTasks(left, right);
		}
	}

	public void write(Project project, ByteOutputStream stream) {
		ProjectXmlContext doc = new ProjectXmlContext();

		ProjectPropertiesXmlWriter projectWriter = new ProjectPropertiesXmlWriter();
		// The appended Project element becomes the document element, so projectElement and
		// doc.getDocumentElement() refer to the same node below.
		XmlNode projectElement = doc.appendChild(doc.createElement("Project"));

		projectWriter.write(project, doc.getDocumentElement(), 0);

		// This runs after the property writer, so the comment is inserted ahead of the properties
		// it has already written.
		projectElement.insertBefore(
				doc.createComment(StringExtensions.format("Published by Aspose.Tasks 2009 for .NET {0}",
						new Object[] { "6.6.0" })),
				projectElement.getFirstChild());

		OutlineCodeDefinitionXmlWriter oulineCodeWriter = new OutlineCodeDefinitionXmlWriter();
		XmlElement outlineCodesElement = BaselineConverter.createElement(doc.getDocumentElement(), "OutlineCodes");
		BaselineConverter.writeList(project.getOutlineCodeList(), outlineCodesElement, oulineCodeWriter, "OutlineCode");

		ExtendedAttributeDefinitionWriter extAttWriter = new ExtendedAttributeDefinitionWriter();
		XmlElement extAttsel = BaselineConverter.createElement(doc.getDocumentElement(), "ExtendedAttributes");
		BaselineConverter.writeList(project.getExtendedAttributeList(), extAttsel, extAttWriter, "ExtendedAttribute");

		// Calendars are sorted by UID in place before the scan below, so both the removal and the
		// output follow UID order.
		project.getCalendarList().sort(new Calendar.UidComparator());
		CalendarXmlWriter calendarWriter = new CalendarXmlWriter();
		XmlElement calendarElement = BaselineConverter.createElement(doc.getDocumentElement(), "Calendars");

		for (Calendar calendar : project.getCalendarList()) {
			// Removes the first calendar whose base calendar has UID 0 and that is not itself a
			// base calendar. The break stops iteration right after changing the list, so at most
			// one calendar is removed.
			if (calendar.getBaseCalendar() != null && calendar.getBaseCalendar().getUid() == 0
					&& !calendar.isBaseCalendar()) {
				project.getCalendarList().remove(calendar);
				break;
			}
		}

		BaselineConverter.writeList(project.getCalendarList(), calendarElement, calendarWriter, "Calendar");

		TaskCollector tasks = new TaskCollector();
		// The tree walk starts at the root task with level 0, and TaskCollector keeps the tasks
		// that are not external. Sorting afterwards makes the Task elements follow ID order rather
		// than tree order.
		TaskUtils.apply(project.getRootTask(), tasks, 0);
		tasks.getTasks().sort(new TaskIdComparator());

		project.getTaskLinkList().sort(new TaskLink.LinkComparator());
		// TaskXmlWriter receives the taskCreationFinished value current at this moment, so
		// setTaskCreationFinished must be called before write to take effect.
		CompositeFieldWriter taskWriter = new CompositeFieldWriter(new TaskXmlWriter(project, taskCreationFinished),
				new PredecessorLinkWriter(project));
		XmlElement tasksElement = BaselineConverter.createElement(doc.getDocumentElement(), "Tasks");
		BaselineConverter.writeList(tasks.getTasks(), tasksElement, taskWriter, "Task");

		ResourceXmlWriter resourceWriter = new ResourceXmlWriter();
		XmlElement resourcesElement = BaselineConverter.createElement(doc.getDocumentElement(), "Resources");

		ObjectList<Resource> nullRes = new ObjectList<Resource>();
		nullRes.add(new Resource());

		// A placeholder resource with UID 0 is written when the project has resources but none with UID 0.
		if (project.getResourceByUid(0) == null && project.getResourceList() != null
				&& project.getResourceList().size() > 0) {
			// The placeholder goes first, so it is the first child of Resources, ahead of the
			// project's own resources.
			BaselineConverter.writeList(nullRes, resourcesElement, resourceWriter, "Resource");
		}

		BaselineConverter.writeList(project.getResourceList(), resourcesElement, resourceWriter, "Resource");

		AssignmentWriter assignmentWriter = new AssignmentWriter();
		XmlElement assignmentsElement = BaselineConverter.createElement(doc.getDocumentElement(), "Assignments");
		BaselineConverter.writeList(project.getAssignmentList(), assignmentsElement, assignmentWriter, "Assignment");

		// The XML declaration and the xmlns attribute are added only after all content is built.
		doc.insertBefore(doc.createXmlDeclaration("1.0", "UTF-8", "yes"), doc.getDocumentElement());
		XmlAttribute attribute = doc.createAttribute("xmlns");
		attribute.setValue("http://schemas.microsoft.com/project");
		doc.getDocumentElement().setAttributeNode(attribute);

		// The callback runs on the finished document before save, so changes made by a handler are
		// saved. The null check covers a null passed to the setter.
		if (projectCreationFinished != null) {
			projectCreationFinished.invoke(doc, project);
		}

		doc.save(stream);
	}

	/**
	 * The anonymous list's instance initializer runs during field initialization and sets
	 * projectCreationFinished to a forwarder over this list. The later field declaration has no
	 * initializer, so that value is kept.
	 */
	private final ItemList<ProjectXMLCreationFinished> projectCreationFinishedEvents = new ItemList<ProjectXMLCreationFinished>() {
		{
			projectCreationFinished = new ProjectXmlCreationForwarder(this);
		}
	};

	/**
	 * Setting a handler replaces the forwarder, so handlers held in projectCreationFinishedEvents
	 * are no longer called.
	 */
	public void setProjectCreationFinished(ProjectXMLCreationFinished projectCreationFinished) {
		this.projectCreationFinished = projectCreationFinished;
	}

	ProjectXMLCreationFinished projectCreationFinished;

	private final ItemList<TaskXMLCreationFinished> taskCreationFinishedEvents = new ItemList<TaskXMLCreationFinished>() {
		{
			// Sets up the same default forwarding as for the project event, but over task events.
			taskCreationFinished = new TaskXmlCreationForwarder2(this);
		}
	};

	public void setTaskCreationFinished(TaskXMLCreationFinished taskCreationFinished) {
		this.taskCreationFinished = taskCreationFinished;
	}

	TaskXMLCreationFinished taskCreationFinished;

	/**
	 * Only alg acts; it collects non-external tasks in the order the tree walk visits them.
	 */
	private static class TaskCollector implements ITreeAlgorithm {
		private ObjectList<Task> tasks;

		public ObjectList<Task> getTasks() {
			return tasks;
		}

		public TaskCollector() {
			tasks = new ObjectList<Task>();
		}

		@Override
		public void preAlg(Object task, int level) {
		}

		@Override
		public void alg(Object task, int level) {
			if (!((Task) task).isExternalTask()) {
				tasks.add(((Task) task));
			}
		}

		@Override
		public void postAlg(Object task, int level) {
		}
	}
}
