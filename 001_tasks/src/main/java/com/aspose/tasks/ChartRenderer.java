package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.SizeF;

/**
 * Lays a chart out and puts it on the page with the given index; pages missing up to that index
 * are added, each the size of the first page.
 */
class ChartRenderer
{
	private final ObjectList<EvaluationPage> pages;

	private final int pageIndex;

	private final DiagramShape chart;

	public ChartRenderer(ObjectList<EvaluationPage> pages, int pageIndex, DiagramShape chart)
	{
		this.pages = pages;
		this.pageIndex = pageIndex;
		this.chart = chart;
	}

	public void render()
	{
		// Layout runs before the target page is found.
		chart.layout();
		// pages must hold at least one page; new pages take its size.
		EvaluationPage first = pages.getItem(0);
		// For example, two pages and pageIndex 4 add pages 2, 3 and 4.
		while (pages.size() <= pageIndex)
		{
			pages.addItem(new ReportChartView(chart.getShapeFactory(), new SizeF(first.getWidth(), first.getHeight())));
		}
		pages.getItem(pageIndex).addChild(chart);
	}
}
