/*
 * Reads a project stored in binary table streams into the Project model by overriding the base
 * reader's per-section hooks. loadTables sets up the secondary and aux tables and the summary
 * reader that later steps rely on: outline codes, task and assignment readers, and week days. Most
 * section readers pair an IndexedRecordReader over VarMeta and the unnamed stream with a
 * fixed-data index over FixedMeta/FixedData, adding the Fixed2 streams where present. They then
 * loop over the fixed keys, look up the var entries under the same key, and build one model object
 * per key. Progress lines go to the shared output buffer, each prefixed with
 * EnvironmentInfo.getOsName().
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.io.IDictionaryEnumerator;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class ProjectBinaryReader extends MppFileReaderBase
{
    /** The Props of the secondary table; the base reader keeps the same reader as propsTable. */
    private SummaryReader summaryReader;

    @Override
    protected void loadTables()
    {
        // The secondary and aux tables are chosen first because the Props readers below read from
        // getSecondaryTable() and getAuxTable().
        this.setSecondaryTable((ProjectTables)this.getBaseTable().getChild("   112"));
        this.setAuxTable((ProjectTables)this.getBaseTable().getChild("   212"));
        super.loadTables();

        // summaryReader and propsTable are the same object, so fieldMap, outline codes, task
        // reading and week days all use one property map.
        this.summaryReader = new SummaryReader(this.readProjectStream(this.getSecondaryTable(), "Props"));
        this.propsTable = this.summaryReader;
        // fontTable gets its own reader over the aux table's Props stream.
        this.fontTable = new SummaryReader(this.readProjectStream(this.getAuxTable(), "Props"));

        this.fieldMap = this.propsTable.getProperties();
        // Every project read through this reader gets save version 12.
        this.project.setSaveVersion(12);
    }

    @Override
    protected void readCalendarExtras()
    {
        // Calendars come from the calendar table. Var entries are read from VarMeta and the
        // unnamed stream, and fixed blocks from FixedMeta/FixedData with 10 as the size argument.
        IndexedRecordReader varData = new IndexedRecordReader(this.readProjectStream(this.getCalendarTable(), "VarMeta"), this.readProjectStream(this.getCalendarTable(), ""));
        EntryIndexReader fixedData = new EntryIndexReader(this.readProjectStream(this.getCalendarTable(), "FixedMeta"), this.readProjectStream(this.getCalendarTable(), "FixedData"), 10);
        Mpp12CalendarReader calendarReader = new Mpp12CalendarReader();
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            // Negative keys are skipped and produce no calendar.
            if (index < 0)
            {
                continue;
            }

            Calendar calendar = new Calendar();
            // Each calendar is built from its key's var entries and fixed block plus the project's
            // week-day list, then appended to the calendar list.
            calendarReader.readCalendar(calendar, (IntegerMap) varData.getEntries().getItem(index), (byte[]) fixedData.getContentMap().getItem(index), (byte[]) fixedData.getContentMap().getItem(index), this.project.getWeekDayList());
            this.project.getCalendarList().add(calendar);
            this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Calendar with UID='{0}' was read successfully.", new Object[]{calendar.getUid()})}));
        }
    }

    @Override
    protected void readTaskFields()
    {
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading project's outline codes started."}));
        // Outline codes come from the "TBkndOutlCode" child of the secondary table; its fixed and
        // fixed2 streams are read with sizes 10 and 10.
        ProjectTables outlineCodeTable = (ProjectTables)this.getSecondaryTable().getChild("TBkndOutlCode");
        IndexedRecordReader varData = new IndexedRecordReader(this.readProjectStream(outlineCodeTable, "VarMeta"), this.readProjectStream(outlineCodeTable, ""));
        AssignmentIndex fixedData = new AssignmentIndex(this.readProjectStream(outlineCodeTable, "FixedMeta"), this.readProjectStream(outlineCodeTable, "FixedData"), this.readProjectStream(outlineCodeTable, "Fixed2Meta"), this.readProjectStream(outlineCodeTable, "Fixed2Data"), 10, 10);

        OutlineCodeReader outlineCodeReader = new OutlineCodeReader();
        // The definitions come from the byte array stored under key 37753740 of the summary
        // properties, combined with the table's var entries and primary fixed data.
        this.project.setOutlineCodes(outlineCodeReader.buildOutlineCodes((byte[]) this.summaryReader.getProperties().getItem(37753740), varData.getEntries(), fixedData.getPrimary(), fixedData.getPrimaryData()));
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading project's outline codes finished."}));

        // Task definitions and then resource definitions are loaded before applyLookupValues,
        // which reuses the var entries and fixed data already read from the outline-code table.
        this.readTaskAttributeDefinitions();

        this.readResourceAttributeDefinitions();

        ExtendedAttributeLoader.applyLookupValues(this.project, varData.getEntries(), fixedData.getPrimary(), fixedData.getPrimaryData());
    }

    @Override
    protected KeyValueMap<Integer, Task> readTasks()
    {
        // Each fixed-data key yields one Task and also serves as that task's key in the returned
        // map.
        KeyValueMap<Integer, Task> taskIndex = new KeyValueMap<Integer, Task>();

        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks variable data started."}));
        IndexedRecordReader varData = new IndexedRecordReader(this.readProjectStream(this.getTaskTable(), "VarMeta"), this.readProjectStream(this.getTaskTable(), ""));
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks variable data finished."}));
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks fixed data started."}));
        // The fixed and fixed2 streams are read with sizes 47 and 86.
        AssignmentIndex fixedData = new AssignmentIndex(this.readProjectStream(this.getTaskTable(), "FixedMeta"), this.readProjectStream(this.getTaskTable(), "FixedData"), this.readProjectStream(this.getTaskTable(), "Fixed2Meta"), this.readProjectStream(this.getTaskTable(), "Fixed2Data"), 47, 86);
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading tasks fixed data finished."}));

        IDictionaryEnumerator keys = fixedData.getPrimary().iterator();
        // Application info 4 selects the field-table path: one TaskFieldTable over the summary
        // reader is stored on the project and is used for each task while hasData() is true. Any
        // other value uses TaskDataReader.
        if (this.project.fileInfo.getProjectApplicationInfo() == 4)
        {
            final TaskReaderBase taskReader = new TaskFieldTable(this.summaryReader);
            this.project.setTaskReader(taskReader);

            while (keys.hasNext())
            {
                int uid = (Integer) keys.getKey();
                this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Reading task with UID='{0}' started.", new Object[]{uid})}));
                Task task = new Task();
                TaskFieldReader taskFieldReader = new TaskFieldReader(this.project);

                IntegerMap meta = Cast.cast(varData.getEntries().getItem(uid), IntegerMap.class);
                byte [] fixedBlock = Cast.cast(fixedData.getPrimary().getItem(uid), byte[].class);
                byte [] fixedMetaRecord = Cast.cast(fixedData.getPrimaryRecords().getItem(uid), byte[].class);
                byte[] fixed2Block = Cast.cast(fixedData.getPrimaryData().getItem(uid), byte[].class);
                byte [] fixed2MetaRecord = Cast.cast(fixedData.getSecondaryRecords().getItem(uid), byte[].class);
                // The same primary-order map is passed for every task.
                IntegerMap secondaryRecord = fixedData.getPrimaryOrder();

                if (taskReader.hasData())
                {
                    taskReader.readTask(uid, task, meta, fixedBlock, fixedMetaRecord, fixed2Block, fixed2MetaRecord, this.project, secondaryRecord);
                }
                else
                {
                    // When the TaskFieldTable has no data, TaskFieldReader reads the task from the
                    // same blocks plus the summary, without the fixed2 meta record.
                    taskFieldReader.readTask(task, meta, null, fixedBlock, fixedMetaRecord, this.summaryReader.getSummary(), fixed2Block, secondaryRecord);
                }

                // The map key is the fixed-data key, while the log line reports task.getUid() as
                // read.
                taskIndex.add(uid, task);
                this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Task with UID='{0}' was read successfully.", new Object[]{task.getUid()})}));
            }
        }
        else
        {
            TaskDataReader taskReader = new TaskDataReader(this.project);

            while (keys.hasNext())
            {
                int uid = (Integer) keys.getKey();
                this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Reading task with UID='{0}' started.", new Object[]{uid})}));
                Task task = new Task();

                taskReader.readTask(task, (IntegerMap) varData.getEntries().getItem(uid), null, (byte[]) fixedData.getPrimary().getItem(uid), (byte[]) fixedData.getPrimaryRecords().getItem(uid), this.summaryReader.getSummary(), (byte[]) fixedData.getPrimaryData().getItem(uid), fixedData.getPrimaryOrder());
                taskIndex.add(uid, task);
                this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Task with UID='{0}' was read successfully.", new Object[]{task.getUid()})}));
            }
        }

        return taskIndex;
    }

    @Override
    protected void buildTaskTree(KeyValueMap<Integer, Task> taskIndex)
    {
        // No tree is built here; the UID map is only stored on the project.
        this.project.setTaskMap(taskIndex);
    }

    @Override
    protected void readTaskLinks(KeyValueMap<Integer, Task> taskIndex)
    {
        // Links are read from the constraint table's fixed data alone; no var data is used.
        EntryIndexReader fixedData = new EntryIndexReader(this.readProjectStream(this.getConstraintTable(), "FixedMeta"), this.readProjectStream(this.getConstraintTable(), "FixedData"), 10);
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        DefaultProjectLoader projectLoader = new DefaultProjectLoader(this.project);

        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            byte[] linkBlock = (byte[])fixedData.getContentMap().getItem(index);
            // Null blocks and blocks shorter than 0x12 (18) bytes are skipped.
            if (linkBlock == null || SystemArray.wrap(linkBlock).getLength() < 0x12)
            {
                continue;
            }

            TaskLink link = new TaskLink(null, null, 2);

            // readLink resolves the tasks of the link through taskIndex.
            projectLoader.readLink(link, null, linkBlock, (byte[]) fixedData.getHeaderMap().getItem(index), taskIndex);

            // A link is added only if its predecessor resolved to a task with a UID above 0, so a
            // predecessor with UID 0 drops the link.
            if (link.getPredTask() != null && link.getPredTask().getUid() > 0)
            {
                this.project.addTaskLink(link);
            }
        }
    }

    @Override
    protected void readResources()
    {
        IndexedRecordReader var = new IndexedRecordReader(this.readProjectStream(this.getResourceTable(), "VarMeta"), this.readProjectStream(this.getResourceTable(), ""));
        // The fixed and fixed2 streams are read with sizes 37 and 49.
        AssignmentIndex fixed = new AssignmentIndex(this.readProjectStream(this.getResourceTable(), "FixedMeta"), this.readProjectStream(this.getResourceTable(), "FixedData"), this.readProjectStream(this.getResourceTable(), "Fixed2Meta"), this.readProjectStream(this.getResourceTable(), "Fixed2Data"), 37, 49);

        // Application info 5 selects HeaderOffsetsFactory; any other value uses MppResourceReader.
        MppResourceReader resourceReader = this.project.fileInfo.getProjectApplicationInfo() == 5 ? new HeaderOffsetsFactory(this.project) : new MppResourceReader(this.project);

        IDictionaryEnumerator keys = fixed.getPrimary().iterator();

        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            Resource resource = new Resource();

            // Each resource receives its key's var entries, primary block, primary record and
            // secondary record, and is appended in key order.
            resourceReader.readResource(resource, (IntegerMap) var.getEntries().getItem(index), (byte[]) fixed.getPrimary().getItem(index), (byte[]) fixed.getPrimaryRecords().getItem(index), (byte[]) fixed.getSecondaryRecords().getItem(index));

            this.project.getResourceList().add(resource);
            this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), StringConcat.format("Resource with UID='{0}' was read successfully.", new Object[]{resource.getUid()})}));
        }
    }

    @Override
    protected void readResourceAssignments(KeyValueMap<Integer, Task> tasks)
    {
        IndexedRecordReader varData = new IndexedRecordReader(this.readProjectStream(this.getAssignmentTable(), "VarMeta"), this.readProjectStream(this.getAssignmentTable(), ""));
        // Assignments use a FixedTableReader with sizes 34 and 142 and no fixed2 streams; the keys
        // come from its data map.
        FixedTableReader fixedData = new FixedTableReader(this.readProjectStream(this.getAssignmentTable(), "FixedMeta"), this.readProjectStream(this.getAssignmentTable(), "FixedData"), 34, 142);
        IDictionaryEnumerator keys = fixedData.getData().iterator();
        ResourceAssignmentBinaryReader assignmentReader = new ResourceAssignmentBinaryReader(this.project);

        // As with tasks, application info 4 stores an ExtendedAssignmentFieldReader on the project
        // and uses it while it has data, falling back to ResourceAssignmentBinaryReader otherwise.
        if (this.project.fileInfo.getProjectApplicationInfo() == 4)
        {
            AssignmentFieldReaderBase reader = new ExtendedAssignmentFieldReader(this.summaryReader);
            this.project.setAssignmentReader(reader);

            while (keys.hasNext())
            {
                int index = (Integer) keys.getKey();
                ResourceAssignment assignment = new ResourceAssignment();

                IntegerMap meta = (IntegerMap) varData.getEntries().getItem(index);
                byte[] headers = (byte[]) fixedData.getHeaders().getItem(index);
                byte[] data = (byte[]) fixedData.getData().getItem(index);

                if (reader.hasData())
                {
                    // The two readers take their arguments in different orders: this one takes
                    // headers before data, and the fallback takes data before headers.
                    reader.readAssignment(index, assignment, headers, data, meta, this.project, tasks);
                }
                else
                {
                    assignmentReader.readAssignment(assignment, meta, data, headers, tasks);
                }

                this.project.getResourceAssignmentList().add(assignment);
            }
        }
        else
        {
            while (keys.hasNext())
            {
                int index = (Integer) keys.getKey();
                ResourceAssignment assignment = new ResourceAssignment();

                assignmentReader.readAssignment(assignment, (IntegerMap) varData.getEntries().getItem(index),
                        (byte[]) fixedData.getData().getItem(index), (byte[]) fixedData.getHeaders().getItem(index), tasks);

                this.project.getResourceAssignmentList().add(assignment);
            }
        }
    }

    @Override
    protected void readCalendars()
    {
        // Only week days are read here, from the summary properties; the calendars themselves are
        // built in readCalendarExtras.
        new CalendarWeekDaysReader().readWeekDays(this.project, this.summaryReader.getProperties());
    }

    protected void readTaskAttributeDefinitions()
    {
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading task extended attribute definitions started."}));
        ExtendedAttributeLoader loader = new ExtendedAttributeLoader();

        SummaryReaderAlt summary = new SummaryReaderAlt(this.readProjectStream(this.getTaskTable(), "Props"));
        // Task definitions come from the task table's own Props under key 71303169 with element
        // type 1; resources use the same key with element type 2.
        loader.loadWithElementType(this.project, (byte[]) summary.getProperties().getItem(71303169), 1);

        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading task extended attribute definitions finished."}));
    }

    protected void readResourceAttributeDefinitions()
    {
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading resources extended attributes definitions started."}));
        SummaryReaderAlt resourceProps = new SummaryReaderAlt(this.readProjectStream(this.getResourceTable(), "Props"));

        ExtendedAttributeLoader loader = new ExtendedAttributeLoader();

        loader.loadWithElementType(this.project, (byte[]) resourceProps.getProperties().getItem(71303169), 2);
        this.output.append(StringConcat.concat(new String[]{EnvironmentInfo.getOsName(), "Reading resources extended attributes definitions finished."}));
    }

    @Override
    protected void readProjectHeader()
    {
        // The header is checked against the base table's "Props12" stream, which is read with
        // readPlainStream.
        SummaryReaderAlt summaryReader = new SummaryReaderAlt(this.readPlainStream(this.getBaseTable(), "Props12"));
        
        // The low bit of the first byte under key 893386752 marks password protection. For
        // example, 0x03 leads to the exception below, while 0x02 lets reading go on.
        boolean passwordProtected = ((BinaryUtil.readByte((byte[]) summaryReader.getProperties().getItem(893386752)) & 0xff) & 1) != 0;
        if (passwordProtected)
        {
            throw new TasksReadingException("Reading password protected files is not supported for MSP 2007 file format.");
        }
    }

    @Override
    protected void readViews()
    {
        // FixedMeta and VarMeta are read with readPlainStream, while FixedData uses
        // readProjectStream; filters, tables and groups follow the same split.
        EntryIndexReader fixedData = new EntryIndexReader(this.readPlainStream(this.getViewTable(), "FixedMeta"), this.readProjectStream(this.getViewTable(), "FixedData"), 10);
        IndexedRecordReader varData = new IndexedRecordReader(this.readPlainStream(this.getViewTable(), "VarMeta"), this.readPlainStream(this.getViewTable(), ""));
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        BaseViewBuilder builder = new TableDataLoader();
        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            View view = builder.buildView(Cast.cast(fixedData.getHeaderMap().getItem(index), byte[].class), Cast.cast(fixedData.getContentMap().getItem(index), byte[].class), Cast.cast(varData.getEntries().getItem(index), IntegerMap.class), this.cache);
            // After building, each view's UID is set to its fixed-data key.
            view.setUid(index);
            this.project.getViews().add(view);
        }
    }

    @Override
    protected void readFilters()
    {
        EntryIndexReader fixedData = new EntryIndexReader(this.readPlainStream(this.getFilterTable(), "FixedMeta"), this.readProjectStream(this.getFilterTable(), "FixedData"), 10);
        IndexedRecordReader varData = new IndexedRecordReader(this.readPlainStream(this.getFilterTable(), "VarMeta"), this.readPlainStream(this.getFilterTable(), ""));
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        FilterReaderBase parser = new FixedSixColumnTableReader();
        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            Filter filter = parser.parse(Cast.cast(fixedData.getHeaderMap().getItem(index), byte[].class), Cast.cast(fixedData.getContentMap().getItem(index), byte[].class), Cast.cast(varData.getEntries().getItem(index), IntegerMap.class));
            // Filter type 1 goes to the resource filters; every other type goes to the task
            // filters.
            if (filter.getFilterType() == 1)
            {
                this.project.getResourceFilters().add(filter);
            }
            else
            {
                this.project.getTaskFilters().add(filter);
            }
        }
    }

    @Override
    protected void readTables()
    {
        EntryIndexReader fixedData = new EntryIndexReader(this.readPlainStream(this.getTableTable(), "FixedMeta"), this.readProjectStream(this.getTableTable(), "FixedData"), 10);
        IndexedRecordReader varData = new IndexedRecordReader(this.readPlainStream(this.getTableTable(), "VarMeta"), this.readPlainStream(this.getTableTable(), ""));
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        TableReader parser = new FieldListParser();
        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            byte[] fixedBytes = Cast.cast(fixedData.getContentMap().getItem(index), byte[].class);
            IntegerMap varEntries = Cast.cast(varData.getEntries().getItem(index), IntegerMap.class);
            // Keys without var entries are skipped and produce no table.
            if (varEntries != null)
            {
                Table table = parser.read(fixedBytes, varEntries);
                this.project.getTables().add(table);
            }
        }
    }

    @Override
    protected void readGroups()
    {
        EntryIndexReader fixedData = new EntryIndexReader(this.readPlainStream(this.getGroupingTable(), "FixedMeta"), this.readProjectStream(this.getGroupingTable(), "FixedData"), 10);
        IndexedRecordReader varData = new IndexedRecordReader(this.readPlainStream(this.getGroupingTable(), "VarMeta"), this.readPlainStream(this.getGroupingTable(), ""));
        IDictionaryEnumerator keys = fixedData.getContentMap().iterator();
        GroupReaderBase parser = new FixedSixColumnTable();
        while (keys.hasNext())
        {
            int index = (Integer) keys.getKey();
            Group group = parser.parse(Cast.cast(fixedData.getHeaderMap().getItem(index), byte[].class), Cast.cast(fixedData.getContentMap().getItem(index), byte[].class), Cast.cast(varData.getEntries().getItem(index), IntegerMap.class), this.cache);
            // Group kind 0 goes to the task groups; any other kind goes to the resource groups.
            if (group.getGroupKind() == 0)
            {
                this.project.getTaskGroups().add(group);
            }
            else
            {
                this.project.getResourceGroups().add(group);
            }
        }
    }
}
