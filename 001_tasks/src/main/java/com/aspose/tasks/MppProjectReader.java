package com.aspose.tasks;

import com.aspose.tasks.private_.io.IDictionaryEnumerator;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.collections.KeyValueMap;

class MppProjectReader extends MppFileReaderBase {
    protected TaskLinkReader readerState;
    protected Mpp14TaskReader taskReader;
    protected ResourceBlockReader resourceReader;
    protected AssignmentFixedDataReader assignmentReader;
    protected AssignmentIndex taskFixedData;
    protected AssignmentIndex resourceFixedData;
    protected WorkWeekCalendarReader calendarReader;
    protected FixedTableReader assignmentFixedData;
    private OutlineCodeLayout outlineCodes;
    // whether the project data is encrypted, as its header says
    private boolean encrypted;

    void setOutlineCodes(OutlineCodeLayout outlineCodes) {
        this.outlineCodes = outlineCodes;
    }

    @Override
    protected void loadTables() {
        setSecondaryTable((ProjectTables) getBaseTable().getChild("   114"));
        setAuxTable((ProjectTables) getBaseTable().getChild("   214"));
        super.loadTables();
        propsTable = new SummaryReader(readProjectStream(getSecondaryTable(), "Props"));
        fontTable = new SummaryReader(readProjectStream(getAuxTable(), "Props"));
        fieldMap = propsTable.getProperties();
        project.setSaveVersion(14);
        readCommonProjectData();
    }

    protected void readCommonProjectData() {
        readerState = new DefaultProjectLoader(project);
        resourceReader = new ResourceBlockReader(project);
        assignmentReader = new AssignmentFixedDataReader(project);
        taskReader = new Mpp14TaskReader(project);
        calendarReader = new WorkWeekCalendarReader();
        taskFixedData = new AssignmentIndex(
                readPlainStream(getTaskTable(), "FixedMeta"),
                readProjectStream(getTaskTable(), "FixedData"),
                readPlainStream(getTaskTable(), "Fixed2Meta"),
                readProjectStream(getTaskTable(), "Fixed2Data"),
                47,
                92);
        assignmentFixedData = new FixedTableReader(
                readPlainStream(getCalendarTable(), "FixedMeta"),
                readProjectStream(getCalendarTable(), "FixedData"),
                10,
                12);
        resourceFixedData = new AssignmentIndex(
                readPlainStream(getResourceTable(), "FixedMeta"),
                readProjectStream(getResourceTable(), "FixedData"),
                readPlainStream(getResourceTable(), "Fixed2Meta"),
                readProjectStream(getResourceTable(), "Fixed2Data"),
                37,
                50);
        outlineCodes = new OutlineCodeLayout();
    }

    @Override
    protected void readCalendars() {
        WeekDayReader calendarReader = new WeekDayReader();
        calendarReader.readCalendarWorkWeek(project, propsTable.getProperties());
    }

    @Override
    protected void readCalendarExtras() {
        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getCalendarTable(), "VarMeta"),
                readProjectStream(getCalendarTable(), "Var2Data"));

        IDictionaryEnumerator iterator = assignmentFixedData.getData().iterator();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            if (uid >= 0) {
                Calendar calendar = new Calendar();
                calendarReader.readCalendar(
                        calendar,
                        (IntegerMap) varData.getEntries().getItem(uid),
                        (byte[]) assignmentFixedData.getData().getItem(uid),
                        (byte[]) assignmentFixedData.getHeaders().getItem(uid),
                        project.getCalendarDefaults());
                project.getCalendarList().add(calendar);
                log.append(StringConcat.concat(new String[]{
                        EnvironmentInfo.getOsName(),
                        StringConcat.format("Calendar with UID='{0}' was read successfully.",
                                new Object[]{calendar.getUid()})}));
            }
        }
    }

    @Override
    protected void readTaskFields() {
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                "Reading project's outline codes started."}));

        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getOutlineCodeTable(), "VarMeta"),
                readProjectStream(getOutlineCodeTable(), "Var2Data"));

        AssignmentIndex fixedData = new AssignmentIndex(
                readPlainStream(getOutlineCodeTable(), "FixedMeta"),
                readProjectStream(getOutlineCodeTable(), "FixedData"),
                readPlainStream(getOutlineCodeTable(), "Fixed2Meta"),
                readProjectStream(getOutlineCodeTable(), "Fixed2Data"),
                10,
                10);

        LookupResolver lookupResolver = new LookupResolver(outlineCodes);

        project.setOutlineCodeDefinitions(lookupResolver.readOutlineCodes(
                (byte[]) propsTable.getProperties().getItem(37753740),
                varData.getEntries(),
                fixedData.getPrimary(),
                fixedData.getPrimaryData(),
                fixedData.getPrimaryRecords()));

        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                "Reading project's outline codes finished."}));

        calculateProjectAndEarnedValues();
        readProjectBody();
        readAuxiliaryData();

        Mpp14ExtendedAttributeLoader.applyLookupValues(
                project,
                varData.getEntries(),
                fixedData.getPrimary(),
                fixedData.getPrimaryData(),
                fixedData.getPrimaryRecords(),
                outlineCodes);
    }

    protected void calculateProjectAndEarnedValues() {
        log.append(
                StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                        "Reading task extended attribute definitions started."}));

        SummaryReaderAlt properties = new SummaryReaderAlt(readProjectStream(getTaskTable(), "Props"));
        new Mpp14ExtendedAttributeLoader().readExtendedAttributes(
                project,
                (byte[]) properties.getProperties().getItem(71303169),
                1);

        log.append(
                StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                        "Reading task extended attribute definitions finished."}));
    }

    protected void readProjectBody() {
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading resources extended attributes definitions started."}));
        SummaryReaderAlt properties = new SummaryReaderAlt(readProjectStream(getResourceTable(), "Props"));
        new Mpp14ExtendedAttributeLoader().readExtendedAttributes(project, (byte[]) properties.getProperties().getItem(71303169), 2);
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading resources extended attributes definitions finished."}));
    }

    protected void readAuxiliaryData() {
        log.append(
                StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                        "Reading assignments extended attributes started."}));

        SummaryReaderAlt properties = new SummaryReaderAlt(readProjectStream(getAssignmentTable(), "Props"));
        new Mpp14ExtendedAttributeLoader().readExtendedAttributes(
                project,
                (byte[]) properties.getProperties().getItem(71303169),
                4);

        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading assignments extended attributes finished."}));
    }

    @Override
    protected KeyValueMap<Integer, Task> readTasks() {
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks variable data started."}));
        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getTaskTable(), "VarMeta"),
                readProjectStream(getTaskTable(), "Var2Data"));

        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks variable data finished."}));
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks fixed data started."}));
        log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks fixed data finished."}));
        IDictionaryEnumerator iterator = taskFixedData.getPrimary().iterator();
        KeyValueMap<Integer, Task> taskMap = new KeyValueMap<>();

        while (iterator.hasNext()) {
            int taskUid = (Integer) iterator.getKey();
            log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                    StringConcat.format("Reading task with UID='{0}' started.", new Object[]{taskUid})}));

            Task task = new Task();
            IntegerMap varEntries = (IntegerMap) varData.getEntries().getItem(taskUid);
            byte[] primaryBytes = (byte[]) taskFixedData.getPrimary().getItem(taskUid);
            byte[] primaryDataBytes = (byte[]) taskFixedData.getPrimaryData().getItem(taskUid);
            byte[] primaryRecordBytes = (byte[]) taskFixedData.getPrimaryRecords().getItem(taskUid);
            byte[] secondaryRecordBytes = (byte[]) taskFixedData.getSecondaryRecords().getItem(taskUid);
            IntegerMap primaryOrder = taskFixedData.getPrimaryOrder();
            taskReader.readTask(task, varEntries, null, primaryBytes, primaryRecordBytes,
                    propsTable.getSummary(), primaryDataBytes, secondaryRecordBytes, primaryOrder);
            taskMap.put(taskUid, task);
            log.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(),
                    StringConcat.format("Task with UID='{0}' was read successfully.", new Object[]{task.getUid()})}));
        }

        return taskMap;
    }

    @Override
    protected void buildTaskTree(KeyValueMap<Integer, Task> tasks) {
        project.buildTaskTree(tasks);
    }

    @Override
    protected void readTaskLinks(KeyValueMap<Integer, Task> tasks) {
        EntryIndexReader fixedData = new EntryIndexReader(
                readPlainStream(getConstraintTable(), "FixedMeta"),
                readProjectStream(getConstraintTable(), "FixedData"),
                10);

        IDictionaryEnumerator iterator = fixedData.getContentMap().iterator();
        while (iterator.hasNext()) {
            int constraintUid = (Integer) iterator.getKey();
            byte[] contentBytes = (byte[]) fixedData.getContentMap().getItem(constraintUid);
            if (contentBytes != null && SystemArray.wrap(contentBytes).getLength() >= 18) {
                TaskLink link = new TaskLink(null, null, 2);
                readerState.readLink(link, null, contentBytes, (byte[]) fixedData.getHeaderMap().getItem(constraintUid), tasks);
                if (link.getPredTask() != null && link.getPredTask().getUid() > 0) {
                    project.addTaskLink(link);
                }
            }
        }
    }

    @Override
    protected void readResources() {
        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getResourceTable(), "VarMeta"),
                readProjectStream(getResourceTable(), "Var2Data"));

        IDictionaryEnumerator iterator = resourceFixedData.getPrimary().iterator();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            Resource resource = new Resource();
            resourceReader.readResource(
                    resource,
                    (IntegerMap) varData.getEntries().getItem(uid),
                    (byte[]) resourceFixedData.getPrimary().getItem(uid),
                    (byte[]) resourceFixedData.getPrimaryRecords().getItem(uid),
                    (byte[]) resourceFixedData.getSecondaryRecords().getItem(uid),
                    (byte[]) resourceFixedData.getPrimaryData().getItem(uid));
            project.getResourceList().add(resource);
            log.append(StringConcat.concat(new String[]{
                    EnvironmentInfo.getOsName(),
                    StringConcat.format("Resource with UID='{0}' was read successfully.",
                            new Object[]{resource.getUid()})}));
        }
    }

    @Override
    protected void readResourceAssignments(KeyValueMap<Integer, Task> tasks) {
        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getAssignmentTable(), "VarMeta"),
                readProjectStream(getAssignmentTable(), "Var2Data"));

        FixedTableReader fixedData = new FixedTableReader(
                readPlainStream(getAssignmentTable(), "FixedMeta"),
                readProjectStream(getAssignmentTable(), "FixedData"),
                34,
                110);

        IDictionaryEnumerator iterator = fixedData.getData().iterator();
        while (iterator.hasNext()) {
            int assignmentUid = (Integer) iterator.getKey();
            ResourceAssignment assignment = new ResourceAssignment();
            assignmentReader.readAssignment(
                    assignment,
                    (IntegerMap) varData.getEntries().getItem(assignmentUid),
                    (byte[]) fixedData.getData().getItem(assignmentUid),
                    (byte[]) fixedData.getHeaders().getItem(assignmentUid),
                    tasks);

            if (assignment.getTask() != null) {
                project.getResourceAssignmentList().add(0, assignment);
            }
        }
    }

    @Override
    protected void readProjectHeader() {
        SummaryReader summary = new SummaryReaderLegacy(readPlainStream(getBaseTable(), "Props14"));
        project.setFileProtectionPassword(BinaryUtil.decodeUnicodeString(
                (byte[]) summary.getProperties().getItem(893386760)));
        encrypted = (BinaryUtil.readByte(
                (byte[]) summary.getProperties().getItem(893386752)) & 0xFF & 1) != 0;

        if (encrypted) {
            byte[] keyInfoBytes = (byte[]) summary.getProperties().getItem(893386759);
            byte cipherVersion = keyInfoBytes == null ? 1 : BinaryUtil.readByte(keyInfoBytes);
            byte[] verifierBytes = (byte[]) summary.getProperties().getItem(893386756);

            if (project.getProtectionPassword() == null) {
                throw new TasksReadingException("The project is password protected. The password is not provided.");
            }

            setFileData(new AesPayloadCipher(project.getProtectionPassword(), cipherVersion, verifierBytes));
            if (!getFileData().isValid()) {
                throw new TasksReadingException("The project is password protected. The password is not provided or incorrect.");
            }
        }
    }

    @Override
    protected void readViews() {
        EntryIndexReader fixedData = new EntryIndexReader(
                readPlainStream(getViewTable(), "FixedMeta"),
                readProjectStream(getViewTable(), "FixedData"),
                10);

        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getViewTable(), "VarMeta"),
                readPlainStream(getViewTable(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedData.getContentMap().iterator();
        BaseViewBuilder viewBuilder = new ViewFactory();

        while (iterator.hasNext()) {
            int viewUid = (Integer) iterator.getKey();
            View view = viewBuilder.buildView(
                    Cast.cast(fixedData.getHeaderMap().getItem(viewUid), byte[].class),
                    Cast.cast(fixedData.getContentMap().getItem(viewUid), byte[].class),
                    Cast.cast(varData.getEntries().getItem(viewUid), IntegerMap.class),
                    cache);
            view.setUid(viewUid);
            project.getViews().add(view);
        }
    }

    @Override
    protected void readFilters() {
        EntryIndexReader fixedData = new EntryIndexReader(
                readPlainStream(getFilterTable(), "FixedMeta"),
                readProjectStream(getFilterTable(), "FixedData"),
                10);

        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getFilterTable(), "VarMeta"),
                readPlainStream(getFilterTable(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedData.getContentMap().iterator();
        FilterReaderBase filterReader = new FilterReader();
        while (iterator.hasNext()) {
            int filterUid = (Integer) iterator.getKey();
            Filter filter = filterReader.parse(
                    Cast.cast(fixedData.getHeaderMap().getItem(filterUid), byte[].class),
                    Cast.cast(fixedData.getContentMap().getItem(filterUid), byte[].class),
                    Cast.cast(varData.getEntries().getItem(filterUid), IntegerMap.class));

            if (filter.getFilterType() == 1) {
                project.getResourceFilters().add(filter);
            } else {
                project.getTaskFilters().add(filter);
            }
        }
    }

    @Override
    protected void readTables() {
        EntryIndexReader fixedData = new EntryIndexReader(
                readPlainStream(getTableTable(), "FixedMeta"),
                readProjectStream(getTableTable(), "FixedData"),
                10);

        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getTableTable(), "VarMeta"),
                readPlainStream(getTableTable(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedData.getContentMap().iterator();
        TableReader tableReader = new TableFieldReader();

        while (iterator.hasNext()) {
            int tableUid = (Integer) iterator.getKey();
            byte[] bs = Cast.cast(fixedData.getContentMap().getItem(tableUid), byte[].class);
            IntegerMap varEntries = Cast.cast(varData.getEntries().getItem(tableUid), IntegerMap.class);
            if (varEntries != null) {
                Table table = tableReader.read(bs, varEntries);
                project.getTables().add(table);
            }
        }
    }

    @Override
    protected void readGroups() {
        EntryIndexReader fixedData = new EntryIndexReader(
                readPlainStream(getGroupingTable(), "FixedMeta"),
                readProjectStream(getGroupingTable(), "FixedData"),
                10);

        IndexedRecordReader varData = new IndexedRecordReader(
                readPlainStream(getGroupingTable(), "VarMeta"),
                readPlainStream(getGroupingTable(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedData.getContentMap().iterator();
        GroupReaderBase groupReader = new GroupReader();
        while (iterator.hasNext()) {
            int groupUid = (Integer) iterator.getKey();
            Group group = groupReader.parse(
                    Cast.cast(fixedData.getHeaderMap().getItem(groupUid), byte[].class),
                    Cast.cast(fixedData.getContentMap().getItem(groupUid), byte[].class),
                    Cast.cast(varData.getEntries().getItem(groupUid), IntegerMap.class),
                    cache);

            if (group.getGroupKind() == 0) {
                project.getTaskGroups().add(group);
            } else {
                project.getResourceGroups().add(group);
            }
        }
    }

    @Override
    protected void readProjectSummary() {
        if (encrypted) {
            final String summaryStreamName = "\u0006EncSummaryInformation";
            final String docSummaryStreamName = "\u0006EncDocumentSummaryInformation";
            log.append(
                    StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading project's summary started."}));

            // the summary streams of a protected file are stored encrypted
            AesPayloadCipher cipher = Cast.cast(getFileData(), AesPayloadCipher.class);
            String summaryName = summaryStreamName;
            String docSummaryName = docSummaryStreamName;
            byte[] summaryBytes = ((FileWriter) getBaseTable().getChild(summaryName)).getData();
            byte[] docSummaryBytes = ((FileWriter) getBaseTable().getChild(docSummaryName)).getData();

            new SummaryStreamReader().read(project, cipher.decrypt(summaryBytes));
            new SummaryInfoReader().read(project, cipher.decrypt(docSummaryBytes));

            log.append(
                    StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading project's summary finished."}));
        } else {
            super.readProjectSummary();
        }
    }

    /** The read log of the base reader (output), under the name the reads above use. */
    private final ReadLog log = new ReadLog();

    private final class ReadLog {
        void append(String line) {
            output.append(line);
        }
    }
}
