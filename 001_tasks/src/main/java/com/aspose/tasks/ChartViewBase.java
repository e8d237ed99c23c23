package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.Shape2;

/**
 * One page of a Gantt chart, usage or sheet view. The page area is the part inside the margins
 * where the table and the chart are drawn; the table rows are the cell boxes placed on the page,
 * and the chart covers the dates from start to end between chartLeft and chartRight.
 */
abstract class ChartViewBase extends EvaluationPage
{
	protected SaveOptions saveOptions;

	protected TimescaleHeaderLayout layoutOptions;

	/**
	 * Makes the lines, texts and cells of the page.
	 */
	protected ViewContext shapeFactory;

	protected int margin;

	protected int chartLeft;

	protected int chartRight;

	private final int pageNumber;

	private final Rect pageArea;

	private final ObjectList<Shape2> shapes = new ObjectList<Shape2>();

	private final ObjectList<CellBox> rows = new ObjectList<CellBox>();

	private final ObjectList<PointF> majorGridPoints = new ObjectList<PointF>();

	private final ObjectList<PointF> minorGridPoints = new ObjectList<PointF>();

	private final ObjectList<PointF> baselines = new ObjectList<PointF>();

	private final ObjectList<PointF> markers = new ObjectList<PointF>();

	private final ObjectList<Point2> points = new ObjectList<Point2>();

	private final Pen borderPen = new Pen(Color2.PAGE_BORDER, 1.0F);

	/**
	 * Both dates stay at MIN_VALUE until setStart or setEnd is called.
	 */
	private Duration startDate = Duration.MIN_VALUE;

	private Duration finishDate = Duration.MIN_VALUE;

	private int rowsBottom;

	private int tableRight;

	protected ChartViewBase(ViewContext viewContext, int pageNumber, float width, float height,
			SaveOptions saveOptions, TimescaleHeaderLayout layoutOptions)
	{
		super(viewContext, width, height);
		this.shapeFactory = viewContext;
		this.pageNumber = pageNumber;
		this.saveOptions = saveOptions;
		this.layoutOptions = layoutOptions;
		PageBorder border = getMargins();
		// Only the left margin is kept as margin. The other edges are used just to build pageArea.
		this.margin = border.getLeft();
		// Border values are edge positions, not widths. For example, left 20 and right 780 give a
		// width of 760.
		this.pageArea = new Rect(border.getLeft(), border.getTop(), border.getRight() - border.getLeft(),
				border.getBottom() - border.getTop());
		// Until rows are placed, the table ends at the top margin and its right edge is the left
		// margin.
		this.rowsBottom = border.getTop();
		this.tableRight = border.getLeft();
	}

	/**
	 * 1-based number of the page in the document.
	 */
	public int getPageNumber()
	{
		return pageNumber;
	}

	public PageBorder getMargins()
	{
		return getLayer();
	}

	public float getPageWidth()
	{
		return getWidth();
	}

	public float getPageHeight()
	{
		return getHeight();
	}

	/**
	 * The area inside the margins; its height shrinks when a legend is drawn below it.
	 */
	public Rect getPageArea()
	{
		return pageArea;
	}

	public int getBottom()
	{
		return pageArea.getBottom();
	}

	/**
	 * Top of the rows and the chart, below the header.
	 */
	public int getContentTop()
	{
		return pageArea.getY();
	}

	public void setContentTop(int value)
	{
		// Height is computed from the old bottom before y moves, so the bottom edge stays put. For
		// example, y 40 and height 500 (bottom 540) set to 100 give height 440.
		pageArea.setHeight(pageArea.getBottom() - value);
		pageArea.setY(value);
	}

	public TextStyle getFont()
	{
		return layoutOptions.getMinorFont();
	}

	public Pen getBorderPen()
	{
		return borderPen;
	}

	/**
	 * Adds a node to the page and keeps it in the shape list. A node that is not a group goes in
	 * a group of its own, as the watermark's texts do: the SVG writer writes only the groups of a
	 * page.
	 */
	public void addShape(Shape2 shape)
	{
		shapes.addItem(shape);
		// Every shape is recorded in shapes in the order added, whether or not it gets wrapped.
		if (shape instanceof GroupNode)
		{
			addChild(shape);
			return;
		}
		GroupNode group = new GroupNode();
		group.addChild(shape);
		addChild(group);
	}

	public int getShapeCount()
	{
		return shapes.size();
	}

	public Shape2 getShape(int index)
	{
		return shapes.getItem(index);
	}

	/**
	 * The table rows placed on this page, top to bottom.
	 */
	public ObjectList<CellBox> getRows()
	{
		return rows;
	}

	/**
	 * The row with the given index, or null.
	 */
	public CellBox getCell(int index)
	{
		// Linear search by row index, first match; a row placed on another page gives null.
		for (CellBox row : rows)
		{
			if (row.getIndex() == index)
				return row;
		}
		return null;
	}

	public int getTableBottom()
	{
		return rowsBottom;
	}

	public void setRowsBottom(int value)
	{
		rowsBottom = value;
		// Clamped only from above, to the page area's bottom at the time of the call.
		if (rowsBottom > pageArea.getBottom())
			rowsBottom = pageArea.getBottom();
	}

	public int getTableRight()
	{
		return tableRight;
	}

	public void setTableRight(int value)
	{
		tableRight = value;
	}

	public ObjectList<PointF> getMajorGridPoints()
	{
		return majorGridPoints;
	}

	public ObjectList<PointF> getMinorGridPoints()
	{
		return minorGridPoints;
	}

	/**
	 * Lower ends of the timescale column dividers.
	 */
	public ObjectList<PointF> getBaselines()
	{
		return baselines;
	}

	/**
	 * Lower ends of the dividers that close a week, month or quarter.
	 */
	public ObjectList<PointF> getMarkers()
	{
		return markers;
	}

	/**
	 * Corners of the non-working day columns, two per column.
	 */
	public ObjectList<Point2> getPoints()
	{
		return points;
	}

	/**
	 * Top left corner inside the margins; the timescale header starts at its height.
	 */
	public Point2 getOrigin()
	{
		// A new Point2 on each call; changing it does not move the margins.
		return new Point2(getMargins().getLeft(), getMargins().getTop());
	}

	/**
	 * setX and setRight set chartLeft and chartRight, the chart's horizontal range, not the page's
	 * position.
	 */
	public void setX(int value)
	{
		chartLeft = value;
	}

	public void setRight(int value)
	{
		chartRight = value;
	}

	public Duration getStartDate()
	{
		return startDate;
	}

	public void setStart(DateTime value)
	{
		// Ticks and kind are taken into a new Duration on each call.
		startDate = new Duration(value.getTicks(), value.getKind());
	}

	public Duration getFinishDate()
	{
		return finishDate;
	}

	public void setEnd(DateTime value)
	{
		finishDate = new Duration(value.getTicks(), value.getKind());
	}
}
