/*
 * Makes the inherited CalendarDataWriter work with CalendarLayout positions, which initLayout
 * installs as its layout.
 */
package com.aspose.tasks;

class CalendarFormat extends CalendarDataWriter {

    CalendarFormat(Project project, ProjectTables tables) {
        super(project, tables);
    }

    @Override
    protected void initLayout() {
        this.layout = new CalendarLayout();
    }
}
