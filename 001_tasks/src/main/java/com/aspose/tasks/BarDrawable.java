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
	public com.aspose.tasks.private_.drawing.PointF measure(RowInfo rowInfo, DiagramElement series)
	{
		boolean flag = series != null && series.isSecondaryAxis();
		if (!flag)
		{
			return measure(rowInfo);
		}

		// Series on the secondary axis are measured on the style axis; others use the plain
		// measure.
		return measureStyled(rowInfo, style);
	}

	@Override
	protected void layoutFooter() {
		super.layoutFooter();

		// Runs after the base footer layout so the style attaches to a fully laid out element.
		style.drawSeries(this);
	}

	@Override
	protected void prepare()
	{
		super.prepare();

		// without explicit bounds the style is placed as a narrow strip at the right edge
		if (com.aspose.tasks.private_.drawing.RectangleF.areEqual(style.getArea(), com.aspose.tasks.private_.drawing.RectangleF.EMPTY))
		{
			// Default size is about 1/15 of the width and 3/4 of the height, inset by 2% of the
			// width; for a 300x200 rect that gives a 20x150 strip whose right edge sits 6 units
			// inside.
			float width = 0.0666666701f * getBounds().getWidth();
			float height = 0.75f * getBounds().getHeight();
			float dx = 0.02f * getBounds().getWidth();
			style.setArea(new com.aspose.tasks.private_.drawing.RectangleF(getBounds().getX() + getBounds().getWidth() - dx - width, getBounds().getY(), width, height));
		}
	}
}
