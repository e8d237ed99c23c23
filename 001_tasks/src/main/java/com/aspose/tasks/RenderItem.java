/*
 * A renderable with location, size, level and offset rectangle, and a settable owning parent.
 */
package com.aspose.tasks;

interface RenderItem extends Renderable
{
	com.aspose.tasks.private_.drawing.Point2 getLocation();

	com.aspose.tasks.private_.drawing.SizeI getSize();

	int getLevel();

	ProjectOwner getParent();

	void setParent(ProjectOwner value);

	com.aspose.tasks.private_.drawing.Rect getOffset();
}
