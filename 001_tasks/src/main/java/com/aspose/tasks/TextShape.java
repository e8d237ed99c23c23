package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

/**
 * A text label of the rendered pages, drawn at 8 points times the zoom and aligned in its box
 * (0 near, 1 centre, 2 far, across and down).
 */
class TextShape extends RenderBase implements TextElement
{
	private final int zoom;
	private final String text;
	private final int span;
	private final int horizontalAlignment;
	private final int verticalAlignment;

	public TextShape(Point2 location, SizeI size, int zoom, String text, int span, int horizontalAlignment,
			int verticalAlignment, ProjectOwner parent)
	{
		// The zoom goes to the base and is also kept here, where getScale reports it.
		super(location, size, parent, zoom);
		this.zoom = zoom;
		this.text = text;
		this.span = span;
		this.horizontalAlignment = horizontalAlignment;
		this.verticalAlignment = verticalAlignment;
	}

	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public int getAlignment()
	{
		// This is always the horizontal alignment; only getVerticalAlignment gives the vertical
		// one.
		return horizontalAlignment;
	}

	/**
	 * The number of grid cells the label spans.
	 */
	@Override
	public int getSpan()
	{
		return span;
	}

	@Override
	public int getScale()
	{
		return zoom;
	}

	@Override
	public int getHorizontalAlignment()
	{
		return horizontalAlignment;
	}

	@Override
	public int getVerticalAlignment()
	{
		return verticalAlignment;
	}

	@Override
	public IRenderResult render(IRenderParam param)
	{
		// A label with no renderer attached gives an undefined result instead of failing.
		if (renderer == null)
			return createUndefinedResult();
		return renderer.getRenderer().renderLabel(this, param);
	}
}
