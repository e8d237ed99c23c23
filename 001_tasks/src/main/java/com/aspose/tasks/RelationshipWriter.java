/*
 * Writes one task link as Relationship fields: an optional lag, an ObjectId taken from the
 * caller's index, the name, uid and project uid of both tasks, and the link type. The ObjectId is
 * not taken from the link itself.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.ms.lang.Cast;

class RelationshipWriter implements FieldWriter {
    @Override
    public void write(Object obj, XmlElement xml, int index) {
        TaskLink link = Cast.to(obj, TaskLink.class);
        // A lag of zero writes no Lag element.
        if (link.getLinkLag() != 0)
            BaselineConverter.setValue(xml, "Lag", link.getPredTask().formatDuration(link.getLagDuration().getValue(), 2));
        BaselineConverter.setValue(xml, "ObjectId", index);
        BaselineConverter.setValue(xml, "PredecessorActivityName", link.getPredTask().getName());
        BaselineConverter.setValue(xml, "PredecessorActivityObjectId", link.getPredTask().getUid());
        // Both tasks need a parent project here; a null project would throw on getUid.
        BaselineConverter.setValue(xml, "PredecessorProjectObjectId", link.getPredTask().getParentProject().getUid());
        BaselineConverter.setValue(xml, "SuccessorActivityName", link.getSuccTask().getName());
        BaselineConverter.setValue(xml, "SuccessorActivityObjectId", link.getSuccTask().getUid());
        BaselineConverter.setValue(xml, "SuccessorProjectObjectId", link.getSuccTask().getParentProject().getUid());
        BaselineConverter.setValue(xml, "Type", ValueFormatter.formatLinkType(link.getLinkType()));
    }
}
