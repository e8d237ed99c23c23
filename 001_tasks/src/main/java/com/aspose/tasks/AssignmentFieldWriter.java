/*
 * Writes one resource assignment as a flat series of named properties on an XML element. Values
 * come from the assignment's cost, date and work buffers and from its task, project, resource and
 * calendar. Properties are written in alphabetical order of name, and the calendar pair is the
 * only optional group. The index argument of write is not read here. Work buffers pass through
 * PropertyWriter.hours, while costs and dates are written as their buffer values.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.xml.XmlElement;

import static com.aspose.tasks.PropertyWriter.getProperty;
import static com.aspose.tasks.PropertyWriter.writeProperty;
class AssignmentFieldWriter implements FieldWriter {
    @Override
    public void write(Object field, XmlElement writer, int index) {

        // The assignment's task, the task's project and parent task, and the resource are all
        // dereferenced below without a null check, so each must be set.
        ResourceAssignment assignment = Cast.as(field, ResourceAssignment.class);

        writeProperty(writer, "ActivityObjectId", assignment.getTask().getUid());
        writeProperty(writer, "ActualCost", assignment.actualCostBuffer().getValue());
        writeProperty(writer, "ActualFinishDate", assignment.actualFinishBuffer().getValue());
        writeProperty(writer, "ActualOvertimeCost", assignment.actualOvertimeCostBuffer().getValue());
        // Unit fields are durations written in hours.
        writeProperty(writer, "ActualOvertimeUnits", PropertyWriter.hours(assignment.actualOvertimeWorkBuffer()));
        writeProperty(writer, "ActualStartDate", assignment.actualStartBuffer().getValue());
        writeProperty(writer, "ActualUnits", PropertyWriter.hours(assignment.actualWorkBuffer()));
        writeProperty(writer, "AtCompletionCost", assignment.costBuffer().getValue());
        writeProperty(writer, "AtCompletionUnits", PropertyWriter.hours(assignment.workBuffer()));

        // Calendar name and id are both skipped when the assignment has no work calendar, so the
        // element then carries no calendar properties at all.
        if (assignment.getWorkCalendar() != null) {
            writeProperty(writer, "CalendarName", assignment.getWorkCalendar().getName());
            writeProperty(writer, "CalendarObjectId", assignment.getWorkCalendar().getUid());
        }

        writeProperty(writer, "CreateDate", assignment.creationDateBuffer().getValue());
        writeProperty(writer, "FinishDate", assignment.finishBuffer().getValue());
        // A new GUID is generated on every call rather than read from the assignment, so writing
        // the same assignment twice gives two different GUID values.
        writeProperty(writer, "GUID", ValueFormatter.wrapInBraces(Guid.newGuid().toString()));
        writeProperty(writer, "IsPrimaryResource", ValueFormatter.formatFlag(true));

        writeProperty(writer, "ObjectId", assignment.getUid());
        // Planned cost, finish, start and units read the same buffers as AtCompletionCost,
        // FinishDate, StartDate and AtCompletionUnits, so each pair always matches.
        writeProperty(writer, "PlannedCost", assignment.costBuffer().getValue());
        writeProperty(writer, "PlannedFinishDate", assignment.finishBuffer().getValue());
        writeProperty(writer, "PlannedStartDate", assignment.startBuffer().getValue());
        writeProperty(writer, "PlannedUnits", PropertyWriter.hours(assignment.workBuffer()));
        // The same units value feeds both PlannedUnitsPerTime and RemainingUnitsPerTime.
        writeProperty(writer, "PlannedUnitsPerTime", assignment.getUnits());
        writeProperty(writer, "ProjectObjectId", assignment.getTask().getParentProject().getUid());

        writeProperty(writer, "RateSource", "Resource");
        writeProperty(writer, "RateType", "Price / Unit");

        writeProperty(writer, "RemainingCost", assignment.remainingCostBuffer().getValue());
        writeProperty(writer, "RemainingUnits", PropertyWriter.hours(assignment.remainingWorkBuffer()));
        writeProperty(writer, "RemainingUnitsPerTime", assignment.getUnits());

        writeProperty(writer, "ResourceObjectId", assignment.getResource().getUid());
        writeProperty(writer, "ResourceType", ValueFormatter.formatResourceType(assignment.getResource()));

        ValueFormatter.wrapInBraces(getProperty(writer, "RoleObjectId"));

        writeProperty(writer, "StartDate", assignment.startBuffer().getValue());
        // Percent work complete is written as a fraction, e.g. 75 becomes 0.75.
        writeProperty(writer, "UnitsPercentComplete", assignment.getPercentWorkComplete() / 100.0);
        // WBSObjectId is the uid of the task's parent task, not of the task itself.
        writeProperty(writer, "WBSObjectId", assignment.getTask().getParentTask().getUid());
        ValueFormatter.wrapInBraces(getProperty(writer, "ResourceRequest"));
    }
}
