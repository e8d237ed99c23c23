/*
 * Fills the Project element with fixed settings and project values, then WBS entries for summary
 * tasks, Activity entries for the other tasks, resource assignments and relationships, in that
 * order. write stores the element and the project in fields that every private step reads, so the
 * steps only work after write has set them. Each kind of entry is filled by its own FieldWriter.
 * The last step passes the project's child tasks to TaskLinkResolver.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;

class ProjectElementWriter implements FieldWriter {
    private Project project;
    private XmlElement element;

    @Override
    public void write(Object obj, XmlElement xml, int index) {
        element = xml;
        project = (Project) obj;

        writeProjectFields();
        writeWbs();
        writeActivities();
        writeAssignments();
        writeRelationships();
    }

    private void writeProjectFields() {
        XmlUtil.setValue(element, "ActivityDefaultActivityType", "Task Dependent");
        // A project without a calendar writes no ActivityDefaultCalendarObjectId element.
        if (null != project.getCalendar())
            XmlUtil.setValue(element, "ActivityDefaultCalendarObjectId", project.getCalendar().getUid());
        // The duration type depends on both the default task type and the effort-driven flag.
        XmlUtil.setValue(element, "ActivityDefaultDurationType", ValueFormatter.formatTaskType(project.getDefaultTaskType(), project.getAreNewTasksEffortDriven()));
        XmlUtil.setValue(element, "ActivityDefaultPercentCompleteType", ValueFormatter.formatEarnedValueMethod(project.getDefaultTaskEVMethod()));
        XmlUtil.setValue(element, "ActivityDefaultPricePerUnit", project.getDefaultStandardRate());
        XmlUtil.setValue(element, "AssignmentDefaultDrivingFlag", ValueFormatter.formatFlag(project.getAreNewTasksEffortDriven()));
        XmlUtil.setValue(element, "AssignmentDefaultRateType", "Price / Unit");
        XmlUtil.setValue(element, "CostQuantityRecalculateFlag", ValueFormatter.formatFlag(false));
        XmlUtil.setValue(element, "CreateDate", project.getCreationDateHolder().toText());
        {
            // A null author becomes a single space. An author longer than 255 characters is cut to
            // its first 255.
            final String author = project.getAuthor();
            final String o = (author == null)
                    ? " "
                    : author;
            XmlUtil.setValue(element, "CreateUser", ((o.length() > 255) ? StringConcat.substring(o, 0, 255) : o));
        }
        // The value is divided by 10 and then by 60: a limit of 48000 gives 4800, then 80.
        XmlUtil.setValue(element, "CriticalActivityFloatLimit", (double) project.getCriticalSlackLimit() / 10 / 60);
        XmlUtil.setValue(element, "CriticalActivityPathType", "Critical Float");
        XmlUtil.setValue(element, "DefaultPriceTimeUnits", "Hour");
        XmlUtil.setValue(element, "EarnedValueComputeType", "Activity Percent Complete");
        XmlUtil.setValue(element, "EarnedValueETCComputeType", "ETC = Remaining Cost for Activity");
        XmlUtil.setValue(element, "FinishDate", project.getFinishDateHolder().toText());
        XmlUtil.setValue(element, "FiscalYearStartMonth", "1");
        XmlUtil.setValue(element, "Id", project.getUid());
        XmlUtil.setValue(element, "LastUpdateDate", project.getLastSavedHolder().toText());
        {
            // Follows the same rule as CreateUser: null becomes a space, and the text is cut at
            // 255 characters.
            final String lastAuthor = project.getLastAuthor();
            final String o = (lastAuthor == null)
                    ? " "
                    : lastAuthor;
            XmlUtil.setValue(element, "LastUpdateUser", ((o.length() > 255) ? StringConcat.substring(o, 0, 255) : o));
        }
        {
            // The name follows the same null rule, but the cut is at 100 characters, not 255.
            final String name = project.getName();
            final String o = (name == null)
                    ? " "
                    : name;
            XmlUtil.setValue(element, "Name", ((o.length() > 100) ? StringConcat.substring(o, 0, 100) : o));
        }
        XmlUtil.setValue(element, "ObjectId", project.getUid());
        XmlUtil.setValue(element, "PlannedStartDate", project.getStartDateHolder().toText());
        XmlUtil.setValue(element, "PrimaryResourcesCanMarkActivitiesAsCompleted", ValueFormatter.formatFlag(true));
        XmlUtil.setValue(element, "ResourceCanBeAssignedToSameActivityMoreThanOnce", ValueFormatter.formatFlag(true));
        XmlUtil.setValue(element, "ResourcesCanAssignThemselvesToActivities", ValueFormatter.formatFlag(true));
        XmlUtil.setValue(element, "ResourcesCanEditAssignmentPercentComplete", ValueFormatter.formatFlag(false));
        XmlUtil.setValue(element, "ResourcesCanMarkAssignmentAsCompleted", ValueFormatter.formatFlag(false));
        XmlUtil.setValue(element, "ResourcesCanViewInactiveActivities", ValueFormatter.formatFlag(false));
        XmlUtil.setValue(element, "RiskLevel", "Medium");
        // StartDate repeats the project start already written as PlannedStartDate.
        XmlUtil.setValue(element, "StartDate", project.getStartDateHolder().toText());
        XmlUtil.setValue(element, "Status", "Active");
        XmlUtil.setValue(element, "UseProjectBaselineForEarnedValue", ValueFormatter.formatFlag(true));
        XmlUtil.setValue(element, "WBSCodeSeparator", ".");
    }

    private void writeWbs() {
        FieldWriter fw = new TaskWriter();
        // The root task is put first in the list so that it can become a WBS entry too. Summary
        // tasks are numbered from 0 in list order.
        ObjectList<Task> taskList = Task.getChildTasksCollected(project.getRootTask());
        taskList.insert(0, project.getRootTask());
        int i = 0;
        for (Task task : taskList) {
            if (task.isSummary() && !task.isNull()) {
                fw.write(task, XmlUtil.addElement(element, "WBS"), (i++));
            }
        }
    }

    private void writeActivities() {
        FieldWriter fw = new TaskFieldWriter();
        // The root task is not added here. Only non-summary tasks that are not the null marker
        // become activities.
        ObjectList<Task> taskList = Task.getChildTasksCollected(project.getRootTask());
        int i = 0;
        for (Task task : taskList) {
            if (!task.isSummary() && !task.isNull()) {
                fw.write(task, XmlUtil.addElement(element, "Activity"), (i++));
            }
        }
    }

    private void writeAssignments() {
        FieldWriter fw = new AssignmentFieldWriter();
        for (ResourceAssignment assignment : project.getResourceAssignmentList()) {
            // An assignment is skipped if it has no resource, if its resource is the null marker
            // or has an empty name, or if its task is a milestone. Each assignment is expected to
            // have a task, because getTask() is called on it directly.
            if (null != assignment.getResource() && !assignment.getResource().isNull() &&
                    !StringConcat.isEmpty(assignment.getResource().getName()) && !assignment.getTask().isMilestone()) {
                // Every assignment gets index 0.
                fw.write(assignment, XmlUtil.addElement(element, "ResourceAssignment"), 0);
            }
        }
    }

    private void writeRelationships() {
        FieldWriter fw = new RelationshipWriter();

        int i = 0;
        // The links come from TaskPredTable.collectRelevantLinks, the same class the text export
        // uses for its predecessor table. Relationship ObjectIds are numbered from 1.
        for (TaskLink link : TaskPredTable.collectRelevantLinks(project)) {
            fw.write(link, XmlUtil.addElement(element, "Relationship"), (++i));
        }

        // This step runs only after all relationships have been written.
        TaskLinkResolver.updateTaskLinks(Task.getChildTasksCollectedPlain(project.getRootTask()));
    }

    /** The project XML helpers, under the name the writes above use. */
    private static final class XmlUtil extends BaselineConverter {
    }
}
