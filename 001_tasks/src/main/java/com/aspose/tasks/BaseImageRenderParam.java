/*
 * Render parameters that add a drawing target and an output image format to the shared settings of
 * BaseRenderParam. Constructors come in pairs: the package-private ones take internal types
 * (CanvasGraphics, Point2, SizeI, Duration), and the public ones take AWT and java.util types,
 * convert them and delegate to their internal twin. Each longer internal constructor first chains
 * to the next shorter one and then sets its extra value: dates, then scale, then format. Every
 * path therefore ends in the six-argument constructor, which stores the graphics and the base
 * settings.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.BitmapImage;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.ms.System.Duration;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Date;

public class BaseImageRenderParam extends BaseRenderParam
{
	private CanvasGraphics gfx;

	/**
	 * Defaults to JPEG; only the format-taking constructors and setFormat replace it.
	 */
	private ImageFormat format = ImageFormat.getJpeg();

	/**
	 * Pushes location, size, zoom, page and the legend flag through the base setters; the dates
	 * keep their MIN_VALUE defaults and scale stays 0 unless a longer constructor sets them.
	 */
	BaseImageRenderParam(CanvasGraphics gfx, Point2 location, SizeI size,
			int zoom, int page, boolean legendOnEachPage)
	{
		this.gfx = gfx;

		setLocationInternal(location.copy());
		setSizeInternal(size.copy());
		setZoom(zoom);
		setPage(page);
		setLegendOnEachPage(legendOnEachPage);
	}

	public BaseImageRenderParam(BufferedImage image, Point location, Dimension size, int zoom, int page,
			boolean legendOnEachPage)
	{
		// Wraps the image in a CanvasGraphics built from a BitmapImage and copies x/y and
		// width/height into the internal types; a null location or size throws
		// NullPointerException on the field access.
		this(CanvasGraphics.forImage(BitmapImage.fromBufferedImage(image)), new Point2(location.x, location.y), new SizeI(size.width, size.height),
				zoom, page, legendOnEachPage);
	}

	BaseImageRenderParam
	(
			CanvasGraphics gfx, Point2 location, SizeI size,
			int zoom, int page, boolean legendOnEachPage,
			Duration startDate, Duration endDate
	)
	{
		this(gfx, location.copy(), size.copy(),
				zoom, page, legendOnEachPage);

		setStartDateInternal(startDate.copy());
		setEndDateInternal(endDate.copy());
	}

	public BaseImageRenderParam(BufferedImage image, Point location, Dimension size, int zoom, int page,
			boolean legendOnEachPage, Date startDate, Date endDate)
	{
		// Both dates go through toDuration, which calls getTime, so a null date throws
		// NullPointerException.
		this(CanvasGraphics.forImage(BitmapImage.fromBufferedImage(image)), new Point2(location.x, location.y), new SizeI(size.width, size.height),
				zoom, page, legendOnEachPage, toDuration(startDate), toDuration(endDate));
	}

	BaseImageRenderParam
	(
			CanvasGraphics gfx, Point2 location, SizeI size,
			int zoom, int page, boolean legendOnEachPage,
			Duration startDate, Duration endDate, int scale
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
						CanvasGraphics.forImage(BitmapImage.fromBufferedImage(image)), new Point2(location.x, location.y), new SizeI(size.width, size.height),
						zoom, page, legendOnEachPage, toDuration(startDate), toDuration(endDate),
						scale
				);
	}

	BaseImageRenderParam
	(
			CanvasGraphics gfx, Point2 location, SizeI size,
			int zoom, int page, boolean legendOnEachPage,
			Duration startDate, Duration endDate, int scale, ImageFormat format
	)
	{
		this(gfx, location.copy(), size.copy(),
				zoom, page, legendOnEachPage, startDate.copy(), endDate.copy(), scale);
		// Assigned after the chain, so it overrides the JPEG default; null is stored as given.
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
						CanvasGraphics.forImage(BitmapImage.fromBufferedImage(image)), new Point2(location.x, location.y), new SizeI(size.width, size.height),
						zoom, page, legendOnEachPage, toDuration(startDate), toDuration(endDate),
						scale, format
				);
	}

	CanvasGraphics getGfxWrapper()
	{
		return gfx;
	}

	/**
	 * Returns the Graphics2D held by the same wrapper that getGfxWrapper hands out inside the
	 * package.
	 */
	public Graphics2D getGfx()
	{
		return gfx.getGraphics();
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
