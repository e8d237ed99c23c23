/* Stand-in for the fenbevo host: the pane of a gallery holding one frame per child model, laid out as the
 * viewer's gallery properties say. */
package org.fenbevo.ui.gallery;

import java.util.Collection;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.MarginBorder;
import org.fenbevo.gef.draw2d.AdvancedToolbarLayout;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.util.Properties;

public class ContentPanePart extends GraphicalEditPart {

    public ContentPanePart(Object model) {
        setModel(model);
    }

    private GalleryLayout getGalleryLayout() {
        Object layout = getViewer().getProperties().get(GalleryViewer.Layout);
        return layout instanceof GalleryLayout ? (GalleryLayout) layout
                : new GalleryLayout();
    }

    @Override
    protected LayoutManager createLayoutManager() {
        Properties properties = getViewer().getProperties();
        AdvancedToolbarLayout layout = new AdvancedToolbarLayout(
                properties.getBoolean(GalleryViewer.Horizontal, true));
        layout.setSpacing(getGalleryLayout().getMajorSpacing());
        return layout;
    }

    @Override
    protected void initFigure(IFigure figure) {
        super.initFigure(figure);
        figure.setBorder(new MarginBorder(getGalleryLayout().getMargins()));
    }

    /** The elements of an array or collection model, else the model itself. */
    @Override
    protected Object[] getModelChildren(Object model) {
        if (model instanceof Object[])
            return (Object[]) model;
        if (model instanceof Collection)
            return ((Collection<?>) model).toArray();
        return new Object[] { model };
    }
}
