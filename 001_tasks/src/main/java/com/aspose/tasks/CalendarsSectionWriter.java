package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Writes the CALENDAR table, one record per project calendar; the project calendar is the default
 * one.
 */
class CalendarsSectionWriter extends TableWriter {

    public CalendarsSectionWriter(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "CALENDAR";
        columns = new String[]{"clndr_id", "default_flag", "clndr_name", "proj_id", "base_clndr_id",
                "clndr_type", "day_hr_cnt", "week_hr_cnt"};
    }

    @Override
    protected void populateRows() {
        ObjectList<Calendar> calendars = project.getCalendarList();
        rows = new String[calendars.size()][];
        for (int i = 0; i < calendars.size(); i++) {
            Calendar calendar = calendars.get(i);
            // Each row has one cell per column, eight in all, filled by position. Reordering the
            // columns means reordering these assignments.
            rows[i] = new String[SystemArray.wrap(getColumns()).getLength()];
            rows[i][0] = Int32Formatter.format(calendar.getUid());
            // This compares references: only the project's own calendar object is marked as
            // default.
            rows[i][1] = PrimaveraLookups.toYesNo(calendar == project.getCalendar());
            rows[i][2] = calendar.getName();
            // Base calendars are global; a derived calendar belongs to the project.
            rows[i][3] = calendar.isBaseCalendar() ? "" : project.getUid();
            // A derived calendar needs a base calendar here, or this throws.
            rows[i][4] = calendar.isBaseCalendar() ? "" : Int32Formatter.format(calendar.getBaseCalendar().getUid());
            rows[i][5] = calendar.isBaseCalendar() ? "CA_Base" : "CA_Project";
            // Hours come from the project, not the calendar, so every row shows the same values.
            // For example, 480 minutes per day gives 8, and 2400 per week gives 40.
            rows[i][6] = NumberFormat.format(project.getMinutesPerDay() / 60.0);
            rows[i][7] = NumberFormat.format(project.getMinutesPerWeek() / 60.0);
        }
    }
}
