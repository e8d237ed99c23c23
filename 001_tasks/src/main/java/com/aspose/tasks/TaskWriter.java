package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.lang.Cast;

class TaskWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        Task task = Cast.to(obj, Task.class);
        XmlUtil.setValue(xml, "Code", task.getOutlineNumber());
        XmlUtil.setValue(xml, "GUID", ValueFormatter.formatGuid(task.getGUID()));
        XmlUtil.setValue(xml, "Name", task.getName());
        XmlUtil.setValue(xml, "ObjectId", task.getUid());

        // A task with no parent gets a nil ParentObjectId, and any other task refers to its
        // parent's Uid.
        if (null == task.getParentTask())
            ValueFormatter.writeNil(XmlUtil.addElement(xml, "ParentObjectId"));
        else
            XmlUtil.setValue(xml, "ParentObjectId", task.getParentTask().getUid());

        XmlUtil.setValue(xml, "ProjectObjectId", task.getParentProject().getUid());
        // The SequenceNumber is the WBS position supplied by the caller.
        XmlUtil.setValue(xml, "SequenceNumber", index);
        XmlUtil.setValue(xml, "Status", ValueFormatter.formatActiveStatus(task.isActive()));
    }
}
