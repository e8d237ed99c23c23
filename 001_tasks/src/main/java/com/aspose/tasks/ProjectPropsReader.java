/*
 * Implements the read steps of ProjectPropsReaderBase for one storage layout. Each step opens a
 * FixedMeta/FixedData index for its source entry, usually also a VarMeta/Var2Data table, walks the
 * fixed-table keys as uids, hands each record's fixed content, fixed header and var map to a
 * reader for that kind, adds the result to the project and appends progress lines to log.
 * loadProps sets the table roots and propsMain, which the later steps rely on. The uid-keyed task
 * map built by readTasks is shared by applyTasks, readTaskLinks and readAssignments. The project's
 * application info chooses between readers for tasks, resources and assignments.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.io.IDictionaryEnumerator;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectPropsReader extends ProjectPropsReaderBase {
    @Override
    protected void loadProps() {
        // The two table roots are set before super.loadProps() runs, and the two Props streams are
        // opened afterwards from sources A and B; propertyMap ends up as the same map propsMain
        // exposes.
        setMainTables((ProjectTables) getRootEntry().getChild("   19"));
        setSecondaryTables((ProjectTables) getRootEntry().getChild("   29"));
        super.loadProps();
        propsMain = new SummaryReader(openStream(getSourceA(), "Props"));
        propsSecondary = new SummaryReader(openStream(getSourceB(), "Props"));
        propertyMap = propsMain.getProperties();
    }

    @Override
    protected void applyProps() {
        // Week days come only from the main properties; propsSecondary is not read here.
        new BaseCalendarWeekDayReader().loadWeekDays(project, propsMain.getProperties());
    }

    @Override
    protected void readCalendars() {
        // Fixed-table keys are calendar uids, and the same key selects the var map, the fixed
        // content and the fixed header for one calendar.
        RecordTableReader varTable = new RecordTableReader(openEntry(getVarSource(), "VarMeta"),
                openEntry(getVarSource(), "Var2Data"));
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getVarSource(), "FixedMeta"),
                openStream(getVarSource(), "FixedData"), 10);
        CalendarReader calendarReader = new CalendarReader();
        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            // Negative keys are skipped for calendars only; the other steps below read every key.
            if (uid < 0)
                continue;

            Calendar calendar = new Calendar();
            calendarReader.read(calendar, (IntegerMap) varTable.getEntries().get(uid),
                    (byte[]) fixedTable.getContentMap().get(uid),
                    (byte[]) fixedTable.getHeaderMap().get(uid), project.getWeekDayList());
            project.getCalendarList().add(calendar);
            // The log prints the uid the reader stored on the calendar, not the storage key.
            log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                    StringConcat.format("Calendar with UID='{0}' was read successfully.",
                    new Object[]{Integer.valueOf(calendar.getUid())})}));

        }

    }

    @Override
    protected void readAttributeDefinitions() {
        // 1048577 and 1048578 equal 0x100001 and 0x100002, so each alias call reads the property
        // stored under the same id it is passed, with index 1 or 2.
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                "Reading extended attributes definitions started."}));
        Mpp9ExtendedAttributeReader attrReader = new Mpp9ExtendedAttributeReader();
        attrReader.readAliases(project, (byte[]) propsMain.getProperties().get(1048577), 0x100001, 1);
        attrReader.readAliases(project, (byte[]) propsMain.getProperties().get(1048578), 0x100002, 2);
        attrReader.readFieldDefinitions(project, propsMain, 0x60001, 1);
        attrReader.readFieldDefinitions(project, propsMain, 0x60002, 2);
        attrReader.readValueLists(project, propsMain);
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                "Reading extended attributes definitions finished."}));
        // read outline code object's settings
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                "Reading project's outline codes started."}));
        // Outline codes use their own source entry; the reader gets the main properties together
        // with the var entries and fixed contents, but not the fixed headers.
        RecordTableReader varTable = new RecordTableReader(openEntry(getOutlineCodeSource(), "VarMeta"),
                openEntry(getOutlineCodeSource(), "Var2Data"));
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getOutlineCodeSource(), "FixedMeta"),
                openStream(getOutlineCodeSource(), "FixedData"), 10);
        MPPOutlineCodeDefinitionReader outlineReader = new MPPOutlineCodeDefinitionReader(project);
        // Replaces the project's outline code list with the reader's result instead of appending
        // to it.
        project.setOutlineCodeList(outlineReader.readOutlineCodes(propsMain.getProperties(),
                varTable.getEntries(), fixedTable.getContentMap()));
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                "Reading project's outline codes finished."}));
    }

    @Override
    protected KeyValueMap<Integer, Task> readTasks() {
        // Keys are fixed-table keys, which applyTasks, readTaskLinks and readAssignments later use
        // to resolve task uids.
        KeyValueMap taskMap = new KeyValueMap<>();
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(), "Reading tasks variable data started."}));
        RecordTableReader varTable = new RecordTableReader(openEntry(getTaskSource(), "VarMeta"),
                openEntry(getTaskSource(), "Var2Data"));
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(), "Reading tasks variable data finished."}));
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(), "Reading tasks fixed data started."}));
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getTaskSource(), "FixedMeta"),
                openStream(getTaskSource(), "FixedData"), 47);
        log.append(StringConcat.concat(new String[]{Environment.getNewLine(), "Reading tasks fixed data finished."}));

        IDictionaryEnumerator iterator;
        Task task;

        iterator = fixedTable.getContentMap().iterator();

        // Application info 4 picks the pluggable task reader, kept on the project for later use;
        // any other value uses Mpp9TaskReader.
        if (project.applicationInfo.getProjectApplicationInfo() == 4) {
            // One TaskReader is built from propsMain and stored on the project; hasData is checked
            // for every task, and when it is false a new TaskDataParser is made for that task.
            TaskReaderBase taskReader = new TaskReader(propsMain);
            project.setTaskReader(taskReader);
            while (iterator.hasNext()) {
                int uid = (Integer) iterator.getKey();
                log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                        StringConcat.format("Reading task with UID='{0}' started.", new Object[]{Integer.valueOf(uid)})}));
                task = new Task();
                if (taskReader.hasData())
                    taskReader.readTask(uid, task,
                            Cast.cast(varTable.getEntries().get(uid), IntegerMap.class),
                            Cast.cast(fixedTable.getContentMap().get(uid), byte[].class),
                            Cast.cast(fixedTable.getHeaderMap().get(uid), byte[].class),
                            null, null, project, null);
                else
                    new TaskDataParser(project).readTask(task, (IntegerMap) varTable.getEntries().get(uid),
                            (byte[]) fixedTable.getContentMap().get(uid),
                            (byte[]) fixedTable.getHeaderMap().get(uid), propsMain.getSummary());
                // The map key is the storage key, while the log prints task.getUid() as set by the
                // reader, and the two can differ.
                taskMap.put(uid, task);
                log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                        StringConcat.format("Task with UID='{0}' was read successfully.",
                        new Object[]{Integer.valueOf(task.getUid())})}));

            }

        } else {
            // A single Mpp9TaskReader is reused for all tasks in this branch.
            Mpp9TaskReader taskReader = new Mpp9TaskReader(project);
            while (iterator.hasNext()) {
                int uid = (Integer) iterator.getKey();
                log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                        StringConcat.format("Reading task with UID='{0}' started.", new Object[]{Integer.valueOf(uid)})}));
                task = new Task();
                taskReader.readTask(task, (IntegerMap) varTable.getEntries().get(uid),
                        (byte[]) fixedTable.getContentMap().get(uid),
                        (byte[]) fixedTable.getHeaderMap().get(uid), propsMain.getSummary());
                taskMap.put(uid, task);
                log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                        StringConcat.format("Task with UID='{0}' was read successfully.",
                        new Object[]{Integer.valueOf(task.getUid())})}));

            }

        }

        return taskMap;
    }

    @Override
    protected void applyTasks(KeyValueMap<Integer, Task> taskMap) {
        // The task map has to be on the project before calcTaskIds runs.
        project.setTaskMap(taskMap);
        project.calcTaskIds();
    }

    @Override
    protected void readTaskLinks(KeyValueMap<Integer, Task> taskMap) {
        // Links use only fixed data; the var argument to readLink is null.
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getTaskLinkSource(), "FixedMeta"),
                openStream(getTaskLinkSource(), "FixedData"), 10);
        TaskLinkReader linkReader = new TaskLinkReader(project);
        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            byte[] fixedMeta = (byte[]) fixedTable.getContentMap().get(uid);
            // Records that are null or shorter than 18 bytes are skipped before parsing, so a
            // 17-byte record never reaches readLink.
            if (fixedMeta == null || SystemArray.wrap(fixedMeta).getLength() < 18)
                continue;

            // The link starts without tasks; readLink fills them through taskMap, and a link whose
            // predecessor is unresolved or has uid 0 or below is dropped without being added.
            TaskLink link = new TaskLink(null, null, 2);
            linkReader.readLink(link, null, fixedMeta, (byte[]) fixedTable.getHeaderMap().get(uid), taskMap);
            if (link.getPredTask() == null || link.getPredTask().getUid() <= 0)
                continue;

            project.addTaskLink(link);
        }

    }

    @Override
    protected void readResources() {
        RecordTableReader varTable = new RecordTableReader(openEntry(getResourceSource(), "VarMeta"),
                openEntry(getResourceSource(), "Var2Data"));
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getResourceSource(), "FixedMeta"),
                openStream(getResourceSource(), "FixedData"), 37);
        IDictionaryEnumerator i = fixedTable.getContentMap().iterator();
        // Application info 5 selects ExtendedHeaderOffsetsFactory, which the declared type shows
        // is an Mpp9ResourceBlockReader; any other value uses the plain reader.
        Mpp9ResourceBlockReader resourceReader = (project.applicationInfo.getProjectApplicationInfo() == 5)
                ? new ExtendedHeaderOffsetsFactory(project)
                : new Mpp9ResourceBlockReader(project);
        ResourceFieldInfo resFieldInfo = new ResourceFieldInfo(propsMain);
        // The field info is set on the project before any resource is read.
        project.setResourceFieldInfo(resFieldInfo);
        while (i.hasNext()) {
            int resId = (Integer) i.getKey();
            Resource resource = new Resource();
            resourceReader.readResource(resource, (IntegerMap) varTable.getEntries().get(resId),
                    (byte[]) fixedTable.getContentMap().get(resId),
                    (byte[]) fixedTable.getHeaderMap().get(resId));
            project.getResourceList().add(resource);
            log.append(StringConcat.concat(new String[]{Environment.getNewLine(),
                    StringConcat.format("Resource with UID='{0}' was read successfully.",
                    new Object[]{Integer.valueOf(resource.getUid())})}));

        }

    }

    @Override
    protected void readAssignments(KeyValueMap<Integer, Task> taskMap) {
        // Assignments use a FixedTableReader instead of an EntryIndexReader, and its getData and
        // getHeaders maps are keyed by the same id as the var table.
        RecordTableReader varTable = new RecordTableReader(openEntry(getAssignmentSource(), "VarMeta"),
                openEntry(getAssignmentSource(), "Var2Data"));
        FixedTableReader fixedTable = new FixedTableReader(openEntry(getAssignmentSource(), "FixedMeta"),
                openStream(getAssignmentSource(), "FixedData"), 34, 142);
        IDictionaryEnumerator i = fixedTable.getData().iterator();
        AssignmentFieldReaderBase basicReader = new BasicAssignmentFieldReader(propsMain);
        // The basic field reader is set on the project in both branches, though only the
        // application-info-4 branch consults it.
        project.setAssignmentFieldReader(basicReader);
        if (project.applicationInfo.getProjectApplicationInfo() == 4) {
            // One AssignmentReader serves every record, since readAssignment resets its context on
            // each call.
            AssignmentReader assignmentReader = new AssignmentReader(project);
            while (i.hasNext()) {
                int id = (Integer) i.getKey();
                ResourceAssignment res = new ResourceAssignment();
                byte[] fixedData = (byte[]) fixedTable.getHeaders().get(id);
                byte[] fixedMeta = (byte[]) fixedTable.getData().get(id);
                IntegerMap varData = (IntegerMap) varTable.getEntries().get(id);
                if (basicReader.hasData())
                    basicReader.readAssignment(id, res, fixedData, fixedMeta, varData, project, taskMap);
                else
                    assignmentReader.readAssignment(res, varData, fixedMeta, fixedData, taskMap);
                project.getResourceAssignmentList().add(res);
            }

        } else {
            AssignmentReader assignmentReader = new AssignmentReader(project);
            while (i.hasNext()) {
                int id = (Integer) i.getKey();
                ResourceAssignment res = new ResourceAssignment();
                assignmentReader.readAssignment(res, (IntegerMap) varTable.getEntries().get(id),
                        (byte[]) fixedTable.getData().get(id),
                        (byte[]) fixedTable.getHeaders().get(id), taskMap);
                project.getResourceAssignmentList().add(res);
            }

        }

    }

    @Override
    protected void checkPassword() {
        SummaryReader props9;
        // A missing Props9 entry shows up as ArgumentException and ends the check with
        // passwordProtected left unchanged.
        try {
            props9 = new SummaryReader(openEntry(getRootEntry(), "Props9"));
        } catch (ArgumentException e) {
            return;
        }

        byte _props9_flags = BinaryUtil.readByte(
                (byte[]) props9.getProperties().get(893386752));
        // Only the lowest bit of the flags byte counts: 0x03 marks the project as protected, 0x02
        // does not.
        passwordProtected = (_props9_flags & 0xff & 1) != 0;
        if (passwordProtected) {
            byte[] namePresent = (byte[]) props9.getProperties().get(893386759);
            byte _props9_passwordNamePresent = BinaryUtil.readByte(namePresent);
            byte[] check = (byte[]) props9.getProperties().get(893386756);
            // The key is stored before it is checked, so it stays set on the reader even when the
            // exception is thrown.
            setCipherKey(new XorCipherKey(project.getProtectionPassword(), _props9_passwordNamePresent, check));
            if (!getCipherKey().isValid())
                throw new TasksReadingException("The project is password protected. The password is not provided or incorrect.");
        }

    }

    @Override
    protected void readViews() {
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getViewSource(), "FixedMeta"),
                openStream(getViewSource(), "FixedData"), 10);

        RecordTableReader varTable = new RecordTableReader(openEntry(getViewSource(), "VarMeta"),
                openEntry(getViewSource(), "Var2Data"));
        BaseViewBuilder setupBuilder;
        View view;

        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        setupBuilder = new ProjectSetup();

        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            // ProjectSetup builds each view from the header, content and var map, plus the shared
            // context.
            view = setupBuilder.buildView(Cast.cast(fixedTable.getHeaderMap().get(uid), byte[].class),
                    Cast.cast(fixedTable.getContentMap().get(uid), byte[].class),
                    Cast.cast(varTable.getEntries().get(uid), IntegerMap.class), context);
            // The view uid is the storage key, not its position in the list.
            view.setUid(uid);
            project.getViews().add(view);
        }

    }

    @Override
    protected void readFilters() {
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getFilterSource(), "FixedMeta"),
                openStream(getFilterSource(), "FixedData"), 10);

        RecordTableReader varTable = new RecordTableReader(openEntry(getFilterSource(), "VarMeta"),
                openEntry(getFilterSource(), "Var2Data"));
        FilterReaderBase filterReader;
        Filter filter;

        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        filterReader = new Version1ReaderFactory();

        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            // Each filter is parsed from the fixed header, fixed content and var map of one
            // record.
            filter = filterReader.parse(Cast.cast(fixedTable.getHeaderMap().get(uid), byte[].class),
                    Cast.cast(fixedTable.getContentMap().get(uid), byte[].class),
                    Cast.cast(varTable.getEntries().get(uid), IntegerMap.class));

            // Type 1 goes to the resource filters; any other type goes to the task filters.
            if (filter.getFilterType() == 1) {
                project.getResourceFilters().add(filter);
            } else {
                project.getTaskFilters().add(filter);
            }

        }

    }

    @Override
    protected void readTables() {
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getTableSource(), "FixedMeta"),
                openStream(getTableSource(), "FixedData"), 10);
        RecordTableReader varTable = new RecordTableReader(openEntry(getTableSource(), "VarMeta"),
                openEntry(getTableSource(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        // ChunkCodeConstants serves as the TableReader, and the fixed header is not passed to it.
        TableReader tableReader = new ChunkCodeConstants();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            byte[] byTable = Cast.cast(fixedTable.getContentMap().get(uid), byte[].class);
            IntegerMap integerMap = Cast.cast(varTable.getEntries().get(uid), IntegerMap.class);

            // Records without a var map produce no table at all.
            if (integerMap != null) {
                Table table = tableReader.read(byTable, integerMap);
                project.getTables().add(table);
            }

        }

    }

    @Override
    protected void readGroups() {
        EntryIndexReader fixedTable = new EntryIndexReader(openEntry(getGroupSource(), "FixedMeta"),
                openStream(getGroupSource(), "FixedData"), 10);

        RecordTableReader varTable = new RecordTableReader(openEntry(getGroupSource(), "VarMeta"),
                openEntry(getGroupSource(), "Var2Data"));

        IDictionaryEnumerator iterator = fixedTable.getContentMap().iterator();
        GroupReaderBase reader = new FormatVersionReader();
        while (iterator.hasNext()) {
            int uid = (Integer) iterator.getKey();
            Group group = reader.parse(Cast.cast(fixedTable.getHeaderMap().get(uid), byte[].class),
                    Cast.cast(fixedTable.getContentMap().get(uid), byte[].class),
                    Cast.cast(varTable.getEntries().get(uid), IntegerMap.class), context);
            // Group kind 0 goes to the task groups; any other kind goes to the resource groups.
            if (group.getGroupKind() == 0)
                project.getTaskGroups().add(group);
            else
                project.getResourceGroups().add(group);
        }

    }
}
