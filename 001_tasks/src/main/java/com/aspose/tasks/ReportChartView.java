package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeF;

class ReportChartView extends EvaluationPage
{
	public ReportChartView(ViewContext viewContext, SizeF size)
	{
		super(viewContext, size.getWidth(), size.getHeight());
		// Chart pages turn the border off on the layer the base constructor sets up.
		layer.setEnabled(false);
	}
}
