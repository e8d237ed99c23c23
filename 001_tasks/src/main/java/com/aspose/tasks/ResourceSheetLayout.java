/*
 * Measures, pages and fills a resource sheet. measure gives resources missing GUIDs, stores each
 * row height in shapes under its GUID and counts pageCount; reset builds the pages and swaps in a
 * resource view if needed; layoutRows reads the stored heights, so measure has to run before it.
 * layout and refresh then drop pages left without resources.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Lays resources out in bands of pages. Each view column is drawn down pageCount pages, and a
 * new band starts whenever the columns reach the right bound.
 */
class ResourceSheetLayout extends GanttRenderer {

    public ResourceSheetLayout(Project project, ViewContext context, SaveOptions saveOptions) {
        super(project, context, saveOptions);
    }

    @Override
    protected void reset() {
        ResourceUsagePage usagePage = new ResourceUsagePage(context, pageSize, saveOptions, textLayout);

        bounds = usagePage.getMargins();
        textAlignment = usagePage.getBottom();

        super.reset();

        // Swaps in the default resource sheet when there is no view or its first column is not a
        // ResourceViewColumn; a view with no columns is kept, and the later loops treat every
        // column as a ResourceViewColumn.
        if (saveOptions.getView() == null
                || saveOptions.getView().getColumnList().size() > 0
                && !(saveOptions.getView().getColumnList().get(0) instanceof ResourceViewColumn)) {
            saveOptions.setView(ProjectView.getDefaultResourceSheetView());
        }

        pages.add(usagePage);
        // Further pages are numbered from 2; a rowCount of 3 adds pages 2 and 3 after the first.
        int rowCount = computeRowCount();
        for (int i = 1; i < rowCount; i++) {
            pages.add(new ResourceUsagePage(context, i + 1, pageSize, saveOptions, textLayout));
        }
    }

    @Override
    protected void layoutRows() {
        currentX = bounds.getLeft();

        // resources are registered on a page only while laying out the first column
        boolean rollupSummary = true;
        int columnIndex = 0;
        int y = textAlignment - bounds.getTop();
        TextStyle textStyle = TextStyle.findByType(saveOptions.getTextStyleList(), 10);
        if (textStyle == null) {
            textStyle = TextStyle.createDefault();
        }

        for (ResourceViewColumn viewColumn : (Iterable<ResourceViewColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            currentY = bounds.getTop() + textLayout.getHeaderHeight();
            // Each band holds pageCount pages. With a pageCount of 3, the second band starts
            // at page index 3.
            pageIndex = columnIndex * pageCount;
            int rowIndex = 0;
            for (int i = 0; i < project.getResourceList().size(); i++) {
                Resource r = project.getResourceList().get(i);
                // The resource with Uid 0 is skipped unless the list holds at most one resource.
                if (r.getUid() != 0
                        || project.getResourceList().size() <= 1) {
                    // A GUID with no stored height would fail when unboxed here, so measure must
                    // have run over the same resource list.
                    if (currentY + (Integer) shapes.get(r.getGuid()) > y) {
                        // row does not fit: continue on the next page with the same resource
                        pageIndex++;
                        i--;
                        currentY = bounds.getTop() + textLayout.getHeaderHeight();
                        rowIndex = 0;
                        continue;
                    }

                    // Row numbers start at 1 on every page, because rowIndex resets to 0 on a new
                    // page and is incremented before use.
                    rowIndex++;

                    ResourceUsagePage usagePage = Cast.cast(pages.get(pageIndex), ResourceUsagePage.class);
                    CellBox row = usagePage.getCell(rowIndex);
                    if (row == null)
                        row = new CellBox(rowIndex);

                    row.setHeight((Integer) shapes.get(r.getGuid()));

                    // drawResourceColumn may move the row index through this one-element array,
                    // and the loop continues from the value it leaves.
                    int[] rowRef = new int[]{rowIndex};
                    drawResourceColumn(usagePage, row, viewColumn, r, rowRef, textStyle);
                    rowIndex = rowRef[0];

                    if (rollupSummary) usagePage.getResources().add(r);
                }
            }
            rollupSummary = false;
            currentX += viewColumn.getWidth();

            if (currentX >= bounds.getRight()) {
                columnIndex++;
                currentX = bounds.getLeft();
            }
        }
    }

    @Override
    protected void measure() {
        int y = textAlignment - bounds.getTop();
        int rowY = bounds.getTop() + textLayout.getHeaderHeight();
        // Starts at one page and adds one each time a row would pass y; layoutRows uses it as the
        // number of pages per band.
        pageCount = 1;
        for (int i = 0; i < project.getResourceList().size(); i++) {
            Resource r = project.getResourceList().get(i);
            // A null or empty GUID is replaced so the resource has a key under which its height
            // can be stored in shapes.
            if (r.getGuid() == null
                    || StringConcat.areEqual(r.getGuid(), Guid.EMPTY.toString())) {
                r.setGuid(Guid.newGuid().toString());
            }

            int height = measureRowHeight(r);
            rowsOnPage += height;
            rowY += height;

            // On overflow the height is taken back out of rowsOnPage and i is stepped back, so the
            // resource is measured again on the new page and stored only once it fits.
            if (rowY > y) {
                pageCount++;
                rowY = bounds.getTop() + textLayout.getHeaderHeight();

                rowsOnPage -= height;
                i--;
            } else {
                shapes.put(r.getGuid(), height);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        removeEmptyPages();
        saveOptions.setPageCount(pages.size());
    }

    @Override
    public int layout() {
        reset();
        layoutPages(true);
        removeEmptyPages();
        return pages.size();
    }

    /**
     * Never removes the last remaining page; after a removal i steps back so the page that moved
     * into that index is checked too, and only kept pages get their row lines drawn.
     */
    private void removeEmptyPages() {
        for (int i = 0; i < pages.size(); i++) {
            ResourceUsagePage page = Cast.cast(pages.get(i), ResourceUsagePage.class);
            if (page.getResources().size() == 0 && pages.size() > 1) {
                pages.remove(page);
                i--;
            } else {
                drawRowLine(page);
            }
        }
    }

    private int measureRowHeight(Resource resource) {
        TextStyle textStyle = TextStyle.createDefault();
        // Without fitContent a row is twice the default font size, e.g. 20 for a 10-point font.
        int height = (int) (textStyle.getSizeInPoints() * 2);

        if (!saveOptions.getFitContent())
            return height;

        // With fitContent, the tallest wrapped column text sets the height, limited to the space
        // below the top margin and header.
        int y = textAlignment - bounds.getTop();
        for (ResourceViewColumn column : (Iterable<ResourceViewColumn>) (Iterable) saveOptions.getView().getColumnList()) {
            String name = column.getColumnText(resource);
            int h = measureText(name, textStyle, column.getWidth());
            if (h > height) {
                height = h;
            }
        }

        // With textAlignment 800, top 50 and header 30, y is 750 and fit is 670; a row capped
        // there ends at 50 + 30 + 670 = 750 on a fresh page, which is not past y, so the retry in
        // measure succeeds.
        int fit = y - bounds.getTop() - textLayout.getHeaderHeight();
        if (height > fit) {
            height = fit;
        }

        return height;
    }
}
