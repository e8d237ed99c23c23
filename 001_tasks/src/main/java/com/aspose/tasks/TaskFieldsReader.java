package com.aspose.tasks;

/**
 * Writes the task uid list of the view state ("CEdl" table); its property set is the var data
 * entry with key 6.
 */
class TaskFieldsReader extends TaskHierarchyWriter {
    public TaskFieldsReader(Project p, ProjectTables projectTables) {
        super(p, projectTables);
        taskVarKey = 6;
    }
}
