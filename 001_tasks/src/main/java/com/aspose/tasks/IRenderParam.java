package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.Duration;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Settings of one render call. The public accessors use AWT and java.util types; the renderers
 * read the same values through the package accessors (origin, page size and the date range, where
 * Duration.MIN_VALUE means "not given").
 */
public abstract class IRenderParam
{
	/**
	 * Location and size come back as AWT types; the renderers read them through getOrigin and
	 * getPageSize.
	 */
	public abstract Point getLocation();

	public abstract void setLocation(Point value);

	public abstract Dimension getSize();

	public abstract void setSize(Dimension value);

	public abstract int getZoom();

	public abstract void setZoom(int value);

	public abstract int getPage();

	public abstract void setPage(int value);

	public abstract boolean getLegendOnEachPage();

	public abstract void setLegendOnEachPage(boolean value);

	public abstract Date getStartDate();

	public abstract void setStartDate(Date value);

	public abstract Date getEndDate();

	public abstract void setEndDate(Date value);

	public abstract int getScale();

	public abstract void setScale(int value);

	/**
	 * Package-private, so only the renderers in this package read the origin, page size and range
	 * in these types.
	 */
	abstract Point2 getOrigin();

	abstract SizeI getPageSize();

	abstract Duration getRangeStart();

	abstract void setRangeStart(Duration value);

	abstract Duration getRangeEnd();

	abstract void setRangeEnd(Duration value);
}
