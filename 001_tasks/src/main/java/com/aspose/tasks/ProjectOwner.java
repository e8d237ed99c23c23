/*
 * A render item that holds its child items in a list.
 */
package com.aspose.tasks;

interface ProjectOwner extends RenderItem
{
	com.aspose.tasks.private_.collections.ViewColumnList getChildren();
}
