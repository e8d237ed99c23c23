/* Stand-in for the fenbevo host: a task duration in days and hours. */
package org.fenbevo.ui.internal.taskinfo;

import org.eclipse.osgi.util.NLS;

public class DurationInfo {

    private final long days;

    private final long hours;

    public DurationInfo(long totalHours) {
        this.days = totalHours / 24;
        this.hours = totalHours % 24;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    /** E.g. "2d 3h". */
    @Override
    public String toString() {
        return NLS.bind(TaskMessages.Duration_format, days, hours);
    }
}
