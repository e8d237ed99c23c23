/*
 * Builds a drawing group that holds a rectangular border for a given area and keeps that area so
 * its corner and size can be read back. The border shape is the only child the constructor adds,
 * and setSource later applies a pen to that same shape.
 */
package com.aspose.tasks;

class ProjectDocumentWriter extends com.aspose.tasks.private_.rendering.GroupNode
{
	private com.aspose.tasks.private_.graphics.Pen source;
	private com.aspose.tasks.private_.rendering.LineShape sourceHolder = new com.aspose.tasks.private_.rendering.LineShape();
	private com.aspose.tasks.private_.drawing.RectangleF pageState = new com.aspose.tasks.private_.drawing.RectangleF();

	public void setSource(com.aspose.tasks.private_.graphics.Pen value)
	{ 
		source = value;
		sourceHolder.setPen(source);
	}

	public ProjectDocumentWriter(com.aspose.tasks.private_.drawing.RectangleF rect)
	{
		// source is still null at this point, so the border gets its pen only when setSource is
		// called; this also replaces the shape made by the field initializer.
		sourceHolder = new com.aspose.tasks.private_.rendering.LineShape(source);

		com.aspose.tasks.private_.rendering.PolyLine border = com.aspose.tasks.private_.rendering.PolyLine.createRectangle(rect);

		rect.copyTo(pageState);
		sourceHolder.addFigure(border);

		addChild(sourceHolder);
	}

	public com.aspose.tasks.private_.drawing.PointF getLayout() 
	{ 
		return pageState.getLocation(); 
	}

	public com.aspose.tasks.private_.drawing.SizeF getFooter() 
	{ 
		return pageState.getSize(); 
	}
}
