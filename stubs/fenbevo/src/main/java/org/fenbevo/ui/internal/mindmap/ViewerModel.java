/* Stand-in for the fenbevo host: a model object paired with the part type that shows it. */
package org.fenbevo.ui.internal.mindmap;

import org.fenbevo.ui.mindmap.IViewerModel;

public class ViewerModel implements IViewerModel {

    private final Class<?> partType;

    private final Object realModel;

    public ViewerModel(Class<?> partType, Object realModel) {
        this.partType = partType;
        this.realModel = realModel;
    }

    public Class<?> getPartType() {
        return partType;
    }

    public Object getRealModel() {
        return realModel;
    }

    @Override
    public String toString() {
        return String.valueOf(realModel);
    }
}
