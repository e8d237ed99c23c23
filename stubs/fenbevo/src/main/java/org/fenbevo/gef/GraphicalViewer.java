/* Stand-in for the fenbevo host: a viewer drawing its parts on a draw2d canvas. */
package org.fenbevo.gef;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.gef.util.Properties;

public class GraphicalViewer implements IGraphicalViewer {

    private final Properties properties = new Properties();

    private IPartFactory partFactory;

    private EditDomain editDomain;

    private FigureCanvas canvas;

    private IFigure contents;

    private Object input;

    private GraphicalEditPart rootPart;

    public GraphicalViewer(IPartFactory partFactory) {
        this.partFactory = partFactory;
    }

    public IPartFactory getPartFactory() {
        return partFactory;
    }

    public void setPartFactory(IPartFactory factory) {
        this.partFactory = factory;
    }

    public Properties getProperties() {
        return properties;
    }

    public EditDomain getEditDomain() {
        return editDomain;
    }

    public void setEditDomain(EditDomain domain) {
        this.editDomain = domain;
        if (canvas != null)
            domain.attach(canvas);
    }

    public Control createControl(Composite parent) {
        canvas = new FigureCanvas(parent, SWT.DOUBLE_BUFFERED);
        contents = new Figure();
        contents.setLayoutManager(new ToolbarLayout());
        canvas.setContents(contents);
        if (editDomain != null)
            editDomain.attach(canvas);
        return canvas;
    }

    public Control getControl() {
        return canvas;
    }

    public Object getInput() {
        return input;
    }

    /** Replaces the shown parts with the part the factory makes for the input. */
    public void setInput(Object input) {
        this.input = input;
        if (rootPart != null)
            rootPart.deactivate();
        rootPart = null;
        IPart part = partFactory.createPart(null, input);
        if (part instanceof GraphicalEditPart && contents != null) {
            rootPart = (GraphicalEditPart) part;
            rootPart.activate(this, contents);
        }
    }
}
