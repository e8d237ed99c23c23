/* Stand-in for the fenbevo host: a viewer showing models as framed items of a gallery. */
package org.fenbevo.ui.gallery;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.fenbevo.gef.GraphicalViewer;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.gef.part.NullGraphicalPart;

public class GalleryViewer extends GraphicalViewer {

    public static final String Horizontal = "org.fenbevo.ui.gallery.horizontal"; //$NON-NLS-1$

    public static final String SolidFrames = "org.fenbevo.ui.gallery.solidFrames"; //$NON-NLS-1$

    public static final String HideTitle = "org.fenbevo.ui.gallery.hideTitle"; //$NON-NLS-1$

    public static final String Layout = "org.fenbevo.ui.gallery.layout"; //$NON-NLS-1$

    public static final String FrameContentSize = "org.fenbevo.ui.gallery.frameContentSize"; //$NON-NLS-1$

    /** Frames a model: an optional title over the part made for the model itself. */
    private class FramePart extends GraphicalEditPart {

        FramePart(Object model) {
            setModel(model);
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            figure.setLayoutManager(new ToolbarLayout());
            boolean solid = getProperties().getBoolean(SolidFrames, false);
            figure.setBorder(new CompoundBorder(new LineBorder(solid
                    ? ColorConstants.gray : ColorConstants.lightGray, 1),
                    new MarginBorder(1)));
            figure.setBackgroundColor(ColorConstants.white);
            figure.setOpaque(true);
            if (!getProperties().getBoolean(HideTitle, false))
                figure.add(new Label(String.valueOf(getModel())));
        }

        @Override
        protected Object[] getModelChildren(Object model) {
            return new Object[] { model };
        }

        @Override
        protected void updateView() {
            super.updateView();
            Object size = getProperties().get(FrameContentSize);
            if (size instanceof Dimension)
                getFigure().setPreferredSize(((Dimension) size).getExpanded(4, 4));
        }
    }

    public GalleryViewer() {
        super(null);
        setPartFactory(new IPartFactory() {
            public IPart createPart(IPart context, Object model) {
                if (context == null)
                    return new ContentPanePart(model);
                if (context instanceof ContentPanePart)
                    return new FramePart(model);
                return new NullGraphicalPart();
            }
        });
    }
}
