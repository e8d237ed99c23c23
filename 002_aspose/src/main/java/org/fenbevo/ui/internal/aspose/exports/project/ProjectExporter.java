/*
 * Exports a mind-map sheet as a project schedule through the Aspose Tasks API, with one task per
 * topic. init walks the topic tree depth-first and queues one StaticPart per topic, which reserves
 * a sequential task ID in the shared topicMap, and then queues a single TaskLinkPart last. start
 * applies the license and loads a base project from the bundle. Each queued part is then written
 * into that project, setting dates, duration, priority, resource, notes and hyperlink, while the
 * earliest start and latest finish are collected on the exporter. end copies those bounds onto the
 * project, saves it to the target path and clears topicMap.
 */
package org.fenbevo.ui.internal.aspose.exports.project;

import com.aspose.tasks.License;
import com.aspose.tasks.Project;
import com.aspose.tasks.ProjectReader;
import com.aspose.tasks.Resource;
import com.aspose.tasks.ResourceAssignment;
import com.aspose.tasks.Task;
import com.aspose.tasks.TaskLink;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.MSExportConstants;
import org.fenbevo.ui.internal.protocols.FilePathParser;
import org.fenbevo.ui.internal.taskinfo.DateInfo;
import org.fenbevo.ui.internal.taskinfo.Dependency;
import org.fenbevo.ui.internal.taskinfo.DurationInfo;
import org.fenbevo.ui.internal.taskinfo.TaskInfoUtils;
import org.fenbevo.ui.internal.taskinfo.TaskMessages;
import org.fenbevo.ui.wizards.ExportPart;
import org.fenbevo.ui.wizards.Exporter;
import org.fenbevo.ui.wizards.IExportPart;

public class ProjectExporter extends Exporter {

    public static final int MPP = 1;

    private String targetPath;

    private Project project;

    /**
     * Next task ID to hand out; StaticPart constructors post-increment it, so the central topic
     * gets 1 and each later topic in traversal order gets the next number.
     */
    private int id = 1;

    /**
     * Maps each topic to its task ID so the task can be found again with getTaskById; the first
     * StaticPart creates it lazily and end() resets it to null.
     */
    private Map<ITopic, Integer> topicMap;

    /**
     * Earliest task start seen while writing parts; together with finish it becomes the project's
     * date range in end().
     */
    private Date start;

    /**
     * Latest task finish seen while writing parts.
     */
    private Date finish;

    /**
     * Writes one topic as one task; the ID is reserved in the constructor, when init queues the
     * part, so every topic has an ID before TaskLinkPart looks any up.
     */
    private static class StaticPart extends ProjectExportPart {

        private ITopic topic;

        private int level;

        public StaticPart(ProjectExporter exporter, ITopic topic, int level) {
            super(exporter, topic);
            this.topic = topic;
            this.level = level;
            if (getExporter().topicMap == null) {
                getExporter().topicMap = new HashMap<ITopic, Integer>();
            }
            getExporter().topicMap.put(topic, exporter.id++);
        }

        @Override
        protected void write() {

            // The task title is the topic's title text, and the ID reserved at construction is set
            // on it; outline level is depth plus one, so the central topic at depth 0 sits at
            // level 1 and its children at level 2.
            Task task = project.addTask(topic.getTitleText());
            task.setId(getExporter().topicMap.get(topic));
            task.setOutlineLevel(level + 1);
            writeContents(task);

        }
    }

    /**
     * Writes predecessor links for the whole tree once all tasks exist; it carries no topic of its
     * own, so it passes null to the base part.
     */
    private static class TaskLinkPart extends ProjectExportPart {
        private Exporter exporter;

        public TaskLinkPart(ProjectExporter exporter) {
            super(exporter, null);
            this.exporter = exporter;
        }

        @Override
        protected void write() {
            writeAllTaskLinks(exporter.getCentralTopic());
        }

        /**
         * Visits every descendant of the central topic depth-first, writing each one's links
         * before recursing into it; the central topic itself is never given links.
         */
        private void writeAllTaskLinks(ITopic topic) {
            if (!hasChild(topic)) {
                return;
            }
            for (ITopic child : topic.getAllChildren()) {
                writeTaskLink(child);
                writeAllTaskLinks(child);
            }
        }

        /**
         * For each dependency that has a predecessor, both tasks are looked up through topicMap
         * and a link is added with the type code matching the dependency's label. Finish-finish
         * and start-finish links are skipped when the successor topic has children. A dependency
         * with an unmatched label adds nothing.
         */
        private void writeTaskLink(ITopic topic) {
            List<Dependency> acs = TaskInfoUtils.getDependencies(topic);
            if (acs == null)
                return;

            for (Dependency ac : acs) {
                ITopic pre = ac.getPredecessor();
                if (pre == null)
                    continue;

                Task predecessor = project.getTaskById(getExporter().topicMap
                        .get(pre));
                Task child = project.getTaskById(getExporter().topicMap
                        .get(topic));
                String dependencyName = ac.getTypeName();
                // Link types: 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start
                if (TaskMessages.Dependency_FF_label.equals(dependencyName)) {

                    if (hasChild(topic))
                        continue;

                    TaskLink taskLink = new TaskLink(predecessor, child, 0);
                    project.addTaskLink(taskLink);

                } else if (TaskMessages.Dependency_FS_label
                        .equals(dependencyName)) {

                    TaskLink taskLink = new TaskLink(predecessor, child, 1);
                    project.addTaskLink(taskLink);

                } else if (TaskMessages.Dependency_SF_label
                        .equals(dependencyName)) {

                    if (hasChild(topic))
                        continue;

                    TaskLink taskLink = new TaskLink(predecessor, child, 2);
                    project.addTaskLink(taskLink);

                } else if (TaskMessages.Dependency_SS_label
                        .equals(dependencyName)) {

                    TaskLink taskLink = new TaskLink(predecessor, child, 3);
                    project.addTaskLink(taskLink);

                }

            }
        }
    }

    /**
     * @param sheet
     * @param centralTopic
     */
    public ProjectExporter(ISheet sheet, ITopic centralTopic, String targetPath) {
        super(sheet, centralTopic);

        this.targetPath = targetPath;
    }

    /**
     * Must run before the parts are written: it reserves task IDs in traversal order and appends
     * the link part last, so the link part's ID lookups can find every task.
     */
    public void init() {
        appendTopic(getCentralTopic(), 0);
        append(new TaskLinkPart(this));
    }

    /**
     * Applies the license and then reads the base project from the demo/simple.mpp entry of the
     * org.fenbevo.ui.aspose bundle; a failed read is only printed and not rethrown, so the parts
     * written next rely on this read succeeding.
     */
    public void start(Display display, Shell activeShell)
            throws InvocationTargetException {
        super.start(display, activeShell);
        setLicense();
        try {
            project = (new ProjectReader()).read(Platform.getBundle(
                    "org.fenbevo.ui.aspose").getEntry("demo/simple.mpp")
                    .openStream());
            project.updateReferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the loaded project to each ProjectExportPart; parts of any other kind are passed over.
     */
    protected void write(IProgressMonitor monitor, IExportPart part)
            throws InvocationTargetException, InterruptedException {
        if (part instanceof ProjectExportPart) {
            ((ProjectExportPart) part).write(project);
        }
    }

    /**
     * The project dates are set only when both bounds were seen; for example, a map where no topic
     * has an end date keeps the base project's dates. The project is then saved to targetPath, and
     * topicMap is dropped so that a later init builds a fresh map.
     */
    public void end() throws InvocationTargetException {
        if (start != null && finish != null) {

            project.setStartDate(start);
            project.setFinishDate(finish);
        }

        project.save(targetPath, 0);
        topicMap = null;
        super.end();
    }

    /**
     * Loads the license bytes from AsposePlugin into an Aspose License; any failure is printed and
     * the export goes on.
     */
    private void setLicense() {
        try {
            License license = new License();
            license.setLicense(new ByteArrayInputStream(AsposePlugin
                    .getAsposeLicense()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic's part is queued before its children's, so IDs follow pre-order: a central topic
     * with an attached child A and a summary child S gets 1, then A and A's subtree follow, then
     * S.
     */
    private void appendTopic(ITopic topic, int level) {
        append(new StaticPart(this, topic, level));
        appendContent(topic, level);
    }

    /**
     * Children are taken in the fixed order attached, summary, detached, each one level deeper
     * than the parent.
     */
    private void appendContent(ITopic topic, int level) {
        int childLevel = level + 1;
        for (ITopic child : topic.getChildren(ITopic.ATTACHED)) {
            appendTopic(child, childLevel);
        }

        for (ITopic child : topic.getChildren(ITopic.SUMMARY)) {
            appendTopic(child, childLevel);
        }

        for (ITopic child : topic.getChildren(ITopic.DETACHED)) {
            appendTopic(child, childLevel);
        }
    }

    /**
     * Base for parts that write into an Aspose project; project is set only when write(Project)
     * runs, so subclasses must not use it any earlier.
     */
    private static abstract class ProjectExportPart extends ExportPart {

        protected Project project;

        protected ITopic topic;

        protected Exporter exporter;

        private IPreferenceStore pref;

        public ProjectExportPart(ProjectExporter exporter, ITopic topic) {
            super(exporter, topic);
            pref = AsposePlugin.getDefault().getPreferenceStore();
            this.topic = topic;
            this.exporter = exporter;
        }

        public ProjectExporter getExporter() {
            return (ProjectExporter) super.getExporter();
        }

        /**
         * Stores the project for the helper methods and then runs the subclass's write.
         */
        public void write(Project project) {
            this.project = project;
            write();
        }

        protected abstract void write();

        /**
         * Dates are written before the duration; notes and hyperlinks are written only when the
         * exporter's includeNotes and includeHyperlink options are true.
         */
        protected void writeContents(Task task) {
            setCalendar(task);
            writeAssigned(task);
            writePriority(task);
            writeStartDate(task);
            writeEndDate(task);
            writeDuration(task);
            if (exporter.getBoolean("includeNotes"))
                writeNotes(task);
            if (exporter.getBoolean("includeHyperlink"))
                writeHyperlinks(task);
        }

        private void setCalendar(Task task) {
            // Sets the project-wide minutes per day to 24 * 60 = 1440; the task argument is not
            // read.
            project.setMinutesPerDay(24 * 60);
        }

        /**
         * An "assigned-to" value adds a resource named after it and assigns that resource to the
         * task; without a value nothing is added.
         */
        private void writeAssigned(Task task) {
            String assigned = TaskInfoUtils.getContent(topic, "assigned-to");
            if (assigned != null) {
                Resource resource = project.addResource(assigned);
                ResourceAssignment resourceAssignment = project
                        .addResourceAssignment(task, resource);
                resourceAssignment.setMilestone(true);
                resourceAssignment.setSummary(true);
            }
        }

        /**
         * The last character of the priority marker's name is used as the priority digit; a topic
         * without such a marker gets the default priority.
         */
        private void writePriority(Task task) {
            IMarker priorityMarker = TaskInfoUtils.findMarker(topic,
                    "priorityMarkers");
            if (priorityMarker != null) {
                String markerId = priorityMarker.getName();
                task.setPriority(getPriority(markerId.charAt(markerId.length() - 1)));
            } else {
                task.setPriority(getDefaultPriority());
            }
        }

        /**
         * Sets the task start and moves the exporter's earliest start back when this date is
         * earlier.
         */
        private void writeStartDate(Task task) {
            DateInfo ds = TaskInfoUtils.calculateStartDateInfo(topic);
            if (ds != null) {
                Date startDate = ds.date.getTime();
                task.setStart(startDate);
                if (getExporter().start == null
                        || getExporter().start.after(startDate))
                    getExporter().start = startDate;
            }
        }

        /**
         * When the topic has neither start nor end date info, the duration is set to 0 and the
         * method returns; otherwise the days and hours from calculateDuration are written.
         */
        private void writeDuration(Task task) {
            long tick = 10000000;
            long toMinute = 60 * tick;
            long toHour = 60 * toMinute;
            if (TaskInfoUtils.calculateStartDateInfo(topic) == null
                    && TaskInfoUtils.calculateEndDateInfo(topic) == null) {
                task.setDurationFormat(12);
                task.setDuration(0L);
                return;
            }
            DurationInfo d = TaskInfoUtils.calculateDuration(topic);
            if (d != null) {
                long day = d.getDays();
                long hour = d.getHours();
                task.setDurationFormat(4);

                // toHour is 60 * 60 * 10,000,000 = 36,000,000,000, so 1 day and 2 hours gives 26 *
                // 36,000,000,000 = 936,000,000,000; minutes are not included.
                task.setDuration((day * 24 + hour) * toHour);
            }
        }

        /**
         * Sets the task finish and moves the exporter's latest finish forward when this date is
         * later.
         */
        private void writeEndDate(Task task) {
            DateInfo de = TaskInfoUtils.calculateEndDateInfo(topic);
            if (de != null) {

                Date endDate = de.date.getTime();
                task.setFinish(endDate);

                if (getExporter().finish == null
                        || getExporter().finish.before(endDate))
                    getExporter().finish = endDate;

            }
        }

        /**
         * Copies the text of the topic's plain notes content when there is any.
         */
        private void writeNotes(Task task) {
            final IPlainNotesContent note = (IPlainNotesContent) topic
                    .getNotes().getContent("plain");

            if (note != null) {
                task.setNotesText(note.getTextContent());
            }
        }

        /**
         * A file: link is made absolute first; any other link is written unchanged as both the
         * hyperlink and its address.
         */
        private void writeHyperlinks(Task task) {
            String link = topic.getHyperlink();
            if (link != null) {
                if (link.startsWith("file:")) {
                    String absolutePath = relativeToAbsolute(link);

                    task.setHyperlink(absolutePath);
                    task.setHyperlinkAddress(absolutePath);
                } else {

                    task.setHyperlink(link);
                    task.setHyperlinkAddress(link);
                }
            }
        }

        /**
         * Drops everything up to the first colon and turns slashes into backslashes, so
         * file:docs/a.txt becomes docs\a.txt. A relative result is resolved against the workbook
         * file's folder, or against FilePathParser.ABSTRACT_FILE_BASE when there is no file or
         * folder, and returned with file: in front. An absolute path, or a topic with no workbook,
         * returns the original link unchanged.
         */
        private String relativeToAbsolute(String path) {
            String filePath = path.substring(path.indexOf(":") + 1).replaceAll("/", "\\\\");

            if (FilePathParser.isPathRelative(filePath)) {
                IWorkbook workbook = getExporter().getCentralTopic()
                        .getOwnedWorkbook();
                if (workbook == null) {
                    return path;
                }
                final String workbookPath = workbook.getFile();
                if (workbookPath != null) {
                    final String folderPath = new File(workbookPath).getParent();
                    if (folderPath != null) {
                        filePath = FilePathParser.toAbsolutePath(folderPath, filePath);
                    } else {
                        filePath = FilePathParser.toAbsolutePath(
                                FilePathParser.ABSTRACT_FILE_BASE, filePath);
                    }
                } else {
                    filePath = FilePathParser.toAbsolutePath(
                            FilePathParser.ABSTRACT_FILE_BASE, filePath);
                }
                return "file:" + filePath;
            }
            return path;
        }

        /**
         * When the priority9 preference key is absent, the digit indexes
         * MSExportConstants.DEFAULT_PRIORITYS, so '3' gives index 2. Otherwise the preference key
         * ends in that same index, so '3' reads ...priority2.
         */
        private int getPriority(char priorityChar) {
            int priority = 0;
            if (!pref
                    .contains("org.fenbevo.ui.aspose.exports.project.priority9")) {
                priority = MSExportConstants.DEFAULT_PRIORITYS[priorityChar - '1'];
            } else {
                priority = pref.getInt(new StringBuilder(
                        "org.fenbevo.ui.aspose.exports.project.priority")
                        .append(priorityChar - '1').toString());
            }
            return priority;
        }

        /**
         * When present, the priority9 preference holds the priority for topics that have no
         * marker; otherwise MSExportConstants.DEFAULT_PRIORITY is used.
         */
        private int getDefaultPriority() {
            int priority = 0;
            if (!pref
                    .contains("org.fenbevo.ui.aspose.exports.project.priority9"))
                priority = MSExportConstants.DEFAULT_PRIORITY;
            else
                priority = pref
                        .getInt("org.fenbevo.ui.aspose.exports.project.priority9");
            return priority;
        }

        /**
         * True whenever getAllChildren returns at least one topic.
         */
        protected boolean hasChild(ITopic t) {
            if (t.getAllChildren().size() == 0)
                return false;
            else
                return true;
        }

    }
}
