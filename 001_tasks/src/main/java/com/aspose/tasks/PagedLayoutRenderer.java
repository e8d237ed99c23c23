/*
 * Renders with given parameters and exposes items, depth, height, x and count.
 */
package com.aspose.tasks;

interface PagedLayoutRenderer
{
	IRenderResult render(IRenderParam param);

	com.aspose.tasks.private_.collections.ViewColumnList getItems();

	int getDepth();

	int getHeight();

	int getX();

	int getCount();
}
