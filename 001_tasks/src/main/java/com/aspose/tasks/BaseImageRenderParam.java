package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.BitmapImage;
import com.aspose.tasks.private_.drawing.CapacityPoint;
import com.aspose.tasks.private_.drawing.CapacitySize;
import com.aspose.tasks.private_.drawing.ICanvasGraphics;
import com.aspose.tasks.private_.ms.System.DateTime;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Date;

/**
 * Render parameters that draw onto a canvas wrapped around an image, adding an output image format
 * to the base settings.
 */
public class BaseImageRenderParam extends BaseRenderParam
{
	private ICanvasGraphics gfx;

	/**
	 * Defaults to JPEG unless a constructor or setFormat supplies another format.
	 */
	private ImageFormat format = ImageFormat.getJpeg();

	BaseImageRenderParam(ICanvasGraphics gfx, CapacityPoint location, CapacitySize size,
			int zoom, int page, boolean legendOnEachPage)
	{
		this.gfx = gfx;

		// Location and size are stored as copies, so later changes to the caller's point or size
		// objects do not reach this instance.
		setLocationInternal(location.copy());
		setSizeInternal(size.copy());
		setZoom(zoom);
		setPage(page);
		setLegendOnEachPage(legendOnEachPage);
	}

	public BaseImageRenderParam(BufferedImage image, Point location, Dimension size, int zoom, int page,
			boolean legendOnEachPage)
	{
		// Each public constructor wraps the AWT image, point and size and then chains to the
		// package-private overload with the same argument list.
		this(ICanvasGraphics.fromImage(BitmapImage.fromBufferedImage(image)), CapacityPoint.fromAwt(location), CapacitySize.fromAwt(size),
				zoom, page, legendOnEachPage);
	}

	BaseImageRenderParam
	(
			ICanvasGraphics gfx, CapacityPoint location, CapacitySize size,
			int zoom, int page, boolean legendOnEachPage,
			DateTime startDate, DateTime endDate
	)
	{
		// Each overload delegates to the one with one fewer argument and then sets only its extra
		// values, so the base setup always runs first.
		this(gfx, location.copy(), size.copy(),
				zoom, page, legendOnEachPage);

		setStartDateInternal(startDate.copy());
		setEndDateInternal(endDate.copy());
	}

	public BaseImageRenderParam(BufferedImage image, Point location, Dimension size, int zoom, int page,
			boolean legendOnEachPage, Date startDate, Date endDate)
	{
		this(ICanvasGraphics.fromImage(BitmapImage.fromBufferedImage(image)), CapacityPoint.fromAwt(location), CapacitySize.fromAwt(size),
				zoom, page, legendOnEachPage, DateTime.fromDate(startDate), DateTime.fromDate(endDate));
	}

	BaseImageRenderParam
	(
			ICanvasGraphics gfx, CapacityPoint location, CapacitySize size,
			int zoom, int page, boolean legendOnEachPage,
			DateTime startDate, DateTime endDate, int scale
	)
	{
		this(gfx, location.copy(), size.copy(),
				zoom, page, legendOnEachPage, startDate.copy(), endDate.copy());
		setScale(scale);
	}

	public BaseImageRenderParam
			(
					BufferedImage image, Point location, Dimension size,
					int zoom, int page,
					boolean legendOnEachPage, Date startDate, Date endDate, int scale
			)
	{
		this
				(
						ICanvasGraphics.fromImage(BitmapImage.fromBufferedImage(image)), CapacityPoint.fromAwt(location), CapacitySize.fromAwt(size),
						zoom, page, legendOnEachPage, DateTime.fromDate(startDate), DateTime.fromDate(endDate),
						scale
				);
	}

	BaseImageRenderParam
	(
			ICanvasGraphics gfx, CapacityPoint location, CapacitySize size,
			int zoom, int page, boolean legendOnEachPage,
			DateTime startDate, DateTime endDate, int scale, ImageFormat format
	)
	{
		this(gfx, location.copy(), size.copy(),
				zoom, page, legendOnEachPage, startDate.copy(), endDate.copy(), scale);
		// Set after the chained call, which otherwise leaves the JPEG default in place.
		this.format = format;
	}

	public BaseImageRenderParam
			(
					BufferedImage image, Point location, Dimension size,
					int zoom, int page,
					boolean legendOnEachPage, Date startDate, Date endDate, int scale, ImageFormat format
			)
	{
		this
				(
						ICanvasGraphics.fromImage(BitmapImage.fromBufferedImage(image)), CapacityPoint.fromAwt(location), CapacitySize.fromAwt(size),
						zoom, page, legendOnEachPage, DateTime.fromDate(startDate), DateTime.fromDate(endDate),
						scale, format
				);
	}

	ICanvasGraphics getGfxWrapper()
	{
		return gfx;
	}

	/**
	 * Returns a Graphics2D view of the wrapped canvas; getGfxWrapper gives the wrapper itself to
	 * package code.
	 */
	public Graphics2D getGfx()
	{
		return ICanvasGraphics.toGraphics2D(gfx);
	}

	public ImageFormat getFormat()
	{
		return format;
	}

	public void setFormat(ImageFormat value)
	{
		this.format = value;
	}
}
