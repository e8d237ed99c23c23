package com.aspose.tasks;

import com.aspose.tasks.private_.imaging.PixelFormat;
import com.aspose.tasks.private_.ms.System.Duration;

/**
 * Determines how the project is saved as an image: 2 HTML, 3 BMP, 4 PNG, 5 JPEG and 7 TIFF. The
 * render parameter, when set, draws one page through the project renderer; without it every page
 * is drawn into one image (TIFF: one frame per page).
 */
public class ImageSaveOptions extends SaveOptions
{
	/**
	 * Null until set. The HTML saver fills it in on its first save.
	 */
	private IRenderParam renderParam;

	/**
	 * Width and height of a page image in pixels; 0 takes the page size (in points) at the
	 * resolution, as the pages are drawn in points.
	 */
	private int width;

	private int height;

	/**
	 * Resolutions are dots per inch. An inch is 72 points, hence the division by 72 above.
	 */
	private float horizontalResolution = 96f;

	private float verticalResolution = 96f;

	private int pixelFormat = PixelFormat.Format32bppArgb;

	/**
	 * TIFF compression code; 5 is LZW.
	 */
	private int tiffCompression = 5;

	public ImageSaveOptions(int saveFormat)
	{
		this.saveFormat = saveFormat;
		// Only formats 2 and 7 get their own savers. Every other code, 3, 4 and 5 included, goes
		// to ImageSaver.
		switch (saveFormat)
		{
			case 2:
				setSaver(new HtmlProjectSaver(this));
				break;
			case 7:
				setSaver(new ImageSeriesSaver(this));
				break;
			default:
				setSaver(new ImageSaver(this));
				break;
		}
	}

	IRenderParam getRenderParam()
	{
		return renderParam;
	}

	void setRenderParam(IRenderParam value)
	{
		renderParam = value;
	}

	public int getWidth()
	{
		// A width of 0 or below falls back to the page size. For example, a page 612 points wide
		// at 96 dpi gives ceil(612 * 96 / 72) = 816 pixels.
		return width > 0 ? width : (int) Math.ceil(PageSizes.getPageSize(getPageSize()).getWidth() * horizontalResolution / 72f);
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getHeight()
	{
		// For example, a page 792 points high at 96 dpi gives ceil(792 * 96 / 72) = 1056 pixels.
		return height > 0 ? height : (int) Math.ceil(PageSizes.getPageSize(getPageSize()).getHeight() * verticalResolution / 72f);
	}

	public void setHeight(int value)
	{
		height = value;
	}

	public float getHorizontalResolution()
	{
		return horizontalResolution;
	}

	public void setHorizontalResolution(float value)
	{
		horizontalResolution = value;
	}

	public float getVerticalResolution()
	{
		return verticalResolution;
	}

	public void setVerticalResolution(float value)
	{
		verticalResolution = value;
	}

	public int getPixelFormat()
	{
		return pixelFormat;
	}

	public void setPixelFormat(int value)
	{
		pixelFormat = value;
	}

	public int getTiffCompression()
	{
		return tiffCompression;
	}

	public void setTiffCompression(int value)
	{
		tiffCompression = value;
	}

	/**
	 * The rendered date range is the save options' date range.
	 */
	Duration getRangeStart()
	{
		return getStartDateValue();
	}

	void setRangeStart(Duration value)
	{
		setStartDateValue(value);
	}

	Duration getRangeEnd()
	{
		return getEndDateValue();
	}

	void setRangeEnd(Duration value)
	{
		setEndDateValue(value);
	}
}
