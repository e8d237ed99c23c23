/*
 * A project owner laid out in rows, giving each item's column and row span.
 */
package com.aspose.tasks;

interface GroupTask extends ProjectOwner
{
	void refresh();

	int getColumnSpan(RenderItem item);

	int getRowSpan(RenderItem item);

	com.aspose.tasks.private_.collections.ViewColumnList getRows();
}
