/* Stand-in for the fenbevo host: a task date. */
package org.fenbevo.ui.internal.taskinfo;

import java.util.Calendar;

public class DateInfo {

    public final Calendar date;

    /** Whether the date was given with a time of day. */
    public final boolean hasTime;

    public DateInfo(Calendar date, boolean hasTime) {
        this.date = date;
        this.hasTime = hasTime;
    }

    /** "yyyy-MM-dd", with " HH:mm" when it has a time. */
    @Override
    public String toString() {
        return String.format(hasTime ? "%1$tY-%1$tm-%1$td %1$tH:%1$tM" //$NON-NLS-1$
                : "%1$tY-%1$tm-%1$td", date); //$NON-NLS-1$
    }
}
