package com.aspose.tasks;

/**
 * Task-field reader that fixes the data version at 6 and maps fields of the task table.
 */
class TaskFieldsReader extends TaskFieldsReaderBase {
    public TaskFieldsReader(Project p, ProjectTables projectTables) {
        super(p, projectTables);
        dataVersion = 6;
        fieldMapType = FieldMapType.TASKS;
    }
}
