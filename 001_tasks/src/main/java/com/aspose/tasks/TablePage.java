package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeF;

/**
 * A page added to a report when a table runs past the last page; it holds only the table part
 * painted on it.
 */
class TablePage extends EvaluationPage
{
	public TablePage(ViewContext container, SizeF pageSize)
	{
		// Only the width and height of the page size reach the base page.
		super(container, pageSize.getWidth(), pageSize.getHeight());
	}
}
