/*
 * Creates the render elements of a view: connectors between two points, labels, rows, tasks,
 * parent tasks, groups over a start and finish duration, summaries over an item list, and cells.
 * Each element gets a nesting level, and all but summaries take a project owner as parent.
 */
package com.aspose.tasks;

interface TaskElementFactory
{
	/**
	 * Connectors are placed only by their two points and a bend, with no size.
	 */
	ImageElement createConnector(com.aspose.tasks.private_.drawing.Point2 p1, com.aspose.tasks.private_.drawing.Point2 p2,
			float bend, int level, ProjectOwner parent);

	TextElement createLabel(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, int align, String label, int level, int height,
			int index, ProjectOwner parent);

	/**
	 * Rows are group elements, so renderTable is what draws them.
	 */
	GroupElement createRow(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, ProjectOwner parent, int level);

	RenderSource createTask(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, ProjectOwner parent, int level, int index);

	ArrowElement createParentTask(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, ProjectOwner parent, int level, int index);

	GroupTask createGroup(com.aspose.tasks.private_.ms.System.Duration start, com.aspose.tasks.private_.ms.System.Duration finish,
			com.aspose.tasks.private_.drawing.Point2 location, com.aspose.tasks.private_.drawing.SizeI size,
			ProjectOwner parent, int level);

	/**
	 * A summary is a watermark and so a group task, able to give row and column spans for its
	 * items.
	 */
	Watermark createSummary(int level, GroupTask parent, com.aspose.tasks.private_.collections.ViewColumnList items);

	CellElement createCell(com.aspose.tasks.private_.drawing.Point2 location,
			com.aspose.tasks.private_.drawing.SizeI size, ProjectOwner parent, int level);
}
