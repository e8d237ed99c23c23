/* Stand-in for the fenbevo host: a part with a draw2d figure; its children come from getModelChildren and
 * the viewer's part factory. */
package org.fenbevo.gef.part;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.fenbevo.gef.IGraphicalViewer;

public class GraphicalEditPart implements IPart {

    private final List<GraphicalEditPart> children = new ArrayList<GraphicalEditPart>();

    private Object model;

    private IGraphicalViewer viewer;

    private IFigure figure;

    private boolean listening;

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public IGraphicalViewer getViewer() {
        return viewer;
    }

    public IFigure getFigure() {
        return figure;
    }

    protected IFigure createFigure() {
        return new Figure();
    }

    /** null keeps the figure's own layout. */
    protected LayoutManager createLayoutManager() {
        return null;
    }

    protected void initFigure(IFigure figure) {
        LayoutManager layout = createLayoutManager();
        if (layout != null)
            figure.setLayoutManager(layout);
    }

    protected Object[] getModelChildren(Object model) {
        return new Object[0];
    }

    /** Parts that follow outside changes register here; refresh works only while listening. */
    protected void installModelListeners() {
        listening = true;
    }

    protected void uninstallModelListeners() {
        listening = false;
    }

    protected void updateView() {
        figure.revalidate();
        figure.repaint();
    }

    public void refresh() {
        if (!listening || figure == null)
            return;
        updateView();
        for (GraphicalEditPart child : children)
            child.deactivate();
        children.clear();
        for (Object childModel : getModelChildren(model)) {
            IPart part = viewer.getPartFactory().createPart(this, childModel);
            if (part instanceof GraphicalEditPart) {
                children.add((GraphicalEditPart) part);
                ((GraphicalEditPart) part).activate(viewer, figure);
            }
        }
    }

    /** Creates the figure into parentFigure, starts listening and builds the children. */
    public void activate(IGraphicalViewer viewer, IFigure parentFigure) {
        this.viewer = viewer;
        figure = createFigure();
        initFigure(figure);
        parentFigure.add(figure);
        installModelListeners();
        refresh();
    }

    public void deactivate() {
        for (GraphicalEditPart child : children)
            child.deactivate();
        children.clear();
        uninstallModelListeners();
        if (figure != null && figure.getParent() != null)
            figure.getParent().remove(figure);
        figure = null;
    }
}
