package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Writes the TASKMEMO table: one record for each task that has notes, numbered from 1.
 */
class TasksSectionWriter extends TableWriter {

    public TasksSectionWriter(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "TASKMEMO";
        columns = new String[]{"memo_id", "task_id", "memo_type_id", "proj_id", "task_memo"};
    }

    @Override
    protected void populateRows() {
        ObjectList<String[]> records = new ObjectList<String[]>();
        for (Task task : Task.getChildTasksCollectedPlain(project.getRootTask())) {
            String notes = task.getNotesText();
            // Tasks whose notes are null or empty get no record.
            if (StringConcat.isNullOrEmpty(notes)) {
                continue;
            }
            // Line breaks would end the record, so they are written as spaces.
            notes = StringConcat.replace(StringConcat.replace(notes, "\r", " "), "\n", " ");
            // memo_id counts only the records written, so the ids run 1, 2, 3 with no gaps even
            // when tasks without notes are skipped. memo_type_id is always written empty.
            records.add(new String[]{Int32Formatter.format(records.size() + 1),
                    Int32Formatter.format(task.getUid()), "", project.getUid(), notes});
        }
        rows = records.toArray(new String[records.size()][]);
    }
}
