package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.SolidColorBrush;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;

/**
 * The drawn bar of one task on a Gantt page, which links start and end at. A milestone is drawn
 * as a diamond at the left end of the rectangle, any other task as a filled bar; the bar type
 * tells whether it runs past the start (3), the finish (1) or both ends (2) of the page.
 */
class LinkEndpoint extends GroupNode
{
	private final Task task;
	private final RectangleF rect;
	private final int barType;
	private final boolean rollup;

	public LinkEndpoint(Task task, RectangleF rect, BarStyle style)
	{
		// Shorthand for a bar of type 0 that is not a rollup.
		this(task, rect, 0, false, style);
	}

	public LinkEndpoint(Task task, RectangleF rect, int barType, boolean rollup, BarStyle style)
	{
		this.task = task;
		this.rect = rect.copy();
		this.barType = barType;
		this.rollup = rollup;
		LineShape bar = new LineShape();
		// The bar colour passes through its packed int into the renderer's colour type.
		bar.setFill(new SolidColorBrush(Color2.fromArgb(style.getBarColor().toInt())));
		if (task.isMilestone())
		{
			// Each diamond point lies half the bar height from the left end, so a milestone
			// straddles its start x. For example, height 10 at x 50 gives points at x 50, 55, 50
			// and 45.
			float half = rect.getHeight() / 2;
			float cx = rect.getX();
			float cy = getBarCenterY();
			PolyLine diamond = new PolyLine();
			diamond.addLines(new PointF[] {new PointF(cx, cy - half), new PointF(cx + half, cy),
					new PointF(cx, cy + half), new PointF(cx - half, cy)});
			diamond.setClosed(true);
			bar.add(diamond);
		}
		else
		{
			bar.add(PolyLine.createRectangle(this.rect));
		}
		addChild(bar);
	}

	public Task getTask()
	{
		return task;
	}

	public boolean isHidden()
	{
		// Hidden follows the task's own flag; the endpoint stores nothing for it.
		return task.getHideBar();
	}

	public int getBarType()
	{
		return barType;
	}

	/**
	 * True for a bar drawn for a rolled-up child on its summary's row.
	 */
	public boolean isRollup()
	{
		return rollup;
	}

	public RectangleF getBounds()
	{
		return rect;
	}

	/**
	 * Where links leave or reach the start of the bar: its left end, halfway down.
	 */
	public PointF getLocation()
	{
		return new PointF(rect.getX(), getBarCenterY());
	}

	/**
	 * The finish end of the bar, halfway down.
	 */
	public PointF getAnchor()
	{
		return new PointF(rect.getX() + rect.getWidth(), getBarCenterY());
	}

	public float getBarLeft()
	{
		return rect.getX();
	}

	public float getBarRight()
	{
		return rect.getX() + rect.getWidth();
	}

	public float getBarCenterY()
	{
		return rect.getY() + rect.getHeight() / 2;
	}
}
