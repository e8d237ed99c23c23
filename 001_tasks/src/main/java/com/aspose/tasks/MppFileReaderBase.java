package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.ByteStream;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

abstract class MppFileReaderBase extends ProjectViewBase implements ProjectAction {
    protected SummaryReader propsTable;

    protected SummaryReader fontTable;

    /**
     * Reads current project's summary.
     */
    protected void readProjectSummary() {
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's summary started."}));
        new SummaryStreamReader()
                .read(project, ((FileWriter) getBaseTable().getChild("\u0005SummaryInformation")).getData());
        new SummaryInfoReader()
                .read(project, ((FileWriter) getBaseTable().getChild("\u0005DocumentSummaryInformation")).getData());
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's summary finished."}));
    }

    /**
     * Reads common project data.
     */
    private void readCommonProjectData() {
        new ProjectPropertiesLoader()
                .applyProperties(project, fieldMap, null, null);
    }

    /**
     * Calculates project's dates and earned values.
     */
    private void calculateProjectAndEarnedValues() {
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Project calculation started."}));
        project.updateReferences();
        project.calcResourceStartFinish();
        project.getResourceList()
                .sort(new ResourceIdComparator());
        project.getResourceAssignmentList()
                .sort(new ResourceAssignmentUidComparator());
        project.syncResourceCalendarNames();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Project calculation finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Earned values calculation started."}));
        project.applyBaselineToTasks();
        project.recalcOutlineNumbers();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Earned values calculation finished."}));
    }

    protected abstract void readCalendars();

    protected abstract void readCalendarExtras();

    protected abstract void readTaskFields();

    protected abstract KeyValueMap<Integer, Task> readTasks();

    protected abstract void buildTaskTree(KeyValueMap<Integer, Task> taskMap);

    protected abstract void readTaskLinks(KeyValueMap<Integer, Task> taskMap);

    protected abstract void readResources();

    protected abstract void readResourceAssignments(KeyValueMap<Integer, Task> taskMap);

    protected abstract void readProjectHeader();

    protected abstract void readViews();

    protected abstract void readFilters();

    protected abstract void readTables();

    protected abstract void readGroups();

    /**
     * Reads current project's body.
     */
    private void readProjectBody() {
        output = new StringBuilder();
        cache = new KeyValueMap<>(16);
        output.append(StringConcat.format("Aspose.Tasks for .NET {0} version.", new Object[]{"6.6.0"}));
        output.append(StringConcat
                .concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), StringConcat
                        .format("Reading project data in '{0}' format, created by '{1}' started.", new Object[]{Integer
                                .valueOf(project.fileInfo.getProjectFileFormat()), Integer
                                .valueOf(project.fileInfo.getProjectApplicationInfo())})}));
        readProjectHeader();
        loadTables();
        readCalendars();
        output.append(StringConcat
                .concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's calendars information started."}));
        readCalendarExtras();
        project.resolveCalendarBases();
        project.getCalendarList()
                .sort(new Calendar.UidComparator());
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading calendars finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading common project data started."}));
        readCommonProjectData();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading common project data finished."}));
        readTaskFields();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's tasks started."}));
        KeyValueMap<Integer, Task> taskMap = readTasks();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's tasks finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Building tasks tree started."}));
        buildTaskTree(taskMap);
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Building tasks tree finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading task links started."}));
        readTaskLinks(taskMap);
        project.getTaskLinkList()
                .sort(new TaskLink.LinkComparator());
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading task links finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's resources started."}));
        readResources();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project's resources finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading resource assignments started."}));
        readResourceAssignments(taskMap);
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading resource assignments finished."}));
        readAuxiliaryData();
        readProjectSummary();
        calculateProjectAndEarnedValues();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading project finished."}));
    }

    /**
     * Reads common project auxiliary data.
     */
    private void readAuxiliaryData() {
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading font data started"}));
        readFontData();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading font data finished"}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading views data started."}));
        readViews();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading views data finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading filters data started."}));
        readFilters();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading filters data finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading tables data started."}));
        readTables();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading tables data finished."}));
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading groups data started"}));
        readGroups();
        output.append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.EnvironmentInfo.getOsName(), "Reading groups data finished"}));
    }

    /**
     * Performs project reading.
     */
    void readProject(Project project, ByteOutputStream pf) {
        bind(project, pf);
        try {
            readProjectBody();
        } catch (RuntimeException exc) {
            throw new TasksReadingException("Project reading exception.", exc, output.toString());
        }
    }

    @Override
    public void apply(Project project, ByteOutputStream pf) {
        readProject(project, pf);
    }

    ByteOutputStream readProjectStream(ProjectTables tables, String streamName) {
        byte[] buffer = ((FileWriter) tables.getChild(streamName)).getData();
        if (this.writing && this.getFileData() != null) {
            if (StringConcat.areEqual(streamName, "Props")) {
                return new ByteArraySource(this.getFileData().decode(buffer));
            } else {
                return StringConcat.areEqual(streamName, "Var2Data") ? new ByteArraySource(this.getFileData().decode(buffer)) : new ByteStream(this.getFileData().decode(buffer));
            }
        } else {
            return new ByteStream(buffer);
        }
    }

    static ByteOutputStream readPlainStream(ProjectTables tables, String streamName) {
        byte[] buffer = ((FileWriter) tables.getChild(streamName)).getData();
        return new ByteStream(buffer);
    }

    /**
     * Reads the font table: a count followed by 68-byte entries holding the size and the name.
     */
    protected void readFontData() {
        byte[] buffer = Cast.cast(this.fontTable.getProperties().get(54525952), byte[].class);
        if (buffer != null && buffer.length >= 2) {
            int pos = 0;
            int numBaseFonts = BinaryUtil.readInt16(buffer, pos) & '\uffff';
            pos += 2;

            for (int i = 0; i < numBaseFonts; ++i) {
                if (pos + 68 > buffer.length) {
                    break;
                }
                pos += 2;
                int fontSize = BinaryUtil.readInt16(buffer, pos) & '\uffff';
                pos += 2;
                String fontName = BinaryUtil.decodeUnicodeTail(buffer, pos);
                pos += 64;
                if (!StringConcat.isNullOrEmpty(fontName)) {
                    Font2 font = new Font2(fontName, fontSize);
                    this.cache.put(Integer.valueOf(i), font);
                }
            }

        }
    }
}
