/*
 * Lays out a grid of per-cell work totals under a timescale header and renders them as hour labels
 * with gridlines. The constructor sizes the page area and keeps the layout options, save options
 * and inherited row boxes. cells is a row-by-column table of DurationSpan totals, created on
 * demand by initCells from either fillAssignment or buildLabels. fillAssignment copies an
 * assignment's timephased data over the chart's date range, and fillTimephasedCell adds each value
 * into a column picked by the timescale. buildLabels then turns each non-default cell into a
 * clipped text node and ends with drawGridlines, so cells must be filled before labels are built.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * Represents the generic canvas for resource sheet timephased grid.
 */
abstract class AbstractTimephasedGrid extends ChartViewBase {
    /**
     * Initializes a new instance of the <see cref="AbstractTimephasedGrid"/> class.
     * @param index The page index.
     * @param pageSize The page size.
     * @param saveOptions The save options.
     * @param layoutOptions The layout options.
     */
    protected AbstractTimephasedGrid(ViewContext viewContext, int index, com.aspose.tasks.private_.drawing.SizeF pageSize, SaveOptions saveOptions, TimescaleHeaderLayout layoutOptions) {
        super(viewContext, index, pageSize.getWidth(), pageSize.getHeight(), saveOptions, layoutOptions);
        // With the legend on every page the top margin is subtracted twice, otherwise once: a page
        // height of 600 with a top margin of 40 gives an area height of 520 or 560.
        if (saveOptions.getLegendOnEachPage()) {
            getPageArea().setHeight((int)(getPageHeight() - getMargins().getTop() * 2));
        } else {
            getPageArea().setHeight((int)(getPageHeight() - getMargins().getTop()));
        }
        columnMetrics = layoutOptions;
        settings = saveOptions;
        // The inherited row list is captured once here, and cell rows, labels and row lines all
        // use this one reference.
        gridRows = getRows();
    }

    /**
     * The inherited layout options, save options and row boxes under the names this grid uses.
     */
    private final TimescaleHeaderLayout columnMetrics;
    private final SaveOptions settings;
    private final com.aspose.tasks.private_.collections.ObjectList<CellBox> gridRows;

    private com.aspose.tasks.private_.collections.ObjectList<CellBox> getRowBoxes() {
        return gridRows;
    }

    /**
     * Pool that fillAssignment filters with NonOverlapCondition to decide whether an assignment is
     * direct; it starts empty and setAssignments replaces the whole list reference.
     */
    private com.aspose.tasks.private_.collections.ObjectList<ResourceAssignment> assignments = new com.aspose.tasks.private_.collections.ObjectList<com.aspose.tasks.ResourceAssignment>();

    /**
     * The assignment pool.
     */
    public com.aspose.tasks.private_.collections.ObjectList<ResourceAssignment> getAssignments() {
        return assignments;
    }

    public void setAssignments(com.aspose.tasks.private_.collections.ObjectList<ResourceAssignment> value) {
        assignments = value;
    }

    /**
     * Span columns.
     */
    private int columnCount;

    /**
     * Text style.
     */
    private TextStyle textStyle = TextStyle.createDefault();

    /**
     * Time duration spans.
     */
    protected DurationSpan[][] cells;

    /**
     * Initializes time duration spans cells.
     */
    protected void initCells() {
        int gridLeft = chartLeft, gridRight = chartRight;
        // Integer division drops a partial column at the right: a chart width of 400 with 60-point
        // columns gives 6 columns. A column width of zero throws ArithmeticException.
        columnCount = (gridRight - gridLeft) / columnMetrics.getColumnWidth();
        // One cell row per row box, in row-box order; fillTimephasedCell indexes it with one-based
        // row numbers minus one.
        cells = new DurationSpan[getRowBoxes().size()][];
        for (int i = 0; i < getRowBoxes().size(); i++) {
            cells[i] = new DurationSpan[columnCount];
            // One zero span instance fills a whole row, which works because cells are only ever
            // replaced with new DurationSpan objects, never changed in place.
            java.util.Arrays.fill(cells[i], new DurationSpan(0L));
        }

    }

    /**
     * Fill the resource labels on the graph.
     * @param gridlines The gridlines.
     */
    public void buildLabels(com.aspose.tasks.private_.collections.ObjectList<Gridline> gridlines) {
        if (cells == null) {
            initCells();
        }

        int gridLeft = chartLeft;
        int pt = columnMetrics.getColumnWidth();
        // Rows start just below the header band, which sits under the top margin.
        int curY = getMargins().getTop() + columnMetrics.getHeaderHeight();
        com.aspose.tasks.private_.rendering.GroupNode mainGroup = new com.aspose.tasks.private_.rendering.GroupNode();

        for (int i = 0; i < getRowBoxes().size(); i++) {
            CellBox cb = getRowBoxes().getItem(i);
            for (int j = 0; j < columnCount; j++) {
                // Only cells that differ from a default-constructed DurationSpan get a label.
                if (DurationSpan.notEquals(cells[i][j], new DurationSpan())) {
                    // Text starts one point inside the column's left edge, and its anchor sits 1.5
                    // font sizes below the row top.
                    com.aspose.tasks.private_.drawing.PointF ptext = new com.aspose.tasks.private_.drawing.PointF(gridLeft + j * pt + 1, curY + getFont().getSizeInPoints() * 1.5f);
                    com.aspose.tasks.private_.drawing.SizeF sizeText = new com.aspose.tasks.private_.drawing.SizeF(columnMetrics.getColumnWidth(), cb.getHeight());
                    // The label is the cell total converted from days to hours, rounded to two
                    // decimals and given an h suffix: a total of 0.3125 days gives 7.5 before
                    // formatting.
                    com.aspose.tasks.private_.rendering.TextNode text = new com.aspose.tasks.private_.rendering.TextNode(textStyle.getFontInfo(), textStyle.toFormat(), com.aspose.tasks.private_.graphics.Color2.TEXT_COLOR, ptext.copy(), StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.NumberFormat.format(com.aspose.tasks.private_.ms.System.DurationMath.round(cells[i][j].getTotalDays() * 24, 2)), "h"}), sizeText.copy(), 0);
                    // The clip rectangle moves back up by the same 1.5 font sizes, so it covers
                    // exactly the cell, one column wide and one row high, and long text is cut at
                    // the cell border.
                    text.setClip(com.aspose.tasks.private_.rendering.LineShape.createRectangle(new com.aspose.tasks.private_.drawing.RectangleF(new com.aspose.tasks.private_.drawing.PointF(ptext.getX(), ptext.getY() - getFont().getSizeInPoints() * 1.5f), sizeText.copy())));
                    mainGroup.addChild(text);
                }

            }

            // curY advances for every row box, even rows with no labels, so labels stay aligned
            // with their rows.
            curY += cb.getHeight();
        }

        // Labels are added before the gridlines, so the gridline shapes come after them in the
        // shape list.
        addShape(mainGroup);
        drawGridlines(gridlines);
    }

    /**
     * Draws the gridlines on the graph.
     * @param gridlines The gridlines.
     */
    protected void drawGridlines(com.aspose.tasks.private_.collections.ObjectList<Gridline> gridlines) {
        com.aspose.tasks.private_.rendering.GroupNode verticalGroup = new com.aspose.tasks.private_.rendering.GroupNode();
        int gridLeft = chartLeft, gridRight = chartRight;

        // The first column line is one column right of the grid's left edge; the left edge itself
        // gets no line here.
        int xCoord = gridLeft + columnMetrics.getColumnWidth();
        // Gridline type 6 styles both the column lines and the bottom segments, with a default
        // gridline when none is found; a pattern of 0 suppresses drawing while xCoord still
        // advances.
        Gridline horGridline = Gridline.findByType(gridlines, 6);
        if (horGridline == null) {
            horGridline = Gridline.createDefault();
        }

        // With left 100, right 400 and column width 100 this draws column lines at x 200 and 300
        // and one bottom segment from 200 to 300, and ends with xCoord at 400.
        while (xCoord < gridRight) {
            if (horGridline.getPattern() != 0) {
                verticalGroup.addChild(shapeFactory.createLine(new com.aspose.tasks.private_.drawing.PointF(xCoord, getMargins().getTop() + columnMetrics.getHeaderHeight()), new com.aspose.tasks.private_.drawing.PointF(xCoord, getBottom()), horGridline));
            }

            xCoord += columnMetrics.getColumnWidth();
            // A bottom segment is drawn only while the current position is still inside the grid,
            // so no segment reaches the right edge.
            if (xCoord < gridRight) {
                if (horGridline.getPattern() != 0) {
                    verticalGroup.addChild(shapeFactory.createLine(new com.aspose.tasks.private_.drawing.PointF(xCoord - columnMetrics.getColumnWidth(), getBottom()), new com.aspose.tasks.private_.drawing.PointF(xCoord, getBottom()), horGridline));
                }
            }

        }

        // xMaxLine is the x of the last column line reached, 300 in the example; if the loop never
        // ran it equals gridLeft and the row lines have zero length.
        int xMaxLine = xCoord - columnMetrics.getColumnWidth();
        int i = 0;
        // Gridline type 5 styles the row lines, with the same default fallback.
        Gridline verticalGridline = Gridline.findByType(gridlines, 5);
        if (verticalGridline == null) {
            verticalGridline = Gridline.createDefault();
        }

        if (verticalGridline.getPattern() != 0) {
            int curY = getMargins().getTop() + columnMetrics.getHeaderHeight();
            // Rows are handled in pairs with the bottom check made once per pair: the first line
            // of a pair runs from gridLeft to xMaxLine, the second runs back from xMaxLine to
            // gridLeft, each at the lower edge of its row.
            while (curY < getBottom() && i < gridRows.size()) {
                curY += gridRows.getItem(i++).getHeight();
                verticalGroup.addChild(shapeFactory.createLine(new com.aspose.tasks.private_.drawing.PointF(gridLeft, curY), new com.aspose.tasks.private_.drawing.PointF(xMaxLine, curY), verticalGridline));
                if (i < gridRows.size()) {
                    curY += gridRows.getItem(i++).getHeight();
                    verticalGroup.addChild(shapeFactory.createLine(new com.aspose.tasks.private_.drawing.PointF(xMaxLine, curY), new com.aspose.tasks.private_.drawing.PointF(gridLeft, curY), verticalGridline));
                }

            }

        }

        addShape(verticalGroup);
    }

    /**
     * Fill cells with resource values.
     */
    public void fillAssignment(ResourceAssignment assignment, int graphRow, int realRow) {
        if (cells == null) {
            initCells();
        }

        // The range end is the finish date itself when the assignment has no work calendar, the
        // finish date plus one day when that calendar treats the finish date as a working day, and
        // a copy of the finish date otherwise.
        com.aspose.tasks.private_.ms.System.Duration durationUnit = assignment.getWorkCalendar() == null ? getFinishDate() : (assignment.getWorkCalendar().isWorkingDay(getFinishDate().deepClone())) ? getFinishDate().addDays(1.0) : getFinishDate().deepClone();
        // Direct means the assignment survives the NonOverlapCondition filter of the pool over the
        // grid start and range end, so an assignment missing from the pool is never direct.
        boolean isDirect = ValueUtils.filter(assignments, new ResourceAssignment.NonOverlapCondition(getStartDate().deepClone(), durationUnit.deepClone())).contains(assignment);
        // Timephased data of types 1, 2 and 3 is copied over the same range, and all three lists
        // are added into the same cells, so each cell holds their combined total.
        com.aspose.tasks.private_.collections.ObjectList actualWorkTimephased = assignment.copyTimephasedOfType(getStartDate().deepClone(), durationUnit.deepClone(), 1);
        com.aspose.tasks.private_.collections.ObjectList remainingWorkTimephased = assignment.copyTimephasedOfType(getStartDate().deepClone(), durationUnit.deepClone(), 2);
        com.aspose.tasks.private_.collections.ObjectList baselineWorkTimephased = assignment.copyTimephasedOfType(getStartDate().deepClone(), durationUnit.deepClone(), 3);
        for (Object item : actualWorkTimephased) {
            TimephasedData data = (TimephasedData)item;
            fillTimephasedCell(data, graphRow, realRow, isDirect, settings.getTimescale());
        }

        for (Object item : remainingWorkTimephased) {
            TimephasedData data = (TimephasedData)item;
            fillTimephasedCell(data, graphRow, realRow, isDirect, settings.getTimescale());
        }

        for (Object item : baselineWorkTimephased) {
            TimephasedData data = (TimephasedData)item;
            fillTimephasedCell(data, graphRow, realRow, isDirect, settings.getTimescale());
        }

    }

    /**
     * Fills the particular timephased range.
     * @param data The data.
     * @param isDirect Determines the non-overlapping task.
     * @param timescale The timescale.
     */
    private void fillTimephasedCell(TimephasedData data, int graphRow, int realRow, boolean isDirect, int timescale) {
        int column = 0;
        // For timescale 1 the column is the whole number of days from the grid start to the data
        // start: data starting 2.5 days after the grid start lands in column 2.
        if (timescale == 1) {
            column = (int)com.aspose.tasks.private_.ms.System.DurationMath.floor(com.aspose.tasks.private_.ms.System.Duration.subtract(data.getStartDateTime(), getStartDate()).getTotalDays());
        } else {
            com.aspose.tasks.private_.ms.System.Duration curDuration = getStartDate().deepClone();
            // For other timescales the cursor walks from the grid start while it is before the
            // data finish, and each step whose new position lies after the data start adds one to
            // the column; a third-of-month step in a 31-day month is about 10.33 days.
            while (com.aspose.tasks.private_.ms.System.Duration.isBefore(curDuration, data.getFinishDateTime())) {
                // Step forward by one period, or by a third of the current month.
                (timescale == 30 ? curDuration.addMonths(1) : curDuration.addDays(com.aspose.tasks.private_.ms.System.Duration.daysInMonth(curDuration.getYear(), curDuration.getMonth()) / 3.0)).cloneTo(curDuration);
                if (com.aspose.tasks.private_.ms.System.Duration.isAfter(curDuration, data.getStartDateTime())) {
                    column++;
                }
            }

        }

        // Moves a column equal to columnCount back by one into the last column, e.g. 7 becomes 6
        // when there are 7 columns.
        if (column >= columnCount) {
            column--;
        }

        // Row arguments are one-based: a direct assignment adds into row graphRow, an indirect one
        // only into row realRow and only when realRow is positive.
        if (isDirect) {
            // Each update stores a new DurationSpan holding the summed ticks instead of changing
            // the old span.
            cells[graphRow - 1][column] = new DurationSpan(cells[graphRow - 1][column].getTicks() + data.getValueSpan().getTicks());
        } else {
            if (realRow > 0) {
                cells[realRow - 1][column] = new DurationSpan(cells[realRow - 1][column].getTicks() + data.getValueSpan().getTicks());
            }

        }

        // A direct assignment is also added into row realRow when it is positive, so its value
        // shows in both rows, or twice in one row when graphRow equals realRow.
        if (realRow > 0 && isDirect) {
            cells[realRow - 1][column] = new DurationSpan(cells[realRow - 1][column].getTicks() + data.getValueSpan().getTicks());
        }

    }

}
