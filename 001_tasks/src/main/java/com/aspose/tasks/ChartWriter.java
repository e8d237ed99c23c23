package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.collections.ObjectList;

/** 
 abstract class that serves as base class for all chart classes
*/
abstract class ChartWriter
{
	// The current project
	protected Project project;

	// The current view
	protected ViewContext context;

	protected int startIndex;

	protected ObjectList<EvaluationPage> items;

	public ObjectList<EvaluationPage> getItems()
	{
		return items;
	}

	protected int endIndex;


	protected SizeF size = new SizeF();


	protected ChartWriter(Project project, ViewContext context)
	{
		this.project = project;
		this.context = context;
		this.project.setPages((ObjectList)null);
	}

	public int getEndIndex()
	{
		return endIndex;
	}

	protected void checkEvaluation()
	{
		if (License.getMode() == License.Evaluation)
		{
			for (EvaluationPage page : items)
			{
				page.addEvaluationWatermark();
			}
		}
	}


	public void refresh()
	{
		checkEvaluation();
	}


	public abstract int layout();
}
