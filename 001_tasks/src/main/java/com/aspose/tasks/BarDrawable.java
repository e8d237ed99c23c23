package com.aspose.tasks;

class BarDrawable extends BarChart
{
	public BarDrawable(ViewContext context, com.aspose.tasks.private_.drawing.RectangleF r)
	{
		super(context, r.copy());
	}

	private DoubleSeries style;

	public DoubleSeries getStyle()
	{
		return style;
	}

	public void setStyle(DoubleSeries value)
	{
		style = value;
	}

	@Override
	public com.aspose.tasks.private_.drawing.PointF measureWithFlag(RowInfo rowInfo, boolean flag)
	{
		if (!flag)
		{
			return measure(rowInfo);
		}

		// With the flag set the measurement takes the style into account; otherwise the plain
		// measure is used.
		return measureStyled(rowInfo, style);
	}

	@Override
	protected void layoutFooter() {
		super.layoutFooter();

		// Runs after the base footer layout so the style attaches to a fully laid out element.
		style.attachTo(this);
	}

	@Override
	protected void prepare()
	{
		super.prepare();

		// without explicit bounds the style is placed as a narrow strip at the right edge
		if (com.aspose.tasks.private_.drawing.RectangleF.areEqual(style.getBounds(), com.aspose.tasks.private_.drawing.RectangleF.EMPTY))
		{
			// Default size is about 1/15 of the width and 3/4 of the height, inset by 2% of the
			// width; for a 300x200 rect that gives a 20x150 strip whose right edge sits 6 units
			// inside.
			float width = 0.0666666701f * getRect().getWidth();
			float height = 0.75f * getRect().getHeight();
			float dx = 0.02f * getRect().getWidth();
			style.setBounds(new com.aspose.tasks.private_.drawing.RectangleF(getRect().getX() + getRect().getWidth() - dx - width, getRect().getY(), width, height));
		}
	}
}
