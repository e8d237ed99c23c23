package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.collections.ObjectList;

/** 
 abstract class that serves as base class for all chart classes
*/
abstract class ChartWriter<T extends EvaluationPage>
{
	// The current project
	protected Project project;

	// The current view
	protected ViewContext context;

	protected int startIndex;

	protected ObjectList<T> items;

	public ObjectList<T> getItems()
	{
		return items;
	}

	/**
	 * The laid-out pages in output order; subclasses that keep their own page list return it.
	 */
	public ObjectList<T> getPages()
	{
		return items;
	}

	/**
	 * Same list as getPages, read by the savers that draw each page node.
	 */
	public ObjectList<T> getPageNodes()
	{
		return getPages();
	}

	/**
	 * Number of pages side by side in one row of the page grid.
	 */
	public int getColumnCount()
	{
		return 1;
	}

	protected int endIndex;


	protected SizeF pageSize = new SizeF();


	protected ChartWriter(Project project, ViewContext context)
	{
		this.project = project;
		this.context = context;
		// Every new writer clears the project's page list to null before any layout runs.
		this.project.setPages((ObjectList)null);
	}

	public int getEndIndex()
	{
		return endIndex;
	}

	/**
	 * Watermarks only in evaluation mode, and only the pages that getPages returns, so a subclass
	 * overriding getPages gets its own pages marked.
	 */
	protected void checkEvaluation()
	{
		if (License.getMode() == License.Evaluation)
		{
			for (EvaluationPage page : getPages())
			{
				page.addEvaluationWatermark();
			}
		}
	}


	/**
	 * With no pages, nothing is marked.
	 */
	public void refresh()
	{
		checkEvaluation();
	}


	public abstract int layout();
}
