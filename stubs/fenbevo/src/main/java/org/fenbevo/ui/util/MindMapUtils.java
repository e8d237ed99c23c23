/* Stand-in for the fenbevo host: mind-map helpers for parts and topics. */
package org.fenbevo.ui.util;

import org.fenbevo.core.ITopic;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.ui.mindmap.IViewerModel;

public class MindMapUtils {

    private MindMapUtils() {
    }

    /** The part's model, unwrapped when it is a viewer model. */
    public static Object getRealModel(IPart part) {
        Object model = part.getModel();
        return model instanceof IViewerModel ? ((IViewerModel) model)
                .getRealModel() : model;
    }

    /** Steps from the topic up to centralTopic (the root when null): 0 for that topic itself. */
    public static int getLevel(ITopic topic, ITopic centralTopic) {
        int level = 0;
        for (ITopic t = topic; t != null && !t.equals(centralTopic)
                && t.getParent() != null; t = t.getParent())
            level++;
        return level;
    }
}
