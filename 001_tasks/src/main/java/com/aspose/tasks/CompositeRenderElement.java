/*
 * Render item that owns a list of child items. bindRenderer binds the factory to this item and
 * then to each child, so binding the root reaches every nested composite; a child that is not a
 * RenderItem makes the cast throw.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.collections.ViewColumnList;

import java.util.Iterator;

abstract class CompositeRenderElement extends RenderBase implements ProjectOwner {
	public CompositeRenderElement ( Point2 location, SizeI size, ProjectOwner parent, int level){

		super(location.copy(), size.copy(), parent, level);
	}

	protected ViewColumnList children = new ViewColumnList();

	@Override
	public ViewColumnList getChildren() {

		return children;
	}

	@Override
	public void bindRenderer(RendererFactoryInterface renderer) {

		super.bindRenderer(renderer);

		Iterator iterator = children.iterator();
		while (iterator.hasNext()) {
			((RenderItem) iterator.next()).bindRenderer(renderer);
		}
	}
}
