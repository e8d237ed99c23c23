/*
 * Makes the shapes a chart draws: lines in a grid style, text, shapes placed at a location and
 * size, and labels. TimeScaleSeries draws its zero line, grid lines and labels through it.
 */
package com.aspose.tasks;

interface ViewContext
{
	com.aspose.tasks.private_.rendering.Shape2 createLine(
			com.aspose.tasks.private_.drawing.PointF p1, com.aspose.tasks.private_.drawing.PointF p2,
			Gridline style);

	com.aspose.tasks.private_.rendering.Shape2 createText(com.aspose.tasks.private_.drawing.PointF origin,
			com.aspose.tasks.private_.drawing.SizeF size, String text, TextStyle style, int textPosition);

	com.aspose.tasks.private_.rendering.Shape2 createShape(com.aspose.tasks.private_.drawing.PointF location,
			com.aspose.tasks.private_.drawing.SizeF size, com.aspose.tasks.private_.rendering.Shape2 shape);

	/**
	 * Unlike the other three, createLabel returns a ProjectDocumentWriter rather than a shape.
	 */
	ProjectDocumentWriter createLabel(com.aspose.tasks.private_.drawing.PointF location,
			com.aspose.tasks.private_.drawing.SizeF size, String text, TextStyle style, int textAlignment,
			int level);
}
