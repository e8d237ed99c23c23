/*
 * Writes one task's WBS fields: the outline number as Code, the braced GUID, the name and uid, the
 * parent link, the project uid, the caller's index as SequenceNumber, and the active status.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        Task task = Cast.to(obj, Task.class);
        BaselineConverter.setValue(xml, "Code", task.getOutlineNumber());
        BaselineConverter.setValue(xml, "GUID", ValueFormatter.wrapInBraces(task.getGUID()));
        BaselineConverter.setValue(xml, "Name", task.getName());
        BaselineConverter.setValue(xml, "ObjectId", task.getUid());

        // A task with no parent, such as the root, gets a nil ParentObjectId.
        if (null == task.getParentTask())
            ValueFormatter.setNil(BaselineConverter.addElement(xml, "ParentObjectId"));
        else
            BaselineConverter.setValue(xml, "ParentObjectId", task.getParentTask().getUid());

        BaselineConverter.setValue(xml, "ProjectObjectId", task.getParentProject().getUid());
        // The sequence number is the caller's running count, not a value stored on the task.
        BaselineConverter.setValue(xml, "SequenceNumber", index);
        BaselineConverter.setValue(xml, "Status", ValueFormatter.formatActive(task.isActive()));
    }
}
