/*
 * A table cell with no content of its own, which hands its rendering to the bound renderer's table
 * method.
 */
package com.aspose.tasks;

class EmptyCell extends RenderNode implements CellElement
{

	public EmptyCell(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, ProjectOwner parent, int level)
	{
		super(location, size, parent, level);
	}

	@Override
	public IRenderResult render(IRenderParam param)
	{
		// With no renderer bound the cell renders empty; a factory of priority 0 gives result 0
		// without drawing.
		if (renderer == null)
			return emptyResult();
		if (renderer.getPriority() == 0)
			return new RenderResult(0);
		return renderer.getRenderer().renderTable(this, param);
	}

}
