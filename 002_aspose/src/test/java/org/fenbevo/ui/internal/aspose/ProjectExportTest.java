package org.fenbevo.ui.internal.aspose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;
import net.fenbevo.verify.ui.VerifyWizardPageWithPro20141031;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.Relation;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpp.MPPReader;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.fenbevo.core.INotes;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.MSExportConstants;
import org.fenbevo.ui.internal.taskinfo.TaskInfoUtils;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.aspose.tasks.Project;
import com.aspose.tasks.ProjectReader;
import com.aspose.tasks.SavedProject;

/**
 * The MS Project export: ProjectExporter through the wizard of plugin.xml, on a map holding what it
 * writes. Finish stops at the tasks library's evaluation mode, whose MPP writers refuse to run; the
 * export then runs as Finish runs it, and the project end() would have saved is written as the
 * library's MPP writer writes it after that check, then read back.
 */
class ProjectExportTest {

    private static final String EVALUATION = "The operation is not allowed in evaluation mode.";

    private static Display display;

    @TempDir
    static File dir;

    @BeforeAll
    static void start(@TempDir File area) throws Exception {
        HostStart.start(new File("target/classes"), area);
        display = new Display();
    }

    @AfterAll
    static void stop() throws Exception {
        display.dispose();
        HostStart.stop();
    }

    /**
     * One job: outline, resources, priorities through a stored mapping, dates, durations, notes,
     * hyperlinks and the four link types, the file read back by the tasks library (its evaluation mode
     * reads task and project years as 2000) and by MPXJ.
     */
    @Test
    void exportsTheMap() throws Exception {
        IMindMap map = map("Launch/ Plan/  Research/  Budget/ Build/  Code/  Test/ Ship");
        ITopic root = map.getCentralTopic();
        root.getOwnedWorkbook().setFile(new File(dir, "launch.fenbevo").getPath());
        ITopic plan = find(root, "Plan"), research = find(root, "Research"), budget = find(root, "Budget");
        ITopic build = find(root, "Build"), code = find(root, "Code"), test = find(root, "Test");
        task(plan, "priority-1");
        IPlainNotesContent notes = (IPlainNotesContent) root.getOwnedWorkbook()
                .createNotesContent(INotes.PLAIN);
        notes.setTextContent("Kick-off first");
        plan.getNotes().setContent(INotes.PLAIN, notes);
        plan.setHyperlink("http://example.org/plan");
        task(research, "assigned-to=Ann", "start-date=2025-03-03", "duration=2d", "priority-3");
        research.setHyperlink("file:docs/brief.txt");
        task(budget, "assigned-to=Bob", "start-date=2025-03-04 08:00", "end-date=2025-03-05 12:00",
                "priority-9");
        task(code, "start-date=2025-03-05", "duration=3d");
        task(test, "start-date=2025-03-08", "end-date=2025-03-10");
        find(root, "Ship").setHyperlink("file:/srv/ship.txt");
        TaskInfoUtils.addDependency(budget, research, "SS");
        TaskInfoUtils.addDependency(code, research, "FS");
        TaskInfoUtils.addDependency(test, code, "FF");
        TaskInfoUtils.addDependency(test, budget, "SF");
        // left out: a finish-based link to a topic with subtopics
        TaskInfoUtils.addDependency(build, research, "FF");
        IEclipsePreferences store = InstanceScope.INSTANCE.getNode(AsposePlugin.PLUGIN_ID);
        for (int i = 0; i < 10; i++)
            store.putInt(MSExportConstants.PREFIX_PRIORITY + i, i < 9 ? 990 - 110 * i : 555);

        byte[] mpp = SavedProject.writeMpp(export(map));
        String link = "file:" + new File(dir, "docs/brief.txt").getPath();
        List<String> expected = List.of("a Budget|Bob", "a Research|Ann",
                "l Budget|Test|2", "l Code|Test|0", "l Research|Budget|3", "l Research|Code|1",
                "project 2025-03-03T00:00|2025-03-10T00:00|1440",
                "t 1|Launch|1||2025-03-03T00:00|2025-03-10T00:00|168|555|||",
                "t 2|Plan|2|Launch|2025-03-03T00:00|2025-03-05T12:00|60|990|Kick-off first"
                        + "|http://example.org/plan|http://example.org/plan",
                "t 3|Research|3|Plan|2025-03-03T00:00|2025-03-05T00:00|48|770||" + link + "|" + link,
                "t 4|Budget|3|Plan|2025-03-04T08:00|2025-03-05T12:00|28|110|||",
                "t 5|Build|2|Launch|2025-03-05T00:00|2025-03-10T00:00|120|555|||",
                "t 6|Code|3|Build|2025-03-05T00:00|2025-03-08T00:00|72|555|||",
                "t 7|Test|3|Build|2025-03-08T00:00|2025-03-10T00:00|48|555|||",
                // no dates: no duration, the template's start (read in evaluation mode) and its day
                "t 8|Ship|2|Launch|2000-01-06T08:00|2000-01-06T17:00|0|555||file:/srv/ship.txt"
                        + "|file:/srv/ship.txt");
        assertEquals(expected.stream().map(l -> l.replace("2025-", "2000-")).collect(Collectors.toList()),
                SavedProject.lines(new ProjectReader().read(new ByteArrayInputStream(mpp))));
        assertEquals(expected, lines(new MPPReader().read(new ByteArrayInputStream(mpp))));
    }

    /** With no mapping stored, markers take the default priorities and other topics 500. */
    @Test
    void prioritiesWithoutAStoredMapping() throws Exception {
        IEclipsePreferences store = InstanceScope.INSTANCE.getNode(AsposePlugin.PLUGIN_ID);
        for (int i = 0; i < 10; i++)
            store.remove(MSExportConstants.PREFIX_PRIORITY + i);
        IMindMap map = map("P/ A/ B");
        task(find(map.getCentralTopic(), "A"), "priority-2");
        task(find(map.getCentralTopic(), "B"), "priority-7");
        assertEquals(List.of("500", "800", "300"), SavedProject.lines(export(map)).stream()
                .filter(l -> l.startsWith("t ")).map(l -> l.split("\\|")[7]).collect(Collectors.toList()));
    }

    /** As SavedProject.lines gives a project's, sorted. */
    private static List<String> lines(ProjectFile project) {
        ProjectProperties properties = project.getProjectProperties();
        List<String> lines = new ArrayList<>();
        lines.add("project " + properties.getStartDate() + "|" + properties.getFinishDate() + "|"
                + properties.getMinutesPerDay());
        for (net.sf.mpxj.Task t : project.getTasks())
            if (t.getUniqueID() != 0)
                lines.add(String.join("|", "t " + t.getID(), t.getName(), "" + t.getOutlineLevel(),
                        t.getParentTask().getUniqueID() == 0 ? "" : t.getParentTask().getName(),
                        "" + t.getStart(), "" + t.getFinish(),
                        "" + Math.round(t.getDuration().convertUnits(TimeUnit.HOURS, properties)
                                .getDuration()),
                        "" + t.getPriority().getValue(), text(t.getNotes()), text(t.getHyperlink()),
                        text(t.getHyperlinkAddress())));
        for (net.sf.mpxj.Task t : project.getTasks())
            for (Relation r : t.getSuccessors())
                lines.add("l " + r.getPredecessorTask().getName() + "|" + r.getSuccessorTask().getName() + "|"
                        + r.getType().getValue());
        for (net.sf.mpxj.ResourceAssignment a : project.getResourceAssignments())
            lines.add("a " + a.getTask().getName() + "|" + a.getResource().getName());
        lines.sort(null);
        return lines;
    }

    private static String text(String text) {
        return text == null ? "" : text;
    }

    /**
     * Finish on the map with notes and hyperlinks ticked stops at the tasks library's licence; the
     * export then runs as Finish runs it, up to end()'s save, and the project is returned.
     */
    private static Project export(IMindMap map) throws Exception {
        DocumentExportWizard wizard = (DocumentExportWizard) HostStart
                .create("org.fenbevo.ui.aspose.ProjectExportWizard");
        Window dialog = HostFixture.open(wizard, map);
        try {
            for (Button button : HostFixture.find(dialog.getShell(), Button.class))
                if (button.getText().equals(ExportMessages.ProjectExportPage_IncludeHyperlinks)
                        || button.getText().equals(ExportMessages.projectExportPage_IncludeNotes)) {
                    button.setSelection(true);
                    button.notifyListeners(SWT.Selection, new Event());
                }
            wizard.setTargetPath(new File(dir, map.getCentralTopic().getTitleText() + ".mpp").getPath());
            VerifyWizardPage20141031.setVerified(true);
            VerifyWizardPageWithPro20141031.setPro(true);
            assertTrue(wizard.canFinish());
            assertFalse(wizard.performFinish());
            assertEquals(EVALUATION,
                    wizard.getPage("org.fenbevo.ui.export.ProjectExportPage").getErrorMessage());

            Method create = wizard.getClass().getDeclaredMethod("createExporter");
            create.setAccessible(true);
            IExporter exporter = (IExporter) create.invoke(wizard);
            exporter.start(display, dialog.getShell());
            while (exporter.hasNext())
                exporter.writeNext(new NullProgressMonitor());
            assertEquals(EVALUATION, assertThrows(RuntimeException.class, exporter::end).getMessage());
            Field project = exporter.getClass().getDeclaredField("project");
            project.setAccessible(true);
            return (Project) project.get(exporter);
        } finally {
            dialog.close();
        }
    }

    /** A map from an outline, a topic a "/"-separated line, indented by its depth. */
    private static IMindMap map(String outline) throws Exception {
        File file = new File(dir, "map.txt");
        Files.writeString(file.toPath(), outline.replace('/', '\n'));
        return HostStart.readOutline(file);
    }

    private static ITopic find(ITopic topic, String title) {
        if (topic.getTitleText().equals(title))
            return topic;
        ITopic found = null;
        for (ITopic child : topic.getAllChildren())
            found = found != null ? found : find(child, title);
        return found;
    }

    /** Task info as "key=value", markers by their ids. */
    private static void task(ITopic topic, String... infos) {
        for (String info : infos)
            if (info.contains("="))
                TaskInfoUtils.setContent(topic, info.split("=")[0], info.split("=")[1]);
            else
                topic.addMarker(info);
    }
}
