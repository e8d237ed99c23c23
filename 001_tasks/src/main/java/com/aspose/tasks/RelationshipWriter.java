package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.lang.Cast;

class RelationshipWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        TaskLink link = Cast.to(obj, TaskLink.class);
        // A lag of zero or less writes no Lag element.
        if (link.getLinkLag() > 0)
            XmlUtil.setValue(xml, "Lag", link.getPredTask().formatDuration(link.getLagDuration().getValue(), 2));
        // The ObjectId is the index passed in by the caller, not a value stored on the link.
        XmlUtil.setValue(xml, "ObjectId", index);
        XmlUtil.setValue(xml, "PredecessorActivityName", link.getPredTask().getName());
        XmlUtil.setValue(xml, "PredecessorActivityObjectId", link.getPredTask().getUid());
        XmlUtil.setValue(xml, "PredecessorProjectObjectId", link.getPredTask().getParentProject().getUid());
        XmlUtil.setValue(xml, "SuccessorActivityName", link.getSuccTask().getName());
        XmlUtil.setValue(xml, "SuccessorActivityObjectId", link.getSuccTask().getUid());
        XmlUtil.setValue(xml, "SuccessorProjectObjectId", link.getSuccTask().getParentProject().getUid());
        XmlUtil.setValue(xml, "Type", ValueFormatter.formatRelationType(link.getLinkType()));
    }
}
