package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;

/**
 * Render parameters that collect HTML markup in a StringBuilder. The styles hold inline CSS for
 * tables, task cells and summary task cells; an empty style keeps the built-in attributes.
 */
public class BaseHtmlRenderParam extends BaseRenderParam
{
	private final StringBuilder builder;
	private final Styles styles = new Styles();

	/**
	 * The builder is kept as given, not copied, so markup lands in the caller's StringBuilder.
	 */
	BaseHtmlRenderParam(StringBuilder builder, Point2 location, SizeI size, int zoom, int page,
			boolean legendOnEachPage)
	{
		this.builder = builder;
		setLocationInternal(location.copy());
		setSizeInternal(size.copy());
		setZoom(zoom);
		setPage(page);
		setLegendOnEachPage(legendOnEachPage);
	}

	/**
	 * The AWT point and dimension become the internal types here; a null location or size throws
	 * NullPointerException on this call.
	 */
	public BaseHtmlRenderParam(StringBuilder builder, java.awt.Point location, java.awt.Dimension size,
			int zoom, int page, boolean legendOnEachPage)
	{
		this(builder, new Point2(location.x, location.y), new SizeI(size.width, size.height), zoom, page,
				legendOnEachPage);
	}

	public StringBuilder getSBuilder()
	{
		return builder;
	}

	public Styles getStyles()
	{
		return styles;
	}

	/**
	 * Inline CSS for the generated markup.
	 */
	public static class Styles
	{
		/**
		 * The defaults are empty strings, not null; the setters store any value as given, null
		 * included.
		 */
		private String tableStyle = "";
		private String taskStyle = "";
		private String parentTaskStyle = "";

		public String getTableStyle()
		{
			return tableStyle;
		}

		public void setTableStyle(String value)
		{
			tableStyle = value;
		}

		public String getTaskStyle()
		{
			return taskStyle;
		}

		public void setTaskStyle(String value)
		{
			taskStyle = value;
		}

		public String getParentTaskStyle()
		{
			return parentTaskStyle;
		}

		public void setParentTaskStyle(String value)
		{
			parentTaskStyle = value;
		}
	}
}
