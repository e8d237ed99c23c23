/*
 * Fallback visitor for render items. renderItem reports that this renderer cannot draw the item,
 * as result 1 with a resource message naming both runtime classes. renderGroup and renderSummary
 * render the children in list order and return the first result that is not 0, skipping the rest;
 * with no children, or when all succeed, they return 0.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.util.Iterator;

abstract class BaseRenderer implements ElementVisitor {
	@Override
	public IRenderResult renderItem(Renderable item, IRenderParam param) {

		return new RenderResult(1, StringConcat.format(Resources.getString(("RendererNotSupport")), new Object[]{ObjectUtil.getType(this).getName(), ObjectUtil.getType(item).getName()}));
	}

	@Override
	public IRenderResult renderGroup(GroupTask group, IRenderParam param) {

		Iterator iterator = group.getChildren().iterator();
		while (iterator.hasNext()) {
			IRenderResult result = ((RenderItem) iterator.next()).render(param);
			if (result.getResult() != 0) {
				return result;
			}
		}

		return new RenderResult(0);
	}

	@Override
	public IRenderResult renderSummary(Watermark watermark, IRenderParam param) {

		Iterator iterator = watermark.getChildren().iterator();
		while (iterator.hasNext()) {
			IRenderResult result = ((RenderItem) iterator.next()).render(param);
			if (result.getResult() != 0) {
				return result;
			}
		}

		return new RenderResult(0);
	}
}
