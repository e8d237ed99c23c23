/*
 * Writes one resource's fields into the given element in a fixed order. These cover flags,
 * calendar, dates, units, ids, rates, notes and type. Several fields are written only as nil
 * elements. Only resources of type 1 get the overtime-allowed flag and a computed overtime factor.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;

class ResourceWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        Resource resource = Cast.to(obj, Resource.class);
        BaselineConverter.setValue(xml, "AutoComputeActuals", ValueFormatter.formatFlag(true));
        BaselineConverter.setValue(xml, "CalculateCostFromUnits", ValueFormatter.formatFlag(true));

        // A resource without a calendar writes neither CalendarName nor CalendarObjectId.
        if (null != resource.getCalendar()) {
            XmlUtil.setValue(xml, "CalendarName", resource.getCalendar().getName());
            XmlUtil.setValue(xml, "CalendarObjectId", resource.getCalendar().getUid());
        }
        XmlUtil.setValue(xml, "CreateDate", resource.getCreationDateValue().toText());
        // Max units fills both DefaultUnitsPerTime and MaxUnitsPerTime.
        XmlUtil.setValue(xml, "DefaultUnitsPerTime", resource.getMaxUnits());
        XmlUtil.setValue(xml, "EmailAddress", resource.getEmailAddress());
        BaselineConverter.setValue(xml, "GUID", ValueFormatter.wrapInBraces(resource.getGuid()));
        // The Id joins the uid and the initials with a space: uid 7 with initials "AB" gives "7
        // AB".
        XmlUtil.setValue(xml, "Id", StringConcat.format("{0} {1}", new Object[]{resource.getUid(), resource.getInitials()}));
        BaselineConverter.setValue(xml, "IsActive", ValueFormatter.formatFlag(true));

        if (resource.getType() == 1) {
            BaselineConverter.setValue(xml, "IsOverTimeAllowed", ValueFormatter.formatFlag(true));
        }

        ValueFormatter.setNil(BaselineConverter.addElement(xml, "LocationObjectId"));
        XmlUtil.setValue(xml, "MaxUnitsPerTime", resource.getMaxUnits());
        XmlUtil.setValue(xml, "Name", resource.getName());
        XmlUtil.setValue(xml, "ObjectId", resource.getUid());

        // The factor is the overtime rate divided by the standard rate: 60 / 40 gives 1.5. A zero
        // standard rate, or a type other than 1, gives nil instead, so the division is never done
        // with zero.
        if (!StreamRef.isEqual(resource.getStandardRateValue(), StreamRef.fromInt(0)) && resource.getType() == 1)
            XmlUtil.setValue(xml, "OvertimeFactor", StreamRef.divide(resource.getOvertimeRateValue(), resource.getStandardRateValue()).toDouble());
        else
            ValueFormatter.setNil(BaselineConverter.addElement(xml, "OvertimeFactor"));

        ValueFormatter.setNil(BaselineConverter.addElement(xml, "ParentObjectId"));
        XmlUtil.setValue(xml, "PricePerUnit", resource.getStandardRateValue().toDouble());
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "PrimaryRoleObjectId"));
        String notesText = resource.getNotesText();
        // Null notes are written as empty text.
        if (null == notesText) notesText = "";
        XmlUtil.setValue(xml, "ResourceNotes", notesText);
        XmlUtil.setValue(xml, "ResourceType", ValueFormatter.formatResourceType(resource));
        // SequenceNumber is 0 for every resource.
        XmlUtil.setValue(xml, "SequenceNumber", 0);
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "ShiftObjectId"));
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "TimesheetApprovalManagerObjectId"));
        XmlUtil.setValue(xml, "Title", "");
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "UnitOfMeasureObjectId"));
        BaselineConverter.setValue(xml, "UseTimesheets", ValueFormatter.formatFlag(false));
        ValueFormatter.setNil(BaselineConverter.addElement(xml, "UserObjectId"));
    }

    /** The project XML helpers, under the name the writes above use. */
    private static final class XmlUtil extends BaselineConverter {
    }
}
