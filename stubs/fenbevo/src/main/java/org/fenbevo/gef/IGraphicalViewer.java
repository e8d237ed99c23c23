/* Stand-in for the fenbevo host: a viewer that shows its input through parts and draw2d figures. */
package org.fenbevo.gef;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.gef.util.Properties;

public interface IGraphicalViewer {

    IPartFactory getPartFactory();

    void setPartFactory(IPartFactory factory);

    Properties getProperties();

    EditDomain getEditDomain();

    void setEditDomain(EditDomain domain);

    Control createControl(Composite parent);

    Control getControl();

    Object getInput();

    void setInput(Object input);
}
