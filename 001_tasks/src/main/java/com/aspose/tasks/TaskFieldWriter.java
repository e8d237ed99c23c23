/*
 * Writes one task as an activity's named properties on an XML element. write picks MilestoneWriter
 * for milestones and TaskWriter for other tasks. Both read from the task, its project and its
 * parent task, write properties in alphabetical order of name, and use index only for the Id and a
 * fallback name. MilestoneWriter writes a subset of TaskWriter's properties, leaving out
 * durations, costs, variances, calendar and percent fields. Text fields are cut to fixed lengths,
 * and optional groups depend on the constraint date, percent complete and actual dates.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.xml.XmlElement;

import static com.aspose.tasks.PropertyWriter.writeProperty;
import static com.aspose.tasks.ValueFormatter.formatPriority;
class TaskFieldWriter implements FieldWriter {
    @Override
    public void write(Object field, XmlElement writer, int index) {
        ActivityWriter activityWriter;

        Task task = Cast.as(field, Task.class);

        if (task.isMilestone())
            activityWriter = new MilestoneWriter(task, writer, index);
        else
            activityWriter = new TaskWriter(task, writer, index);

        activityWriter.write();
    }

    /**
     * Writes the full record for a non-milestone task; the project, parent task and WBS code are
     * dereferenced without a null check, so each must be set.
     */
    private static class TaskWriter extends ActivityWriter {
        public TaskWriter(Task task, XmlElement writer, int index) {
            super(task, writer, index);
        }

        @Override
        public void write() {
            // Durations are written in hours, as the other writers also do.
            writeProperty(writer, "ActualDuration", PropertyWriter.hours(task.getBudgetWorkTotal()));
            writeProperty(writer, "ActualExpenseCost", task.getActualCostValue());
            writeProperty(writer, "ActualFinishDate", task.getActualFinishValue());
            writeProperty(writer, "ActualStartDate", task.getActualStartValue());
            writeProperty(writer, "AtCompletionDuration", PropertyWriter.hours(task.getDurationValue()));

            // Calendar properties appear only when the task has its own calendar that is not equal
            // to the project's; a null name becomes one space, and a longer name keeps its first
            // 60 characters, e.g. 75 characters become 60.
            if (task.getCalendar() != null && !task.getCalendar().equals(task.getParentProject().getCalendar())) {
                String name = task.getCalendar().getName();
                if (name == null)
                    name = " ";
                if (name.length() > 60)
                    name = StringConcat.substring(name, 0, 60);

                writeProperty(writer, "CalendarName", name);
                writeProperty(writer, "CalendarObjectId", task.getCalendar().getUid());
            }

            writeProperty(writer, "CostVariance", task.getCv());
            writeProperty(writer, "CreateDate", task.getCreatedValue());
            // Percent complete is written as a fraction, e.g. 40 becomes 0.4.
            writeProperty(writer, "DurationPercentComplete", task.getPercentComplete() / 100.0);
            writeProperty(writer, "DurationType", ValueFormatter.formatTaskType(task.getType(), task.isEffortDriven()));
            writeProperty(writer, "DurationVariance", task.getDurationVariance());

            writeProperty(writer, "EarlyFinishDate", task.getEarlyFinishValue());
            writeProperty(writer, "EarlyStartDate", task.getEarlyStartValue());
            writeProperty(writer, "FreeFloat", PropertyWriter.slackHours(task.getFreeSlack()));
            writeProperty(writer, "GUID", ValueFormatter.wrapInBraces(task.getGUID()));
            // Ids step by 10 from 1000, e.g. index 0 gives A1000 and index 3 gives A1030, so
            // distinct indexes give distinct Ids.
            writeProperty(writer, "Id", StringConcat.format("A{0}", new Object[]{Integer.valueOf(1000 + 10 * index)}));
            writeProperty(writer, "IsCritical", ValueFormatter.formatFlag(task.isCritical()));
            writeProperty(writer, "LateFinishDate", task.getLateFinishValue());
            writeProperty(writer, "LateStartDate", task.getLateStartValue());
            writeProperty(writer, "LevelingPriority", formatPriority(task.getPriority()));

            String name = task.getName();
            // An unnamed task gets a name from its index, such as Activity 5, and any name is then
            // cut to 120 characters.
            if (name == null)
                name = StringConcat.format("Activity {0}", new Object[]{Integer.valueOf(index)});

            writeProperty(writer, "Name", name.length() > 120 ? StringConcat.substring(name, 0, 120) : name);
            writeProperty(writer, "ObjectId", task.getUid());
            // PercentComplete and UnitsPercentComplete both come from percent work complete
            // through fraction, while DurationPercentComplete uses percent complete.
            writeProperty(writer, "PercentComplete", PropertyWriter.fraction(task.getPercentWorkComplete()));
            writeProperty(writer, "PercentCompleteType", "Units");
            writeProperty(writer, "PlannedDuration", PropertyWriter.hours(task.getDurationValue()));
            writeProperty(writer, "PlannedFinishDate", task.getFinishValue());
            writeProperty(writer, "PlannedStartDate", task.getStartValue());

            // Constraint date and type are written together, and only when the constraint date is
            // after Duration.ZERO.
            if (Duration.isGreaterThan(task.getConstraintDateValue(), Duration.ZERO)) {
                writeProperty(writer, "PrimaryConstraintDate", task.getConstraintDateValue());
                writeProperty(writer, "PrimaryConstraintType", ValueFormatter.formatConstraintType(task.getConstraintType()));
            }

            writeProperty(writer, "ProjectName", task.getParentProject().getName());
            writeProperty(writer, "ProjectObjectId", task.getParentProject().getUid());
            writeProperty(writer, "RemainingDuration", PropertyWriter.hours(task.getRemainingDurationValue()));

            // Remaining early dates and float are written only at percent complete 0 or below, and
            // remaining late dates only below 100; e.g. 50 gives just the late pair, and 100 gives
            // neither.
            if (task.getPercentComplete() <= 0) {
                writeProperty(writer, "RemainingEarlyFinishDate", task.getEarlyFinishValue());
                writeProperty(writer, "RemainingEarlyStartDate", task.getEarlyStartValue());
                writeProperty(writer, "RemainingFloat", PropertyWriter.slackHours(task.getFreeSlack()));
            }

            if (task.getPercentComplete() < 100) {
                writeProperty(writer, "RemainingLateFinishDate", task.getLateFinishValue());
                writeProperty(writer, "RemainingLateStartDate", task.getLateStartValue());
            }

            writeProperty(writer, "RemainingTotalCost", task.getRemainingCostValue());

            // ResumeDate needs an actual finish below Duration.ZERO, and SuspendDate needs both
            // actual start and actual finish below it.
            if (Duration.isLessThan(task.getActualFinishValue(), Duration.ZERO))
                writeProperty(writer, "ResumeDate", task.getResumeValue());

            writeProperty(writer, "StartDate", task.getStartValue());
            writeProperty(writer, "Status", ValueFormatter.formatStatus(task));

            if (Duration.isLessThan(task.getActualStartValue(), Duration.ZERO)
                    && Duration.isLessThan(task.getActualFinishValue(), Duration.ZERO))
                writeProperty(writer, "SuspendDate", task.getStopValue());

            writeProperty(writer, "TotalFloat", PropertyWriter.slackHours(task.getTotalSlack()));
            writeProperty(writer, "Type", task.isMilestone() ? "Finish Milestone" : "Task Dependent");
            writeProperty(writer, "UnitsPercentComplete", PropertyWriter.fraction(task.getPercentWorkComplete()));

            // WBS codes over 20 characters keep their first 20.
            writeProperty(writer, "WBSCode", task.getWbs().length() > 20 ? StringConcat.substring(task.getWbs(), 0, 20) : task.getWbs());

            // WBSName comes from the parent task: a null name becomes one space, and longer names
            // are cut to 100 characters.
            name = task.getParentTask().getName();
            if (name == null)
                name = " ";
            if (name.length() > 100)
                name = StringConcat.substring(name, 0, 100);

            writeProperty(writer, "WBSName", name);

            writeProperty(writer, "WBSObjectId", task.getParentTask().getUid());
        }
    }

    /**
     * Writes a milestone with the same Id, constraint, remaining-date and WBS rules as TaskWriter,
     * with Milestone n as the fallback name, but with no durations, costs, calendar or percent
     * properties.
     */
    private static class MilestoneWriter extends ActivityWriter {
        public MilestoneWriter(Task task, XmlElement writer, int index) {
            super(task, writer, index);
        }

        @Override
        public void write() {
            writeProperty(writer, "ActualFinishDate", task.getActualFinishValue());
            writeProperty(writer, "ActualStartDate", task.getActualStartValue());
            writeProperty(writer, "CreateDate", task.getCreatedValue());
            writeProperty(writer, "EarlyFinishDate", task.getEarlyFinishValue());
            writeProperty(writer, "EarlyStartDate", task.getEarlyStartValue());
            writeProperty(writer, "FreeFloat", PropertyWriter.slackHours(task.getFreeSlack()));
            writeProperty(writer, "GUID", ValueFormatter.wrapInBraces(task.getGUID()));
            writeProperty(writer, "Id", StringConcat.format("A{0}", new Object[]{Integer.valueOf(1000 + 10 * index)}));
            writeProperty(writer, "IsCritical", ValueFormatter.formatFlag(task.isCritical()));
            writeProperty(writer, "LateFinishDate", task.getLateFinishValue());
            writeProperty(writer, "LateStartDate", task.getLateStartValue());
            writeProperty(writer, "LevelingPriority", formatPriority(task.getPriority()));

            String name = task.getName();
            if (name == null)
                name = StringConcat.format("Milestone {0}", new Object[]{Integer.valueOf(index)});

            writeProperty(writer, "Name", name.length() > 120 ? StringConcat.substring(name, 0, 120) : name);
            writeProperty(writer, "ObjectId", task.getUid());
            writeProperty(writer, "PlannedFinishDate", task.getFinishValue());
            writeProperty(writer, "PlannedStartDate", task.getStartValue());

            if (Duration.isGreaterThan(task.getConstraintDateValue(), Duration.ZERO)) {
                writeProperty(writer, "PrimaryConstraintDate", task.getConstraintDateValue());
                writeProperty(writer, "PrimaryConstraintType", ValueFormatter.formatConstraintType(task.getConstraintType()));
            }
            writeProperty(writer, "ProjectName", task.getParentProject().getName());
            writeProperty(writer, "ProjectObjectId", task.getParentProject().getUid());

            if (task.getPercentComplete() <= 0) {
                writeProperty(writer, "RemainingEarlyFinishDate", task.getEarlyFinishValue());
                writeProperty(writer, "RemainingEarlyStartDate", task.getEarlyStartValue());
                writeProperty(writer, "RemainingFloat", PropertyWriter.slackHours(task.getFreeSlack()));
            }

            if (task.getPercentComplete() < 100) {
                writeProperty(writer, "RemainingLateFinishDate", task.getLateFinishValue());
                writeProperty(writer, "RemainingLateStartDate", task.getLateStartValue());
            }

            writeProperty(writer, "StartDate", task.getStartValue());
            writeProperty(writer, "Status", ValueFormatter.formatStatus(task));
            writeProperty(writer, "TotalFloat", PropertyWriter.slackHours(task.getTotalSlack()));
            writeProperty(writer, "Type", task.isMilestone() ? "Finish Milestone" : "Task Dependent");
            writeProperty(writer, "WBSCode", task.getWbs().length() > 20 ? StringConcat.substring(task.getWbs(), 0, 20) : task.getWbs());

            name = task.getParentTask().getName();
            if (name == null)
                name = " ";
            if (name.length() > 100)
                name = StringConcat.substring(name, 0, 100);

            writeProperty(writer, "WBSName", name);
            writeProperty(writer, "WBSObjectId", task.getParentTask().getUid());
        }
    }

    /**
     * Shared state for both writers: the constructor stores the task, target element and index,
     * and each subclass's write emits every property from them in one pass.
     */
    private static abstract class ActivityWriter {
        protected Task task;
        protected XmlElement writer;
        protected int index;

        protected ActivityWriter(Task task, XmlElement writer, int index) {
            this.task = task;
            this.writer = writer;
            this.index = index;
        }

        public abstract void write();
    }

}
