/* Stand-in for the fenbevo host: a model that names the part type showing it. */
package org.fenbevo.ui.mindmap;

public interface IViewerModel {

    Class<?> getPartType();

    Object getRealModel();
}
