package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.CapacityPoint;
import com.aspose.tasks.private_.drawing.CapacitySize;
import com.aspose.tasks.private_.ms.System.DateTime;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Holds rendering settings as plain fields; setters store values as given, with no checks and no
 * copying.
 */
public abstract class BaseRenderParam extends IRenderParam
{
	/**
	 * Location and size start from empty point and size values converted to AWT types.
	 */
	private Point location = CapacityPoint.toAwt(new CapacityPoint());
	private Dimension size = CapacitySize.toAwt(new CapacitySize());
	private int zoom;
	private int page;
	private boolean legendOnEachPage;
	/**
	 * Start and end dates start from default DateTime values converted to Date.
	 */
	private Date startDate = DateTime.toDate(new DateTime());
	private Date endDate = DateTime.toDate(new DateTime());
	/**
	 * A scale of 0 is the default until setScale is called.
	 */
	private int scale = 0;

	BaseRenderParam()
	{
	}

	@Override
	public Point getLocation()
	{
		return this.location;
	}

	@Override
	public void setLocation(Point value)
	{
		this.location = value;
	}

	@Override
	public Dimension getSize()
	{
		return this.size;
	}

	@Override
	public void setSize(Dimension value)
	{
		this.size = value;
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
		return this.startDate;
	}

	@Override
	public void setStartDate(Date value)
	{
		this.startDate = value;
	}

	@Override
	public Date getEndDate()
	{
		return this.endDate;
	}

	@Override
	public void setEndDate(Date value)
	{
		this.endDate = value;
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
}
