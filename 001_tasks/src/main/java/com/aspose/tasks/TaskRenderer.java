/*
 * Draws a task as a parent-task item. render passes itself to the parent-task routine of the
 * inherited renderer, or returns an empty result when no renderer is set.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

class TaskRenderer extends RenderableItem implements ArrowElement {
	public TaskRenderer(Point2 location, SizeI size, ProjectOwner bar, int max, int start) {
		super(location, size, bar, max, start);
	}
	
	@Override
	public IRenderResult render(IRenderParam renderContext) {
		if (renderer == null)
			return emptyResult();
		return renderer.getRenderer().renderParentTask(this, renderContext);
	}
}
