/*
 * Holds the settings shared by render parameters in internal types: page origin and size, zoom,
 * page, legend flag, date range and scale. Public accessors convert to and from AWT Point,
 * Dimension and java.util.Date, and each get builds a new object. The package-private getOrigin,
 * getPageSize and range methods and the *Internal setters hand over the stored instances without
 * conversion. Both access paths read and write the same fields, so a date set through setStartDate
 * is what getRangeStart returns.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.Duration;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

public abstract class BaseRenderParam extends IRenderParam
{
	/**
	 * Location and size start as an empty point and size; the AWT accessors convert them.
	 */
	private Point2 location = new Point2();
	private SizeI size = new SizeI();
	private int zoom;
	private int page;
	private boolean legendOnEachPage;
	/**
	 * Start and end dates start as MIN_VALUE, which the renderers read as "not given".
	 */
	private Duration startDate = Duration.MIN_VALUE;
	private Duration endDate = Duration.MIN_VALUE;
	private int scale = 0;

	BaseRenderParam()
	{
	}

	@Override
	public Point getLocation()
	{
		// A new Point on each call, so changing it does not alter the stored location.
		return new Point(this.location.getX(), this.location.getY());
	}

	@Override
	public void setLocation(Point value)
	{
		// Replaces the field with a new Point2; a null value throws NullPointerException.
		this.location = new Point2(value.x, value.y);
	}

	@Override
	public Dimension getSize()
	{
		return new Dimension(this.size.getWidth(), this.size.getHeight());
	}

	@Override
	public void setSize(Dimension value)
	{
		this.size = new SizeI(value.width, value.height);
	}

	@Override
	public int getZoom()
	{
		return this.zoom;
	}

	@Override
	public void setZoom(int value)
	{
		this.zoom = value;
	}

	@Override
	public int getPage()
	{
		return this.page;
	}

	@Override
	public void setPage(int value)
	{
		this.page = value;
	}

	@Override
	public boolean getLegendOnEachPage()
	{
		return this.legendOnEachPage;
	}

	@Override
	public void setLegendOnEachPage(boolean value)
	{
		this.legendOnEachPage = value;
	}

	@Override
	public Date getStartDate()
	{
		// Converts back from ticks with toEpochMillis, the reverse of toDuration.
		return new Date(this.startDate.toEpochMillis());
	}

	@Override
	public void setStartDate(Date value)
	{
		this.startDate = toDuration(value);
	}

	@Override
	public Date getEndDate()
	{
		return new Date(this.endDate.toEpochMillis());
	}

	@Override
	public void setEndDate(Date value)
	{
		this.endDate = toDuration(value);
	}

	@Override
	public int getScale()
	{
		return this.scale;
	}

	@Override
	public void setScale(int value)
	{
		this.scale = value;
	}

	@Override
	Point2 getOrigin()
	{
		return this.location;
	}

	@Override
	SizeI getPageSize()
	{
		return this.size;
	}

	@Override
	Duration getRangeStart()
	{
		return this.startDate;
	}

	@Override
	void setRangeStart(Duration value)
	{
		this.startDate = value;
	}

	@Override
	Duration getRangeEnd()
	{
		return this.endDate;
	}

	@Override
	void setRangeEnd(Duration value)
	{
		this.endDate = value;
	}

	void setLocationInternal(Point2 value)
	{
		// Stores the given instance itself, unlike setLocation, which builds a new Point2.
		this.location = value;
	}

	void setSizeInternal(SizeI value)
	{
		this.size = value;
	}

	void setStartDateInternal(Duration value)
	{
		this.startDate = value;
	}

	void setEndDateInternal(Duration value)
	{
		this.endDate = value;
	}

	/**
	 * A java.util.Date as a UTC Duration (ticks of 100 ns since 0001-01-01).
	 */
	static Duration toDuration(Date value)
	{
		// Adds the tick count at the Unix epoch to the Date's milliseconds times 10000 ticks per
		// millisecond; for example, a Date 1000 ms after the epoch gives 621355968010000000.
		return new Duration(621355968000000000L + value.getTime() * 10000L, 1);
	}
}
