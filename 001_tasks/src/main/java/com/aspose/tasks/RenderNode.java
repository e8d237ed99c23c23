/*
 * A render element that draws itself as a table through the attached renderer, or yields an empty
 * result when no renderer is attached.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

class RenderNode extends CompositeRenderElement implements GroupElement {

    public RenderNode(Point2 location, SizeI size, ProjectOwner project, int indent) {
        // Location and size are passed on as copies.
        super(location.copy(), size.copy(), project,indent);
    }

    @Override
    public IRenderResult render(IRenderParam param) {

        if(renderer==null)
               return emptyResult();
        return renderer.getRenderer().renderTable(this,param);
    }
}
