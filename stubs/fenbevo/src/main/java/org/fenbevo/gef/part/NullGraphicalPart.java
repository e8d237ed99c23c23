/* Stand-in for the fenbevo host: the part for a model nothing else shows: an empty, invisible figure. */
package org.fenbevo.gef.part;

import org.eclipse.draw2d.IFigure;

public class NullGraphicalPart extends GraphicalEditPart {

    @Override
    protected void initFigure(IFigure figure) {
        super.initFigure(figure);
        figure.setVisible(false);
    }
}
