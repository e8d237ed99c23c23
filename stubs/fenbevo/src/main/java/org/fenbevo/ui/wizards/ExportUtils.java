/* Stand-in for the fenbevo host: export helpers. */
package org.fenbevo.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ITopic;

public class ExportUtils {

    private ExportUtils() {
    }

    /**
     * "1", "1.2", ... for attached topics under a numbered parent, with the parent's own numbering
     * before it; null for topics that are not numbered.
     */
    public static String getNumberingText(ITopic topic, ITopic centralTopic) {
        ITopic parent = topic == null ? null : topic.getParent();
        if (parent == null || !parent.isNumbered()
                || !ITopic.ATTACHED.equals(topic.getType()))
            return null;
        String number = String.valueOf(parent.getChildren(ITopic.ATTACHED)
                .indexOf(topic) + 1);
        String parentText = getNumberingText(parent, centralTopic);
        return parentText == null ? number : parentText + "." + number; //$NON-NLS-1$
    }

    /** One description per relationship with the topic at either end and a topic at the other. */
    public static List<RelationshipDescription> getRelationships(ITopic topic,
            List<IRelationship> relationships) {
        List<RelationshipDescription> list = new ArrayList<RelationshipDescription>();
        for (IRelationship r : relationships) {
            boolean isEnd1 = topic.getId().equals(r.getEnd1Id());
            if (!isEnd1 && !topic.getId().equals(r.getEnd2Id()))
                continue;
            ITopic other = topic.getOwnedWorkbook().findTopic(
                    isEnd1 ? r.getEnd2Id() : r.getEnd1Id());
            if (other == null)
                continue;
            String title = other.getTitleText();
            if (r.hasTitle())
                title = title + " (" + r.getTitleText() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            list.add(new RelationshipDescription(r, topic, other, title));
        }
        return list;
    }
}
