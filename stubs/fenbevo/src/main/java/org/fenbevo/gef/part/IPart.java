/* Stand-in for the fenbevo host: a part showing one model object in a viewer. */
package org.fenbevo.gef.part;

public interface IPart {

    Object getModel();

    void setModel(Object model);

    /** Updates the view and rebuilds the children from the model. */
    void refresh();
}
