package com.aspose.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteStream;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;

import net.sf.mpxj.ProjectCalendarException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The library's jobs through Project: read MPP (the plug-in's template demo/simple.mpp) and MSPDI
 * XML, edit with recalculation, save as MPP and as XML, each saved file read back by the library
 * and by MPXJ. Projects are compared as lines (tasks, resources, assignments, links, calendar
 * exceptions). With no licence the library is in evaluation mode: its MPP writers refuse to run
 * (the MPP test runs what LayoutSequenceBase.write runs after that check) and its date reading and
 * XML date writing put the year 2000 in place of the real one.
 */
class ProjectJobsTest
{
    private static final File TEMPLATE = new File("../002_aspose/demo/simple.mpp");
    /** "Not set" markers as numbers: Integer.MIN_VALUE, StreamRef.MIN_VALUE, DurationSpan.MIN_VALUE, NaN. */
    static final String[] MARKERS = { "2147483648", "7922816", "-PT-", "256204", "NaN" };

    @Test
    void readsMpp() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        assertEquals(List.of("t 0||0||2000-01-06T08:00|2000-01-06T08:00|0|500|"), lines(project));
        assertEquals("Standard", project.getCalendar().getName());
        assertEquals(480, project.getMinutesPerDay());
        WeekDay monday = project.getCalendar().getDays().stream().filter(d -> d.getDayType() == 2).findFirst().get();
        assertEquals(2, monday.getWorkingTimes().size());
        ProjectFile mpxj = new MPPReader().read(TEMPLATE);
        assertEquals(LocalDateTime.of(2025, 1, 6, 8, 0), mpxj.getProjectProperties().getStartDate());
        assertEquals("Standard", mpxj.getDefaultCalendar().getName());
    }

    @Test
    void readsXml() throws Exception
    {
        ProjectFile source = new ProjectFile();
        source.setDefaultCalendar(source.addDefaultBaseCalendar());
        net.sf.mpxj.Task phase = source.addTask();
        phase.setName("Phase");
        net.sf.mpxj.Task design = phase.addTask();
        design.setName("Design");
        design.setStart(LocalDateTime.of(2025, 1, 6, 8, 0));
        design.setDuration(net.sf.mpxj.Duration.getInstance(2, TimeUnit.DAYS));
        design.setPriority(net.sf.mpxj.Priority.getInstance(700));
        design.setNotes("design notes");
        net.sf.mpxj.Task build = phase.addTask();
        build.setName("Build");
        build.addPredecessor(new Relation.Builder().predecessorTask(design).type(net.sf.mpxj.RelationType.START_START));
        design.addResourceAssignment(source.addResource()).getResource().setName("Alice");
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        new MSPDIWriter().write(source, xml);

        Project project = read(xml.toByteArray());
        Task read = project.getTaskByUid(design.getUniqueID());
        assertEquals("Design", read.getName());
        assertEquals("Phase", read.getParentTask().getName());
        assertEquals(700, read.getPriority());
        assertEquals("design notes", read.getNotesText());
        assertEquals(16 * 60, read.getDuration() / 600000000L);
        assertEquals(List.of("l 2|3|3", "r 1|Alice", "a 2|1|100"), lines(project).stream().filter(l -> !l.startsWith("t") && !l.startsWith("x")).collect(Collectors.toList()));
    }

    @Test
    void editsAndRecalculates() throws Exception
    {
        Project project = filledTemplate();
        assertEquals(List.of(
                "t 0||0||2025-01-06T08:00|2025-01-13T17:00|2400|500|",
                "t 1|Phase 1|1|0|2025-01-06T08:00|2025-01-13T17:00|2400|500|",
                "t 2|Design|2|1|2025-01-06T08:00|2025-01-07T17:00|960|700|design notes",
                // after Design, and the holiday on Wednesday
                "t 3|Build|2|1|2025-01-09T08:00|2025-01-13T17:00|1440|300|",
                "t 4|Phase 2|1|0|2025-01-09T08:00|2025-01-09T17:00|480|500|",
                "t 5|Test|2|4|2025-01-09T08:00|2025-01-09T17:00|480|500|",
                "l 2|3|1", "l 2|5|0", "l 3|5|3", "r 1|Alice", "a 2|1|100", "x Holiday|2025-01-08"), lines(project));
    }

    /** A task after an active and an inactive task follows the active one, and its successor follows it. */
    @Test
    void recalculatesTasksAfterAnInactivePredecessor() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        project.updateReferences();
        Date start = new GregorianCalendar(2025, 0, 6, 8, 0).getTime();
        project.setStartDate(start);
        project.getRootTask().setStart(start);
        Task[] t = new Task[4];
        for (int i = 0; i < t.length; i++)
        {
            t[i] = project.addTask("T" + i);
            t[i].setId(i + 1);
            t[i].setDuration(8 * 36000000000L);
        }
        t[1].isActive(false);
        project.addTaskLink(new TaskLink(t[0], t[2], 1));
        project.addTaskLink(new TaskLink(t[1], t[2], 1));
        project.addTaskLink(new TaskLink(t[2], t[3], 1));
        Task.recalculate(project.getRootTask());
        assertEquals("2025-01-07T08:00|2025-01-08T08:00", date(t[2].getStart()) + "|" + date(t[3].getStart()));
    }

    /** With the edit listener on, a task's actual cost is set as its actual cost, and its cost stays. */
    @Test
    void setsActualCostWhileEditing() throws Exception
    {
        Project project = filledTemplate();
        project.setChangeListener(new TaskChangeHandler());
        Task design = project.getTaskByUid(2);
        design.setActualCost(new BigDecimal(100));
        assertEquals("100|0", design.getActualCost().intValue() + "|" + design.getCost().intValue());
    }

    /** An unassigned task set to 100 percent complete has its work, not its duration, as actual work. */
    @Test
    void completesAnUnassignedTaskWithItsWork() throws Exception
    {
        Task build = filledTemplate().getTaskByUid(3);
        build.setWork(8 * 36000000000L);
        Task.setPercentComplete(build, 100);
        assertEquals(build.getWork(), build.getActualWork());
    }

    /** WBS codes are compared level by level: 1.2 before 1.10. */
    @Test
    void comparesDottedWbsCodesByLevel()
    {
        Task x = new Task("x");
        x.setWbs("1.2");
        Task y = new Task("y");
        y.setWbs("1.10");
        assertTrue(new Task.WbsComparator().compare(x, y) < 0);
    }

    /**
     * With the edit listener on, new units on an assignment of a fixed-duration task, effort
     * driven or not, give the assignment's finish from its work at those units.
     */
    @Test
    void changesUnitsOfAFixedDurationTaskWhileEditing() throws Exception
    {
        Project project = filledTemplate();
        project.setChangeListener(new TaskChangeHandler());
        Task design = project.getTaskByUid(2);
        design.setType(1);
        for (boolean effortDriven : new boolean[] { false, true })
        {
            design.isEffortDriven(effortDriven);
            ResourceAssignment bob = new ResourceAssignment(design, project.addResource("Bob"));
            bob.setWork(8 * 36000000000L);
            bob.setUnits(0.5);
            // 8 hours at half time take Monday and Tuesday
            assertEquals("2025-01-07T17:00", date(bob.getFinish()), "effort driven " + effortDriven);
        }
    }

    /**
     * With a listener on, an edit of a task's actual start and constraint type, an assignment's
     * cost and a resource's cost and standard rate is told to its hook with the new value.
     */
    @Test
    void tellsEachEditToItsHook() throws Exception
    {
        Project project = filledTemplate();
        List<String> heard = new ArrayList<>();
        project.setChangeListener(new ProjectChangeListener()
        {
            boolean isEnabled() { return true; }
            void apply() { }
            void onTaskActualStart(Task task, Duration value) { heard.add(date(Duration.toDate(value))); }
            void onTaskConstraintType(Task task, int value) { heard.add("" + value); }
            void onAssignmentCost(ResourceAssignment assignment, StreamRef value) { heard.add("a " + StreamRef.toDecimal(value).intValue()); }
            void onResourceCost(Resource resource, StreamRef value) { heard.add("r " + StreamRef.toDecimal(value).intValue()); }
            void onResourceStandardRate(Resource resource, StreamRef value) { heard.add("rate " + StreamRef.toDecimal(value).intValue()); }
        });
        Task design = project.getTaskByUid(2);
        design.setActualStart(new GregorianCalendar(2025, 0, 6, 9, 0).getTime());
        design.setConstraintType(4);
        ResourceAssignment assignment = project.getResourceAssignmentList().get(0);
        assignment.setCost(new BigDecimal(50));
        assignment.getResource().setCost(new BigDecimal(60));
        assignment.getResource().setStandardRate(new BigDecimal(70));
        assertEquals(List.of("2025-01-06T09:00", "4", "a 50", "r 60", "rate 70"), heard);
    }

    @Test
    void savesMppBehindTheLicenceCheck() throws Exception
    {
        Project project = filledTemplate();
        project.getTaskByUid(2).setNotesText("design\nnotes");
        List<String> expected = lines(project);
        // what LayoutSequenceBase.write runs after its evaluation check, for the template's format
        SectionLoader writer = new SectionLoader();
        ByteArraySource out = new ByteArraySource();
        writer.initialize(project, out);
        writer.writeProjectData();
        byte[] mpp = out.toArray();

        // the reader's evaluation mode changes the task dates, not the calendar's
        assertEquals(atYear2000(expected, "t "), lines(read(mpp)));
        assertEquals(expected, lines(new MPPReader().read(new ByteArrayInputStream(mpp))));
    }

    /** A manual task whose duration format is unset is saved as MPP behind the licence check and read back by MPXJ. */
    @Test
    void savesMppOfAManualTaskWithoutDurationFormat() throws Exception
    {
        Project project = filledTemplate();
        project.getTaskByUid(2).isManual(true);
        project.getTaskByUid(2).setDurationFormat(-1);
        ProjectFile mpxj = new MPPReader().read(new ByteArrayInputStream(writeOnTemplate(project)));
        assertEquals(net.sf.mpxj.TaskMode.MANUALLY_SCHEDULED, mpxj.getTaskByUniqueID(2).getTaskMode());
    }

    /** The MPP assignment writer adds a split assignment with a work contour once to its flags count (2 to start). */
    @Test
    void countsASplitContouredAssignmentOnceInTheMppFlags() throws Exception
    {
        Project project = filledTemplate();
        ResourceAssignment design = project.getResourceAssignmentList().get(0);
        design.splitTask(new GregorianCalendar(2025, 0, 6, 13, 0).getTime(), new GregorianCalendar(2025, 0, 7, 17, 0).getTime(), project.getCalendar());
        design.setWorkContour(1);
        MppAssignmentWriter writer = new MppAssignmentWriter(project, null);
        writer.initTypeMap();
        byte[] flags = { 2 };
        writer.writeFlags(design, new byte[34], new byte[53], flags);
        assertEquals(3, flags[0]);
    }

    /** The cost and fixed cost of a task's baseline 1 are saved as MPP times 100, as MPXJ and the library's readers divide them back. */
    @Test
    void savesTheCostsOfBaseline1InMpp() throws Exception
    {
        Project project = filledTemplate();
        TaskBaseline baseline = new TaskBaseline();
        baseline.setBaselineNumber(1);
        baseline.setCost(new BigDecimal("250"));
        baseline.setFixedCost(40);
        project.getTaskByUid(2).setBaseline(List.of(baseline));
        net.sf.mpxj.Task design = new MPPReader().read(new ByteArrayInputStream(writeOnTemplate(project))).getTaskByUniqueID(2);
        assertEquals(List.of(250.0, 40.0), List.of(design.getBaselineCost(1).doubleValue(), design.getBaselineFixedCost(1).doubleValue()));
    }

    /**
     * A task's baselines 0 and 1 are saved as MPP with start, finish and duration in the 4-byte forms
     * MPXJ and the library's reader read, which keeps baseline 1 only with its duration.
     */
    @Test
    void savesTheDatesOfBaselinesInMpp() throws Exception
    {
        Project project = filledTemplate();
        List<TaskBaseline> baselines = new ArrayList<>();
        for (int number = 0; number < 2; number++)
        {
            TaskBaseline baseline = new TaskBaseline();
            baseline.setBaselineNumber(number);
            baseline.setStart(new GregorianCalendar(2025, 0, 6, 8, 0).getTime());
            baseline.setFinish(new GregorianCalendar(2025, 0, 7, 17, 0).getTime());
            baseline.setDuration(16 * 36000000000L);
            baselines.add(baseline);
        }
        project.getTaskByUid(2).setBaseline(baselines);
        byte[] mpp = writeOnTemplate(project);
        net.sf.mpxj.Task design = new MPPReader().read(new ByteArrayInputStream(mpp)).getTaskByUniqueID(2);
        assertEquals("2025-01-06T08:00 2025-01-07T17:00 960.0m 2025-01-06T08:00 2025-01-07T17:00 960.0m",
                design.getBaselineStart() + " " + design.getBaselineFinish() + " " + design.getBaselineDuration() + " "
                        + design.getBaselineStart(1) + " " + design.getBaselineFinish(1) + " " + design.getBaselineDuration(1));
        assertEquals(2, read(mpp).getTaskByUid(2).getBaseline().size());
    }

    /**
     * The MPP12 outline code writer saves values without field GUIDs at their outline level (FixedData
     * offset 12) and flags a collapsed value in its FixedMeta record (byte 8, mask 0x20).
     */
    @Test
    void savesOutlineValuesWithoutGuidsInTheMpp12Writer()
    {
        OutlineCodeDefinition code = new OutlineCodeDefinition();
        code.setGuid("11111111-2222-3333-4444-555555555555");
        code.setFieldId("188743731");
        code.setValues(new ObjectList<>());
        for (int id = 1; id <= 3; id++)
        {
            OutlineValue value = new OutlineValue();
            value.setValueId(id);
            value.setParentValueId(id == 1 ? 0 : 1);
            value.setValue("V" + id);
            code.getValues().add(value);
        }
        code.getValues().get(0).setCollapsed(true);
        code.getValues().get(1).setFieldGuid("aaaaaaaa-0000-0000-0000-000000000002");
        Project project = new Project();
        project.getOutlineCodeList().add(code);
        ProjectTables tables = new ProjectTables();
        for (String name : List.of("FixedMeta", "FixedData", "Fixed2Meta", "Fixed2Data", "VarMeta", "Var2Data"))
        {
            FileWriter stream = new FileWriter();
            stream.setName(name);
            tables.addChild(stream);
        }
        new OutlineCodeDefinitionBinaryWriter(project, tables).writeOutlineCodes();

        AssignmentIndex fixed = new AssignmentIndex(new ByteStream(tables.getStream("FixedMeta").getData()), new ByteStream(tables.getStream("FixedData").getData()),
                new ByteStream(tables.getStream("Fixed2Meta").getData()), new ByteStream(tables.getStream("Fixed2Data").getData()), 10, 10);
        assertEquals(List.of(1, 2, 2), List.of(1, 2, 3).stream().map(i -> (int) BinaryUtil.readInt16((byte[]) fixed.getPrimary().get(i), 12)).collect(Collectors.toList()));
        assertEquals(0x20, ((byte[]) fixed.getPrimaryRecords().get(1))[8] & 0x20);
    }

    @Test
    void refusesMppSaveInEvaluationMode() throws Exception
    {
        Project project = filledTemplate();
        NotSupportedException e = assertThrows(NotSupportedException.class, () -> project.save(new ByteArrayOutputStream(), 0));
        assertEquals("The operation is not allowed in evaluation mode.", e.getMessage());
    }

    @Test
    void savesXml() throws Exception
    {
        Project project = filledTemplate();
        List<String> expected = atYear2000(lines(project), "");
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        project.save(xml, 1);

        assertEquals(expected, lines(read(xml.toByteArray())));
        assertEquals(expected, lines(new MSPDIReader().read(new ByteArrayInputStream(xml.toByteArray()))));
    }

    @Test
    void refusesFilesThatAreNoProject() throws Exception
    {
        ByteArrayOutputStream noProject = new ByteArrayOutputStream();
        ByteArrayOutputStream brokenProject = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem())
        {
            fs.getRoot().createDocument("WordDocument", new ByteArrayInputStream(new byte[600]));
            fs.writeFilesystem(noProject);
            fs.getRoot().createDirectory("   114");
            fs.writeFilesystem(brokenProject);
        }
        TasksReadingException e = assertThrows(TasksReadingException.class, () -> read(noProject.toByteArray()));
        assertEquals("The file is not an MPP file of a known version.", e.getMessage());
        for (byte[] data : new byte[][] { brokenProject.toByteArray(), "no project".getBytes(StandardCharsets.UTF_8),
                "<html><body/></html>".getBytes(StandardCharsets.UTF_8), new byte[0] })
            assertThrows(TasksReadingException.class, () -> read(data));
    }

    /**
     * A file that leaves out optional elements (task costs, leveling delays, the status date, the
     * blank resource's rates) saved as XML: no "not set" marker goes out as a number, and the file
     * reads back through the library (saving it again gives the same file) and through MPXJ with
     * the source's data.
     */
    @ParameterizedTest
    @ValueSource(strings = { "shed.xml", "RenderSample.xml" })
    void savesXmlOfAFileWithoutOptionalElements(String name) throws Exception
    {
        byte[] source = resource(name);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        read(source).save(xml, 1);
        String text = xml.toString(StandardCharsets.UTF_8);
        for (String marker : MARKERS)
            assertFalse(text.contains(marker), marker);

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        read(xml.toByteArray()).save(again, 1);
        String lastSaved = "<LastSaved>.*</LastSaved>";
        assertEquals(text.replaceAll(lastSaved, ""), again.toString(StandardCharsets.UTF_8).replaceAll(lastSaved, ""));
        assertEquals(figures(new MSPDIReader().read(new ByteArrayInputStream(source))).stream()
                .map(l -> l.replaceAll("20\\d\\d-(\\d\\d-\\d\\dT)", "2000-$1")).collect(Collectors.toList()),
                figures(new MSPDIReader().read(new ByteArrayInputStream(xml.toByteArray()))));
    }

    /**
     * A file laid out as MS Project writes one (relaunch.xml) gives each calendar exception twice,
     * as a week day of day type 0 and in Exceptions. Saved as XML, it holds no "not set" marker,
     * and each calendar has its exceptions once, as in the source, when the file is read back
     * through the library and through MPXJ.
     */
    @Test
    void savesXmlOfAFileAsMsProjectWritesIt() throws Exception
    {
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        read(resource("relaunch.xml")).save(xml, 1);
        for (String marker : MARKERS)
            assertFalse(xml.toString(StandardCharsets.UTF_8).contains(marker), marker);

        List<String> expected = List.of("Standard|Easter|2000-04-18", "Alice Analyst|Vacation|2000-05-12");
        List<String> exceptions = new ArrayList<>();
        for (Calendar c : read(xml.toByteArray()).getCalendarList())
            for (CalendarException x : c.getExceptions())
                exceptions.add(c.getName() + "|" + x.getName() + "|" + date(x.getFromDate()).substring(0, 10));
        assertEquals(expected, exceptions);
        exceptions.clear();
        for (net.sf.mpxj.ProjectCalendar c : new MSPDIReader().read(new ByteArrayInputStream(xml.toByteArray())).getCalendars())
            for (ProjectCalendarException x : c.getCalendarExceptions())
                exceptions.add(c.getName() + "|" + x.getName() + "|" + x.getFromDate());
        assertEquals(expected, exceptions);
    }

    /**
     * That file edited as the plug-in edits a project (a task under the summary, a resource, an
     * assignment, an FS link) and recalculated: the milestone starts where it finishes, the
     * assignments follow their tasks and the new one gets its work from duration and units.
     */
    @Test
    void editsAndRecalculatesAFileWithoutOptionalElements() throws Exception
    {
        Project project = read(resource("shed.xml"));
        Task cleanUp = project.addTask("Clean up");
        cleanUp.outlineIndent();
        cleanUp.setDuration(16 * 36000000000L);
        ResourceAssignment tidy = project.addResourceAssignment(cleanUp, project.addResource("Tidy Tom"));
        project.addTaskLink(new TaskLink(project.getTaskByUid(8), cleanUp, 1));
        Task.recalculate(project.getRootTask());

        assertEquals(List.of(
                "t 0|Shed project|0||2000-03-03T08:00|2000-03-14T17:00|3840|500|",
                "t 1|Build a shed|1|0|2000-03-03T08:00|2000-03-14T17:00|3840|500|",
                "t 2|Prepare the site|2|1|2000-03-03T08:00|2000-03-07T17:00|1440|500|",
                "t 3|Clear the ground|3|2|2000-03-03T08:00|2000-03-03T17:00|480|500|",
                "t 4|Pour the foundation|3|2|2000-03-06T08:00|2000-03-07T17:00|960|700|Use quick-setting concrete; wait for a dry day.",
                "t 5|Build the frame|2|1|2000-03-08T08:00|2000-03-10T17:00|1440|500|",
                "t 6|Fit the roof|2|1|2000-03-09T08:00|2000-03-10T17:00|960|500|",
                "t 7|Paint the walls|2|1|2000-03-10T08:00|2000-03-10T17:00|480|500|",
                "t 8|Shed finished|2|1|2000-03-10T17:00|2000-03-10T17:00|0|500|",
                "t 9|Clean up|2|1|2000-03-13T08:00|2000-03-14T17:00|960|500|",
                "l 3|4|1", "l 4|5|1", "l 5|6|3", "l 6|7|0", "l 7|8|1", "l 8|9|1",
                "r 1|Carpenter Carl", "r 2|Helper Hanna", "r 3|Tidy Tom",
                "a 3|2|100", "a 5|1|100", "a 6|2|100", "a 9|3|100"), lines(project));
        for (ResourceAssignment a : project.getResourceAssignmentList())
            assertEquals(date(a.getTask().getStart()) + "|" + date(a.getTask().getFinish()), date(a.getStart()) + "|" + date(a.getFinish()));
        assertEquals(16 * 36000000000L, tidy.getWork());
    }

    /**
     * That file saved as MPP behind the licence check, on the template's compound file (a project
     * read from XML has none of its own): unset values go out as none, the file reads back through
     * the library and MPXJ, and a writing fault keeps its cause.
     */
    @Test
    void savesMppOfAFileWithoutOptionalElementsBehindTheLicenceCheck() throws Exception
    {
        Project project = read(resource("shed.xml"));
        List<String> expected = lines(project);
        byte[] mpp = writeOnTemplate(project);

        assertEquals(expected, lines(read(mpp)));
        assertEquals(project.getResourceAssignmentList().stream().map(ResourceAssignment::getFinish).collect(Collectors.toList()),
                read(mpp).getResourceAssignmentList().stream().map(ResourceAssignment::getFinish).collect(Collectors.toList()));
        ProjectFile mpxj = new MPPReader().read(new ByteArrayInputStream(mpp));
        assertEquals(expected, lines(mpxj));
        for (net.sf.mpxj.Task t : mpxj.getTasks())
            assertEquals("0.0|0.0|0.0", t.getActualWork().getDuration() + "|" + t.getLevelingDelay().getDuration() + "|" + t.getFreeSlack().getDuration(), t.getName());

        project.getResourceList().get(1).setOvertimeRateFormat(99);
        TasksWritingException e = assertThrows(TasksWritingException.class, () -> writeOnTemplate(project));
        assertInstanceOf(NullPointerException.class, e.getCause());
    }

    /** A cost field's value list saved as XML twice reads back alike, and the project keeps its value. */
    @Test
    void savesXmlOfACostValueListTwice() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        ExtendedAttributeDefinition cost1 = new ExtendedAttributeDefinition();
        cost1.setFieldId("188743786");
        cost1.setFieldName("Cost1");
        cost1.setCfType(1);
        Value value = new Value();
        value.setVal("12.5");
        cost1.setValueList(List.of(value));
        project.getExtendedAttributeList().add(cost1);
        for (int i = 0; i < 2; i++)
        {
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            project.save(xml, 1);
            assertEquals("12.5", read(xml.toByteArray()).getExtendedAttributeList().get(0).getValueList().get(0).getVal());
        }
        assertEquals("12.5", value.getVal());
    }

    /** Attribute definitions (block 0 of an MPP12 definition list) that name Text1 twice still give Text2 after it. */
    @Test
    void readsAttributeDefinitionsThatNameAFieldTwice()
    {
        // length-prefixed blocks: 0 with a word, the count, field id and name offset per entry and
        // the name; 1 and 2 empty; 3 with a word and no entries
        ByteBuffer data = ByteBuffer.allocate(60).order(ByteOrder.LITTLE_ENDIAN).putInt(36).putInt(0).putInt(3)
                .putInt(188743731).putInt(32).putInt(188743731).putInt(32).putInt(188743734).putInt(32).putChar('T').putInt(48, 8);
        Project project = new Project();
        new ExtendedAttributeLoader().load(project, data.array());
        assertEquals(List.of("188743731", "188743734"),
                project.getExtendedAttributeList().stream().map(ExtendedAttributeDefinition::getFieldId).sorted().collect(Collectors.toList()));
    }

    /**
     * A resource's Duration1 value saved by ChartLayoutSequence's resource writer sets the field's
     * flag (byte 23, mask 4) in the resource's FixedMeta record.
     */
    @Test
    void savesAResourceDurationFieldWithItsFlag() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        ExtendedAttributeDefinition duration1 = new ExtendedAttributeDefinition();
        duration1.setFieldId("205521013");
        duration1.setCfType(3);
        project.getExtendedAttributeList().add(duration1);
        ExtendedAttribute value = duration1.createExtendedAttribute();
        value.setValue("4800");
        project.addResource("Alice").getExtendedAttributeList().add(value);

        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(writeWithChartLayout(project))))
        {
            DirectoryEntry resources = (DirectoryEntry) ((DirectoryEntry) fs.getRoot().getEntry("   114")).getEntry("TBkndRsc");
            byte[] meta = new DocumentInputStream((DocumentEntry) resources.getEntry("FixedMeta")).readAllBytes();
            assertEquals(4, meta[meta.length - 37 + 23] & 4);
        }
    }

    /**
     * A resource's baseline 1 cost saved by ChartLayoutSequence's resource writer is stored in
     * hundredths, as the readers take it (BinaryUtil.readCurrency).
     */
    @Test
    void savesAResourceBaselineCostInHundredths() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        Baseline baseline1 = new Baseline();
        baseline1.setBaselineNumber(1);
        baseline1.setCost(new BigDecimal(250));
        Resource alice = project.addResource("Alice");
        alice.getBaselineList().add(baseline1);

        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(writeWithChartLayout(project))))
        {
            DirectoryEntry resources = (DirectoryEntry) ((DirectoryEntry) fs.getRoot().getEntry("   114")).getEntry("TBkndRsc");
            IndexedRecordReader varData = new IndexedRecordReader(
                    new ByteStream(new DocumentInputStream((DocumentEntry) resources.getEntry("VarMeta")).readAllBytes()),
                    new ByteStream(new DocumentInputStream((DocumentEntry) resources.getEntry("Var2Data")).readAllBytes()));
            byte[] cost = (byte[]) ((IntegerMap) varData.getEntries().get(alice.getUid())).get(new ResourceFieldOffsets().baselineNCostKey);
            assertEquals(25000.0, ByteBuffer.wrap(cost).order(ByteOrder.LITTLE_ENDIAN).getDouble());
        }
    }

    /**
     * Text1 values of a task and of a resource with an empty value GUID (as an empty ValueGUID
     * element reads) are saved as MPP by ChartLayoutSequence and, on the template, read back.
     */
    @Test
    void savesTextFieldsWithAnEmptyValueGuid() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        String[] text1 = { "188743731", "205520904" };
        ExtendedAttribute[] values = new ExtendedAttribute[2];
        for (int i = 0; i < 2; i++)
        {
            ExtendedAttributeDefinition definition = new ExtendedAttributeDefinition();
            definition.setFieldId(text1[i]);
            project.getExtendedAttributeList().add(definition);
            values[i] = definition.createExtendedAttribute();
            values[i].setValue("blue");
            values[i].setValueGuid("");
        }
        project.addTask("Paint").getExtendedAttributeList().add(values[0]);
        project.addResource("Alice").getExtendedAttributeList().add(values[1]);
        writeWithChartLayout(project);

        ProjectFile mpxj = new MPPReader().read(new ByteArrayInputStream(writeOnTemplate(project)));
        assertEquals("blue|blue", mpxj.getTaskByUniqueID(1).getText(1) + "|" + mpxj.getResourceByUniqueID(1).getText(1));
    }

    /** What ChartLayoutSequence writes for the project. */
    private static byte[] writeWithChartLayout(Project project) throws Exception
    {
        ChartLayoutSequence writer = new ChartLayoutSequence();
        ByteArraySource out = new ByteArraySource();
        writer.initialize(project, out);
        writer.writeProjectData();
        return out.toArray();
    }

    /** What LayoutSequenceBase.write runs after its evaluation check, on the template's compound file. */
    private static byte[] writeOnTemplate(Project project) throws Exception
    {
        Project template = read(Files.readAllBytes(TEMPLATE.toPath()));
        project.setSourceFile(template.projectInfo, template.fileInfo);
        SectionLoader writer = new SectionLoader();
        ByteArraySource out = new ByteArraySource();
        writer.initialize(project, out);
        writer.writeProjectData();
        return out.toArray();
    }

    private static byte[] resource(String name) throws Exception
    {
        try (InputStream in = ProjectJobsTest.class.getResourceAsStream(name))
        {
            return in.readAllBytes();
        }
    }

    private static Project read(byte[] data)
    {
        return new ProjectReader().read(new ByteArrayInputStream(data));
    }

    /**
     * The template filled as the plug-in fills it, plus outline, links of three types, a holiday
     * and recalculation.
     */
    private static Project filledTemplate() throws Exception
    {
        Project project = read(Files.readAllBytes(TEMPLATE.toPath()));
        project.updateReferences();
        Date start = new GregorianCalendar(2025, 0, 6, 8, 0).getTime();
        project.setStartDate(start);
        project.getRootTask().setStart(start);
        project.addTask("Phase 1").setId(1);
        Task design = project.addTask("Design");
        design.setId(2);
        design.outlineIndent();
        design.setDuration(16 * 36000000000L);
        design.setPriority(700);
        design.setNotesText("design notes");
        Task build = project.addTask("Build");
        build.setId(3);
        build.outlineIndent();
        build.setDuration(24 * 36000000000L);
        build.setPriority(300);
        project.addTask("Phase 2").setId(4);
        Task test = project.addTask("Test");
        test.setId(5);
        test.outlineIndent();
        test.setDuration(8 * 36000000000L);
        project.addResourceAssignment(design, project.addResource("Alice"));
        project.addTaskLink(new TaskLink(design, build, 1));
        project.addTaskLink(new TaskLink(build, test, 3));
        project.addTaskLink(new TaskLink(design, test, 0));
        CalendarException holiday = new CalendarException();
        holiday.setName("Holiday");
        holiday.setFromDate(new GregorianCalendar(2025, 0, 8).getTime());
        holiday.setToDate(new GregorianCalendar(2025, 0, 8, 23, 59).getTime());
        holiday.setOccurrences(1);
        holiday.setDayWorking(false);
        List<CalendarException> exceptions = project.getCalendar().getExceptions();
        exceptions.add(holiday);
        project.getCalendar().setExceptions(exceptions);
        Task.recalculate(project.getRootTask());
        return project;
    }

    /**
     * Tasks "t uid|name|level|parent|start|finish|minutes|priority|notes" in outline order, links
     * "l pred|succ|type", named resources "r uid|name", assignments "a task|resource|units %" and
     * the project calendar's exceptions "x name|from".
     */
    private static List<String> lines(Project project)
    {
        List<String> lines = new ArrayList<>();
        for (Task t : project.getTaskList())
            lines.add(String.join("|", "t " + t.getUid(), text(t.getName()), "" + t.getOutlineLevel(),
                    t.getParentTask() == null ? "" : "" + t.getParentTask().getUid(), date(t.getStart()), date(t.getFinish()),
                    "" + t.getDuration() / 600000000L, "" + t.getPriority(), text(t.getNotesText())));
        for (TaskLink l : project.getTaskLinkList())
            lines.add("l " + l.getPredTask().getUid() + "|" + l.getSuccTask().getUid() + "|" + l.getLinkType());
        lines.subList(lines.size() - project.getTaskLinkList().size(), lines.size()).sort(null);
        for (Resource r : project.getResourceList())
            if (r.getName() != null)
                lines.add("r " + r.getUid() + "|" + r.getName());
        for (ResourceAssignment a : project.getResourceAssignmentList())
            lines.add("a " + a.getTask().getUid() + "|" + a.getResource().getUid() + "|" + Math.round(a.getUnits() * 100));
        for (CalendarException x : project.getCalendar().getExceptions())
            lines.add("x " + x.getName() + "|" + date(x.getFromDate()).substring(0, 10));
        return lines;
    }

    private static List<String> lines(ProjectFile project)
    {
        List<String> lines = new ArrayList<>();
        for (net.sf.mpxj.Task t : project.getTasks())
            lines.add(String.join("|", "t " + t.getUniqueID(), text(t.getName()), "" + t.getOutlineLevel(),
                    t.getParentTask() == null ? "" : "" + t.getParentTask().getUniqueID(), "" + t.getStart(), "" + t.getFinish(),
                    "" + Math.round(t.getDuration().convertUnits(TimeUnit.MINUTES, project.getProjectProperties()).getDuration()),
                    "" + t.getPriority().getValue(), text(t.getNotes())));
        List<String> links = new ArrayList<>();
        for (net.sf.mpxj.Task t : project.getTasks())
            for (Relation r : t.getSuccessors())
                links.add("l " + r.getPredecessorTask().getUniqueID() + "|" + r.getSuccessorTask().getUniqueID() + "|" + r.getType().getValue());
        links.sort(null);
        lines.addAll(links);
        for (net.sf.mpxj.Resource r : project.getResources())
            if (r.getName() != null)
                lines.add("r " + r.getUniqueID() + "|" + r.getName());
        for (net.sf.mpxj.ResourceAssignment a : project.getResourceAssignments())
            lines.add("a " + a.getTaskUniqueID() + "|" + a.getResourceUniqueID() + "|" + Math.round(a.getUnits().doubleValue()));
        for (ProjectCalendarException x : project.getDefaultCalendar().getCalendarExceptions())
            lines.add("x " + x.getName() + "|" + x.getFromDate());
        return lines;
    }

    /**
     * MPXJ's figures of the tasks below the root "t uid|name|start|finish|duration|work|actual
     * duration|cost|% complete|milestone|notes", links "l pred|succ|type|lag", named resources
     * "r uid|name|standard rate|overtime rate|max units|cost" and assignments "a
     * task|resource|units|work|cost"; an absent cost counts as 0.
     */
    private static List<String> figures(ProjectFile project)
    {
        List<String> lines = new ArrayList<>();
        for (net.sf.mpxj.Task t : project.getTasks())
            if (t.getUniqueID() != 0)
            {
                lines.add(String.join("|", "t " + t.getUniqueID(), t.getName(), "" + t.getStart(), "" + t.getFinish(), "" + t.getDuration(),
                        "" + t.getWork(), "" + t.getActualDuration(), number(t.getCost()), "" + t.getPercentageComplete(), "" + t.getMilestone(), text(t.getNotes())));
                for (Relation r : t.getPredecessors())
                    lines.add("l " + r.getPredecessorTask().getUniqueID() + "|" + t.getUniqueID() + "|" + r.getType() + "|" + r.getLag());
            }
        for (net.sf.mpxj.Resource r : project.getResources())
            if (r.getName() != null)
                lines.add(String.join("|", "r " + r.getUniqueID(), r.getName(), "" + r.getStandardRate(), "" + r.getOvertimeRate(), "" + r.getMaxUnits(), number(r.getCost())));
        for (net.sf.mpxj.ResourceAssignment a : project.getResourceAssignments())
            lines.add(String.join("|", "a " + a.getTaskUniqueID(), "" + a.getResourceUniqueID(), "" + a.getUnits(), "" + a.getWork(), number(a.getCost())));
        return lines;
    }

    private static String number(Number value)
    {
        return "" + (value == null ? 0.0 : value.doubleValue());
    }

    private static String date(Date date)
    {
        return date == null ? "" : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).toString();
    }

    private static String text(String text)
    {
        return text == null ? "" : text;
    }

    /**
     * The lines as evaluation mode gives them: the year 2000 in place of 2025 in those that begin
     * with the prefix.
     */
    private static List<String> atYear2000(List<String> lines, String prefix)
    {
        return lines.stream().map(l -> l.startsWith(prefix) ? l.replace("2025-", "2000-") : l).collect(Collectors.toList());
    }
}
