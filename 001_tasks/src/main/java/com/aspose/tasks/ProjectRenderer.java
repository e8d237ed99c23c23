/*
 * Renders a project's paged Gantt chart into a stream, either as a bitmap image or as a complete
 * HTML page. Each of the three render overloads builds a fresh PageRenderer over a
 * PagedGanttChartRenderer, the longer overloads first passing fit-to-page, legend filter and view
 * settings to it. Output is written to dst only when the page render returns 0. An
 * objectType/objectId pair other than 0/0 or 1/0 yields a result of 1 with the FormatNotSupported
 * message.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.BitmapImage;
import com.aspose.tasks.private_.drawing.BrushCache;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.StreamWriter;
import com.aspose.tasks.private_.io.TextWriter;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.StringConcat;

class ProjectRenderer
{
	private Project project;
	
	public ProjectRenderer(Project project)
	{
		this.project = project;
	}
	
	/**
	 * objectType 0 with objectId 0 draws to a bitmap saved in the format carried by param, so
	 * param must then be a BaseImageRenderParam or the cast fails; objectType 1 with objectId 0
	 * produces HTML.
	 */
	public IRenderResult render(int objectType, int objectId, ByteOutputStream dst, IRenderParam param)
	{
		if (objectType == 0 && objectId == 0)
		{
			IRenderResult result;
			// The bitmap is exactly the page size and is filled with the brush from BrushCache
			// before any chart drawing.
			BitmapImage canvas = new BitmapImage(param.getPageSize().getWidth(), param.getPageSize().getHeight());
			CanvasGraphics g = CanvasGraphics.forImage(canvas);
			try
			{
				g.setAntialiasMode(4);
				g.fillRectIBrush(BrushCache.getThirdBrush(), 0, 0, canvas.getWidth(), canvas.getHeight());
				PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new RendererFactory());
				// The drawing area passed on starts at the origin and is one pixel smaller than
				// the canvas in each dimension; zoom, page and the legend flag are copied from
				// param.
				result = renderer.render(new BaseImageRenderParam(g, new Point2(0, 0), new SizeI(param.getPageSize().getWidth() - 1, param.getPageSize().getHeight() - 1), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
				// A nonzero result leaves dst untouched and is returned as is.
				if (result.getResult() == 0)
				{
					canvas.saveAs(dst, ((BaseImageRenderParam) param).getFormat());
				}
			}
			finally
			{
				// The graphics object is released even when rendering throws, after which the
				// exception propagates.
				if (g != null)
				{
					g.dispose();
				}
			}
			return result;
		}
		if (objectType == 1 && objectId == 0)
		{
			PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new HtmlRendererProvider());
			// beginHtml supplies everything up to the opening body tag, and the builder is handed
			// to the renderer through BaseHtmlRenderParam.
			StringBuilder sb = beginHtml();
			IRenderResult result = renderer.render(new BaseHtmlRenderParam(sb, new Point2(0, 0), param.getPageSize().copy(), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
			// Only a successful render closes the body and html tags and writes the whole page
			// through a StreamWriter on dst, which is closed in finally.
			if (result.getResult() == 0)
			{
				sb.append(StringConcat.concat(new String[]{"</body>", Environment.getNewLine()}));
				sb.append(StringConcat.concat(new String[]{"</html>", Environment.getNewLine()}));
				TextWriter writer = new StreamWriter(dst);
				try
				{
					writer.write(sb.toString());
				}
				finally
				{
					if (writer != null)
					{
						writer.close();
					}
				}
			}
			return result;
		}
		// Returned rather than thrown, so callers must check getResult.
		return new RenderResult(1, Resources.getString("FormatNotSupported"));
	}
	
	/**
	 * Works like the first overload but sets fit-to-page from showChart and the legend filter from
	 * timeScale before rendering, and it always saves the bitmap as JPEG instead of using the
	 * format in param.
	 */
	public IRenderResult render(int objectType, int objectId, ByteOutputStream dst, IRenderParam param, boolean showChart, ViewColumnList timeScale)
	{
		if (objectType == 0 && objectId == 0)
		{
			IRenderResult result;
			BitmapImage canvas = new BitmapImage(param.getPageSize().getWidth(), param.getPageSize().getHeight());
			CanvasGraphics g = CanvasGraphics.forImage(canvas);
			try
			{
				g.setAntialiasMode(4);
				g.fillRectIBrush(BrushCache.getThirdBrush(), 0, 0, canvas.getWidth(), canvas.getHeight());
				PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new RendererFactory());
				renderer.setFitToPage(showChart);
				renderer.setLegendFilter(timeScale);
				result = renderer.render(new BaseImageRenderParam(g, new Point2(0, 0), new SizeI(param.getPageSize().getWidth() - 1, param.getPageSize().getHeight() - 1), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
				if (result.getResult() == 0)
				{
					canvas.saveAs(dst, ImageFormat.getJpeg());
				}
			}
			finally
			{
				if (g != null)
				{
					g.dispose();
				}
			}
			return result;
		}
		if (objectType == 1 && objectId == 0)
		{
			PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new HtmlRendererProvider());
			renderer.setFitToPage(showChart);
			renderer.setLegendFilter(timeScale);
			StringBuilder sb = beginHtml();
			IRenderResult result = renderer.render(new BaseHtmlRenderParam(sb, new Point2(0, 0), param.getPageSize().copy(), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
			if (result.getResult() == 0)
			{
				sb.append(StringConcat.concat(new String[]{"</body>", Environment.getNewLine()}));
				sb.append(StringConcat.concat(new String[]{"</html>", Environment.getNewLine()}));
				TextWriter writer = new StreamWriter(dst);
				try
				{
					writer.write(sb.toString());
				}
				finally
				{
					if (writer != null)
					{
						writer.close();
					}
				}
			}
			return result;
		}
		// This fallback always ends in the FormatNotSupported result, since the two cases the
		// first overload handles were already taken above.
		return render(objectType, objectId, dst, param);
	}
	
	/**
	 * Adds the view to the settings of the previous overload, and the image is again always saved
	 * as JPEG.
	 */
	public IRenderResult render(int objectType, int objectId, ByteOutputStream dst, IRenderParam param, boolean showChart, ViewColumnList timeScale, ProjectView view)
	{
		if (objectType == 0 && objectId == 0)
		{
			IRenderResult result;
			BitmapImage canvas = new BitmapImage(param.getPageSize().getWidth(), param.getPageSize().getHeight());
			CanvasGraphics g = CanvasGraphics.forImage(canvas);
			try
			{
				g.setAntialiasMode(4);
				g.fillRectIBrush(BrushCache.getThirdBrush(), 0, 0, canvas.getWidth(), canvas.getHeight());
				PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new RendererFactory());
				renderer.setFitToPage(showChart);
				renderer.setLegendFilter(timeScale);
				renderer.setView(view);
				result = renderer.render(new BaseImageRenderParam(g, new Point2(0, 0), new SizeI(param.getPageSize().getWidth() - 1, param.getPageSize().getHeight() - 1), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
				if (result.getResult() == 0)
				{
					canvas.saveAs(dst, ImageFormat.getJpeg());
				}
			}
			finally
			{
				if (g != null)
				{
					g.dispose();
				}
			}
			return result;
		}
		if (objectType == 1 && objectId == 0)
		{
			PageRenderer renderer = new PageRenderer(new PagedGanttChartRenderer(project, new DrawingFactory(), new RenderSettings()), new HtmlRendererProvider());
			renderer.setFitToPage(showChart);
			renderer.setLegendFilter(timeScale);
			renderer.setView(view);
			StringBuilder sb = beginHtml();
			IRenderResult result = renderer.render(new BaseHtmlRenderParam(sb, new Point2(0, 0), param.getPageSize().copy(), param.getZoom(), param.getPage(), param.getLegendOnEachPage()));
			if (result.getResult() == 0)
			{
				sb.append(StringConcat.concat(new String[]{"</body>", Environment.getNewLine()}));
				sb.append(StringConcat.concat(new String[]{"</html>", Environment.getNewLine()}));
				TextWriter writer = new StreamWriter(dst);
				try
				{
					writer.write(sb.toString());
				}
				finally
				{
					if (writer != null)
					{
						writer.close();
					}
				}
			}
			return result;
		}
		return render(objectType, objectId, dst, param);
	}
	
	/**
	 * Starts an HTML 4.01 Transitional page with head, title and a charset meta tag, each line
	 * ended by the platform newline; the caller closes the body and html tags.
	 */
	private StringBuilder beginHtml()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(StringConcat.concat(new String[]{"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"<html>", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"<head>", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1251\">", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"<title>Project</title>", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"</head>", Environment.getNewLine()}));
		sb.append(StringConcat.concat(new String[]{"<body>", Environment.getNewLine()}));
		return sb;
	}
}
