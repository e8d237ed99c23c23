/*
 * Positioned drawable item that passes its rendering to the renderer's renderTask, or returns an
 * empty result when no renderer is assigned.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

class RenderableItem extends RenderBase implements RenderSource {

    private int index;

    /**
     * Copies location and size into the inherited fields and stores the z-order as level.
     */
    public RenderableItem(Point2 location, SizeI size, ProjectOwner Project, int zorder, int index)
    {
        location.copyTo(this.location);
        size.copyTo(this.size);

        parent = Project;
        level = zorder;
        this.index = index;
    }

    @Override
    public IRenderResult render(IRenderParam renderParam){
        if(renderer==null){
            return emptyResult();
        }

        return renderer.getRenderer().renderTask(this, renderParam);
    }

    @Override
    public int getIndex() {
        return index;
    }
}
