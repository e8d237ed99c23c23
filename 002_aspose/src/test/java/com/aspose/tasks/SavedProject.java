package com.aspose.tasks;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.aspose.tasks.private_.io.ByteArraySource;

/**
 * The plug-in's tests reach the tasks library's package-private members here: an MPP 14 project (the
 * template's format) written as LayoutSequenceBase.write writes it after its evaluation check, and a
 * project's contents as lines.
 */
public final class SavedProject
{
    private SavedProject()
    {
    }

    public static byte[] writeMpp(Project project)
    {
        SectionLoader writer = new SectionLoader();
        ByteArraySource out = new ByteArraySource();
        writer.initialize(project, out);
        writer.writeProjectData();
        return out.toArray();
    }

    /**
     * "project start|finish|minutes a day", tasks
     * "t id|name|level|parent|start|finish|hours|priority|notes|link|address" (the root left out),
     * links "l pred|succ|type" and assignments "a task|resource", sorted.
     */
    public static List<String> lines(Project project)
    {
        List<String> lines = new ArrayList<>();
        lines.add("project " + date(project.getStartDate()) + "|" + date(project.getFinishDate()) + "|"
                + project.getMinutesPerDay());
        for (Task t : project.getTaskList())
            if (t != project.getRootTask())
                lines.add(String.join("|", "t " + t.getId(), t.getName(), "" + t.getOutlineLevel(),
                        t.getParentTask() == project.getRootTask() ? "" : t.getParentTask().getName(),
                        date(t.getStart()), date(t.getFinish()), "" + t.getDuration() / 36000000000L,
                        "" + t.getPriority(), text(t.getNotesText()), text(t.getHyperlink()),
                        text(t.getHyperlinkAddress())));
        for (TaskLink l : project.getTaskLinkList())
            lines.add("l " + l.getPredTask().getName() + "|" + l.getSuccTask().getName() + "|"
                    + l.getLinkType());
        for (ResourceAssignment a : project.getResourceAssignmentList())
            lines.add("a " + a.getTask().getName() + "|" + a.getResource().getName());
        lines.sort(null);
        return lines;
    }

    private static String date(Date date)
    {
        return date == null ? ""
                : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).toString();
    }

    private static String text(String text)
    {
        return text == null ? "" : text;
    }
}
