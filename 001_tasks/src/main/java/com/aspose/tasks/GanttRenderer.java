/*
 * Base for renderers that place a project view's table onto fixed-size pages. A shared cursor
 * (currentX, currentY, pageIndex) marks where the next cell goes. drawCells writes the column
 * headers band by band, and drawText writes body cells down a page, moving to the next page once
 * the cursor passes the page bottom. layout runs a pass that skips the headers and returns the
 * page count; refresh runs the full pass and stores that count in the save options. Gridlines, row
 * lines and the baseline are drawn per page from the row boxes and grid points each page holds.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;

abstract class GanttRenderer
	extends ChartWriter<ChartViewBase>
{
	/**
	 * The pages, column band after column band; each band is pageCount pages high.
	 */
	protected ObjectList<ChartViewBase> pages = new ObjectList<ChartViewBase>();

	/**
	 * Pages down one column band.
	 */
	protected int pageCount = 1;

	/**
	 * Column bands across.
	 */
	protected int horizontalPageCount = 1;

	/**
	 * Supplies the header height that places the first body row below the column headers.
	 */
	protected TimescaleHeaderLayout textLayout;

	protected SaveOptions saveOptions;

	/**
	 * Drawing cursor in page coordinates; reset puts it at the page margins.
	 */
	protected int currentX;

	protected int currentY;

	/**
	 * Index into pages of the page being drawn. drawCells moves it a whole band at a time, and
	 * drawText moves it one page at a time.
	 */
	protected int pageIndex;

	protected int rowsOnPage;

	/** 
	 The total width of all columns of the view.
	 
	*/
	protected int totalWidth;

	protected IntegerMap shapes = new IntegerMap();

	/** 
	 The page border.
	 
	*/
	protected PageBorder bounds;

	protected int textAlignment;

	/**
	 * Copies the page size for the chosen option into pageSize and throws
	 * InvalidOperationException for an empty size, before the text layout is built.
	 */
	protected GanttRenderer(Project project, ViewContext parent, SaveOptions saveOptions)
	{
		super(project, parent);
		this.saveOptions = saveOptions;
		PageSizes.getPageSize(saveOptions.getPageSize()).copyTo(pageSize);
		if (pageSize.equals(SizeF.EMPTY.copy()))
		{
			throw new InvalidOperationException("Page size cannot be empty");
		}

		initTextLayout();
	}

	protected void initTextLayout()
	{
		// Text style types 7 and 8 become the small and regular header styles, and each one falls
		// back to a fresh default when the list has none.
		TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 7);
		if (style == null)
		{
			style = TextStyle.createDefault();
		}

		TextStyle small = style;
		TextStyle regular = TextStyle.findByType(saveOptions.getTextStyleList(), 8);
		if (regular == null)
		{
			regular = TextStyle.createDefault();
		}

		textLayout = new TimescaleHeaderLayout(small, regular, 20);
	}

	/** 
	 Calculates the total page count for the document to be generated from the project/view.
	 
	 @return The total number of pages.
	*/
	@Override
	public ObjectList<ChartViewBase> getPages()
	{
		return pages;
	}

	@Override
	public int getColumnCount()
	{
		return horizontalPageCount;
	}

	@Override
	public int layout()
	{
		// The header cells are skipped here, so this pass only establishes the pages and returns
		// their count.
		reset();
		layoutPages(true);
		return pages.size();
	}

	/** 
	 Generate the document.
	 
	*/
	@Override
	public void refresh()
	{
		// reset comes first so pages and the cursor start fresh. The page count is stored in the
		// save options before the base refresh runs.
		reset();
		layoutPages(false);
		saveOptions.setPageCount(pages.size());
		super.refresh();
	}

	protected void layoutPages(boolean isTest)
	{
		if (!isTest)
		{
			drawCells();
		}

		layoutRows();
	}

	protected void reset()
	{
		pages = new ObjectList<ChartViewBase>();
		// bounds must be assigned before this runs, since its margins seed the cursor.
		currentX = bounds.getHorizontalMargin();
		currentY = bounds.getVerticalMargin();
		pageIndex = 0;
	}

	protected abstract void layoutRows();

	protected abstract void measure();

	protected int computeRowCount()
	{
		measure();
		totalWidth = 0;
		for (Column col : (Iterable<Column>) (Iterable) saveOptions.getView().getColumnList())
		{
			totalWidth += col.getWidth();
		}

		// The usable width is the page width minus both horizontal margins; the total column width
		// is divided by it, one is added, and the result is truncated. Example: columns totalling
		// 1500 on a 612-wide page with 36 margins give 1500/540 + 1 = 3.78, so 3 bands, and the
		// method returns 3 * pageCount pages.
		horizontalPageCount = (int)(totalWidth / (pageSize.getWidth() - bounds.getHorizontalMargin() * 2) + 1);
		return horizontalPageCount * pageCount;
	}

	protected void drawCells()
	{
		TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 0);
		if (style == null)
		{
			style = TextStyle.createDefault();
		}

		TextStyle cellStyle = style;
		for (Column col : (Iterable<Column>) (Iterable) saveOptions.getView().getColumnList())
		{
			// Each column's header is written on every one of the pageCount pages of the current
			// band, and those pages sit together starting at pageIndex.
			for (int r = 0; r < pageCount; r++)
			{
				ChartViewBase row = Cast.as(pages.getItem(r + pageIndex), ChartViewBase.class);
				Point2 location = new Point2(currentX, currentY);
				// A column that reaches the right bound is cut so that it ends one margin before
				// that bound. Example: right 576, margin 36, currentX 500 and width 100 give 40.
				int width = col.getWidth() + currentX >= bounds.getRight() ? bounds.getRight() - currentX - bounds.getHorizontalMargin() : col.getWidth();
				SizeF size = new SizeF(width, textLayout.getHeaderHeight());
				ProjectDocumentWriter cell = (ProjectDocumentWriter)context.createShape(location.toPointF(), size.copy(), null);
				cell.setSource(row.getBorderPen());
				row.addShape(cell);
				// The name is inset one unit and dropped one line height, then clipped to the cell
				// rectangle so it cannot draw outside its cell.
				TextNode text = Cast.as(context.createText(new PointF(location.getX() + 1, location.getY() + cellStyle.getFontInfo().getLineHeight()), size.copy(), col.getName(), cellStyle, col.getStringAlignment()), TextNode.class);
				text.setClip(LineShape.createRectangle(new RectangleF(Point2.toPointF(location), size.copy())));
				row.addShape(text);
			}

			currentX += col.getWidth();
			// Once the cursor passes the right bound, the next column starts the following band:
			// pageIndex jumps by pageCount and the cursor returns to the top-left margins.
			if (currentX >= bounds.getRight())
			{
				pageIndex += pageCount;
				currentX = bounds.getHorizontalMargin();
				currentY = bounds.getVerticalMargin();
			}
		}
	}

	/**
	 * Picks the task's style through getTaskStyle, bolds summary tasks where the style allows it,
	 * and writes the column text at the current cursor.
	 */
	protected void drawTaskColumn(ChartViewBase row, CellBox topBox, GanttChartColumn col, Task task, int[] requiredHeight)
	{
		TextStyle style = getTaskStyle(task);
		if (style == null)
		{
			style = TextStyle.createDefault();
		}

		TextStyle rowStyle = style;
		// The style may be shared (the save options' style list), so a summary task's bold is set on
		// a copy.
		if (task.isSummary() && rowStyle.isBoldAllowed())
		{
			rowStyle = style.copy();
			rowStyle.setFontStyle(rowStyle.getFontStyle() | 1);
		}

		int columnWidth = columnWidth(col);
		drawText(row, topBox, col.getColumnText(task), rowStyle, columnWidth, requiredHeight, col.getStringAlignment());
	}

	protected void drawResourceColumn(ChartViewBase row, CellBox topBox, ResourceViewColumn col, Resource resource, int[] requiredHeight, TextStyle style)
	{
		int columnWidth = columnWidth(col);
		drawText(row, topBox, col.getColumnText(resource), style, columnWidth, requiredHeight, col.getStringAlignment());
	}

	protected void drawText(ChartViewBase row, CellBox topBox, String text, TextStyle style, int columnWidth, int[] requiredHeight, int alignment)
	{
		// Reaching this y, which is the page area's bottom less the top margin, ends the page.
		int bottom = row.getPageArea().getBottom() - row.getMargins().getTop();
		Point2 location = new Point2(currentX, currentY);
		SizeI size = new SizeI(columnWidth, topBox.getHeight());
		ProjectDocumentWriter box = context.createLabel(location.toPointF(), size.toSizeF(), text, style, textAlignment, alignment);
		box.setSource(row.getBorderPen());
		topBox.getCells().addItem(box);
		row.addShape(box);
		// A row box that holds several cells is added to the page's rows only once.
		if (!row.getRows().contains(topBox))
		{
			row.getRows().addItem(topBox);
		}

		// Only currentY moves here; currentX is left unchanged.
		currentY += topBox.getHeight();
		row.setRowsBottom(currentY);
		// On overflow the next cell goes on the next page, just below the header.
		// requiredHeight[0], the caller's value passed by reference, is cleared.
		if (currentY >= bottom)
		{
			pageIndex++;
			currentY = row.getMargins().getTop() + textLayout.getHeaderHeight();
			requiredHeight[0] = 0;
		}
	}

	protected int measureText(String text, TextStyle style, int columnWidth)
	{
		// The base height is twice the font size in points. Empty text, or fit-content turned off,
		// keeps this base.
		int requiredHeight = (int)(style.getSizeInPoints() * 2);
		if (StringConcat.isNullOrEmpty(text))
		{
			return requiredHeight;
		}

		if (!saveOptions.getFitContent())
		{
			return requiredHeight;
		}

		// Lines needed are the text width over the column width, rounded up. Each line past the
		// first adds one font size, and every line adds 5. Example: size 8 (base 16), text width
		// 300 and column 100 give 3 lines and 2*8 + 16 + 15 = 47.
		int size = (int)DurationMath.ceiling(style.getFontInfo().measureWidth(text) / columnWidth);
		if (size <= 1)
		{
			return requiredHeight;
		}

		return (int)((size - 1) * style.getSizeInPoints() + requiredHeight + size * 5);
	}

	protected int columnWidth(Column column)
	{
		// Applies the same right-bound clipping as the header cells, measured from the current
		// cursor.
		return column.getWidth() + currentX >= bounds.getRight() ? bounds.getRight() - currentX - bounds.getHorizontalMargin() : column.getWidth();
	}

	protected void drawRowLine(ChartViewBase row)
	{
		GroupNode group = new GroupNode();
		LineShape line = new LineShape(row.getBorderPen());
		PolyLine points = new PolyLine();
		// The line runs at the table bottom, from the left margin to the page width less the left
		// margin.
		points.addLine(new PointF(row.getMargins().getLeft(), row.getTableBottom()), new PointF(pageSize.getWidth() - row.getMargins().getLeft(), row.getTableBottom()));
		line.add(points);
		group.addChild((Shape2)line);
		row.addShape(group);
		drawBaseline(row);
	}

	protected void drawGridlines(ChartViewBase row)
	{
		// Gridline type 2 is drawn from the major grid points, then type 1 from the minor ones,
		// then the frame lines.
		drawGridlineSet(row, 2);
		drawGridlineSet(row, 1);
		drawGridlineFrames(row);
	}

	private void drawGridlineSet(ChartViewBase row, int columnIndex)
	{
		Gridline gridline = Gridline.findByType(saveOptions.getGridlineList(), columnIndex);
		ObjectList<PointF> gridlines = columnIndex == 2 ? row.getMajorGridPoints() : row.getMinorGridPoints();
		// A missing gridline or pattern 0 draws nothing here; unlike the frame lines, no default
		// is used.
		if (gridline != null && gridline.getPattern() != 0)
		{
			for (PointF point : gridlines)
			{
				PointF start = new PointF(point.getX(), row.getTableBottom());
				row.addShape(context.createLine(point.copy(), start.copy(), gridline));
			}
		}
	}

	protected void drawGridlineFrames(ChartViewBase row)
	{
		Gridline verticalGridline = Gridline.findByType(saveOptions.getGridlineList(), 3);
		// Pattern 0 turns this set off, while a missing entry falls back to the default gridline.
		if (verticalGridline != null && verticalGridline.getPattern() != 0)
		{
			drawVerticalGridlines(row, verticalGridline);
		}
		else if (verticalGridline == null)
		{
			drawVerticalGridlines(row, Gridline.createDefault());
		}

		Gridline horizontalGridline = Gridline.findByType(saveOptions.getGridlineList(), 4);
		if (horizontalGridline != null && horizontalGridline.getPattern() != 0)
		{
			drawHorizontalGridlines(row, horizontalGridline);
		}
		else if (horizontalGridline == null)
		{
			drawHorizontalGridlines(row, Gridline.createDefault());
		}
	}

	private void drawVerticalGridlines(ChartViewBase row, Gridline gridline)
	{
		int rowIndex = 0;
		int y = row.getMargins().getTop() + textLayout.getHeaderHeight();
		int x = row.getMargins().getLeft();
		// Draws a horizontal line at the lower edge of each row except the last, stopping at the
		// table bottom; a hidden row ends the whole pass. Example: four rows 20 high below a
		// header edge at 50 give lines at 70, 90 and 110.
		while (y < row.getTableBottom() && rowIndex < row.getRows().size() - 1)
		{
			CellBox cell = row.getRows().getItem(rowIndex++);
			if (cell.isHidden())
			{
				return;
			}

			y += cell.getHeight();
			row.addShape(context.createLine(Point2.toPointF(new Point2(x, y)), Point2.toPointF(new Point2(row.getTableRight(), y)), gridline));
		}
	}

	private void drawHorizontalGridlines(ChartViewBase row, Gridline gridline)
	{
		if (row.getRows().size() == 0)
		{
			return;
		}

		int y = row.getMargins().getTop() + textLayout.getHeaderHeight();
		float x = row.getMargins().getLeft();
		CellBox firstRowCells = row.getRows().getItem(0);
		if (firstRowCells.isHidden())
		{
			return;
		}

		// Column separators come from the first row only. Each cell's footer width moves x to the
		// right, and a vertical line runs from the header edge down to the table bottom.
		for (ProjectDocumentWriter cell : firstRowCells.getCells())
		{
			x += cell.getFooter().getWidth();
			row.addShape(context.createLine(new PointF(x, y), new PointF(x, row.getTableBottom()), gridline));
		}
	}

	protected TextStyle getTaskStyle(Task task)
	{
		TextStyle defaultStyle = TextStyle.createDefault();
		// The checks run in priority order: inactive (type 4), milestone (3), summary (5),
		// critical (1), then non-critical (2). So an inactive milestone gets the inactive style,
		// and each branch falls back to a fresh default when its type is missing.
		if (!task.isActive())
		{
			TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 4);
			if (style == null)
			{
				style = defaultStyle;
			}

			return style;
		}

		if (task.isMilestone())
		{
			TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 3);
			if (style == null)
			{
				style = defaultStyle;
			}

			return style;
		}

		if (task.isSummary())
		{
			TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 5);
			if (style == null)
			{
				style = defaultStyle;
			}

			return style;
		}

		if (task.isCritical())
		{
			TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 1);
			if (style == null)
			{
				style = defaultStyle;
			}

			return style;
		}

		if (!task.isCritical())
		{
			TextStyle style = TextStyle.findByType(saveOptions.getTextStyleList(), 2);
			if (style == null)
			{
				style = defaultStyle;
			}

			return style;
		}

		return defaultStyle;
	}

	private void drawBaseline(ChartViewBase row)
	{
		// A table with no width gets no baseline.
		if (row.getTableRight() == row.getMargins().getLeft())
		{
			return;
		}

		GroupNode group = new GroupNode();
		LineShape line = new LineShape(new Pen(Color2.GRAY, 0.5f));
		int baseline = row.getTableRight();
		PolyLine points = new PolyLine();
		points.addLine(new PointF(baseline, row.getMargins().getTop()), new PointF(baseline, row.getTableBottom()));
		line.add(points);
		group.addChild((Shape2)line);
		row.addShape(group);
	}
}
