/*
 * Lays out a table of rows over one or more evaluation pages, starting at a given point on a given
 * page. render first draws the title and subtitle captions, whose height offsets the header and
 * rows below them. The header row is as tall as its tallest column name. Each row is then measured
 * and placed, moving to the next page, reused or newly added, when it would pass the page bottom.
 * Columns and rows must be set before render, and each row must yield one text per column.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;

class TableRenderer {

    private final ObjectList<EvaluationPage> pages;
    private final com.aspose.tasks.private_.drawing.PointF origin = new com.aspose.tasks.private_.drawing.PointF();
    private ObjectList<Column> columns = new ObjectList<Column>();
    private ObjectList<Object> rows = new ObjectList<Object>();
    /**
     * Height taken by the captions, set by drawCaptions; it stays 0 when there is no title or
     * subtitle.
     */
    private float headerHeight;
    /**
     * Painter of the first page; later pages get their own painters from newPage.
     */
    private BarLayoutPainter context;
    /**
     * Index in pages of the page where the table starts.
     */
    private int firstPageIndex;

    public TableRenderer(ObjectList<EvaluationPage> pages, int pageIndex, BarLayoutPainter pageBounds,
                         com.aspose.tasks.private_.drawing.PointF startPoint) {

        startPoint.copyTo(origin);
        this.pages = pages;
        context = pageBounds;
        firstPageIndex = pageIndex;
    }

    public final ObjectList<Column> getColumns() {
        return columns;
    }

    public final void setColumns(ObjectList<Column> value) {
        columns = value;
    }

    public final ObjectList<Object> getRows() {
        return rows;
    }

    public final void setRows(ObjectList<Object> value) {
        rows = value;
    }

    /**
     * Order matters: drawCaptions sets headerHeight, and drawHeader and drawRows both add it to
     * the origin's Y.
     */
    public void render() {
        drawCaptions();
        drawHeader();
        drawRows();
    }

    private void drawHeader() {
        float left = origin.getX();
        float top = origin.getY() + headerHeight;

        TextStyle style = context.getSettings().getHeaderStyle();
        // This local shadows the field. It is the header row's own height, the tallest column name
        // wrapped to its width, and is stored on the painter's header for drawRows.
        int headerHeight = measureRowHeight(columns.select(new com.aspose.tasks.private_.ms.System.Func<Column, String>() {

            @Override
            public String invoke(Column c) {
                return c.getName();
            }
        }), style);
        context.getHeader().setHeight(headerHeight);
        for (Column column : columns) {
            com.aspose.tasks.private_.drawing.PointF point = new com.aspose.tasks.private_.drawing.PointF(left, top);
            com.aspose.tasks.private_.drawing.SizeF size = new com.aspose.tasks.private_.drawing.SizeF(column.getWidth(), context.getHeader().getHeight());
            context.getHeader().getCells().addItem(context.getProject().createLabel(
                    point.copy(),
                    size.copy(),
                    column.getName(), style, pages.getItem(0).getBounds().getBottom(), 0));

            left += (float) column.getWidth();
        }
    }

    private void drawRows() {
        // top starts at the header row's top, and the first loop pass adds the header height, so
        // the first row sits right below the header. Later passes add the previous row's height.
        float top = origin.getY() + headerHeight;
        float height = context.getHeader().getHeight();
        TextStyle style = context.getSettings().getRowStyle();

        int rowIndex = firstPageIndex;
        EvaluationPage page = pages.getItem(firstPageIndex);
        BarLayoutPainter pageRenderer = context;
        int nJ = 0;
        int pageCount = pages.size();
        for (Object row : rows) {
            ObjectList<String> cellTexts = getCellTexts(row);
            // A row whose text count differs from the column count raises
            // InvalidOperationException.
            if (cellTexts.size() != columns.size()) {
                throw new InvalidOperationException("Jagged tables are not supported.");
            }

            float left = origin.getX();
            top += height;
            CellBox cell = new CellBox(rowIndex++);
            height = measureRowHeight(cellTexts, style);
            cell.setHeight((int) height);
            // the row does not fit: continue on the next page, creating one if needed
            if (top + height > page.getBounds().getBottom()) {
                // nJ counts the pages moved past. The page at firstPageIndex + nJ is reused if it
                // exists; otherwise a new TablePage with the first page's size is appended. The
                // page left behind keeps its painter, and the next page gets a fresh one from
                // newPage.
                nJ++;
                page.setPainter(pageRenderer);
                if (pageCount > firstPageIndex + nJ) {
                    page = pages.getItem(firstPageIndex + nJ);
                } else {
                    page = new TablePage(context.getProject(), pages.getItem(0).getPageSize().copy());
                    pages.addItem(page);
                }

                // Rows on a continuation page start at its top bound, with no repeated header.
                top = page.getBounds().getTop();
                pageRenderer = newPage();
                page.setPainter(pageRenderer);
            }
            for (int i = 0; i < cellTexts.size(); i++) {
                Column column = columns.getItem(i);
                com.aspose.tasks.private_.drawing.PointF point = new com.aspose.tasks.private_.drawing.PointF(left, top);
                com.aspose.tasks.private_.drawing.SizeF size = new com.aspose.tasks.private_.drawing.SizeF(column.getWidth(), height);
                cell.getCells().addItem(context.getProject().createLabel(
                        point.copy(),
                        size.copy(),
                        cellTexts.getItem(i), style, page.getBounds().getBottom(), 0));

                left += (float) column.getWidth();
            }

            // The row goes to the current page's painter. The last page's painter is set after the
            // loop, since inside it a painter is only set when a page is left.
            pageRenderer.getCells().addItem(cell);
        }
        page.setPainter(pageRenderer);
    }

    /**
     * The upper-cased title is measured at a fixed width of 200. The subtitle goes below it at two
     * thirds of its measured height, so 30 becomes 20, and headerHeight ends as the sum of both.
     */
    private void drawCaptions() {
        if (!StringConcat.isNullOrEmpty(context.getLabel().getTitle())) {
            headerHeight = measureTextHeight(StringConcat.toUpper(context.getLabel().getTitle()), context.getSettings().getTitleStyle(), 200);

            com.aspose.tasks.private_.drawing.PointF point = new com.aspose.tasks.private_.drawing.PointF(origin.getX(), origin.getY());
            com.aspose.tasks.private_.drawing.SizeF size = new com.aspose.tasks.private_.drawing.SizeF(200, headerHeight);

            context.addChild(context.getProject().createText(
                    point.copy(),
                    size.copy(),
                    StringConcat.toUpper(context.getLabel().getTitle()), context.getSettings().getTitleStyle(), 0));
        }
        if (!StringConcat.isNullOrEmpty(context.getLabel().getSubtitle())) {
            float subtitlHeight = (float) measureTextHeight(context.getLabel().getSubtitle(), context.getSettings().getSubtitleStyle(), 200) / 1.5f;

            com.aspose.tasks.private_.drawing.PointF point = new com.aspose.tasks.private_.drawing.PointF(origin.getX(), origin.getY() + headerHeight);
            com.aspose.tasks.private_.drawing.SizeF size = new com.aspose.tasks.private_.drawing.SizeF(200, subtitlHeight);

            context.addChild(context.getProject().createText(
                    point.copy(),
                    size.copy(),
                    context.getLabel().getSubtitle(), context.getSettings().getSubtitleStyle(), 0));

            headerHeight += subtitlHeight;
        }
    }

    /**
     * Painter for a continuation page, sharing the first painter's project and settings.
     */
    private BarLayoutPainter newPage() {
        BarLayoutPainter nestedPageContext = new BarLayoutPainter(context.getProject());
        nestedPageContext.setSettings(context.getSettings());
        return nestedPageContext;
    }

    private ObjectList<String> getCellTexts(Object row) {
        ObjectList<String> cellTexts = new ObjectList<String>();
        for (Column column : columns) {
            cellTexts.addItem(column.getText(row));
        }

        return cellTexts;
    }

    /**
     * Row height is the tallest cell text measured at its column's width, never less than twice
     * the point size.
     */
    private int measureRowHeight(ObjectList<String> cellTexts, TextStyle style) {
        int height = (int) (style.getSizeInPoints() * 2.0f);
        for (int i = 0; i < cellTexts.size(); i++) {
            Column column = columns.getItem(i);
            int textHeight = measureTextHeight(cellTexts.getItem(i), style, column.getWidth());
            if (textHeight > height) {
                height = textHeight;
            }
        }
        return height;
    }

    /**
     * Base height is twice the point size, and null or empty text returns it unchanged. Text
     * needing n lines adds the point size for each line after the first plus 5 per line. At 10
     * points, text 300 wide in a width of 100 takes 3 lines: 20 + 20 + 15 = 55.
     */
    private int measureTextHeight(String text, TextStyle style, int width) {
        int height = (int) (style.getSizeInPoints() * 2.0f);
        if (StringConcat.isNullOrEmpty(text)) return height;

        int lines = (int) com.aspose.tasks.private_.ms.System.DurationMath.ceiling(style.getFontInfo().measureWidth(text) / width);
        if (lines <= 1) return height;
        return (int) (height + (lines - 1) * style.getSizeInPoints() + 5 * lines);
    }
}
