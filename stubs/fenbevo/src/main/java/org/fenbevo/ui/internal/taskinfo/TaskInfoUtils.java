/* Stand-in for the fenbevo host: task info kept on topics ("assigned-to", "start-date", "end-date",
 * "duration", "progress", "checkpoint", "predecessors") and what is computed from it. Dates are
 * "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", durations e.g. "2d 3h", "5h" or "3d". */
package org.fenbevo.ui.internal.taskinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenbevo.core.ITopic;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.marker.IMarkerRef;

public class TaskInfoUtils {

    private static final Pattern DURATION = Pattern
            .compile("\\s*(?:(\\d+)\\s*d)?\\s*(?:(\\d+)\\s*h)?\\s*"); //$NON-NLS-1$

    private static final long HOUR = 3600000L;

    private TaskInfoUtils() {
    }

    public static String getContent(ITopic topic, String key) {
        return topic.getTaskInfo(key);
    }

    public static void setContent(ITopic topic, String key, String value) {
        topic.setTaskInfo(key, value);
    }

    /** Adds a dependency of topic on predecessor; type is one of the Dependency codes. */
    public static void addDependency(ITopic topic, ITopic predecessor,
            String type) {
        String old = topic.getTaskInfo("predecessors"); //$NON-NLS-1$
        String entry = predecessor.getId() + ":" + type; //$NON-NLS-1$
        topic.setTaskInfo("predecessors", old == null ? entry : old + "," + entry); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** null when the topic has none. */
    public static List<Dependency> getDependencies(ITopic topic) {
        String value = topic.getTaskInfo("predecessors"); //$NON-NLS-1$
        if (value == null || value.isEmpty())
            return null;
        List<Dependency> list = new ArrayList<Dependency>();
        for (String entry : value.split(",")) { //$NON-NLS-1$
            String[] parts = entry.split(":"); //$NON-NLS-1$
            list.add(new Dependency(topic.getOwnedWorkbook().findTopic(parts[0]),
                    parts.length > 1 ? parts[1] : Dependency.FS));
        }
        return list;
    }

    /** The first of the topic's markers in the marker group groupId. */
    public static IMarker findMarker(ITopic topic, String groupId) {
        for (IMarkerRef ref : topic.getMarkerRefs()) {
            IMarker marker = ref.getMarker();
            if (marker != null && marker.getParent().getId().equals(groupId))
                return marker;
        }
        return null;
    }

    private static DateInfo parseDate(String value) {
        if (value == null)
            return null;
        boolean hasTime = value.trim().length() > 10;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(hasTime ? "yyyy-MM-dd HH:mm" //$NON-NLS-1$
                    : "yyyy-MM-dd").parse(value.trim())); //$NON-NLS-1$
            return new DateInfo(c, hasTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The topic's own duration in hours, or -1. */
    private static long ownDuration(ITopic topic) {
        String value = topic.getTaskInfo("duration"); //$NON-NLS-1$
        Matcher m = value == null ? null : DURATION.matcher(value);
        if (m == null || !m.matches() || (m.group(1) == null && m.group(2) == null))
            return -1;
        return (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 24)
                + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)));
    }

    private static DateInfo shift(DateInfo info, long hours) {
        Calendar c = (Calendar) info.date.clone();
        c.setTimeInMillis(c.getTimeInMillis() + hours * HOUR);
        return new DateInfo(c, info.hasTime || hours % 24 != 0);
    }

    /** The own start date, else the own end date less the duration, else the subtasks' earliest. */
    public static DateInfo calculateStartDateInfo(ITopic topic) {
        DateInfo start = parseDate(topic.getTaskInfo("start-date")); //$NON-NLS-1$
        DateInfo end = parseDate(topic.getTaskInfo("end-date")); //$NON-NLS-1$
        long duration = ownDuration(topic);
        if (start == null && end != null && duration >= 0)
            start = shift(end, -duration);
        for (ITopic child : start == null ? topic.getAllChildren() : new ArrayList<ITopic>()) {
            DateInfo d = calculateStartDateInfo(child);
            if (d != null && (start == null || d.date.before(start.date)))
                start = d;
        }
        return start;
    }

    /** The own end date, else the start date plus the own duration, else the subtasks' latest. */
    public static DateInfo calculateEndDateInfo(ITopic topic) {
        DateInfo end = parseDate(topic.getTaskInfo("end-date")); //$NON-NLS-1$
        long duration = ownDuration(topic);
        if (end == null && duration >= 0) {
            DateInfo start = calculateStartDateInfo(topic);
            if (start != null)
                end = shift(start, duration);
        }
        for (ITopic child : end == null ? topic.getAllChildren() : new ArrayList<ITopic>()) {
            DateInfo d = calculateEndDateInfo(child);
            if (d != null && (end == null || d.date.after(end.date)))
                end = d;
        }
        return end;
    }

    /** From the start to the end date when both are known, else the own duration; or null. */
    public static DurationInfo calculateDuration(ITopic topic) {
        DateInfo start = calculateStartDateInfo(topic);
        DateInfo end = calculateEndDateInfo(topic);
        if (start != null && end != null)
            return new DurationInfo(Math.max(0, (end.date.getTimeInMillis()
                    - start.date.getTimeInMillis()) / HOUR));
        long duration = ownDuration(topic);
        return duration < 0 ? null : new DurationInfo(duration);
    }

    /** The own progress (0 to 100), else the subtasks' average; 0 when nothing is known. */
    public static int getProgress(ITopic topic) {
        String value = topic.getTaskInfo("progress"); //$NON-NLS-1$
        if (value != null)
            return Integer.parseInt(value.replace("%", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$
        List<ITopic> children = topic.getAllChildren();
        int sum = 0;
        for (ITopic child : children)
            sum += getProgress(child);
        return children.isEmpty() ? 0 : Math.round((float) sum / children.size());
    }

    public static boolean getCheckPoint(ITopic topic) {
        return Boolean.parseBoolean(topic.getTaskInfo("checkpoint")); //$NON-NLS-1$
    }
}
