/*
 * Base for binary task readers. Its constructor sets the candidate ids and a 1336-slot fieldDefs
 * array, then calls the subclass's initFields. readCommonFields sets UID, ID and a parent
 * placeholder before applying the fields.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;

abstract class TaskReaderBase extends FieldDescriptorBase
{
    protected TaskReaderBase(SummaryReader summary)
    {
        candidateIds = new int[] {131092,50331668};
        this.task = summary;
        fieldDefs = new FieldDef[1336];
        initFields();
    }

    protected void readCommonFields(int uid, Task task, IntegerMap typeMap, byte[] data0, byte[] data1)
    {
        if (data0 == null || SystemArray.wrap(data0).getLength() == 16 || SystemArray.wrap(data0).getLength() == 8)
        {
            return;
        }

        task.setUid(uid);
        // The ID comes from byte offset 4 and is also kept in originalId.
        task.setId(BinaryUtil.readInt32(data0, 4));
        task.originalId=task.getId();

        // Placeholder parent that only carries its UID
        Task t = new Task() ;

        // The parent UID is the 32-bit value at byte offset 36.
        t.setUid(BinaryUtil.readInt32(data0, 36));
        task.setParentTask(t);

        applyFields(task, typeMap, data0, data1);
    }

    abstract protected void initFields();

    public abstract void readTask(int uid, Task task, IntegerMap intMap, byte[] data0, byte[] data1, byte[] data3, byte[] data9, Project parent, IntegerMap layoutDetector);
}
